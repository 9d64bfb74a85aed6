/*
 * Two public strings, user_id and operate_id, with no BaseResponse parent.
 */
package com.dorsadex.jjs.model;

public class RequestModel {
	public String user_id;
	public String operate_id;
}

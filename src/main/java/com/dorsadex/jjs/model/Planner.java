/*
 * Adds a mobile string and a nickName string to BaseResponse.
 */
package com.dorsadex.jjs.model;

public class Planner extends BaseResponse {
	public String mobile;
	public String nickName;
}

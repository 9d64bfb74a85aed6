/*
 * Extends BaseResponse with only create_time, held as a String rather than a DateModel.
 */
package com.dorsadex.jjs.model;

public class SignInDateModel extends BaseResponse {
	public String create_time; // 签到日期
}

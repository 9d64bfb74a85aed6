/*
 * Extends BaseResponse with seven string fields, flags and counts alike, with no parsing or
 * validation.
 */
package com.dorsadex.jjs.model;

public class SignInModel extends BaseResponse {
	public String amount;
	public String is_signined;
	public String is_rest;
	public String result_flag;
	
	public String reward_all;
	
	public String reward_flag;
	public String days_need;
}

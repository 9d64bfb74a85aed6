/*
 * Carries a single income value, kept as a string rather than a number.
 */
package com.dorsadex.jjs.model;

public class ExpectedEarning extends BaseResponse{
	
	public  String income;
}

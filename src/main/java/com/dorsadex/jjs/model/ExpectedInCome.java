/*
 * Carries a monthly and an expected income value, both as strings.
 */
package com.dorsadex.jjs.model;

public class ExpectedInCome extends BaseResponse {
	
	public String  monthIncome;
	public String  expectIncome;

}

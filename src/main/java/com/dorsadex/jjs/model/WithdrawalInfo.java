/*
 * Extends BaseResponse with balance, pay_type and an initially empty Bank list.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class WithdrawalInfo extends BaseResponse {
	public String balance;
	public String pay_type;
	public ArrayList<Bank> userBankList = new ArrayList<Bank>();
	

}

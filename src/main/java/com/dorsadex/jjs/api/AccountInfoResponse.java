/*
 * Holds the account-summary figures from the account-info reply as strings; RequestManager fills
 * it by hand, field by field, instead of through Gson.
 */
package com.dorsadex.jjs.api;

import com.dorsadex.jjs.model.BaseResponse;

public class AccountInfoResponse extends BaseResponse {

	public String accountTotal;
	public String balance;
	public String frozen;
	public String loanAmount;
	public String loanInterest;
	public String profitTotal;
	public String received;// 已收收益
	public String collect;// 待收收益

	/**
	 * Prints only four of the fields, run together with no separators between them.
	 */
	public String toString() {
		return "balance:" + balance + "frozen:" + frozen + "loanAmount:"
				+ loanAmount + "loanInterest:" + loanInterest;
	}
}

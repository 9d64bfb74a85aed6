/*
 * Borrower customer id, amount and rate, all kept as strings.
 */
package com.dorsadex.jjs.model;

public class BorrowerDetail extends BaseResponse {
	/**
	 * 借款人客户号
	 */
	public String BorrowerCustId;
	/**
	 * 借款金额
	 */
	public String BorrowerAmt;
	/**
	 * 实际利率
	 */
	public String BorrowerRate;
	
	/**
	 * Builds a JSON object by string concatenation in rate, id, amount order, e.g.
	 * {"BorrowerRate":"8","BorrowerCustId":"c1","BorrowerAmt":"100"}.
	 */
	@Override
	public String toString() {
		return "{" +
				"\"BorrowerRate\":\"" + BorrowerRate + '\"' +
				",\"BorrowerCustId\":\"" + BorrowerCustId + '\"' +
				",\"BorrowerAmt\":\"" + BorrowerAmt + '\"' +
				'}';
	}
}

/*
 * Response with the account balance and two cumulative sums, all kept as strings.
 */
package com.dorsadex.jjs.model;

public class BalanceModel extends BaseResponse {

	public String balance;
	public String rechSum;// 累计充值
	public String cashSum;// 累计提现
}

/*
 * Auto-bid settings response: a time window, rate, amount and duration bounds, and yes/no flags,
 * all held as strings, plus two lists that start empty rather than null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class AutoBidEditEntity extends BaseResponse {
	public DateModel start_time;
	public DateModel end_time;
	public String borrow_apr;
	public String investAmount_max;
	public String investAmount_min;
	public String borrowDuration_max;
	public String borrowDuration_min;
	public String is_longTerm;
	public String is_welfare;
	public String is_voucher;
	public String voucher_first;
	public String remain_balance;
	/**
	 * Privilege entries; these are Parcelable, so they can be passed on to other Android
	 * components.
	 */
	public ArrayList<AutoBidJXQEntity> privilegeList = new ArrayList<>();
	public ArrayList<MoneyDetailModel> borrowClassList = new ArrayList<>();
	public String is_invite;// 0，不允许邀请的标，1,允许邀请标
}

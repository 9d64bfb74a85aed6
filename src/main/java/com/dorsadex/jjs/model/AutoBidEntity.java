/*
 * Auto-bid status response made of string flags, a mobile number, and a nested AutoMember with a
 * count and a serial string.
 */
package com.dorsadex.jjs.model;

public class AutoBidEntity extends BaseResponse {
	public String mobile;
	/**
	 * 余额是否大于0
	 */
	public String is_balance;
	/**
	 * 是否第一次点击自动开启
	 */
	public String is_open;
	/**
	 * 会员体是否开启
	 */
	public String is_autoMember;
	/**
	 * 自动投标是否开启
	 */
	public String is_autoInvest;
	/**
	 * 是否存在排队条件
	 */
	public String is_line;
	/**
	 * 自动排队条件，开始时间，结束时间，利率，借款期限
	 */
	public String status_autobid;
	public String autoMember_num;
	/**
	 * Nested member conditions, parsed as a full AutoMember object.
	 */
	public AutoMember autoMember;
	public String autoMember_serial;
	public String is_longTerm;
}

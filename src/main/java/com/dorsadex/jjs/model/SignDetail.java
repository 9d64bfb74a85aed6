/*
 * Extends BaseResponse with two string totals and an initially empty SignDetailList list.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class SignDetail extends BaseResponse {
	public String reward_all;
	public String privilege_all;
	public ArrayList<SignDetailList> siginList = new ArrayList<SignDetailList>();
}

/*
 * Adds an empty-at-start PaybackModel list, two string advance fields and a DateModel to
 * BaseResponse.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class PayBackListModel extends BaseResponse {

	public ArrayList<PaybackModel> repaymentPlanList = new ArrayList<PaybackModel>();
	public String advance_flag;
	public String advance_days;
	public DateModel borrow_end_time;
}

/*
 * Adds a PayTermModel list and three amounts, held as strings, to BaseResponse.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class MonthPayModel extends BaseResponse {
	public ArrayList<PayTermModel> repaymentList;
	public String unpaidAmount;
	public String paidAmount;
	public String monthAmount;
}

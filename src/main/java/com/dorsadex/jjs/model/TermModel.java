/*
 * Extends BaseResponse with term_total and interest as strings and pay_time as a DateModel.
 */
package com.dorsadex.jjs.model;

public class TermModel extends BaseResponse {
	public String term_total;
	 public DateModel pay_time; 
	public String interest;
	
}

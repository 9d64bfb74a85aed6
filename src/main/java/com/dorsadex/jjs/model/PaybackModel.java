/*
 * Six strings plus a DateModel term time; is_paid is text, not a boolean.
 */
package com.dorsadex.jjs.model;

public class PaybackModel extends BaseResponse {
	public String caption;
	public String amount;
	public String term_total;
	public String interest;
	public String term;
	public String is_paid;
	public DateModel term_time;
}

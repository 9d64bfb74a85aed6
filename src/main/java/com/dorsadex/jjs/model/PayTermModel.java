/*
 * Term entry whose amount, time and advance flag are all strings.
 */
package com.dorsadex.jjs.model;

public class PayTermModel extends BaseResponse {
	public String amount;
	public String term_time;
	public String advance_flag;
}

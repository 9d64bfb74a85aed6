/*
 * Member auto-bid conditions: a time window, duration, amount and rate bounds as strings, plus an
 * id, an open time and an open flag.
 */
package com.dorsadex.jjs.model;

public class AutoMember extends BaseResponse {
	public DateModel start_time;
	public DateModel end_time;
	public String borrowDuration_max;
	public String borrowDuration_min;
	public String investAmount_max;
	public String investAmount_min;
	public String borrow_apr;
	public String auto_id;
	public DateModel open_time;
	public String is_open;
}

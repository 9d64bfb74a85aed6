/*
 * Adds two DateModel times and four strings to BaseResponse; balance and remind_flag stay text.
 */
package com.dorsadex.jjs.model;

public class RedBox extends BaseResponse{
	public DateModel send_time;
	public String card_name;
	public String balance;
	public String function;
	public DateModel end_time;
	public String remind_flag;
}

/*
 * Holds one income entry: borrow id, caption, today's income as a string and an end time.
 */
package com.dorsadex.jjs.model;

public class EveryDayIncome extends BaseResponse{
	public String  flag_advance;

    public String borrow_id;
    public String caption;
    public String today_income;
    public DateModel end_time;
}

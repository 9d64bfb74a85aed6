/*
 * Extends BaseResponse with four strings and three DateModel times, ticket_time, apply_endtime and
 * activity_endtime; StarTicketModelList holds these.
 */
package com.dorsadex.jjs.model;

public class StarTicketModel extends BaseResponse {
	
	public String star_power_id;
	
	public String pic_first;
	
	public String activity_name;
	
	 public DateModel ticket_time;
	public String player;
	
	 public DateModel apply_endtime;
	
	 public DateModel activity_endtime;
	
 
	
}

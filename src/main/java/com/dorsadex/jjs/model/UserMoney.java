/*
 * Extends BaseResponse with three strings and create_time as a DateModel.
 */
package com.dorsadex.jjs.model;

public class UserMoney extends BaseResponse{
	public String amount;
	
	public String log_name;
	  
	public String logtype_id;
	
	public DateModel create_time;

}

/*
 * Extends BaseResponse with four strings and apply_endtime as a DateModel; StarMeetModelList
 * collects these.
 */
package com.dorsadex.jjs.model;

public class StarMeetModel extends BaseResponse {

	public String star_face_id;
	
	public String pic_first;
	
	public String activity_name;
	
	public DateModel apply_endtime;
	
	public String player;
	 
	
}

/*
 * Extends BaseResponse with an activity's text, share and status strings, four DateModel
 * timestamps and an initially empty StarDetailPic list; each picture holds one image string, and
 * cdn_path is kept as a separate field.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class StarDetailModel extends BaseResponse {
	public String player;
	public String stadium;
	public String group_user;
	public String conditions;
	 public DateModel apply_endtime;
	public String address;
	public DateModel activity_starttime;
	public DateModel activity_endtime;
	public String content;
	public String activity_name;
	public String share_title;
	public String share_content;
	public String share_pic;
	public String qr_code;
	public String nstatus;
	 public DateModel create_time;
	public String cdn_path;
	public ArrayList<StarDetailPic> pic_list =  new ArrayList<StarDetailPic>();
}

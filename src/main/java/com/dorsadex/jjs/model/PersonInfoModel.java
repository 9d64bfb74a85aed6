/*
 * Adds fourteen string fields to BaseResponse, so birthday, income and the rest stay text;
 * cdn_path and head_pic are never joined here.
 */
package com.dorsadex.jjs.model;

public class PersonInfoModel extends BaseResponse {
	public String nick_name;
	public String email;
	public String sex;
	public String district;
	public String detail_ad;
	public String birthday;
	public String married;
	public String profession;
	public String income;
	public String education;
	public String qq;
	public String cdn_path;
	public String head_pic;
	public String welcome;
}

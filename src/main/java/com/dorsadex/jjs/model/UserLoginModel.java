/*
 * Extends BaseResponse with nine string user fields: ids, names, mobile, codes, head_pic and
 * cdn_path.
 */
package com.dorsadex.jjs.model;

public class UserLoginModel extends BaseResponse{
	public String invite_code;
	public String user_name;
	public String user_id;
	public String mobile;
	public String trust_user_id;
	public String cdn_path;
	public String head_pic;
	public String qr_code;
	public String nick_name;
}

/*
 * Extends BaseResponse with eight string user fields; canInvest is also a String, not a boolean.
 */
package com.dorsadex.jjs.model;

public class UserRegistModel extends BaseResponse{
	public String user_name;
	public String user_id;
	public String mobile;
	public String canInvest;
	public String cdn_path;
	public String qr_code;
	public String nick_name;
	public String invite_code;

}

/*
 * Extends BaseResponse with one member's status, names, logo path, mobile, user id and flags;
 * every field is a String, so flags such as is_captain are compared as text.
 */
package com.dorsadex.jjs.model;

public class SignFirstPageListModel extends BaseResponse {
	public String sign_nstatus;
    public String member_userName;
    public String member_logo_src;
    public String member_mobile;
    public String member_realName;
	public String member_real_flag;
    public String member_userId;
    public String is_captain;
    public String member_showName;
	
}

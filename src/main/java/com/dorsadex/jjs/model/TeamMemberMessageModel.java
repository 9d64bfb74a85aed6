/*
 * Extends BaseResponse with one team member's names, logo path, mobile, user id and real-name
 * flag, every field a String.
 */
package com.dorsadex.jjs.model;

public class TeamMemberMessageModel extends BaseResponse {
	
    public String member_userName;
    public String member_logo_src;
    public String member_mobile;
    public String member_realName;
	public String member_real_flag;
    public String member_userId;
    public String member_showName;
    
    

}

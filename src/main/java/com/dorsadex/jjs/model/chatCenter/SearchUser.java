/*
 * Search result entry with user id, user name, avatar, nickname and mobile, all as strings.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 简单的用户bean类
 * 
 * 
 */
public class SearchUser extends BaseResponse {
	public String user_id;
	public String user_name;
	public String head_pic;
	public String nick_name;
	public String mobile;
}

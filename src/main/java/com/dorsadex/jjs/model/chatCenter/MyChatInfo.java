/*
 * One friend's profile as strings: user name, nickname, mobile, avatar and privacy setting.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 消息中心类，得到一个朋友的信息
 * 
 * 
 */

public class MyChatInfo extends BaseResponse {
	public String user_name;
	public String nick_name;
	public String mobile;
	public String headPic;
	public String user_privacy;
}

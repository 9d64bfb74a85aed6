/*
 * Group member who is not a friend, with id, names, balance, contact and privacy fields.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;
import com.standard.kit.text.TextUtil;

/**
 * 群成员，非好友Bean类
 * 
 * 
 */
public class NotFriendInfo extends BaseResponse {
	public long user_id; // 用户Id
	public String user_name; // 用户名
	public String nick_name; // 昵称
	public String money; // 可用金额
	public String mobile; // 手机号
	public String head_pic; // 用户头像
	public String user_privacy; // 用户隐私设置（0：非好友搜索不出来，1：非好友可以搜索到）

	/**
	 * Shows nick_name unless TextUtil.isEmpty rejects it, then falls back to user_name, which is
	 * returned unchecked.
	 */
	public String getRemarkStr() {
		if (TextUtil.isEmpty(nick_name)) {
			return user_name;
		} else {
			return nick_name;
		}
	}
}

/*
 * Response wrapper holding SearchUser results, which starts as an empty list.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

import java.util.ArrayList;

/**
 * 消息中心类，搜索好友列表
 * 
 * 
 */
public class SearchUserList extends BaseResponse {
	public ArrayList<SearchUser> userlist = new ArrayList<SearchUser>();
}

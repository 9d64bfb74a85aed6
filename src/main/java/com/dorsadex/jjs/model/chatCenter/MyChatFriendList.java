/*
 * Response wrapper holding the user's ChatFriend entries, which starts as an empty list.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

import java.util.ArrayList;

/**
 * 消息中心类，得到本人所赋予好友列表
 * 
 * 
 */
public class MyChatFriendList extends BaseResponse {
	public ArrayList<ChatFriend> friendList = new ArrayList<ChatFriend>();
}

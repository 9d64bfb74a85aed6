/*
 * Response wrapper holding FriendRequest items for the notification list, which starts as an empty
 * list.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

import java.util.ArrayList;

/**
 * 消息中心类，返回好友请求消息list列表
 * 
 * 
 */
public class FriendRequestList extends BaseResponse {
	public ArrayList<FriendRequest> friendRequestList = new ArrayList<FriendRequest>();
}

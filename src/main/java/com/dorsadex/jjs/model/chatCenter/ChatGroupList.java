/*
 * Response wrapper carrying the friend group list, which starts as an empty list rather than null.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

import java.util.ArrayList;

/**
 * 消息中心类，获取好友群组列表
 * 
 * 
 */
public class ChatGroupList extends BaseResponse {
	public ArrayList<ChatGroup> friendGroupList = new ArrayList<ChatGroup>();
}

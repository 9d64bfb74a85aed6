/*
 * Response wrapper holding ChatGroup entries for investment groups, which starts as an empty list.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

import java.util.ArrayList;

/**
 * 消息中心类，获取投资群组列表
 * 
 * 
 */
public class InvestGroupList extends BaseResponse {
	public ArrayList<ChatGroup> investGroupList = new ArrayList<ChatGroup>();
}

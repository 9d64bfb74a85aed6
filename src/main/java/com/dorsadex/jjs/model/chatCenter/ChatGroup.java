/*
 * Group record with id, name, type, notice, owner name and owner id, all kept as strings.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 消息中心类，群对象
 * 
 * 
 */
public class ChatGroup extends BaseResponse {
	public String group_id;
	public String group_name;
	public String group_type;
	public String group_notice;
	public String owner_name;
	public String owner_id;
	
}

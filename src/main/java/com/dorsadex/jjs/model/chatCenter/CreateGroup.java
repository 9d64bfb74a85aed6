/*
 * Result of creating a group: the new group's id, type, name, owner id and notice, all as strings.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 消息中心类，创建群组返回的对象
 * 
 * 
 */
public class CreateGroup extends BaseResponse {
	public String groupId;
	public String group_type;
	public String group_name;
	public String owner_id;
	public String group_notice;
}

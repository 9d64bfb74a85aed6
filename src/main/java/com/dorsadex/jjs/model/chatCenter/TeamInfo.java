/*
 * Team invitation entry: group id, type, name, owner, notice, member count, team invest amount and
 * message content. The creation time and the send time are held as DateModel objects, not as
 * strings.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.DateModel;

/**
 * 消息中心类，获取邀请加入的团队列表的信息实体
 * 
 * 
 */
public class TeamInfo extends BaseResponse {
	public DateModel create_time;
	public String member_num;
	public String team_investAmount;
	public String group_id;
	public String group_type;
	public String group_name;
	public String owner_id;
	public String group_notice;
	public String content;
	public DateModel send_time;
}

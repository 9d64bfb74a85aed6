package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 好友请求(通知消息的item)
 * 
 * 
 */
public class FriendRequest extends BaseResponse {
	public String send_userid;// 发送者ID
	public String receive_userid;// 接受者ID
	public String req_stat;// 阅读状态(0：接收方未读 1：接受方已读)
	/**
	 * Both status codes are strings, so compare them against "0" to "3" as text.
	 */
	public String all_stat;// 消息状态(0,好友申请等待中 1：好友申请成功 2：对方拒绝 3：接受方已删除)
	public String nick_name;// 用户昵称
	public String head_pic;// 头像
	public String user_name;//用户名
}

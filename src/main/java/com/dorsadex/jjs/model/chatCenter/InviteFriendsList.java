/*
 * Response wrapper holding InviteFriends entries for the invitation list, which starts as an empty
 * list.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

import java.util.ArrayList;

/**
 * 圈子类，邀请好友列表
 * 
 * 
 */
public class InviteFriendsList extends BaseResponse {
	public ArrayList<InviteFriends> inviteList = new ArrayList<InviteFriends>();
}

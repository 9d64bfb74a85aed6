/*
 * Response wrapper holding TeamInfo entries for team invitations, which starts empty.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

import java.util.ArrayList;

/**
 * 消息中心类，获取邀请加入的团队列表的信息
 *
 *
 */
public class TeamInfoList extends BaseResponse {
    public ArrayList<TeamInfo> teamList = new ArrayList<TeamInfo>();
}

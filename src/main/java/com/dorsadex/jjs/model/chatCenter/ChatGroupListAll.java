/*
 * Response wrapper for all groups; groupList starts as an empty list, not null.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

import java.util.ArrayList;

/**
 * 消息中心类，全部群组列表
 */
public class ChatGroupListAll extends BaseResponse{
    public ArrayList<ChatGroup> groupList = new ArrayList<ChatGroup>();
}

/*
 * Wraps a list of GroupMember entries that starts empty rather than null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

/**
 * 用户修改借款审核模型列表<br/>
 */
public class GroupMemberList extends BaseResponse {
    public ArrayList<GroupMember> groupMemberList = new ArrayList<GroupMember>();
}

/*
 * Team chat response: team and captain flags, team id, path prefix and mobile, plus an infoList of
 * rows that starts empty rather than null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class MessageRecordModel extends BaseResponse{
    public String in_team_flag;//是否组队  0 否  1 是
    public String is_captain;//是否队长  0 否  1 是
    public String team_id;
    public String cdn_path;//前缀
    public String mobile;
    public ArrayList<MessageRecordListModel> infoList = new ArrayList<MessageRecordListModel>();
}

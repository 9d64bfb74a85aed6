/*
 * Holds team id, flags, mobile and cdn_path as strings, plus a memberList of GetMemberListModel
 * rows that starts empty rather than null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class GetMemberModel extends BaseResponse {

    /**
     * team_id : 100240
     * in_team_flag : 0
     */

    public String cdn_path;
    public String team_id;
    public String in_team_flag;
    public String is_captain;
    public String mobile;

    public ArrayList<GetMemberListModel> memberList = new ArrayList<GetMemberListModel>();


}

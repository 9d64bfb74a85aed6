/*
 * Extends BaseResponse with string team fields and an initially empty SignFirstPageListModel list;
 * member_count is stored on its own, not computed from that list's size.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class SignFirstPageModel extends BaseResponse {
	public String team_id;
    public String in_team_flag;
    public String is_captain;
    public ArrayList<SignFirstPageListModel> memberList = new ArrayList<SignFirstPageListModel>();
    public String cdn_path;
    public String mobile;
    public String member_count;
}

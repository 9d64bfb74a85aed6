/*
 * Extends BaseResponse with five string team fields and memberList, which is declared as a List
 * but starts as an empty ArrayList of DeleteMemberListModel.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;
import java.util.List;

public class deleteMemberMes extends BaseResponse {
	public String in_team_flag;
	public String mobile;
	public String team_id;
	public String is_captain;
	public String cdn_path;
	public List<DeleteMemberListModel> memberList = new ArrayList<DeleteMemberListModel>();

}

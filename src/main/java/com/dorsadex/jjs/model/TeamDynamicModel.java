/*
 * Extends BaseResponse with three string team fields and remindList, an initially empty
 * DynamicModel list.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class TeamDynamicModel extends BaseResponse {
	public ArrayList<DynamicModel> remindList = new ArrayList<DynamicModel>();
	
	public String team_id;
	public String in_team_flag;
	public String is_captain;
}

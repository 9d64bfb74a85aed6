/*
 * Extends BaseResponse with string team fields and a memberList of TeamMemberMessageModel; the
 * constructor sets that list to an empty one, so it is non-null until reassigned.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class TeamMessageModel  extends BaseResponse {
	public String team_id;
    public String in_team_flag;
    public String is_captain;
    public String team_name;
    public String team_slogan;
    public String team_num;
    public ArrayList<TeamMemberMessageModel> memberList;
    public String cdn_path;
    public String mobile;
    
    
    public TeamMessageModel(){
    	memberList = new ArrayList<TeamMemberMessageModel>();
    }
}

/*
 * Extends BaseResponse with string team fields, separate month and season unreceived-reward
 * strings, and three WorkStateListModel lists for normal, month and season; unlike the lists in
 * TeamTaskList, these start empty and stay non-null until reassigned.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class WorkStateModel extends BaseResponse {
	  public String in_team_flag;
	  public String cdn_path;
	  public ArrayList<WorkStateListModel> normal_list = new ArrayList<WorkStateListModel>();
	  public ArrayList<WorkStateListModel> month_list = new ArrayList<WorkStateListModel>();
	  public ArrayList<WorkStateListModel> season_list = new ArrayList<WorkStateListModel>();
	  public String team_id;
	  public String is_captain;
	  public String mobile;
	  public String season_unreceive_reward;
	  public String month_unreceive_reward;
}

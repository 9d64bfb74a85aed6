/*
 * Extends BaseResponse with string team fields and taskList, an initially empty list of
 * TaskDynamicListModel entries.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class TaskDynamicModel extends BaseResponse {
	  public String in_team_flag;
	  public String cdn_path;
	  public ArrayList<TaskDynamicListModel> taskList = new ArrayList<TaskDynamicListModel>();
	  public String team_id;
	  public String is_captain;
	  public String mobile;
}

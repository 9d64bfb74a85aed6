/*
 * Extends BaseResponse with one task's thirteen string fields, the same as TaskDynamicListModel
 * minus task_team_date, task_team_year and standard_type; a reader parses or compares the values
 * as text.
 */
package com.dorsadex.jjs.model;

public class WorkStateListModel extends BaseResponse {
	public String task_index;
	public String task_target_data;
	public String task_team_data2;
	public String task_team_data;
	 public String status_id;
	 public String reward_receive_flag;
	 public String show_flag;
	 public String task_reward_type;
	 public String task_reward_flag;
	 public String show_data_type;
	 public String task_reward_data;
	 public String task_target_desc;
	 public String task_reward_desc;
}

/*
 * Extends BaseResponse with one task's index, target, team data, status, display and reward
 * fields; all sixteen are strings, so a reader must parse or compare numeric and flag values as
 * text.
 */
package com.dorsadex.jjs.model;

public class TaskDynamicListModel extends BaseResponse {
	public String task_index;
	public String task_target_data;
	public String task_team_date;
	public String task_team_data2;
	public String task_team_data;
	public String task_team_year;
	public String standard_type;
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

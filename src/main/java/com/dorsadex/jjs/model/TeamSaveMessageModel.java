/*
 * Extends BaseResponse with seven string team fields, name and slogan among them, and no logic.
 */
package com.dorsadex.jjs.model;

public class TeamSaveMessageModel extends BaseResponse {
	public String in_team_flag;
	public String is_captain;
	public String team_id;
	public String team_name;
	public String team_slogan;
	public String cdn_path;
	public String mobile;
}

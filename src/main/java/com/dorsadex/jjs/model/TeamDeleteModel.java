/*
 * Extends BaseResponse with five string team fields and no logic.
 */
package com.dorsadex.jjs.model;

public class TeamDeleteModel extends BaseResponse {
	public String in_team_flag;
	public String mobile;
	public String team_id;
	public String is_captain;
	public String cdn_path;
}

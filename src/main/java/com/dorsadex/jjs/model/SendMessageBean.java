/*
 * Holds public mutable fields with no logic; team_id, in_team_flag and is_captain are ints here,
 * and nowStamp is a long.
 */
package com.dorsadex.jjs.model;

public class SendMessageBean{
	public String cdn_path;
	public int team_id;
	public int in_team_flag;
	public int is_captain;
	public String qr_code;
	public String invite_code;
	public String mobile;
	public String ret_code;
	public String ret_desc;
	public String APP_SESSION_KEY;
	public long nowStamp;
	
}

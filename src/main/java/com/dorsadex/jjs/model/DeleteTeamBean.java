/*
 * Extends BaseResponse but declares its own ret_code and ret_desc; this int ret_code shadows the
 * inherited string that isSuccess reads.
 */
package com.dorsadex.jjs.model;

public class DeleteTeamBean extends BaseResponse {

    public int ret_code;
    public int is_captain;
    public int team_id;
    public int in_team_flag;
    public String ret_desc;
}

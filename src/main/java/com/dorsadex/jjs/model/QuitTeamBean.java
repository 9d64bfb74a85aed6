/*
 * Team id and both flags are strings here, though RespOperate holds them as ints.
 */
package com.dorsadex.jjs.model;

public class QuitTeamBean extends BaseResponse{
    public String team_id;
    public String in_team_flag;
    public String is_captain;
}

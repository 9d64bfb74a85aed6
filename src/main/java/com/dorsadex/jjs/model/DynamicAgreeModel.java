/*
 * Holds a team id, captain and in-team flags and a mobile number, all as strings.
 */
package com.dorsadex.jjs.model;

public class DynamicAgreeModel  extends BaseResponse{
    public String team_id;
    public String is_captain;
    public String in_team_flag;
    public String mobile;
}

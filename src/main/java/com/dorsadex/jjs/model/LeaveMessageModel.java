/*
 * Response with team status strings: captain and team flags, mobile, team id and cdn_path.
 */
package com.dorsadex.jjs.model;

public class LeaveMessageModel extends BaseResponse {
    public String cdn_path;
    public String is_captain;//":"1",
    public String in_team_flag;//":"1",
    public String mobile;
    public String team_id;


}

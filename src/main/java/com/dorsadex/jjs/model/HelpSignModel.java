/*
 * Holds mobile, cdn_path, team id and the in-team and captain flags, all as strings.
 */
package com.dorsadex.jjs.model;

public class HelpSignModel extends BaseResponse{

    /**
     * team_id : 100240
     * in_team_flag : 0
     */

    public String mobile;
    public String cdn_path;
    public String team_id;
    public String in_team_flag;
    public String is_captain;
}

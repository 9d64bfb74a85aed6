/*
 * Holds mobile, cdn_path, captain flag, team id and in-team flag, all as strings, with no
 * behaviour of its own.
 */
package com.dorsadex.jjs.model;

public class GetTaskRewardModel extends BaseResponse {

    /**
     * team_id : 100240
     * in_team_flag : 0
     */

    public String mobile;
    public String cdn_path;
    public String is_captain;
    public String team_id;
    public String in_team_flag;
}

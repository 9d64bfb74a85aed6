package com.dorsadex.jjs.model;

/**
 * Team fields are strings here, but team_investAmount is a number with decimals.
 */
public class FindFriendsModel extends BaseResponse {

    /**
     * team_id : 100240
     * in_team_flag : 0
     * team_investAmount: 1000.00
     * is_captain:1
     */
    public String mobile;
    public String cdn_path;
    public String team_id;
    public String in_team_flag;
    public String is_captain;
    public double team_investAmount;
}

package com.dorsadex.jjs.model;

/**
 * Standalone bean with an int status code, a message and team flags.
 */
public class ClaimCouponAgressBean {

    public int ret_code;
    public int is_captain;
    public String ret_desc;
    public int in_team_flag;
    public int team_id;
}

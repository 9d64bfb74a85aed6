/*
 * Standalone bean with an int status code, team flags and a message.
 */
package com.dorsadex.jjs.model;

public class CouponWarn {

    public int ret_code;
    public int is_captain;
    public int in_team_flag;
    public int team_id;
    public String ret_desc;
}

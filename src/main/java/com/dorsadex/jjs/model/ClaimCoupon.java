/*
 * Status and team flags, not built on BaseResponse, so ret_code is an int.
 */
package com.dorsadex.jjs.model;

public class ClaimCoupon {

    public int ret_code;
    public String ret_desc;
    public int is_captain;
    public int in_team_flag;
    public int team_id;
}

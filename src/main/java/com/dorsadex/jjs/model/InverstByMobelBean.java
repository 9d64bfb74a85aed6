/*
 * Holds investor data with no superclass; unlike the all-string team models, team id, invite
 * result and the flags are ints here.
 */
package com.dorsadex.jjs.model;

/**
 * 手机号投资人数据
 */
public class InverstByMobelBean {

    /**
     * ret_code : 0
     * ret_desc : 成功
     * team_id : 100150
     * invite_result : 2
     * invite_code : 100010
     * qr_code :
     * in_team_flag : 0
     * is_captain : 0
     * nowStamp:1464337110
     */

    public String ret_code;
    public String ret_desc;
    public String mobile;
    public String cdn_path;
    public int team_id;
    public int invite_result;
    public String invite_code;
    public String qr_code;
    public int in_team_flag;
    public int is_captain;
    /**
     * Kept as a long, so it can hold values beyond the int range.
     */
    public long nowStamp;
    public String APP_SESSION_KEY;
}

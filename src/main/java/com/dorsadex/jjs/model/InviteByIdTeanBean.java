package com.dorsadex.jjs.model;

/**
 * Same fields and types as FavourSignBean, and neither class extends BaseResponse.
 */
public class InviteByIdTeanBean {


    /**
     * ret_code : 0
     * ret_desc : 成功
     * team_id : 100052
     * in_team_flag : 1
     * is_captain : 1
     */

    public int ret_code;
    public String ret_desc;
    public int team_id;
    public int in_team_flag;
    public int is_captain;

}

package com.dorsadex.jjs.model;

public class AgreeGiveIntrist extends BaseResponse {

    /**
     * Hides BaseResponse's String ret_code; isSuccess() still reads the inherited field.
     */
    public int ret_code;
    public int ret_desc;
    public int is_captain;
    public int in_team_flag;
    public int team_id;
}

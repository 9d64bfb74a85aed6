package com.dorsadex.jjs.model;

public class AgreeGiveIntrist extends BaseResponse {

    /**
     * Hides BaseResponse's ret_code and ret_desc. Gson skips these transient fields and fills the
     * inherited ones, which isSuccess() reads.
     */
    public transient int ret_code;
    public transient int ret_desc;
    public int is_captain;
    public int in_team_flag;
    public int team_id;
}

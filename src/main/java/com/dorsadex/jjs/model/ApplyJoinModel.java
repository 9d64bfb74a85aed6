package com.dorsadex.jjs.model;

public class ApplyJoinModel extends BaseResponse {

    public String cdn_path;
    public String mobile;// 一键加群使用
    public String team_id;
    /**
     * Flags are strings here, while other team responses carry them as ints.
     */
    public String in_team_flag;// 0未入群 1已入群
    public String is_captain;// 0非群主 1群主
    
}

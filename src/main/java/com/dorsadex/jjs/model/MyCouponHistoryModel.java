/*
 * Public-field holder pairing two member lists with session, return-code and team fields; it does
 * not extend BaseResponse.
 */
package com.dorsadex.jjs.model;

import java.util.List;


public class MyCouponHistoryModel {
    public String mobile;
    public String APP_SESSION_KEY;
    public long nowStamp;
    /**
     * Neither list is initialised, so both stay null until assigned.
     */
    public List<MemberDoListBean> memberList_do;
    public List<MemberAllListBean> memberList_al;
    public String operate_code;
    public String ret_desc;
    public String ret_code;
    public int in_team_flag;
    public int is_captain;
    public String qr_code;
    public String invite_code;
    public int team_id;
    public String cdn_path;

}

package com.dorsadex.jjs.model;

import java.util.List;

/**
 * Same fields as MemberAllListBean, but claim_last_time is a CouponEndDateBean and there is no
 * constructor.
 */
public class MemberDoListBean {

    public String member_showName;
    public int to_userid;
    public int member_userId;
    public CouponEndDateBean claim_last_time;
    public int member_real_flag;
    public String member_logo_src;
    public String format_date;
    public String date;
    public String member_mobile;
    public String member_realName;
    public int is_captain;
    public String member_userName;

    public List<CouponBean> couponClaimList;


}

/*
 * Member row with display, contact, captain and real-name fields plus a list of claimed coupons,
 * built through one constructor that takes every field.
 */
package com.dorsadex.jjs.model;

import java.util.List;

public class MemberAllListBean {

    public String member_showName;
    public int to_userid;
    public int member_userId;
    /**
     * This is a String here, while MemberDoListBean holds the same name as a CouponEndDateBean.
     */
    public String claim_last_time;
    public int member_real_flag;
    public String member_logo_src;
    public String format_date;
    public String date;
    public String member_mobile;
    public String member_realName;
    public int is_captain;
    public String member_userName;
    public List<CouponBean> couponClaimList;


    /**
     * Arguments map to the fields in declaration order and are assigned directly. couponClaimList
     * keeps the caller's list reference, so later changes to that list show here. to_userid and
     * member_userId are adjacent ints and easy to swap at call sites.
     */
    public MemberAllListBean(String member_showName, int to_userid, int member_userId, String claim_last_time, int member_real_flag, String member_logo_src, String format_date, String date, String member_mobile, String member_realName, int is_captain, String member_userName, List<CouponBean> couponClaimList) {
        this.member_showName = member_showName;
        this.to_userid = to_userid;
        this.member_userId = member_userId;
        this.claim_last_time = claim_last_time;
        this.member_real_flag = member_real_flag;
        this.member_logo_src = member_logo_src;
        this.format_date = format_date;
        this.date = date;
        this.member_mobile = member_mobile;
        this.member_realName = member_realName;
        this.is_captain = is_captain;
        this.member_userName = member_userName;
        this.couponClaimList = couponClaimList;
    }


}

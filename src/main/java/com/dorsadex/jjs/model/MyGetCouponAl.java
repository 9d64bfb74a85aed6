/*
 * Holds one member record on top of BaseResponse: a claim count and last claim time plus seven
 * member fields, each exposed through a getter and setter that store and return it unchanged. The
 * field list, types and accessors are identical to MyGetCouponDo; only the class name differs.
 */
package com.dorsadex.jjs.model;


public class MyGetCouponAl extends BaseResponse{
    private int claim_count;
    /**
     * claim_last_time is kept as a raw string; no parsing or format check happens in this class.
     */
    private String claim_last_time;
    private String member_userName;
    private String member_mobile;
    /**
     * member_real_flag and member_userId are ints defaulting to 0, so an unset value cannot be
     * told from a real 0.
     */
    private int member_real_flag;
    private String member_showName;
    private String member_realName;
    private int member_userId;
    /**
     * The logo path is stored exactly as given; nothing here prefixes or resolves it.
     */
    private String member_logo_src;

    public String getMember_logo_src() {
        return member_logo_src;
    }

    public void setMember_logo_src(String member_logo_src) {
        this.member_logo_src = member_logo_src;
    }

    public String getMember_userName() {
        return member_userName;
    }

    public void setMember_userName(String member_userName) {
        this.member_userName = member_userName;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public void setMember_mobile(String member_mobile) {
        this.member_mobile = member_mobile;
    }

    public int getMember_real_flag() {
        return member_real_flag;
    }

    public void setMember_real_flag(int member_real_flag) {
        this.member_real_flag = member_real_flag;
    }

    public String getMember_showName() {
        return member_showName;
    }

    public void setMember_showName(String member_showName) {
        this.member_showName = member_showName;
    }

    public String getMember_realName() {
        return member_realName;
    }

    public void setMember_realName(String member_realName) {
        this.member_realName = member_realName;
    }

    public int getMember_userId() {
        return member_userId;
    }

    public void setMember_userId(int member_userId) {
        this.member_userId = member_userId;
    }

    public int getClaim_count() {
        return claim_count;
    }

    public void setClaim_count(int claim_count) {
        this.claim_count = claim_count;
    }

    public String getClaim_last_time() {
        return claim_last_time;
    }

    public void setClaim_last_time(String claim_last_time) {
        this.claim_last_time = claim_last_time;
    }
}

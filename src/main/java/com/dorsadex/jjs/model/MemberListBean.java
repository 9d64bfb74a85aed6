/*
 * Response for one team member, with private fields behind getters and setters and a list of that
 * member's coupons. The real name, mobile and display name fields are declared at the end of the
 * class, after their accessors.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class MemberListBean extends BaseResponse {


    private int is_captain;
    private int member_userId;
    /**
     * Stored apart from couponList; nothing in this class keeps it equal to the list's size.
     */
    private int coupon_count;
    private int member_real_flag;
    private String member_logo_src;
    private String member_userName;

    /**
     * Has no initializer, so getCouponList returns null until a list is assigned.
     */
    private ArrayList<CouponListBean> couponList;

    public String getMember_realName() {
        return member_realName;
    }

    public void setMember_realName(String member_realName) {
        this.member_realName = member_realName;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public void setMember_mobile(String member_mobile) {
        this.member_mobile = member_mobile;
    }

    public String getMember_showName() {
        return member_showName;
    }

    public void setMember_showName(String member_showName) {
        this.member_showName = member_showName;
    }

    public int getIs_captain() {
        return is_captain;
    }

    public void setIs_captain(int is_captain) {
        this.is_captain = is_captain;
    }

    public int getMember_userId() {
        return member_userId;
    }

    public void setMember_userId(int member_userId) {
        this.member_userId = member_userId;
    }

    public int getMember_real_flag() {
        return member_real_flag;
    }

    public void setMember_real_flag(int member_real_flag) {
        this.member_real_flag = member_real_flag;
    }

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

    public int getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this object's list.
     */
    public ArrayList<CouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    /**
     * Declared after the accessors; in Java, where a field is declared does not affect its use
     * above.
     */
    private String member_realName;
    private String member_mobile;
    private String member_showName;
}

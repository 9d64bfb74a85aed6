/*
 * Response bean for team coupon data: a team id and membership flags, an operation code, and three
 * lists of member and coupon-claim entries, all private and reached through plain getters and
 * setters.
 */
package com.dorsadex.jjs.model;

import java.util.List;

public class AskOrAgreeListBean extends BaseResponse{

    /**
     * ret_code : 000000
     * ret_desc : 查询成功!
     * operate_code : 0
     * team_id : 127
     * in_team_flag : 1
     * is_captain : 0
     * couponClaimList : []
     */

    private int ret_code;
    /**
     * The int ret_code and String ret_desc declared here shadow BaseResponse's fields of the same
     * names, so getRet_code and getRet_desc read these copies while the inherited isSuccess reads
     * the superclass ones.
     */
    private String ret_desc;
    private int operate_code;
    private int team_id;
    private int in_team_flag;
    private int is_captain;
    /**
     * The three lists have no initializer, unlike the ArrayList fields in sibling models, so their
     * getters return null until a setter or deserialization fills them.
     */
    private List<MyGetCouponDo> memberList_do;
    private List<MyGetCouponAl> memberList_al;
    private List<MyGetCouponBean> couponClaimList;

    /**
     * Returns the int declared in this class, not the inherited String ret_code.
     */
    public int getRet_code() {
        return ret_code;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_desc() {
        return ret_desc;
    }

    public void setRet_desc(String ret_desc) {
        this.ret_desc = ret_desc;
    }

    public int getIs_captain() {
        return is_captain;
    }

    public void setIs_captain(int is_captain) {
        this.is_captain = is_captain;
    }

    public int getIn_team_flag() {
        return in_team_flag;
    }

    public void setIn_team_flag(int in_team_flag) {
        this.in_team_flag = in_team_flag;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    /**
     * Operation result code, kept apart from ret_code.
     */
    public int getOperate_code() {
        return operate_code;
    }

    public void setOperate_code(int operate_code) {
        this.operate_code = operate_code;
    }

    public List<MyGetCouponDo> getMemberList_do() {
        return memberList_do;
    }

    public void setMemberList_do(List<MyGetCouponDo> memberList_do) {
        this.memberList_do = memberList_do;
    }

    public List<MyGetCouponAl> getMemberList_al() {
        return memberList_al;
    }

    public void setMemberList_al(List<MyGetCouponAl> memberList_al) {
        this.memberList_al = memberList_al;
    }

    public List<MyGetCouponBean> getCouponClaimList() {
        return couponClaimList;
    }

    public void setCouponClaimList(List<MyGetCouponBean> couponClaimList) {
        this.couponClaimList = couponClaimList;
    }

}

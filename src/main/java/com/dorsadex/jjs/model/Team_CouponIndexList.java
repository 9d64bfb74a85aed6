/*
 * Extends BaseResponse with private fields reached only through getter and setter pairs, unlike
 * the public-field models beside it. team_id, in_team_flag and is_captain are ints, so they read 0
 * when never set, and memberList has no initializer, so getMemberList returns null unless it has
 * been set.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class Team_CouponIndexList extends BaseResponse {
    private String qr_code;

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    private String invite_code;


    private String cdn_path;
    private int in_team_flag;
    private int is_captain;
    private int team_id;
    private String mobile;
    /**
     * The list is stored and returned as the same reference: setMemberList keeps the caller's list
     * and getMemberList hands it back, so a change made through either side is shared.
     */
    private ArrayList<MemberListBean> memberList;

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getCdn_path() {
        return cdn_path;
    }

    public void setCdn_path(String cdn_path) {
        this.cdn_path = cdn_path;
    }

    public int getIn_team_flag() {
        return in_team_flag;
    }

    public void setIn_team_flag(int in_team_flag) {
        this.in_team_flag = in_team_flag;
    }

    public int getIs_captain() {
        return is_captain;
    }

    public void setIs_captain(int is_captain) {
        this.is_captain = is_captain;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public ArrayList<MemberListBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<MemberListBean> memberList) {
        this.memberList = memberList;
    }


}

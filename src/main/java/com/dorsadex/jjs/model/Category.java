/*
 * Pairs a display title with a MyAdapter for a categorized list, and also carries team reward
 * data: QR and invite codes, a CDN path, the team id and flags, two unreceived reward counts, and
 * normal, month and season lists. All fields are private and read through getters; toString shows
 * only the title and adapter.
 */
package com.dorsadex.jjs.model;

import com.dorsadex.jjs.views.adapter.MyAdapter;

import java.util.List;

public class Category extends BaseResponse {

    /**
     * ret_code : 000000
     * ret_desc : 查询成功!
     * qr_code : qrcode/20170126168.png
     * team_id : 168
     * in_team_flag : 1
     * is_captain : 1
     * month_unreceive_reward : 0
     * season_unreceive_reward : 0
     * month_list : []
     * season_list : []
     */

    private String qr_code;

    private String invite_code;

    private String cdn_path;

    private int in_team_flag;

    private int is_captain;

    private int team_id;

    private String mobile;

    /**
     * Both reward counts are plain ints that stay 0 until set, and their setters store any value
     * without a range check.
     */
    private int month_unreceive_reward;

    private int season_unreceive_reward;

    /**
     * The three lists have no initializer and stay null until set, so callers must check them
     * before iterating.
     */
    private List<NormalListBean> normal_list;

    private List<MonthListBean> month_list;

    private List<SeasonListBean> season_list;

    /**
     * These two are the only fields the constructor sets; the team fields start as null or zero.
     */
    private String mTitle;
    private MyAdapter mAdapter;

    /**
     * The only constructor, so building a Category always needs a title and an adapter argument;
     * neither is checked for null.
     */
    public Category(String title, MyAdapter adapter) {
        mTitle = title;
        mAdapter = adapter;
    }
    /**
     * Setter for mTitle, which getTitle reads back and toString prints.
     */
    public void setTile(String title) {
        mTitle = title;
    }
    public String getTitle() {
        return mTitle;
    }

    public void setAdapter(MyAdapter adapter) {
        mAdapter = adapter;
    }
    public MyAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Reports only mTitle and mAdapter, e.g. Category{mTitle='Month', mAdapter=...}; the adapter
     * part comes from the adapter's own toString.
     */
    @Override
    public String toString() {
        return "Category{" +
                "mTitle='" + mTitle + '\'' +
                ", mAdapter=" + mAdapter +
                '}';
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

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

    public int getMonth_unreceive_reward() {
        return month_unreceive_reward;
    }

    public void setMonth_unreceive_reward(int month_unreceive_reward) {
        this.month_unreceive_reward = month_unreceive_reward;
    }

    public int getSeason_unreceive_reward() {
        return season_unreceive_reward;
    }

    public void setSeason_unreceive_reward(int season_unreceive_reward) {
        this.season_unreceive_reward = season_unreceive_reward;
    }

    public List<NormalListBean> getNormal_list() {
        return normal_list;
    }

    public void setNormal_list(List<NormalListBean> normal_list) {
        this.normal_list = normal_list;
    }

    public List<MonthListBean> getMonth_list() {
        return month_list;
    }

    public void setMonth_list(List<MonthListBean> month_list) {
        this.month_list = month_list;
    }

    public List<SeasonListBean> getSeason_list() {
        return season_list;
    }

    public void setSeason_list(List<SeasonListBean> season_list) {
        this.season_list = season_list;
    }

}

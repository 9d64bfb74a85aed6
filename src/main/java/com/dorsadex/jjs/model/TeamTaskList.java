/*
 * Plain holder of team task data; Gson @SerializedName maps the keys month_list, season_list and
 * normal_list onto the three camelCase ListBean lists, which have no initializer and so start
 * null.
 */
package com.dorsadex.jjs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamTaskList {

    public String in_team_flag;
    public String cdn_path;
    public String is_captain;
    public String team_id;

    public String mobile;
    public String month_unreceive_reward;
    public String season_unreceive_reward;
    @SerializedName("month_list")
    public List<ListBean> monthList;
    @SerializedName("season_list")
    public List<ListBean> seasonList;
    @SerializedName("normal_list")
    public List<ListBean> normalList;
}

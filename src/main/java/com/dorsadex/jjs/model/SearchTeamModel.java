/*
 * Holds team entries, each of which holds its own logo entries.
 */
package com.dorsadex.jjs.model;

import android.content.Context;

import java.util.ArrayList;


public class SearchTeamModel extends BaseResponse{
    public String team_id;
    public String cdn_path;
    public String is_captain;
    public String in_team_flag;
    public String mobile;

    public ArrayList<SearchTeamListModel> teamList = new ArrayList<SearchTeamListModel>();

    /**
     * Walks teams in order and lets each one walk its own logos, so one call reaches every logo
     * entry.
     */
    public void setLogoSrcList(Context context) {
        for (int i = 0;i < teamList.size();i++){
            SearchTeamListModel list = teamList.get(i);
            list.setLogoSrcList(context);
        }
    }



}

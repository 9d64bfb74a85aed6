/*
 * One team entry with six string fields and a list of member logos, empty at start.
 */
package com.dorsadex.jjs.model;

import android.content.Context;

import java.util.ArrayList;


public class SearchTeamListModel extends BaseResponse{
    public String invest_amount_total;
    public String team_name;
    public String team_slogan;
    public String team_id;
    public String team_num;
    public String team_num_limit;


    public ArrayList<SearchLogoListModel> logoSrcList = new ArrayList<SearchLogoListModel>();

    /**
     * Calls setMember_logo_src on every logo entry in list order; an empty list makes it a no-op.
     */
    public void setLogoSrcList(Context context) {
        for (int i = 0;i < logoSrcList.size();i++){
            logoSrcList.get(i).setMember_logo_src(context);
        }
    }
}

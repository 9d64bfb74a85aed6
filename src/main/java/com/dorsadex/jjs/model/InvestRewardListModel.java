/*
 * Holds one investment's rate and interest figures as strings, plus an investList of
 * InvestRewardModel entries that starts empty rather than null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class InvestRewardListModel extends BaseResponse {

    /**
     * invest_id : 100759
     * real_apr : 8.00
     * all_interest : 17.20
     * the_interest : 10.22
     * card_interest : 6.67
     * ticket_interest : 0.31
     * reward_type : 1
     */

    public String invest_id;
    public String real_apr;
    /**
     * In the sample the parts add up to this total: 10.22 + 6.67 + 0.31 = 17.20; reward_interest
     * is not among the sample keys.
     */
    public String all_interest;
    public String the_interest;
    public String card_interest;
    public String ticket_interest;
    public String reward_type;
    public String reward_interest;
    public ArrayList<InvestRewardModel> investList = new ArrayList<InvestRewardModel>();
}

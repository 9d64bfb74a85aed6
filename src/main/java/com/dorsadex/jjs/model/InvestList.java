/*
 * Holds a balance and a high investment amount as strings, plus lists of Invest and
 * InvestRewardModle entries that start empty rather than null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

/**
 * 可用余额和可投项目<br/>
 */
public class InvestList extends BaseResponse {
    // 可用余额<br/>
    public String balaneAmt;
    public String highInvestAmt;

    public ArrayList<Invest> investList = new ArrayList<Invest>();
    public ArrayList<InvestRewardModle> rewardtList = new ArrayList<InvestRewardModle>();
}

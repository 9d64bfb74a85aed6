/*
 * Holds one reward line: an investId, a reward text and an interest value, all as strings.
 */
package com.dorsadex.jjs.model;

public class InvestRewardModel extends BaseResponse {


    /**
     * investId : 100759
     * invest_reward : 下一梭免息券
     * interest : 6.67
     */

    public String investId;
    public String invest_reward;
    public String interest;
}

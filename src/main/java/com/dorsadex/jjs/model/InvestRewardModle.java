package com.dorsadex.jjs.model;

/**
 * Separate from InvestRewardModel. This class holds a nickname, a sub_type and reward text.
 */
public class InvestRewardModle extends BaseResponse {

    /**
     * nick_name : 哈哈
     * sub_type : 1
     * reward : 2yuan
     */

    public String nick_name;
    public String sub_type;
    public String reward;
}

/*
 * Holds three money values as strings, so callers must parse them before doing any arithmetic.
 */
package com.dorsadex.jjs.model;

public class InvestResultModel extends BaseResponse{

    /**
     * money_sum : 25124
     * money_interest : 927
     * money_one : 3000
     */

    public String money_sum;
    public String money_interest;
    public String money_one;
}

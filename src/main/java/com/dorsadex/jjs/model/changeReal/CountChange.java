/*
 * Response with the figures for a transfer: rate, remaining term, price, premium, discount,
 * expected receipt and reward, all as strings.
 */
package com.dorsadex.jjs.model.changeReal;

import com.dorsadex.jjs.model.BaseResponse;

public class CountChange extends BaseResponse{
    public String invest_apr;//投资年化利率

    public String days_remain;//剩余期限

    public String invest_id;//投资id

    public String transfer_price;//本次出让金额

    public String transfer_buy_apr;//转让溢价

    public String rateDebtAmount;//折让金额

    public String transferRealAmount;//预计实收金额

    public String transferReward;//转让奖励(0.01)
}

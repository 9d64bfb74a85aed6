package com.dorsadex.jjs.model.changeReal;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * changeReal 计算 UI默认界面
 */
public class ChangeRealCacluteModel extends BaseResponse{
    /**
     * All figures are received strings; this class does no calculation.
     */
    public String amount_all;//投资金额到账金额，购买时传入的值
    public String invest_amount;//投资本金
    public String month_interest;//月利率
    public String invest_interest;//收计算收益
}

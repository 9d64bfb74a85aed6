package com.dorsadex.jjs.model.bankSystem;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 充值银行卡 前端界面接受
 */
public class RechargeFontModel extends BaseResponse {
    public String bank_num;
    public String bank_code;//银行Code码
    public String bank_name;//银行名称
    public String balanceAmt;//可用余额
    /**
     * Limits and balance are strings; parse them before comparing with an entered amount.
     */
    public String day_limit;//日限额
    public String sing_limit;//单笔限额
    public String minDeposit;//最小充值额度
}

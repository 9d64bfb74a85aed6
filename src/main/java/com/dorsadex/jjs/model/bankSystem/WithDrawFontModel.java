/*
 * Response with the bound card's number, code and name, plus the free balance and the withdrawal
 * cap, all held as strings.
 */
package com.dorsadex.jjs.model.bankSystem;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 提现资金Modle
 */
public class WithDrawFontModel extends BaseResponse {
    public String bank_num;//银行卡号
    public String bank_code;//银行Code码
    public String bank_name;//银行名称
    public String balanceAmt;//自由余额
    public String maxAmtLimit;//最大提现限额
}

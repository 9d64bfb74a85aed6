/*
 * Response pairing a post_url with a RechargeAutoModel autoMap of recharge form fields.
 */
package com.dorsadex.jjs.model.bankSystem;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 充值银行卡 共用参数Modle
 */
public class RechargeModel extends BaseResponse {

    public String post_url; //跳转请求路径

    public RechargeAutoModel autoMap;
}

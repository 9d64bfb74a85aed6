/*
 * Response holding a withdrawal fee and the amount that arrives, both as strings.
 */
package com.dorsadex.jjs.model.bankSystem;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 提现手续费
 */
public class WithdrawSXFModel extends BaseResponse {
    public String feeAmt;//手续费

    public String chargeAmt;//到账金额
}

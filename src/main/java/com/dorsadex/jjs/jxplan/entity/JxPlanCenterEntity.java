package com.dorsadex.jjs.jxplan.entity;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * Account totals held as strings; parse them before summing or comparing.
 */
public class JxPlanCenterEntity extends BaseResponse{
    public String amount; // 账户余额
    public String matches; // 已匹配
    public String unmatched; // 未匹配
//    | matches     | 已匹配金额                |   |
//    | unmatched   | 未匹配金额                |  |
//    | amount      | 账户资产                |  |
}

package com.dorsadex.jjs.jxplan.entity;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * Keyed by borrowId, where the other mark entities use deptsId.
 */
public class JxPlanUserMarkEntity extends BaseResponse {
    public String borrowId;
    public String caption;
    public String amount;

//    | borrowId | 标的id       |  |
//    | caption  | 标的名       | |
//    | amount   | 自动投标金额 |         |
}

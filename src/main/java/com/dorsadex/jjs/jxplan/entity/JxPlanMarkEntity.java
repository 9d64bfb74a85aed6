package com.dorsadex.jjs.jxplan.entity;

import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.DateModel;

/**
 * Detail of one plan mark. workTime, openDate and createTime are DateModel; every other field is a
 * String, so amount, surAmount, raise and apr must be parsed before arithmetic.
 */
public class JxPlanMarkEntity extends BaseResponse {
    public String caption;
    public String apr;
    public String daysBorrow;
    public String amount;
    public String amountUser;
    public String surAmount;
    public String payName;
    public String profit;
    public String people;
    /**
     * A String flag, "1" allowing auto bidding and "0" not, so compare the text instead of
     * treating it as a boolean.
     */
    public String isAuto;
    public DateModel workTime;
    public DateModel openDate;
    public String raise;
    public DateModel createTime;
    public String nstatus;
    public String deptsId;

//    | nstatus   | 标的状态 ( "未发布"; "发布中"; "已满标"; "放款失败";
//      "还款中"; "已还款"; "已流标"';) |            |
//    | deptsId     | 标的id                                  |             |
//    | caption     | 标题                                  |             |
//    | apr         | 年收益率                                  |          |
//    | daysBorrow  | 借款期限                               |         |
//    | people      | 有资格的投标人数                        |           |
//    | amount      | 借款总金额                              |          |
//    | amountUser  | 使用自动投标金额                        |           |
//    | surAmount   | 剩余金额                              |           |
//    | payName     | 还款方式方式                           |            |
//    | raise       | 递增金额单位                        |             |
//    | profit      | 标的收益                              |            |
//    | createTime  | 上架时间                             |           |
//    | workTime    | 起息时间                             |           |
//    | openDate    | 上架时间                             |           |
//    | isAuto      | 是否可以自动投标（1:可以，0:不可以）      |          |
}

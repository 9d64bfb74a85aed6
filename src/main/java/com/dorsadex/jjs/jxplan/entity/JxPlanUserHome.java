package com.dorsadex.jjs.jxplan.entity;

import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.DateModel;

/**
 * One entrusted order. createTime and workTime are DateModel here, while JxPlanMatchingEntity
 * keeps the same fields as strings.
 */
public class JxPlanUserHome extends BaseResponse {
    public String vestmentId;// 订单号
    public String nstatus; // 状态
    public String deptsId;// 相关标ID
    public String caption; // 标名
    public String amount;
    public DateModel createTime; // 委托时间
    public DateModel workTime; // 收益时间

//     vestmentId | 订单号
//        nstatus    | 状态
//        caption    | 标的名
//        amount     | 价格
//        createTime | 委托时间
//        workTime   | 收益时间
//        deptsId    | deptsId
}

package com.dorsadex.jjs.jxplan.entity;

/**
 * Unlike its siblings this does not extend BaseResponse, and its times are plain strings rather
 * than DateModel.
 */
public class JxPlanMatchingEntity {
    public String nstatus;
    public String deptsId;
    public String vestmentId;
    public String caption;
    public String workTime;
    public String createTime;
    public String amount;

//    | nstatus     | 标的未匹配的投标状态  |       |
//    | deptsId     | 标的ID             |       |
//    | vestmentId  | 投资ID             |       |
//    | amount      | 自动投标金额        |     |
//    | createTime  | 下单时间            |     |
//    | workTime    | 起息时间           |       |
//    | caption     | 标的标题          |      |
}

package com.dorsadex.jjs.model;

/**
 * Not a BaseResponse. Int flags default to 0, so an unset coupon reads as unexpired and unused.
 */
public class CouponBean {

    /**
     * coupon_id : 40
     * coupon_amount : 100.0
     * coupon_nstatus : 1
     * coupon_endDate : {"date":5,"timezoneType":3,"timezone":"Asia/Shanghai","hours":0,"seconds":0,"month":4,"year":116,"minutes":0}
     * coupon_oper_nstatus : 0
     * exchange_id : 0
     * create_time : {"date":5,"timezoneType":3,"timezone":"Asia/Shanghai","hours":13,"seconds":42,"month":4,"year":116,"minutes":27}
     * remind_status : 0
     */

    public String coupon_id;
    /**
     * A double, so amounts such as 100.0 may carry floating-point rounding.
     */
    public double coupon_amount;
    public int coupon_nstatus;// 优惠券状态 0未过期 1已过期
    public String coupon_endDate;// 优惠券使用期限
    public int coupon_oper_nstatus;// 0 未使用 1 已使用
    public int exchange_id;// 兑换记录id (0 未兑换 1 已兑换)
    public CouponEndDateBean create_time;
    public int remind_status;// 0 未提醒 1 已提醒
}

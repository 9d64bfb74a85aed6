/*
 * One interest coupon entry. Its function flag decides which of the two AddInterestList lists it
 * goes into: "1" goes to the usable list, any other value to the other.
 */
package com.dorsadex.jjs.model;

public class AddInterest extends BaseResponse {
    public String reward_rate;//加息利率,满减券类型为整数否则为小数
    public String remind_flag;//未推送提醒标记0没有1有
    public String function;//功能标志0禁用点击1可用点击
    public DateModel overdue_time;//逾期时间，到这个时间时退还至用户账户
    public String coupon_name;//名称
    /**
     * Selection state kept as an int, unlike the string flags above.
     */
    public int selected;// 0:未选中，1：选中
    public DateModel create_time;// 获得时间
}

package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 圈子类，动态对象
 * 
 * 
 */
public class DynamicState extends BaseResponse {
    public String user_id;// 用户ID
    public String dynamic_id;// 动态ID
    public String caption;// 标题
    public String content;// 内容
    /**
     * content_type is a String, so compare it against "1" to "5" as text, not as int values.
     */
    public String content_type;// 动态类型（1.系统2.转让3.散登4.动态 5.投资）
    public String create_time;// 时间
    public String btransfer_id;// 债权转让 ID
    public String invest_id;// 接受投资 id
    public String borrow_id;// 借款标id
    public String mobile;// 注册手机号
    public String user_name;// 用户名
    public String nstatus;// 认证标识
    public String nick_name;// 昵称
    public String this_remark;// 投资协议备注
    public String head_pic;// 头像
    public String day_name;//用户当前战绩排名
    public String reward;//投资荣誉展示的累计收益
    /**
     * apr and percent are strings and must be parsed before any arithmetic.
     */
    public String apr;//投资项目的年化利率
    public String percent;//投资荣誉展示的投资比例
}

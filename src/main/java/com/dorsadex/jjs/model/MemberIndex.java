package com.dorsadex.jjs.model;

/**
 * All values, amounts and counts included, are held as strings, so callers parse them. Unset
 * fields are null, and flags such as isAutoInvest compare as text.
 */
public class MemberIndex extends BaseResponse {
    public String unReadMsgSum;// 未读消息数
    public String nick_name;
    public String mobile;
    public String isAutoInvest;//01 为开通 00 为没有开启 转让列表查询用
    public String head_pic;
    public String greet;
    public String todayPforit;//今日预期收益
    public String yesterdayPforit;//昨日预期收益
    public String accountTotal;//账户总额
    public String balance;// 账户余额
    public String profitTotal;//预期总收益
    public String interest_total;//已收收益
    public String user_id;
    public String invite_code;//app注册邀请码
    public String invest_sum;//累计投资
    public String invest_style;
    public String is_spring_activity;
    public String cdn_path;
    public String app_spring_img_big;
    public String app_spring_img_small;
    public String app_spring_url;
    public String small_icon_img;
    public String small_icon_url;
    public String trust_user_id;// 托管用户id
    public String idcard_num;
    public String user_name;
    public String autoamount;
    public String autoapr;
    public String autocount;// 本地字段 标是否会用
    public String is_small_icon;// 0：未配置 1: 已配置 根据 增信资料得到 生成活动按钮
    public String qr_code;// 判断是否开通  一般情况下 托管会返回 如果没有开通 则不返回
    public String overdue_flag;
}

/*
 * Response carrying a post_url, today's investment count, a countdown, and a BankInvestAutoModel
 * autoMap of investment form fields.
 */
package com.dorsadex.jjs.model.bankSystem;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 投资及显示 界面
 */
public class BankInvestModel extends BaseResponse {
    public String post_url; //跳转请求路径

    public String randNum; //跳转查询路径

    public String investTimes;//当日投资次数

    public String countDown;//倒计时时间

    public BankInvestAutoModel autoMap;
}

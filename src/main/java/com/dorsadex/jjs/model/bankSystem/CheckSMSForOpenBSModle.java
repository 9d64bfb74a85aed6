/*
 * Response fields read after the account is opened: an id_card value and a countdown flag.
 */
package com.dorsadex.jjs.model.bankSystem;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 校验短信 (开户网页成功之后接受数据Modle)
 */
public class CheckSMSForOpenBSModle extends BaseResponse {

    public String id_card;

    public String isTimer;//是否开启倒计时
}

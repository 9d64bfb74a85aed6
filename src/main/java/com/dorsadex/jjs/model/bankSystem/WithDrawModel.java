/*
 * Response pairing a post_url with a WithDrawAutoModel autoMap of withdrawal form fields.
 */
package com.dorsadex.jjs.model.bankSystem;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 提现资金接口返回form表单数据
 */

public class WithDrawModel extends BaseResponse {

    public String post_url; //跳转请求路径

    public WithDrawAutoModel autoMap;
}

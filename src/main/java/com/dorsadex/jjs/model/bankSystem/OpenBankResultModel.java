/*
 * Response pairing a post_url with an OpenBankResultAutoModel autoMap that holds the
 * account-opening form fields.
 */
package com.dorsadex.jjs.model.bankSystem;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 发送短信验证码接口接受Modle
 * 开户接口 传递参数格式AutoModel
 * 跟上层接口配合
 */
public class OpenBankResultModel extends BaseResponse {
    public String post_url; //跳转请求路径

    public OpenBankResultAutoModel autoMap;
}

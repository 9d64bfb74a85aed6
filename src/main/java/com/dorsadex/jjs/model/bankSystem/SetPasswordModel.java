/*
 * Response pairing a post_url with a SetPasswordAutoModel autoMap of password-setting form fields.
 */
package com.dorsadex.jjs.model.bankSystem;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 进行网页设置密码设置表单
 */
public class SetPasswordModel extends BaseResponse {

    public String post_url; //跳转请求路径

    public SetPasswordAutoModel autoMap;
}

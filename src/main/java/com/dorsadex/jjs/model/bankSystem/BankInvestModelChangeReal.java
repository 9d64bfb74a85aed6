/*
 * Response pairing a post_url with a BankInvestChangeRealAutoModel autoMap that holds the
 * debt-transfer investment form fields.
 */
package com.dorsadex.jjs.model.bankSystem;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 债权转让投资及显示界面
 */
public class BankInvestModelChangeReal extends BaseResponse {
    public String post_url; //跳转请求路径

    public BankInvestChangeRealAutoModel autoMap;
}

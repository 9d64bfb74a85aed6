/*
 * Response holding one computed interest value as a string.
 */
package com.dorsadex.jjs.model.changeReal;

import com.dorsadex.jjs.model.BaseResponse;

public class ChangeInterest extends BaseResponse {
    public String invest_interest;//计算收益
}

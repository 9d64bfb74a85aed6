/*
 * Extends BaseResponse with a single string field, cardFreeAmount, and no logic.
 */
package com.dorsadex.jjs.model;

public class UserableJJBMoble extends BaseResponse {
    public String cardFreeAmount;

}

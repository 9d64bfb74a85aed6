/*
 * Carries a single reward_rate value, kept as a string rather than a number.
 */
package com.dorsadex.jjs.model;

/**
 * 条目模型<br/>
 */
public class IncreatePrecent extends BaseResponse {

    public String reward_rate;
}

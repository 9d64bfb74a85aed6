/*
 * Response model for one plan on the home list; every field is a String except amountPercent.
 */
package com.dorsadex.jjs.jxplan.entity;

import com.dorsadex.jjs.model.BaseResponse;

public class JxPlanHomeEntity extends BaseResponse {
    public String nstatus;
    public String surAmount;// 金额
    public String apr;
    public String daysBorrow; // days
    /**
     * Passed as the "deptsId" extra when a home entry is tapped.
     */
    public String deptsId;
    public Double amountPercent;
    public String caption;// 标名
}

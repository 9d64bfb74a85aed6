/*
 * Response naming one payment type by id and display name.
 */
package com.dorsadex.jjs.model;

public class ModeRepayment extends BaseResponse{
    public String paytype_id;//    ": "8",
    public String pay_name;//    ": "等本等息"
}

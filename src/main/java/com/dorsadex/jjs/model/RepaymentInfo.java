/*
 * Adds eight strings to BaseResponse; amount, interest and is_paid need parsing before arithmetic
 * or tests.
 */
package com.dorsadex.jjs.model;

public class RepaymentInfo extends BaseResponse {


    public String caption;
    public String term_total;
    public String amount;
    public String invest_type;
    public String interest;
    public String term;
    public String advance_flag;
    public String is_paid;
}

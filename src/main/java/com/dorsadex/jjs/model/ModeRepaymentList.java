/*
 * Response with a paymentTypeList of ModeRepayment items, which starts empty.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class ModeRepaymentList extends BaseResponse{
    public ArrayList<ModeRepayment> paymentTypeList = new ArrayList<ModeRepayment>();
}

package com.dorsadex.jjs.httpService;

import android.content.Context;

/**
 * Fields of a team request. Callers set the ones they need before ParamAdapter.getParam; fields
 * left null are not sent.
 */
public class ReqOperate {

    Context context;

    public String userId;
    public String subCoopId;
    public String page;
    public String operate_code;
    public String operate_userId;
    public String exchange_id;
    public String mobile;
    public String info_content;
    public String coupon_id;

    public ReqOperate(Context context) {
        this.context = context;
    }
}

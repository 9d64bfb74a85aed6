package com.dorsadex.jjs.httpService;

import com.dorsadex.jjs.api.ParamsFactory;

import java.util.Map;

/**
 * Turns a ReqOperate into the parameters of a team request: the common params (session,
 * signature, device) plus every field of the ReqOperate that is set.
 */
public class ParamAdapter {

    public static Map<String, String> getParam(ReqOperate reqOperate) {
        Map<String, String> params = ParamsFactory.buildCommonParams(reqOperate.context).getMap();
        put(params, "userId", reqOperate.userId);
        put(params, "subCoopId", reqOperate.subCoopId);
        put(params, "page", reqOperate.page);
        put(params, "operate_code", reqOperate.operate_code);
        put(params, "operate_userId", reqOperate.operate_userId);
        put(params, "exchange_id", reqOperate.exchange_id);
        put(params, "mobile", reqOperate.mobile);
        put(params, "info_content", reqOperate.info_content);
        put(params, "coupon_id", reqOperate.coupon_id);
        return params;
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}

/*
 * Pairs two nested models, a StyleTyleBottom and a StyleTyleTop, on top of BaseResponse. Neither
 * field has an initializer, so both start null and callers must check them before use.
 */
package com.dorsadex.jjs.model;

public class InvestStyle1 extends BaseResponse {


    /**
     * recommendProduct : [{"title":"新手标","amount":"5000","rate":"25.00","borrowClassName":["新手专项","债权转让"],"borrowDuration":"1","reward_rate":"25","pastDue":"0"},{"title":"新手标","amount":"5000","rate":"25.00","borrowClassName":["新手专项","债权转让"],"borrowDuration":"1","reward_rate":"25","pastDue":"0"},{"title":"新手标","amount":"5000","rate":"25.00","borrowClassName":["新手专项","债权转让"],"borrowDuration":"1","reward_rate":"25","pastDue":"0"}]
     * resultmap : {"dic_id":"21","class_name":"新手","itro":"淑妃淑妃","class_id":"11"}
     */

    public StyleTyleBottom recommendProduct;
    public StyleTyleTop resultmap;

}

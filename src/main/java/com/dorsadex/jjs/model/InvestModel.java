/*
 * Holds one payout group: an interest string, a DateModel time, a caption and a TermModel list
 * that starts empty.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class InvestModel extends BaseResponse {
    // 利息<br/>
    public String interest;
    // 集合日期<br/>
    public DateModel pay_time;
    //名称<br/>
    public String caption;
    //详细集合
    public ArrayList<TermModel> infoList = new ArrayList<TermModel>();
}

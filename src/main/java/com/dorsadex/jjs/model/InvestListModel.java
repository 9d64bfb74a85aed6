/*
 * Wraps a list of InvestModel entries that starts empty rather than null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class InvestListModel extends BaseResponse {
    /**
     * 投资回报时间集合<br/>
     */
    public ArrayList<InvestModel> investList = new ArrayList<InvestModel>();


}

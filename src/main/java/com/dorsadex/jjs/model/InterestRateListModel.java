package com.dorsadex.jjs.model;

import java.util.ArrayList;

/**
 * 我的加息券条目List<br/>
 */
public class InterestRateListModel extends BaseResponse {
    /**
     * Starts as an empty list, not null, until a response fills it.
     */
    public ArrayList<AddInterest> interestRateList = new ArrayList<AddInterest>();
}

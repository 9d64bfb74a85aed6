/*
 * Response that wraps a list of UserMoney account log entries.
 */
package com.dorsadex.jjs.model.bankSystem;

import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.UserMoney;

import java.util.ArrayList;

public class UserMoneyDetailList extends BaseResponse {
    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<UserMoney> accountLogList = new ArrayList<>();
}

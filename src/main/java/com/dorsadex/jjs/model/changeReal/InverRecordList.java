/*
 * Response holding a transfer id and its InvestRecord entries, with the list started empty rather
 * than null.
 */
package com.dorsadex.jjs.model.changeReal;

import com.dorsadex.jjs.model.BaseResponse;

import java.util.ArrayList;

public class InverRecordList extends BaseResponse {
    public String transfer_id;//转让id
    public ArrayList<InvestRecord> invest_list = new ArrayList<>();//投资记录
}

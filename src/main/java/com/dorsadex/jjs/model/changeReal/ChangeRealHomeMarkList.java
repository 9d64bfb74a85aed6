/*
 * Response wrapping a list of ChangeRealMark debt-transfer entries, started empty rather than
 * null.
 */
package com.dorsadex.jjs.model.changeReal;

import com.dorsadex.jjs.model.BaseResponse;

import java.util.ArrayList;

public class ChangeRealHomeMarkList extends BaseResponse {
    public ArrayList<ChangeRealMark> transfer_list = new ArrayList<>();//标的列表
}

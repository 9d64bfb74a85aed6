/*
 * Response holding three ChangeRealTransferModel lists, one for each debt-transfer state.
 */
package com.dorsadex.jjs.model.changeReal;

import com.dorsadex.jjs.model.BaseResponse;

import java.util.ArrayList;

public  class ChangeRealLists extends BaseResponse{
    /**
     * All three lists start empty rather than null and share one element type.
     */
    public ArrayList<ChangeRealTransferModel> cantransfer_list = new ArrayList<>();//可转让债权
    public ArrayList<ChangeRealTransferModel> transfering_list = new ArrayList<>();//可投债权
    public ArrayList<ChangeRealTransferModel> transfered_list = new ArrayList<>();//已投债权

}

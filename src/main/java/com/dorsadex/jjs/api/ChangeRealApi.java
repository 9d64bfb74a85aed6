/*
 * Wraps the transfer-market endpoints as static request helpers. Each method starts from the
 * common parameter set ParamsFactory builds for the given Context, adds a userId and its own
 * endpoint-specific keys, then hands everything to RequestManager.post with an endpoint URL, a
 * response model class and the caller's callback. The userId comes from UserSession in every
 * method except the home list, which takes it as an argument. No method returns a value or keeps
 * state, so results reach the caller only through the callback, and every value is sent as the
 * String it was given, without parsing or range checks.
 */
package com.dorsadex.jjs.api;

import android.content.Context;
import android.util.Log;

import com.dorsadex.jjs.net.RequestParams;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.ChangeMoneyCenterList;
import com.dorsadex.jjs.model.bankSystem.BankInvestModelChangeReal;
import com.dorsadex.jjs.model.changeReal.ChangeFontUIModel;
import com.dorsadex.jjs.model.changeReal.ChangeInterest;
import com.dorsadex.jjs.model.changeReal.ChangeRealCacluteModel;
import com.dorsadex.jjs.model.changeReal.ChangeRealDetailMark;
import com.dorsadex.jjs.model.changeReal.ChangeRealHomeMarkList;
import com.dorsadex.jjs.model.changeReal.ChangeRealLists;
import com.dorsadex.jjs.model.changeReal.CountChange;
import com.dorsadex.jjs.model.changeReal.DoInvestChangeUI;
import com.dorsadex.jjs.model.changeReal.InverRecordList;

public class ChangeRealApi {

    /*
     * 	软转让 - 首页列表，按期限和收益筛选
     */
    public static void getChangeRealHomeMarkList(Context context, RequestManager.ResponseCallback responseCallback, String userId, String condition_duration,
                                                 String condition_earn, String page){
        RequestParams params = ParamsFactory.buildCommonParams(context);
        // Here the user id comes from the caller rather than UserSession, so the caller decides
        // which id is sent.
        params.put("userId", userId);
        params.put("condition_duration", condition_duration);
        params.put("condition_earn", condition_earn);
        params.put("page", page);
        // The third argument is true only in this request; every other method in this class passes
        // false, so whatever RequestManager ties to that flag applies to the home list alone.
        RequestManager.post(ApiUrls.transferIndexUrl,params,true, ChangeRealHomeMarkList.class,responseCallback);
    }

    /*
                * 	软转让 - 转让用户投资记录
          *
             * transfer_id: 转让ID
          *   page: 分页
         */
    public static void getInverRecordList(Context context, RequestManager.ResponseCallback callback, String transferId, String page) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        // The id is read from UserSession at call time, so a request made after the session
        // changes carries the new id.
        params.put("userId", UserSession.getUserId(context));
        params.put("transfer_id", transferId);
        // The page value is forwarded as the caller's string, so moving to the next page is
        // entirely up to the caller.
        params.put("page", page);
        RequestManager.post(ApiUrls.transferInvestListCopyUrl, params, false,
                InverRecordList.class, callback);
    }

    /*
   * 	软转让 - 根据不同类型显示列表
     *
        * url: 列表地址
     *   page: 分页
    */
    public static void getChangeRealLists(Context context, String url, String page,
                                          RequestManager.ResponseCallback callback) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        params.put("page", page);
        // The URL is supplied by the caller, so this one method serves every list variant that
        // accepts userId and page and whose response is read as ChangeRealLists.
        RequestManager.post(url, params, false,
                ChangeRealLists.class, callback);
    }

    /*
    * 	软转让 - 取消转让
      *
         * transfer_id
     *
    */
    public static void getTransferBaseResponse(Context context, String transferId,
                                               RequestManager.ResponseCallback callback) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        params.put("transfer_id", transferId);
        // The result type is the generic BaseResponse rather than a transfer model, so refreshed
        // transfer data has to be fetched with another call.
        RequestManager.post(ApiUrls.transferTransferCancelUrl, params, false,
                BaseResponse.class, callback);
    }

    /*
    * 	软转让 - 发起转让UI
     *
     *invest_id: 出借标ID
     *
     */
    public static void getChangeFontUI(Context context, String invest_id
            , RequestManager.ResponseCallback callback) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        params.put("invest_id", invest_id);
        RequestManager.post(ApiUrls.transferTransferUiUrl, params, false,
                ChangeFontUIModel.class, callback);
    }

    /*
      * 	软转让 -
       *
     *invest_id: 出借标ID
     *  transfer_price: 转让价格
     */
    public static void getCountChange(Context context, String invest_id, String transfer_price
            , RequestManager.ResponseCallback callback) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        params.put("invest_id", invest_id);
        params.put("transfer_price", transfer_price);
        // Sends the same invest_id and transfer_price keys as changeTransferPrice; the two differ
        // only in endpoint and response model, so a key rename in one does not carry over to the
        // other.
        RequestManager.post(ApiUrls.transferTransferDataUrl, params, false,
                CountChange.class, callback);
    }


    /*
      * 	软转让 -
       *
          * transfer_id
      *
     */
    public static void getChangeRealDetailMark(Context context,String transferId
            , RequestManager.ResponseCallback callback) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        params.put("transfer_id", transferId);
        RequestManager.post(ApiUrls.transferDetailUrl, params, false,
                ChangeRealDetailMark.class, callback);
    }



    /*
      * 	软转让 -
       *
     *invest_id: 出借标ID
     *  transfer_price: 转让价格
     */
    public static void changeTransferPrice(Context context, String investId, String price
            , RequestManager.ResponseCallback callback
    ) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        params.put("invest_id", investId);
        params.put("transfer_price", price);
        // Same parameter set as getCountChange, but posted to transferSaveTransferUrl with only a
        // BaseResponse expected back.
        RequestManager.post(ApiUrls.transferSaveTransferUrl, params, false,
                BaseResponse.class, callback);
    }


    /*
      * 	软转让
       *
     *transfer_id: 转让ID
     *
     */
    public static void getDoInvestChangeUI(Context context, String transferId,
                                           RequestManager.ResponseCallback callback
) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        params.put("transfer_id", transferId);
        // The function key is fixed to the string "2" for this call, and no other method in this
        // class sets it.
        params.put("function", "2");
        // Writes the full request parameter set, user id included, to the debug log under the tag
        // Network_ResponseData before the request is posted.
        Log.d("Network_ResponseData",params.toString());
        RequestManager.post(ApiUrls.transferConfirmUiUrl, params, false,
                DoInvestChangeUI.class, callback);
    }



    /*
      * 	软转让 -
       *
     *transfer_id: 转让ID
     *  invest_amount: 出借金额
     */
    public static void getChangeInterest(Context context, String transferId, String invest_amount
            , RequestManager.ResponseCallback callback){
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        params.put("transfer_id", transferId);
        params.put("invest_amount", invest_amount);
        // getChangeInterest, getBankInvestModelChangeReal and getChangeRealCaclute build identical
        // parameters, userId, transfer_id and invest_amount, and differ only in URL and response
        // model, so renaming a key in one leaves the other two unchanged.
        RequestManager.post(ApiUrls.transferInvestInterestUrl, params, false,
                ChangeInterest.class, callback);
    }

    /*
      * 	软转让 - 购买
     *transfer_id: 转让ID
     *  invest_amount: 出借金额
     */
    public static void getBankInvestModelChangeReal(Context context, String transferId,String invest_amount
            , RequestManager.ResponseCallback callback){
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        params.put("transfer_id", transferId);
        params.put("invest_amount", invest_amount);
        // Of those three calls, this one posts to transferSaveInvestUrl and expects
        // BankInvestModelChangeReal back.
        RequestManager.post(ApiUrls.transferSaveInvestUrl, params, false,
                BankInvestModelChangeReal.class, callback);
    }
    /*
      * 	软转让 - 计算
       *
     *transfer_id: 转让ID
     *  invest_amount: 出借金额
     */
    public static void getChangeRealCaclute(Context context, String transferId, String invest_amount
            , RequestManager.ResponseCallback callback){
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        params.put("transfer_id", transferId);
        params.put("invest_amount", invest_amount);
        RequestManager.post(ApiUrls.transferProfitByInvestTransferUrl, params, false,
                ChangeRealCacluteModel.class, callback);
    }

    /*
          * 	软转让 - 首页的Detail列表
           *
         *transfer_id: 转让ID
         *  page: 分页
         */
    public static void getChangeMoneyCenterList(Context context, String transferId, String page
            , RequestManager.ResponseCallback callback){
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        params.put("transfer_id", transferId);
        // Pairs transfer_id with page, so a caller paging through this list resends the same
        // transfer id with each page value.
        params.put("page", page);
        RequestManager.post(ApiUrls.transferTransferDetailListUrl, params, false,
                ChangeMoneyCenterList.class, callback);
    }
}

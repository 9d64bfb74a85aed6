/*
 * Builds the parameter set for each backend call and hands it to RequestManager, which sends it
 * and delivers the response, parsed into the model class passed alongside, to the caller's
 * ResponseCallback. Every request starts from ParamsFactory.buildCommonParams(context) and then
 * adds its own keys. The home feed, the tab header and the first page of a finance list go through
 * postCached with a named cache slot, and every other request uses plain post. The class also
 * holds two static values shared with the rest of the app: the isLoading flag and the offset that
 * turns the device clock into server time.
 */
package com.dorsadex.jjs.api;

import android.content.Context;
import android.util.Log;

import com.dorsadex.jjs.api.RequestManager.ResponseCallback;
import com.dorsadex.jjs.net.RequestParams;
import com.dorsadex.jjs.model.AgreeGiveIntrist;
import com.dorsadex.jjs.model.BorrowList;
import com.dorsadex.jjs.model.ContractListEntity;
import com.dorsadex.jjs.model.ExpectedInCome;
import com.dorsadex.jjs.model.FullCutModelList;
import com.dorsadex.jjs.model.HeaderGuideList;
import com.dorsadex.jjs.model.ImgFile;
import com.dorsadex.jjs.model.InterestRateListModel;
import com.dorsadex.jjs.model.InvestList;
import com.dorsadex.jjs.model.Mark;
import com.dorsadex.jjs.model.MarkList;
import com.dorsadex.jjs.model.PlatFormResponse;
import com.dorsadex.jjs.model.QuitTeamBean;
import com.dorsadex.jjs.model.RegistList;
import com.dorsadex.jjs.model.deleteMemberMes;
import com.standard.kit.text.TextUtil;

public class UserNetRequests {

    /**
     * The "function" key is added only when functionId is non-empty, so a null or empty id sends
     * only userId. The response is parsed as Mark and cached under the fixed key "homeRecommand",
     * which does not include userId.
     */
    public static void requestHomeRecommend(Context context, ResponseCallback callback, String userId, String functionId) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", userId);
        if (!TextUtil.isEmpty(functionId)) {
            params.put("function", functionId);
        }
        RequestManager.postCached(ApiUrls.frontIndexUrl, params, true, Mark.class, callback, true, "homeRecommand");
    }


    /**
     * userId comes from the stored session, not from a parameter, so a caller cannot ask for
     * another user's list.
     */
    public static void requestFinanceList(Context context, ResponseCallback callback, String classId, String page) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("class_id", classId);
        params.put("userId", UserSession.getUserId(context));
        params.put("page", page);

        // Only page "1" is cached, in a slot per class: classId "3" with page "1" uses the key
        // "FinaceList3", and page "2" is sent uncached. Comparing "1".equals(page) handles a null
        // page, which takes the uncached branch.
        if ("1".equals(page)) {
            RequestManager.postCached(ApiUrls.frontBorrowListUrl, params, false, MarkList.class, callback, true, "FinaceList" + classId);
        } else {
            RequestManager.post(ApiUrls.frontBorrowListUrl, params, false, MarkList.class, callback);
        }
        // Clears the shared flag once the request has been handed to RequestManager.
        isLoading = false;
    }

    public static void requestWorkListTab(Context context, ResponseCallback callback) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        RequestManager.postCached(ApiUrls.frontInitHeadUrl, params, true, HeaderGuideList.class, callback, true, "WorkListTab");
    }

    /**
     * Asks for the detail of one product, picked by borrowId together with btransferId, and parses
     * the response as Mark.
     */
    public static void requestBorrowTransfer(Context context, ResponseCallback callback, String borrowId, String btransferId) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.putParam("borrowId", borrowId);
        params.putParam("btransferId", btransferId);
        RequestManager.post(ApiUrls.frontDetailUrl, params, true, Mark.class, callback);
    }

    /**
     * Uses the same borrowId as requestBorrowTransfer but a different endpoint, and parses the
     * response as BorrowList.
     */
    public static void requestBorrowList(Context context, ResponseCallback callback, String borrowId, String functionId) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.putParam("borrowId", borrowId);
        params.putParam("function", functionId);
        RequestManager.post(ApiUrls.frontDetailContextUrl, params, true, BorrowList.class, callback);
    }

    /**
     * Asks for one page of the investment records for a product, picked by the same borrowId and
     * btransferId pair used for its detail.
     */
    public static void requestInvestList(Context context, ResponseCallback callback, String borrowId, String page, String btransferId) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.putParam("borrowId", borrowId);
        params.putParam("page", page);
        params.putParam("btransferId", btransferId);
        RequestManager.post(ApiUrls.frontInvestListUrl, params, true, InvestList.class, callback);
    }


    /**
     * productId is sent under the key "borrowId", and "function" is always "1". The parameter set
     * is written to the log before the request is sent.
     */
    public static void requestMarkForUser(Context context, ResponseCallback callback,
                                          String productId, String userId, String btransferId) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.putParam("borrowId", productId);
        params.putParam("userId", userId);
        params.putParam("function", "1");
        params.putParam("btransferId", btransferId);
        Log.e("Network_ResponseData", params.toString());
        RequestManager.post(ApiUrls.v20InvestUiUrl, params, true, Mark.class, callback);
    }

    public static void requestBorrowImages(Context context, ResponseCallback callback, String productId, String userId) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.putParam("borrowId", productId);
        params.putParam("userId", userId);
        RequestManager.post(ApiUrls.frontDetailImageUrl, params, true, ImgFile.class, callback);
    }

    /**
     * Static flag shared across the app. In this file it is only ever cleared, by
     * requestFinanceList.
     */
    public static boolean isLoading;
    /**
     * Milliseconds to add to the device clock to get server time. It stays 0 until setServerTime
     * runs, so getServerTime returns the plain device time until then.
     */
    public static long serverTimeOffset;

    /**
     * For example, a device time of 1000 and an offset of 250 give 1250.
     */
    public static long getServerTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    /**
     * serverTime must be a decimal long in the same milliseconds-since-epoch scale as
     * System.currentTimeMillis. For example, a server value of "5000" read at device time 4800
     * stores an offset of 200. A null or non-numeric string throws NumberFormatException and
     * leaves the old offset in place.
     */
    public static void setServerTime(String serverTime) {
        serverTimeOffset = Long.parseLong(serverTime) - System.currentTimeMillis();
    }

    /**
     * Sends the product and the amount to the profit endpoint and parses the result as
     * ExpectedInCome.
     */
    public static void requestExpectedIncome(Context context, ResponseCallback callback, String borrowId, String amount) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.putParam("borrowId", borrowId);
        params.putParam("amount", amount);
        RequestManager.post(ApiUrls.frontProfitCalculatorUrl, params, false, ExpectedInCome.class, callback);
    }

    public static void requestPlatForm(Context context, ResponseCallback callback) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        RequestManager.post(ApiUrls.frontHeadPoolUrl, params, false, PlatFormResponse.class, callback);
    }

    public static void requestExpectedIncomeWithRate(Context context, ResponseCallback callback, String borrowId, String amount, String interestRate) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.putParam("borrowId", borrowId);
        params.putParam("amount", amount);
        params.putParam("InterestRate", interestRate);
        RequestManager.post(ApiUrls.frontProfitCalculatorUrl, params, false, ExpectedInCome.class, callback);
    }

    /**
     * Sends the stored session userId, a fixed "function" of "1" and the page number.
     */
    public static void requestInterestRates(Context context, ResponseCallback callback, String page) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.putParam("userId", UserSession.getUserId(context));
        params.putParam("function", "1");
        params.putParam("page", page);
        RequestManager.post(ApiUrls.memberInterestRateListUrl, params, false, InterestRateListModel.class, callback);
    }

    /**
     * Like the other team requests below, this one sends the stored session userId along with the
     * one id it is given, here under "operate_id".
     */
    public static void requestDeleteMemberMessage(Context context, ResponseCallback callback, String operateId) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.putParam("userId", UserSession.getUserId(context));
        params.putParam("operate_id", operateId);
        RequestManager.post(ApiUrls.teamDeleteMemberUrl, params, false, deleteMemberMes.class, callback);
    }

    /**
     * exchangeId is sent under the key "exchange_id" and the response is parsed as
     * AgreeGiveIntrist.
     */
    public static void requestAgreeGiveInterest(Context context, ResponseCallback callback, String exchangeId) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.putParam("userId", UserSession.getUserId(context));
        params.putParam("exchange_id", exchangeId);
        RequestManager.post(ApiUrls.teamClaimCouponAgreeUrl, params, false, AgreeGiveIntrist.class, callback);
    }

    /**
     * teamId is sent under the key "team_id" and the response is parsed as QuitTeamBean.
     */
    public static void requestQuitTeam(Context context, ResponseCallback callback, String teamId) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.putParam("userId", UserSession.getUserId(context));
        params.putParam("team_id", teamId);
        RequestManager.post(ApiUrls.teamQuitTeamUrl, params, false, QuitTeamBean.class, callback);
    }


    /**
     * Sends only the common parameters, with no user or page keys.
     */
    public static void requestRegistList(Context context, ResponseCallback callback) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        RequestManager.post(ApiUrls.frontCanInvestListUrl, params, false, RegistList.class, callback);
    }

    /**
     * Uses the same borrowId and btransferId pair as requestInvestList but a different endpoint,
     * and parses the response as FullCutModelList.
     */
    public static void requestFullCutList(Context context, ResponseCallback callback, String borrowId, String page, String btransferId) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.putParam("borrowId", borrowId);
        params.putParam("btransferId", btransferId);
        params.putParam("page", page);
        RequestManager.post(ApiUrls.frontTicketListUrl, params, false, FullCutModelList.class, callback);
    }

    /**
     * The id is sent under the key "td_id".
     */
    public static void requestContractList(Context context, ResponseCallback callback, String id) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.putParam("td_id", id);
        RequestManager.post(ApiUrls.memberContractListUrl, params, false, ContractListEntity.class, callback);
    }

}

/*
 * Static builders for the plan feature's server requests. Each method starts from
 * ParamsFactory.buildCommonParams, adds the ids, page or amount it needs, and posts to one ApiUrls
 * endpoint through RequestManager. The call names the class the reply is parsed into and hands the
 * caller's callback on unchanged. No state is kept between calls, and requests tied to a user read
 * the id from UserSession each time. The class also exposes fourteen public policy link strings
 * that none of its methods read.
 */
package com.dorsadex.jjs.jxplan.manager;

import android.content.Context;
import android.util.Log;

import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.ParamsFactory;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.net.RequestParams;
import com.dorsadex.jjs.jxplan.entity.JxPlanCenterEntity;
import com.dorsadex.jjs.jxplan.entity.JxPlanHomeList;
import com.dorsadex.jjs.jxplan.entity.JxPlanMarkEntity;
import com.dorsadex.jjs.jxplan.entity.JxPlanUserHomeList;
import com.dorsadex.jjs.jxplan.entity.JxPlanUserMarkList;
import com.dorsadex.jjs.model.BorrowList;
import com.dorsadex.jjs.model.bankSystem.SetPasswordModel;

public class JxPlanManager {
    /**
     * These fields are public and non-final, so any code can reassign them.
     */
    public static String JX_PLAN_NET_POLICY_A = "http://www.nifa.org.cn/nifa/2955686/2955720/2957571/index.html";
    public static String JX_PLAN_NET_POLICY_B = "http://www.nifa.org.cn/nifa/2955686/2955720/2957586/index.html";
    public static String JX_PLAN_NET_POLICY_C = "http://www.nifa.org.cn/nifa/2955686/2955720/2957583/index.html";
    public static String JX_PLAN_NET_POLICY_D = "http://www.court.gov.cn/fabu-xiangqing-15146.html";
    public static String JX_PLAN_NET_POLICY_E = "http://www.cbrc.gov.cn/showFfjzDoc/E02EFF7A63564F8B9DF4ED2B3A736310.html";
    public static String JX_PLAN_NET_POLICY_F = "http://www.gov.cn/zhengce/content/2015-07/04/content_10002.htm";
    public static String JX_PLAN_NET_POLICY_G = "http://www.gov.cn/gongbao/content/2017/content_5181095.htm";
    public static String JX_PLAN_NET_POLICY_H = "http://finance.cnwest.com/content/2017-03/17/content_14599453.htm";
    public static String JX_PLAN_NET_POLICY_I = "http://www.cbrc.gov.cn/govView_C8D68D4C980A4410B9F4E21BA593B4F2.html";
    public static String JX_PLAN_NET_POLICY_J = "http://www.cbrc.gov.cn/govView_4201EF03472544038242EED1878597CB.html";
    public static String JX_PLAN_NET_POLICY_K = "http://www.gov.cn/gongbao/content/2000/content_60531.htm";
    public static String JX_PLAN_NET_POLICY_L = "http://www.gov.cn/gongbao/content/2013/content_2326559.htm";
    public static String JX_PLAN_NET_POLICY_M = "http://www.csrc.gov.cn/shanxi/xxfw/gfxwj/201505/t20150504_276133.htm";
    public static String JX_PLAN_NET_POLICY_N = "http://www.chinalaw.gov.cn/art/2007/3/20/art_14_181281.html";

    //精选计划马克首页数据
    public static void requestJxPlanHomeDatas(Context context, RequestManager.ResponseCallback callback, String page) {
        // Common parameters come first; the keys added below are put on top of them.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        // The user id is read from the session at call time, so the request reflects whoever is
        // logged in now.
        params.put("userId", UserSession.getUserId(context));
        params.put("page", page);
        // Every parameter, user id included, is written to the log at error level.
        Log.e("Network_ResponseData", params.toString());
        RequestManager.post(ApiUrls.vestSelectDeptsUrl, params, false, JxPlanHomeList.class, callback);
    }

    //精选计划马克详情
    public static void requestJxPlanMarkDetail(Context context, RequestManager.ResponseCallback callback, String deptsId) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        // Only the deptsId is added here, with no user id.
        params.put("deptsId", deptsId);
        Log.e("Network_ResponseData", params.toString());
        RequestManager.post(ApiUrls.vestGetDeptsDetailUrl, params, false, JxPlanMarkEntity.class, callback);
    }

    //精选计划购买结果页
    public static void requestJxPlanInvestResult(Context context, RequestManager.ResponseCallback callback,String deptsId,String amount) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        params.put("amount", amount);
        params.put("deptsId",deptsId);
        Log.e("Network_ResponseData", params.toString());
        // The reply is parsed into JxPlanMarkEntity, the same class the detail request uses.
        RequestManager.post(ApiUrls.vestInvestDeptsUrl, params, false, JxPlanMarkEntity.class, callback);
    }

    //精选计划用户主页
    public static void requestJxPlanUserHomeDatas(Context context, RequestManager.ResponseCallback callback, String type, String page) {
        // type and page arrive as strings; the fragment builds them from its ints with string
        // concatenation, e.g. 1 becomes "1".
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        params.put("page", page);
        Log.e("Network_ResponseData", params.toString());
        // Only the exact string "1" picks the first endpoint; "2" or any other value goes to the
        // second, and a null type throws NullPointerException.
        if (type.equals("1"))//待匹配
            RequestManager.post(ApiUrls.vestUnmatchedUrl, params, false, JxPlanUserHomeList.class, callback);
        else//已匹配
            RequestManager.post(ApiUrls.vestMatchesUrl, params, false, JxPlanUserHomeList.class, callback);
    }

    //精选计划查看全部资产
    public static void requestJxPlanCheckAllBorrow(Context context, RequestManager.ResponseCallback callback, String deptsId, String page) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        params.put("deptsId", deptsId);
        // page is sent as the caller's string unchanged, with no check that it is a number or at
        // least 1.
        params.put("page", page);
        Log.e("Network_ResponseData", params.toString());
        RequestManager.post(ApiUrls.vestGetBorrowUrl, params, false, JxPlanUserMarkList.class, callback);
    }

    //精选计划查看全部借款人详情
    public static void requestJxPlanCheckBorrowerDetail(Context context, RequestManager.ResponseCallback callback, String borrowId) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("borrowId", borrowId);
        Log.e("Network_ResponseData", params.toString());
        // The borrower detail is parsed into the general BorrowList model rather than a
        // plan-specific entity.
        RequestManager.post(ApiUrls.vestBorrowDetailUrl, params, false, BorrowList.class, callback);
    }

    /*精选计划个人中心页面*/
    public static void requestJxPlanCenterData(Context context, RequestManager.ResponseCallback callback){
        // Only the common parameters are sent, with no user id or page.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        Log.e("Network_ResponseData", params.toString());
        RequestManager.post(ApiUrls.vestCenterUrl, params, false, JxPlanCenterEntity.class, callback);
    }

    /*自动投标协议授权*/
    public static void requestAutoBidAgreement(Context context, RequestManager.ResponseCallback callback){
        RequestParams params = ParamsFactory.buildCommonParams(context);
        // Unlike the other requests, this one writes nothing to the log and parses the reply into
        // SetPasswordModel.
        RequestManager.post(ApiUrls.autoAutoBidAuthActionUrl, params, false, SetPasswordModel.class, callback);
    }


}

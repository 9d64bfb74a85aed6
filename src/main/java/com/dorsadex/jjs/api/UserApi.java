/*
 * Wraps every server endpoint used by the user, investment, sign-in, team, address and auto-bid
 * screens in a static method that builds a request and hands it to RequestManager. Each method
 * starts from ParamsFactory.buildCommonParams(context) and adds its own named fields. It then
 * calls RequestManager.post or get with a URL from ApiUrls, a boolean flag, the model class the
 * reply is parsed into, and the caller's callback. No method keeps state or returns a value, so
 * results reach the caller only through the ResponseCallback. Some methods take the user id as an
 * argument, while others read it from UserSession at call time.
 */
package com.dorsadex.jjs.api;

import android.content.Context;
import android.util.Log;

import com.dorsadex.jjs.net.RequestParams;
import com.dorsadex.jjs.model.ActivityListModel;
import com.dorsadex.jjs.model.AdImgList;
import com.dorsadex.jjs.model.AliveRedbox;
import com.dorsadex.jjs.model.ApplyJoinModel;
import com.dorsadex.jjs.model.AutoBidBorrowTypeList;
import com.dorsadex.jjs.model.AutoBidEditEntity;
import com.dorsadex.jjs.model.AutoBidEntity;
import com.dorsadex.jjs.model.AutoBidJXQList;
import com.dorsadex.jjs.model.BalanceModel;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.CaculateModel;
import com.dorsadex.jjs.model.CommdityList;
import com.dorsadex.jjs.model.DynamicAgreeModel;
import com.dorsadex.jjs.model.EveryDayList;
import com.dorsadex.jjs.model.ExpectedEarning;
import com.dorsadex.jjs.model.FindFriendsModel;
import com.dorsadex.jjs.model.FloatViewModel;
import com.dorsadex.jjs.model.FullCutModelList;
import com.dorsadex.jjs.model.GetMemberModel;
import com.dorsadex.jjs.model.GetTaskRewardModel;
import com.dorsadex.jjs.model.HelpSignModel;
import com.dorsadex.jjs.model.InvestListModel;
import com.dorsadex.jjs.model.InvestResultModel;
import com.dorsadex.jjs.model.InvestRewardListModel;
import com.dorsadex.jjs.model.InvestStyle1;
import com.dorsadex.jjs.model.InvestStyle2List;
import com.dorsadex.jjs.model.LeaderChangeModel;
import com.dorsadex.jjs.model.MarkList;
import com.dorsadex.jjs.model.MemberIndex;
import com.dorsadex.jjs.model.MessageList;
import com.dorsadex.jjs.model.MessageModelList;
import com.dorsadex.jjs.model.MobileInvestModel;
import com.dorsadex.jjs.model.ModeRepaymentList;
import com.dorsadex.jjs.model.MonthPayModel;
import com.dorsadex.jjs.model.NumberPeople;
import com.dorsadex.jjs.model.OpenUniteBankList;
import com.dorsadex.jjs.model.PayBackListModel;
import com.dorsadex.jjs.model.PersonInfoModel;
import com.dorsadex.jjs.model.RepaymentInfoModel;
import com.dorsadex.jjs.model.SavePersonInfoModel;
import com.dorsadex.jjs.model.SearchTeamModel;
import com.dorsadex.jjs.model.ShowPhone;
import com.dorsadex.jjs.model.SignCalenderModel;
import com.dorsadex.jjs.model.SignDetail;
import com.dorsadex.jjs.model.SignFirstPageModel;
import com.dorsadex.jjs.model.SignInModel;
import com.dorsadex.jjs.model.TaskDynamicModel;
import com.dorsadex.jjs.model.TeamDeleteModel;
import com.dorsadex.jjs.model.TeamDynamicModel;
import com.dorsadex.jjs.model.TeamLeadingModel;
import com.dorsadex.jjs.model.TeamMessageModel;
import com.dorsadex.jjs.model.TeamSaveMessageModel;
import com.dorsadex.jjs.model.TypeListModel;
import com.dorsadex.jjs.model.UserAddressList;
import com.dorsadex.jjs.model.UserInvestList;
import com.dorsadex.jjs.model.UserLoginModel;
import com.dorsadex.jjs.model.UserMoneyList;
import com.dorsadex.jjs.model.UserRegistModel;
import com.dorsadex.jjs.model.VersionUpdateModel;
import com.dorsadex.jjs.model.bankSystem.SetPasswordModel;
import com.standard.kit.text.TextUtil;

/**
 * Holds no fields and only static methods. RequestManager, ParamsFactory, ApiUrls, UserSession and
 * AccountInfoResponse are used without imports, so by Java's rules they come from this same
 * package. Beyond its arguments, a call reads only what buildCommonParams and, where used,
 * UserSession supply.
 */
public class UserApi {

    /**
     * 我的账单列表
     */
    public static void getUserMoneyList(Context context, RequestManager.ResponseCallback responseCallback, String userId,
                                        String page, String logtype_id, String bank_type) {

        // All four filters go through unchecked. Deciding what an empty page, logtype_id or
        // bank_type means is therefore left to the caller and the server.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", userId);
        params.put("page", page);
        params.put("logtype_id", logtype_id);
        params.put("bank_type", bank_type);
        // Posts to the v20 account-log URL. The reply is parsed into UserMoneyList before it
        // reaches responseCallback.
        RequestManager.post(ApiUrls.v20MemberAccountLogUrl, params, true,
                UserMoneyList.class, responseCallback);
    }

    /**
     * 近期投资列表
     */
    public static void getUserInvestList(Context context, RequestManager.ResponseCallback responseCallback, String userId,
                                         String page, String proId, String classId, String tranId,
                                         String function, String tranType) {

        // The camel-case arguments are renamed to the server's snake_case keys: proId becomes
        // pro_id, classId becomes class_id, tranId becomes tran_id and tranType becomes tran_type.
        // A new filter must be added under the key the endpoint expects, not under its Java name.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", userId);
        params.put("page", page);
        params.put("pro_id", proId);
        params.put("class_id", classId);
        params.put("tran_id", tranId);
        params.put("function", function);
        params.put("tran_type", tranType);
        // The reply is parsed as UserInvestList. getInvestList reaches a different URL with only
        // user and page and returns a different model.
        RequestManager.post(ApiUrls.memberInvestListUrl, params, true,
                UserInvestList.class, responseCallback);
    }


    /**
     * 申请注册时检验用户名、手机号
     * @param context 
     * @param responseCallback
     * @param userName 
     * @param mobile
     * @param function 方法标识
     */
    public static void checkUserName(Context context, RequestManager.ResponseCallback responseCallback,
               String userName, String mobile, String function) {

        // function tells the endpoint which check to run on userName and mobile. The reply type is
        // plain BaseResponse, so callers get no payload beyond what that class carries.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userName", userName);
        params.put("mobile", mobile);
        params.put("function", function);
        RequestManager.post(ApiUrls.frontCheckUserNameOrMobileUrl, params, true,
                BaseResponse.class, responseCallback);
    }

    /**
     * 发送验证码
     * @param context 
     * @param responseCallback
     * @param mobile
     * @param function 方法
     */
    public static void sendMobileCode(Context context, RequestManager.ResponseCallback responseCallback,
                                         String mobile, String function) {

        // Sends only the mobile number and function marker. The code that arrives by SMS is later
        // passed back as randomCode to register, verifyMobileCode or resetPassword.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("mobile", mobile);
        params.put("function", function);
        RequestManager.post(ApiUrls.frontSendSmsUrl, params, true,
                BaseResponse.class, responseCallback);
    }

    /**
     * [个人中心/消息列表] 获取消息列表
     * @param context 
     * @param responseCallback
     * @param userId
     */
    public static void getMessageList(Context context, RequestManager.ResponseCallback responseCallback,
                                         String userId, String page, String is_read) {

        // is_read and page are passed exactly as the caller gives them. The same call can fetch
        // different slices of the message list depending on those two values.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", userId);
        params.put("page", page);
        params.put("is_read", is_read);
        RequestManager.post(ApiUrls.memberMessageUrl, params, true,
                MessageList.class, responseCallback);
    }

    /**
     * [个人中心/消息列表]  阅读一封消息
     * @param context 
     * @param responseCallback
     * @param userId 
     * @param messageId
     */
    public static void readMessage(Context context, RequestManager.ResponseCallback responseCallback,
                                         String userId, String messageId) {

        // Sends userId and messageId only, and the reply is a BaseResponse. Any refreshed list has
        // to be fetched again with getMessageList.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", userId);
        params.put("messageId", messageId);
        RequestManager.post(ApiUrls.memberUpdateMessageUrl, params, true,
                BaseResponse.class, responseCallback);
    }

    /**
     * [个人中心-主页]资产管理
     * @param context 
     * @param responseCallback
     * @param userId
     */
    public static void getMemberIndex(Context context, RequestManager.ResponseCallback responseCallback, String userId) {

        // Unlike its neighbours, this uses RequestManager.get with the longer overload, which
        // takes an extra true and the tag "Usercenter". Those two trailing arguments belong only
        // to this call, so carry them over if the URL or verb here is changed.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", userId);
        RequestManager.get(ApiUrls.v20MemberIndexUrl, params, true, MemberIndex.class, responseCallback,true,"Usercenter");
    }

    /**
     * [个人中心-账户资产]账户 获取我的账户资产详情
     *
     * @param context
     * @param responseCallback
     * @param userId           用户id
     */
    public static void getAccountInfo(Context context, RequestManager.ResponseCallback responseCallback, String userId) {

        // The reply is parsed into AccountInfoResponse, which, unlike the other reply types, is
        // not imported from the model package.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", userId);
        RequestManager.post(ApiUrls.memberAssetsDetailUrl, params, true,
                AccountInfoResponse.class, responseCallback);
    }

    /**
     * [个人中心-我的投资]获取我的投资列表
     *
     * @param context
     * @param responseCallback
     * @param userId           用户id
     * @param page             页码
     */
    public static void getInvestList(Context context, RequestManager.ResponseCallback responseCallback, String userId, String page) {

        // Sends only user and page, with no pro_id or tran filters. The reply from the
        // total-detail URL is read as InvestListModel.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", userId);
        params.put("page", page);
        RequestManager.post(ApiUrls.memberTotalDetailUrl, params, true, InvestListModel.class, responseCallback);

    }

    /**
     * [登陆功能]
     *
     * @param context
     * @param mobile
     * @param password
     * @param responseCallback
     */
    public static void login(Context context, RequestManager.ResponseCallback responseCallback, String mobile, String password) {

        // The mobile argument is sent under the key userName, so the login endpoint receives the
        // phone number in its user-name field.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userName", mobile);
        params.put("password", password);
        // Only this method parses the reply as UserLoginModel, so any session data from login has
        // to be taken from that model in the callback.
        RequestManager.post(ApiUrls.v20MemberSaveLoginUrl, params, true, UserLoginModel.class, responseCallback);

    }

    /**
     * 修改密码
     * @param context
     * @param responseCallback
     * @param userId
     * @param oldPassword
     * @param password
     */
    public static void changePassword(Context context, RequestManager.ResponseCallback responseCallback,
                                      String userId, String oldPassword, String password) {

        // passwdRepeat is filled from the same password value, so the two fields always match in
        // this request. A mismatch between typed and retyped passwords has to be caught on the
        // screen before this call.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", userId);
        params.put("oldPassword", oldPassword);
        params.put("password", password);
        params.put("passwdRepeat", password);
        RequestManager.post(ApiUrls.memberSetNewPasswordUrl, params, true, BaseResponse.class, responseCallback);
    }

    /**
     * 注册功能
     * @param context
     * @param responseCallback
     * @param mobile
     * @param randomCode
     * @param password
     * @param nickName
     * @param unionCode
     */
    public static void register(Context context, RequestManager.ResponseCallback responseCallback,
                                String mobile, String randomCode, String password, String nickName, String unionCode) {

        // randomCode is the SMS code obtained through sendMobileCode. password is copied into
        // passwdRepeat, as in changePassword and resetPassword.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("mobile", mobile);
        params.put("randomCode", randomCode);
        params.put("password", password);
        params.put("passwdRepeat", password);
        // nickName and unionCode are optional. When TextUtil.isEmpty reports one empty, its key is
        // left out entirely rather than sent blank. Example: register(ctx, cb, m, c, p, "", "X")
        // sends unionCode=X and no nickName key.
        if (!TextUtil.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        if (!TextUtil.isEmpty(unionCode)) {
            params.put("unionCode", unionCode);
        }
        // Unlike the other registration-step calls, the reply here is parsed as UserRegistModel
        // rather than BaseResponse.
        RequestManager.post(ApiUrls.frontSaveRegisterUrl, params, true, UserRegistModel.class, responseCallback);

    }

    /**
     * First step of the forgotten-password flow: posts the mobile and SMS code to
     * frontForgetPwdOneUrl and gets a BaseResponse back. resetPassword sends the same mobile and
     * randomCode again, so the caller must keep both values between the two calls.
     */
    public static void verifyMobileCode(Context context, RequestManager.ResponseCallback responseCallback,
                                String mobile, String randomCode) {

        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("mobile", mobile);
        params.put("randomCode", randomCode);
        RequestManager.post(ApiUrls.frontForgetPwdOneUrl, params, true, BaseResponse.class, responseCallback);

    }

    /**
     * Second step of the forgotten-password flow. It repeats mobile and randomCode from
     * verifyMobileCode and adds the new password, which is copied into passwdRepeat like in the
     * other password methods.
     */
    public static void resetPassword(Context context, RequestManager.ResponseCallback responseCallback,
                                         String mobile, String randomCode, String password) {

        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("mobile", mobile);
        params.put("randomCode", randomCode);
        params.put("password", password);
        params.put("passwdRepeat", password);
        RequestManager.post(ApiUrls.frontForgetPwdUrl, params, true, BaseResponse.class, responseCallback);

    }

    /**
     * 根据用户id获取账户余额
     *
     * @param context
     * @param userId           用户id
     * @param responseCallback
     */
    public static void getBalance(Context context, RequestManager.ResponseCallback responseCallback, String userId) {

        // Only the caller's userId goes with the common params, and the reply is parsed as
        // BalanceModel.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", userId);
        RequestManager.post(ApiUrls.memberCurBalanceUrl, params, true, BalanceModel.class, responseCallback);
    }

    /**
     * 我的投资-各项类型数据
     *
     * @param context
     * @param responseCallback
     */
    public static void getTypeList(Context context, RequestManager.ResponseCallback responseCallback) {

        // Sends only the common params and no user id, so nothing in this request varies by user.
        // The reply is parsed as TypeListModel.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        RequestManager.post(ApiUrls.memberInvestHeadListUrl, params, true,
                TypeListModel.class, responseCallback);
    }

    /**
     * [个人中心/我的投资]获取还款计划
     *
     * @param context
     * @param responseCallback
     * @param userId           用户id
     * @param investId         投资id
     */
    public static void getPayBackList(Context context, RequestManager.ResponseCallback responseCallback, String userId, String investId) {

        // page is fixed at "1", so this always asks for the first page of the plan for investId.
        // No argument exists to request later pages.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", userId);
        params.put("investId", investId);
        params.put("page", "1");
        RequestManager.post(ApiUrls.memberRepaymentPlanUrl, params, true, PayBackListModel.class, responseCallback);

    }

    /**
     * 获取某个月的回款日历
     *
     * @param context
     * @param responseCallback
     * @param userId           用户id
     * @param nowDate          日期
     */
    public static void getMonthPay(Context context, RequestManager.ResponseCallback responseCallback, String userId, String nowDate) {

        // nowDate is passed as the caller formats it. getRepaymentInfo takes the same userId and
        // nowDate pair but reaches a different URL and returns RepaymentInfoModel instead of
        // MonthPayModel.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", userId);
        params.put("nowDate", nowDate);
        RequestManager.post(ApiUrls.memberRepaymentCalendarUrl, params, true, MonthPayModel.class, responseCallback);

    }

    /**
     * 获取回款日历的回款信息
     *
     * @param context
     * @param responseCallback
     * @param userId           用户id
     * @param nowDate          日期
     */
    public static void getRepaymentInfo(Context context, RequestManager.ResponseCallback responseCallback, String userId, String nowDate) {

        // Same two fields as getMonthPay, so the date the calendar screen used can be reused here
        // unchanged.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", userId);
        params.put("nowDate", nowDate);
        RequestManager.post(ApiUrls.memberRepaymentCalendarInfoUrl, params, true, RepaymentInfoModel.class, responseCallback);

    }

    /**
     * [红包]激活红包
     *
     * @param context
     * @param responseCallback
     * @param userId           用户id
     * @param code             激活码
     */
    public static void activateRedbox(Context context, RequestManager.ResponseCallback responseCallback, String userId, String code) {

        // The caller's code argument goes out under the key activatedCode, and the reply is parsed
        // as AliveRedbox.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", userId);
        params.put("activatedCode", code);
        RequestManager.post(ApiUrls.memberInterestActivateUrl, params, true, AliveRedbox.class, responseCallback);

    }

    /**
     * 获取用户个人信息
     *
     * @param context
     * @param responseCallback
     */
    public static void getPersonInfo(Context context, RequestManager.ResponseCallback responseCallback) {

        // Takes no user id argument. It reads the current id from UserSession when it runs, so the
        // request reflects whichever session is active at that moment.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        RequestManager.post(ApiUrls.memberPerInfoCollectUiUrl, params, true, PersonInfoModel.class, responseCallback);

    }

    /**
     * 保存头像
     *
     * @param context
     * @param responseCallback
     */
    public static void uploadAvatar(Context context, RequestManager.ResponseCallback responseCallback, byte[] picture) {

        // The image bytes are Base64-encoded with com.standard.kit's encoder and turned into a
        // String with the platform default charset. Base64 output is plain ASCII, so that charset
        // choice does not change the text. A 3000-byte image grows to about 4000 characters in the
        // file field.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("file",new String(com.standard.kit.base64.Base64.encodeBase64(picture)));
        // The encoded image travels through RequestManager.get, not post, and the reply is a plain
        // BaseResponse.
        RequestManager.get(ApiUrls.memberAddPhotoUrl, params, true, BaseResponse.class, responseCallback);

    }

    /**
     * 个人信息保存
     *
     * @param context
     * @param responseCallback
     */
    public static void savePersonInfo(Context context, RequestManager.ResponseCallback responseCallback,
                                      String sex, String birthday, String education, String married,
                                      String income, String district, String profession, String qq,
                                      String email, String address, String nick, String welcome) {

        RequestParams params = ParamsFactory.buildCommonParams(context);
        // Twelve profile fields are sent as given, with the user id from UserSession. nick goes
        // out as nick_name, the only key here that differs from its argument name. Unlike
        // register, nothing is dropped when empty, so every field is sent on each save.
        params.put("userId",UserSession.getUserId(context));
        params.put("sex",sex);
        params.put("birthday",birthday);
        params.put("education",education);
        params.put("married",married);
        params.put("income",income);
        params.put("district",district);
        params.put("profession",profession);
        params.put("qq",qq);
        params.put("email",email);
        params.put("address",address);
        params.put("nick_name",nick);
        params.put("welcome",welcome);
        // Sent through RequestManager.get like uploadAvatar. The reply is parsed as
        // SavePersonInfoModel.
        RequestManager.get(ApiUrls.memberPerInfoCollectUrl, params, true, SavePersonInfoModel.class, responseCallback);

    }

    /**
     * 获取公告列表
     *
     * @param context
     * @param responseCallback
     */
    public static void getNoticeList(Context context, RequestManager.ResponseCallback responseCallback,String page) {

        // Fetches the message-board list page by page for the session user, and the reply is
        // parsed as MessageModelList.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        params.put("page", page);
        RequestManager.get(ApiUrls.memberMessageBoardUiUrl, params, true, MessageModelList.class, responseCallback);

    }

    /**
     * 发送意见反馈
     *
     * @param context
     * @param responseCallback
     */
    public static void sendFeedback(Context context, RequestManager.ResponseCallback responseCallback,String content) {

        RequestParams params = ParamsFactory.buildCommonParams(context);
        // The feedback text is sent under the key context rather than content. The reply is read
        // with the same MessageModelList type as getNoticeList.
        params.put("userId", UserSession.getUserId(context));
        params.put("context", content);
        RequestManager.get(ApiUrls.memberSaveMessageBoardUrl, params, true, MessageModelList.class, responseCallback);

    }

    /**
     * 点击直接投标进行投资
     *
     * @param context
     * @param responseCallback
     */
    public static void bidBorrow(Context context, RequestManager.ResponseCallback responseCallback,
                                    String password, String borrowid) {

        // function is fixed at "2" and investAmount at "0", so only the borrow id and the password
        // vary between calls. The user id comes from UserSession.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        params.put("function", "2");
        params.put("borrowId", borrowid);
        params.put("password", password);
        params.put("investAmount", "0");
        RequestManager.get(ApiUrls.frontAjaxUrl, params, true, BaseResponse.class, responseCallback);

    }

    /**
     * 获取投标奖励详情
     *
     * @param context
     * @param responseCallback
     */
    public static void getInvestRewardList(Context context, RequestManager.ResponseCallback responseCallback,
                                 String borrowid) {

        // Asks for reward details of one borrowId for the session user, and the reply is parsed as
        // InvestRewardListModel.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        params.put("borrowId", borrowid);
        RequestManager.get(ApiUrls.frontInvestStatusUrl, params, true, InvestRewardListModel.class, responseCallback);

    }

    /**
     * 版本更新
     *
     * @param context
     * @param responseCallback
     */
    public static void checkVersionUpdate(Context context, RequestManager.ResponseCallback responseCallback) {

        RequestParams params = ParamsFactory.buildCommonParams(context);
        // The versionCode value is a hard-coded "302" and is not read from the installed package.
        // Nothing else in this method updates it, so the literal must be edited by hand whenever
        // the reported value should change.
        params.put("versionCode", "302");
        RequestManager.get(ApiUrls.frontIsVersionUrl, params, true, VersionUpdateModel.class, responseCallback);

    }

    /**
     * 上传推送id
     *
     * @param context
     * @param responseCallback
     */
    public static void uploadPushId(Context context,
                                    RequestManager.ResponseCallback responseCallback,
                                    String pushId) {

        RequestParams params = ParamsFactory.buildCommonParams(context);
        // The user id is added only when UserSession.isLoggedIn is true, so a push id can be
        // registered anonymously. A later call made after login will include the id.
        if (UserSession.isLoggedIn(context)) {
            params.put("userId", UserSession.getUserId(context));
        }
        params.put("pushId", pushId);
        // The reply is parsed with VersionUpdateModel, the same type checkVersionUpdate uses.
        RequestManager.get(ApiUrls.memberAppPushUrl, params, true, VersionUpdateModel.class, responseCallback);

    }

    /**
     * 分享完成回调
     * @param context
     * @param responseCallback
     * @param shareType
     */
    public static void recordShare(Context context,
                                    RequestManager.ResponseCallback responseCallback,
                                    String shareType) {

        RequestParams params = ParamsFactory.buildCommonParams(context);
        // Same logged-in check as uploadPushId, so a share reported without a session carries only
        // shareType.
        if (UserSession.isLoggedIn(context)) {
            params.put("userId", UserSession.getUserId(context));
        }
        params.put("shareType", shareType);
        RequestManager.get(ApiUrls.memberCallBackUrl, params, true, VersionUpdateModel.class, responseCallback);

    }

    /**
     * 个人中心-我的投资-商品列表
     *
     * @param context
     * @param responseCallback
     * @param userid
     * @param page
     */
    public static void getCommodityList(Context context, RequestManager.ResponseCallback responseCallback,
                                    String userid, String page) {

        // Posts the caller's userid and page to the product-invest list URL, and the reply is
        // parsed as CommdityList.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", userid);
        params.put("page", page);
        RequestManager.post(ApiUrls.memberProInvestListUrl, params, true, CommdityList.class, responseCallback);

    }

    /**
     * 首页图片数据
     *
     * @param context
     * @param responseCallback
     */
    public static void getAdImageList(Context context, RequestManager.ResponseCallback responseCallback) {

        // Needs no user data: only the common params are posted, and the reply is parsed as
        // AdImgList.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        RequestManager.post(ApiUrls.frontBootImageDivUrl, params, true, AdImgList.class, responseCallback);

    }

    /**
     * 个人中心活动图片数据
     *
     * @param context
     * @param responseCallback
     */
    public static void getActivityList(Context context, RequestManager.ResponseCallback responseCallback) {

        // Same shape as getAdImageList, but with a different URL and an ActivityListModel reply.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        RequestManager.post(ApiUrls.memberImageDivUrl, params, true, ActivityListModel.class, responseCallback);

    }

    //***********签到***********

    /**
     * 获取签到信息
     *
     * @param context
     * @param responseCallback
     */
    public static void getSignInStatus(Context context, RequestManager.ResponseCallback responseCallback) {

        // This and the next three sign-in methods read the user id from UserSession. This one
        // sends nothing else, and the reply is parsed as SignInModel.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        RequestManager.post(ApiUrls.memberSignInCheckNewUrl, params, true, SignInModel.class, responseCallback);

    }

    /**
     * 签到
     *
     * @param context
     * @param responseCallback
     */
    public static void signIn(Context context, RequestManager.ResponseCallback responseCallback, String date) {

        // date is passed through exactly as the caller formats it. signIn and getSignInStatus
        // share the SignInModel reply type, so one parsing path in the callback can handle both.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("date",date);
        RequestManager.post(ApiUrls.memberSignInNewUrl, params, true, SignInModel.class, responseCallback);

    }

    /**
     * 获取日历数据
     *
     * @param context
     * @param responseCallback
     */
    public static void getSignCalendar(Context context, RequestManager.ResponseCallback responseCallback,
                                       String date) {

        // Uses the same userId and date pair as signIn, but a different URL and a
        // SignCalenderModel reply.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("date",date);
        RequestManager.post(ApiUrls.memberSiginListUrl, params, true, SignCalenderModel.class, responseCallback);

    }

    /**
     * 获取签到明细
     *
     * @param context
     * @param responseCallback
     */
    public static void getSignDetail(Context context,
                                     RequestManager.ResponseCallback responseCallback,
                                     String page) {

        // Paged sign-in history for the session user, with the reply parsed as SignDetail.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("page",page);
        RequestManager.post(ApiUrls.memberShowSigninUrl, params, true, SignDetail.class, responseCallback);

    }

    //*************收益计算器***************

    /**
     * 收益计算器选项数据接口
     *
     * @param context
     * @param responseCallback
     */
    public static void calculateEarning(Context context, RequestManager.ResponseCallback responseCallback) {

        // calculateEarning and calculateInvest post to the same frontCalculatorUrl and differ only
        // by flag. "0" here asks for the option data, parsed as CaculateModel. "1" in
        // calculateInvest carries the figures, parsed as InvestResultModel.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("flag", "0");
        RequestManager.post(ApiUrls.frontCalculatorUrl, params, true, CaculateModel.class, responseCallback);

    }

    /**
     * 收益计算器投资数据接口
     *
     * @param context
     * @param responseCallback
     */
    public static void calculateInvest(Context context, RequestManager.ResponseCallback responseCallback,
                                       String paytypeId, String amount, String apr, String beginDate,
                                       String repaymentDay, String duration, String termId) {

        // paytypeId goes out as paytype_id, and the other six inputs keep their own names. All are
        // strings, so amount, apr and the dates are formatted by the caller; nothing here parses
        // or checks them.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("flag", "1");
        params.put("paytype_id", paytypeId);
        params.put("amount", amount);
        params.put("apr", apr);
        params.put("duration", duration);
        params.put("beginDate", beginDate);
        params.put("repaymentDay", repaymentDay);
        params.put("termId", termId);
        RequestManager.post(ApiUrls.frontCalculatorUrl, params, true, InvestResultModel.class, responseCallback);

    }

    /**
     * 任务
	     *获取团队头部接口数据---团队
     *
     */
    public static void getTeamLeading(Context mContext ,RequestManager.ResponseCallback responseCallback) {
        // From here on the team methods read userId from UserSession rather than from an argument.
        // This one sends nothing else, and the reply is parsed as TeamLeadingModel.
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        RequestManager.post(ApiUrls.teamIndexUrl, params, true, TeamLeadingModel.class, responseCallback);
    }
    /**
     * //获取团队动态   提醒列表
     *
     *
     */

    public static void  getTeamDynamic(Context context, RequestManager.ResponseCallback responseCallback, String page){
            // Paged team reminders for the session user, with the reply parsed as
            // TeamDynamicModel.
            RequestParams params = ParamsFactory.buildCommonParams(context);
            params.put("userId", UserSession.getUserId(context));
            params.put("page", page);
        RequestManager.post(ApiUrls.teamRemindUrl, params, true, TeamDynamicModel.class, responseCallback);
        // Logs only the URL, after the request is handed to RequestManager; the parameters are not
        // written.
        Log.e("requestDynamic", ApiUrls.teamRemindUrl);

    }
    /**
     * 团队信息
     */

    public static void getTeamMessage(Context context,RequestManager.ResponseCallback responseCallback){

        // Sends only the session user id, and the reply is parsed as TeamMessageModel.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        RequestManager.post(ApiUrls.teamGetTeamInfoUrl, params, true, TeamMessageModel.class,responseCallback);
    }


    /**
     * 保存团队信息
     */
    public static void saveTeamMessage(Context context,RequestManager.ResponseCallback responseCallback,String teamnuber,
                                       String teamName, String teamDetail){
        // The arguments map to team_id, team_name and team_slogan, so teamDetail is stored as the
        // slogan.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        String userId = UserSession.getUserId(context);
        Log.e("ID" ,UserSession.getUserId(context));
        params.put("userId",userId);
        params.put("team_id",teamnuber);
        params.put("team_name",teamName);
        params.put("team_slogan",teamDetail);
        // The reply is parsed as TeamSaveMessageModel and not BaseResponse, so the callback
        // receives that type.
        RequestManager.post(ApiUrls.teamSaveTeamInfoUrl,params,true,TeamSaveMessageModel.class,responseCallback);
        Log.e("requestSaveMessage",ApiUrls.teamSaveTeamInfoUrl);
    }

    //获取签到好友列表
    public static void getMemberInfo(Context context, RequestManager.ResponseCallback responseCallback){
        // Sends only the session user id to the team-members URL, and the reply is parsed as
        // GetMemberModel.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        RequestManager.post(ApiUrls.teamGetTeamMembersUrl,params,true, GetMemberModel.class,responseCallback);
    }
    //获取签到首页
    public static void getSignFirstPage(Context context, RequestManager.ResponseCallback responseCallback){

        // Sends only the session user id, and the reply is parsed as SignFirstPageModel.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        RequestManager.post(ApiUrls.teamSignIndexUrl,params,true,SignFirstPageModel.class,responseCallback);
    }


    //    为好友签到接口post 提交favour_userId
    public static void helpSign(Context context, RequestManager.ResponseCallback responseCallback,String favour_userId){
        // favour_userId names the other member, while userId is the session user making the
        // request; both travel in the same post.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("favour_userId",favour_userId);
        RequestManager.post(ApiUrls.teamFavourSignUrl,params,true, HelpSignModel.class,responseCallback);
    }

    //动态同意 post id  和动态id  userid
    public static void agreeDynamic(Context context, RequestManager.ResponseCallback responseCallback,String id,String
                                    oper_data, String type){
        // The id argument goes out as remind_id and type goes out as remind_type, so a reminder is
        // identified by that pair. oper_data is passed unchanged.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("remind_id",id);
        params.put("oper_data",oper_data);
        params.put("remind_type",type);
        RequestManager.post(ApiUrls.teamAcceptOperUrl,params,true, DynamicAgreeModel.class,responseCallback);
    }

    //findFriends 找好友
    public static void findFriends(Context context,RequestManager.ResponseCallback responseCallback){
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        RequestManager.post(ApiUrls.teamInviteIndexUrl,params,true, FindFriendsModel.class,responseCallback);
        // Logs through com.common.log.util.LogUtil here, rather than android.util.Log as in
        // getTeamDynamic.
        com.common.log.util.LogUtil.log("requestFindFriendPage",ApiUrls.teamInviteIndexUrl);
    }
    //通过手机邀请   mobile
    public static void getMobileInvest(Context context,RequestManager.ResponseCallback responseCallback,String mobile){
        // Sends the mobile number alongside the session user id, and the reply is parsed as
        // MobileInvestModel.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("mobile",mobile);
        RequestManager.post(ApiUrls.teamInviteByMobileUrl,params,true, MobileInvestModel.class,responseCallback);


    }

//    team_id   operate_userId
    public static void changeTeamLeader(Context context,RequestManager.ResponseCallback responseCallback,
                                        String teamId,String operate_userId){
        // This and many later methods pass false as the third RequestManager argument, where the
        // earlier ones pass true. Match the neighbouring calls when adding one here so the calls
        // stay alike.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("team_id",teamId);
        // operate_userId is sent separately from userId, so the session user and the member named
        // in the request can differ.
        params.put("operate_userId",operate_userId);
        RequestManager.post(ApiUrls.teamExchangeTeamUrl,params,false, LeaderChangeModel.class,responseCallback);
    }

//    team_id
    public static void deleteTeam(Context context,RequestManager.ResponseCallback responseCallback,String teamId){
        // Sends the session user id and team_id, and the reply is parsed as TeamDeleteModel.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("team_id",teamId);
        RequestManager.post(ApiUrls.teamDeleteTeamUrl,params,false, TeamDeleteModel.class,responseCallback);

    }

//    领取某任务的奖励
    public static void getTaskReward(Context context,RequestManager.ResponseCallback responseCallback,String status_id){
        // status_id is sent unchanged to pick the task whose reward is claimed, and the reply is
        // parsed as GetTaskRewardModel.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("status_id",status_id);
        RequestManager.post(ApiUrls.teamGetTaskRewardUrl,params,false, GetTaskRewardModel.class,responseCallback);
    }

//    team_id
    public static void searchTeam(Context context,RequestManager.ResponseCallback responseCallback,String teamid){
        // searchTeam and applyJoinTeam send the same userId and team_id pair to different URLs. A
        // team_id found by one can be passed straight to the other.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("team_id",teamid);
        RequestManager.post(ApiUrls.teamSearchTeamUrl,params,false, SearchTeamModel.class,responseCallback);
    }

//    teamid
    public static void applyJoinTeam(Context context,RequestManager.ResponseCallback responseCallback,String teamid){
        // Returns ApplyJoinModel, while searchTeam returns SearchTeamModel for the same inputs.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("team_id",teamid);
        RequestManager.post(ApiUrls.teamSearchTeamInUrl,params,false, ApplyJoinModel.class,responseCallback);
    }

//    taskType page
    public static void getTaskDynamic(Context context,RequestManager.ResponseCallback responseCallback,String taskType,String page ){
        // taskType goes out as task_type, and page is passed unchanged. The reply is parsed as
        // TaskDynamicModel.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("task_type",taskType);
        params.put("page",page);
        RequestManager.post(ApiUrls.teamGetTaskNstatusHistoryUrl,params,false, TaskDynamicModel.class,responseCallback);
    }

//    page 标旺财
    public static void getMarkList(Context context,RequestManager.ResponseCallback responseCallback,String nstatus,String page){
        // getMarkList and getMarkListPaged build the same three fields and differ only in URL, the
        // private-wait list versus the pay-back list. Both parse the reply into MarkList.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("page",page);
        params.put("nstatus",nstatus);
        RequestManager.post(ApiUrls.subprivatePrivateWaitUrl,params,false, MarkList.class,responseCallback);
    }

//    page 标收益
    public static void getMarkListPaged(Context context,RequestManager.ResponseCallback responseCallback,String nstatus,String page){
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("nstatus",nstatus);
        params.put("page",page);
        RequestManager.post(ApiUrls.subprivatePrivatePayBackUrl,params,false, MarkList.class,responseCallback);
    }

//    还款方式列表
    public static void getModeRepaymentList(Context context,RequestManager.ResponseCallback responseCallback ){
        // Needs no user data: common params only, with the reply parsed as ModeRepaymentList.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        RequestManager.post(ApiUrls.subprivatePaymentTypeUrl,params,false, ModeRepaymentList.class,responseCallback);
    }

//    amount apr days paytype_id
    public static void calculateExpectedEarning(Context context,RequestManager.ResponseCallback responseCallback,
                                                String amount,String apr,String days,String paytype_id){
        // calculateExpectedEarning and calculateNumberPeople share amount, apr, days and
        // paytype_id. The second adds income and reaches a different URL. The same four values
        // therefore return ExpectedEarning here and NumberPeople there.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("amount",amount);
        params.put("apr",apr);
        params.put("days",days);
        params.put("paytype_id",paytype_id);
        RequestManager.post(ApiUrls.subprivateIncomeUrl,params,false, ExpectedEarning.class,responseCallback);
    }

    //  amount apr days paytype_id  income
    public static void calculateNumberPeople(Context context,RequestManager.ResponseCallback responseCallback,
                                             String amount,String apr,String days,String paytype_id,String income){
        // Apart from income, every key matches calculateExpectedEarning, so both calls can be
        // built from the same form values.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("amount",amount);
        params.put("apr",apr);
        params.put("days",days);
        params.put("income",income);
        params.put("paytype_id",paytype_id);
        RequestManager.post(ApiUrls.subprivateSubPrivateUrl,params,false, NumberPeople.class,responseCallback);
    }

//   userId
    public static void getUserAddressList(Context context,RequestManager.ResponseCallback responseCallback,String userId){
        // Unlike most of its neighbours, this takes userId from the caller rather than from
        // UserSession.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",userId);
        RequestManager.post(ApiUrls.memberGetMemberInfoAdListUrl,params,false, UserAddressList.class,responseCallback);
    }


    //    userId,adinfoId recipient mobile province city area this_remark detail_ad postcode
    public static void saveAddress(Context context,String userId,String adinfoId,String recipient,String mobile,String province,String city,
                                   String area,String this_remark,String detail_ad,String postcode,RequestManager.ResponseCallback responseCallback ){
        // The callback comes last here, while every other method in this class takes it second, so
        // call sites must follow this order. adinfoId goes out as adinfo_id, and the other keys
        // match their argument names.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",userId);
        params.put("adinfo_id",adinfoId);
        params.put("recipient",recipient);
        params.put("mobile",mobile);
        params.put("province",province);
        params.put("city",city);
        params.put("area",area);
        params.put("this_remark",this_remark);
        params.put("detail_ad",detail_ad);
        params.put("postcode",postcode);
        // Sent with RequestManager.get rather than post, and the reply is a plain BaseResponse.
        RequestManager.get(ApiUrls.memberSaveMemberInfoAdUrl,params,false, BaseResponse.class,responseCallback);
    }
//    userId
    public static void getShowPhone(Context context,RequestManager.ResponseCallback responseCallback){
        // Sends only the session user id, and the reply is parsed as ShowPhone.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        RequestManager.post(ApiUrls.memberGetMemberMobileUrl,params,false, ShowPhone.class,responseCallback);
    }
//userId  mobile
    public static void bindMobile(Context context,RequestManager.ResponseCallback responseCallback,String mobile){
        // Posts the new mobile number to the random-code URL. verifyBindMobile then sends the same
        // mobile together with the code received.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("mobile",mobile);
        RequestManager.post(ApiUrls.memberGetRandomCodeUrl,params,false, BaseResponse.class,responseCallback);
    }

//userId mobile  randCode
    public static void verifyBindMobile(Context context,RequestManager.ResponseCallback responseCallback,
                                        String mobile,String randCode){
        // The code's key is randCode here, not randomCode as in the registration and reset
        // methods.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("mobile",mobile);
        params.put("randCode",randCode);
        RequestManager.post(ApiUrls.memberSaveMemberNewMobileUrl,params,false, BaseResponse.class,responseCallback);
    }
//    key bankNum page bank
    public static void getOpenUniteBankList(Context context,RequestManager.ResponseCallback responseCallback,
                                            String key,String bankNum,String page,String bank){
        // Sends no user id. key, bankNum, page and bank are passed unchanged with
        // RequestManager.get, and the reply is parsed as OpenUniteBankList.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("key",key);
        params.put("bankNum",bankNum);
        params.put("page",page);
        params.put("bank",bank);
        RequestManager.get(ApiUrls.bankLineNumGetBankOpenAcctLineNumUrl,params,false, OpenUniteBankList.class,responseCallback);
    }
//    userId adinfo_id
    public static void removeAdInfo(Context context,RequestManager.ResponseCallback responseCallback,String adinfo_id){
        // removeAdInfo and collectAdInfo send the same userId and adinfo_id pair, the same key
        // saveAddress uses. The first goes to the delete URL and the second to the set-default
        // URL.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("adinfo_id",adinfo_id);
        RequestManager.post(ApiUrls.memberDeleteAdInfoUrl,params,false, BaseResponse.class,responseCallback);
    }
//    userId  adinfo_id
    public static void collectAdInfo(Context context,RequestManager.ResponseCallback responseCallback,String adinfo_id){
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        params.put("adinfo_id",adinfo_id);
        RequestManager.post(ApiUrls.memberSetDefaultUrl,params,false, BaseResponse.class,responseCallback);
    }
//userId
    public static void getEveryDayList(Context context,RequestManager.ResponseCallback responseCallback){
        // Sends only the session user id, and the reply is parsed as EveryDayList.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId",UserSession.getUserId(context));
        RequestManager.post(ApiUrls.memberTodayIncomeListUrl,params,false, EveryDayList.class,responseCallback);
    }

    public static void getFloatView(Context context,RequestManager.ResponseCallback responseCallback){
        // Needs no user data: common params only, with the reply parsed as FloatViewModel.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        RequestManager.post(ApiUrls.frontAdFloatWindowUrl,params,false, FloatViewModel.class,responseCallback);
    }

    public static void getFullCutList(Context context,RequestManager.ResponseCallback responseCallback,
                                      String function,String page){
        // This one sends the session id under user_id, not userId. function and page are passed
        // unchanged, and the reply is parsed as FullCutModelList.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("user_id",UserSession.getUserId(context));
        params.put("function",function);
        params.put("page",page);
        RequestManager.post(ApiUrls.memberTicketListUrl,params,false, FullCutModelList.class,responseCallback);
    }

    //自动投标自动显示模块
    public static void getAutoBid(Context context, RequestManager.ResponseCallback responseCallback) {
        // The auto-bid methods that follow add no user id of their own, only the common params
        // plus each call's fields.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        RequestManager.post(ApiUrls.autoIndexUrl, params, false, AutoBidEntity.class, responseCallback);

    }

    //获取标的类型列表
    public static void getAutoBidBorrowTypes(Context context,RequestManager.ResponseCallback responseCallback){
        RequestParams params = ParamsFactory.buildCommonParams(context);
        // Common params only, with the reply parsed as AutoBidBorrowTypeList.
        RequestManager.post(ApiUrls.autoBorrowClassListUrl,params,false,AutoBidBorrowTypeList.class,responseCallback);
    }

    public static void getAutoBidJXQList(Context context, RequestManager.ResponseCallback responseCallback,String page) {
        // Only page is added, and the reply is parsed as AutoBidJXQList.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("page",page);
        RequestManager.post(ApiUrls.autoPrivilegeListUrl,params, false, AutoBidJXQList.class, responseCallback);
    }

    /**
     *
     * @param context
     * @param responseCallback
     * @param auto_id
     * @param investAmount_min
     * @param investAmount_max
     * @param borrowDuration_min
     * @param borrowDuration_max
     * @param borrow_apr
     * @param borrow_classType
     * @param remain_balance
     * @param is_longTerm
     * @param start_time
     * @param end_time
     * @param is_welfare
     * @param is_voucher
     * @param voucher_first
     * @param is_invite
     * @param privilegeList
     */
    public static void saveAutoBid(Context context, RequestManager.ResponseCallback responseCallback,
            String auto_id, String investAmount_min, String investAmount_max, String borrowDuration_min,
                                   String borrowDuration_max, String borrow_apr, String borrow_classType,
                                   String remain_balance, String is_longTerm, String start_time,
                                   String end_time, String is_welfare, String is_voucher,
                                   String voucher_first, String is_invite, String privilegeList) {
        // All sixteen settings are sent as given, each under its argument's name. auto_id is the
        // same key getAutoBidEdit and updateAutoBidStatus use. privilegeList is a single string,
        // so any list of entries is encoded by the caller.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("auto_id",auto_id);
        params.put("investAmount_min",investAmount_min);
        params.put("investAmount_max",investAmount_max);
        params.put("borrowDuration_min",borrowDuration_min);
        params.put("borrowDuration_max",borrowDuration_max);
        params.put("borrow_apr",borrow_apr);
        params.put("borrow_classType",borrow_classType);
        params.put("remain_balance",remain_balance);
        params.put("is_longTerm",is_longTerm);
        params.put("start_time",start_time);
        params.put("end_time",end_time);
        params.put("is_welfare",is_welfare);
        params.put("is_voucher",is_voucher);
        params.put("voucher_first",voucher_first);
        params.put("is_invite",is_invite);
        params.put("privilegeList",privilegeList);
        RequestManager.post(ApiUrls.autoSaveUrl,params, false, BaseResponse.class, responseCallback);
    }

    /**
     * 自动投标打开与关闭
     * @param context
     * @param responseCallback
     * @param function
     * @param auto_id
     */
    public static void updateAutoBidStatus(Context context, RequestManager.ResponseCallback responseCallback,
                                        String function, String auto_id) {
        // function and auto_id are sent unchanged, and the reply is a plain BaseResponse.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("function",function);
        params.put("auto_id",auto_id);
        RequestManager.post(ApiUrls.autoIsOpenUrl,params, false, BaseResponse.class, responseCallback);
    }

    /**
     * 自动投标编辑
     * @param context
     * @param responseCallback
     * @param auto_id
     */
    public static void getAutoBidEdit(Context context, RequestManager.ResponseCallback responseCallback,
                                           String auto_id) {
        // Loads one auto-bid record by auto_id into AutoBidEditEntity, using the same key
        // saveAutoBid sends.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("auto_id",auto_id);
        RequestManager.post(ApiUrls.autoEditUrl,params, false, AutoBidEditEntity.class, responseCallback);
    }

    /**
     * 获取用户是否已设置交易密码
     * @param context
     * @param responseCallback
     * @param user_id
     */
    public static void getPasswordSettings(Context context, RequestManager.ResponseCallback responseCallback,
                                      String user_id) {
        // The key is user_id, filled from UserSession. The reply type SetPasswordModel is shared
        // with setTradePassword.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("user_id",UserSession.getUserId(context));
        RequestManager.post(ApiUrls.autoAutoBidAuthUrl,params, false, SetPasswordModel.class, responseCallback);
    }

    /**
     * 设置/修改存管交易密码: the reply carries the bank page (post_url) and its form fields.
     */
    public static void setTradePassword(Context context, RequestManager.ResponseCallback responseCallback) {
        // Unlike getPasswordSettings, this passes true as the third RequestManager argument and
        // posts to the v20 password-set URL.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("user_id", UserSession.getUserId(context));
        RequestManager.post(ApiUrls.v20MemberPasswordSetUrl, params, true, SetPasswordModel.class, responseCallback);
    }

    /**
     * 关闭自动投标和现金券
     * @param context
     * @param responseCallback
     */
    public static void cancelAutoBid(Context context, RequestManager.ResponseCallback responseCallback) {
        // Common params only, posted to frontQuitUrl with a BaseResponse reply.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        RequestManager.post(ApiUrls.frontQuitUrl,params, false, BaseResponse.class, responseCallback);
    }

    /**
     * 获取投资风格模块1的内容
     * @param responseCallback
     */
    public static void getInvestStyle1(Context context, RequestManager.ResponseCallback responseCallback) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        // Common params only, with the reply parsed as InvestStyle1.
        RequestManager.post(ApiUrls.memberInvestStyleIndexUrl,params, false, InvestStyle1.class, responseCallback);
    }

    /**
     * 获取投资风格模块2的内容
     * @param responseCallback
     */
    public static void getInvestStyle2List(Context context, RequestManager.ResponseCallback responseCallback) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        // Common params only, with the reply parsed as InvestStyle2List.
        RequestManager.post(ApiUrls.memberGetAllProductUrl,params, false, InvestStyle2List.class, responseCallback);
    }

    public static void submitResult(Context context, RequestManager.ResponseCallback responseCallback,String result) {
        // Posts the caller's string under the key result with a BaseResponse reply; nothing here
        // checks its format.
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("result",result);
        RequestManager.post(ApiUrls.memberInvestStyleUrl,params, false, BaseResponse.class, responseCallback);
    }
}

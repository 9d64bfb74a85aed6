package com.dorsadex.jjs.api;

import android.content.Context;

import com.dorsadex.jjs.api.RequestManager.ResponseCallback;
import com.dorsadex.jjs.model.BalanceModel;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.UserMoneyList;
import com.dorsadex.jjs.model.bankSystem.BankInfoFont;
import com.dorsadex.jjs.model.bankSystem.BankInvestModel;
import com.dorsadex.jjs.model.bankSystem.CheckSMSForOpenBSModle;
import com.dorsadex.jjs.model.bankSystem.OpenBankResultModel;
import com.dorsadex.jjs.model.bankSystem.RechargeFontModel;
import com.dorsadex.jjs.model.bankSystem.RechargeModel;
import com.dorsadex.jjs.model.bankSystem.TotalMoneyModel;
import com.dorsadex.jjs.model.bankSystem.WithDrawFontModel;
import com.dorsadex.jjs.model.bankSystem.WithDrawModel;
import com.dorsadex.jjs.model.bankSystem.WithdrawSXFModel;
import com.dorsadex.jjs.net.RequestParams;

/**
 * 银行存管接口. Every call starts from the common params and adds the user id; the operations
 * that go on at the bank (open account, recharge, withdraw, invest) answer with the bank form
 * (post_url + autoMap).
 */
public class BankApi {

    private static final String openAccountUrl = ApiUrls.SERVER + "app/v20/jx_openAccount.action";
    private static final String openAccountCheckUrl = ApiUrls.SERVER + "app/v20/jx_openAccountCheck.action";
    private static final String sendSmsUrl = ApiUrls.SERVER + "app/v20/jx_sendSms.action";
    private static final String checkSmsUrl = ApiUrls.SERVER + "app/v20/jx_checkSms.action";
    private static final String bindCardUrl = ApiUrls.SERVER + "app/v20/jx_bindCard.action";
    private static final String unbindCardUrl = ApiUrls.SERVER + "app/v20/jx_unbindCard.action";
    private static final String bankInfoUrl = ApiUrls.SERVER + "app/v20/jx_bankInfo.action";
    private static final String totalMoneyUrl = ApiUrls.SERVER + "app/v20/jx_totalMoney.action";
    private static final String balanceUrl = ApiUrls.SERVER + "app/v20/jx_balance.action";
    private static final String accountLogUrl = ApiUrls.SERVER + "app/v20/jx_accountLog.action";
    private static final String rechargeUiUrl = ApiUrls.SERVER + "app/v20/jx_rechargeUi.action";
    private static final String rechargeUrl = ApiUrls.SERVER + "app/v20/jx_recharge.action";
    private static final String withdrawUiUrl = ApiUrls.SERVER + "app/v20/jx_withdrawUi.action";
    private static final String withdrawFeeUrl = ApiUrls.SERVER + "app/v20/jx_withdrawFee.action";
    private static final String withdrawUrl = ApiUrls.SERVER + "app/v20/jx_withdraw.action";
    private static final String investUrl = ApiUrls.SERVER + "app/v20/jx_invest.action";

    private static RequestParams userParams(Context context) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", UserSession.getUserId(context));
        return params;
    }

    /**
     * 开户前校验: real name, id card number and whether the mobile must be checked by SMS first.
     */
    public static void checkSmsForOpenBank(Context context, ResponseCallback callback, String userId) {
        RequestParams params = ParamsFactory.buildCommonParams(context);
        params.put("userId", userId);
        RequestManager.post(openAccountCheckUrl, params, true, CheckSMSForOpenBSModle.class, callback);
    }

    public static void checkSmsForOpen(Context context, ResponseCallback callback, String userId) {
        checkSmsForOpenBank(context, callback, userId);
    }

    public static void checkSMSForOpenBS(Context context, ResponseCallback callback, String userId) {
        checkSmsForOpenBank(context, callback, userId);
    }

    /**
     * 开户前发送手机验证码
     */
    public static void requestSmsCode(Context context, ResponseCallback callback) {
        RequestManager.post(sendSmsUrl, userParams(context), true, BaseResponse.class, callback);
    }

    /**
     * 开户前校验手机验证码
     */
    public static void verifySmsCode(Context context, ResponseCallback callback, String smsCode) {
        RequestParams params = userParams(context);
        params.put("smsCode", smsCode);
        RequestManager.post(checkSmsUrl, params, true, BaseResponse.class, callback);
    }

    /**
     * 开通银行存管
     */
    public static void openBank(Context context, ResponseCallback callback, String cardNo, String realName,
                                String idNo, String randomCode) {
        RequestParams params = userParams(context);
        params.put("cardNo", cardNo);
        params.put("realName", realName);
        params.put("idNo", idNo);
        params.put("randomCode", randomCode);
        RequestManager.post(openAccountUrl, params, true, OpenBankResultModel.class, callback);
    }

    /**
     * 发送银行短信验证码; srvTxCode names the bank operation the code is for.
     */
    public static void sendSmsCode(Context context, ResponseCallback callback, String srvTxCode) {
        RequestParams params = userParams(context);
        params.put("srvTxCode", srvTxCode);
        RequestManager.post(sendSmsUrl, params, true, BaseResponse.class, callback);
    }

    /**
     * 绑定银行卡
     */
    public static void bindBankCard(Context context, ResponseCallback callback, String cardNo, String smsCode) {
        RequestParams params = userParams(context);
        params.put("cardNo", cardNo);
        params.put("smsCode", smsCode);
        RequestManager.post(bindCardUrl, params, true, BaseResponse.class, callback);
    }

    /**
     * 解绑银行卡
     */
    public static void unbindBankCard(Context context, ResponseCallback callback, String cardNo) {
        RequestParams params = userParams(context);
        params.put("cardNo", cardNo);
        RequestManager.post(unbindCardUrl, params, true, BaseResponse.class, callback);
    }

    /**
     * 已绑定银行卡信息
     */
    public static void queryBankInfo(Context context, ResponseCallback callback) {
        RequestManager.post(bankInfoUrl, userParams(context), true, BankInfoFont.class, callback);
    }

    /**
     * 银行存管总资产
     */
    public static void getTotalMoney(Context context, ResponseCallback callback) {
        RequestManager.post(totalMoneyUrl, userParams(context), true, TotalMoneyModel.class, callback);
    }

    /**
     * 可用余额; bankType picks the account.
     */
    public static void getBalance(Context context, ResponseCallback callback, String bankType) {
        RequestParams params = userParams(context);
        params.put("bank_type", bankType);
        RequestManager.post(balanceUrl, params, true, BalanceModel.class, callback);
    }

    /**
     * 资金记录
     */
    public static void getAccountLogs(Context context, ResponseCallback callback, String logtypeId, String page,
                                      String bankType) {
        RequestParams params = userParams(context);
        params.put("page", page);
        params.put("logtype_id", logtypeId);
        params.put("bank_type", bankType);
        RequestManager.post(accountLogUrl, params, true, UserMoneyList.class, callback);
    }

    /**
     * 充值页面信息
     */
    public static void getRechargeFontInfo(Context context, ResponseCallback callback) {
        RequestManager.post(rechargeUiUrl, userParams(context), true, RechargeFontModel.class, callback);
    }

    /**
     * 充值
     */
    public static void submitRecharge(Context context, ResponseCallback callback, String amount, String bankCode) {
        RequestParams params = userParams(context);
        params.put("amount", amount);
        params.put("bank_code", bankCode);
        RequestManager.post(rechargeUrl, params, true, RechargeModel.class, callback);
    }

    /**
     * 提现页面信息
     */
    public static void getWithDrawFont(Context context, ResponseCallback callback) {
        RequestManager.post(withdrawUiUrl, userParams(context), true, WithDrawFontModel.class, callback);
    }

    /**
     * 提现手续费
     */
    public static void getWithdrawFee(Context context, ResponseCallback callback, String amount) {
        RequestParams params = userParams(context);
        params.put("amount", amount);
        RequestManager.post(withdrawFeeUrl, params, true, WithdrawSXFModel.class, callback);
    }

    /**
     * 提现; cardBankCnaps is the branch number (联行号) of a large withdrawal, empty otherwise.
     */
    public static void submitWithdraw(Context context, ResponseCallback callback, String amount, String cardBankCnaps) {
        RequestParams params = userParams(context);
        params.put("amount", amount);
        params.put("cardBankCnaps", cardBankCnaps);
        RequestManager.post(withdrawUrl, params, true, WithDrawModel.class, callback);
    }

    /**
     * 大额提现 through the chosen bank branch.
     */
    public static void submitUniteBankWithdraw(Context context, ResponseCallback callback, String amount, String cardBankCnaps) {
        submitWithdraw(context, callback, amount, cardBankCnaps);
    }

    /**
     * 投标; jjb is the red-envelope amount used, rewardRate the rate of the chosen interest coupon,
     * ticketId the chosen full-cut voucher.
     */
    public static void requestInvest(Context context, String borrowId, String amount, String jjb, String rewardRate,
                                     String password, String redboxId, ResponseCallback callback, String ticketId,
                                     String btransferId) {
        RequestParams params = userParams(context);
        params.put("borrowId", borrowId);
        params.put("amount", amount);
        params.put("jjb", jjb);
        params.put("reward_rate", rewardRate);
        params.put("password", password);
        params.put("redId", redboxId);
        params.put("ticketId", ticketId);
        params.put("btransferId", btransferId);
        RequestManager.post(investUrl, params, true, BankInvestModel.class, callback);
    }

    /**
     * 查询银行交易结果 at the result url of the operation.
     */
    public static void queryTransactionResult(Context context, ResponseCallback callback, String url, String transNo,
                                              String txTime, String txDate) {
        RequestParams params = userParams(context);
        params.put("seqNo", transNo);
        params.put("txTime", txTime);
        params.put("txDate", txDate);
        RequestManager.post(url, params, false, BaseResponse.class, callback);
    }
}

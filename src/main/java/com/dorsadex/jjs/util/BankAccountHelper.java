/*
 * Every page method builds its intent in bankIntent and then calls startActivity or
 * startActivityForResult, so any page value a caller passes ends up as OpenBankHomeAct extras. The
 * many page, request and result names share a few values, so any two names with the same value are
 * interchangeable. The state checks only read flags cached in UserSession. They are as current as
 * the last handleResponse call that carried each flag.
 */
package com.dorsadex.jjs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorsadex.jjs.activities.BankUnderTakeAct;
import com.dorsadex.jjs.activities.OpenBankHomeAct;
import com.dorsadex.jjs.activities.SimpleOutlinkActivity;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;

/**
 * 银行存管 state and pages. The state checks read the account flags that handleResponse copies
 * from every server response into UserSession. The pages are those of OpenBankHomeAct, chosen by
 * its "pageType" extra (and "requestType" for the trade-password tab).
 */
public class BankAccountHelper {

    // OpenBankHomeAct "pageType"
    public static final int PAGE_TYPE_DEPOSIT = 1;
    public static final int PAGE_TYPE_RECHARGE = 2;
    public static final int PAGE_TYPE_WITHDRAW = 3;
    public static final int PAGE_TYPE_AUTO_BID = 4;
    // 存管首页, opened on the trade-password tab
    private static final int PAGE_TRADE_PASSWORD = 5;
    // OpenBankNotOpenFragment shown as a plain "not opened" tip
    public static final int bankNotOpenTip = 6;

    /**
     * Four more names for the value 2. A page chosen through any of them opens the same recharge
     * page.
     */
    public static final int pageTypeRecharge = PAGE_TYPE_RECHARGE;
    public static final int pageTypeWithdraw = PAGE_TYPE_WITHDRAW;
    public static final int RECHARGE_PAGE_TYPE = PAGE_TYPE_RECHARGE;
    public static final int rechargePageType = PAGE_TYPE_RECHARGE;

    // pages passed to the open* / start* methods
    public static final int TYPE_BIND_BANK = PAGE_TYPE_DEPOSIT;
    public static final int TYPE_RECHARGE = PAGE_TYPE_RECHARGE;
    public static final int TYPE_WITHDRAW = PAGE_TYPE_WITHDRAW;
    /**
     * TYPE_BIND_BANK, TYPE_OPEN_BANK_SYSTEM, TYPE_BIND_BANK_CARD and the related ACTION, PARAM and
     * Page names all equal PAGE_TYPE_DEPOSIT. They produce the identical intent (pageType 1), so
     * its extras cannot tell those steps apart.
     */
    public static final int TYPE_OPEN_BANK_SYSTEM = PAGE_TYPE_DEPOSIT;
    public static final int TYPE_BIND_BANK_CARD = PAGE_TYPE_DEPOSIT;
    /**
     * The value 5 is never sent as a pageType. bankIntent rewrites it to pageType 1 plus
     * requestType 1.
     */
    public static final int TYPE_SET_TRADE_PSD = PAGE_TRADE_PASSWORD;
    public static final int OPEN_BANK_SYSTEM_ACTION = PAGE_TYPE_DEPOSIT;
    public static final int BIND_BANK_CARD_ACTION = PAGE_TYPE_DEPOSIT;
    public static final int SET_TRADE_PSD_ACTION = PAGE_TRADE_PASSWORD;
    public static final int OPEN_BANK_SYSTEM_PARAM = PAGE_TYPE_DEPOSIT;
    public static final int BIND_BANK_CARD_PARAM = PAGE_TYPE_DEPOSIT;
    public static final int SET_TRADE_PSD_PARAM = PAGE_TRADE_PASSWORD;
    public static final int openBankSystemPage = PAGE_TYPE_DEPOSIT;
    public static final int bindBankCardPage = PAGE_TYPE_DEPOSIT;
    public static final int setTradePsdPage = PAGE_TRADE_PASSWORD;
    public static final int bankAccountPage = PAGE_TYPE_DEPOSIT;
    /**
     * The value 4 passes through bankIntent unchanged as pageType 4.
     */
    public static final int impowerAutoBidType = PAGE_TYPE_AUTO_BID;
    public static final int TO_TRANSACTION = PAGE_TYPE_DEPOSIT;
    public static final int PAGE_TRANSACTION = PAGE_TYPE_DEPOSIT;

    // OpenBankHomeAct "requestType"
    public static final int REQUEST_TYPE_TRADE_PASSWORD = 1;
    /**
     * bankIntent only ever sets requestType to REQUEST_TYPE_TRADE_PASSWORD. No method here puts
     * this value.
     */
    public static final int INVEST_REQUEST_TYPE = 2;
    public static final int investRechargeRequestType = INVEST_REQUEST_TYPE;

    // request codes
    public static final int REQUEST_OPEN_BANK_SYSTEM = 3001;
    public static final int REQUEST_BIND_BANK_CARD = 3002;
    public static final int REQUEST_SET_TRADE_PSD = 3003;
    /**
     * These are request codes equal to 3001–3003, not page values. They belong in the requestCode
     * argument; passed as page, they would arrive as pageType 3001 to 3003.
     */
    public static final int OPEN_BANK_SYSTEM_TYPE = REQUEST_OPEN_BANK_SYSTEM;
    public static final int BIND_BANK_CARD_TYPE = REQUEST_BIND_BANK_CARD;
    public static final int SET_TRADE_PSD_TYPE = REQUEST_SET_TRADE_PSD;
    public static final int openBankSystemType = REQUEST_OPEN_BANK_SYSTEM;
    public static final int bindBankCardType = REQUEST_BIND_BANK_CARD;
    public static final int setTradePsdType = REQUEST_SET_TRADE_PSD;
    public static final int RECHARGE_REQUEST_CODE = 3004;
    public static final int rechargeRequestCode = RECHARGE_REQUEST_CODE;

    // result of the recharge page when it closes after a successful recharge
    public static final int RESULT_CODE_RECHARGE = 3005;
    /**
     * Aliases of 3005, which lies outside the request codes 3001–3004.
     */
    public static final int RECHARGE_RESULT_CODE = RESULT_CODE_RECHARGE;
    public static final int rechargeSuccessResultCode = RESULT_CODE_RECHARGE;

    // set when the user follows the bank's "forgot trade password" link
    public static final String forgotKey = "forgotTradePsd";
    public static final String forgotValue = "1";

    /**
     * Built once when the class loads by plain concatenation, so ApiUrls.SERVER must end with "/"
     * for the path to join correctly.
     */
    private static final String BANK_SUPPORT_URL = ApiUrls.SERVER + "mobile/V20/jx_bankSupport.html";

    /**
     * Copies the account flags a response carries into UserSession; flags it lacks keep their
     * stored value.
     */
    public static void handleResponse(Context context, BaseResponse response) {
        // Each field is tested for null on its own, so a response with only is_open_bank updates
        // just that flag. The response itself must be non-null, since its fields are read
        // directly.
        if (response.is_open_bank != null) {
            UserSession.setOpenBank(context, response.is_open_bank);
        }
        if (response.is_bank_card != null) {
            // This flag is read back by isBankCardBound, isAccountNormal and
            // isWithdrawBlockedByAccount.
            UserSession.setBindfBank(context, response.is_bank_card);
        }
        if (response.is_open_chinapnr != null) {
            // This flag backs isHuiFuOpened, hasHuifuAccount, isHuiFuEnabled and
            // shouldShowBalanceTabs.
            UserSession.setHFSystemOpen(context, response.is_open_chinapnr);
        }
        if (response.is_set_passwd != null) {
            // This flag is read back by isTradePsdSet and isTradePasswordSet.
            UserSession.setBankPsdSet(context, response.is_set_passwd);
        }
        if (response.user_cate != null) {
            // This flag is what isUserCate later answers for canHuifuRecharge and
            // isHuiFuRechargeEnabled.
            UserSession.setUserCate(context, response.user_cate);
        }
        if (response.real_name != null) {
            UserSession.setUserRealName(context, response.real_name);
        }
        if (response.jx_bank_account_no != null) {
            UserSession.setBankAccountNum(context, response.jx_bank_account_no);
        }
    }

    // ---- state ----

    public static boolean isBankOpened(Context context) {
        // isBankOpened, isBankSystemOpened, isDepositOpened and isBankAccountOpened all return
        // this same cached is_open_bank flag.
        return UserSession.isOpenBank(context);
    }

    public static boolean isBankSystemOpened(Context context) {
        return UserSession.isOpenBank(context);
    }

    public static boolean isDepositOpened(Context context) {
        return UserSession.isOpenBank(context);
    }

    public static boolean isBankAccountOpened(Context context) {
        return UserSession.isOpenBank(context);
    }

    public static boolean isBankCardBound(Context context) {
        return UserSession.isBindfBank(context);
    }

    public static boolean isTradePsdSet(Context context) {
        return UserSession.isBankPsdSet(context);
    }

    public static boolean isTradePasswordSet(Context context) {
        return UserSession.isBankPsdSet(context);
    }

    /**
     * 汇付 account
     */
    public static boolean isHuiFuOpened(Context context) {
        return UserSession.isHFSystemOpen(context);
    }

    public static boolean hasHuifuAccount(Context context) {
        return UserSession.isHFSystemOpen(context);
    }

    public static boolean isHuiFuEnabled(Context context) {
        return UserSession.isHFSystemOpen(context);
    }

    /**
     * Recharging into 汇付 is left to the user category that still repays there.
     */
    public static boolean canHuifuRecharge(Context context) {
        // Only the stored user_cate flag decides this. The account flags are not consulted.
        return UserSession.isUserCate(context);
    }

    public static boolean isHuiFuRechargeEnabled(Context context) {
        return UserSession.isUserCate(context);
    }

    /**
     * The balance page has a 汇付 tab only for users with a 汇付 account.
     */
    public static boolean shouldShowBalanceTabs(Context context) {
        // Same flag as isHuiFuOpened, so the tab and the account check always agree.
        return UserSession.isHFSystemOpen(context);
    }

    /**
     * Recharge and withdraw need a bound card besides the opened account.
     */
    public static boolean isAccountNormal(Context context) {
        // Reads only the bound-card flag. The opened-account flag is tested separately by
        // isWithdrawBlocked.
        return UserSession.isBindfBank(context);
    }

    public static boolean isWithdrawBlocked(Context context) {
        // True whenever the cached is_open_bank flag is false.
        return !UserSession.isOpenBank(context);
    }

    public static boolean isWithdrawBlockedByAccount(Context context) {
        return !UserSession.isBindfBank(context);
    }

    public static boolean shouldCheckMobile(Context context) {
        // The flag read here is not among those handleResponse copies, so responses handled there
        // leave it unchanged.
        return UserSession.isNeedCheckSms(context);
    }

    /**
     * Stores value under key, followed by the user id when perUser is set.
     */
    public static void saveFlag(Context context, String key, String value, boolean perUser) {
        // The flag is written to the "propertiesInfo" file and committed at once. With perUser
        // set, key "forgotTradePsd" for user id 123 is stored as "forgotTradePsd123", so each user
        // keeps a separate value.
        new PreferenceStore(context, "propertiesInfo").putString(perUser ? key + UserSession.getUserId(context) : key, value);
    }

    // ---- pages ----

    private static Intent bankIntent(Context context, int page) {
        Intent intent = new Intent(context, OpenBankHomeAct.class);
        // The trade-password page has no pageType of its own. For example, TYPE_SET_TRADE_PSD (5)
        // gives pageType 1 with requestType 1, while PAGE_TYPE_WITHDRAW (3) gives pageType 3 and
        // no requestType.
        if (page == PAGE_TRADE_PASSWORD) {
            intent.putExtra("pageType", PAGE_TYPE_DEPOSIT);
            intent.putExtra("requestType", REQUEST_TYPE_TRADE_PASSWORD);
        } else {
            // Any other value is passed on unchecked, bankNotOpenTip (6) included.
            intent.putExtra("pageType", page);
        }
        return intent;
    }

    public static void openBankPage(Activity activity, int page) {
        activity.startActivity(bankIntent(activity, page));
    }

    /**
     * Opens the page; with forResult the result comes back under requestCode.
     */
    public static void openBankPage(Activity activity, int requestCode, int page, boolean forResult) {
        // When forResult is false, requestCode is ignored and nothing comes back to the activity.
        if (forResult) {
            activity.startActivityForResult(bankIntent(activity, page), requestCode);
        } else {
            activity.startActivity(bankIntent(activity, page));
        }
    }

    public static void openBindCardPage(Activity activity, int requestCode, int page) {
        // openBindCardPage, openBankCardPage, startBankOperation and the three-argument
        // startBankPage all force forResult to true. The outcome therefore reaches the activity's
        // onActivityResult under requestCode.
        openBankPage(activity, requestCode, page, true);
    }

    public static void openBankCardPage(Activity activity, int requestCode, int page) {
        openBankPage(activity, requestCode, page, true);
    }

    public static void startBankOperation(Activity activity, int requestCode, int page) {
        openBankPage(activity, requestCode, page, true);
    }

    public static void startBankPage(Activity activity, int requestCode, int page) {
        openBankPage(activity, requestCode, page, true);
    }

    public static void startBankPage(Activity activity, int requestCode, int page, boolean forResult) {
        openBankPage(activity, requestCode, page, forResult);
    }

    public static void openAutoBidAuthorization(Activity activity, int page) {
        // page is forwarded as given; PAGE_TYPE_AUTO_BID is not forced here.
        openBankPage(activity, page);
    }

    public static void openPage(Activity activity, int page) {
        openBankPage(activity, page);
    }

    public static void toBankPage(Activity activity, int page) {
        openBankPage(activity, page);
    }

    public static void openBankAccount(Context context, int page) {
        Intent intent = bankIntent(context, page);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK; without it Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 支持银行列表
     */
    public static void forwardToBankSupport(Activity activity) {
        Intent intent = new Intent(activity, SimpleOutlinkActivity.class);
        // The extras "openUrl" and "title" are the same keys forwardToWhatIsBank puts for
        // BankUnderTakeAct.
        intent.putExtra("openUrl", BANK_SUPPORT_URL);
        intent.putExtra("title", "支持银行");
        activity.startActivity(intent);
    }

    /**
     * 什么是银行存管: the deposit bank's page; its register link leads back into opening the
     * account (BankUnderTakeAct).
     */
    public static void forwardToWhatIsBank(Activity activity) {
        Intent intent = new Intent(activity, BankUnderTakeAct.class);
        intent.putExtra("openUrl", ApiUrls.mobileV20JxSubjectNewUrl);
        intent.putExtra("title", "示例平台银行存管全面上线");
        activity.startActivity(intent);
    }
}

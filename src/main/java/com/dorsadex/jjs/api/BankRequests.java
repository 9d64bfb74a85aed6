/*
 * Launches the web flows shown in OutlinkActivity and maps their request codes to result codes.
 * Each launcher sends one ApiRequests call for the session user. On success it dismisses the
 * caller's progress HUD and checks ret_code. On "000000" it casts the response to HuifuModel,
 * builds a URL with HuifuUrlBuilder and opens OutlinkActivity through startActivityForResult with
 * a fixed request code. Any other ret_code shows ret_desc in a SuperToast. The two mapping methods
 * pair each request code N with N+1 for success and N+2 for error.
 */
package com.dorsadex.jjs.api;

import android.app.Activity;
import android.content.Intent;

import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.activities.BaseFragmentActivity;
import com.dorsadex.jjs.activities.OpenBankHomeAct;
import com.dorsadex.jjs.activities.OutlinkActivity;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.HuifuModel;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

public class BankRequests {

    /**
     * Fetches bind-card state. On "000000" it records the model through TalkingDataHelper, then
     * opens the register URL with code 1008 and model.RetUrl as returnUrl. The outcome reaches the
     * caller's onActivityResult under 1008. ret_code must be non-null, because equals is called on
     * it.
     */
    public static void requestForOpenAccount(final Activity activity) {
        ApiRequests.fetchBindCardState(activity, new RequestManager.ResponseCallback() {

            @Override
            public void onSuccess(final BaseResponse response) {
                // Only these two activity types get dismissProgressHUD called; any other
                // Activity's HUD is left as it is.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgressHUD();
                } else if (activity instanceof OpenBankHomeAct) {
                    ((OpenBankHomeAct) activity).dismissProgressHUD();
                }
                if (response.ret_code.equals("000000")) {
                    Intent intent = new Intent(activity, OutlinkActivity.class);
                    // The cast assumes a successful reply was parsed as HuifuModel; any other
                    // BaseResponse subtype would throw ClassCastException here.
                    final HuifuModel model = (HuifuModel) response;
                    intent.putExtra("openUrl", HuifuUrlBuilder.buildRegisterUrl(model));
                    intent.putExtra("returnUrl", model.RetUrl);
                    // The request code is also put in the extras so OutlinkActivity can read which
                    // flow it serves; it is kept equal to the code given to
                    // startActivityForResult.
                    intent.putExtra("requestCode", 1008);
                    TalkingDataHelper.recordOrder(activity, model);
                    activity.startActivityForResult(intent, 1008);
                } else {
                    SuperToast.show(response.ret_desc, activity);
                }
            }

            @Override
            public void onFail() {
            }

        }, UserSession.getUserId(activity));
    }


    /**
     * Fetches open-account state and, on "000000", opens the query URL with code 1005 and no
     * returnUrl extra. Unlike the other launchers, its onFail also dismisses the HUD.
     */
    public static void requestForBindBank(final Activity activity) {
        ApiRequests.fetchOpenAccountState(activity, new RequestManager.ResponseCallback() {

            @Override
            public void onSuccess(final BaseResponse response) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgressHUD();
                } else if (activity instanceof OpenBankHomeAct) {
                    ((OpenBankHomeAct) activity).dismissProgressHUD();
                }
                if (response.ret_code.equals("000000")) {
                    Intent intent = new Intent(activity, OutlinkActivity.class);
                    intent.putExtra("openUrl", HuifuUrlBuilder.buildQueryUrl((HuifuModel) response));
                    intent.putExtra("requestCode", 1005);
                    activity.startActivityForResult(intent, 1005);
                } else {
                    SuperToast.show(response.ret_desc, activity);
                }
            }

            @Override
            public void onFail() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgressHUD();
                } else if (activity instanceof OpenBankHomeAct) {
                    ((OpenBankHomeAct) activity).dismissProgressHUD();
                }
            }
        }, UserSession.getUserId(activity));
    }

    /**
     * Fetches recharge state and, on "000000", opens the URL from buildWithdrawUrl with code 1011,
     * putting model.RetUrl in the returnUrl extra.
     */
    public static void requestForHuifuAccount(final Activity activity) {
        ApiRequests.fetchRechargeState(activity, new RequestManager.ResponseCallback() {

            @Override
            public void onSuccess(final BaseResponse response) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgressHUD();
                } else if (activity instanceof OpenBankHomeAct) {
                    ((OpenBankHomeAct) activity).dismissProgressHUD();
                }
                if (response.ret_code.equals("000000")) {
                    Intent intent = new Intent(activity, OutlinkActivity.class);
                    HuifuModel model = (HuifuModel) response;
                    intent.putExtra("openUrl", HuifuUrlBuilder.buildWithdrawUrl(model));
                    intent.putExtra("requestCode", 1011);
                    intent.putExtra("returnUrl", model.RetUrl);
                    activity.startActivityForResult(intent, 1011);
                } else {
                    SuperToast.show(response.ret_desc, activity);
                }
            }

            @Override
            public void onFail() {
            }

        }, UserSession.getUserId(activity));
    }

    /**
     * Calls ApiRequests.requestPayment with the session user id, withdrawAmount and cardNo, in
     * that order. On "000000" it opens the gateway pay URL with code 1014 and the model's RetUrl.
     */
    public static void requestForWithdraw(final Activity activity, String withdrawAmount, String cardNo) {
        ApiRequests.requestPayment(activity, new RequestManager.ResponseCallback() {

            @Override
            public void onSuccess(final BaseResponse response) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgressHUD();
                } else if (activity instanceof OpenBankHomeAct) {
                    ((OpenBankHomeAct) activity).dismissProgressHUD();
                }
                if (response.ret_code.equals("000000")) {
                    Intent intent = new Intent(activity, OutlinkActivity.class);
                    HuifuModel model = (HuifuModel) response;
                    intent.putExtra("openUrl", HuifuUrlBuilder.buildGatewayPayUrl(model));
                    intent.putExtra("requestCode", 1014);
                    intent.putExtra("returnUrl", model.RetUrl);
                    activity.startActivityForResult(intent, 1014);
                } else {
                    SuperToast.show(response.ret_desc, activity);
                }
            }

            @Override
            public void onFail() {
            }

        }, UserSession.getUserId(activity), withdrawAmount, cardNo);
    }

    /**
     * Calls ApiRequests.requestWithdraw with the session user id, amount, payWay and payType. On
     * "000000" it opens the buildWithdrawUrl page with code 1002. Its HUD dismissal checks for
     * BaseActivity or BaseFragmentActivity rather than OpenBankHomeAct.
     */
    public static void requestForRecharge(final Activity activity, String amount, String payWay, String payType) {
        ApiRequests.requestWithdraw(activity, new RequestManager.ResponseCallback() {

            @Override
            public void onSuccess(final BaseResponse response) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgressHUD();
                } else if (activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).dismissProgressHUD();
                }
                if (response.ret_code.equals("000000")) {
                    Intent intent = new Intent(activity, OutlinkActivity.class);
                    HuifuModel model = (HuifuModel) response;
                    intent.putExtra("openUrl", HuifuUrlBuilder.buildWithdrawUrl(model));
                    intent.putExtra("requestCode", 1002);
                    intent.putExtra("returnUrl", model.RetUrl);
                    activity.startActivityForResult(intent, 1002);
                } else {
                    SuperToast.show(response.ret_desc, activity);
                }
            }

            @Override
            public void onFail() {
            }

        }, UserSession.getUserId(activity), amount, payWay, payType);
    }


    /**
     * Maps a launch request code to its success code, one above it: 1008 gives 1009, and 1014
     * gives 1015. 1017 is covered too; any unlisted code returns 0, so 0 means no match.
     */
    public static int mapRequestCodeToResult(int code) {
        switch (code) {
            case 1002:
                return 1003;
            case 1005:
                return 1006;
            case 1008:
                return 1009;
            case 1011:
                return 1012;
            case 1014:
                return 1015;
            case 1017:
                return 1018;
            default:
                return 0;
        }
    }

    /**
     * Gives the error code, two above the request code: 1002 gives 1004, and 1005 gives 1007. Any
     * unlisted code returns 0, the same no-match value as mapRequestCodeToResult.
     */
    public static int mapRequestCodeToError(int code) {
        switch (code) {
            case 1002:
                return 1004;
            case 1005:
                return 1007;
            case 1008:
                return 1010;
            case 1011:
                return 1013;
            case 1014:
                return 1016;
            case 1017:
                return 1019;
            default:
                return 0;
        }
    }
}

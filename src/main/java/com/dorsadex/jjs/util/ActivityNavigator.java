/*
 * Builds the Intents that open the app's screens and starts them. Methods that take a Context go
 * through startIntent. Methods that take an Activity call its startActivity directly. The alias
 * methods only forward to startActivity, openBorrowDetail, openTransferDetail or the typed
 * variant, so behaviour lives in a few bodies and a change there reaches every alias.
 */
package com.dorsadex.jjs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorsadex.jjs.activities.CRMarkInvestRecordAct;
import com.dorsadex.jjs.activities.CR_MarkDetailActivity;
import com.dorsadex.jjs.activities.ChangeBorrowInfoTabAct;
import com.dorsadex.jjs.activities.MarkDetailActivity;
import com.dorsadex.jjs.activities.MarkDetailInfoTabActNew;
import com.dorsadex.jjs.activities.MarkInvestRecordAct;
import com.dorsadex.jjs.activities.ResetPasswordAct;
import com.dorsadex.jjs.activities.SimpleOutlinkActivity;
import com.dorsadex.jjs.api.ApiUrls;

/**
 * Starts screens. Many names do the same thing: (context, class) starts the class;
 * (activity, class, type) starts it with the type as "groupPosition"; the others open a loan,
 * a transfer or a web page with the extras that screen reads.
 */
public class ActivityNavigator {

    /**
     * A fixed page under the server root from ApiUrls, opened in the in-app web screen by
     * forwordToYiAnInsurance.
     */
    private static final String YIAN_INSURANCE_URL = ApiUrls.SERVER + "mobile/V20/yian_insurance.html";

    private static void startIntent(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application context, needs
        // a new task or Android throws. An Activity context keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The core of the (context, class) aliases: an Intent with no extras.
     */
    public static void startActivity(Context context, Class<?> cls) {
        startIntent(context, new Intent(context, cls));
    }

    /**
     * This and the eight methods after it only forward to startActivity(Context, Class).
     */
    public static void start(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    public static void open(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    public static void launch(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    public static void navigate(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    public static void navigateTo(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    public static void goTo(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    public static void forward(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    public static void forwardToActivity(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    public static void openActivity(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    /**
     * The type travels as an int extra named "groupPosition". The activity is started directly, so
     * this overload needs a real Activity. open, startActivityWithType and startWithType below
     * forward here.
     */
    public static void startActivity(Activity activity, Class<?> cls, int type) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("groupPosition", type);
        activity.startActivity(intent);
    }

    public static void open(Activity activity, Class<?> cls, int type) {
        startActivity(activity, cls, type);
    }

    public static void startActivityWithType(Activity activity, Class<?> cls, int type) {
        startActivity(activity, cls, type);
    }

    public static void startWithType(Activity activity, Class<?> cls, int type) {
        startActivity(activity, cls, type);
    }

    /**
     * 标的详情
     */
    public static void openBorrowDetail(Context context, String borrowId, String btransferId) {
        // The extra keys differ in style ("borrowId" vs "btransfer_id") and are plain strings, so
        // any change here must be matched wherever they are read.
        Intent intent = new Intent(context, MarkDetailActivity.class);
        intent.putExtra("borrowId", borrowId);
        intent.putExtra("btransfer_id", btransferId);
        startIntent(context, intent);
    }

    /**
     * This and the four methods after it only forward to openBorrowDetail with the same arguments;
     * an Activity is accepted because it is a Context.
     */
    public static void openMarkDetail(Context context, String borrowId, String btransferId) {
        openBorrowDetail(context, borrowId, btransferId);
    }

    public static void toBorrowDetail(Activity activity, String borrowId, String btransferId) {
        openBorrowDetail(activity, borrowId, btransferId);
    }

    public static void openCanTransferDetail(Context context, String borrowId, String btransferId) {
        openBorrowDetail(context, borrowId, btransferId);
    }

    public static void openBorrowTransfer(Activity activity, String borrowId, String btransferId) {
        openBorrowDetail(activity, borrowId, btransferId);
    }

    public static void forwardToOriginalMarkDetail(Activity activity, String borrowId, String btransferId) {
        openBorrowDetail(activity, borrowId, btransferId);
    }

    /**
     * 债权转让详情
     */
    public static void openTransferDetail(Context context, String transferId) {
        // Transfer screens get only "transfer_id"; openChangeRealDetail below forwards here.
        Intent intent = new Intent(context, CR_MarkDetailActivity.class);
        intent.putExtra("transfer_id", transferId);
        startIntent(context, intent);
    }

    public static void openChangeRealDetail(Context context, String transferId) {
        openTransferDetail(context, transferId);
    }

    /**
     * 投标记录
     */
    public static void forwardToJoinMembers(Activity activity, String borrowId, String btransferId) {
        // Takes the same extras as openBorrowDetail but opens the bid record screen, started
        // straight from the activity.
        Intent intent = new Intent(activity, MarkInvestRecordAct.class);
        intent.putExtra("borrowId", borrowId);
        intent.putExtra("btransfer_id", btransferId);
        activity.startActivity(intent);
    }

    /**
     * 债权转让的投标记录
     */
    public static void forwardToJoinMemberList(Activity activity, String transferId) {
        Intent intent = new Intent(activity, CRMarkInvestRecordAct.class);
        intent.putExtra("transfer_id", transferId);
        activity.startActivity(intent);
    }

    /**
     * 项目详情
     */
    public static void forwardToProductDetail(Activity activity, String borrowId) {
        // Passes only borrowId; the overload below with more arguments opens a different screen.
        Intent intent = new Intent(activity, MarkDetailInfoTabActNew.class);
        intent.putExtra("borrowId", borrowId);
        activity.startActivity(intent);
    }

    /**
     * 债权转让的项目详情
     */
    public static void forwardToProductDetail(Activity activity, String borrowId, String transferId, String borrowApr,
                                              String investAmountAll, String borrowDays, String fairAmount,
                                              String btransferId) {
        // Every figure is passed as text and not parsed here, so the opened screen gets exactly
        // the strings the caller had.
        Intent intent = new Intent(activity, ChangeBorrowInfoTabAct.class);
        intent.putExtra("borrowId", borrowId);
        intent.putExtra("transfer_id", transferId);
        intent.putExtra("borrow_apr", borrowApr);
        intent.putExtra("invest_amount_all", investAmountAll);
        intent.putExtra("borrow_days", borrowDays);
        intent.putExtra("fair_amount", fairAmount);
        intent.putExtra("btransfer_id", btransferId);
        activity.startActivity(intent);
    }

    /**
     * 保险说明页
     */
    public static void forwordToYiAnInsurance(Activity activity) {
        Intent intent = new Intent(activity, SimpleOutlinkActivity.class);
        // The fixed page title goes along with the url.
        intent.putExtra("openUrl", YIAN_INSURANCE_URL);
        intent.putExtra("title", "保险保障");
        activity.startActivity(intent);
    }

    /**
     * 找回密码第二步: set the new password for the checked mobile.
     */
    public static void startResetPassword(Activity activity, String mobile, String code) {
        // Both values are passed through unchanged from the earlier step.
        Intent intent = new Intent(activity, ResetPasswordAct.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }
}

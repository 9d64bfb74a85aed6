/*
 * Gives fragment-hosting activities the same handler pair, progress HUD, status-bar tint and
 * finish animations as BaseActivity, without the swipe gesture or title-bar buttons. onCreate
 * builds a main-thread handler and a background "net-request" handler, both ending in
 * parserMessage; onDestroy quits the background looper. initTitle, initUI and initData are empty
 * hooks that subclasses call themselves.
 */
package com.dorsadex.jjs.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.widgts.progressHudView.ProgressHUD;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class BaseFragmentActivity extends FragmentActivity {
    //封装的各种handler；
    protected Handler mHandler;
    public Handler mThreadHandler;
    protected ProgressHUD mProgressHUD;
    protected boolean mIsFirstAnim = false;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        initHandler();
        initHandlerThread();
    }

    @Override
    protected void onDestroy() {
        // There is no null check here; this relies on onCreate having set mThreadHandler.
        mThreadHandler.getLooper().quit();
        super.onDestroy();
    }

    protected void setDropDownActionBar(View view) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(this.getResources().getColor(R.color.color_3571b0));
        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
        // Only padding is applied here, with no minimum height, so the view's height comes from
        // its content and this padding.
        view.setPadding(0, config.getPixelInsetTop(false), config.getPixelInsetRight(), config.getPixelInsetBottom());
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void initHandlerThread() {
        BaseFragmentActivityRequestThread thread = new BaseFragmentActivityRequestThread("net-request");
        // The thread starts itself in its constructor, so getLooper waits for a ready looper.
        // Messages sent to mThreadHandler run parserMessage off the main thread.
        mThreadHandler = new Handler(thread.getLooper(), thread);
    }

    protected class BaseFragmentActivityRequestThread extends HandlerThread implements Handler.Callback {
        public BaseFragmentActivityRequestThread(String name) {
            super(name);
            start();
        }

        @Override
        public boolean handleMessage(Message msg) {
            parserMessage(msg);
            return true;
        }
    }

    private void initHandler() {
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                parserMessage(msg);
            }

        };
    }


    protected void parserMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // The cast runs before what is checked, so each message's obj must be a String or null.
        String msgData = (String) msg.obj;
        // what 1000 closes the HUD and toasts obj; other codes are ignored unless a subclass
        // overrides this method.
        if (msg.what == 1000) {
            dismissProgressHUD();
            SuperToast.show(msgData, this);
        }
    }

    public void showProgressHUD(Context context, String message) {
        if (isFinishing()) {
            return;
        }
        // Only the most recent HUD is held, so dismissProgressHUD closes that one alone.
        mProgressHUD = ProgressHUD.show(context, message, true, null);
    }



    public void dismissProgressHUD() {
        try {
            if (mProgressHUD != null) {
                mProgressHUD.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every subclass gets an exit animation: right-to-left once if mIsFirstAnim is set, then
        // the flag is cleared; otherwise left-to-right.
        if (mIsFirstAnim) {
            inFromRightOutToLeft();
            mIsFirstAnim = false;
        } else {
            inFromLeftOutToRight();
        }
    }

    /**
     * 转场动画
     */
    protected void inFromRightOutToLeft() {
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private void inFromLeftOutToRight() {
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * inite title
     */
    protected void initTitle() {

    }

    /**
     * 初始化UI
     */
    protected void initUI() {

    }

    //初始化数据
    protected void initData() {

    }
}

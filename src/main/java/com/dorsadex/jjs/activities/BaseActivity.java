/*
 * Gives subclasses a tinted translucent status bar, a swipe-right-to-close gesture, transition
 * animations on finish and a progress HUD. It also provides two Handlers that both route messages
 * into parserMessage. onCreate hands the activity to App, builds a main-thread handler and a
 * background "net-request" handler, and hides the floating ad; onDestroy quits the background
 * looper. initUI, initTitle and initData are empty hooks that subclasses call themselves. Optional
 * title-bar text buttons forward their clicks to onRightTextManagerClick and
 * onLeftTextManagerClick.
 */
package com.dorsadex.jjs.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.PlatFormResponse;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.widgts.progressHudView.ProgressHUD;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.List;

@SuppressLint("HandlerLeak")
public class BaseActivity extends FragmentActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    //封装的各种handler；
    protected Handler mHandler;
    public Handler mThreadHandler;
    protected ProgressHUD mProgressHUD;
    protected LocalBroadcastManager mBroadcastManager;
    protected BroadcastReceiver mBroadcastReceiver;
    protected RelativeLayout titleLayout; //标题布局
    protected boolean mIsFirstAnim = false;
    protected GestureDetector mGestureDetector; //手势识别
    /**
     * Thresholds for onFling: verticalMinDistance is the minimum rightward travel in pixels and
     * horitalMinDistance the maximum vertical drift. minVelocity 0 accepts any nonzero horizontal
     * speed.
     */
    private int verticalMinDistance = 80;
    private int horitalMinDistance = 80;
    private int minVelocity = 0;
    /**
     * Subclasses set this false to stop a rightward fling from closing the screen.
     */
    protected boolean mCanSwipeBack = true;



    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        App.getInstance().setActivity(this);
        initHandler();
        initHandlerThread();

        App.getInstance().hideFloatAd();

        // The activity itself is the listener, so flings detected here reach onFling below.
        mGestureDetector = new GestureDetector(this); //手势识别引用
        // The touch listener is attached only if content_layout exists when this runs;
        // dispatchTouchEvent feeds the detector either way.
        if (findViewById(R.id.content_layout) != null) {
            findViewById(R.id.content_layout).setOnTouchListener(this);
        }
    }

    /**
     * 修改字体大小不受限制
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Each call resets the shared Resources to a default Configuration, whose fontScale is 1,
        // so text sizes ignore the system font-size setting. This happens on every call, not once.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    protected void setDropDownActionBar(View view) {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on; older versions skip it, but the tint and
        // padding below still apply.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(this.getResources().getColor(R.color.color_3571b0));
        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
        // Pads the layout by the bar insets so the title does not sit under the translucent status
        // bar. The layouts hand in an empty view above the title, and an empty RelativeLayout
        // measures to its bottom padding only, so the view also gets the strip's height as its
        // minimum height.
        view.setPadding(0, config.getPixelInsetTop(false), config.getPixelInsetRight(), config.getPixelInsetBottom());
        view.setMinimumHeight(config.getPixelInsetTop(false));
    }

    /**
     * Same as the one-argument form, except the tint colour comes from the resource id passed as
     * statusBarTower.
     */
    protected void setDropDownActionBar(View view, int statusBarTower) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(this.getResources().getColor(statusBarTower));
        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
        view.setPadding(0, config.getPixelInsetTop(false), config.getPixelInsetRight(), config.getPixelInsetBottom());
        view.setMinimumHeight(config.getPixelInsetTop(false));
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is set or cleared; all other window flags keep their
            // values.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void initHandlerThread() {
        // The thread starts itself in its constructor, so getLooper has a looper to return and
        // waits until it is ready. Messages sent to mThreadHandler run parserMessage on this
        // background thread.
        BaseActivityRequestThread thread = new BaseActivityRequestThread("net-request");
        mThreadHandler = new Handler(thread.getLooper(), thread);
    }

    protected class BaseActivityRequestThread extends HandlerThread implements Handler.Callback {
        public BaseActivityRequestThread(String name) {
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
        // Created during onCreate on the main thread, so this handler is bound to the main looper
        // and runs parserMessage there.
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
        // The cast runs before what is checked, so every message sent to either handler must carry
        // a String or null in obj, or a ClassCastException is thrown.
        String msgData = (String) msg.obj;
        // what 1000 closes the HUD and shows obj as a toast; other codes do nothing here unless a
        // subclass overrides this method.
        if (msg.what == 1000) {
            dismissProgressHUD();
            SuperToast.show(msgData, this);
        }
    }

    protected void showProgressHUD(Context context, String message) {
        // A finishing activity shows no HUD, so none is put on a closing window.
        if (isFinishing()) {
            return;
        }
        // Only the latest HUD is held; showing a second before dismissing the first leaves the
        // first out of reach of dismissProgressHUD.
        mProgressHUD = ProgressHUD.show(context, message, true, null);
    }
    /**
     * Same as the two-argument form, but the caller decides whether the HUD can be cancelled.
     */
    public void showProgressHUD(Context context, String message,boolean showCancle) {
        if (isFinishing()) {
            return;
        }
        mProgressHUD = ProgressHUD.show(context, message,showCancle, null);
    }

    public void dismissProgressHUD() {
        // Errors from dismiss, such as a window that is already gone, are logged and swallowed, so
        // callers need no guard.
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
        // HomeActivity keeps the default exit transition. Other activities pick one after
        // super.finish so it applies to this exit.
        if (this instanceof HomeActivity) {

        } else {
            // mIsFirstAnim gives the right-to-left animation for one finish only and is then
            // cleared; otherwise left-to-right is used.
            if (mIsFirstAnim) {
                inFromRightOutToLeft();
                mIsFirstAnim = false;
            } else {
                inFromLeftOutToRight();
            }
        }
    }

    /**
     * 转场动画
     */
    protected void inFromRightOutToLeft() {
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    protected void inFromLeftOutToRight() {
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Example: a fling from (100, 300) to (250, 340) moves 150 right, more than 80, and drifts
        // 40 vertically, less than 80, so the activity closes if mCanSwipeBack. A leftward fling
        // never matches because the x difference is negative.
        if (e2.getX() - e1.getX() > verticalMinDistance && Math.abs(velocityX) > minVelocity && Math.abs(e2.getY() - e1.getY()) < horitalMinDistance) {
            //verticalMinDistance 为你要判定是否为左右滑动的最小距离
            //minVelocity 是判定滑动速度的临界值
            if (mCanSwipeBack) {
                this.finish();
            }
        }
        // Returns false whether or not it closed, so the fling is never reported as consumed.
        return false;
    }

    /**
     * inite title
     */
    protected void initTitle() {

    }

    /**
     * 设置右键为文字类型
     */
    protected void setRightTextBt() {
        // Shows the text button and forwards its clicks to onRightTextManagerClick, which
        // subclasses override.
        findViewById(R.id.right_manager_text).setVisibility(View.VISIBLE);
        findViewById(R.id.right_manager_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightTextManagerClick();
            }
        });
    }

    protected void setRightTextManagerTitle(String title) {
        ((TextView) findViewById(R.id.right_manager_text)).setText(title);
    }

    protected void setRightTextManagerClickable(boolean can) {
        findViewById(R.id.right_manager_text).setClickable(can);
        // Enabled shows white text; disabled keeps the text but turns it grey (color_c0c0c0).
        if (can) {
            ((TextView) findViewById(R.id.right_manager_text)).setTextColor(getResources().getColor(R.color.white));
        } else {
            ((TextView) findViewById(R.id.right_manager_text)).setTextColor(getResources().getColor(R.color.color_c0c0c0));
        }
    }

    protected void onRightTextManagerClick() {

    }

    protected void setLeftTextBt() {
        // The left text button takes the place of the back arrow; setLeftTextBtdissmiss swaps them
        // back.
        findViewById(R.id.left_manager_text).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.GONE);
        findViewById(R.id.left_manager_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftTextManagerClick();
            }
        });
    }
    protected void setLeftTextBtdissmiss() {
        findViewById(R.id.left_manager_text).setVisibility(View.GONE);
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
    }
    protected void setLeftTextManagerTitle(String title) {
        ((TextView) findViewById(R.id.left_manager_text)).setText(title);
    }

    protected void onLeftTextManagerClick() {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches on content_layout go to the gesture detector, whose result decides whether the
        // view consumes them.
        return mGestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the detector before normal dispatch, so a swipe is seen even when a
        // child view consumes it. The detector's result is ignored here.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 初始化UI
     */
    protected void initUI() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Quitting ends the background thread, and messages still queued on it are dropped.
        if (mThreadHandler != null) {
            mThreadHandler.getLooper().quit();
        }
        super.onDestroy();
    }

    protected View activityToView(String titleName, Class<?> whichClass) {
        return null;
    }

    //初始化数据
    protected void initData() {

    }

    /**
     * 刷新平台数据
     */
    protected void refreshPlatInfo() {
        // On success the platform totals are formatted with thousands separators, suffixed with 元
        // and 人, and stored in UserSession. A failure leaves the stored values unchanged.
        UserNetRequests.requestPlatForm(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                PlatFormResponse platFormResponse = (PlatFormResponse) response;
                UserSession.setSumAmount(BaseActivity.this, CommonUtils.formatThousands(platFormResponse.sumAmount + "") + "元");
                UserSession.setRegMemberSum(BaseActivity.this, CommonUtils.formatThousands(platFormResponse.regMumberSum + "") + "人");
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Hides the floating ad once stopping leaves no foreground process for this app. Any
            // error in the check is only logged.
            boolean isAppOnForeground = isAppOnForeground();
            if (!isAppOnForeground) {
                App.getInstance().hideFloatAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 程序是否在前台运行
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // With no process list available, the app counts as not in the foreground.
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}

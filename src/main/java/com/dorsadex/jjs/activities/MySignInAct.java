/*
 * Shows the user's daily sign-in screen: it fetches today's sign-in status, lets the user sign in
 * by tapping the gold text or by shaking the phone, and fills a scrollable calendar with signed
 * days and reward days. The status arrives from UserApi.getSignInStatus into signInModel, which
 * setSignState uses to fill the texts. A sign-in replaces signInModel and then reloads both the
 * status and the current month. Each month response is merged into three de-duplicated lists and
 * two reward-day strings, which the getters hand to CallbackHub after onCreate registers this
 * activity as its data callback. The accelerometer listener is registered in onResume and removed
 * in onPause, and isSigning stops a shake from starting a second request while one is pending.
 */
package com.dorsadex.jjs.activities;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.SignCalenderModel;
import com.dorsadex.jjs.model.SignInDateModel;
import com.dorsadex.jjs.model.SignInModel;
import com.dorsadex.jjs.views.popupwindow.ActivityPopWindow;
import com.dorsadex.jjs.views.popupwindow.MySignInWindow;
import com.dorsadex.jjs.views.popupwindow.MySignStateWindow;
import com.dorsadex.jjs.widgts.ScrollableCalender.LunarCalendar;
import com.dorsadex.jjs.widgts.ScrollableCalender.ScrollableCalender;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.format.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 功能：我的签到
 */
public class MySignInAct extends BaseActivity implements SensorEventListener, View.OnClickListener, View.OnFocusChangeListener, CallbackHub.SignInDataCallback, ScrollableCalender.OnMonthChangeListener {
    private ImageView titleLeftImage;
    private TextView titleCenterText;  //我的签到
    private LinearLayout contentLayout; //内容布局
    private TextView signMoreText;  //签到多赚多少金币
    private TextView getGoldText;  //获得了多少金币
    private RelativeLayout giftLayout;  //签到奖品
    private ScrollableCalender calendar; //日历对象
    private TextView signMethodText;  //签到规则
    private View mView; //布局view
    /**
     * Holds the most recent calendar response; every successful month load overwrites it and
     * passes it to the calendar to redraw.
     */
    private SignCalenderModel signCalenderModel;
    /**
     * Day counts for the small and big rewards, copied from days_need_first and days_need_end of
     * the latest month load; both stay empty until a load succeeds.
     */
    private String smallRewardDay = "";
    private String bigRewardDay = "";
    Vibrator vibrator;   //震动器
    SensorManager sensorManager;
    /**
     * Null until the first status response arrives; the status load and every sign-in response
     * each replace it.
     */
    private SignInModel signInModel;   //签到信息
    /**
     * Signed dates gathered from signinaList across every month loaded so far; entries are only
     * added, and contains() keeps an equal entry from being added twice.
     */
    private ArrayList<SignInDateModel> mSignInDateModel = new ArrayList<SignInDateModel>();
    /**
     * The same accumulation for signinbList and signincList.
     */
    private ArrayList<SignInDateModel> mSignInDateSmallModel = new ArrayList<SignInDateModel>();
    private ArrayList<SignInDateModel> mSignInDateBigModel = new ArrayList<SignInDateModel>();
    /**
     * Time of the last accelerometer event that was processed, used to drop events that arrive
     * within 60 ms of it.
     */
    private long lastUpdateTime;
    /**
     * True from a shake-triggered sign-in until its response or failure; volatile so each write is
     * visible to whichever thread next reads it.
     */
    private volatile boolean isSigning;
    /**
     * Keyed by the action code passed to loadCalendarMonth: 0 for current-month loads, 1 after a
     * successful sign-in, or the offset the calendar reports.
     */
    HashMap<Integer, Boolean> monthLoadedFlags = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sign);
        // A second, detached inflation of the same layout, used only as the anchor view for the
        // rules and sign-state popups.
        mView = View.inflate(this, R.layout.activity_my_sign, null);
        mCanSwipeBack = false;
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.my_sign_layout);
        setDropDownActionBar(layout);

        initUI();

        // Registers this activity as the source whose getters hand out the merged date lists and
        // the reward days.
        CallbackHub.instance.setDataCallback(this);
        loadSignInInfo();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        contentLayout = (LinearLayout) this.findViewById(R.id.lv_maincontent_layout);
        signMoreText = (TextView) this.findViewById(R.id.tv_signmore);
        getGoldText = (TextView) this.findViewById(R.id.my_get_gold);
        giftLayout = (RelativeLayout) this.findViewById(R.id.my_gift_layout);
        giftLayout.setOnClickListener(this);
        signMethodText = (TextView) findViewById(R.id.my_sign_method);
        signMethodText.setOnClickListener(this);
        // The calendar is built 50 ms later instead of inline, and its first month load starts
        // from there, not from onCreate.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initCalendar();
            }
        }, 50);
    }

    @Override
    protected void initTitle() {
        titleLeftImage = (ImageView) this.findViewById(R.id.iv_basetitle_leftimg);
        titleLeftImage.setVisibility(View.VISIBLE);
        titleLeftImage.setOnClickListener(this);
        titleCenterText = (TextView) this.findViewById(R.id.tv_basetitle_cetener);
        titleCenterText.setText(getResources().getString(R.string.signin));
        super.initTitle();
    }

    private void initCalendar() {
        calendar = new ScrollableCalender(this);
        calendar.setMonthChangeListener(this);
        contentLayout.addView(calendar.getView());
        // The current time in milliseconds is passed as a string and formatted as yyyy-MM-dd;
        // action 0 marks a current-month load.
        String date = DateTimeUtil.getFormatCurrentTime(new Date().getTime() + "", "yyyy-MM-dd");
        loadCalendarMonth(date,0);
    }

    /**
     * 获取签到信息
     */
    public void loadSignInInfo() {
        showProgressHUD(this, getString(R.string.bbs_proress_content));
        UserApi.getSignInStatus(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                signInModel = (SignInModel) baseResponse;
                dismissProgressHUD();
                // Text updates are posted to mHandler. The gold text gets its click listener only
                // here, so onClick never sees a null signInModel.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getGoldText.setOnClickListener(MySignInAct.this);
                        // An is_signined of "0" means today is unsigned, so only the sign_wave
                        // prompt is shown; any other value shows the reward texts.
                        if ("0".equals(signInModel.is_signined)) {
                            getGoldText.setText(getString(R.string.sign_wave));
                        } else {
                            setSignState(signInModel);
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        });
    }

    /**
     * 设置签到状态
     */
    public void setSignState(SignInModel signInModel) {
        // An empty reward_flag leaves the texts unchanged. A non-numeric one makes
        // Integer.parseInt throw, and values outside 1 to 4 fall through the switch and change
        // nothing.
        if (TextUtils.isEmpty(signInModel.reward_flag)) {
            return;
        }
        // Every handled flag first shows the earned amount. Flags 1 and 3 also format days_need
        // into their message, and flags 2 and 4 use fixed strings.
        switch (Integer.parseInt(signInModel.reward_flag)) {
            case 1:
                showSignedAmount();
                signMoreText.setText(getString(R.string.sign_alone, signInModel.days_need));
                break;
            case 2:
                showSignedAmount();
                signMoreText.setText(getString(R.string.sign_more_gold));
                break;
            case 3:
                showSignedAmount();
                signMoreText.setText(getString(R.string.sign_alone_jiaxiquan, signInModel.days_need));
                break;
            case 4:
                showSignedAmount();
                signMoreText.setText(getString(R.string.sign_alone_thank));
                break;
        }

    }

    /**
     * 显示签到获得了多少金币
     */
    public void showSignedAmount() {
        String text = getString(R.string.sign_ok, signInModel.amount);
        SpannableStringBuilder stylemy = new SpannableStringBuilder(text);
        // The highlight starts at character 10 of the formatted text and spans the length of
        // amount, so an amount of "25" colors characters 10 and 11. The text must be at least 10 +
        // amount.length() long, or setSpan throws.
        stylemy.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fe0200)),
                10, 10 + signInModel.amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getGoldText.setText(stylemy);
    }

    @Override
    protected void onResume() {
        // Shake detection is active only while the activity is resumed; onPause removes the
        // listener, and onStop and onDestroy repeat the removal.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        super.onResume();
    }

    @Override
    protected void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_get_gold: //签到
                showProgressHUD(this, getString(R.string.my_signing));
                // The progress HUD is already showing here. Only an is_signined of "0" sends a
                // request with today's date; any other value dismisses the HUD and shows the
                // already-signed toast.
                if (!TextUtils.isEmpty(signInModel.is_signined) && signInModel.is_signined.equals("0")) { //当日未签到
                    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                    signIn(date);
                } else { //当日已签到
                    dismissProgressHUD();
                    SuperToast.show(getString(R.string.sign_wave_already), this);
                }

                break;
            case R.id.my_gift_layout: //签到奖品
                Intent intent = new Intent(this, SignGiftAct.class);
                startActivity(intent);
                break;
            case R.id.my_sign_method: //签到规则
                new MySignInWindow(this, mView).show();
                break;
            case R.id.iv_basetitle_leftimg:  //返回
                this.finish();
                break;
        }
    }

    /**
     * 签到
     */
    private void signIn(String date) {
        UserApi.signIn(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The response replaces the status model, so later texts and shake checks use its
                // is_signined.
                signInModel = (SignInModel) baseResponse;
                isSigning = false;
                dismissProgressHUD();
                // A non-empty result_flag is treated as a fresh sign-in: the reward texts update,
                // a result popup opens on mView, and the current month loads with action 1. An
                // empty flag shows the already-signed toast instead.
                if (!TextUtils.isEmpty(signInModel.result_flag)) {
                    setSignState(signInModel);
                    new MySignStateWindow(MySignInAct.this, mView, signInModel).show();
                    String date = DateTimeUtil.getFormatCurrentTime(new Date().getTime() + "", "yyyy-MM-dd");
                    loadCalendarMonth(date, 1);
                } else {
                    SuperToast.show(getString(R.string.sign_wave_already), MySignInAct.this);
                    setSignState(signInModel);
                    dismissProgressHUD();
                }
                // Both branches then reload the status, which shows the progress HUD again, and
                // load the current month once more with action 0. A successful sign-in therefore
                // makes two month requests.
                loadSignInInfo();
                String date = DateTimeUtil.getFormatCurrentTime(new Date().getTime() + "", "yyyy-MM-dd");
                loadCalendarMonth(date,0);
            }

            @Override
            public void onFail() {
                isSigning = false;
                dismissProgressHUD();
            }
        }, date);

    }

    @Override
    public void onMonthChange(String startDateStr, int afterOrBeforeMonth) {
        // The calendar supplies the month's start date and its offset, and the offset becomes the
        // action code.
        loadCalendarMonth(startDateStr, afterOrBeforeMonth);
    }

    private void loadCalendarMonth(String date, final int action) {
        UserApi.getSignCalendar(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                signCalenderModel = (SignCalenderModel) baseResponse;
                // A response that is not successful changes nothing, and onFail is empty, so the
                // calendar keeps its previous view in both cases.
                if (signCalenderModel.isSuccess()) {
                    int index = 0;
                    for (int i = 0; i < signCalenderModel.signinaList.size(); i++) {
                        // Dates are appended to the running lists unless contains() finds an equal
                        // entry, so scrolling back to a month already loaded adds no duplicates.
                        if (!mSignInDateModel.contains(signCalenderModel.signinaList.get(i))) {
                            mSignInDateModel.add(signCalenderModel.signinaList.get(i));
                        }
                    }
                    for (int i = 0; i < signCalenderModel.signinbList.size(); i++) {
                        if (!mSignInDateSmallModel.contains(signCalenderModel.signinbList.get(i))) {
                            mSignInDateSmallModel.add(signCalenderModel.signinbList.get(i));
                        }
                    }
                    while (index < signCalenderModel.signincList.size()) {
                        if (!mSignInDateBigModel.contains(signCalenderModel.signincList.get(index))) {
                            mSignInDateBigModel.add(signCalenderModel.signincList.get(index));
                        }
                        index++;
                    }

                    // The reward days are overwritten rather than merged, so they reflect the
                    // month loaded most recently.
                    smallRewardDay = signCalenderModel.days_need_first;
                    bigRewardDay = signCalenderModel.days_need_end;
                    monthLoadedFlags.put(action, true);
                    // The calendar redraws from the full response, while the merged lists stay
                    // available through the callback getters.
                    calendar.refreshMonthView(signCalenderModel);
                }
            }

            @Override
            public void onFail() {
            }
        }, date);
    }

    @Override
    public void onFocusChange(final View v, boolean hasFoucus) {
        // Each cell carries its LunarCalendar as the view tag, and its day-number TextView carries
        // an Integer tag that is unboxed below, so a cell without that tag would throw.
        final LunarCalendar clicked = (LunarCalendar) v.getTag();
        final ImageView hintIv = (ImageView) v.findViewById(R.id.imgCellHint);
        final TextView txtCellGregorian = (TextView) v.findViewById(R.id.txtCellGregorian);
        // A focused cell whose tag is 1001 gets the selected background. Every other case restores
        // either the today background with white text or no background with color_666666 text.
        if (hasFoucus && (Integer) txtCellGregorian.getTag() == 1001) {
            hintIv.setBackgroundResource(R.drawable.signin_selected);
            txtCellGregorian.setTextColor(getResources().getColor(R.color.white));
        } else {
            if (clicked.isToday()) {
                hintIv.setBackgroundResource(R.drawable.signin_today_);
                txtCellGregorian.setTextColor(getResources().getColor(R.color.white));
            } else {
                hintIv.setBackgroundResource(0);
                txtCellGregorian.setTextColor(getResources().getColor(R.color.color_666666));
            }
        }
        // Focus on a small-reward or big-reward day opens an activity popup; the two boolean
        // arguments select which kind.
        if (clicked.IsSmall() && hasFoucus) {
            ActivityPopWindow popWindow = new ActivityPopWindow(this, v, null, true, false);
            popWindow.show();
        }
        if (clicked.IsBig() && hasFoucus) {
            ActivityPopWindow popWindow = new ActivityPopWindow(this, v, null, false, true);
            popWindow.show();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Events closer than 60 ms to the last handled one are dropped. For example, 40 ms after a
        // handled event the next one is skipped, and one at 70 ms is handled and becomes the new
        // reference.
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        if (timeInterval < 60)
            return;
        lastUpdateTime = currentUpdateTime;
        int sensorType = sensorEvent.sensor.getType();
        //values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = sensorEvent.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // A shake signs in only when four things hold: no shake request is pending, the status
            // has loaded, today is unsigned, and some axis exceeds 17 in absolute value. For
            // example, values (3, 18.5, 9) pass on the Y axis.
            if (!isSigning && signInModel != null && "0".equals(signInModel.is_signined)
                    && (Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math.abs(values[2]) > 17)) {
                // Set before the request so further shakes are ignored until signIn's callbacks
                // clear it.
                isSigning = true;
                dismissProgressHUD();
                showProgressHUD(this, getString(R.string.my_signing));
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                signIn(date);
                // Alternating off and on durations in milliseconds, played once because the repeat
                // index is -1.
                long[] pattern = {100, 600, 100, 100};
                vibrator.vibrate(pattern, -1);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * The getters give CallbackHub the three merged lists, fed from signinaList, signinbList and
     * signincList in that order, then the small and big reward day counts.
     */
    @Override
    public ArrayList<SignInDateModel> getSignInDatesToday() {
        return mSignInDateModel;
    }

    @Override
    public ArrayList<SignInDateModel> getSignInDatesWeek() {
        return mSignInDateSmallModel;
    }

    @Override
    public ArrayList<SignInDateModel> getSignInDatesMonth() {
        return mSignInDateBigModel;
    }

    @Override
    public String getSignInTitle() {
        return smallRewardDay;
    }

    @Override
    public String getSignInSubtitle() {
        return bigRewardDay;
    }
}

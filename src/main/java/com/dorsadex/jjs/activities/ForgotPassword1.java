/*
 * First step of password recovery: it checks that the user's phone can receive an SMS code, then
 * starts the reset screen. A tap on the send area requests a code, and success starts a 60-second
 * countdown. In that countdown a Timer thread posts a message each second to mTimerHandler, which
 * calls updateTimeCount to refresh the button. mSecond, mIsInSchedule and mTimer are shared by the
 * click handler, the timer callbacks and onDestroy. Next verifies the phone and code with the
 * server. On success it pushes this activity onto ActivityStack, opens the reset screen with both
 * values, and finishes.
 */
package com.dorsadex.jjs.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.views.popupwindow.MakeCallTelPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ForgotPassword1 extends BaseActivity implements View.OnClickListener {

    RelativeLayout nextButton;
    EditText phoneEdit;
    ImageView clearImage;
    RelativeLayout mCorrectNumLay;
    EditText mCorrectNum;
    TextView mTimeText;
    ImageView line1;
    ImageView line2;

    /**
     * Seconds left before another code can be requested. It is set to 60 on a tap and decremented
     * once per tick.
     */
    int mSecond;
    private Timer mTimer;
    /**
     * The timer task reads this field on every tick. It is assigned right after scheduling, within
     * the one-second initial delay. The no-argument Handler binds to the looper of the thread that
     * calls startSchedule.
     */
    private Handler mTimerHandler;
    /**
     * True while a countdown runs. Taps on the send area are ignored while it is set.
     */
    private boolean mIsInSchedule = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findbackpwd1_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        phoneEdit = (EditText) findViewById(R.id.edv_input_username);
        phoneEdit.requestFocus();
        // The soft keyboard for the phone field is shown 500 ms later, once the field has focus.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)phoneEdit.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(phoneEdit, 0);
            }
        }, 500);


        clearImage = (ImageView) findViewById(R.id.img_clearimg);
        clearImage.setVisibility(View.GONE);
        clearImage.setOnClickListener(this);
        mCorrectNumLay = (RelativeLayout) findViewById(R.id.rlv_send_correct_num);
        mCorrectNumLay.setOnClickListener(this);
        mCorrectNum = (EditText) findViewById(R.id.edv_input_correct_num);
        mTimeText = (TextView) findViewById(R.id.tv_send_correct_num);
        line1 = (ImageView)findViewById(R.id.line1);
        line2 = (ImageView)findViewById(R.id.line2);
        nextButton = (RelativeLayout) findViewById(R.id.rlv_next);
        nextButton.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearImage.setVisibility(View.VISIBLE);
                } else {
                    clearImage.setVisibility(View.GONE);
                }
                // Input is capped at 11 characters, so pasting 12 digits keeps the first 11. The
                // setText call fires this watcher again with 11 characters, which stops the
                // trimming, and the cursor is moved to the end.
                if (s.length() > 11) {
                    phoneEdit.setText(s.subSequence(0, 11));
                    phoneEdit.setSelection(11);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The two underline images swap highlight according to which field has focus.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    line1.setBackgroundResource(R.drawable.blueline);
                    line2.setBackgroundResource(R.drawable.grayline);
                }
            }

        });
        mCorrectNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    line1.setBackgroundResource(R.drawable.grayline);
                    line2.setBackgroundResource(R.drawable.blueline);
                }
            }

        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.forgot_password));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_basetitle_rightimg)).setImageResource(R.drawable.bg_telphone);
        findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_clearimg:
                phoneEdit.setText("");
                break;
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.iv_basetitle_rightimg:{
                new MakeCallTelPopWindow(ForgotPassword1.this,nextButton).show();
                break;
            }
            case R.id.rlv_next:
                checkInputs();
                break;
            case R.id.rlv_send_correct_num:
                if (!mIsInSchedule) {
                    requestSendSMS();
                    // mSecond is set after the request call. Countdown ticks only begin once
                    // startSchedule runs, one second after it schedules the timer.
                    mSecond = 60;
                }
                break;
        }
    }

    private void requestSendSMS() {
        // 检查手机号
        if (!CommonUtils.checkPhoneNumber(phoneEdit.getText().toString().trim(), ForgotPassword1.this)) {
            // An invalid number returns before any button text changes.
            return;
        }
        // The button shows a loading label while the code request is pending.
        mTimeText.setText(getString(R.string.pull_to_refresh_refreshing_label));

        UserApi.sendMobileCode(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    startSchedule();
                } else {
                    mCorrectNumLay.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_4082c7));
                    mTimeText.setText("获取验证码");
                    mTimeText.setTextColor(getResources().getColor(R.color.white));
                    mIsInSchedule = false;
                    mCorrectNumLay.setClickable(true);
                    SuperToast.show(response.ret_desc, ForgotPassword1.this);
                }
            }

            @Override
            public void onFail() {
                // A failed request restores the same button state but shows no toast.
                mCorrectNumLay.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_4082c7));
                mTimeText.setText("获取验证码");
                mTimeText.setTextColor(getResources().getColor(R.color.white));
                mIsInSchedule = false;
                mCorrectNumLay.setClickable(true);
            }
        }, phoneEdit.getText().toString(), "1");
    }

    private void startSchedule() {
        mIsInSchedule = true;

        // Any earlier timer is cancelled before it is replaced, so only one timer posts ticks.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // Ticks start after 1000 ms and repeat every 1000 ms on the Timer's own thread. They go
        // through the Handler because views may only be changed on the thread that owns them.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                mTimerHandler.sendMessage(message);
            }
        }, 1000,
                1000);
        mTimerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Worked count from 60: the first tick shows 59, the 60th tick reaches 0
                        // and restores the button and cancels the timer.
                        if (mSecond <= 0) {
                            // This branch runs only if a tick arrives after mSecond is already 0.
                            // Normally updateTimeCount cancels the timer on the tick that reaches
                            // 0.
                            mTimer.cancel();
                            mIsInSchedule = false;
                            return;
                        } else {
                            updateTimeCount();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };

    }

    private void updateTimeCount() {
        // Decrements first, so from 60 the first tick shows 59. At 0 the area becomes clickable
        // again with the reget text. Otherwise it stays gray and disabled and shows the seconds
        // left.
        mSecond--;
        if (mSecond <= 0) {
            mCorrectNumLay.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_color));
            mTimer.cancel();
            mTimeText.setText(getString(R.string.reget));
            mTimeText.setTextColor(getResources().getColor(R.color.white));
            mIsInSchedule = false;
            mCorrectNumLay.setClickable(true);
        } else {
            mCorrectNumLay.setClickable(false);
            mCorrectNumLay.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray));
            mTimeText.setText(getString(R.string.reget_withtime, "" + mSecond));
        }
    }

    private void checkInputs() {
        // Both fields are only checked for emptiness here; verifyCode trims their values before
        // sending.
        if (TextUtil.isEmpty(phoneEdit.getText().toString())) {
            SuperToast.show(getString(R.string.input_telphone), this);
            return;
        }
        // 手机校验码
        if (TextUtil.isEmpty(mCorrectNum.getText().toString())) {
            SuperToast.show(getString(R.string.input_correct_num), this);
            return;
        }
        // The HUD shown here is dismissed in both callbacks of verifyCode.
        showProgressHUD(ForgotPassword1.this, getString(R.string.checking));
        verifyCode();
    }

    private void verifyCode() {
        UserApi.verifyMobileCode(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                if (response.isSuccess()) {
                    // This activity is pushed onto the shared ActivityStack before the reset
                    // screen opens and this screen finishes.
                    ActivityStack.getInstance().pushActivity(ForgotPassword1.this);
                    ActivityNavigator.startResetPassword(ForgotPassword1.this, phoneEdit.getText().toString().trim()
                            , mCorrectNum.getText().toString().trim());
                    finish();
                } else {
                    SuperToast.show(response.ret_desc,ForgotPassword1.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
                SuperToast.show("验证请求失败", ForgotPassword1.this);
            }
        }, phoneEdit.getText().toString().trim(), mCorrectNum.getText().toString().trim());
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks from being posted to mTimerHandler once the
        // activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

}

/*
 * Changes the bound phone number in two steps: request an SMS code for a new 11-digit number, then
 * submit that number together with the code. The current number arrives as the "number" extra and
 * is only displayed. A successful code request starts a Timer whose ticks are posted to
 * mTimerHandler, where updateTimeCount counts mSecond down from 60 and locks the send button until
 * it reaches zero. finish and onDestroy both cancel the timer when the screen closes.
 */
package com.dorsadex.jjs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneModificationActivity extends BaseActivity implements
        View.OnClickListener {
    RelativeLayout sendCodeLayout;
    RelativeLayout phoneModificationLayout;
    TextView phoneTextView;
    EditText phoneEditText;
    EditText codeEditText;
    TextView mTimeText;
    private Timer mTimer;
    /**
     * Seconds left before another code may be requested; set back to 60 by each successful send.
     */
    int mSecond = 60;
    /**
     * True from a successful send until the countdown reaches zero; finish checks it to decide
     * whether to cancel mTimer.
     */
    private boolean mIsInSchedule = false;
    private Handler mTimerHandler;
    InputMethodManager mInputMethodManager;
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_modification_layout);
        setDropDownActionBar(((RelativeLayout) findViewById(R.id.home_layout)));

        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("number");
        mInputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        initUI();
    }

    @Override
    protected void initUI() {
        super.initUI();

        initTitle();
        sendCodeLayout = (RelativeLayout) findViewById(R.id.rlv_send_code_phone_num);
        phoneModificationLayout = (RelativeLayout) findViewById(R.id.rlv_phone_modification_layout);
        phoneTextView = (TextView) findViewById(R.id.phone_modification_textView);
        phoneEditText = (EditText) findViewById(R.id.phone_modification_editText);
        codeEditText = (EditText) findViewById(R.id.code_modification_editText);
        mTimeText = (TextView) findViewById(R.id.tv_send_correct_num);

        phoneModificationLayout.setOnClickListener(this);
        sendCodeLayout.setOnClickListener(this);

        phoneTextView.setText(phoneNumber);

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Input past 11 characters is cut back to the first 11 and the cursor goes to the
                // end. setText re-enters this watcher, but the second pass is 11 long and stops
                // here.
                if (s.length() > 11) {
                    phoneEditText.setText(s.subSequence(0, 11));
                    phoneEditText.setSelection(11);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("修改手机号码");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_basetitle_leftimg) {
            finish();
            try {
                // Hides the keyboard after finishing. The empty catch absorbs any failure, such as
                // getCurrentFocus returning null when no view holds focus.
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }catch (Exception e){

            }
        } else if (i == R.id.rlv_phone_modification_layout) {
            submitPhoneChange();

        } else if (i == R.id.rlv_send_code_phone_num) {
            // A code is requested only for exactly 11 characters. Because the watcher caps the
            // length at 11, only shorter input reaches the else branch, which shows a toast and
            // clears the field.
            if (phoneEditText.getText().length() == 11) {
                requestSendSMS();
            } else {
                SuperToast.show("手机号码输入有误，请重新输入", PhoneModificationActivity.this);
                phoneEditText.setText("");
            }

        }
    }

    private void requestSendSMS() {
        // Sends the typed number untrimmed. The countdown starts only when the server reports
        // success, so a failed send leaves the button usable.
        UserApi.bindMobile(this, new RequestManager.ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                if (response.isSuccess()) {
                    SuperToast.show("发送成功",
                            PhoneModificationActivity.this);
                    startSchedule();
                } else {
                    SuperToast.show(response.ret_desc,
                            PhoneModificationActivity.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }, phoneEditText.getText().toString());
    }

    private void submitPhoneChange(){
        // Sends the trimmed number and code together. On success the screen closes; otherwise the
        // server's ret_desc is shown and the user can try again.
        UserApi.verifyBindMobile(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                if (response.isSuccess()) {
                    SuperToast.show("修改成功",
                            PhoneModificationActivity.this);
                    finish();
                } else {
                    SuperToast.show(response.ret_desc,
                            PhoneModificationActivity.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }
        , phoneEditText.getText().toString().trim(), codeEditText.getText().toString().trim());
    }

    private void startSchedule() {
        // Cancelling any earlier timer keeps a second successful send from running two countdowns
        // at once.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mSecond = 60;
        mIsInSchedule = true;
        mTimer = new Timer();
        // Ticks every second after a one-second delay. Each tick only posts message 1, so the
        // counting and view changes happen on the handler's thread, not the timer thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                mTimerHandler.sendMessage(message);
            }
        }, 1000, 1000);
        // A Handler built with no arguments binds to the looper of the thread that runs
        // startSchedule.
        mTimerHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // After updateTimeCount has taken mSecond to 0, the next tick arrives here and
                    // stops the timer. Trace: 60 ticks bring 60 down to 0, and the 61st tick
                    // cancels.
                    if (mSecond <= 0) {
                        mTimer.cancel();
                        mIsInSchedule = false;
                    } else {
                        updateTimeCount();
                    }
                }
                super.handleMessage(msg);
            }
        };

    }

    private void updateTimeCount() {
        // Example: the first tick turns 60 into 59 and shows the retry text with 59. When it
        // stands at 1, the next tick reaches 0, restores the clickable button and shows the plain
        // retry label.
        mSecond--;
        if (mSecond <= 0) {
            sendCodeLayout
                    .setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.can_invest_bg));
            mTimeText.setText(getString(R.string.reget));
            mTimeText.setTextColor(getResources().getColor(R.color.white));
            mIsInSchedule = false;
            sendCodeLayout.setClickable(true);
        } else {
            sendCodeLayout.setClickable(false);
            sendCodeLayout.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.bg_gray));
            mTimeText.setText(getString(R.string.reget_withtime, mSecond + ""));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels only while a countdown is active; onDestroy cancels any non-null timer whatever
        // the flag says.
        if(mIsInSchedule){
            mTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}

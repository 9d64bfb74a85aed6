/*
 * Verifies the user's phone before a bank account is opened. It shows the masked mobile number,
 * requests an SMS code from BankApi, and checks the entered code with BankApi before closing and
 * handing the code to CallbackHub. A successful SMS request starts a Timer that posts a message
 * every second to mTimerHandler. The handler runs updateTimeCount, which counts mSecond down and
 * keeps the resend button locked until it reaches zero. onClick resets mSecond to 60 for each
 * send, and onDestroy cancels the timer.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.BankApi;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 实名认证之前，校验手机号
 */
public class CheckMobileForOpenBankAct extends BaseActivity implements View.OnClickListener{

	//手机号
	TextView mMobileTv;
	// 校验码
	EditText mCorrectNum;
	//发送校验码
	RelativeLayout mCorrectNumLay;
	//开通按钮
	RelativeLayout docheckLayout;
	//时间
	TextView mTimeText;
	//time
	int mSecond = 60;
	//timer
	private Timer mTimer;
	/**
	 * Replaced on each startSchedule call. The timer task posts to whichever handler the field
	 * holds when the task fires.
	 */
	private Handler mTimerHandler = null;
	private boolean mIsInSchedule = false;//定时器是否进行中

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkmobile_for_openbank_layout);
		setDropDownActionBar((RelativeLayout) findViewById(R.id.content_layout));
		initUI();
		initData();
	}

	@Override
	protected void initUI(){
		super.initUI();
		initTitle();
		docheckLayout = (RelativeLayout) findViewById(R.id.rlv_docheck);
		docheckLayout.setOnClickListener(this);
		mMobileTv = (TextView) findViewById(R.id.tv_phonenum);
		mMobileTv.setText("手机号:"+ CommonUtils.maskPhoneNumber(UserSession.getUserMobile(this)));
		mCorrectNumLay = (RelativeLayout) findViewById(R.id.rlv_send_correct_num);
		mCorrectNumLay.setOnClickListener(this);
		mTimeText = (TextView)findViewById(R.id.tv_send_correct_num);
		mCorrectNum = (EditText)findViewById(R.id.edv_input_correct_num);
		// Restricts the code field to numeric input.
		mCorrectNum.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("手机验证");
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
	}

	@Override
	protected void initData(){
		super.initData();
	}

	private void startSchedule() {
		mIsInSchedule = true;
		// Cancelling any running timer first means a second successful send does not leave two
		// timers ticking, which would count down twice per second.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				mTimerHandler.sendMessage(message);
			}
		}, 1000, 1000);
		mTimerHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						// This check lags one tick behind updateTimeCount. At mSecond 1 a tick
						// decrements it to 0 and re-enables the button, and the following tick
						// cancels the timer.
						if (mSecond <= 0) {
							mTimer.cancel();
							mIsInSchedule = false;
							return;
						} else {
							updateTimeCount();//更新倒计时
						}
						break;
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * 更新时间
	 */
	private void updateTimeCount() {
		// Starting from 60, the first tick shows 59 on a gray, unclickable button. After 60 ticks
		// it reaches zero and the button turns clickable again with the reget text.
		mSecond--;
		if (mSecond <= 0) {
			mCorrectNumLay.setBackgroundDrawable(getResources().getDrawable(R.drawable.can_invest_bg));
			mTimeText.setText(getString(R.string.reget));
			mTimeText.setTextColor(getResources().getColor(R.color.white));
			mIsInSchedule = false;
			mCorrectNumLay.setClickable(true);
		} else {
			mCorrectNumLay.setClickable(false);
			mCorrectNumLay.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray));
			mTimeText.setText(getString(R.string.reget_withtime,mSecond+""));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rlv_docheck:
				verifyCode();
				break;
			case R.id.iv_basetitle_leftimg:
				this.finish();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case R.id.rlv_send_correct_num:
				 requestSendSMS();
				// Reset right after the request is sent, so the countdown that a successful reply
				// starts begins at 60.
				mSecond = 60;
				break;
		}
	}

	/**
	 * 用户要求发送短信验证码
	 */
	private void requestSendSMS() {
		// Keeps the label that was shown before the request, so it can be restored if the request
		// fails or is refused.
		final CharSequence sendText = mTimeText.getText();
		mTimeText.setText(getString(R.string.pull_to_refresh_refreshing_label));
		BankApi.requestSmsCode(this, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				if (response.isSuccess()) {
					startSchedule();
				} else {
					SuperToast.show(response.ret_desc,CheckMobileForOpenBankAct.this);
					mTimeText.setText(sendText);
					dismissProgressHUD();
				}
			}
			@Override
			public void onFail() {
				mTimeText.setText(sendText);
				dismissProgressHUD();
			}
		});
	}

	/**
	 * 校验短信验证码
	 */
	private void verifyCode() {
		// 校验验证码
		if(TextUtil.isEmpty(mCorrectNum.getText().toString().trim())){
			SuperToast.show("请输入验证码",CheckMobileForOpenBankAct.this);
			return;
		}
		// Only reached with a non-blank code. The same trimmed text is sent to verifySmsCode and,
		// on success, passed to CallbackHub.doForwardToOpen.
		showProgressHUD(this,"验证中");
		BankApi.verifySmsCode(this,new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				if(response.isSuccess()){
					finish();
					//回调起action
					CallbackHub.instance.doForwardToOpen(mCorrectNum.getText().toString().trim());
				}else{
					dismissProgressHUD();
					SuperToast.show(response.ret_desc,CheckMobileForOpenBankAct.this);
					return;
				}
			}

			@Override
			public void onFail() {
				dismissProgressHUD();
			}
		},mCorrectNum.getText().toString().trim());
	}

	@Override
	protected void onDestroy() {
		// Stops further ticks, so the countdown does not keep posting to the handler after the
		// screen is destroyed.
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}
}

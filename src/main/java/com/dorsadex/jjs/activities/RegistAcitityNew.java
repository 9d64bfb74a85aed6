/*
 * Drives phone-number registration: the user enters a phone number, requests an SMS code, fills in
 * code, password and optional invite number, agrees to the protocol, and submits. Requesting a
 * code first checks the number with the server, then asks for the SMS and starts a countdown kept
 * in mSecond. A Timer messages a Handler to run that countdown. The flag mIsInSchedule is shared
 * between the countdown and the phone watcher, so typing does not re-enable the code button while
 * it runs. A successful registration stores the returned user in the session and, one second
 * later, opens the screen chosen by the response and closes this one.
 */
package com.dorsadex.jjs.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.TalkingDataHelper;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.UserRegistModel;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.views.popupwindow.MakeCallTelPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import java.util.Timer;
import java.util.TimerTask;

public class RegistAcitityNew extends BaseActivity implements View.OnClickListener {
	EditText phoneInput;
	RelativeLayout loginLayout;
	ImageView clearImage;
	ImageView seePasswordIcon;
	ImageView phoneLine, correctNumLine, passwordLine, inviteLine, switchIcon;
	EditText passwordInput;
	EditText inviteNumInput;
	/**
	 * True while the password is shown in plain text; flipped by the eye icon.
	 */
	boolean mIsChecked = false;
	RelativeLayout errorLayout;
	TextView errorTipText;

	RelativeLayout mCorrectNumLay;
	EditText mCorrectNum;
	TextView mTimeText;
	/**
	 * Seconds left in the code countdown; reset to 60 before each send and decremented once per
	 * tick.
	 */
	int mSecond = 60;
	/**
	 * True from the start of a countdown until it reaches zero; while set, phone edits leave the
	 * code button's look and clickability alone.
	 */
	boolean mIsInSchedule = false;
	private Timer mTimer;
	private Handler mTimerHandler;
	/**
	 * Must be true for submitRegist to reach register; flipped by the switch icon.
	 */
	boolean protocolAgreed = false;
	TextView protocolText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_layout);
		setDropDownActionBar((RelativeLayout) findViewById(R.id.content_layout));
		initUI();
		initData();
		ActivityStack.getInstance().pushActivity(this);
	}

	@Override
	protected void initUI() {
		super.initUI();
		initTitle();

		phoneInput = (EditText) findViewById(R.id.edv_input_username);
		phoneInput.requestFocus();
		// The keyboard is requested 500 ms later so the call is made once the layout is shown and
		// the field holds focus.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) phoneInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(phoneInput, 0);
			}
		}, 500);

		clearImage = (ImageView) findViewById(R.id.img_clearimg);
		clearImage.setVisibility(View.GONE);
		clearImage.setOnClickListener(this);

		switchIcon = (ImageView) findViewById(R.id.switch_icon);
		switchIcon.setOnClickListener(this);

		protocolText = (TextView) findViewById(R.id.tv_see_protrol_text);
		// The font tag colours only the agreement title inside the sentence.
		protocolText.setText(Html.fromHtml("我已阅读并同意<font color=\"#3caafa\">《示例网站使用协议》</font>已知悉网贷风险"));
		protocolText.setOnClickListener(this);

		loginLayout = (RelativeLayout) findViewById(R.id.rlv_login);
		loginLayout.setOnClickListener(this);

		errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
		errorTipText = (TextView) findViewById(R.id.tv_error_tip);

		// Runs on every edit. It toggles the clear icon, hides any server error, and enables
		// submit and the code button only at exactly 11 characters, so 10 characters stay gray and
		// 11 turn to the main colour.
		phoneInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					clearImage.setVisibility(View.VISIBLE);
				} else {
					clearImage.setVisibility(View.GONE);
				}
				errorLayout.setVisibility(View.GONE);
				// Only the length is tested here; the number's format is checked by CommonUtils
				// when a code is requested.
				if (s.length() == 11) {
					loginLayout.setBackgroundResource(R.drawable.bg_main_color);
					// During a countdown updateTimeCount owns the code button, so the watcher
					// leaves it untouched.
					if (!mIsInSchedule) {
						mCorrectNumLay.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_color));
						mCorrectNumLay.setClickable(true);
					}

				} else {
					loginLayout.setBackgroundResource(R.drawable.can_not_submint_bg);
					if (!mIsInSchedule) {
						mCorrectNumLay.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray));
						mCorrectNumLay.setClickable(false);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Looked up after the phone watcher is attached; that is fine because the watcher only
		// runs on later edits, by which time this field is set.
		mCorrectNumLay = (RelativeLayout) findViewById(R.id.rlv_send_correct_num);
		mCorrectNumLay.setOnClickListener(this);
		mCorrectNum = (EditText) findViewById(R.id.edv_input_correct_num);
		mTimeText = (TextView) findViewById(R.id.tv_send_correct_num);

		passwordInput = (EditText) findViewById(R.id.edv_input_password);
		seePasswordIcon = (ImageView) findViewById(R.id.img_seepassword);
		seePasswordIcon.setOnClickListener(this);

		inviteNumInput = (EditText) findViewById(R.id.edv_input_invite_num);

		phoneLine = (ImageView) findViewById(R.id.line1);
		correctNumLine = (ImageView) findViewById(R.id.line2);
		passwordLine = (ImageView) findViewById(R.id.line3);
		inviteLine = (ImageView) findViewById(R.id.line4);

		passwordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		// These four focus listeners draw the focused field's underline blue and the other three
		// gray. Losing focus does nothing, since the next field's listener repaints all four.
		phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					phoneLine.setBackgroundResource(R.drawable.blueline);
					correctNumLine.setBackgroundResource(R.drawable.grayline);
					passwordLine.setBackgroundResource(R.drawable.grayline);
					inviteLine.setBackgroundResource(R.drawable.grayline);
				}
			}
		});

		mCorrectNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					phoneLine.setBackgroundResource(R.drawable.grayline);
					correctNumLine.setBackgroundResource(R.drawable.blueline);
					passwordLine.setBackgroundResource(R.drawable.grayline);
					inviteLine.setBackgroundResource(R.drawable.grayline);
				}
			}
		});

		passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					phoneLine.setBackgroundResource(R.drawable.grayline);
					correctNumLine.setBackgroundResource(R.drawable.grayline);
					passwordLine.setBackgroundResource(R.drawable.blueline);
					inviteLine.setBackgroundResource(R.drawable.grayline);
				}
			}
		});

		inviteNumInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					phoneLine.setBackgroundResource(R.drawable.grayline);
					correctNumLine.setBackgroundResource(R.drawable.grayline);
					passwordLine.setBackgroundResource(R.drawable.grayline);
					inviteLine.setBackgroundResource(R.drawable.blueline);
				}
			}
		});
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.regist));
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
		((ImageView) findViewById(R.id.iv_basetitle_rightimg)).setImageResource(R.drawable.bg_telphone);
		findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		ActivityStack.getInstance().pushActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_clearimg:
				phoneInput.setText("");
				break;
			case R.id.img_seepassword:
				// mIsChecked true means plain text; each tap swaps the transformation and the
				// icon.
				if (mIsChecked) {
					mIsChecked = false;
					passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					seePasswordIcon.setBackgroundResource(R.drawable.eye_nosee);
				} else {
					mIsChecked = true;
					passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					seePasswordIcon.setBackgroundResource(R.drawable.show_login);
				}
				// Changing the transformation can move the cursor, so it is put back at the end of
				// the text.
				passwordInput.setSelection(passwordInput.length());
				break;
			case R.id.iv_basetitle_leftimg:
				InputMethodManager manage = (InputMethodManager) RegistAcitityNew.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard before closing so it does not stay up over the previous
				// screen.
				manage.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				finish();
				break;
			case R.id.iv_basetitle_rightimg:
				MakeCallTelPopWindow call = new MakeCallTelPopWindow(this, loginLayout);
				call.show();
				break;
			case R.id.rlv_login:
				// Submission needs exactly 11 characters; otherwise the tap does nothing, matching
				// the gray background set by the watcher.
				if (phoneInput.getText().length() == 11) {
					submitRegist();
				}
				break;
			case R.id.rlv_send_correct_num:
				checkPhoneAndSendCode();
				break;
			case R.id.switch_icon:
				if (protocolAgreed) {
					protocolAgreed = false;
					switchIcon.setBackgroundResource(R.drawable.icon_switch_off);
				} else {
					protocolAgreed = true;
					switchIcon.setBackgroundResource(R.drawable.icon_switch_on);
				}
				break;
			case R.id.tv_see_protrol_text:
				Intent intent = new Intent(this, SimpleOutlinkActivity.class);
				// The agreement page URL carries the session user id and the register_company
				// protocol code, and returnUrl is sent empty.
				intent.putExtra("openUrl", ApiUrls.mobileFrontProtocolUrl + "?userId=" + UserSession.getUserId(this) + "&protocolCode=register_company");
				intent.putExtra("returnUrl", "");
				intent.putExtra("title", getString(R.string.regist_protrol));
				startActivity(intent);
				break;
		}
	}

	/**
	 * Checks run in this order and stop at the first failure with a toast: phone present, code
	 * present, password present, password length, protocol agreed.
	 */
	private void submitRegist() {
		if (TextUtil.isEmpty(phoneInput.getText().toString().trim())) {
			SuperToast.show(getString(R.string.input_telphone), this);
			return;
		}

		if (TextUtil.isEmpty(mCorrectNum.getText().toString().trim())) {
			SuperToast.show(getString(R.string.input_correct_num), this);
			return;
		}

		if (TextUtil.isEmpty(passwordInput.getText().toString().trim())) {
			SuperToast.show(getString(R.string.input_password), this);
			return;
		}

		// The trimmed length must be 6 to 16, so 5 or 17 characters fail; the same trimmed value
		// is what register sends.
		if (passwordInput.getText().toString().trim().length() < 6 || passwordInput.getText().toString().trim().length() > 16) {
			SuperToast.show(getString(R.string.input_incorrect_password), this);
			return;
		}

		if(!protocolAgreed){
			SuperToast.show("请阅读并同意相关协议", this);
			return;
		}
		register();
	}

	/**
	 * Runs two server steps in sequence: checkUserName, then requestSendSMS only if the check
	 * succeeds. A failed check shows the server's description in the error layout instead.
	 */
	private void checkPhoneAndSendCode() {

		if (TextUtil.isEmpty(phoneInput.getText().toString())) {
			SuperToast.show(getString(R.string.input_telphone), this);
			return;
		}
		// A rejected number returns here without any request.
		if (!CommonUtils.checkPhoneNumber(phoneInput.getText().toString().trim(), this)) {
			return;
		}

		showProgressHUD(this, getString(R.string.checking));
		UserApi.checkUserName(this, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissProgressHUD();
				if (response.isSuccess()) {
					// requestSendSMS only starts an asynchronous request, so mSecond is reset to
					// 60 before its reply can start the countdown.
					requestSendSMS();
					mSecond = 60;
				} else {
					errorLayout.setVisibility(View.VISIBLE);
					errorTipText.setText(response.ret_desc);
				}
			}

			@Override
			public void onFail() {
				dismissProgressHUD();
			}
		}, "", phoneInput.getText().toString().trim(), "2");


	}

	private void requestSendSMS() {
		showProgressHUD(this, "验证成功,获取中");
		// A loading label shows until the send reply arrives; a refused send and a failed request
		// both set it back to the reget text.
		mTimeText.setText(getString(R.string.pull_to_refresh_refreshing_label));

		UserApi.sendMobileCode(this, new RequestManager.ResponseCallback() {

			@Override
			public void onSuccess(BaseResponse response) {
				dismissProgressHUD();
				if (response.isSuccess()) {
					// Only a successful send starts the countdown; a refused send restores the
					// label and shows the server message.
					startSchedule();
				} else {
					mTimeText.setText(getString(R.string.reget));
					SuperToast.show(response.ret_desc, RegistAcitityNew.this);
				}
			}

			@Override
			public void onFail() {
				dismissProgressHUD();
				mTimeText.setText(getString(R.string.reget));
			}
		}, phoneInput.getText().toString().trim(), "2");
	}

	private void startSchedule() {
		mIsInSchedule = true;

		// Ticks once per second; the handler updates the countdown on the UI thread
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		// First tick after 1000 ms, then every 1000 ms. The task runs on the Timer's own thread
		// and only sends a message; view updates happen in the handler. mTimerHandler is assigned
		// just below, before that first tick.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				mTimerHandler.sendMessage(message);
			}
		}, 1000, 1000);
		// The no-argument Handler binds to the looper of the thread that calls startSchedule.
		mTimerHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					// Starting from 60, ticks 1 to 59 show 59 down to 1. Tick 60 brings mSecond to
					// 0 and re-enables the button. Tick 61 finds 0 here and cancels the timer.
					if (mSecond <= 0) {
						mTimer.cancel();
						mIsInSchedule = false;
						return;
					}
					updateTimeCount();
				}
				super.handleMessage(msg);
			}
		};

	}

	private void updateTimeCount() {
		// Decrements before displaying, so the first number shown is 59.
		mSecond--;
		if (mSecond <= 0) {
			mCorrectNumLay.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_color));
			mTimeText.setText(getString(R.string.reget));
			mTimeText.setTextColor(getResources().getColor(R.color.white));
			mIsInSchedule = false;
			mCorrectNumLay.setClickable(true);
		} else {
			mCorrectNumLay.setClickable(false);
			mCorrectNumLay.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray));
			// The remaining seconds are passed as a string into the reget_withtime format.
			mTimeText.setText(getString(R.string.reget_withtime, mSecond + ""));
		}
	}

	private void register() {
		showProgressHUD(this, "注册中");
		UserApi.register(this, new RequestManager.ResponseCallback() {

			@Override
			public void onSuccess(final BaseResponse response) {
				dismissProgressHUD();
				if (response.isSuccess()) {
					// On success the response is cast to UserRegistModel, so the register callback
					// must deliver that type.
					UserRegistModel regist = (UserRegistModel) response;
					UserSession.saveRegistInfo(RegistAcitityNew.this, regist);
					UserSession.setUserId(RegistAcitityNew.this, regist.user_id);
					TalkingDataHelper.regist(RegistAcitityNew.this);
					// Waits one second before moving on, then finishes this activity right after
					// starting the next screen.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							navigateAfterRegist(((UserRegistModel) response).canInvest);
							finish();
						}
					}, 1000);
				} else {
					SuperToast.show(response.ret_desc, RegistAcitityNew.this);
				}
			}

			@Override
			public void onFail() {
				dismissProgressHUD();
			}
		}, phoneInput.getText().toString().trim(), mCorrectNum.getText().toString().trim(), passwordInput.getText().toString()
				.trim(), "", inviteNumInput.getText().toString().trim());
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so no further ticks are sent once the activity is destroyed.
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * A value of "1" opens NewPlayerRecommandList; any other value opens DoOpenBankAct with that
	 * value in the "skip" extra.
	 */
	private void navigateAfterRegist(String skip) {
		if (skip.equals("1")) {
			ActivityNavigator.launch(RegistAcitityNew.this, NewPlayerRecommandList.class);
		} else {
			Intent intent = new Intent(RegistAcitityNew.this, DoOpenBankAct.class);
			intent.putExtra("skip", skip);
			startActivity(intent);
		}
	}
}

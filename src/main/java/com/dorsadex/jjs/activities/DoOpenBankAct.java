/*
 * Lets the user open a bank depository account by entering real name, ID number and bank card
 * number, checking them locally and sending them with the intent's "randomCode" to
 * BankApi.openBank. When the session already holds a real name or ID number, initUI fills that
 * field and locks it. Focus listeners underline the active field, and text watchers hide inline
 * errors and show or hide the clear buttons. A successful reply marks the session as bank-bound,
 * notifies CallbackHub, and opens BankUnderTakeAct with a form built from the reply. A failed
 * reply shows its description and flags the ID or card field when the text names it.
 */
package com.dorsadex.jjs.activities;

import android.content.Intent;
import android.os.Bundle;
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
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.AutoSubmitFormBuilder;
import com.dorsadex.jjs.api.BankApi;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.bankSystem.OpenBankResultModel;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.views.popupwindow.MakeCallTelPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

public class DoOpenBankAct extends BaseActivity implements View.OnClickListener{

	EditText usernameInput;
	EditText idNumberInput;
	EditText bankCardInput;
	EditText inviteNumInput;
	
	RelativeLayout loginLayout;
	ImageView switchIcon;
	ImageView switchIconSecond;
	
	ImageView clearUsernameButton;
	ImageView clearIdNumberButton;
	ImageView clearBankCardButton;
	
	TextView protocolText;
	TextView supportBankText;
	TextView errorTipText;
	TextView idCardErrorText;
	TextView bankIdErrorText;
	
	ImageView line1;
	ImageView line2;
	ImageView line3;
	ImageView line4;
	
	/**
	 * Required by submitOpenBank before any request is sent, and flipped only by the switch_icon
	 * click. It starts true, so a user who never touches the switch passes that check.
	 */
	boolean agreeChecked = true;
	
	InputMethodManager mInputMethodManager;

	/**
	 * Read from the "skip" extra. When it is non-empty, the title back button also notifies
	 * registration success and pops every activity except HomeActivity before this one finishes.
	 */
	String skipTarget;
	
	/**
	 * Overwritten in initData by the "randomCode" extra and passed as the last argument to
	 * BankApi.openBank; getStringExtra returns null when the extra is absent.
	 */
	String randomCode = "";
	
	/**
	 * Set to false when a field is filled from the session; the text watchers then keep that
	 * field's clear button hidden even though it holds text.
	 */
	boolean usernameEditable = true;
	boolean idNumberEditable = true;
	boolean bankCardEditable = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, which is why it comes ahead of the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_do_openbank_layout);
		RelativeLayout home_layout = (RelativeLayout) findViewById(R.id.content_layout);
		setDropDownActionBar(home_layout);
		
		initUI();
		initData();
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		usernameInput = (EditText) findViewById(R.id.edv_input_username);
		idCardErrorText=(TextView)findViewById(R.id.idcard_error);
		bankIdErrorText=(TextView)findViewById(R.id.bankid_error);
		loginLayout = (RelativeLayout) findViewById(R.id.rlv_login);
		loginLayout.setOnClickListener(this);
		protocolText = (TextView) findViewById(R.id.tv_see_protrol_text);
		protocolText.setOnClickListener(this);
		supportBankText = (TextView) findViewById(R.id.tv_see_support_bank);
		supportBankText.setOnClickListener(this);
		switchIcon = (ImageView) findViewById(R.id.switch_icon);
		switchIcon.setOnClickListener(this);
		
		clearUsernameButton = (ImageView) findViewById(R.id.img_clearimg);
		clearIdNumberButton = (ImageView) findViewById(R.id.img_clearimg2);
		clearBankCardButton = (ImageView) findViewById(R.id.img_clearimg3);
		
		clearUsernameButton.setOnClickListener(this);
		clearIdNumberButton.setOnClickListener(this);
		clearBankCardButton.setOnClickListener(this);
		
		errorTipText = (TextView) findViewById(R.id.tv_error_tip);	
		
		// Name input gets two watchers, and both run on every edit: this one hides the general
		// error tip and the one below manages the clear button.
		usernameInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				errorTipText.setVisibility(View.GONE);
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		idNumberInput = (EditText) findViewById(R.id.edv_input_correct_num);
		
		bankCardInput = (EditText) findViewById(R.id.edv_input_password);
		
		switchIconSecond = (ImageView) findViewById(R.id.switch_icon);
		switchIconSecond.setOnClickListener(this);
		
		inviteNumInput = (EditText) findViewById(R.id.edv_input_invite_num);
		inviteNumInput.setText(UserSession.getUserMobile(this));
		inviteNumInput.setFocusable(false);
		line1 = (ImageView) findViewById(R.id.line1);
		line2 = (ImageView) findViewById(R.id.line2);
		line3 = (ImageView) findViewById(R.id.line3);	
		line4 = (ImageView) findViewById(R.id.line4);			
		// Each focus listener acts only on gaining focus, making its own underline blue and the
		// other two gray, so losing focus needs no handling.
		usernameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if(arg1){
					line1.setBackgroundResource(R.drawable.blueline);
					line2.setBackgroundResource(R.drawable.grayline);
					line3.setBackgroundResource(R.drawable.grayline);
					
				}			
			}
		});
		
		idNumberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if(arg1){
					line1.setBackgroundResource(R.drawable.grayline);
					line2.setBackgroundResource(R.drawable.blueline);
					line3.setBackgroundResource(R.drawable.grayline);
					
				}				
			}
		});		
		
		usernameInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Example: a name filled from the session has length > 0 but usernameEditable is
				// false, so the clear button stays GONE.
				if(arg0.length()>0 && usernameEditable){
					clearUsernameButton.setVisibility(View.VISIBLE);
				}else{
					clearUsernameButton.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		idNumberInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
				// Any edit of the ID number hides the inline error that validation or a server
				// reply may have shown.
				idCardErrorText.setVisibility(View.GONE);
				if(arg0.length()>0 && idNumberEditable){
					clearIdNumberButton.setVisibility(View.VISIBLE);
				}else{
					clearIdNumberButton.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		bankCardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if(arg1){
					line1.setBackgroundResource(R.drawable.grayline);
					line2.setBackgroundResource(R.drawable.grayline);
					line3.setBackgroundResource(R.drawable.blueline);					
				}
			}
		});
		bankCardInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				bankIdErrorText.setVisibility(View.GONE);
				
				// Unlike name and ID, the card field has no lock flag, so its clear button follows
				// the text length alone.
				if(arg0.length()>0){
					clearBankCardButton.setVisibility(View.VISIBLE);
				}else{
					clearBankCardButton.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		
		//如果已实名认证，则不可再输入
		if(!TextUtil.isEmpty(UserSession.getUserRealName(this))&&UserSession.getUserRealName(this).length()>0){
			// The flag is cleared before setText so that the watcher fired by setText already sees
			// false and hides the clear button; swapping these lines would leave it visible on a
			// locked field.
			usernameEditable = false;
			usernameInput.setText(UserSession.getUserRealName(this));
			usernameInput.setFocusable(false);
			usernameInput.setEnabled(false);
		}
		
		if(!TextUtil.isEmpty(UserSession.getIdcardNum(this))&& UserSession.getIdcardNum(this).length()>0){
			// Same ordering as the name field: the flag must be false before setText triggers the
			// ID watcher.
			idNumberEditable = false;
			idNumberInput.setText(UserSession.getIdcardNum(this));
			idNumberInput.setFocusable(false);
			idNumberInput.setEnabled(false);
		}
	}
	
	@Override
	protected void initTitle() {
		super.initTitle();
		((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("开通银行存管");
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		// The left title image acts as back and the right one, set to a phone icon just below,
		// opens the call popup; both are routed through onClick.
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
		((ImageView)findViewById(R.id.iv_basetitle_rightimg)).setImageResource(R.drawable.bg_telphone);
		findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(this);
	}
		
	@Override
	protected void initData() {
		super.initData();
		skipTarget = getIntent().getStringExtra("skip");
		mInputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		randomCode = getIntent().getStringExtra("randomCode");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlv_login:
			submitOpenBank();
			break;
		case R.id.tv_see_protrol_text:
			Intent intent = new Intent(this, SimpleOutlinkActivity.class);
			// Shows the agreement page in SimpleOutlinkActivity with an empty return URL.
			intent.putExtra("openUrl", ApiUrls.mobileV20JxOpenAcctXyUrl);
			intent.putExtra("returnUrl", "");
			intent.putExtra("title", "开户与授权协议");
			startActivity(intent);
			break;
		case R.id.iv_basetitle_leftimg:
            // With no skip target only this screen finishes; with one, HomeActivity is left as the
            // only activity on the ActivityStack.
            if(!TextUtil.isEmpty(skipTarget)){
                //返回首页
                CallbackHub.instance.notifyRegistSuccess();
                ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
            }
			finish();
			// Hides the soft keyboard using the window token of the view that currently has focus.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.img_clearimg:
			usernameInput.setText("");
			break;
		case R.id.img_clearimg2:
			idNumberInput.setText("");
			break;
		case R.id.img_clearimg3:
			bankCardInput.setText("");
			break;
		case R.id.tv_see_support_bank:
			BankAccountHelper.forwardToBankSupport(this);
			break;
		case R.id.switch_icon:
			// The flag and the icon are changed together so the switch always shows the state
			// submitOpenBank will check.
			if(agreeChecked){
				agreeChecked = false;
				switchIcon.setBackgroundResource(R.drawable.icon_switch_off);
			}else{
				agreeChecked = true;
				switchIcon.setBackgroundResource(R.drawable.icon_switch_on);
			}
			break;
		case R.id.iv_basetitle_rightimg:
			// The popup is anchored to the submit layout.
			MakeCallTelPopWindow mMakeCallTelPopWindow  = new MakeCallTelPopWindow(this,loginLayout);
			mMakeCallTelPopWindow.show();
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs the checks in a fixed order and stops at the first failure: empty name, empty ID, empty
	 * card, ID format, card format, then agreement. Each failure shows a toast, and only the two
	 * format checks also show an inline error. All values are trimmed first, so input made only of
	 * spaces counts as empty.
	 */
	private void submitOpenBank(){
		if(TextUtil.isEmpty(usernameInput.getText().toString().trim())){
			SuperToast.show("请输入真实姓名",this);
			return;
		}
		
		if(TextUtil.isEmpty(idNumberInput.getText().toString().trim())){
			SuperToast.show("请输入真实身份证号",this);
			return;
		}
		
		if(TextUtil.isEmpty(bankCardInput.getText().toString().trim())){
			SuperToast.show("请输入银行卡号",this);
			return;
		}
		
		if(!CommonUtils.checkIdCard(this, idNumberInput.getText().toString().trim())){
			SuperToast.show("身份证号不合法",this);
			idCardErrorText.setVisibility(View.VISIBLE);
			return ;
		}
		
		if(!CommonUtils.checkBankCard(this, bankCardInput.getText().toString().trim())){
			SuperToast.show("银行卡号不合法",this);
			bankIdErrorText.setVisibility(View.VISIBLE);
			return ;
		}
		
		if(!agreeChecked){
			SuperToast.show("请同意开户与授权协议",this);
			return ;
		}
		
		requestOpenBank();
	}
	
	private void requestOpenBank(){		
		// The progress HUD is dismissed in both onSuccess and onFail, so it never stays up after a
		// reply.
		showProgressHUD(this, "处理中");
		mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		BankApi.openBank(this, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(final BaseResponse baseResponse) {
				dismissProgressHUD();
				// On success the reply is cast to OpenBankResultModel. Its post_url and autoMap
				// fields are copied into the intent, and AutoSubmitFormBuilder turns autoMapStr
				// and post_url into the "params" extra for BankUnderTakeAct.
				if(baseResponse.isSuccess()){
					// Marks the session as bank-bound with "1" before the home refresh callback
					// runs, so listeners see the new state.
					UserSession.setBindfBank(DoOpenBankAct.this, "1");
					//开通银行存管完成，用于刷新主页回调
					CallbackHub.instance.notifyOpenBankSystem();
					// Registers this screen in ActivityStack instead of finishing it, so it stays
					// beneath BankUnderTakeAct.
					ActivityStack.getInstance().pushActivity(DoOpenBankAct.this);
					
					Intent intent = new Intent(DoOpenBankAct.this, BankUnderTakeAct.class);
					OpenBankResultModel openBankResultModel = (OpenBankResultModel) baseResponse;
					intent.putExtra("openUrl", openBankResultModel.post_url);
					intent.putExtra("page_type", 1);
					intent.putExtra("checkURL", openBankResultModel.autoMap.retUrl);
					intent.putExtra("transNo", openBankResultModel.autoMap.seqNo);
					intent.putExtra("txDate", openBankResultModel.autoMap.txDate);
					intent.putExtra("txTime", openBankResultModel.autoMap.txTime);
					intent.putExtra("params", AutoSubmitFormBuilder.build(baseResponse.autoMapStr, openBankResultModel.post_url));
					startActivity(intent);
				}else{
					//如果该返回描述中包含“身份证”
					if(baseResponse.ret_desc.contains("身份证")){
						idCardErrorText.setVisibility(View.VISIBLE);
					}
					// Checked independently of the ID check, so a description that names both
					// fields shows both inline errors, and the full description is always shown as
					// a toast.
					if(baseResponse.ret_desc.contains("银行卡")){
						bankIdErrorText.setVisibility(View.VISIBLE);
					}
					
					SuperToast.show(baseResponse.ret_desc,DoOpenBankAct.this);
				}
			}
			
			@Override
			public void onFail() {
				// On failure only the HUD is dismissed; the inputs stay filled so the user can
				// submit again.
				dismissProgressHUD();
			}
		}, bankCardInput.getText().toString().trim(), usernameInput.getText().toString().trim(), idNumberInput.getText().toString().trim(), randomCode);
	}
}

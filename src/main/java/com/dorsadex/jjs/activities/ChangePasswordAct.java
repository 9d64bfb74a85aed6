/*
 * Runs a change-password form with three fields: the old password, the new one and its
 * confirmation. Each field has its own eye toggle that shows or hides its text, an eye icon that
 * reflects whether the field is empty, and an underline that turns blue while the field has focus.
 * The submit button validates the fields in order. It then sends the user id from UserSession,
 * with the trimmed old and new passwords, to UserApi.changePassword. A successful response closes
 * the screen, and a failure keeps it open with a toast.
 */
package com.dorsadex.jjs.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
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
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

public class ChangePasswordAct extends BaseActivity implements View.OnClickListener{

	/**
	 * Underlines under the old, new and confirm fields, in that order; at most one is blue at a
	 * time.
	 */
	ImageView lineOne,lineTwo,lineThree;
	EditText oldPasswordEdit,newPasswordEdit,confirmPasswordEdit;
	ImageView oldPasswordEye,newPasswordEye,confirmPasswordEye;
	/**
	 * Each flag tracks whether its field currently shows plain text; all start false, so every
	 * field starts masked.
	 */
	boolean oldPasswordVisible,newPasswordVisible,confirmPasswordVisible;
	RelativeLayout mSureLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password_layout);
		setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		oldPasswordEdit = (EditText) findViewById(R.id.edv_input_oldpwd);
		// Focus goes to the old-password field first, and the keyboard is shown 500 ms later so
		// the window is ready for the request.
		oldPasswordEdit.requestFocus();
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) oldPasswordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(oldPasswordEdit, 0);
			}
		}, 500);
		newPasswordEdit = (EditText) findViewById(R.id.edv_new_passwod1);
		confirmPasswordEdit = (EditText) findViewById(R.id.edv_new_passwod2);
		mSureLayout = (RelativeLayout) findViewById(R.id.rlv_changepassword);
		mSureLayout.setOnClickListener(this);
		lineOne = (ImageView) findViewById(R.id.line1);
		lineTwo = (ImageView) findViewById(R.id.line2);
		lineThree = (ImageView) findViewById(R.id.line3);
		oldPasswordEye = (ImageView) findViewById(R.id.img_seepassword1);
		newPasswordEye = (ImageView) findViewById(R.id.img_seepassword2);
		confirmPasswordEye = (ImageView) findViewById(R.id.img_seepassword3);
		oldPasswordEye.setOnClickListener(this);
		newPasswordEye.setOnClickListener(this);
		confirmPasswordEye.setOnClickListener(this);
		
		oldPasswordEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Switches the eye icon's background on emptiness alone: any text shows
				// show_login, and clearing the field restores eye_nosee.
				if (s.length()>0) {
					oldPasswordEye.setBackgroundResource(R.drawable.show_login);
				}else {
					oldPasswordEye.setBackgroundResource(R.drawable.eye_nosee);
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
		
		// Gaining focus paints this field's underline blue and the other two gray; losing focus
		// does nothing, because the next field's listener repaints all three.
		oldPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					lineOne.setBackgroundResource(R.drawable.blueline);
					lineTwo.setBackgroundResource(R.drawable.grayline);
					lineThree.setBackgroundResource(R.drawable.grayline);
				}
			}
		});
		
		newPasswordEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length()>0) {
					// Same icon rule as the old-password field, applied to the new-password eye.
					newPasswordEye.setBackgroundResource(R.drawable.show_login);
				}else {
					newPasswordEye.setBackgroundResource(R.drawable.eye_nosee);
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
		
		newPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Highlights the second underline while the new-password field has focus.
					lineOne.setBackgroundResource(R.drawable.grayline);
					lineTwo.setBackgroundResource(R.drawable.blueline);
					lineThree.setBackgroundResource(R.drawable.grayline);
				}
			}
		});
		
		confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length()>0) {
					// Same icon rule, applied to the confirmation field's eye.
					confirmPasswordEye.setBackgroundResource(R.drawable.show_login);
				}else {
					confirmPasswordEye.setBackgroundResource(R.drawable.eye_nosee);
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
		
		confirmPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Highlights the third underline while the confirmation field has focus.
					lineOne.setBackgroundResource(R.drawable.grayline);
					lineTwo.setBackgroundResource(R.drawable.grayline);
					lineThree.setBackgroundResource(R.drawable.blueline);
				}
			}
		});
	}
	
	@Override
	protected void initTitle() {
		super.initTitle();
		((TextView) findViewById(R.id.tv_basetitle_cetener))
				.setText(getString(R.string.change_password));
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_basetitle_leftimg:
			finish();
			break;
		case R.id.rlv_changepassword:
			onClickSure();
			break;
		case R.id.img_seepassword1:
			// Toggles the field: if it is shown, PasswordTransformationMethod masks it again; if
			// it is masked, HideReturnsTransformationMethod shows the plain characters.
			if (oldPasswordVisible){
				oldPasswordVisible = false;
				oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}else {
				oldPasswordVisible = true;
				oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			// Puts the cursor back at the end of the text after the display mode changes.
			oldPasswordEdit.setSelection(oldPasswordEdit.length());
			break;
		case R.id.img_seepassword2:
			if (newPasswordVisible){
				newPasswordVisible = false;
				newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}else {
				newPasswordVisible = true;
				newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			newPasswordEdit.setSelection(newPasswordEdit.length());
			break;
		case R.id.img_seepassword3:
			if (confirmPasswordVisible){
				confirmPasswordVisible = false;
				confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}else {
				confirmPasswordVisible = true;
				confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			confirmPasswordEdit.setSelection(confirmPasswordEdit.length());
			break;
		default:
			break;
		}

	}
	
	private void onClickSure(){
		// Checks run in field order and stop at the first problem with its own toast; input is
		// trimmed, so a field holding only spaces counts as empty.
		if (TextUtil.isEmpty(oldPasswordEdit.getText().toString().trim())) {
			SuperToast.show(getString(R.string.input_old_password), this);
			return;
		}
		if (TextUtil.isEmpty(newPasswordEdit.getText().toString().trim())) {
			SuperToast.show(getString(R.string.input_new_password), this);
			return;
		}
		if (TextUtil.isEmpty(confirmPasswordEdit.getText().toString().trim())) {
			SuperToast.show(getString(R.string.reinput_new_password), this);
			return;
		}
		// The comparison uses trimmed text, so "abc " and "abc" count as matching.
		if (!confirmPasswordEdit.getText().toString().trim().
				equals(newPasswordEdit.getText().toString().trim())) {
			SuperToast.show(getString(R.string.new_password_isdifference), this);
			return;
		}
		// The HUD stays up for the whole request and is dismissed in both the success and the
		// failure callback.
		showProgressHUD(ChangePasswordAct.this, getString(R.string.checking));
		UserApi.changePassword(this, new RequestManager.ResponseCallback(){
	           @Override
	            public void onSuccess(BaseResponse response) {
	        	   dismissProgressHUD();
	        	   
	        	   // onSuccess only means a response arrived; the response's own success flag
	        	   // decides between closing the screen and showing the failure toast.
	        	   if (response.isSuccess()) {
	        		   
		               SuperToast.show(getString(R.string.change_success), ChangePasswordAct.this);
		               finish();
				   }else{
					   // A rejected change gets the same toast as a network failure, so the user
					   // cannot tell the two apart.
					   SuperToast.show(getString(R.string.loging_failure_tips), ChangePasswordAct.this);
				   }
	            }
	            @Override
	            public void onFail() {
	        	   dismissProgressHUD();
	        	   SuperToast.show(getString(R.string.loging_failure_tips), ChangePasswordAct.this);
	            }
	        },  UserSession.getUserId(this), oldPasswordEdit.getText().toString().trim(),
	        newPasswordEdit.getText().toString().trim());
	}

}

/*
 * Edits the WeChat ID text kept in UserSession. initUI focuses the input and opens the keyboard
 * after a delay, initData fills the input from the session, and finish saves the trimmed input
 * when it is not blank.
 */
package com.dorsadex.jjs.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.standard.kit.text.TextUtil;

public class EditWXActivity extends BaseActivity implements View.OnClickListener {
	
	EditText wxInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_wxid_layout);
		
		initUI();
		initData();
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		wxInput = (EditText) findViewById(R.id.edv_input_userwxid);
		wxInput.requestFocus();
		// Focus is requested first, and showSoftInput runs 500 ms later through the base class
		// handler rather than immediately.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
		        InputMethodManager inputManager=(InputMethodManager)wxInput.getContext().getSystemService(
		                Context.INPUT_METHOD_SERVICE);
		        inputManager.showSoftInput(wxInput, 0);        
			}
		}, 500);
	}
	
	@Override
	protected void initTitle() {
		super.initTitle();
		((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.my_info));
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		super.initData();
		if(!TextUtil.isEmpty(UserSession.getUserWxId(this))){
			wxInput.setText(UserSession.getUserWxId(this));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
			default:
				break;
		}
	}
	
	@Override
	public void finish() {
		// Blank input skips the save and keeps the stored ID, so the field cannot be cleared from
		// this screen; surrounding spaces are removed before saving.
		if(!TextUtil.isEmpty(wxInput.getText().toString().trim())){
			UserSession.setUserWxId(this, wxInput.getText().toString().trim());
		}
		super.finish();
	}
}

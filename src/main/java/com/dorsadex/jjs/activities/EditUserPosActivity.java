/*
 * Edits the user's position text stored in UserSession. initData fills the input from the session,
 * and finish saves the trimmed input on the way out. Because the save runs in finish, the title
 * back button and any other path that calls finish store the value.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.standard.kit.text.TextUtil;

public class EditUserPosActivity extends BaseActivity implements View.OnClickListener {
	
	EditText userPosInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_pos_layout);
		
		initUI();
		initData();
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		userPosInput = (EditText) findViewById(R.id.edv_input_userpos);
	}
	
	@Override
	protected void initTitle() {
		super.initTitle();
		((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.my_info));
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
	}
	
	@Override
	public void initData() {
		super.initData();
		if(!TextUtil.isEmpty(UserSession.getUserPos(this))){
			userPosInput.setText(UserSession.getUserPos(this));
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
		// Blank or whitespace-only input skips the save, so the stored value stays unchanged and
		// cannot be cleared from this screen.
		if(!TextUtil.isEmpty(userPosInput.getText().toString().trim())){
			UserSession.setUserPos(this, userPosInput.getText().toString().trim());
		}
		super.finish();
	}
}

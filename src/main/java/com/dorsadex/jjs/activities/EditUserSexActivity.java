/*
 * Lets the user pick male or female and stores the choice in UserSession as "男" or "女" when the
 * screen finishes. initData reads the stored value, and the two row clicks switch the selection
 * and the check icons. An empty stored value is treated as male.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.standard.kit.text.TextUtil;

public class EditUserSexActivity extends BaseActivity implements View.OnClickListener {
	
	RelativeLayout manLayout;
	ImageView manSelectIcon;
	RelativeLayout womanLayout;
	ImageView womanSelectIcon;
	
	/**
	 * Every write sets both flags together, so exactly one of them is true and exactly one icon is
	 * visible.
	 */
	boolean isMale = true;
	boolean isFemale = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_sexlayout);
		
		initUI();
		initData();
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		manLayout = (RelativeLayout) findViewById(R.id.rlv_sex_man);
		manSelectIcon = (ImageView) findViewById(R.id.iv_man_select);
		womanLayout = (RelativeLayout) findViewById(R.id.rlv_sex_woman);
		womanSelectIcon = (ImageView) findViewById(R.id.iv_woman_select);
		manLayout.setOnClickListener(this);
		womanLayout.setOnClickListener(this);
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
		if(TextUtil.isEmpty(UserSession.getSex(this))){
			isMale = true;
			isFemale = false;
		}else{
			// Any non-empty stored value other than "男" selects female.
			if(UserSession.getSex(this).equals("男")){
				isMale = true;
				isFemale = false;
			}else{
				isMale = false;
				isFemale = true;
			}
		}
		updateSexIcons();
	}
	
	private void updateSexIcons(){
		if(isMale){
			manSelectIcon.setVisibility(View.VISIBLE);
		}else{
			manSelectIcon.setVisibility(View.GONE);
		}
		
		if(isFemale){
			womanSelectIcon.setVisibility(View.VISIBLE);
		}else{
			womanSelectIcon.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
			case R.id.rlv_sex_man:
				isMale = true;
				isFemale = false;
				updateSexIcons();
				break;
			case R.id.rlv_sex_woman:
				isMale = false;
				isFemale = true;
				updateSexIcons();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void finish() {
		// Runs on every finish, so opening and leaving without a tap still stores the current
		// choice, which is "男" when nothing was stored before.
		if(isMale){
			UserSession.setSex(this, "男");
		}
		if(isFemale){
			UserSession.setSex(this, "女");
		}
		super.finish();
	}
}

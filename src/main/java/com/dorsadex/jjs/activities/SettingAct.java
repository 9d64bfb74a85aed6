/*
 * Settings screen that lists the more_setting string array in a vertical RecyclerView, with
 * positions 1 to 6 opening other screens and position 0 doing nothing here. The logout row opens a
 * LogoutPopWindow; its handler shows a progress indicator, then after 500 ms clears the stored
 * user info, finishes this activity and notifies logout listeners through CallbackHub. initData
 * also replaces a stored toggle state of -1 with 1 before building the list.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.views.adapter.SettingAdapter;
import com.dorsadex.jjs.views.popupwindow.LogoutPopWindow;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingAct extends BaseActivity implements View.OnClickListener {
	RelativeLayout logoutLayout;

	RecyclerView mRecyclerView;
	SettingAdapter settingAdapter;
	ArrayList<String> mTitles = new ArrayList<String>();
	View.OnClickListener mOnClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_layout);
		setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
		// initUI must come first because initData sets the adapter on the RecyclerView that initUI
		// looks up.
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		initTitle();

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		mRecyclerView.setLayoutManager(layoutManager);
		// Same pattern as the security screen: each touch-down calls mOnClickListener with a null
		// view when it is set, and returning false leaves scrolling and clicks to the list.
		mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					if (mOnClickListener != null) {
						mOnClickListener.onClick(null);
					}
				return false;
			}
		});

		logoutLayout = (RelativeLayout) findViewById(R.id.rlv_logout_layout);

		logoutLayout.setOnClickListener(this);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		((TextView) findViewById(R.id.tv_basetitle_cetener))
				.setText(getString(R.string.system_settings));
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// Only the value -1 is rewritten; any other stored state is kept as it is.
		if (UserSession.getToggleOnState(this) == -1)
			UserSession.setToggleOnState(this, 1);
		mTitles = new ArrayList<String>(Arrays.asList(getResources()
				.getStringArray(R.array.more_setting)));
		settingAdapter = new SettingAdapter(this, mTitles);
		mRecyclerView.setAdapter(settingAdapter);
		settingAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Cases map to positions in the more_setting array; position 0 and anything past 6
				// fall through to default.
				switch (position) {
					case 1:
						ActivityNavigator.launch(SettingAct.this,
								PhoneShowActivity.class);
						break;
					case 2:
						ActivityNavigator.launch(SettingAct.this,
								SafeSettingAct.class);
						break;
					case 3:
						ActivityNavigator.launch(SettingAct.this,
								ErCodeAct.class);
						break;
					case 4:
						ActivityNavigator.launch(SettingAct.this,
								UserInfoEditAct1.class);
						break;
					case 5:
						ActivityNavigator.launch(SettingAct.this,
								NewStoryActivity2.class);
						break;
					case 6:
						ActivityNavigator.launch(SettingAct.this,
								FeedBackAct.class);
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_basetitle_leftimg:
				finish();
				break;
			case R.id.rlv_logout_layout:

				// The listener passed as the third argument is the logout action handed to the
				// popup, which is anchored to the logout row.
				new LogoutPopWindow(this, logoutLayout, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showProgressHUD(SettingAct.this, "退出中");
						// The delay lets the progress indicator show before anything runs; the
						// session is cleared before CallbackHub is notified, so logout listeners
						// already see the cleared user info.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								UserSession.clearUserInfo(SettingAct.this);
								finish();
								CallbackHub.instance.notifyLogoutOut();
							}
						}, 500);

					}
				}).show();
				break;
			default:
				break;
		}
	}

}

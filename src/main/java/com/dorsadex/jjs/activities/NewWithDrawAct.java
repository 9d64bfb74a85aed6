/*
 * Shows a two-tab page whose body swaps between an OpenBankOpenedFragment and an
 * OpenBankNotOpenFragment inside R.id.fragment_container. onCreate builds the views, then initData
 * takes the support FragmentManager and shows the opened fragment by default. Each fragment is
 * created on first use and kept in a field, so later tab clicks swap the same instances back in
 * with replace. The tab images switch between their _p and _n drawables to mark which tab is
 * selected.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.fragments.OpenBankNotOpenFragment;
import com.dorsadex.jjs.views.fragments.OpenBankOpenedFragment;

public class NewWithDrawAct extends BaseFragmentActivity implements OnClickListener {
	ImageView normalBorrowImage;
	ImageView changeBorrowImage;

	OpenBankNotOpenFragment notOpenFragment;
	OpenBankOpenedFragment openedFragment;
	RelativeLayout topTabLayout;

	/**
	 * Reassigned on every swap, since a committed transaction cannot be reused and each show
	 * method begins a new one.
	 */
	FragmentTransaction transaction;
	/**
	 * Set in initData; both show methods use it, so neither may run before initData.
	 */
	FragmentManager mFragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The fragments are not restored: their page type comes only from the constructor, and a
		// new one is added anyway.
		super.onCreate(null);
		setContentView(R.layout.activity_new_withdraw_layout);
		setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
		initUI();
		// Runs after initUI so the default fragment is shown once the tab views exist.
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		topTabLayout = (RelativeLayout) findViewById(R.id.top_tablayout);
		normalBorrowImage = (ImageView) findViewById(R.id.normal_borrowlist);
		normalBorrowImage.setOnClickListener(this);
		changeBorrowImage = (ImageView) findViewById(R.id.change_borrowlist);
		changeBorrowImage.setOnClickListener(this);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("充值");
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		// The back image shares this activity's onClick and is handled in its iv_basetitle_leftimg
		// case.
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		mFragmentManager = getSupportFragmentManager();
		showOpenedFragment();
	}

	private void showOpenedFragment() {
		// The first call adds the fragment to the empty container; later calls replace whatever
		// the other tab put there.
		if (openedFragment == null) {
			openedFragment = new OpenBankOpenedFragment();
			transaction = mFragmentManager.beginTransaction();
			transaction.add(R.id.fragment_container, openedFragment);
			// commitAllowingStateLoss lets the swap go through even after the activity state was
			// saved, with the change then missing from that saved state.
			transaction.commitAllowingStateLoss();
		} else {
			transaction = mFragmentManager.beginTransaction();
			transaction.replace(R.id.fragment_container, openedFragment);
			transaction.commitAllowingStateLoss();
		}
	}

	private void showNotOpenFragment() {
		if (notOpenFragment == null) {
			// Built once and reused, so switching back to this tab shows the same instance.
			notOpenFragment = new OpenBankNotOpenFragment(1);
		}
		transaction = mFragmentManager.beginTransaction();
		transaction.replace(R.id.fragment_container, notOpenFragment);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_basetitle_leftimg:
			finish();
			// falls through and restores the default tab
		case R.id.normal_borrowlist:
			// Marks the first tab selected with its _p drawable and the second unselected with its
			// _n drawable before showing the opened fragment.
			normalBorrowImage.setBackgroundResource(R.drawable.icon_changereal_zhitou_p);
			changeBorrowImage.setBackgroundResource(R.drawable.icon_changereal_change_n);
			showOpenedFragment();
			break;
		case R.id.change_borrowlist:
			showNotOpenFragment();
			normalBorrowImage.setBackgroundResource(R.drawable.icon_changereal_zhitou_n);
			changeBorrowImage.setBackgroundResource(R.drawable.icon_changereal_change_p);
			break;
		default:
			break;
		}
	}
}

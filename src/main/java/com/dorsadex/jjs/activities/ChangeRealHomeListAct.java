/*
 * Shows three tabs of transfer listings (transferable, in transfer, transferred) in a ViewPager,
 * and keeps the tab indicator and the pager in step in both directions. Swipes scroll the
 * indicator and select its label, and taps on the indicator come back through
 * changeWithCurrentIndex to move the pager. onCreate must run initView before initPageListener and
 * initData, because both use the views it looks up. The activity registers with CallbackHub so
 * that a reported change success moves to the middle tab and reloads the first two lists.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.views.fragments.ChangeRealListFragment;
import com.dorsadex.jjs.widgts.SimpleViewPagerIndicator.SimpleViewPagerIndicator;

/**
 * 债权转让主页列表
 */
public class ChangeRealHomeListAct extends BaseActivity implements View.OnClickListener,CallbackHub.ChangeSuccessListener,SimpleViewPagerIndicator.ChangeIndicatorCallback {

	private SimpleViewPagerIndicator mIndicator;
	private ViewPager mViewPager;

	/**
	 * Tab order matters: index 0 is the only page that sets mCanSwipeBack, index 1 is the page
	 * shown after a change success, and index 2 selects the right-hand indicator label.
	 */
	private String[] mTitles = new String[]{"可转让", "转让中", "已转让"};

	/**
	 * Sized from mTitles so each tab has one slot. initData fills it, and instantiateItem then
	 * overwrites each slot with the fragment the adapter actually attaches.
	 */
	private ChangeRealListFragment[] listFragments = new ChangeRealListFragment[mTitles.length];
	/** 显示tab项的适配器 **/
	private FragmentPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before the content view is set, because Android only accepts window features
		// requested before that point.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changereal_list_layout);
		setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
		initView();
		initPageListener();
		initData();
		CallbackHub.instance.setDoChangeSuccessCallback(this);
	}

	private void initView() {
		findViewById(R.id.tab_bar_layout).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("债权转让");

		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);

		mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
		mIndicator.setIndicatorColor(getResources().getColor(R.color.color_3caafa));
		mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
	}

	private void initPageListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Passes the fractional offset so the indicator follows the finger during a swipe,
				// not just after the page settles.
				mIndicator.scroll(position, positionOffset);
			}
			@Override
			public void onPageSelected(int position) {
				// Position 1 falls to the inner else branch and selects the centre label. Only
				// position 0 turns mCanSwipeBack on.
				if(position == 0){
					mCanSwipeBack = true;
					mIndicator.setLeftTextSelected2();
				}else{
					if(position == 2){
						mCanSwipeBack = false;
						mIndicator.setRightTextSelected2();
					}else{
						mCanSwipeBack = false;
						mIndicator.seCenterTextSelected2();
					}
				}
			}
			@Override
			public void onPageScrollStateChanged(int state) {

			}


		});
	}
	@Override
	protected void initData() {
		super.initData();

		mIndicator.setTitles(mTitles);
		mIndicator.setaChangeIndicatorCallback(this);
		for (int i = 0; i < mTitles.length; i++) {
			// Each fragment gets its tab index as a string, so the third tab receives "2".
			listFragments[i] = ChangeRealListFragment.newInstance(i + "");
		}
		pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mTitles.length;
			}

			@Override
			public Fragment getItem(int position) {
				return listFragments[position];
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The superclass may return a fragment the FragmentManager already holds, for
				// example after the activity is recreated. The array is updated to that instance
				// so that onChangeSuccess calls showData on the fragments actually shown.
				Object fragment = super.instantiateItem(container, position);
				listFragments[position] = (ChangeRealListFragment) fragment;
				return fragment;
			}
		};
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setCurrentItem(0);
		// With three pages, a limit of 2 keeps every page instantiated from any position, so each
		// listFragments entry stays attached while the user switches tabs.
		mViewPager.setOffscreenPageLimit(2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_basetitle_leftimg:
				this.finish();
				break;
		}
	}

	/**
	 * 通知切换页面index
	 * @param index
	 */
	@Override
	public void changeWithCurrentIndex(int index) {
		mViewPager.setCurrentItem(index);
	}

	@Override
	public void onChangeSuccess() {
		// Runs after a 300 ms delay on mHandler. It moves to tab 1 and then reloads tab 1 and tab
		// 0, both through the refreshed listFragments entries.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mViewPager.setCurrentItem(1);
				listFragments[1].showData();
				listFragments[0].showData();
			}
		}, 300);
	}
}

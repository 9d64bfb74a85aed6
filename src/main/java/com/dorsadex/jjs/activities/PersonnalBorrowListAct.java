/*
 * Shows a three-tab list screen where each tab holds a PersonBorrowListFragment that initData
 * builds up front and a FragmentPagerAdapter serves. onCreate must run initView before
 * initPageListener and initData, because both use mIndicator and mViewPager, which initView finds.
 * The indicator and pager stay in step in both directions. Page changes move the indicator
 * highlight, and taps on the indicator come back through changeWithCurrentIndex to switch the
 * page. Once setup is done, the activity pushes itself onto ActivityStack.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.views.fragments.PersonBorrowListFragment;
import com.dorsadex.jjs.widgts.SimpleViewPagerIndicator.SimpleViewPagerIndicator;

/**
 * VIP专区列表
 **/
public class PersonnalBorrowListAct extends BaseActivity implements View.OnClickListener,
		SimpleViewPagerIndicator.ChangeIndicatorCallback {
	private ViewPager mViewPager;
	private SimpleViewPagerIndicator mIndicator;
	private String[] mTitles = new String[] { "待投资", "还款中", "已结束" };
	/**
	 * Sized from mTitles, so adding a title adds a slot; initData fills every slot before the
	 * adapter can ask for one.
	 */
	private PersonBorrowListFragment[] fragments = new PersonBorrowListFragment[mTitles.length];
	private FragmentPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personborrow_list_layout);
		setDropDownActionBar(((RelativeLayout) findViewById(R.id.home_layout)));
		initView();
		initPageListener();
		initData();
		ActivityStack.getInstance().pushActivity(PersonnalBorrowListAct.this);
	}

	/**
	 * 初始化view
	 **/
	private void initView() {
		((TextView) findViewById(R.id.tv_basetitle_cetener))
				.setText("VIP专区");
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
		mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
		mIndicator.setIndicatorColor(getResources().getColor(R.color.color_3caafa));
		mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
	}

	private void initPageListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					public void onPageSelected(int position) {
						// Swipe-back is switched on only while the first tab shows; every other
						// position turns it off.
						if (position == 0) {
							mCanSwipeBack = true;
							mIndicator.setLeftTextSelected2();
						} else if (position == 2) {
							mCanSwipeBack = false;
							mIndicator.setRightTextSelected2();
						} else {
							mCanSwipeBack = false;
							mIndicator.seCenterTextSelected2();

						}
					}

					public void onPageScrolled(int arg0, float arg1, int arg2) {
						// Passes the page index and fractional offset so the indicator line tracks
						// the drag between tabs.
						mIndicator.scroll(arg0, arg1);
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
	}

	@Override
	protected void initData() {
		super.initData();
		mIndicator.setTitles(mTitles);
		mIndicator.setaChangeIndicatorCallback(this);
		for (int i = 0; i < mTitles.length; i++) {
			// fragment arguments are numbered from 1
			fragments[i] = PersonBorrowListFragment.newInstance((i + 1) + "");

		}
		// The adapter hands back the prebuilt instances instead of creating new ones, so position
		// 1 returns the fragment built with argument "2".
		pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mTitles.length;
			}

			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

		};

		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setCurrentItem(0);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_basetitle_leftimg) {

			finish();

		}
	}

	@Override
	public void changeWithCurrentIndex(int index) {
		// Called by the indicator when a title is tapped; changing the current item fires
		// onPageSelected, which then updates the highlight and the swipe-back flag.
		mViewPager.setCurrentItem(index);

	}

}

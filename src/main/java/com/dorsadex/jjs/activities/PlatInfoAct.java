/*
 * Hosts a paged view with one "安全保障" tab backed by a PlatInfoFragment, wired to the indicator and
 * pager the same way as the other tabbed screens. onCreate hides the app's floating ad, and finish
 * clears App's adClicked flag. The fragment's initData is not called during creation; it is posted
 * to mHandler and runs one second after the adapter is set. The back arrow first asks that
 * fragment canBack and calls goBack if so, and finishes the activity only otherwise.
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
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.views.fragments.PlatInfoFragment;
import com.dorsadex.jjs.widgts.SimpleViewPagerIndicator.SimpleViewPagerIndicator;

/**
 * 平台信息
 **/
public class PlatInfoAct extends BaseActivity implements View.OnClickListener,
		SimpleViewPagerIndicator.ChangeIndicatorCallback {
	private ViewPager mViewPager;
	private SimpleViewPagerIndicator mIndicator;
	private String[] mTitles = new String[] { "安全保障" };
	private PlatInfoFragment[] fragments = new PlatInfoFragment[mTitles.length];
	private FragmentPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changereal_list_layout);
		setDropDownActionBar(((RelativeLayout) findViewById(R.id.home_layout)));
		App.getInstance().hideFloatAd();
		initView();
		initPageListener();
		initData();
	}

	/**
	 * 初始化view
	 **/
	private void initView() {
		((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("安全保障");
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
		mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
		mIndicator.setIndicatorColor(getResources().getColor(R.color.color_3caafa));
		mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
		// With one title this passes 0; the support ViewPager raises any value below 1 to its
		// default of 1.
		mViewPager.setOffscreenPageLimit(mTitles.length - 1);
	}

	private void initPageListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					public void onPageSelected(int position) {
						if (position == 0) {
							mCanSwipeBack = true;
							mIndicator.setLeftTextSelected2();
						} else if (position == 2) {
							mCanSwipeBack = false;
							mIndicator.setRightTextSelected2();
							fragments[2].initData();
						} else {
							mCanSwipeBack = false;
							mIndicator.seCenterTextSelected2();
							fragments[1].initData();
						}
					}

					public void onPageScrolled(int arg0, float arg1, int arg2) {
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
			// Fragments are numbered from 0 here, so the only fragment gets the argument "0".
			fragments[i] = PlatInfoFragment.newInstance(i + "");
		}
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
		// Loads the first fragment one second after setup instead of at once; mHandler is
		// inherited from BaseActivity.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				fragments[0].initData();
			}
		}, 1000);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_basetitle_leftimg) {
			// While canBack reports true, the fragment takes the back arrow, and each tap calls
			// goBack once.
			if(fragments[0].canBack()){
				fragments[0].goBack();
			}else{
				finish();
			}
		}
	}

	@Override
	public void changeWithCurrentIndex(int index) {
		mViewPager.setCurrentItem(index);

	}

	@Override
	public void finish() {
		super.finish();
		// Cleared after super.finish() on every finish path, including the back arrow.
		App.getInstance().adClicked = false;
	}
}

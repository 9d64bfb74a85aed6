/*
 * Shows a two-tab detail screen for a debt transfer, building both page fragments from loan fields
 * passed in the launching Intent. The ViewPager and the SimpleViewPagerIndicator drive each other:
 * page scrolling and selection move and highlight the indicator, and taps on the indicator call
 * changeWithCurrentIndex to switch pages. onCreate must run initView before bindPageListener and
 * initData, because both use the views it looks up. Swipe-back is allowed only while the first tab
 * is showing.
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
import com.dorsadex.jjs.views.fragments.BaseFragment;
import com.dorsadex.jjs.views.fragments.MarkInfoFragment;
import com.dorsadex.jjs.views.fragments.ChangeBorrowDetailInfo;
import com.dorsadex.jjs.widgts.SimpleViewPagerIndicator.SimpleViewPagerIndicator;

public class ChangeBorrowInfoTabAct extends BaseActivity implements View.OnClickListener,SimpleViewPagerIndicator.ChangeIndicatorCallback{
	private SimpleViewPagerIndicator mIndicator;
    private ViewPager mViewPager;
    private FragmentPagerAdapter pagerAdapter;
    private String[] mTitles = new String[]{"项目介绍","债转课堂"};
    /**
     * Sized from mTitles so each fragment index matches its tab title; with two titles it holds
     * two fragments.
     */
    private BaseFragment[] fragments = new BaseFragment[mTitles.length];
    String mBorrowId;
    String mborrow_apr,mborrow_days,minvest_amount_all,mfair_amount,mBTransferId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The fragments are not restored: their loan data comes only from the constructors, and
		// initData builds new ones anyway.
		super.onCreate(null);
		setContentView(R.layout.activity_changereal_detail_tabinfo);
		setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
		initView();
		bindPageListener();
		initData();
	}
	/**
	 * UI初始化
	 * @Title: initView
	 * @return void
	 */
	private void initView() {
		((TextView) findViewById(R.id.tv_basetitle_cetener))
				.setText("产品详情");
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
		
		mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
		mIndicator.setIndicatorColor(getResources().getColor(R.color.color_3caafa));
		mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
		// With only two pages, an offscreen limit of 1 keeps both fragments alive while either one
		// is showing.
		mViewPager.setOffscreenPageLimit(1);
	}
	/**
	 * 监听viewpage的滑动方法
	 * @Title: bindPageListener
	 * @return void
	 */
	private void  bindPageListener(){
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					// mCanSwipeBack, inherited from BaseActivity, is true only on the first page
					// and false on every other page.
					mCanSwipeBack = true;
					mIndicator.setLeftTextSelected();
				} else {
					mCanSwipeBack = false;
					mIndicator.setRightTextSelected();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Passes the left page index and the fraction scrolled, so the indicator follows
				// the finger; halfway from tab 0 to tab 1 gives (0, 0.5).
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
		// A missing extra gives null, which is handed on unchanged to the fragment constructors
		// below.
		mBorrowId = getIntent().getStringExtra("borrowId");
		mborrow_apr =  getIntent().getStringExtra("borrow_apr");
		minvest_amount_all =  getIntent().getStringExtra("invest_amount_all");
		mborrow_days =  getIntent().getStringExtra("borrow_days");
		mfair_amount =  getIntent().getStringExtra("fair_amount");
		mBTransferId =  getIntent().getStringExtra("btransfer_id");
		mIndicator.setTitles(mTitles);
		mIndicator.setaChangeIndicatorCallback(this);
		// Only indices 0 and 1 get a fragment, so a third title would need its own branch or
		// getItem would return null for that slot.
		for(int i= 0; i<mTitles.length;i++){
			if(i == 0){
				fragments[i] = new ChangeBorrowDetailInfo(mBorrowId,mborrow_apr,minvest_amount_all,mborrow_days,mfair_amount,mBTransferId);
			}else if(i == 1){
				fragments[i] = new MarkInfoFragment(mBorrowId, "0");
			}
		}
		// The adapter hands out the prebuilt fragments by position, and its page count comes from
		// mTitles, matching the array size.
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
		// Opens on the first tab, the one whose selection state allows swipe-back.
		mViewPager.setCurrentItem(0);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_basetitle_leftimg:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public void changeWithCurrentIndex(int index) {
		mViewPager.setCurrentItem(index);
		
	}
	
}

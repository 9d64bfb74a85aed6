/*
 * Shows one loan's details as four swipeable pages under a tab indicator, using the loan id from
 * the "borrowId" intent extra. onCreate runs initView, initPageChangeListener and initData in that
 * order, because the last two use the mIndicator and mViewPager that initView finds. Pager
 * scrolling drives the indicator, and tapping a tab calls back into changeWithCurrentIndex to move
 * the pager, so the two stay in step both ways. mCanSwipeBack is set true only while the first
 * page is selected.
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
import com.dorsadex.jjs.views.fragments.LoanManageFragment;
import com.dorsadex.jjs.views.fragments.MarkInfoFragment;
import com.dorsadex.jjs.views.fragments.MarkPhotoFragment;
import com.dorsadex.jjs.widgts.SimpleViewPagerIndicator.SimpleViewPagerIndicator;

public class MarkDetailInfoTabActNew extends BaseActivity implements View.OnClickListener, SimpleViewPagerIndicator.ChangeIndicatorCallback {
    private SimpleViewPagerIndicator mIndicator;
    private ViewPager mViewPager;
    private FragmentPagerAdapter pagerAdapter;
    private String[] mTitles = new String[]{"产品介绍", "风控体系", "相关文件", "贷后管理"};
    /**
     * Sized from mTitles so that each fragment index matches its tab title; adding a title also
     * needs a branch in initData.
     */
    private BaseFragment[] fragments = new BaseFragment[mTitles.length];
    String mBorrowId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fragments are not restored: their loan id comes only from the constructors, and
        // initData builds new ones anyway.
        super.onCreate(null);
        setContentView(R.layout.activity_mark_detail_info_tab_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));

        initView();
        initPageChangeListener();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("产品详情");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.tab_bar_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        mIndicator.setIndicatorColor(getResources().getColor(R.color.color_3caafa));
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        mIndicator.setBold(false);
        // With four pages, a limit of 3 keeps every fragment attached, so switching tabs never
        // tears down and rebuilds a page.
        mViewPager.setOffscreenPageLimit(3);
    }

    private void initPageChangeListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the page index and fractional offset so the indicator follows the finger;
                // halfway from page 1 to page 2 gives position 1 and offset 0.5.
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Each index maps to one indicator highlight method; any index of 3 or above falls
                // into the last branch.
                if (position == 0) {
                    mCanSwipeBack = true;
                    mIndicator.setLeft1TextSelected3();
                } else if (position == 1) {
                    mCanSwipeBack = false;
                    mIndicator.setLeft2TextSelected3();
                } else if (position == 2) {
                    mCanSwipeBack = false;
                    mIndicator.setRight1TextSelected3();
                } else {
                    mCanSwipeBack = false;
                    mIndicator.setRight2TextSelected3();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Read here rather than in initView, and passed unchanged to every fragment; it is null if
        // the extra is absent.
        mBorrowId = getIntent().getStringExtra("borrowId");
        mIndicator.setTitles(mTitles);
        mIndicator.setaChangeIndicatorCallback(this);
        // Pages 0 and 1 are the same MarkInfoFragment type, told apart only by the "1" or "0"
        // argument; page 2 shows photos and the last index shows loan management.
        for (int i = 0; i < mTitles.length; i++) {
            if (i == 0) {
                fragments[i] = new MarkInfoFragment(mBorrowId, "1");
            } else if (i == 1) {
                fragments[i] = new MarkInfoFragment(mBorrowId, "0");
            } else if (i == 2) {
                fragments[i] = new MarkPhotoFragment(mBorrowId, "1");
            } else {
                fragments[i] = new LoanManageFragment(mBorrowId);
            }
        }
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Returns the instance built above instead of creating one; FragmentPagerAdapter
                // asks for it only when no fragment is attached for that position.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
    }


    @Override
    public void onClick(View v) {
        // Only the title bar's back arrow is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
        }
    }


    @Override
    public void changeWithCurrentIndex(int currentIndex) {
        // Called by the indicator when a tab is tapped; moving the pager to a new page fires
        // onPageSelected, which updates the highlight and mCanSwipeBack.
        mViewPager.setCurrentItem(currentIndex);
    }
}

/*
 * Hosts three fragment pages in a ViewPager with matching tabs: RedBoxFragment at 0,
 * AddInterestFramgment at 1 and FullCutCouponsFragment at 2. onCreate must run initUI,
 * initFragments, initPager and setPageChangeListener in that order, because the adapter reads
 * mTabs and setSelected uses the tab images. Each page change updates the tab marker and the
 * swipe-back flag and calls the shown fragment's showData. The title's right button opens
 * ActivationRedboxAct for request 8000, and its result code chooses which page to show and
 * refresh.
 */
package com.dorsadex.jjs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.fragments.AddInterestFramgment;
import com.dorsadex.jjs.views.fragments.FullCutCouponsFragment;
import com.dorsadex.jjs.views.fragments.RedBoxFragment;

import java.util.ArrayList;

public class RedBoxAct extends BaseActivity implements View.OnClickListener {

    ImageView rightBt;
    // viewpager
    ViewPager mViewPager;

    // tabs
    RelativeLayout mLeftTab;
    RelativeLayout mRightTab;
    RelativeLayout mCenterTab;

    //mImgs
    ImageView mLeftImg;
    ImageView mRightImg;
    ImageView mCenterImg;

    private FragmentPagerAdapter mPagerAdapter;

    /**
     * Index in this list equals pager position, so its order must match the tab mapping in onClick
     * and setSelected.
     */
    private ArrayList<Fragment> mTabs = new ArrayList<Fragment>();

    /**
     * These typed references are updated in instantiateItem, so they point to the fragments the
     * pager actually attached.
     */
    RedBoxFragment mRedBoxFragment;
    AddInterestFramgment mAddInterestFragment;
    FullCutCouponsFragment mFullCutCouponsFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redbox_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));

        initUI();
        initFragments();
        initPager();
        setPageChangeListener();
    }

    @Override protected void initUI() {
        super.initUI();
        initTitle();
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        mLeftTab = (RelativeLayout) findViewById(R.id.rlv_left_tab);
        mRightTab = (RelativeLayout) findViewById(R.id.rlv_right_tab);
        mCenterTab = (RelativeLayout) findViewById(R.id.rlv_center_1_tab);

        mLeftImg = (ImageView) findViewById(R.id.tv_left_img);
        mRightImg = (ImageView) findViewById(R.id.tv_right_img);
        mCenterImg = (ImageView) findViewById(R.id.tv_center_1_img);

        mLeftTab.setOnClickListener(this);
        mRightTab.setOnClickListener(this);
        mCenterTab.setOnClickListener(this);
    }

    @Override protected void initTitle() {
        super.initTitle();
        rightBt = (ImageView) findViewById(R.id.iv_basetitle_rightimg);
        rightBt.setImageResource(R.drawable.bg_redbox_dui);
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.my_fulizhan_str));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        rightBt.setOnClickListener(this);
    }

    private void initFragments() {
        mRedBoxFragment = new RedBoxFragment();
        mTabs.add(mRedBoxFragment);

        mAddInterestFragment = new AddInterestFramgment();
        mTabs.add(mAddInterestFragment);

        mFullCutCouponsFragment = new FullCutCouponsFragment();
        mTabs.add(mFullCutCouponsFragment);
    }

    private void initPager() {
        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the pager reattaches the restored fragments instead of these.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // Keeps mTabs and the typed fields pointing at the instance the pager shows, so
                // later showData calls reach the attached fragment.
                mTabs.set(position, fragment);
                if (position == 0) {
                    mRedBoxFragment = (RedBoxFragment) fragment;
                } else if (position == 1) {
                    mAddInterestFragment = (AddInterestFramgment) fragment;
                } else if (position == 2) {
                    mFullCutCouponsFragment = (FullCutCouponsFragment) fragment;
                }
                return fragment;
            }
        };

        // A limit of 3 with three pages keeps every page created, so all three fragment fields
        // refer to live fragments while switching.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mPagerAdapter);
        // Marks the first tab and allows swipe-back before any page change has fired.
        setSelected(0);
        // The page listener is not called for the starting page, so page 0 loads here, 100 ms
        // later, giving the pager time to attach it.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                mRedBoxFragment.showData();
            }
        }, 100);
    }

    private void setPageChangeListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int i) {
                setSelected(i);
                if (i == 0) {
                    mRedBoxFragment.showData();
                } else if (i == 1) {
                    mAddInterestFragment.showData();
                } else if (i == 2) {
                    mFullCutCouponsFragment.showData();
                }
            }

            @Override
            public void onPageScrolled(final int i, final float v, final int i1) {
            }

            @Override
            public void onPageScrollStateChanged(final int i) {
            }
        });
    }

    /**
     * Page 0 allows swipe-back, while pages 1 and 2 turn it off. Any other index changes nothing.
     */
    private void setSelected(int index) {
        if (index == 0) {
            mLeftImg.setVisibility(View.VISIBLE);
            mRightImg.setVisibility(View.GONE);
            mCenterImg.setVisibility(View.GONE);
            mCanSwipeBack = true;
        }
        if (index == 1) {
            mCanSwipeBack = false;
            mLeftImg.setVisibility(View.GONE);
            mRightImg.setVisibility(View.VISIBLE);
            mCenterImg.setVisibility(View.GONE);
        }
        if (index == 2) {
            mCanSwipeBack = false;
            mCenterImg.setVisibility(View.VISIBLE);
            mLeftImg.setVisibility(View.GONE);
            mRightImg.setVisibility(View.GONE);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.iv_basetitle_rightimg:
                // Request code 8000 is the one onActivityResult checks.
                startActivityForResult(new Intent(RedBoxAct.this, ActivationRedboxAct.class), 8000);
                break;

            // The center tab leads to the last page, index 2.
            case R.id.rlv_center_1_tab:
                mViewPager.setCurrentItem(2);
                break;

            case R.id.rlv_center_tab:
                mViewPager.setCurrentItem(3);
                break;

            case R.id.rlv_left_tab:
                mViewPager.setCurrentItem(0);
                break;

            case R.id.rlv_right_tab:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 8001 shows page 1 and 8002 shows page 0; other results do nothing. showData is
        // called directly because setCurrentItem fires onPageSelected only when the page actually
        // changes.
        if (requestCode == 8000) {
            if (resultCode == 8001) {
                mViewPager.setCurrentItem(1);
                mAddInterestFragment.showData();
            } else if (resultCode == 8002) {
                mViewPager.setCurrentItem(0);
                mRedBoxFragment.showData();
            }
        }
    }
}

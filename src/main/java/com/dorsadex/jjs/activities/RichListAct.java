/*
 * Shows two leaderboard tabs, monthly and overall, as two RichListFragment pages in a ViewPager
 * with clickable tab headers and per-tab indicator images. The left list is loaded with argument
 * "0" 100 ms after setup, and the right list with "1" only on the first page change, guarded by
 * rightLoaded. The adapter's instantiateItem override keeps mTabs and the two fragment fields
 * pointing at the fragments actually attached, so these loads reach live instances after
 * recreation. Swipe-back is allowed only while the left tab is selected.
 */
package com.dorsadex.jjs.activities;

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
import com.dorsadex.jjs.views.fragments.RichListFragment;

import java.util.ArrayList;

public class RichListAct extends BaseActivity implements View.OnClickListener {
    ViewPager mViewPager;
    RelativeLayout leftTab;
    RelativeLayout rightTab;

    ImageView leftImage;
    ImageView rightImage;

    TextView mLeftTitle;
    TextView mRightTitle;

    private FragmentPagerAdapter pagerAdapter;
    /**
     * Index 0 is the monthly list and index 1 the overall list; entries are replaced by
     * instantiateItem with the attached fragments.
     */
    private ArrayList<Fragment> mTabs = new ArrayList<Fragment>();

    RichListFragment leftFragment;
    RichListFragment rightFragment;

    /**
     * Set on the first page change so the right list is requested only once per activity instance.
     */
    boolean rightLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_richlist_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        // initUI must run first because setSelected, called from initViewPager, uses the indicator
        // images it finds, and initFragments must fill mTabs before the adapter reads it.
        initUI();
        initFragments();
        initViewPager();
        setPageChangeListener();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        leftTab = (RelativeLayout) findViewById(R.id.rlv_left_tab);
        rightTab = (RelativeLayout) findViewById(R.id.rlv_right_tab);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);

        leftImage = (ImageView) findViewById(R.id.tv_left_img);
        mLeftTitle = (TextView) findViewById(R.id.tv_left_title);
        mRightTitle = (TextView) findViewById(R.id.tv_right_title);
        rightImage = (ImageView) findViewById(R.id.tv_right_img);

        mLeftTitle.setText("月土豪榜");
        mRightTitle.setText("总土豪榜");
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("土豪榜");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    private void initFragments() {
        leftFragment = new RichListFragment();
        mTabs.add(leftFragment);

        rightFragment = new RichListFragment();
        mTabs.add(rightFragment);
    }

    private void initViewPager() {
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position);
            }

            // FragmentPagerAdapter's super implementation returns a fragment already held by the
            // FragmentManager for this position when one exists, and calls getItem only otherwise;
            // recording the result keeps the fields in step with it.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the pager reattaches the restored fragments instead of these.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mTabs.set(position, fragment);
                if (position == 0) {
                    leftFragment = (RichListFragment) fragment;
                } else {
                    rightFragment = (RichListFragment) fragment;
                }
                return fragment;
            }

        };
        mViewPager.setAdapter(pagerAdapter);

        // With only two pages, a limit of 1 keeps both fragments alive, so switching tabs does not
        // destroy a loaded list.
        mViewPager.setOffscreenPageLimit(1);
        setSelected(0);
        mViewPager.setCurrentItem(0);
        // Runs 100 ms later on a fresh main-thread Handler and uses whichever instance
        // instantiateItem has stored in leftFragment by then.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                leftFragment.showData("0");
            }
        }, 100);
    }

    private void setPageChangeListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // The first page change after setup, whichever page it lands on, triggers the one-time
            // right load; setCurrentItem(0) runs before this listener is set, so it does not
            // count.
            @Override
            public void onPageSelected(int position) {
                setSelected(position);
                if (!rightLoaded) {
                    rightLoaded = true;
                    rightFragment.showData("1");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 0 shows the left indicator and allows swipe-back; 1 shows the right indicator and blocks it;
     * any other value changes nothing.
     */
    private void setSelected(int temp) {
        if (temp == 0) {
            leftImage.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.GONE);
            mCanSwipeBack = true;
        }

        if (temp == 1) {
            mCanSwipeBack = false;
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The tab headers only move the pager; the indicator update and the lazy load then come from
     * onPageSelected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.rlv_left_tab:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rlv_right_tab:
                mViewPager.setCurrentItem(1);
                break;

            default:
                break;
        }
    }

}

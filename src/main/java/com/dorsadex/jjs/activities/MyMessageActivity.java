package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.fragments.BaseFragment;
import com.dorsadex.jjs.views.fragments.MessageFragment;

import java.util.ArrayList;

/**
 * Three message tabs in a ViewPager: all, unread and read. The tab headers are plain layouts wired
 * to page indices 0, 1 and 2.
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

    ViewPager mViewPager;
    RelativeLayout leftTabLayout, centerTabLayout, rightTabLayout;
    ImageView leftTabImage, centerTabImage, rightTabImage;
    TextView leftTabTitle, centerTabTitle, rightTabTitle;

    private MessageFragment allFragment, noReadFragment, hasReadFragment, currentFragment;

    private ArrayList<BaseFragment> mTabs = new ArrayList<BaseFragment>();
    private MessageTabAdapter pagerAdapter;

    String mBorrowId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fragments are not restored: their message type comes only from the constructor, and
        // new ones are built anyway.
        super.onCreate(null);
        setContentView(R.layout.activity_markinfo_tab_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
        // initData uses mViewPager, so it must run after initUI has looked it up.
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();


        initTitle();

        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);

        leftTabLayout = (RelativeLayout) findViewById(R.id.rlv_left_tab);
        centerTabLayout = (RelativeLayout) findViewById(R.id.rlv_center_tab);
        rightTabLayout = (RelativeLayout) findViewById(R.id.rlv_right_tab);
        leftTabLayout.setOnClickListener(this);
        centerTabLayout.setOnClickListener(this);
        rightTabLayout.setOnClickListener(this);

        leftTabImage = (ImageView) findViewById(R.id.tv_left_img);
        centerTabImage = (ImageView) findViewById(R.id.tv_center_img);
        rightTabImage = (ImageView) findViewById(R.id.tv_right_img);

        leftTabTitle = (TextView) findViewById(R.id.tv_left_title);
        centerTabTitle = (TextView) findViewById(R.id.tv_center_title);
        rightTabTitle = (TextView) findViewById(R.id.tv_right_title);

        leftTabTitle.setText(getString(R.string.all_message));
        centerTabTitle.setText(getString(R.string.noread_message));
        rightTabTitle.setText(getString(R.string.hasread_message));


    }

    @Override
    protected void initTitle() {
        super.initTitle();

        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.my_message));

        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);


    }

    @Override
    protected void initData() {
        super.initData();

        mBorrowId = getIntent().getStringExtra("borrowId");
        initFragments();
        initViewPager();

    }

    /**
     * The order of mTabs sets the pager positions. onClick and updateTabState assume 0 is
     * allFragment, 1 is noReadFragment and 2 is hasReadFragment.
     */
    private void initFragments() {
        allFragment = new MessageFragment("");
        noReadFragment = new MessageFragment("0");
        hasReadFragment = new MessageFragment("1");
        mTabs.add(allFragment);
        mTabs.add(noReadFragment);
        mTabs.add(hasReadFragment);
        // Starts on the first tab so onResume reloads the page shown first.
        currentFragment = allFragment;
    }

    private void initViewPager() {
        pagerAdapter = new MessageTabAdapter(mTabs, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        setPageChangeListener();
        // With three pages, a limit of 2 keeps every page attached whichever one is shown. For the
        // first 100 ms the pager's default limit of 1 applies instead.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setOffscreenPageLimit(2);
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                this.finish();
                break;
            case R.id.rlv_left_tab:
                // Setting the current item also fires onPageSelected when the page actually
                // changes, which updates the indicator images.
                mViewPager.setCurrentItem(0);
                currentFragment = allFragment;
                break;
            case R.id.rlv_center_tab:
                mViewPager.setCurrentItem(1);
                currentFragment = noReadFragment;
                break;
            case R.id.rlv_right_tab:
                mViewPager.setCurrentItem(2);
                currentFragment = hasReadFragment;
                break;
        }
    }

    private void setPageChangeListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                updateTabState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows the indicator under the selected tab and records it as currentFragment. Only the first
     * tab keeps mCanSwipeBack true. Indices outside 0 to 2 change nothing.
     */
    private void updateTabState(int index) {
        switch (index) {
            case 0:
                mCanSwipeBack = true;
                leftTabImage.setVisibility(View.VISIBLE);
                centerTabImage.setVisibility(View.GONE);
                rightTabImage.setVisibility(View.GONE);
                currentFragment = allFragment;
                break;
            case 1:
                mCanSwipeBack = false;
                leftTabImage.setVisibility(View.GONE);
                centerTabImage.setVisibility(View.VISIBLE);
                rightTabImage.setVisibility(View.GONE);
                currentFragment = noReadFragment;
                break;
            case 2:
                mCanSwipeBack = false;
                leftTabImage.setVisibility(View.GONE);
                centerTabImage.setVisibility(View.GONE);
                rightTabImage.setVisibility(View.VISIBLE);
                currentFragment = hasReadFragment;
                break;
        }
    }

    /**
     * Reloads only the tab in view, each time the activity comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (currentFragment != null) {
            currentFragment.loadData();
        }
    }

    /**
     * Shares the same list as mTabs, so pager positions map straight to its indices.
     * FragmentPagerAdapter calls getItem only for positions whose fragment the manager does not
     * already hold.
     */
    private class MessageTabAdapter extends FragmentPagerAdapter {
        ArrayList<BaseFragment> mDatas = new ArrayList<BaseFragment>();

        public MessageTabAdapter(ArrayList<BaseFragment> datas, FragmentManager fm) {
            super(fm);
            this.mDatas = datas;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mDatas.get(position);
        }

    }

}

/*
 * Hosts a three-page financing pager plus an alternative list panel, with a phone-call button in
 * the title bar. On activity creation it registers itself with CallbackHub, wires the views, puts
 * a ChangeBorrowListFragment into its container and builds the pager over three
 * FinancingTabFragment instances. requestWorkListTab fetches a HeaderGuideList whose headList
 * entries, by index, supply each tab's new-item badge count and the class_id that the selected tab
 * loads; this runs on first UI setup, on resume and when the fragment is shown again. The
 * indicator and the pager drive each other: indicator taps set the pager page, and page changes
 * move and select the indicator.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.HeaderGuideList;
import com.dorsadex.jjs.views.popupwindow.GiftInfoPopWindow;
import com.dorsadex.jjs.views.popupwindow.MakeCallTelPopWindow;
import com.dorsadex.jjs.widgts.SimpleViewPagerIndicator.SimpleViewPagerIndicator;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

/**
 * Listener roles: hub callbacks for HUD dismissal, the gift popup and the invest style test
 * result, plus indicator taps and the two list-switch buttons.
 */
public class FinancingHomeFragmentNew extends BaseFragment
        implements View.OnClickListener, CallbackHub.HudListener,
        CallbackHub.InvestStyleTestListener, CallbackHub.ShowGiftCallback,
        SimpleViewPagerIndicator.ChangeIndicatorCallback {
    private SimpleViewPagerIndicator mIndicator;
    RelativeLayout mLeftRedTipLay;
    RelativeLayout mCenterRedTipLay;
    RelativeLayout mRightRedTipLay;
    TextView mLeftCnt;
    TextView mCenterCnt;
    TextView mRightCnt;
    ViewPager mViewPager;
    private ViewPagerAdapter mAdapter;
    HeaderGuideList mHeaderGuideList;
    /**
     * Indicator titles, one per pager page, in page order 0, 1, 2.
     */
    private String[] mTitles = new String[]{"短期灵活", "中期优选", "长期精选"};

    /**
     * Page last selected; refreshData and initTabData reload this page's data.
     */
    int mCurrentIndex = 0;

    ImageView mNormalBorrowImg;
    ImageView mChangeBorrowImg;

    RelativeLayout mNormalListView;
    RelativeLayout mChangeBorrowList;
    /**
     * Page fragments for positions 0, 1 and 2. ViewPagerAdapter.instantiateItem replaces these
     * references with the instances the pager actually attaches.
     */
    FinancingTabFragment shortTiantianliFragment = new FinancingTabFragment();
    FinancingTabFragment middleTiantianliFragment = new FinancingTabFragment();
    FinancingTabFragment longTiantianliFragment = new FinancingTabFragment();
    private ArrayList<FinancingTabFragment> mTabs = new ArrayList<FinancingTabFragment>();
    /**
     * Shown in the finacing_change_view panel, which starts hidden.
     */
    ChangeBorrowListFragment changeListFragment = new ChangeBorrowListFragment();

    public FinancingHomeFragmentNew() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.home_financing_layout_new, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mView = getView();
        mActivity = getActivity();
        // Bound to the main looper, so the delayed page switches in doInvestSyleTest run on the UI
        // thread.
        mHandler = new Handler(mActivity.getMainLooper());
        // Makes this fragment the hub's target for HUD, gift and invest style test callbacks.
        CallbackHub.instance.setHUDInterface(this);
        CallbackHub.instance.setShowGiftCallback(this);
        CallbackHub.instance.setInvestStyleTestCallBack(this);
        // initUI must run first: it looks up mViewPager and mIndicator, which initData and the
        // page listener use.
        initUI();
        initData();
        // An intent extra Notification equal to 10 opens the call popup at once; a missing extra
        // reads as 0 and does nothing.
        if (getActivity().getIntent().getIntExtra("Notification", 0) == 10) {
            onRightTitleBtClick();
        }
    }


    /**
     * @Description: 界面初始化
     * @return: void
     */
    private void initUI() {
        mNormalListView = (RelativeLayout) mView.findViewById(R.id.finacing_normal_view);
        setRightBtImg(R.drawable.bg_telphone);
        mNormalBorrowImg = (ImageView) mView.findViewById(R.id.normal_borrowlist);
        mNormalBorrowImg.setOnClickListener(this);
        mChangeBorrowImg = (ImageView) mView.findViewById(R.id.change_borrowlist);
        mChangeBorrowImg.setOnClickListener(this);
        mIndicator = (SimpleViewPagerIndicator) mView.findViewById(R.id.id_stickynavlayout_indicator);
        mIndicator.setIndicatorColor(this.getResources().getColor(R.color.color_3caafa));
        mIndicator.setBold(false);
        mIndicator.setTitles(mTitles);
        mIndicator.setaChangeIndicatorCallback(this);
        mLeftRedTipLay = (RelativeLayout) mView.findViewById(R.id.rlv_left_redtip);
        mCenterRedTipLay = (RelativeLayout) mView.findViewById(R.id.rlv_center_redtip);
        mRightRedTipLay = (RelativeLayout) mView.findViewById(R.id.rlv_right_redtip);
        mLeftCnt = (TextView) mView.findViewById(R.id.tv_left_count);
        mCenterCnt = (TextView) mView.findViewById(R.id.tv_center_count);
        mRightCnt = (TextView) mView.findViewById(R.id.tv_right_count);
        mViewPager = (ViewPager) mView.findViewById(R.id.id_viewpager);
        mChangeBorrowList = (RelativeLayout) mView.findViewById(R.id.finacing_change_view);
        // The alternative list starts hidden, so the pager view shows first.
        mChangeBorrowList.setVisibility(View.GONE);
        // Uses the activity's fragment manager rather than a child manager; commit is queued, so
        // changeListFragment is not yet attached when this method returns.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.changelist_fragment, changeListFragment);
        transaction.commit();
        // Runs before initData fills mTabs; showData reads mTabs only when mHeaderGuideList is
        // non-null.
        refreshData();
    }

    /**
     * Like refreshTabData, but shows a progress HUD and on success rebuilds the whole pager
     * through initData instead of only updating badges. On failure the HUD is dismissed here.
     */
    private void getTabData() {
        showProgressHUD(mActivity, mActivity.getString(R.string.pull_to_refresh_refreshing_label));
        UserNetRequests.requestWorkListTab(mActivity, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                mHeaderGuideList = (HeaderGuideList) response;
                initData();
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        });
    }

    private void initData() {
        // Clearing first keeps mTabs at exactly three entries when this runs again; a new adapter
        // is set on each call and the pager returns to page 0.
        mTabs.clear();
        mTabs.add(shortTiantianliFragment);
        mTabs.add(middleTiantianliFragment);
        mTabs.add(longTiantianliFragment);
        mAdapter = new ViewPagerAdapter(mTabs, mActivity.getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // With three pages, a limit of 2 keeps every page alive on either side of the current one.
        // This Handler uses the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setOffscreenPageLimit(2);
            }
        }, 100);

        setPageChangeListener();
        mViewPager.setCurrentItem(0);
    }

    private void setPageChangeListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Maps position to indicator selection: 0 left, 2 right, any other position center.
            @Override
            public void onPageSelected(int arg0) {
                showData(arg0);
                if (arg0 == 0) {
                    mIndicator.setLeftTextSelected2();
                } else if (arg0 == 2) {
                    mIndicator.setRightTextSelected2();
                } else {
                    mIndicator.seCenterTextSelected2();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Forwards the pager's position and its offset toward the next page (0 up to 1) to
                // the indicator on every scroll frame.
                mIndicator.scroll(arg0, arg1);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Remembers the page, then asks that page's fragment to load the class_id of the headList
     * entry at the same index, so headList order must match tab order. While no list has arrived
     * only the index is stored.
     */
    private void showData(int index) {
        mCurrentIndex = index;
        if (mHeaderGuideList != null) {
            mTabs.get(index).showData(mHeaderGuideList.headList.get(index).class_id);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when HomeActivity reports index 1; the cast assumes the host is a
        // HomeActivity.
        int index = ((HomeActivity) getActivity()).getCurrentIndex();
        if (index == 1) {
            requestPlatInfo();
            refreshData();
        }
    }

    @Override
    protected void updatePlatInfo() {
        super.updatePlatInfo();
        // Forwards to all three page fragments, using the references instantiateItem last stored.
        if (shortTiantianliFragment != null) shortTiantianliFragment.updatePlatInfo();
        if (middleTiantianliFragment != null) middleTiantianliFragment.updatePlatInfo();
        if (longTiantianliFragment != null) longTiantianliFragment.updatePlatInfo();
    }

    @Override
    public void dismissHUD() {
        dismissProgressHUD();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes each time the fragment becomes visible again.
        if (!hidden) {
            refreshData();
        }
    }

    /**
     * Starts the tab request, then shows the current page with the list held so far; when the
     * response arrives initTabData shows it again with the new list, so a page may load twice. Any
     * exception from showData is dropped.
     */
    private void refreshData() {
        refreshTabData();
        try {
            showData(mCurrentIndex);
        } catch (Exception e) {
        }
    }

    private void refreshTabData() {
        UserNetRequests.requestWorkListTab(mActivity, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Replaces the shared list that showData reads; a failure leaves the previous list
                // and badges as they were.
                mHeaderGuideList = (HeaderGuideList) response;
                initTabData();
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Reads headList entries 0, 1 and 2 directly, one per tab badge: a count such as "3" shows the
     * badge with 3, while an empty value or "0" hides it. Then reloads the current page from the
     * new list, dropping any exception.
     */
    private void initTabData() {
        if (!TextUtil.isEmpty(mHeaderGuideList.headList.get(0).newBorrowNum) && !mHeaderGuideList.headList.get(0).newBorrowNum.equals("0")) {
            mLeftRedTipLay.setVisibility(View.VISIBLE);
            mLeftCnt.setText(mHeaderGuideList.headList.get(0).newBorrowNum);
        } else {
            mLeftRedTipLay.setVisibility(View.GONE);
        }

        if (!TextUtil.isEmpty(mHeaderGuideList.headList.get(1).newBorrowNum) && !mHeaderGuideList.headList.get(1).newBorrowNum.equals("0")) {
            mCenterRedTipLay.setVisibility(View.VISIBLE);
            mCenterCnt.setText(mHeaderGuideList.headList.get(1).newBorrowNum);
        } else {
            mCenterRedTipLay.setVisibility(View.GONE);
        }
        if (!TextUtil.isEmpty(mHeaderGuideList.headList.get(2).newBorrowNum) && !mHeaderGuideList.headList.get(2).newBorrowNum.equals("0")) {
            mRightRedTipLay.setVisibility(View.VISIBLE);
            mRightCnt.setText(mHeaderGuideList.headList.get(2).newBorrowNum);
        } else {
            mRightRedTipLay.setVisibility(View.GONE);
        }
        try {
            showData(mCurrentIndex);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Switches between the pager view and the alternative list.
        int id = v.getId();
        switch (id) {
            case R.id.normal_borrowlist:
                normalBorrowList();
                break;
            case R.id.change_borrowlist:
                changeBorrowList();
                break;
        }
    }

    /**
     * Shows the pager view, hides the alternative list and swaps the two button backgrounds to
     * mark the normal button as selected.
     */
    private void normalBorrowList() {
        mChangeBorrowList.setVisibility(View.GONE);
        mNormalListView.setVisibility(View.VISIBLE);
        mNormalBorrowImg.setBackgroundResource(R.drawable.icon_changereal_zhitou_p);
        mChangeBorrowImg.setBackgroundResource(R.drawable.icon_changereal_change_n);
    }

    private void changeBorrowList() {
        mChangeBorrowList.setVisibility(View.VISIBLE);
        mNormalListView.setVisibility(View.GONE);
        // The alternative list reloads every time it is shown.
        changeListFragment.refresh();
        mNormalBorrowImg.setBackgroundResource(R.drawable.icon_changereal_zhitou_n);
        mChangeBorrowImg.setBackgroundResource(R.drawable.icon_changereal_change_p);
    }

    @Override
    protected void onRightTitleBtClick() {
        super.onRightTitleBtClick();
        // Anchored to this fragment's root view.
        new MakeCallTelPopWindow(mActivity, mView).show();
    }

    public void showGiftPopwindow() {
        try {
            // Any exception while building or showing the popup is dropped.
            new GiftInfoPopWindow(mActivity, mView).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void changeWithCurrentIndex(int index) {
        // An indicator tap moves the pager; onPageSelected then updates the indicator selection.
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void doInvestSyleTest(String result) {
        // Always returns to the pager view first. Result "2" selects page 1 and "3" or "4" select
        // page 2, each after 150 ms on the main looper; "5" switches to the alternative list
        // instead; any other result keeps the current page.
        normalBorrowList();
        if (result.equals("2")) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(1);
                }
            }, 150);
        } else if (result.equals("3") || result.equals("4")) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(2);
                }
            }, 150);
        } else if (result.equals("5")) {
            changeBorrowList();
        }
    }

    /**
     * Serves the mTabs list passed in; getCount is its size, three after initData.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<FinancingTabFragment> mDatas = new ArrayList<FinancingTabFragment>();

        public ViewPagerAdapter(ArrayList<FinancingTabFragment> list, FragmentManager fm) {
            super(fm);
            // Keeps the caller's list object itself, so mDatas and mTabs are the same list.
            mDatas = list;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mDatas.get(position);
        }

        /**
         * FragmentPagerAdapter may hand back a fragment the FragmentManager already holds, such as
         * one restored after recreation, instead of the one from getItem. Storing it into mDatas,
         * and so into mTabs, and into the matching field keeps later showData and updatePlatInfo
         * calls aimed at the attached instance.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FinancingTabFragment fragment = (FinancingTabFragment) super.instantiateItem(container, position);
            mDatas.set(position, fragment);
            if (position == 0) shortTiantianliFragment = fragment;
            else if (position == 1) middleTiantianliFragment = fragment;
            else if (position == 2) longTiantianliFragment = fragment;
            return fragment;
        }
    }
}

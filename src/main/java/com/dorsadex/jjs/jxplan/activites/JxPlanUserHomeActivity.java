/*
 * Shows the user's plan summary. initUI binds a tab strip to a ViewPager fed by
 * SimpleFragmentPagerAdapter, and loadDatas fetches the totals through JxPlanManager and writes
 * three figures formatted to two decimals. Only a successful reply updates those text views; a
 * failed reply or a transport failure leaves them as the layout set them.
 */
package com.dorsadex.jjs.jxplan.activites;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.jxplan.adapter.SimpleFragmentPagerAdapter;
import com.dorsadex.jjs.jxplan.entity.JxPlanCenterEntity;
import com.dorsadex.jjs.jxplan.manager.JxPlanManager;
import com.dorsadex.jjs.model.BaseResponse;

public class JxPlanUserHomeActivity extends BaseActivity{

    TextView mAllSumTv;
    TextView mWaitSumTv;
    TextView mInterestAccrualTv;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SimpleFragmentPagerAdapter pagerAdapter;
    JxPlanCenterEntity mCenterEntiyt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jx_plan_activity_user_home_layout);

        setDropDownActionBar((RelativeLayout) findViewById(R.id.content_layout));
        // Clears the BaseActivity flag mCanSwipeBack before the UI is built.
        mCanSwipeBack = false;
        initUI();
        loadDatas();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this);

        viewPager = (ViewPager) findViewById(R.id.jx_plan_user_home_viewpager);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.jx_plan_user_home_sliding_tabs);
        // setupWithViewPager builds its tabs from the pager's adapter, so the adapter is attached
        // to the pager first.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        mAllSumTv = (TextView) findViewById(R.id.jx_plan_user_home_amount);
        mWaitSumTv = (TextView) findViewById(R.id.jx_plan_user_home_wait);
        mInterestAccrualTv = (TextView) findViewById(R.id.jx_plan_user_home_interest_accrual);
    }

    private void loadDatas() {
        JxPlanManager.requestJxPlanCenterData(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()){
                    // The reply is cast to JxPlanCenterEntity. Its amount fills the total view,
                    // unmatched fills the waiting view, and matches fills the interest-accrual
                    // view.
                    mCenterEntiyt = (JxPlanCenterEntity)response;
                    mAllSumTv.setText(CommonUtils.formatDoubleTwoDecimals(mCenterEntiyt.amount));
                    mWaitSumTv.setText(CommonUtils.formatDoubleTwoDecimals(mCenterEntiyt.unmatched));
                    mInterestAccrualTv.setText(CommonUtils.formatDoubleTwoDecimals(mCenterEntiyt.matches));
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        TextView tv_center = (TextView) findViewById(R.id.tv_basetitle_cetener);
        tv_center.setText(R.string.jx_home_title);
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        // Unlike the result screen, back here only closes this activity.
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}

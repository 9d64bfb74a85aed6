/*
 * Hosts a two-tab screen: a ViewPager with one InvestStyleFragment per entry of mTitles, kept in
 * step with a SimpleViewPagerIndicator in both directions. Page scrolls and selections drive the
 * indicator, and the indicator moves the pager back through changeWithCurrentIndex. The style name
 * and explanation views sit in static fields, so updateStyleText can refresh them from
 * InvestStyleType1 without an instance. A layout click opens InvestStyleAgainTestActivity.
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
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.views.fragments.InvestStyleFragment;
import com.dorsadex.jjs.views.others.InvestStyleType1;
import com.dorsadex.jjs.widgts.SimpleViewPagerIndicator.SimpleViewPagerIndicator;

/**
 * 投资风格界面
 */
public class InvestStyleActivity extends BaseActivity implements View.OnClickListener, SimpleViewPagerIndicator.ChangeIndicatorCallback {

    private ViewPager mViewPager;
    private SimpleViewPagerIndicator mIndicator;
    /**
     * Its length sets the size of the fragment array, the pager count and the indicator labels;
     * onPageSelected assumes there are exactly two entries.
     */
    private String[] mTitles = new String[]{"推荐产品", "全部产品"};
    private InvestStyleFragment[] fragments = new InvestStyleFragment[mTitles.length];
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Static so updateStyleText can reach them; they point to the views of the most recently
     * created instance.
     */
    private static TextView styleTypeView;
    private static TextView styleExplainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, as the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_style_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.content_layout));
        initView();
        setupPageListener();
        initData();
        ActivityStack.getInstance().pushActivity(this);
    }

    private void initView() {
        // title
        TextView titleView = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleView.setText("风险测评");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        findViewById(R.id.activity_invest_style_again_test_layout).setOnClickListener(this);

        // indicator
        mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        mIndicator.setIndicatorColor(getResources().getColor(R.color.color_3caafa));

        // viewpager
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);

        // other
        styleTypeView = (TextView) findViewById(R.id.activity_invest_style_type);
        styleExplainView = (TextView) findViewById(R.id.activity_invest_style_type_explain);
    }


    private void setupPageListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Swipe-back is enabled only on the first tab, and the indicator highlight follows
                // the selected page.
                if (position == 0) {
                   mCanSwipeBack = true;
                    mIndicator.setLeftTextSelected();
                } else {
                    mCanSwipeBack = false;
                    mIndicator.setRightTextSelected();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                //mViewPager的滑动回调, 同步移动indicator
                mIndicator.scroll(position, positionOffset);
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
        for (int i = 0; i < mTitles.length; ++i) {
            // Each fragment gets its 1-based position as a string, so tab 0 gets "1" and tab 1
            // gets "2".
            this.fragments[i] = InvestStyleFragment.newInstance("" + (i + 1));
        }
        // getItem returns the prebuilt fragments from the array instead of creating new ones.
        this.pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first start initData runs twice. Each
        // later return to this screen rebuilds the fragments and adapter and shows the first tab
        // again.
        initData();
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow and the retest layout are handled; any other id is ignored.
        switch (view.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.activity_invest_style_again_test_layout:
                ActivityNavigator.startActivity(this, InvestStyleAgainTestActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static views only if they still belong to this instance. If a second instance
        // was created in the meantime, its views differ from this one's and stay set.
        if (styleTypeView == findViewById(R.id.activity_invest_style_type)) {
            styleTypeView = null;
            styleExplainView = null;
        }
        super.onDestroy();
    }

    @Override
    public void changeWithCurrentIndex(int currentIndex) {
        mViewPager.setCurrentItem(currentIndex);
    }

    /**
     * Has an effect only while a created instance is alive; otherwise both static views are null.
     */
    public static void updateStyleText(){
        if (styleTypeView == null || styleExplainView == null) {
            return;
        }
        // The InvestStyleType1 static fields are read at call time, so callers set them before
        // calling.
        styleTypeView.setText(InvestStyleType1.styleName);
        styleExplainView.setText(InvestStyleType1.styleExplain);
    }
}

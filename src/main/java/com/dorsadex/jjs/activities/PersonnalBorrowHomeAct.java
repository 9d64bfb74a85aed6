/*
 * An intro screen with two tabs. Each tab is a TabFragment built from its title and shown in a
 * ViewPager. The pager and the SimpleViewPagerIndicator are kept in step both ways: swiping moves
 * and highlights the indicator, and a tap on the indicator calls changeWithCurrentIndex to switch
 * the page. Page changes set the inherited mCanSwipeBack flag to true on the first page and false
 * on the other. The order-now button opens PersonnalBorrowCreatAct, and this activity pushes
 * itself onto ActivityStack.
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
import com.dorsadex.jjs.views.fragments.TabFragment;
import com.dorsadex.jjs.widgts.SimpleViewPagerIndicator.SimpleViewPagerIndicator;

/**
 * @ClassName: 个人定制首页介绍
 */
public class PersonnalBorrowHomeAct extends BaseActivity implements View.OnClickListener, SimpleViewPagerIndicator.ChangeIndicatorCallback {

    private String[] mTitles = new String[] { "四大优势", "常见问题"};
    private SimpleViewPagerIndicator mIndicator;
    private ViewPager mViewPager;
    /**
     * The array is sized from mTitles and is filled in initData before the adapter is attached.
     */
    private TabFragment[] fragments = new TabFragment[mTitles.length];
    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personborrow_home_layout);
        setDropDownActionBar((RelativeLayout)findViewById(R.id.home_layout));
        // The order matters: initView finds the indicator and pager, and both initPageListener and
        // initData use them.
        initView();
        initPageListener();
        initData();
        ActivityStack.getInstance().pushActivity(this);
    }

    private void initView(){
        ((TextView)findViewById(R.id.tv_basetitle_cetener)).setText("VIP专区");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        findViewById(R.id.order_now_layout).setOnClickListener(this);
        mIndicator= (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        mIndicator.setIndicatorColor(getResources().getColor(R.color.color_3caafa));
        mViewPager= (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
    }


    private void initPageListener(){
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int index)
            {
                // Index 0 is the left title and any other index is the right one, which covers the
                // two titles.
                if(index==0){
                    mCanSwipeBack=true;
                    mIndicator.setLeftTextSelected();
                }else{
                    mCanSwipeBack=false;
                    mIndicator.setRightTextSelected();
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPx)
            {
                // Passes the scroll offset so the indicator follows the finger during a swipe, not
                // only when a page settles.
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        mIndicator.setTitles(mTitles);
        mIndicator.setaChangeIndicatorCallback(this);
        for (int i = 0; i < mTitles.length; i++) {
            fragments[i] = TabFragment.newInstance(mTitles[i]);
        }

        // adapter
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public int getCount()
            {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position)
            {
                return fragments[position];
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // Opens on the first tab, which is the page where swipe-back is allowed.
        mViewPager.setCurrentItem(0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;

            case R.id.order_now_layout:
                ActivityNavigator.startActivity(PersonnalBorrowHomeAct.this, PersonnalBorrowCreatAct.class);
                break;


        }
    }


    @Override
    public void changeWithCurrentIndex(int position) {
        // Called by the indicator when a title is tapped. It moves the pager, and the page
        // listener then updates the indicator highlight.
        mViewPager.setCurrentItem(position);
    }
}

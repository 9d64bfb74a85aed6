/*
 * Hosts the newcomer recommendation fragment under a title bar with a back arrow and an invest-now
 * button. onCreate builds the views first, then initData adds the fragment to fragment_container,
 * and the button forwards its click to that fragment's investNow. The back arrow calls
 * ActivityStack.popAllActivityExceptOne with HomeActivity before finishing, and every finish,
 * whatever triggers it, first calls CallbackHub's notifyRegistSuccess.
 */
package com.dorsadex.jjs.activities;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.views.fragments.NewPlayerRecommandFragment;

/**
 * 功能：新手推荐列表
 */
public class NewPlayerRecommandList extends BaseFragmentActivity implements View.OnClickListener {
    // 管理、控制fragment
    FragmentManager mFragmentManager;
    /**
     * Created in initData; the invest button checks it for null before delegating to it.
     */
    NewPlayerRecommandFragment recommandFragment;

    /**
     * The view that playInvestNowAnimation fades in and moves upward.
     */
    RelativeLayout investNowLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newplayer_recommand);
        setDropDownActionBar(((RelativeLayout) findViewById(R.id.home_layout)));

        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();

        initTitle();

        investNowLayout = (RelativeLayout) findViewById(R.id.rlv_invest_now);
        findViewById(R.id.rlv_invest_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(recommandFragment != null) {
                    recommandFragment.investNow();
                }
            }
        });

    }

    /**
     * 初始化标题
     */
    @Override
    protected void initTitle() {
        super.initTitle();
        final TextView title = (TextView) findViewById(R.id.tv_basetitle_cetener);
        title.setText("新手推荐");
        // 左侧返回图标
        View backView = findViewById(R.id.iv_basetitle_leftimg);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        recommandFragment = new NewPlayerRecommandFragment();
        transaction.add(R.id.fragment_container, recommandFragment);
        // commit() schedules the add, so the fragment is attached after this method returns, not
        // during it.
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_basetitle_leftimg) {
            ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
            this.finish();
        }
    }

    @Override
    public void finish() {
        // This runs on every finish, including the back arrow above, so the callback fires before
        // the activity closes.
        CallbackHub.instance.notifyRegistSuccess();
        super.finish();
    }

    /**
     * 立即投资动画
     */
    public void playInvestNowAnimation(){

        // Both animators start together and last 500 ms: alpha goes from 0 to 1 while the layout
        // moves up by 50 dp converted to pixels, for example 100 px at a density of 2.
        ObjectAnimator.ofFloat(investNowLayout, "alpha", 0, 1).setDuration(500).start();
        ObjectAnimator.ofFloat(investNowLayout, "translationY", 0, -DensityUtil2.dip2px(this,50)).setDuration(500).start();
    }

}

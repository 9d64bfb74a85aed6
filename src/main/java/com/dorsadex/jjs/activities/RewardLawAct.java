/*
 * Displays a fixed reward-rules page whose content comes entirely from the
 * activity_invest_law_layout layout; the title bar's back arrow finishes the activity.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;

public class RewardLawAct extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_law_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.content_layout));
        // Order matters: initUI finds and titles the bar before initData and setupContent run.
        initUI();
        initData();
        setupContent();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("奖励规则");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void setupContent() {
    }

    /**
     * Only the title bar's back arrow is handled; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;

            default:
                break;
        }
    }
}

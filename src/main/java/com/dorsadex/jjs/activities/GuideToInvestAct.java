/*
 * Lays out a gift guide screen whose title, picture, button text and button action come from the
 * title, picture, button and go methods. initUI and onClick call these methods, and subclasses
 * override them.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.CallbackHub;

/**
 * 投资礼说明. The button goes back to the home screen's loan list. The other gift guides (注册礼, 邀请礼) are this
 * page with their own title, picture, button and target.
 */
public class GuideToInvestAct extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_to_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
    }

    @Override
    protected void initUI() {
        super.initUI();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(title());
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_guide_img)).setImageResource(picture());
        ((TextView) findViewById(R.id.tv_guide_go)).setText(button());
        findViewById(R.id.tv_guide_go).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.tv_guide_go:
                go();
                break;
            default:
                break;
        }
    }

    protected String title() {
        return "投资有礼";
    }

    protected int picture() {
        return R.drawable.gift1;
    }

    protected String button() {
        return "立即投资";
    }

    /**
     * Posts the invest-planner notification through CallbackHub, then closes so the screen below
     * is shown.
     */
    protected void go() {
        CallbackHub.instance.notifyInvestPlanner();
        finish();
    }
}

package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.ActivityNavigator;

/**
 * 注册礼说明. The button opens the registration screen.
 */
public class GuideToRegistAct extends BaseActivity implements View.OnClickListener {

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
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("注册有礼");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_guide_img)).setImageResource(R.drawable.gift0);
        ((TextView) findViewById(R.id.tv_guide_go)).setText("立即注册");
        findViewById(R.id.tv_guide_go).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.tv_guide_go:
                ActivityNavigator.open(this, RegistAcitityNew.class);
                finish();
                break;
            default:
                break;
        }
    }
}

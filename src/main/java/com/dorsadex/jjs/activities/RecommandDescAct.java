/*
 * Shows a static new-user recommendation page from its layout. Its only behaviour is the title-bar
 * back button, which finishes the activity.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;

public class RecommandDescAct extends BaseActivity implements View.OnClickListener {

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView adds the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newplayer_recommand_desc);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
        initData();
    }

    @Override protected void initUI() {
        super.initUI();
        initTitle();
    }

    @Override protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("新手推荐");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override protected void initData() {
        super.initData();
    }

    @Override public void onClick(View v) {
        // Only the left title image is handled; any other view using this listener is ignored.
        if (v.getId() == R.id.iv_basetitle_leftimg) {
            finish();
        }
    }
}

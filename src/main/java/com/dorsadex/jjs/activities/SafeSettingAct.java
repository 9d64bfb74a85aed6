/*
 * Lists the security-setting entries from the safe_setting string array in a vertical
 * RecyclerView. Position 0 opens ChangePasswordAct and position 1 opens EditUserGestureActivity;
 * other positions do nothing. A touch listener on the list forwards each ACTION_DOWN to
 * mOnClickListener whenever that field is set.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.views.adapter.SafeSettingAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class SafeSettingAct extends BaseActivity implements View.OnClickListener {
    RecyclerView mRecyclerView;
    SafeSettingAdapter settingAdapter;
    /**
     * Replaced in initData by a copy of the string array.
     */
    ArrayList<String> mTitles = new ArrayList<String>();
    View.OnClickListener mOnClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safesetting_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        // initUI must run first, because initData attaches the adapter to the RecyclerView that
        // initUI looks up.
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial touch-down forwards the call; moves and ups do not.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mOnClickListener != null) {
                        // The listener receives null instead of a view, so it must not depend on
                        // its argument.
                        mOnClickListener.onClick(null);
                    }
                }
                // Returning false leaves the event unconsumed, so scrolling and item clicks still
                // work.
                return false;
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("安全设置");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list.
        mTitles = new ArrayList<String>(Arrays.asList(getResources()
                .getStringArray(R.array.safe_setting)));
        settingAdapter = new SafeSettingAdapter(this, mTitles);
        mRecyclerView.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions follow the order of the safe_setting string array, so reordering that
                // array changes which screen each row opens.
                switch (position) {
                    case 0://修改登录密码
                        ActivityNavigator.launch(SafeSettingAct.this,
                                ChangePasswordAct.class);
                        break;
                    case 1://手势密码
                        ActivityNavigator.launch(SafeSettingAct.this,
                                EditUserGestureActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
    }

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

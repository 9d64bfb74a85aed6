/*
 * Thank-you screen shown after a report succeeds. Its title bar offers a back icon and a "完成" text
 * button, and either one just finishes the activity.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;

public class HXInformSucceedActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because the window rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform_succeed_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
        initData();
    }

    protected void initUI(){
        super.initUI();
        initTitle();
    }

    protected void initTitle(){
        super.initTitle();
        TextView textView = (TextView)findViewById(R.id.tv_basetitle_cetener);
        textView.setText("感谢举报");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        // The right_manager_text view gets its label, its visibility and the shared click
        // listener, so onClick can treat it the same as the back icon.
        TextView rightTextView = (TextView)findViewById(R.id.right_manager_text);
        rightTextView.setText("完成");
        findViewById(R.id.right_manager_text).setVisibility(View.VISIBLE);
        findViewById(R.id.right_manager_text).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both ids lead to finish(), which returns to the screen that started this one; no result
        // is sent back.
        if(id == R.id.iv_basetitle_leftimg
                || id == R.id.right_manager_text
                ){
            finish();
        }
    }
}

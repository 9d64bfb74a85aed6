/*
 * Red-envelope landing screen. onCreate inflates the layout, lets ButterKnife fill the annotated
 * fields, then registers this activity as the click listener on four of them. onClick dispatches
 * by view id to open the send screen, open the group screen, or close the activity.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.activities.RedGroupActvity;
import com.dorsadex.jjs.util.ActivityNavigator;

public class RedSendMainActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_basetitle_leftimg)
    ImageView ivBasetitleLeftimg;
    @Bind(R.id.tv_basetitle_cetener)
    TextView tvBasetitleCetener;
    @Bind(R.id.my_red_recode)
    TextView myRedRecode;
    @Bind(R.id.tv_desc2)
    TextView tvDesc2;
    @Bind(R.id.tv_desc1)
    TextView tvDesc1;
    @Bind(R.id.tv_desc3)
    TextView tvDesc3;
    @Bind(R.id.red_layout)
    RelativeLayout redLayout;
    @Bind(R.id.send_red_btn)
    Button sendRedBtn;
    @Bind(R.id.red_group_btn)
    Button redGroupBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_send_mian);
        // Binding must follow setContentView because the views are looked up in the layout just
        // set. initClick then relies on the fields being non-null.
        ButterKnife.bind(RedSendMainActivity.this);
        initClick();
    }

    private void initClick() {
        myRedRecode.setOnClickListener(this);
        sendRedBtn.setOnClickListener(this);
        redGroupBtn.setOnClickListener(this);
        ivBasetitleLeftimg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_red_btn:
                // The fully qualified name selects the RedSendActivity in the activities package,
                // not the class of the same name in this package.
                ActivityNavigator.startActivity(RedSendMainActivity.this,
                        com.dorsadex.jjs.activities.RedSendActivity.class);
                break;
            case R.id.red_group_btn:
                ActivityNavigator.startActivity(RedSendMainActivity.this, RedGroupActvity.class);
                break;
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}

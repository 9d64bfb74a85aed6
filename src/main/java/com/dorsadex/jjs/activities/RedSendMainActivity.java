/*
 * Shows the main red-envelope screen and routes its buttons: the group button opens
 * RedGroupActvity, the send button opens RedSendActivity and the back icon finishes the activity.
 * onCreate binds the views before initClick registers this activity as the listener, since the
 * fields are null until bind runs.
 */
package com.dorsadex.jjs.activities;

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
        // Must precede setContentView, because the window rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_send_mian);
        ButterKnife.bind(this);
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
        // Dispatches by view id; each case only navigates or finishes and keeps no state.
        switch (v.getId()) {
            case R.id.red_group_btn: {
                ActivityNavigator.open(this, RedGroupActvity.class);
                break;
            }
            case R.id.iv_basetitle_leftimg: {
                finish();
                break;
            }
            case R.id.send_red_btn: {
                ActivityNavigator.open(this, RedSendActivity.class);
                break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

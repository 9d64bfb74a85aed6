/*
 * Shows a static thank-you screen. onCreate inflates the layout, lets ButterKnife fill the
 * annotated fields, and wires the title bar's back image to close the activity.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorsadex.jjs.R;

public class RedThankActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_basetitle_leftimg)
    ImageView ivBasetitleLeftimg;
    @Bind(R.id.tv_basetitle_cetener)
    TextView tvBasetitleCetener;
    @Bind(R.id.fl)
    FrameLayout fl;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.red_money)
    TextView redMoney;
    @Bind(R.id.tv_desc2)
    TextView tvDesc2;
    @Bind(R.id.my_send_red)
    TextView mySendRed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_thank);
        // Must follow setContentView, because binding looks the ids up in the layout just set;
        // every annotated field is null before this call.
        ButterKnife.bind(this);
        ivBasetitleLeftimg.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The back image is the only view registered with this listener, so it is the only case
        // handled.
        switch (v.getId()){
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
        }
    }
}

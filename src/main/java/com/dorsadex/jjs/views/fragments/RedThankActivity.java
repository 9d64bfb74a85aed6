/*
 * Inflates the red-thank layout and binds its views with ButterKnife. It wires only the title
 * bar's left image, and a click on that image closes the activity.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;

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
        // Binding has to come after setContentView so the ids resolve, and before the listener
        // line, which dereferences the bound image.
        ButterKnife.bind(this);
        ivBasetitleLeftimg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered, so this switch sees no other id.
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
        }
    }
}

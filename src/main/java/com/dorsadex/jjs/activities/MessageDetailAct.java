/*
 * Displays one message whose title, time, content and messageId arrive as intent extras. The time
 * string is rewritten into year/month/day text built from string resources, and the current user
 * id and messageId are then passed to UserApi.readMessage. onCreate runs initUI before initData
 * because initData writes into the TextViews that initUI looks up.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;

public class MessageDetailAct extends BaseActivity implements View.OnClickListener {

    TextView mTitleTv;
    TextView mTimeTv;
    TextView mContentTv;
    String messageId;
    private TextView noticeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to come before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail_layout);
        RelativeLayout head = (RelativeLayout) findViewById(R.id.home_layout);
        setDropDownActionBar(head);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mTimeTv = (TextView) findViewById(R.id.tv_time);
        mContentTv = (TextView) findViewById(R.id.tv_content);
        noticeTv = (TextView) findViewById(R.id.tv_notice);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("消息详情");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The extras and the "time" key are expected to be present; the code below calls methods
        // on both without checks.
        Bundle bundle = getIntent().getExtras();
        mTitleTv.setText(bundle.getString("title"));
        noticeTv.setText(getResources().getString(R.string.message_title));
        String str = bundle.getString("time");
        // The time string is read by position as "YYYY-MM-DD hh:mm:ss". The year goes from 0 to 4,
        // the month from 5 to 7 and the day from 8 to 10. From index 10 to length-3 comes "
        // hh:mm", which drops the seconds. When the first four characters equal the literal, the
        // year part is left out. A string shorter than ten characters makes substring throw.
        if (str.substring(0, 4).equals("2015")) {
            String newStr = str.substring(5, 7) + getResources().getString(R.string.message_month)
                    + str.subSequence(8, 10) + getResources().getString(R.string.message_day)
                    + " " + str.subSequence(10, str.length() - 3);
            mTimeTv.setText(newStr);
        } else {
            String newStr = str.subSequence(0, 4) + getResources().getString(R.string.message_year)
                    + str.substring(5, 7) + getResources().getString(R.string.message_month)
                    + str.subSequence(8, 10) + getResources().getString(R.string.message_day)
                    + " " + str.subSequence(10, str.length() - 3);
            mTimeTv.setText(newStr);
        }

        // Four leading spaces indent the first line of the content.
        mContentTv.setText("    " + bundle.getString("content"));
        messageId = bundle.getString("messageId");
        loadMessageDetail();
    }

    private void loadMessageDetail() {
        // Sends the current user id and messageId. Neither callback changes the screen, so the
        // detail view looks the same whatever the result.
        UserApi.readMessage(this, new RequestManager.ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onFail() {

            }


        }, UserSession.getUserId(this), messageId);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; other clicks do nothing.
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;

            default:
                break;
        }

    }

}

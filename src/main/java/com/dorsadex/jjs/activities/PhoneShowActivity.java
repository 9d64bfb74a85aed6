/*
 * Shows the user's current phone number, fetched by loadPhone during onCreate, and offers a button
 * that opens PhoneModificationActivity with that number. Opening the change screen also finishes
 * this one.
 */
package com.dorsadex.jjs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.ShowPhone;

public class PhoneShowActivity extends BaseActivity implements View.OnClickListener {
    String phoneNumber;
    TextView phoneTextView;
    RelativeLayout changeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_show_layout);
        setDropDownActionBar(((RelativeLayout) findViewById(R.id.home_layout)));
        initUI();
        initData();
        loadPhone();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();

        changeLayout = (RelativeLayout) findViewById(R.id.rlv_phone_change_layout);
        phoneTextView = (TextView) findViewById(R.id.phone_show_textView);

        changeLayout.setOnClickListener(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("手机号");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    private void loadPhone() {
        UserApi.getShowPhone(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The response is read as a ShowPhone, and its mobile field is both displayed and
                // kept for the change screen.
                ShowPhone showPhone = (ShowPhone) response;
                phoneNumber = showPhone.mobile;
                phoneTextView.setText(phoneNumber);
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_basetitle_leftimg) {
            finish();

        } else if (i == R.id.rlv_phone_change_layout) {
            Intent intent= new Intent();
            // The key "number" matches what PhoneModificationActivity reads. phoneNumber stays
            // null until loadPhone succeeds, so an early tap passes null.
            intent.putExtra("number",phoneNumber);
            intent.setClass(PhoneShowActivity.this, PhoneModificationActivity.class);
            startActivity(intent);
            // Because this screen is finished, leaving the change screen goes back to whatever
            // screen came before this one.
            finish();

        }
    }
}

/*
 * onCreate keeps the mobile and code extras. onClickSure checks the two password fields, then
 * calls UserApi.resetPassword with the mobile, the code and the new password. Only a response
 * whose isSuccess is true moves on to LoginActivity; any other response shows its ret_desc and
 * leaves the screen open for another try.
 */
package com.dorsadex.jjs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

/**
 * Second step of "forgot password": the mobile ("mobile") and SMS code ("code") were
 * checked by ForgotPassword1; here the new password is entered twice and sent. On success the
 * login screen opens with the number and new password filled in and logs in.
 */
public class ResetPasswordAct extends BaseActivity implements View.OnClickListener {

    EditText newPasswordEdit, confirmPasswordEdit;
    String mMobile;
    String mRandomCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        mMobile = getIntent().getStringExtra("mobile");
        mRandomCode = getIntent().getStringExtra("code");
        initUI();
    }

    @Override
    protected void initUI() {
        super.initUI();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("重置密码");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        newPasswordEdit = (EditText) findViewById(R.id.edv_new_passwod1);
        confirmPasswordEdit = (EditText) findViewById(R.id.edv_new_passwod2);
        findViewById(R.id.rlv_changepassword).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.rlv_changepassword:
                onClickSure();
                break;
            default:
                break;
        }
    }

    private void onClickSure() {
        // Both fields are trimmed before comparing, so "abc " and "abc" count as equal and "abc"
        // is what gets sent.
        final String password = newPasswordEdit.getText().toString().trim();
        // Only the first field is checked for emptiness; once it passes, the equality check keeps
        // an empty confirmation from getting through.
        if (TextUtil.isEmpty(password)) {
            SuperToast.show(getString(R.string.input_new_password), this);
            return;
        }
        if (!password.equals(confirmPasswordEdit.getText().toString().trim())) {
            SuperToast.show(getString(R.string.new_password_isdifference), this);
            return;
        }
        // password is final so the callback can hand the same value on to the login screen.
        UserApi.resetPassword(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    SuperToast.show(getString(R.string.change_success), ResetPasswordAct.this);
                    Intent intent = new Intent(ResetPasswordAct.this, LoginActivity.class);
                    // The login screen gets the number under telphoneNum and the new password
                    // under password.
                    intent.putExtra("telphoneNum", mMobile);
                    intent.putExtra("password", password);
                    startActivity(intent);
                    finish();
                } else {
                    SuperToast.show(response.ret_desc, ResetPasswordAct.this);
                }
            }

            @Override
            public void onFail() {
            }
        }, mMobile, mRandomCode, password);
    }
}

package com.dorsadex.jjs.widgts.Zxing;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;

/**
 * 扫一扫: the QR-code scan screen (preview frame and hint). The caller starts it without a request
 * code and expects no result; the back button closes it.
 */
public class MipcaActivityCapture extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("扫一扫");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_tips)).setText("将二维码放入框内，即可自动扫描");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_basetitle_leftimg) {
            finish();
        }
    }
}

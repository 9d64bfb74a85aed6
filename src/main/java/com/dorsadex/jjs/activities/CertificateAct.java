/*
 * Shows a waiting screen with an animated icon and a partly highlighted tip, then after three
 * seconds starts the open-account request unless the screen is already closing. The
 * autoOpenAccount flag is shared by the delayed task, the back button and finish(), so leaving in
 * any way stops the pending request. The outcome comes back through onActivityResult: request code
 * 1008 with result 1009 saves "success" and closes, and result 1010 saves "fail" and shows the
 * returned description. Registering with CallbackHub in onCreate lets onPlainAction close this
 * screen from elsewhere.
 */
package com.dorsadex.jjs.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.BankRequests;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

public class CertificateAct extends BaseActivity implements View.OnClickListener, CallbackHub.PlainActionListener{

	ImageView centerIcon;
	
	private AnimationDrawable loadingAnimation;
	
	TextView topTipView;
	
	/**
	 * Starts true and is cleared only by finish(), which the back button also reaches, so it is
	 * false once the screen is leaving.
	 */
	private boolean autoOpenAccount = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certificate_layout);
		setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
		// Registers this activity as CallbackHub's single listener, so a later onPlainAction call
		// finishes this screen.
		CallbackHub.instance.setInterface(this);
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		topTipView = (TextView) findViewById(R.id.top_tip);
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder("即将前往汇付天下,完成下一步操作");
		// Span bounds are start-inclusive and end-exclusive, so characters at indices 4 through 7
		// are drawn in orange.
		spanBuilder.setSpan(new ForegroundColorSpan(
				getResources().getColor(R.color.color_orange)), 4, 8,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		topTipView.setText(spanBuilder);
		
		centerIcon = (ImageView) findViewById(R.id.center_icon);
		centerIcon.setImageResource(R.drawable.certificate_animation);
		// The cast only holds while certificate_animation is an animation resource; any other
		// drawable type throws ClassCastException here.
		loadingAnimation = (AnimationDrawable) centerIcon.getDrawable();
		loadingAnimation.start();
	}
	
	@Override
	protected void initTitle() {
		super.initTitle();
		((TextView) findViewById(R.id.tv_basetitle_cetener))
				.setText(getString(R.string.certificate));
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		// The task still runs after the screen closes, because nothing removes it from mHandler,
		// so it checks the flag before requesting; the delay is 3 * 1000 = 3000 ms.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (autoOpenAccount) {
					BankRequests.requestForOpenAccount(CertificateAct.this);
					ActivityStack.getInstance().pushActivity(CertificateAct.this);
				}
			}
		}, 3 * 1000L);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_basetitle_leftimg:
			autoOpenAccount = false;
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1008) {
			if (resultCode == 1009) {
				SuperToast.show(getString(R.string.certificate_success),this);
				UserSession.setCertifiState(this, "success");
				finish();
			} else if (resultCode == 1010) {
				// On this result the screen stays open, so the user sees the failure description
				// and can leave with the back button.
				SuperToast.show(data.getStringExtra("result_desc"), this);
				UserSession.setCertifiState(this, "fail");
			} 
		}
	}
	
	@Override
	public void onPlainAction() {
		finish();
	}
	
	@Override
	public void finish() {
		// Clearing the flag here covers every exit path: the back button, onPlainAction and the
		// success result.
		autoOpenAccount = false;
		super.finish();
	}

}

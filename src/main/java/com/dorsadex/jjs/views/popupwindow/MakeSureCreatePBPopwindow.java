/*
 * Shows a centered cancel/confirm dialog. Cancel only closes it. Confirm calls the caller's click
 * listener with the tapped view and then closes it. The view is inflated once in the constructor,
 * and each show call creates a new Dialog that is the screen width minus 50dp and closes on an
 * outside touch.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.standard.kit.apk.AppUtil;

public class MakeSureCreatePBPopwindow {
	Context mContext;
	OnClickListener mOnClickListener;
	Dialog alertDialog;
	View mView;

	RelativeLayout mCancleLayout, mSureLayout;
	
	/**
	 * The parent argument is not used; the listener must not be null, because confirm calls it
	 * without a check.
	 */
	public MakeSureCreatePBPopwindow(Context context, View parent, OnClickListener onClickListener) {
		super();
		this.mContext = context;
		this.mOnClickListener = onClickListener;
		initUI();
	}

	private void initUI() {
		mView = LayoutInflater.from(mContext).inflate(R.layout.pop_creat_pb_view, null);
		mCancleLayout = (RelativeLayout) mView.findViewById(R.id.cancle_layout);
		mCancleLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mSureLayout = (RelativeLayout) mView.findViewById(R.id.sure_layout);
		mSureLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The caller's action runs before the dismiss, so it still sees the dialog open.
				mOnClickListener.onClick(v);
				dismiss();
			}
		});
		
	}
	
	public void show() {
		alertDialog = new Dialog(mContext, R.style.shareDialog1);
		alertDialog.setContentView(mView, new LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 50), LayoutParams.WRAP_CONTENT));
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
	}
	
	public void dismiss() {
		// Only the dialog from the latest show call is closed.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}
}

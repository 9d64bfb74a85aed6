/*
 * Shows a centered confirmation dialog for authorizing a signature, with a cancel area and a
 * confirm area. Cancel only closes it. Confirm passes the click to the caller's listener and then
 * closes it. The view is inflated in the constructor, and each show call wraps it in a new Dialog.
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

/**
 *  授权签名弹框
 */
public class ImpowerSignaturePopWindow {
	
	Context mContext;
	Dialog alertDialog;
	View mView;
	/**
	 * Called only from the confirm area, and before the dialog is dismissed.
	 */
	OnClickListener mOnClickListener;
	RelativeLayout mCancleLayout,mSureLayout;
	
	
	/**
	 * The parent argument is not used.
	 */
	public ImpowerSignaturePopWindow(Context context, View parent, OnClickListener onClickListener) {
		super();
		this.mContext = context;
		this.mOnClickListener = onClickListener;
		initUI();
	}


	/**  
	 * 描述： 初始化控件
	 */
	private void initUI(){
		mView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_impower_signature_view, null);
		mCancleLayout = (RelativeLayout)mView.findViewById(R.id.pop_impower_cancle_layout);
		mSureLayout = (RelativeLayout)mView.findViewById(R.id.pop_impower_sure_layout);
		mCancleLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mSureLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mOnClickListener.onClick(v);
				dismiss();
			}
		});
		// This listener replaces the one set just above it, because a view keeps only one click
		// listener.
		mSureLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mOnClickListener.onClick(v);
				dismiss();
			}
		});
	}
	
	/**
	 * 描述 弹出
	 */
	public void show(){
		alertDialog = new Dialog(mContext, R.style.shareDialog1);
		// The dialog is the screen width minus 50dp, and it closes on a touch outside it.
		alertDialog.setContentView(mView, new LayoutParams(AppUtil.getWidth(mContext)-AppUtil.dip2px(mContext, 50), LayoutParams.WRAP_CONTENT));
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
	}
	/**
	 * 描述 关闭
	 */
	public void dismiss(){
		// Only closes the dialog from the most recent show call; does nothing if show was never
		// called.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}

}

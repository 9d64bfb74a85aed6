/*
 * Shows a centred dialog with one image. Tapping the image first forwards the click to the
 * listener given to the constructor and then closes the dialog.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.DensityUtil2;

public class QqNumberPopWindow {
	private Context mContext;
	private View    mView;
	private ImageView mKnown;
	private Dialog  alertDialog;
	private View.OnClickListener mOnClickListener;
	
	public QqNumberPopWindow(Context context,View.OnClickListener onClickListener){
		mContext = context;
		mOnClickListener = onClickListener;
		innitUI();
	}

	private void innitUI(){
		mView = LayoutInflater.from(mContext).inflate(R.layout.qq_number_layout, null);
		mKnown = (ImageView) mView.findViewById(R.id.imageView1);
		mKnown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The caller's listener runs before the dialog closes. It is called without a null
				// check, so the constructor must receive a non-null listener.
				mOnClickListener.onClick(view);
				dismiss();
			}
		});
	}
	
	public void show() {
		alertDialog = new Dialog(mContext, R.style.shareDialog1);
		// Width is the screen width less 50dp converted to pixels; height wraps the content.
		alertDialog.setContentView(mView, new ViewGroup.LayoutParams(DensityUtil2.getWidth(mContext) - DensityUtil2.dip2px(mContext, 50), ViewGroup.LayoutParams.WRAP_CONTENT));
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
	}

	public void dismiss() {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}
}

/*
 * Shows a centered Dialog with an inflated view. Its image button forwards the click to the
 * listener given to the constructor and then dismisses. A tap outside also closes the dialog but
 * does not call that listener.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.DensityUtil2;

public class WeixinPopWindow{
    private Context mContext;
    private Dialog alertDialog;
    private View mView;
    /**
     * Called on each tap of the image button. The call has no null check, so a listener must be
     * passed.
     */
    private OnClickListener mOnClickListener;
    private ImageView mKnown;

    public WeixinPopWindow(Context context, OnClickListener onClickListener){
        mContext = context;
        mOnClickListener = onClickListener;
        innitUI();
    }

    private void innitUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.weixin_layout, null);
        mKnown = (ImageView) mView.findViewById(R.id.imageView1);
        mKnown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               mOnClickListener.onClick(v);
               dismiss();
            }
        });
    }

    public void show(){
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // Width is DensityUtil2.getWidth minus dip2px of 50, height wraps the content, and a new
        // Dialog is made on each show.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(DensityUtil2.getWidth(mContext)-DensityUtil2.dip2px(mContext,50), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER );
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss(){
        if (alertDialog != null){
            alertDialog.dismiss();
        }
    }



}

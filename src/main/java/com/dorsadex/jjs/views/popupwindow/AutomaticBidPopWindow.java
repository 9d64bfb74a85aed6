/*
 * Shows a centered confirmation dialog for switching on automatic bidding and reports a confirmed
 * choice through a callback. The constructor inflates the layout and wires the confirm and cancel
 * areas once. show() then builds a new Dialog around that same view on every call, and dismiss()
 * closes whichever dialog was built last. Confirm calls the callback, if one was given, and then
 * closes; cancel only closes.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.standard.kit.apk.AppUtil;

/**
 * 自动投标的的开启确定弹框
 * */
public class AutomaticBidPopWindow implements View.OnClickListener{

    Context mContext;
    View mView;
    Dialog alertDialog;
    RelativeLayout mCancleLayout;
    RelativeLayout mSureLayout;

    /**
     * Receives the confirm tap. It may be null, and then confirming only closes the dialog.
     */
    AutoBidSureClickCallBack mAutoBidSureClickCallBack;

    public  interface AutoBidSureClickCallBack{
        public void onAutoBIdSureClick();
    }
    public AutomaticBidPopWindow(Context context , View parentView, AutoBidSureClickCallBack autoBidSureClickCallBack){
        mContext = context;
        this.mAutoBidSureClickCallBack = autoBidSureClickCallBack;
        initUI();
    }

    private void initUI(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_automatic_bid_view, null);
        mSureLayout = (RelativeLayout) mView.findViewById(R.id.sure_layout);
        mCancleLayout = (RelativeLayout) mView.findViewById(R.id.cancle_layout);


        mSureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mAutoBidSureClickCallBack != null){
                    mAutoBidSureClickCallBack.onAutoBIdSureClick();
                }
                // dismiss() runs after the callback, so the callback fires while the dialog is
                // still showing.
                dismiss();
            }
        });

        mCancleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void show(){
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // The width is the screen width from AppUtil.getWidth minus the pixel value AppUtil.dip2px
        // gives for 50, and the height follows the content. For example, if getWidth gives 1080
        // and dip2px gives 150, the width is 930.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext,50), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.popWindow_close_layout:
                dismiss();
                break;
        }
    }

    public void dismiss(){
        // alertDialog stays null until show() has run, so calling this earlier does nothing.
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }
}

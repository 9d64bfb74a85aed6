/*
 * Shows a centered two-button dialog: the sure text calls SureClickCallback.onClickIsAutoBid and
 * then closes it, and the cancel text only closes it. The content view is inflated and wired once
 * in the constructor. Each show() wraps it in a new Dialog whose width comes from the context, and
 * dismiss() closes the one last shown.
 */
package com.dorsadex.jjs.jxplan.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.standard.kit.apk.AppUtil;

public class JxPlanIsAutoBidPopWindow {
    Dialog alertDialog;
    Context mContext;
    View mView;
    TextView mCancelTv;
    TextView mSureTv;
    SureClickCallback mSureClickCallback;
    View.OnClickListener mCancleClickListener;

    public JxPlanIsAutoBidPopWindow(Context context, View mView,
                                      SureClickCallback clickCallback) {
        this.mContext = context;
        this.mSureClickCallback = clickCallback;
        this.initUI();
    }

    private void initUI() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jx_plan_is_auto_bid_pop_window, null);
        mCancelTv = (TextView) view.findViewById(R.id.cancle_title);
        mSureTv = (TextView) view.findViewById(R.id.sure_title);

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss; a null clickCallback makes this click throw.
                mSureClickCallback.onClickIsAutoBid();
                dismiss();
            }
        });
        mView = view;
    }

    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // Height wraps the two-button layout, and width is recomputed from the context at each
        // show.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 80), ViewGroup.LayoutParams.WRAP_CONTENT));
        android.view.Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        // Null until show() has run, so an early dismiss() does nothing.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public interface SureClickCallback {
        public void onClickIsAutoBid();
    }
}

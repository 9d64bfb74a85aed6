/*
 * Wraps an inflated confirmation layout in a centered Dialog that a tap outside cannot close. The
 * constructor inflates the view and wires both buttons once. show() then builds a Dialog around
 * that view, and dismiss() closes whichever Dialog show() created last. Only the layout_cancle
 * button passes the click on to the caller's listener before closing; the layout_sure button just
 * closes.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.standard.kit.apk.AppUtil;

public class CloseNoticePopWindow {

    Context mContext;
    View mView;

    RelativeLayout mMakeSureLayout;
    RelativeLayout mCancleLayout;

    OnClickListener mOnClickListener;

    /**
     * The listener is kept for the layout_cancle click. initUI() runs here, so the view and its
     * handlers exist before show() is ever called.
     */
    public CloseNoticePopWindow(Context context, View parent,
            OnClickListener listener) {
        mContext = context;
        mOnClickListener = listener;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(
                R.layout.close_notice_dialog, null);

        mCancleLayout = (RelativeLayout) mView.findViewById(R.id.layout_cancle);
        mMakeSureLayout = (RelativeLayout) mView.findViewById(R.id.layout_sure);

        mMakeSureLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mCancleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the caller's listener is caught and ignored, including the
                // NullPointerException a null listener would cause, so dismiss() still runs.
                try {
                    mOnClickListener.onClick(v);
                } catch (Exception e) {
                }
                dismiss();
            }
        });
    }

    Dialog alertDialog;

    /**
     * 显示对话框
     */
    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // Width is AppUtil.getWidth minus AppUtil.dip2px(mContext, 50); for example, 1080 and 150
        // give a 930-wide dialog. Height wraps the content.
        alertDialog
                .setContentView(
                        mView,
                        new ViewGroup.LayoutParams(AppUtil.getWidth(mContext)
                                - AppUtil.dip2px(mContext, 50),
                                ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 取消对话框
     */
    public void dismiss() {
        // This does nothing before show(), because alertDialog is only assigned there.
        if (alertDialog != null)
            alertDialog.dismiss();
    }

}

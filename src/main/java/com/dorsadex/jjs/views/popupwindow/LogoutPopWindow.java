/*
 * Asks for confirmation in a centred Dialog built from an inflated layout. The constructor keeps
 * the caller's listener, inflates the view and wires both buttons. show wraps the view in a new
 * Dialog that touches outside cannot close, and dismiss closes the last Dialog shown.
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
import com.dorsadex.jjs.util.DensityUtil2;

/**
 * 退出登录 confirmation: "sure" runs the listener and closes, "cancel" only closes.
 */
public class LogoutPopWindow {

    Context mContext;
    Dialog alertDialog;
    View mView;
    /**
     * Receives the "sure" layout view as its click argument.
     */
    View.OnClickListener mOnSureListener;

    public LogoutPopWindow(Context context, View parent, View.OnClickListener onSureListener) {
        this.mContext = context;
        this.mOnSureListener = onSureListener;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_logout_view, null);
        ((RelativeLayout) mView.findViewById(R.id.layout_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's action runs first, while the dialog is still on screen, and the
                // dialog then closes.
                mOnSureListener.onClick(v);
                dismiss();
            }
        });
        ((RelativeLayout) mView.findViewById(R.id.layout_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // The width is the screen width less 50 dp, about 25 dp each side.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(DensityUtil2.getWidth(mContext) - DensityUtil2.dip2px(mContext, 50), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // Touches outside do not close it, so the user must pick a button; the back key is left at
        // the Dialog default.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}

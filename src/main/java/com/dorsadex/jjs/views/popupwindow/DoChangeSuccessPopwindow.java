/*
 * Shows a centered notice Dialog with fixed HTML text, part of it colored, and one confirm button.
 * The layout is inflated and wired in the constructor. show() builds a new Dialog around it on
 * each call, and dismiss() closes the last one built. A null listener is allowed; the confirm
 * button then only closes the dialog.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.standard.kit.apk.AppUtil;

public class DoChangeSuccessPopwindow {

    Context mContext;
    View mView;

    OnClickListener mOnClikListener;

    RelativeLayout mSureLayout;

    TextView contentline1;

    public DoChangeSuccessPopwindow(Context context, View parent, OnClickListener sureOnclickListener) {
        mContext = context;
        mOnClikListener = sureOnclickListener;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_changesuccess_desc_view, null);

        contentline1 = (TextView) mView.findViewById(R.id.content1);
        // The text holds no caller data, so it is the same on every instance. Html.fromHtml turns
        // the font tag into a colored span.
        contentline1.setText(Html.fromHtml("本次债权转让仅<font color=\"#f45f61\">当天有效</font>"));

        mSureLayout = (RelativeLayout) mView.findViewById(R.id.sure_layout);
        mSureLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This null check makes the listener optional, unlike in the otherwise similar
                // cancel-change dialog.
                if (mOnClikListener != null) {
                    mOnClikListener.onClick(v);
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
        alertDialog
                .setContentView(
                        mView,
                        new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 80),

                                ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // A tap outside cancels the dialog without calling the listener.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * 取消对话框
     */
    public void dismiss() {
        if (alertDialog != null)
            alertDialog.dismiss();
    }

}

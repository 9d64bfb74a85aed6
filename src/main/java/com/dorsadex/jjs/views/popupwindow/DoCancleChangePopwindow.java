/*
 * Shows a centered Dialog that names a project in colored HTML text, with a single confirm button.
 * The constructor keeps the project name and the listener and inflates the layout right away, so
 * the text cannot change after construction. show() wraps the view in a new Dialog that a tap
 * outside can cancel. A confirm tap runs the listener and then dismiss().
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

public class DoCancleChangePopwindow {

    Context mContext;
    View mView;

    OnClickListener mSureOnclickListener;
    RelativeLayout mSureLayout;
    TextView contentline1;
    String borrowName;

    public DoCancleChangePopwindow(Context context, View parent,
            String namePM,
            OnClickListener sureOnclickListener) {
        mContext = context;
        borrowName = namePM;
        mSureOnclickListener = sureOnclickListener;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_cancle_success_desc_view, null);

        contentline1 = (TextView) mView.findViewById(R.id.content1);
        // borrowName is inserted into the HTML as is, so any markup characters in it are parsed as
        // tags, and a null name renders as the word null.
        contentline1.setText(Html
                .fromHtml("项目:<font color=\"#3caafa\">" + borrowName
                        + "</font>"));

        mSureLayout = (RelativeLayout) mView.findViewById(R.id.sure_layout);
        mSureLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // sureOnclickListener must be non-null. It runs before dismiss(), so it sees the
                // dialog while it is still open.
                mSureOnclickListener.onClick(v);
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
        // Width is AppUtil.getWidth minus AppUtil.dip2px(mContext, 80). That is a wider margin
        // than the 50 used by the close-notice and create-success dialogs.
        alertDialog
                .setContentView(
                        mView,
                        new ViewGroup.LayoutParams(AppUtil.getWidth(mContext)
                                - AppUtil.dip2px(mContext, 80),

                                ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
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

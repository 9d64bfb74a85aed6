/*
 * Shows a centered success Dialog whose tip line includes a count passed in by the caller, with
 * one confirm button that calls back and then closes. The constructor stores the listener and the
 * count and inflates the view at once, so the text is fixed at construction. show() wraps that
 * view in a new Dialog that a tap outside can cancel.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.standard.kit.apk.AppUtil;

public class CreatePBSuccessPopwindow {

    Context mContext;
    View mView;
    OnClickListener mOnClickListener;
    String mNumPeople;

    public CreatePBSuccessPopwindow(Context context, View parent, OnClickListener onClickListener, String numPeople) {
        this.mContext = context;
        mOnClickListener = onClickListener;
        mNumPeople = numPeople;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_creat_pb_success_view, null);

        View sureLayout = mView.findViewById(R.id.sure_layout_1);
        sureLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // There is no null check here, so the listener passed in must be non-null;
                // otherwise the click throws before dismiss() runs.
                mOnClickListener.onClick(v);
                dismiss();
            }
        });

        TextView tips1 = (TextView) mView.findViewById(R.id.tips1);
        // The count is concatenated as given, so a null numPeople prints as the text null.
        tips1.setText("您今天是第" + mNumPeople + "位订制客户");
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
                        new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 50),

                                ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // Touching outside cancels this dialog without calling mOnClickListener.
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

/*
 * Shows a centred dialog with a fixed reward message, where part of the message is coloured
 * orange, and a close icon. The class is its own click listener and dispatches on the tapped
 * view's id.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.standard.kit.apk.AppUtil;

public class SaveInfoSuccessPopWindow implements View.OnClickListener {
    View mView;
    Context mContext;
    Dialog alertDialog;
    TextView mTipText;
    ImageView mCloseImg;

    public SaveInfoSuccessPopWindow(Context context, View parent) {
        mContext = context;
        initUI();
    }

    private void initUI() {

        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_save_userinfo_view, null);
        mTipText = (TextView) mView.findViewById(R.id.tv_desc);
        mCloseImg = (ImageView) mView.findViewById(R.id.iv_close);
        mCloseImg.setOnClickListener(this);

        String content = "恭喜您,获得30元星河币奖励";
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // The span runs from index 6 up to length − 5. The message is 14 characters long, so that
        // is 6 to 9, which colours exactly the amount "30元". Editing the text requires recomputing
        // both offsets.
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_orange)), 4+2,
                content.length() - 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTipText.setText(style);


    }

    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog);
        // Width is the screen width less 50dp in pixels; height wraps the content.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 50), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close icon's id is handled, so clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.iv_close: {
                dismiss();
                break;
            }
        }
    }
}

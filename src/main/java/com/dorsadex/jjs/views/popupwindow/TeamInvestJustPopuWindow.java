/*
 * Shows a centered, one-button notice dialog whose texts and size depend on a type string of "1",
 * "2" or "3". Construction inflates the layout and fills it at once, so the type must be assigned
 * before innitUi runs. show then wraps that view in a new Dialog, and the OK button or a touch
 * outside closes it. A missing or other type leaves the layout's own texts in place.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.DensityUtil2;

public class TeamInvestJustPopuWindow {
    private Context mContext;
    /**
     * Holds the caller's view only until innitUi replaces it with the inflated layout, which show
     * later puts into the dialog.
     */
    private View mVeiw;
    private TextView mTvSure;
    private Dialog mDialog;
    /**
     * Chooses the text set; null or empty falls through every branch because TextUtils.isEmpty is
     * tested before equals.
     */
    private String type;

    public TeamInvestJustPopuWindow(Context context, View view) {
        this.mContext = context;
        this.mVeiw = view;
        innitUi();
    }

    public TeamInvestJustPopuWindow(Context context, View view, String type) {
        this.mContext = context;
        this.mVeiw = view;
        this.type = type;
        innitUi();
    }

    /**
     * Reads type, which is why the three-argument constructor assigns it before calling this; each
     * call inflates a fresh view and points mVeiw at it.
     */
    public void innitUi() {
        mVeiw = LayoutInflater.from(mContext).inflate(R.layout.team_invest_just_view, null);
        TextView mTvName = (TextView) mVeiw.findViewById(R.id.tv_name);
        TextView mTvContent = (TextView) mVeiw.findViewById(R.id.tv_content);
        TextView mTvTips = (TextView) mVeiw.findViewById(R.id.tv_tips);
        RelativeLayout mTotalLayout = (RelativeLayout) mVeiw.findViewById(R.id.total_layout);
        mTvSure = (TextView) mVeiw.findViewById(R.id.tv_ok);
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            // Types 1 and 3 fix the card to the screen width from getWidth minus the dip2px value
            // of 120, and to the dip2px value of 125 in height.
            mTotalLayout.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil2.getWidth(mContext) - DensityUtil2.dip2px(mContext, 120), DensityUtil2.dip2px(mContext, 125)));
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(mContext.getResources().getString(R.string.team_leader_change));
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(mContext.getResources().getString(R.string.team_no_change));
            mTvTips.setVisibility(View.GONE);
            mTvSure.setText(mContext.getResources().getString(R.string.know_already));
        } else if (!TextUtils.isEmpty(type) && type.equals("2")) {
            mTvName.setVisibility(View.GONE);
            mTvContent.setVisibility(View.GONE);
            mTvTips.setVisibility(View.VISIBLE);
            mTvTips.setText(mContext.getResources().getString(R.string.team_sign_already));
            mTvSure.setText(mContext.getResources().getString(R.string.team_know_already));
        } else if (!TextUtils.isEmpty(type) && type.equals("3")) {
            mTotalLayout.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil2.getWidth(mContext) - DensityUtil2.dip2px(mContext, 120), DensityUtil2.dip2px(mContext, 125)));
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(mContext.getResources().getString(R.string.notice_message));
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(mContext.getResources().getString(R.string.notice_message_content));
            mTvTips.setVisibility(View.GONE);
            mTvSure.setText(mContext.getResources().getString(R.string.sure));
        }

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button only closes the dialog; no result is reported to the caller.
                dismiss();
            }
        });
    }

    public void show() {
        // A new Dialog is built on every call, so mDialog tracks only the latest one and dismiss
        // closes just that.
        mDialog = new Dialog(mContext, R.style.shareDialog1);
        if ("1".equals(type)) {
            // Only type 1 narrows the content to screen width minus 120dp here; type 3 shares the
            // inner card size of type 1 but is wrapped to its content.
            mDialog.setContentView(mVeiw, new ViewGroup.LayoutParams(DensityUtil2.getWidth(mContext) - DensityUtil2.dip2px(mContext, 120), ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            mDialog.setContentView(mVeiw, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }


    public void dismiss() {
        // Does nothing if show has not run yet, since mDialog is still null then.
        if (mDialog != null)
            mDialog.dismiss();
    }
}

/*
 * Shows a personal-center summary dialog for automatic bidding, with the bid count, total bid
 * amount and average annual rate passed in as strings. Each line joins a label prefix, the value
 * and a unit, and only the prefix is colored. The cancel area opens TradeRecordAct and closes; the
 * confirm area only closes. The view is built in the constructor and attached to a new Dialog on
 * each show.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.TradeRecordAct;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.CommonUtils;
import com.standard.kit.apk.AppUtil;

/**
 * 自动投标中个人中心弹窗
 */
public class AutomaticBidPersonalCenterPopWindow {
    Context mContext;
    View mView;
    Dialog alertDialog;

    RelativeLayout mCancleLayout;
    RelativeLayout mSureLayout;
    String mInvestNum;
    /**
     * A raw amount string that goes through CommonUtils.formatThousands before it is displayed.
     */
    String mInvestSum;
    String mYearRate;

    TextView mInvestNumView;
    TextView mInvestSumView;
    TextView mYearRateView;

    public AutomaticBidPersonalCenterPopWindow(Context mContext, String mInvestNum, String mInvestSum, String mYearRate) {
        this.mContext = mContext;
        mView = LayoutInflater.from(this.mContext).inflate(R.layout.pop_automatic_bid_personal_center_view, null);
        this.mInvestNum = mInvestNum;
        this.mInvestSum = mInvestSum;
        this.mYearRate = mYearRate;
        initUI();
    }


    private void initUI() {
        mCancleLayout = (RelativeLayout) mView.findViewById(R.id.cancle_layout);
        mSureLayout = (RelativeLayout) mView.findViewById(R.id.sure_layout);

        mInvestNumView = (TextView) mView.findViewById(R.id.automatic_bid_personal_center_num);
        mInvestSumView = (TextView) mView.findViewById(R.id.automatic_bid_personal_center_sum);
        mYearRateView = (TextView) mView.findViewById(R.id.automatic_bid_personal_center_rate);

        String invesrNum = "投标次数：" + mInvestNum + "次";
        SpannableStringBuilder builderInvestNum = new SpannableStringBuilder(invesrNum);
        ForegroundColorSpan invesrNumColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_666666));
        // The span from 0 to 5 covers the five-character prefix 投标次数：, so the count and 次 keep the
        // TextView's own color.
        builderInvestNum.setSpan(invesrNumColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInvestNumView.setText(builderInvestNum);

        String invesrSum = "投标金额：" + CommonUtils.formatThousands(mInvestSum) + "元";
        SpannableStringBuilder builderInvestSum = new SpannableStringBuilder(invesrSum);
        ForegroundColorSpan invesrSumColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_666666));
        // Uses the same five-character prefix length for 投标金额：, so the formatted amount and 元 stay
        // uncolored.
        builderInvestSum.setSpan(invesrSumColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInvestSumView.setText(builderInvestSum);

        String yearRate = "平均年华利率：" + mYearRate + "%";
        SpannableStringBuilder builderYearRate = new SpannableStringBuilder(yearRate);
        ForegroundColorSpan yearRateColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_666666));
        // The rate prefix 平均年华利率： is seven characters long, hence the end index 7; changing the
        // prefix means updating this index too.
        builderYearRate.setSpan(yearRateColorSpan, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mYearRateView.setText(builderYearRate);


        mCancleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel area opens the trade record screen through ActivityNavigator before
                // closing, so it acts as a view-details action.
                ActivityNavigator.startActivity(mContext, TradeRecordAct.class);
                dismiss();
            }
        });

        mSureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    public void show() {
        // A new Dialog is created on each call and stored in alertDialog, which dismiss uses;
        // calling dismiss before show does nothing.
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil
                .getWidth(mContext) - AppUtil.dip2px(mContext, 50), RelativeLayout.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }


}

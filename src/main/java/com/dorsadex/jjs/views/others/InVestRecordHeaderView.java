/*
 * Inflates a three-line header for an investment record list and fills each line with text whose
 * amount is colored red. updataHeaderView chooses the wording by how many reward records it
 * receives. No records gives fixed reward offers, one record names the first investor and shows
 * the two money arguments, and three records name all three winners. Any other count leaves the
 * texts as they were. The span positions are counted characters, so changing a string or string
 * resource means recounting them.
 */
package com.dorsadex.jjs.views.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.InvestRewardModle;

import java.util.ArrayList;

/**
 * @Title: InVestRecordHeaderView.java
 * @Package com.dorsadex.jjs.views.others
 * @Description: 投资记录头部
 */

public class InVestRecordHeaderView {

    TextView mFirstText;
    TextView mSecondText;
    TextView mThirdText;

    private Context mContext;
    private View mView;

    @SuppressLint("InflateParams")
    public InVestRecordHeaderView(Context mContext) {
        this.mContext = mContext;

        mView = LayoutInflater.from(mContext).inflate(R.layout.view_invest_record_header, null);
        mFirstText = (TextView) mView.findViewById(R.id.tv_first);
        mSecondText = (TextView) mView.findViewById(R.id.tv_second);
        mThirdText = (TextView) mView.findViewById(R.id.tv_third);
    }

    public View getView() {
        return mView;
    }

    public void updataHeaderView(ArrayList<InvestRewardModle> datas, String maxMoney, String unPayMoney) {
        if (datas.size() == 0) { // 没有投资记录
            // Characters 15 to 18 here are "10元", the highlighted reward. The next two strings
            // color "10元" at 14 to 17 and "30元" at 15 to 18.
            SpannableStringBuilder builder = new SpannableStringBuilder("捷足先登:争当首投，比他人多赚10元京金币!");
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 15, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mFirstText.setText(builder);

            builder = new SpannableStringBuilder("完美收官:终结此标，额外获得10元京金币!");
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 14, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSecondText.setText(builder);

            builder = new SpannableStringBuilder("财富至尊:出借金额最高者，奖励30元京金币!");
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 15, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mThirdText.setText(builder);
        } else if (datas.size() == 1) {
            String first = mContext.getString(R.string.jzxd_text, datas.get(0).nick_name, datas.get(0).reward);
            SpannableStringBuilder builder = new SpannableStringBuilder(first);
            // Assumes the formatted text puts the nick name at index 9, so the span starts right
            // after the name and covers the reward plus one more character. For example, with a
            // 4-character name and reward "10", red runs from 13 to 16.
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 9 + datas.get(0).nick_name.length(), 9
                    + datas.get(0).nick_name.length() + datas.get(0).reward.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mFirstText.setText(builder);

            String second = mContext.getString(R.string.no_wmsg_text, CommonUtils.formatFloatTwoDecimals(maxMoney));
            builder = new SpannableStringBuilder(second);
            // The formatted maxMoney is assumed to start at index 11. The same formatting call is
            // repeated to measure its length, and the span takes one extra character after it.
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 11, 11
                    + CommonUtils.formatFloatTwoDecimals(maxMoney).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSecondText.setText(builder);

            String third = mContext.getString(R.string.no_cfzz_text, CommonUtils.formatFloatTwoDecimals(unPayMoney));
            builder = new SpannableStringBuilder(third);
            // Same layout as the line above, with the amount starting at index 13.
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 13, 13
                    + CommonUtils.formatFloatTwoDecimals(unPayMoney).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mThirdText.setText(builder);
        } else if (datas.size() == 3) {
            String max, end, first;
            try {
                // Rewards are truncated to whole numbers, so "10.5" becomes "10". All three are
                // parsed before any text is set, so a parse failure caught below leaves every line
                // unchanged.
                max = (int) Float.parseFloat(datas.get(0).reward) + "";
                end = (int) Float.parseFloat(datas.get(1).reward) + "";
                first = (int) Float.parseFloat(datas.get(2).reward) + "";

                String text = mContext.getString(R.string.jzxd_text, datas.get(0).nick_name, max);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 9 + datas.get(0).nick_name.length(), 9
                        + datas.get(0).nick_name.length() + max.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mFirstText.setText(builder);

                // Record order matters: index 0 fills the first line, index 2 the second and index
                // 1 the third.
                text = mContext.getString(R.string.wmsg_text, datas.get(2).nick_name, first);

                builder = new SpannableStringBuilder(text);
                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 9 + datas.get(2).nick_name.length(), 9
                        + datas.get(2).nick_name.length() + first.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSecondText.setText(builder);

                text = mContext.getString(R.string.cfzz_text, datas.get(1).nick_name, end);
                builder = new SpannableStringBuilder(text);
                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 9 + datas.get(1).nick_name.length(), 9
                        + datas.get(1).nick_name.length() + end.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mThirdText.setText(builder);
            } catch (Exception e) {
            }
        }
    }
}

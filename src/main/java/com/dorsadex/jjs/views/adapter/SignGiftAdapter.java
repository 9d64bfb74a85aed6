/*
 * Renders a list of sign-in reward records. Each row shows the record's date as yyyy.MM.dd, a
 * reward name chosen by sign_type, and an amount after a colored "+" built with Html.fromHtml.
 * Types 0 to 2 round the amount to a whole number, while type 3 shows it as given followed by "%".
 * Header and divider visibility depend only on whether the row is first or last.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.SignDetailList;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.format.DateTimeUtil;

import java.util.ArrayList;

public class SignGiftAdapter extends BaseRecyclerAdapter<SignDetailList> {
    public SignGiftAdapter(Context context, ArrayList<SignDetailList> datas) {
        super(context, datas);
    }


    protected int getResourceId() {
        return R.layout.sign_gift_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View convertView) {

        return new SignGiftHolder(convertView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {

        SignGiftHolder mHolder = (SignGiftHolder) holder;

        SignDetailList mData = mDatas.get(position);

        // create_time and its time value are handed to DateTimeUtil together with the pattern
        // "yyyy.MM.dd".
        mHolder.mGiftTime.setText(DateTimeUtil.getFormatCurrentTime(mData.create_time.time,"yyyy.MM.dd"));
        // Restores the count's colors from the layout, as captured in the holder, because type 0
        // overrides them and holders are reused.
        mHolder.mGiftCount.setTextColor(mHolder.mGiftCountColors);
        // sign_type must not be null, and amount must parse as a double, or parseDouble throws
        // NumberFormatException.
        if (mData.sign_type.equals("0")) {
            // Math.round rounds half up. For example, "2.5" becomes 3 and takes the first branch,
            // while "0.4" and "-0.5" both become 0 and take the else branch.
            long mCount = Math.round(Double.parseDouble(mData.amount));
            if (mCount > 0) {
                mHolder.mGiftCount.setTextColor(mContext.getResources().getColor(R.color.color_ff7200));
                mHolder.mGiftCount.setText(Html.fromHtml("<font color=\"#ff7200\">+</font>"));
                // append keeps the spanned "+" already set and adds the number after it.
                mHolder.mGiftCount.append(String.valueOf(mCount));
            } else {
                mHolder.mGiftCount.setTextColor(mContext.getResources().getColor(R.color.color_a4a4a4));
                mHolder.mGiftCount.setText(Html.fromHtml("<font color=\"#a4a4a4\">+</font>"));
                mHolder.mGiftCount.append(String.valueOf(mCount));
            }
            mHolder.mGiftName.setText(mContext.getResources().getString(R.string.sign_everyday));
        } else if (mData.sign_type.equals("1")) {
            mHolder.mGiftCount.setText(Html.fromHtml("<font color=\"#3571b0\">+</font>"));
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(String.valueOf(Math.round(Double.parseDouble(mData.amount))));
            // Only the first character is colored. For example, "12.6" rounds to "13" and only "1"
            // gets the span. String.valueOf of a long always has at least one character, so the
            // end index 1 is in range.
            stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_3571b0)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHolder.mGiftCount.append(stringBuilder);
            mHolder.mGiftName.setText(mContext.getResources().getString(R.string.sign_week_gift));
        } else if (mData.sign_type.equals("2")) {
            mHolder.mGiftCount.setText(Html.fromHtml("<font color=\"#fe0200\">+</font>"));
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(String.valueOf(Math.round(Double.parseDouble(mData.amount))));
            // The span covers up to two characters of the rounded amount.
            stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fe0200)), 0, Math.min(2, stringBuilder.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHolder.mGiftCount.append(stringBuilder);
            mHolder.mGiftName.setText(mContext.getResources().getString(R.string.sign_little_gift));
        } else if (mData.sign_type.equals("3")) {
            mHolder.mGiftCount.setText(Html.fromHtml("<font color=\"#fe0200\">+</font>"));
            // Type 3 uses amount without rounding and then appends "%". Up to three characters are
            // colored, so "1.5" gets all three and "5" its one.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(mData.amount);
            stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fe0200)), 0, Math.min(3, stringBuilder.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHolder.mGiftCount.append(stringBuilder);
            mHolder.mGiftCount.append(Html.fromHtml("<font color=\"#fe0200\">%</font>"));
            mHolder.mGiftName.setText(mContext.getResources().getString(R.string.sign_big_gift));
        }

        // Only the first row shows the list header. In a one-row list, row 0 is also the last row,
        // so it shows both the header and the long line.
        if (position == 0) {
            mHolder.mGiftList.setVisibility(View.VISIBLE);
            // A last row swaps the short line for the long line and the bottom view. The same
            // choice repeats in the else branch for the rows after the first.
            if (position == mDatas.size() - 1) {
                mHolder.mGiftShortLine.setVisibility(View.GONE);
                mHolder.mGiftLongLine.setVisibility(View.VISIBLE);
                mHolder.mButtomView.setVisibility(View.VISIBLE);
            } else {
                mHolder.mGiftShortLine.setVisibility(View.VISIBLE);
                mHolder.mGiftLongLine.setVisibility(View.GONE);
                mHolder.mButtomView.setVisibility(View.GONE);
            }
        } else {
            mHolder.mGiftList.setVisibility(View.GONE);
            if (position == mDatas.size() - 1) {
                mHolder.mGiftShortLine.setVisibility(View.GONE);
                mHolder.mGiftLongLine.setVisibility(View.VISIBLE);
                mHolder.mButtomView.setVisibility(View.VISIBLE);
            } else {
                mHolder.mGiftShortLine.setVisibility(View.VISIBLE);
                mHolder.mGiftLongLine.setVisibility(View.GONE);
                mHolder.mButtomView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the row's child views, looked up once by id.
     */
    public static class SignGiftHolder extends RecyclerView.ViewHolder {
        private View mView;
        private Context mContext;
        private RelativeLayout mGiftList;
        private TextView mGiftCount, mGiftName, mGiftTime;
        /**
         * These are the count's text colors as the layout defines them, read once when the holder
         * is built and reapplied on each bind.
         */
        private ColorStateList mGiftCountColors;
        private TextView mGiftShortLine, mGiftLongLine;
        private View mButtomView;

        public SignGiftHolder(View v, Context context) {
            super(v);
            mContext = context;
            mView = v;
            mGiftList = (RelativeLayout) mView.findViewById(R.id.gift_list_layout);
            mGiftCount = (TextView) mView.findViewById(R.id.gift_kind_count);
            mGiftCountColors = mGiftCount.getTextColors();
            mGiftName = (TextView) mView.findViewById(R.id.gift_kind_name);
            mGiftTime = (TextView) mView.findViewById(R.id.gift_kind_date);
            mGiftShortLine = (TextView) mView.findViewById(R.id.gift_kind_line);
            mGiftLongLine = (TextView) mView.findViewById(R.id.gift_kind_longline);
            mButtomView = mView.findViewById(R.id.buttom_view);
        }
    }
}

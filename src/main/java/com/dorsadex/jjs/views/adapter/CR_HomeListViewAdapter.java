/*
 * Shows ChangeRealMark transfer listings as financing_item_layout rows through the base recycler
 * adapter. Each bind reads several string fields from the record: badge type, yield, remaining
 * days, prices and progress. The numeric fields are parsed with failures falling back to 0, so a
 * bad value shows as zero instead of breaking the row. transfer_status decides whether the
 * remaining or the total price is shown. transfer_show_type picks one of three progress displays:
 * an in-progress percentage, a finished label or a transferred label. Position decides the top
 * spacer and the bottom divider inset, and the device width decides the yield text size.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.changeReal.ChangeRealMark;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.popupwindow.ActivityBrrowPopWindow;
import com.dorsadex.jjs.views.popupwindow.ProductKindPopWindow;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.text.TextUtil;
import com.todddavies.components.progressbar.ProgressWheel;

import java.util.ArrayList;

public class CR_HomeListViewAdapter extends BaseRecyclerAdapter<ChangeRealMark> {

    public CR_HomeListViewAdapter(Context context,
                                  ArrayList<ChangeRealMark> data) {
        super(context, data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder baseHolder,
                                           final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) baseHolder;
        // The try/catch swallows any exception while setting the badge, so the insurance badge can
        // fail without stopping the rest of the bind.
        final ChangeRealMark data = mDatas.get(position);

        try{
            // The insurance badge is shown only when is_1an is exactly "1". Empty, null or any
            // other value hides it.
            if(!TextUtil.isEmpty(data.is_1an) && data.is_1an.equals("1")){
                itemHolder.mYiAaInsurance.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mYiAaInsurance.setVisibility(View.GONE);
            }
        }catch(Exception e){

        }

        itemHolder.mNameTextView.setText(data.caption);
        // Type "1" and unknown types hide the badge. "2" and "3" show it with different small
        // icons.
        if ("1".equals(data.transfer_type)) {
            itemHolder.mMarkType1.setVisibility(View.GONE);
        } else if ("2".equals(data.transfer_type)) {
            itemHolder.mMarkType1.setVisibility(View.VISIBLE);
            itemHolder.mMarkType1.setBackgroundResource(R.drawable.icon_cr_kx_small);
        } else if ("3".equals(data.transfer_type)) {
            itemHolder.mMarkType1.setVisibility(View.VISIBLE);
            itemHolder.mMarkType1.setBackgroundResource(R.drawable.icon_cr_kb_small);
        } else {
            itemHolder.mMarkType1.setVisibility(View.GONE);
        }
        // Tapping the badge opens a ProductKindPopWindow anchored on it, passing "8" for type "2"
        // and "9" for type "3". For other types the tap does nothing, and the badge is hidden
        // anyway.
        itemHolder.mMarkType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("2".equals(data.transfer_type)) {
                    new ProductKindPopWindow(mContext, itemHolder.mMarkType1, "8").show();
                } else if ("3".equals(data.transfer_type)) {
                    new ProductKindPopWindow(mContext, itemHolder.mMarkType1, "9").show();
                }
            }
        });

        float apr = 0;
        try {
            // The yield is parsed to a float and reformatted to two decimals, so for example
            // "12.5" is shown through formatFloatTwoDecimals("12.5").
            apr = Float.parseFloat(data.transfer_buy_apr);
        } catch (Exception e) {

        }

        itemHolder.mShouyiTextView.setText(CommonUtils.formatFloatTwoDecimals("" + apr));
        itemHolder.mQixianTextView.setText(data.days_remain);

        float priceAll = 0;
        float priceLeft = 0;
        // Both prices are parsed in one try. If transfer_price fails, transfer_price_remain is not
        // parsed and both stay 0.
        try {
            priceAll = Float.parseFloat(data.transfer_price);
            priceLeft = Float.parseFloat(data.transfer_price_remain);
        } catch (Exception e) {

        }

        // Status "1" shows the remaining amount with the "remaining" caption. Any other status
        // shows the full price with the "total" caption.
        if ("1".equals(data.transfer_status)) {
            itemHolder.mMoneyTextView.setText(CommonUtils.formatFloatTwoDecimals("" + priceLeft));
            itemHolder.mMoneyTitleTextView.setText("剩余(元)");
        } else {
            itemHolder.mMoneyTextView.setText(CommonUtils.formatFloatTwoDecimals("" + priceAll));
            itemHolder.mMoneyTitleTextView.setText("总额(元)");
        }

        // All three progress views are hidden first, so a recycled row does not keep the state of
        // the row it showed before. The branches below then turn on only what they need.
        itemHolder.mProgressCountLayout.setVisibility(View.GONE);
        itemHolder.mProgressLayout.setVisibility(View.GONE);
        itemHolder.mFinishTextView.setVisibility(View.GONE);

        int process = 0;
        try {
            // The percentage is scaled to the wheel's 0..360 range. For example, 50 becomes 50 *
            // 360 / 100 = 180 and 12.5 becomes 45. A parse failure leaves it at 0.
            process = (int) (Float.parseFloat(data.transfer_process) * 360 / 100);
        } catch (Exception e) {

        }
        // Values below 1, including 0 and failed parses, are raised to 1, so the wheel always gets
        // at least 1.
        if(process < 1)
            process = 1;
        itemHolder.mProgress.setProgress(process);

        // Show type "0" is the in-progress display: the wheel and the percentage layout are
        // visible.
        if ("0".equals(data.transfer_show_type)) {
            itemHolder.mProgress.setVisibility(View.VISIBLE);
            itemHolder.mProgressLayout.setVisibility(View.VISIBLE);
            itemHolder.mProgressCountLayout.setVisibility(View.GONE);
            itemHolder.mFinishTextView.setVisibility(View.GONE);

            itemHolder.mProgress.setVisibility(View.VISIBLE);

            // The exact text "0.00" shows "0%". Any other text is dereferenced here, so
            // transfer_process must be non-null in this branch.
            if (data.transfer_process.equals("0.00")) {
                itemHolder.mProgressTextView.setText("0%");
            } else {
                // The label is the floored percentage, for example "45.8" becomes 45%. A value
                // strictly between 0 and 1 such as "0.35" would floor to 0, so it is bumped to 1%
                // to show that some has been taken.
                int count = 0;
                try {
                    count = (int) Math.floor(Double.parseDouble(data.transfer_process));
                } catch (Exception e) {

                }
                try {
                    if (Float.parseFloat(data.transfer_process) > 0 && Float.parseFloat(data.transfer_process) < 1) {
                        count = 1;
                    }
                } catch (Exception e) {

                }
                itemHolder.mProgressTextView.setText(count + "%");
            }
        } else if ("1".equals(data.transfer_show_type)) {
            itemHolder.mProgress.setVisibility(View.VISIBLE);
            itemHolder.mProgressCountLayout.setVisibility(View.GONE);
            itemHolder.mProgressLayout.setVisibility(View.GONE);
            itemHolder.mFinishTextView.setVisibility(View.VISIBLE);

            itemHolder.mProgress.setVisibility(View.VISIBLE);
            itemHolder.mFinishTextView.setText(R.string.fprogress_voted_str);
            itemHolder.mFinishTextView.setTextColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            // Any other show type hides the wheel and shows a grey two-line label. It also
            // replaces the two-decimal money text set above with the full price formatted with
            // thousands grouping.
            itemHolder.mProgress.setVisibility(View.GONE);
            itemHolder.mMoneyTextView.setText(CommonUtils.formatThousands("" + priceAll));
            itemHolder.mProgressLayout.setVisibility(View.GONE);
            itemHolder.mProgressCountLayout.setVisibility(View.GONE);
            itemHolder.mProgress.setVisibility(View.GONE);

            itemHolder.mFinishTextView.setVisibility(View.VISIBLE);
            itemHolder.mFinishTextView.setTextColor(mContext.getResources().getColor(R.color.color_b4b4b4));
            itemHolder.mFinishTextView.setText("转让\n成功");
        }

        // A listener is attached only if one is set when the row binds. Only the position is
        // passed, with null parent and view and id 0.
        if (mItemClickListener != null) {
            itemHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }

        // Only the first row shows the top divider and the blank spacer above the list. Both are
        // set on every bind because rows are recycled.
        if (position == 0) {
            itemHolder.mTopDevider.setVisibility(View.VISIBLE);
            itemHolder.mTopBlankView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mTopDevider.setVisibility(View.GONE);
            itemHolder.mTopBlankView.setVisibility(View.GONE);
        }
        // The last row's bottom divider starts at 0. Other rows are inset 10dp, converted to
        // pixels by AppUtil.dip2px.
        if (position == mDatas.size() - 1) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemHolder.mBottomDevider.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            itemHolder.mBottomDevider.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemHolder.mBottomDevider.getLayoutParams();
            lp.setMargins(AppUtil.dip2px(mContext, 10f), 0, 0, 0);
            itemHolder.mBottomDevider.setLayoutParams(lp);
        }

        // The yield text size steps with the width returned by AppUtil.getWidth: 30 at 1080 or
        // more, 26 at 720 or more, 22 at 480 or more, and 18 below that. TextView.setTextSize with
        // a single value uses sp units.
        int width = AppUtil.getWidth(mContext);
        if (width >= 1080) {
            itemHolder.mShouyiTextView.setTextSize(30);
        } else if (width >= 720) {
            itemHolder.mShouyiTextView.setTextSize(26);
        } else if (width >= 480) {
            itemHolder.mShouyiTextView.setTextSize(22);
        } else {
            itemHolder.mShouyiTextView.setTextSize(18);
        }
    }

    /**
     * Builds an ActivityBrrowPopWindow anchored on the given view, passing the type and url
     * through, and shows it at once.
     */
    private void showBorrowTypeWindow(View view, String type, String url) {
        ActivityBrrowPopWindow popupWindow = new ActivityBrrowPopWindow(mContext, view, type, url);
        popupWindow.show();
    }

    @Override
    protected int getResourceId() {
        return R.layout.financing_item_layout;
    }


    /**
     * Looks up every view the row may use once per inflated layout. Each bind then only sets
     * visibility, text and images on these references.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public Context mContext;
        public View mView;

        public View mTopBlankView;
        public ImageView mTopDevider;
        public TextView mShouyiTextView;
        public TextView mQixianTextView;
        public TextView mMoneyTextView;
        public TextView mMoneyTitleTextView;
        public ProgressWheel mProgress;
        public RelativeLayout mProgressCountLayout;
        public TextView mCountTextView;
        public RelativeLayout mProgressLayout;
        public TextView mProgressTextView;
        public TextView mFinishTextView;
        public ImageView mBottomDevider;
        public TextView mNameTextView;

        public ImageView mMarkType1;
        public ImageView mMarkType2;
        public ImageView mMarkType3;

        public ImageView mYiAaInsurance;
        public RelativeLayout mQuestionLayout;


        public ItemViewHolder(View view, Context context) {
            super(view);
            mContext = context;
            mView = view;
            mTopBlankView = view.findViewById(R.id.view_top_blank);
            mTopDevider = (ImageView) view.findViewById(R.id.top_line_imgview);
            mBottomDevider = (ImageView) view.findViewById(R.id.line_imgview);
            mShouyiTextView = (TextView) view.findViewById(R.id.fshouyi_text);
            mQixianTextView = (TextView) view.findViewById(R.id.fqixian_text);
            mMoneyTextView = (TextView) view.findViewById(R.id.fmoney_text);
            mMoneyTitleTextView = (TextView) view.findViewById(R.id.money_cnt_title);

            mProgress = (ProgressWheel) view.findViewById(R.id.progress_spinner);

            mProgressCountLayout = (RelativeLayout) view.findViewById(R.id.fpregress_count_layout);
            mCountTextView = (TextView) view.findViewById(R.id.fcount_text);

            mProgressLayout = (RelativeLayout) view.findViewById(R.id.fpregress_progress_layout);
            mProgressTextView = (TextView) view.findViewById(R.id.fprogress_text);
            mFinishTextView = (TextView) view.findViewById(R.id.ffinish_text);
            mNameTextView = (TextView) view.findViewById(R.id.borrow_name);

            mMarkType1 = (ImageView) view.findViewById(R.id.iv_marktype1);
            mMarkType2 = (ImageView) view.findViewById(R.id.iv_marktype2);
            // This lookup and the two below it go through mView, which was set to the same view
            // just above.
            mMarkType3 = (ImageView) mView.findViewById(R.id.iv_marktype3);

            mYiAaInsurance = (ImageView) mView.findViewById(R.id.ic_insurance_text);
            mQuestionLayout=(RelativeLayout)mView.findViewById(R.id.change_question_mark_layout);
        }
    }
}

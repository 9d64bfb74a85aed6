/*
 * Binds a list of loan items (`Mark`) into recycler rows of `financing_item_layout`. Each row
 * shows the name, rate, term and amount, up to three label icons and a status area. The status
 * area is a countdown before the open time, a progress wheel while funding, or a status text
 * otherwise. `onBindContentViewHolder` resets the status area on every bind, so recycled rows
 * carry nothing over. It also tells an optional `NeedCountTime` listener whenever a countdown is
 * drawn. Label icons open an `ActivityBrrowPopWindow` on click, either with the label's second
 * image and link, or with the transfer id.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.Mark;
import com.dorsadex.jjs.model.MarkList;
import com.dorsadex.jjs.model.MarkTypeModel;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.popupwindow.ActivityBrrowPopWindow;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.text.TextUtil;
import com.todddavies.components.progressbar.ProgressWheel;

import java.util.ArrayList;

public class FinancingViewAdapter extends BaseRecyclerAdapter<Mark> {

    /**
     * Public and set only by the constructor; nothing in this adapter reads it while binding.
     */
    public MarkList mMarkList;

    /**
     * Optional listener set through `setmNeedCountTime`; when it is null, countdown rows are still
     * drawn but no one is told.
     */
    private  NeedCountTime mNeedCountTime;

    public void setmNeedCountTime(NeedCountTime mNeedCountTime) {
        this.mNeedCountTime = mNeedCountTime;
    }

    /**
     * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds every child view of one row, found once in the constructor so binding does not
         * search the view tree again.
         */
        public Context mContext;
        public View mView;

        public View mTopBlankView;
        public ImageView mTopDevider;
        public ImageView mBottomDevider;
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
        public ImageView mYiAaInsurance;
        public TextView mNameTextView;
        public ImageView mMarkType1;
        public ImageView mMarkType2;
        public ImageView mMarkType3;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);

            mContext = context;
            mView = itemView;

            mTopBlankView = itemView.findViewById(R.id.view_top_blank);
            mTopDevider = (ImageView) itemView.findViewById(R.id.top_line_imgview);
            mBottomDevider = (ImageView) itemView.findViewById(R.id.line_imgview);
            mShouyiTextView = (TextView) itemView.findViewById(R.id.fshouyi_text);
            mQixianTextView = (TextView) itemView.findViewById(R.id.fqixian_text);
            mMoneyTextView = (TextView) itemView.findViewById(R.id.fmoney_text);
            mMoneyTitleTextView = (TextView) itemView.findViewById(R.id.money_cnt_title);
            mProgress = (ProgressWheel) itemView.findViewById(R.id.progress_spinner);
            mProgressCountLayout = (RelativeLayout) itemView.findViewById(R.id.fpregress_count_layout);
            mCountTextView = (TextView) itemView.findViewById(R.id.fcount_text);
            mProgressLayout = (RelativeLayout) itemView.findViewById(R.id.fpregress_progress_layout);
            mProgressTextView = (TextView) itemView.findViewById(R.id.fprogress_text);
            mFinishTextView = (TextView) itemView.findViewById(R.id.ffinish_text);
            // `mView` is the same object as `itemView`, so this lookup and the one for
            // `iv_marktype3` search the same row.
            mYiAaInsurance = (ImageView) mView.findViewById(R.id.ic_insurance_text);
            mNameTextView = (TextView) itemView.findViewById(R.id.borrow_name);
            mMarkType1 = (ImageView)itemView.findViewById(R.id.iv_marktype1);
            mMarkType2 = (ImageView)itemView.findViewById(R.id.iv_marktype2);
            mMarkType3 = (ImageView) mView.findViewById(R.id.iv_marktype3);
        }
    }

    public FinancingViewAdapter(Context context, ArrayList<Mark> datas, MarkList aMarkList) {
        super(context, datas);
        mMarkList = aMarkList;
    }

    /**
     * Called to inflate a layout from XML and then return the holder.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {

        // The base adapter's `mContext` is passed in so the holder keeps the adapter's context.
        return new ItemViewHolder(view, mContext);
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     */
    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // The position is used both to pick the item and, below, to place dividers and to report
        // clicks.
        final Mark mark = mDatas.get(position);

        itemHolder.mNameTextView.setText(mark.caption);
        try {
            // The insurance badge shows only when `is_1an` is exactly "1"; any exception thrown
            // while checking is swallowed and the badge's visibility is then left as it was.
            if (!TextUtil.isEmpty(mark.is_1an) && mark.is_1an.equals("1")) {
                itemHolder.mYiAaInsurance.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mYiAaInsurance.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }
        // Up to three icon slots are filled in order: labels from `borrowLabelList` first, then a
        // transfer badge if `btransfer_id` is anything other than "0" and a slot is free. For
        // example, with two labels and id "7", slots 1 and 2 get the labels and slot 3 gets the
        // badge.
        if(mark.borrowLabelList.size() == 0){
            if(!TextUtil.isEmpty(mark.btransfer_id) && mark.btransfer_id.equals("0")){
                itemHolder.mMarkType1.setVisibility(View.GONE);
                itemHolder.mMarkType2.setVisibility(View.GONE);
                itemHolder.mMarkType3.setVisibility(View.GONE);
            }else{
                itemHolder.mMarkType1.setVisibility(View.VISIBLE);
                itemHolder.mMarkType2.setVisibility(View.GONE);
                itemHolder.mMarkType3.setVisibility(View.GONE);
                itemHolder.mMarkType1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.b_transfer_id_small));
                // Clicking the badge opens the popup with the transfer id rather than a label
                // image.
                showBTransferIdWindow(itemHolder.mMarkType1,mark.btransfer_id);
            }
        }else if(mark.borrowLabelList.size() == 1){
            if(!TextUtil.isEmpty(mark.btransfer_id) && mark.btransfer_id.equals("0")){
                itemHolder.mMarkType1.setVisibility(View.VISIBLE);
                itemHolder.mMarkType2.setVisibility(View.GONE);
                itemHolder.mMarkType3.setVisibility(View.GONE);
                showBorrowTypeImg(itemHolder.mMarkType1,mark.borrowLabelList.get(0));
            }else{
                itemHolder.mMarkType1.setVisibility(View.VISIBLE);
                itemHolder.mMarkType2.setVisibility(View.VISIBLE);
                itemHolder.mMarkType3.setVisibility(View.GONE);
                showBorrowTypeImg(itemHolder.mMarkType1,mark.borrowLabelList.get(0));
                itemHolder.mMarkType2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.b_transfer_id_small));
                showBTransferIdWindow(itemHolder.mMarkType2, mark.btransfer_id);
            }
        }else if(mark.borrowLabelList.size() == 2){
            if(!TextUtil.isEmpty(mark.btransfer_id) && mark.btransfer_id.equals("0")){
                itemHolder.mMarkType1.setVisibility(View.VISIBLE);
                itemHolder.mMarkType2.setVisibility(View.VISIBLE);
                itemHolder.mMarkType3.setVisibility(View.GONE);
                showBorrowTypeImg(itemHolder.mMarkType1,mark.borrowLabelList.get(0));
                showBorrowTypeImg(itemHolder.mMarkType2,mark.borrowLabelList.get(1));
            }else{
                itemHolder.mMarkType1.setVisibility(View.VISIBLE);
                itemHolder.mMarkType2.setVisibility(View.VISIBLE);
                itemHolder.mMarkType3.setVisibility(View.VISIBLE);
                showBorrowTypeImg(itemHolder.mMarkType1,mark.borrowLabelList.get(0));
                showBorrowTypeImg(itemHolder.mMarkType2,mark.borrowLabelList.get(1));
                itemHolder.mMarkType3.setImageDrawable(mContext.getResources().getDrawable(R.drawable.b_transfer_id_small));
                showBTransferIdWindow(itemHolder.mMarkType3, mark.btransfer_id);
            }
        }else if(mark.borrowLabelList.size() == 3){
            itemHolder.mMarkType1.setVisibility(View.VISIBLE);
            itemHolder.mMarkType2.setVisibility(View.VISIBLE);
            itemHolder.mMarkType3.setVisibility(View.VISIBLE);
            showBorrowTypeImg(itemHolder.mMarkType1,mark.borrowLabelList.get(0));
            showBorrowTypeImg(itemHolder.mMarkType2,mark.borrowLabelList.get(1));
            showBorrowTypeImg(itemHolder.mMarkType3,mark.borrowLabelList.get(2));
        }else{
            // More than three labels hides every slot rather than showing a partial set.
            itemHolder.mMarkType1.setVisibility(View.GONE);
            itemHolder.mMarkType2.setVisibility(View.GONE);
            itemHolder.mMarkType3.setVisibility(View.GONE);
        }
        // 受益
        itemHolder.mShouyiTextView.setText(CommonUtils.formatFloatTwoDecimals(mark.getTotalApr()));
        // 期限
        itemHolder.mQixianTextView.setText(mark.days_borrow);
        // 金额
        int total = 0;
        // If `amount` parses but `amount_invest` does not, `total` keeps its value and `cur` stays
        // 0. A failure on `amount` leaves both at 0.
        int cur = 0;

        try {
            // Casting to int truncates the fraction, so "1000.75" becomes 1000 before thousands
            // formatting.
            total = (int) Float.parseFloat(mark.amount);
            cur = (int) Float.parseFloat(mark.amount_invest);

        } catch (Exception e) {

        }

        // All three status areas start hidden, and each branch below switches on only what it
        // needs. A recycled row therefore never shows two at once.
        itemHolder.mProgressCountLayout.setVisibility(View.GONE);
        itemHolder.mProgressLayout.setVisibility(View.GONE);
        itemHolder.mFinishTextView.setVisibility(View.GONE);

        // 根据状态，设置相应的view
        if (mark.nstatus.equals("2")) {

            // With no open date the status area stays hidden and the total amount is shown. The
            // click listener, the dividers and the text size set further down are still applied.
            if (mark.open_date == null) {
                itemHolder.mMoneyTitleTextView.setText(mContext.getResources().getString(R.string.fmoney_total_money));
                itemHolder.mMoneyTextView.setText(CommonUtils.formatThousands("" + total));
            }

            else if (UserNetRequests.getServerTime() < Long.parseLong(mark.open_date.time)) {
                // 等待开标中
                itemHolder.mProgressLayout.setVisibility(View.GONE);
                itemHolder.mProgressCountLayout.setVisibility(View.VISIBLE);
                itemHolder.mProgress.setProgress(0);
                // The remaining time is the open time minus the server time, and it is positive
                // here because of the check above. The listener is told on every such bind, so it
                // can be called once per waiting row per refresh.
                long open = Long.parseLong(mark.open_date.time) - UserNetRequests.getServerTime();

                itemHolder.mCountTextView.setText(CommonUtils.formatCountdownClock(open));
                if (mNeedCountTime != null) mNeedCountTime.shouldCount();
                itemHolder.mMoneyTitleTextView.setText(mContext.getResources().getString(R.string.fmoney_total_money));
                itemHolder.mMoneyTextView.setText(CommonUtils.formatThousands("" + total));

            } else {
                // 开标中
                itemHolder.mMoneyTitleTextView.setText(mContext.getResources().getString(R.string.fmoney_balance));
                // While funding is open the money field shows what is still to be raised; for
                // example, `total` 10000 and `cur` 2500 show 7500.
                itemHolder.mMoneyTextView.setText(CommonUtils.formatThousands("" + (total - cur)));
                itemHolder.mProgressLayout.setVisibility(View.VISIBLE);
                itemHolder.mProgressCountLayout.setVisibility(View.GONE);
                // The percent maps onto a 360 step wheel, so "50.00" gives 180. A tiny non-zero
                // share such as "0.10" gives 0.36, truncated to 0, and the next line lifts it to
                // 1. "0.00" is lifted to 1 too.
                int aProgress = (int)(Float.parseFloat(mark.amount_percent) * 360 / 100);
                if (aProgress < 1) aProgress =1;
                itemHolder.mProgress.setProgress(aProgress);

                // Only the exact string "0.00" shows "0%". Any other value is floored and, when
                // strictly between 0 and 1, raised to 1, so "0.50" shows "1%" and "12.99" shows
                // "12%".
                if (mark.amount_percent.equals("0.00")) {
                    itemHolder.mProgressTextView.setText("0%");
                } else {
                    int aAmountPercent = 0;
                    try{
                         aAmountPercent = (int) Math.floor(Double.parseDouble(mark.amount_percent)) ;
                    }catch(Exception e){

                    }
                    try{
                        if (Float.parseFloat(mark.amount_percent) > 0 && Float.parseFloat(mark.amount_percent) < 1){
                            aAmountPercent = 1;
                        }
                    }catch(Exception e){

                    }

                    itemHolder.mProgressTextView.setText(aAmountPercent + "%");
                }
                // 是否投过
                if (mark.is_invest != null && mark.is_invest.equals("1")) {
                    itemHolder.mProgressCountLayout.setVisibility(View.GONE);
                    itemHolder.mProgressLayout.setVisibility(View.GONE);

                    itemHolder.mFinishTextView.setVisibility(View.VISIBLE);
                    itemHolder.mFinishTextView.setText(R.string.fprogress_voted_str);
                    itemHolder.mFinishTextView.setTextColor(mContext.getResources().getColor(R.color.main_color));

                } else {
                    itemHolder.mProgressLayout.setVisibility(View.VISIBLE);
                    itemHolder.mProgressCountLayout.setVisibility(View.GONE);
                }
            }

        } else {
            // 其他状态
            itemHolder.mProgress.setProgress(0);
            // 设置状态文字 + 显示总金额
            itemHolder.mMoneyTitleTextView.setText(mContext.getResources().getString(R.string.fmoney_total_money));
            itemHolder.mMoneyTextView.setText(CommonUtils.formatThousands("" + total));
            itemHolder.mProgressLayout.setVisibility(View.GONE);
            itemHolder.mProgressCountLayout.setVisibility(View.GONE);

            itemHolder.mFinishTextView.setVisibility(View.VISIBLE);

            // Grey text is used for every non-open status, including the ones that get an empty
            // text.
            itemHolder.mFinishTextView.setTextColor(mContext.getResources().getColor(R.color.color_b4b4b4));
            // Statuses other than 3, 4 and 5 show an empty text, so nothing from a recycled view
            // remains.
            if (mark.nstatus.equals("3")) {
                itemHolder.mFinishTextView.setText(mContext.getString(R.string.fprogress_done_complete_str));
            } else if(mark.nstatus.equals("4")){
                itemHolder.mFinishTextView.setText(mContext.getString(R.string.fprogress_done_paying_str));
            } else if(mark.nstatus.equals("5")){
                itemHolder.mFinishTextView.setText(mContext.getString(R.string.fprogress_done_payed_str));
            } else {
                itemHolder.mFinishTextView.setText("");
            }
        }

        // The listener captures the bind-time position and reports it with a null parent and view
        // and an id of 0.
        if (mItemClickListener != null) {
            itemHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }

        // Only the first row shows the top divider and the blank spacer above it.
        if (position == 0) {
            itemHolder.mTopDevider.setVisibility(View.VISIBLE);
            itemHolder.mTopBlankView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mTopDevider.setVisibility(View.GONE);
            itemHolder.mTopBlankView.setVisibility(View.GONE);
        }

        // The last row's bottom divider runs the full width; every other row's divider is inset
        // 10dp from the left. The margin is set in both cases because a recycled holder may carry
        // the other value.
        if (position == (mDatas.size() - 1)) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)itemHolder.mBottomDevider.getLayoutParams();
            param.setMargins(0, 0, 0, 0);
            itemHolder.mBottomDevider.setLayoutParams(param);
        } else {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)itemHolder.mBottomDevider.getLayoutParams();
            param.setMargins(AppUtil.dip2px(mContext, 10), 0, 0, 0);
            itemHolder.mBottomDevider.setLayoutParams(param);
        }

        // 不同分辨率设置不同的字体大小
        int width = AppUtil.getWidth(mContext);
        // Rate text size steps with screen width: for example, 720 px gets 26 and 479 px gets 18.
        if (width >= 1080) {
            itemHolder.mShouyiTextView.setTextSize(30.0f);
        } else if (width >= 720) {
            itemHolder.mShouyiTextView.setTextSize(26.0f);
        } else if (width >= 480) {
            itemHolder.mShouyiTextView.setTextSize(22.0f);
        }else{
            itemHolder.mShouyiTextView.setTextSize(18.0f);
        }
    }

    /**
     * Loads the label's `image1` from the CDN path via the shared `ImageLoader`. On click, a popup
     * opens with `image2` from the same CDN path and the label's `url_mobile` link.
     */
    private void showBorrowTypeImg(ImageView imageView, final MarkTypeModel markTypeModel) {
        ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + markTypeModel.image1, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBorrowTypeWindow(v, UserSession.getCdnPath(mContext) + markTypeModel.image2, markTypeModel.url_mobile);
            }
        });
    }

    private void showBorrowTypeWindow(View v, String url, String infoUrl){
        new ActivityBrrowPopWindow(mContext, v, url, infoUrl).show();
    }

    /**
     * Replaces any earlier click listener on the slot, so a recycled slot that showed a label now
     * opens the transfer id popup.
     */
    private void showBTransferIdWindow(ImageView imageView, final String aBTransferId){
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActivityBrrowPopWindow(mContext, v, aBTransferId).show();
            }
        });
    }

    /**
     * List item layout id.
     */
    @Override
    protected int getResourceId() {
        return R.layout.financing_item_layout;
    }


    /**
     * The host implements this to learn that at least one row is counting down; `shouldCount` is
     * called on each bind of such a row.
     */
    public interface NeedCountTime {
        void shouldCount();
    }
}

/*
 * Renders recommended loan Marks in a RecyclerView row by row, using the hooks of
 * BaseRecyclerAdapter. Each row shows the caption, total rate, days and an amount. It also shows
 * one of three state blocks, chosen by nstatus and by comparing UserNetRequests.getServerTime with
 * open_date: a countdown before opening, a progress wheel while open, or a finish label. Rows
 * showing a countdown call the optional NeedCountTime listener, so the host can arrange later
 * refreshes. A row's selected look comes from mark.isSelected, and the rate text size depends on
 * screen width.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.Mark;
import com.dorsadex.jjs.model.RegistList;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.popupwindow.ActivityBrrowPopWindow;
import com.standard.kit.apk.AppUtil;
import com.todddavies.components.progressbar.ProgressWheel;

import java.util.ArrayList;

public class RecommandFinacingAdapter extends BaseRecyclerAdapter<Mark> {
    public RegistList mRegistList;
    /**
     * Optional callback; while it is null, countdown rows notify no one.
     */
    private NeedCountTime mNeedCountTime;

    /**
     * Called from the bind of every row that shows a countdown, so one pass over the list can fire
     * it several times; the adapter never re-binds by itself.
     */
    public interface NeedCountTime{
        public void shouldCount();
    }

    public void setmNeedCountTime(NeedCountTime needCountTime) {
        this.mNeedCountTime = needCountTime;
    }

    public RecommandFinacingAdapter(Context context, ArrayList<Mark> datas, RegistList registList) {
        super(context, datas);
        this.mRegistList = registList;
    }

    @Override
    protected int getResourceId() {
        return R.layout.recommand_financing_item_layout;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        Mark mark = mDatas.get(position);

        itemHolder.mNameTextView.setText(mark.caption);
        itemHolder.mShouyiTextView.setText(CommonUtils.formatFloatTwoDecimals(mark.getTotalApr()));
        itemHolder.mQixianTextView.setText(mark.days_borrow);

        // Both amounts are parsed as floats and truncated, e.g. "1234.56" gives 1234. Any parse
        // failure, including a null string, is swallowed. If amount parses but amount_invest
        // fails, mMoneyInt keeps its value and the invested amount stays 0.
        int mMoneyInt = 0;
        int hadJoinedMoneyLong = 0;
        try {
            mMoneyInt = (int)Float.parseFloat(mark.amount);
            hadJoinedMoneyLong = (int)Float.parseFloat(mark.amount_invest);
        }catch (Exception e){

        }

        // All three state blocks are hidden first, so a recycled holder starts from a known state
        // and each branch below turns on only what it needs.
        itemHolder.mProgressCountLayout.setVisibility(View.GONE);
        itemHolder.mProgressLayout.setVisibility(View.GONE);
        itemHolder.mFinishTextView.setVisibility(View.GONE);

        // Only status "2" takes the time-based branches; every other status, including unknown
        // ones, falls to the finished branch.
        if (mark.nstatus.equals("2")) {//开始进行投标
            if (mark.open_date == null){
                // Without an opening time all state blocks stay hidden.
            } else if (UserNetRequests.getServerTime() < (Long.parseLong(mark.open_date.time))) {//还没到开标时间
                itemHolder.mProgressLayout.setVisibility(View.GONE);
                itemHolder.mProgressCountLayout.setVisibility(View.VISIBLE);
                itemHolder.mProgress.setProgress(0);//还没开始投标的进度条不应该走
                // Always positive here, since this branch requires the server time to be below the
                // opening time; e.g. opening 100000 and now 40000 leave 60000 for
                // formatCountdownClock.
                long mCountLong = (Long.parseLong(mark.open_date.time)) - UserNetRequests.getServerTime();
                itemHolder.mCountTextView.setText(CommonUtils.formatCountdownClock(mCountLong));
                // Fires once for each countdown row on every bind, not once per list.
                if (mNeedCountTime != null){
                    mNeedCountTime.shouldCount();
                }

                //还没开始投标，显示总金额
                itemHolder.mMoneyTitleTextView.setText(mContext.getResources().getString(R.string.fmoney_total_money));
                itemHolder.mMoneyTextView.setText(CommonUtils.formatThousands("" + mMoneyInt));//总金额
            } else {//已到开标时间
                itemHolder.mMoneyTitleTextView.setText(mContext.getResources().getString(R.string.fmoney_balance));//剩余额度
                // Remaining amount is total minus invested, e.g. amount "50000.00" and
                // amount_invest "12000.00" show 38000.
                itemHolder.mMoneyTextView.setText(CommonUtils.formatThousands("" + (mMoneyInt - hadJoinedMoneyLong)));

                itemHolder.mProgressLayout.setVisibility(View.VISIBLE);
                itemHolder.mProgressCountLayout.setVisibility(View.GONE);

                // Converts the percent to wheel degrees, e.g. 25.5 * 360 / 100 = 91.8, truncated
                // to 91. A result of 0 is raised to 1, so an open loan always shows a sliver.
                // Unlike the amount parses, this parse is not guarded, so a null or non-numeric
                // amount_percent throws out of the bind.
                int theProgressDegree = (int) (Float.parseFloat(mark.amount_percent) * 360 / 100);
                if (theProgressDegree < 1) {
                    theProgressDegree = 1;
                }
                itemHolder.mProgress.setProgress(theProgressDegree);
                // Only the exact string "0.00" shows "0%" directly. Other values are floored, e.g.
                // "37.8" shows 37%, while values strictly between 0 and 1 show 1%, e.g. "0.4". A
                // value that fails to parse shows 0%.
                if (mark.amount_percent.equals("0.00")) {
                    itemHolder.mProgressTextView.setText("0%");
                } else {
                    int percentNumber1 = 0;
                    try {
                        percentNumber1 = (int)Math.floor(Double.parseDouble(mark.amount_percent));
                    }catch (Exception e){}
                    try {
                        if (Float.parseFloat(mark.amount_percent) > 0 && Float.parseFloat(mark.amount_percent) < 1) {
                            percentNumber1 = 1;
                        }
                    }catch(Exception e){}
                    itemHolder.mProgressTextView.setText(percentNumber1 + "%");
                }

                // A mark with is_invest "1" swaps the progress block for a label in the main
                // colour; a null or other value leaves the progress block visible.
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
        } else {//结束
            // Finished loans show the full amount and a grey label. Statuses 3, 4 and 5 choose the
            // label text, and any other status shows an empty text.
            itemHolder.mProgress.setProgress(0);
            itemHolder.mMoneyTitleTextView.setText(mContext.getResources().getString(R.string.fmoney_total_money));
            itemHolder.mMoneyTextView.setText(CommonUtils.formatThousands("" + mMoneyInt));//总金额

            itemHolder.mProgressLayout.setVisibility(View.GONE);
            itemHolder.mProgressCountLayout.setVisibility(View.GONE);
            itemHolder.mFinishTextView.setVisibility(View.VISIBLE);
            // The grey colour is set on every finished row because a recycled view may still carry
            // the main colour from an open row.
            itemHolder.mFinishTextView.setTextColor(mContext.getResources().getColor(R.color.color_b4b4b4));
            if (mark.nstatus.equals("3")) {
                itemHolder.mFinishTextView.setText(mContext.getString(R.string.fprogress_done_complete_str));
            } else if (mark.nstatus.equals("4")) {
                itemHolder.mFinishTextView.setText(mContext.getString(R.string.fprogress_done_paying_str));
            } else if (mark.nstatus.equals("5")) {
                itemHolder.mFinishTextView.setText(mContext.getString(R.string.fprogress_done_payed_str));
            } else {
                itemHolder.mFinishTextView.setText("");
            }
        }

        // Listener is wired only if present at bind time and reports the position captured now,
        // with null views and an id of 0.
        if (mItemClickListener != null) {
            itemHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }

        // Rate text size follows the screen width in pixels: 1080 or more gives 30, 720 to 1079
        // gives 26, 480 to 719 gives 22, and below 480 gives 18; e.g. 800 gives 26.
        // TextView.setTextSize(float) reads the value in sp.
        final int widthPixels = AppUtil.getWidth(mContext);
        if (widthPixels >= 1080) {
            itemHolder.mShouyiTextView.setTextSize(30);
        } else if (widthPixels >= 720) {
            itemHolder.mShouyiTextView.setTextSize(26);
        } else if (widthPixels >= 480) {
            itemHolder.mShouyiTextView.setTextSize(22);
        } else {
            itemHolder.mShouyiTextView.setTextSize(18);
        }

        // A selected row shows its highlight layout and hides the bottom divider; both views are
        // set either way because holders are reused.
        if (mark.isSelected()){
            itemHolder.mSelectedLayout.setVisibility(View.VISIBLE);
            itemHolder.mBottomDevider.setVisibility(View.GONE);
        }else {
            itemHolder.mSelectedLayout.setVisibility(View.GONE);
            itemHolder.mBottomDevider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes a new ActivityBrrowPopWindow on every call, anchored to the given view with the type
     * and logo, and shows it at once.
     */
    private void showBorrowTypeWindow(View view, final String type, String mLogo) {
        ActivityBrrowPopWindow mActivityBrrowPopWindow = new ActivityBrrowPopWindow(mContext,
                view, type, mLogo);
        mActivityBrrowPopWindow.show();
    }

    /**
     * Resolves the row views once when the holder is created; mView is the row root that receives
     * whole-row clicks.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView mBottomDevider;
        public TextView mNameTextView;

        public TextView mShouyiTextView;
        public TextView mQixianTextView;
        public TextView mMoneyTextView;
        public TextView mMoneyTitleTextView;
        public ProgressWheel mProgress;
        public RelativeLayout mProgressCountLayout;
        public RelativeLayout mSelectedLayout;
        public TextView mCountTextView;
        public RelativeLayout mProgressLayout;
        public TextView mProgressTextView;
        public TextView mFinishTextView;

        public Context mContext;
        public View mView;

        public ItemViewHolder(View mView, Context mContext) {
            super(mView);
            this.mContext = mContext;
            this.mView = mView;

            mBottomDevider = (ImageView) mView.findViewById(R.id.line_imgview);

            mShouyiTextView = (TextView) mView.findViewById(R.id.fshouyi_text);
            mQixianTextView = (TextView) mView.findViewById(R.id.fqixian_text);
            mMoneyTextView = (TextView) mView.findViewById(R.id.fmoney_text);
            mMoneyTitleTextView = (TextView) mView.findViewById(R.id.money_cnt_title);
            mProgress = (ProgressWheel) mView.findViewById(R.id.progress_spinner);
            mProgressCountLayout = (RelativeLayout) mView.findViewById(R.id.fpregress_count_layout);


            mSelectedLayout = (RelativeLayout) mView.findViewById(R.id.selected_layout);

            mCountTextView = (TextView) mView.findViewById(R.id.fcount_text);

            mProgressLayout = (RelativeLayout) mView.findViewById(R.id.fpregress_progress_layout);

            mProgressTextView = (TextView) mView.findViewById(R.id.fprogress_text);

            mFinishTextView = (TextView) mView.findViewById(R.id.ffinish_text);

            mNameTextView = (TextView) mView.findViewById(R.id.borrow_name);
        }
    }
}

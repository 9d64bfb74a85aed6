/*
 * Renders one RecyclerView row for each Mark in a personal list, using the hooks of
 * BaseRecyclerAdapter. getResourceId names the row layout, and onCreateItemHolderViewHolder wraps
 * the inflated view in an ItemViewHolder that looks up its child views once.
 * onBindContentViewHolder then fills those views from mDatas for each position. The state string
 * given at construction decides whether the term column shows paid/total progress or a fixed text.
 * Two icons in each row start activities keyed by the mark's invest_id: one opens a contract web
 * page and the other opens the pay-back detail screen.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.PayBackDetailAct;
import com.dorsadex.jjs.activities.SimpleOutlinkActivity;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.Mark;
import com.dorsadex.jjs.model.MarkList;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.format.DateTimeUtil;

import java.util.ArrayList;

public class PersonalAdapterType2 extends BaseRecyclerAdapter<Mark> {
    public MarkList mMarkList;
    /**
     * Compared with "2" on every bind, so it must not be null; any other value, including "2" with
     * spaces around it, takes the fixed-text branch.
     */
    String mState;

    public PersonalAdapterType2(Context context, ArrayList<Mark> datas, MarkList markList, String state) {
        super(context, datas);
        mState = state;
        this.mMarkList = markList;
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_personal_type2;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // The mark is final so the anonymous click listeners below can capture it; each bind makes
        // new listeners, which replace the ones a recycled holder got from an earlier position.
        final Mark mark = mDatas.get(position);

        itemHolder.mNameTextView.setText(mark.caption);
        itemHolder.mMoneyTextView.setText(CommonUtils.formatThousands(mark.amount));
        itemHolder.mQixianTextView.setText(mark.days_borrow);
        // In state "2" the column reads as paid over total, e.g. term_paid "3" and term_total "12"
        // give "3/12"; every other state shows one fixed text whatever the term values are.
        if (mState.equals("2")) {
            itemHolder.mNowQiShuTextView.setText(mark.term_paid + "/" + mark.term_total);
        } else {
            itemHolder.mNowQiShuTextView.setText("已完结");
        }
        // create_time must not be null, because its time field is read directly and passed to
        // DateTimeUtil.
        itemHolder.mCreateTime.setText(DateTimeUtil.getFormatCurrentTime(mark.create_time.time,"yyyy.MM.dd"));

        itemHolder.mSeePact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardToHetong(mark);
            }
        });

        itemHolder.mSeeDetailImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardToSeeDetail(mark);
            }
        });

        // Either branch hides the top divider, so no row shows it.
        if (position == 0) {
            itemHolder.mTopDevider.setVisibility(View.GONE);
        } else {
            itemHolder.mTopDevider.setVisibility(View.GONE);
        }

        // Only the last row gets a zero left margin, so its bottom divider runs the full width;
        // the others are inset by 10dp converted to pixels. With 5 items, only position 4 takes
        // the first branch. Both branches write the margin because a holder's params can carry the
        // margin from an earlier bind.
        if (position == (mDatas.size() - 1)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.mBottomDevider.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            itemHolder.mBottomDevider.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.mBottomDevider.getLayoutParams();
            params.setMargins(AppUtil.dip2px(mContext, 10), 0, 0, 0);
            itemHolder.mBottomDevider.setLayoutParams(params);
        }

        // The row click is wired only if a listener exists at bind time; it passes null parent and
        // view, the position captured at this bind, and an id of 0.
        if (mItemClickListener != null) {
            itemHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }
    }

    /**
     * Builds the contract page address by appending "investId=" and the id straight onto
     * ApiUrls.memberContractUrl, with no separator added. SimpleOutlinkActivity then gets that
     * address as "openUrl" and a fixed title as "title".
     */
    private void forwardToHetong(Mark mark) {
        //查看合同
        String url = ApiUrls.memberContractUrl + "investId=" + mark.invest_id;

        Intent intent = new Intent(mContext, SimpleOutlinkActivity.class);
        intent.putExtra("openUrl", url);
        intent.putExtra("title", "合同详情");
        mContext.startActivity(intent);
    }

    /**
     * Only the investId extra is passed, so the detail screen has to load everything else itself
     * from that id.
     */
    private void forwardToSeeDetail(Mark mark) {
        Intent intent = new Intent(mContext, PayBackDetailAct.class);
        intent.putExtra("investId", mark.invest_id);
        mContext.startActivity(intent);
    }

    /**
     * Resolves every row view once when the holder is created, so a bind only writes into these
     * public fields. mView is the row root that the adapter uses for whole-row clicks.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView mTopDevider;
        public ImageView mBottomDevider;

        public TextView mNameTextView;

        public TextView mMoneyTextView;
        public TextView mQixianTextView;
        public TextView mNowQiShuTextView;
        public TextView mCreateTime;
        public ImageView mSeeDetailImg;
        public ImageView mSeePact;

        public Context mContext;
        public View mView;

        public ItemViewHolder(View mView, Context mContext) {
            super(mView);
            this.mContext = mContext;
            this.mView = mView;

            mTopDevider = (ImageView) mView.findViewById(R.id.top_line_imgview);
            mBottomDevider = (ImageView) mView.findViewById(R.id.bottom_line_imgview);

            mNameTextView = (TextView) mView.findViewById(R.id.borrow_name);

            mMoneyTextView = (TextView) mView.findViewById(R.id.fshouyi_text);
            mQixianTextView = (TextView) mView.findViewById(R.id.fqixian_text);
            mNowQiShuTextView = (TextView) mView.findViewById(R.id.term_count);

            mSeeDetailImg = (ImageView) mView.findViewById(R.id.see_payback_detail);
            mSeePact = (ImageView) mView.findViewById(R.id.see_hetong);
            mCreateTime = (TextView) mView.findViewById(R.id.create_time_text);
        }
    }
}

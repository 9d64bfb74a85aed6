/*
 * Shows a list of InvestRecord entries as rows of cr_item_markinvest_layout on top of the base
 * recycler adapter. The base class supplies the context, data list and item click listener. This
 * class builds an ItemViewHolder over each inflated row, and onBindContentViewHolder then copies
 * the record's name, formatted time and formatted amount into it. The row's bottom divider runs
 * the full width on the last row and is indented on every other row.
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
import com.dorsadex.jjs.model.changeReal.InvestRecord;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

public class CRMarkInvestListAdapter extends BaseRecyclerAdapter<InvestRecord> {

    public CRMarkInvestListAdapter(Context context, ArrayList<InvestRecord> data) {
        super(context, data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        // mContext comes from the base class and is stored on the holder next to the looked-up
        // views.
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        ItemViewHolder holder = (ItemViewHolder) baseHolder;
        final InvestRecord data = mDatas.get(position);

        holder.mNameTextView.setText(data.invest_name);
        // invest_time is dereferenced here, so each record needs a non-null invest_time for the
        // row to bind.
        holder.mTimeTextView.setText(CommonUtils.formatTimestamp(data.invest_time.time));
        // The amount is first filled into the rmb_cnt string resource, and the resulting whole
        // string is then given thousands grouping.
        holder.mMoneyTextView.setText(CommonUtils.formatThousands(mContext.getString(R.string.rmb_cnt, data.invest_amount)));

        // A listener is attached only if one is set when the row binds. Only the position is
        // meaningful, since the parent and view are passed as null and the id as 0.
        if (mItemClickListener != null) {
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }

        // Recycled rows keep their old layout params, so both branches set the margin. The last
        // row's divider starts at 0, and the others start 10dp in, converted to pixels by
        // AppUtil.dip2px.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.mBottomDevider.getLayoutParams();
        if (position == mDatas.size() - 1){
            lp.setMargins(0, 0, 0, 0);
        }else {
            lp.setMargins(AppUtil.dip2px(mContext, 10f), 0, 0, 0);
        }
        holder.mBottomDevider.setLayoutParams(lp);
    }

    @Override
    protected int getResourceId() {
        return R.layout.cr_item_markinvest_layout;
    }


    /**
     * Looks up the row's views once per inflated layout, so binding does not repeat findViewById.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public Context mContext;
        public View mView;

        public RelativeLayout mFirstSectionLayout;
        public TextView mNameTextView;
        public TextView mTimeTextView;
        public TextView mMoneyTextView;
        public ImageView mBottomDevider;

        public ItemViewHolder(View view, Context context) {
            super(view);
            mContext = context;
            mView = view;
            mFirstSectionLayout = (RelativeLayout) view.findViewById(R.id.content_layout);

            mNameTextView = (TextView) view.findViewById(R.id.tv_name);
            mTimeTextView = (TextView) view.findViewById(R.id.tv_time);
            mMoneyTextView = (TextView) view.findViewById(R.id.tv_money);
            mBottomDevider = (ImageView) view.findViewById(R.id.line_imgview);
        }
    }
}

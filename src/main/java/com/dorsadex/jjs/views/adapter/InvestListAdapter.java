/*
 * Binds Invest records into rows that show caption, creation date, amount and a status label, with
 * icons for the contract and the repayment detail. Most behavior depends on string codes. nstatus
 * picks the label and icons, and when it is "2", taps on both icons are ignored. invest_type,
 * is_transfer_invest and is_investauto each show or hide an extra badge. mDatas, mContext and
 * mItemClickListener come from BaseRecyclerAdapter, and this class supplies the layout id, the
 * holder and the binding.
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
import com.dorsadex.jjs.activities.ContractListActivity;
import com.dorsadex.jjs.activities.PayBackDetailAct;
import com.dorsadex.jjs.activities.SimpleOutlinkActivity;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.model.Invest;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.popupwindow.ChangeRealPopWindow;
import com.dorsadex.jjs.views.popupwindow.ProductKindPopWindow;
import com.standard.kit.format.DateTimeUtil;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

public class InvestListAdapter extends BaseRecyclerAdapter<Invest> {

    OnChangeRealIconClick mOnChangeRealIconClick;

    public InvestListAdapter(Context context, ArrayList<Invest> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_investlist_layout;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final Invest invest = mDatas.get(position);
        itemHolder.mTitleTextView.setText(invest.caption);
        // The creation timestamp is formatted with the yyyy.MM.dd pattern.
        itemHolder.mTimeTextView.setText(DateTimeUtil.getFormatCurrentTime(invest.create_time.time, "yyyy.MM.dd"));

        // An empty type or "0" hides the badge. "1" shows it and opens a ProductKindPopWindow
        // anchored to it when tapped. Any other value leaves the badge's visibility as the
        // recycled holder had it.
        if (TextUtil.isEmpty(invest.invest_type) || invest.invest_type.equals("0")) {
            itemHolder.mInvestType.setVisibility(View.GONE);
        } else if (invest.invest_type.equals("1")) {
            itemHolder.mInvestType.setVisibility(View.VISIBLE);
            itemHolder.mInvestType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ProductKindPopWindow(mContext, itemHolder.mInvestType, "7").show();
                }
            });
        }

        // "2" means investing and "3" under review, and both use the gray contract and detail
        // icons. "4" means repaying, and every other code is shown as repayment complete, with the
        // active icons.
        if (invest.nstatus.equals("2")) {
            itemHolder.mStatusTextView.setText("投资中");
            itemHolder.mHetongImg.setBackgroundResource(R.drawable.cannot_see_seal);
            itemHolder.mSeeDetailImg.setBackgroundResource(R.drawable.can_notsee_payback);
        } else if (invest.nstatus.equals("3")) {
            itemHolder.mStatusTextView.setText("审核中");
            itemHolder.mHetongImg.setBackgroundResource(R.drawable.cannot_see_seal);
            itemHolder.mSeeDetailImg.setBackgroundResource(R.drawable.can_notsee_payback);
        } else if (invest.nstatus.equals("4")) {
            itemHolder.mStatusTextView.setText("还款中");
            itemHolder.mHetongImg.setBackgroundResource(R.drawable.seal);
            itemHolder.mSeeDetailImg.setBackgroundResource(R.drawable.bg_see_payback);
        } else {
            itemHolder.mStatusTextView.setText("还款完成");
            itemHolder.mHetongImg.setBackgroundResource(R.drawable.seal);
            itemHolder.mSeeDetailImg.setBackgroundResource(R.drawable.bg_see_payback);
        }
        itemHolder.mHetongImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status "2" blocks the tap. Status "3" shows the same gray icons, but its
                // taps still go through.
                if (!invest.nstatus.equals("2")) {
                    forwardToHetong(invest);
                }

            }
        });
        // Transferred investments show invest_price and the change badge. Others show amount and
        // make the badge INVISIBLE, which keeps its space in the layout.
        if ("1".equals(invest.is_transfer_invest)) {
            itemHolder.mCountTextView.setText(invest.invest_price);
            itemHolder.mSeeChangeRealInfo.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mCountTextView.setText(invest.amount);
            itemHolder.mSeeChangeRealInfo.setVisibility(View.INVISIBLE);
        }
        itemHolder.mSeeDetailImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!invest.nstatus.equals("2")) {
                    forwardToSeeDetail(invest);
                }

            }
        });

        itemHolder.mSeeChangeRealInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the badge and given invest_amount.
                new ChangeRealPopWindow(mContext, itemHolder.mSeeChangeRealInfo, invest.invest_amount).showPopupWindow();
                if (mOnChangeRealIconClick != null) {
                }

            }
        });
        if (!TextUtil.isEmpty(invest.is_investauto) && invest.is_investauto.equals("1")) {
            itemHolder.mAutoBidImg.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mAutoBidImg.setVisibility(View.GONE);
        }

        // The row listener is attached only when a listener is set. It reports the position
        // captured at bind, with a null view and an id of 0.
        if (mItemClickListener != null) {
            itemHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }
    }

    private void forwardToHetong(Invest invest) {
        // A td_id of exactly "0" opens the contract in SimpleOutlinkActivity, at a URL made from
        // the ApiUrls base plus contract_path. An empty or any other td_id opens
        // ContractListActivity with that td_id.
        if ((!TextUtil.isEmpty(invest.td_id) && invest.td_id.equals("0"))) {
            String downLoadUrl = ApiUrls.memberMmemberContractUrl + invest.contract_path;
            Intent it = new Intent(mContext, SimpleOutlinkActivity.class);
            it.putExtra("openUrl", downLoadUrl);
            it.putExtra("title", "合同详情");
            mContext.startActivity(it);
        } else {
            Intent it = new Intent(mContext, ContractListActivity.class);
            it.putExtra("td_id", invest.td_id);
            mContext.startActivity(it);
        }
    }

    /**
     * Opens the repayment detail screen, passing invest_id as "investId".
     */
    private void forwardToSeeDetail(Invest invest) {
        Intent it = new Intent(mContext, PayBackDetailAct.class);
        it.putExtra("investId", invest.invest_id);
        mContext.startActivity(it);
    }


    /**
     * Caches every view the bind writes to, looked up once from the inflated item layout.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mAutoBidImg;
        public View mView;
        public TextView mTitleTextView;
        public TextView mTimeTextView;
        public TextView mStatusTextView;
        public TextView mCountTextView;
        public Context mContext;
        public RelativeLayout mInvestType;
        public ImageView mHetongImg;
        public ImageView mSeeDetailImg;

        public RelativeLayout mSeeChangeRealInfo;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mView = itemView;
            mTitleTextView = (TextView) itemView.findViewById(R.id.tv_name);
            mTimeTextView = (TextView) itemView.findViewById(R.id.tv_time);
            mCountTextView = (TextView) itemView.findViewById(R.id.tv_count);
            mStatusTextView = (TextView) itemView.findViewById(R.id.tv_status);
            mHetongImg = (ImageView) itemView.findViewById(R.id.iv_ht);
            mAutoBidImg = (RelativeLayout) itemView.findViewById(R.id.item_invest_list_automatic_bid_image);
            mSeeDetailImg = (ImageView) itemView.findViewById(R.id.iv_seedetail);
            mInvestType = (RelativeLayout) itemView.findViewById(R.id.rlv_investtype);
            mSeeChangeRealInfo = (RelativeLayout) itemView.findViewById(R.id.change_real_layout);
        }
    }

    public void setmOnChangeRealIconClick(OnChangeRealIconClick onChangeRealIconClick){
        mOnChangeRealIconClick = onChangeRealIconClick;
    }

    /**
     * Callback type stored by setmOnChangeRealIconClick; it takes a row position.
     */
    public interface OnChangeRealIconClick{
        void onClickAtPosition(int position);
    }

}

/*
 * Lists AutoBidJXQEntity coupons in numbered rows with an editable amount field. The amount a user
 * types is written back into the entity when the field loses focus. getEditData returns the same
 * list so callers can read the edits. A row click reports only its position to the base adapter's
 * item listener. The constructor also keeps a second list passed in as mSelectList.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.AutoBidJXQEntity;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

public class AutoBidJXQListAdapter extends BaseRecyclerAdapter<AutoBidJXQEntity> {

    /**
     * The second list is stored as mSelectList; binding reads only mDatas.
     */
    public AutoBidJXQListAdapter(Context context, ArrayList<AutoBidJXQEntity> datas, ArrayList<AutoBidJXQEntity> selectList) {
        super(context, datas);
        mSelectList = selectList;
    }

    /**
     * This initial empty list is replaced by the constructor argument, since field initializers
     * run before the constructor body.
     */
    ArrayList<AutoBidJXQEntity> mSelectList = new ArrayList<AutoBidJXQEntity>();
    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder aItemViewHolder = (ItemViewHolder)holder;
        final AutoBidJXQEntity model = mDatas.get(position);
        int sum = 0;
        // The amount is parsed as a float and truncated, e.g. "2000.9" gives 2000. Null or
        // non-numeric text throws, which is caught and leaves sum at 0.
        try {
            sum = (int)Float.parseFloat(model.invest_amount);
        } catch (Exception e) {
            sum = 0;
            e.printStackTrace();
        }

        // Rows are numbered from 1, e.g. position 0 shows "1.".
        aItemViewHolder.mNumView.setText((position + 1) + ".");

        String sumStr = model.reward_rate + "%加息券";
        SpannableStringBuilder builder = new SpannableStringBuilder(sumStr);
        // The colour span covers the rate plus its percent sign, e.g. a rate of "1.5" colours
        // characters 0 to 4, "1.5%", and leaves the label that follows uncoloured.
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color)), 0,model.reward_rate.length() + "%".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        aItemViewHolder.mJXQSumView.setText(builder);
        // The image layout is shown only when is_overTime is exactly "1"; null or empty hides it.
        if (!TextUtil.isEmpty(model.is_overTime) && model.is_overTime.equals("1")) {
            aItemViewHolder.mImageLayout.setVisibility(View.VISIBLE);
        } else {
            aItemViewHolder.mImageLayout.setVisibility(View.GONE);
        }
        aItemViewHolder.mSumEdit.setHint("输入起用金额");
        // A recycled holder may still show the previous row's text, so the field is cleared before
        // the new amount is applied.
        if (!TextUtil.isEmpty(aItemViewHolder.mSumEdit.getText().toString())) {
            aItemViewHolder.mSumEdit.setText("");
        }
        // A zero, negative or unparseable amount leaves the field empty so the hint shows;
        // otherwise CommonUtils.getIntegerPart supplies the displayed text.
        if (sum > 0) {
            aItemViewHolder.mSumEdit.setText(CommonUtils.getIntegerPart(mDatas.get(position).invest_amount));
        }
        // store the edited amount once the field loses focus
        aItemViewHolder.mSumEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Writing into mDatas at this position is what getEditData later returns. Each
                    // bind replaces the listener, so a recycled field writes to its current row.
                    mDatas.get(position).invest_amount = aItemViewHolder.mSumEdit.getText().toString();
                }
            }
        });
        // The listener is attached only if one was set before binding; parent, view and id are
        // passed as null, null and 0, so only position carries meaning.
        if (mItemClickListener != null) {
            aItemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }
    }

    /**
     * Returns the live backing list, including amounts saved by the focus listener, not a copy.
     */
    public ArrayList<AutoBidJXQEntity> getEditData() {
        return mDatas;
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_automatic_bid_jxq_list_view;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mNumView;
        TextView mJXQSumView;
        RelativeLayout mImageLayout;
        EditText mSumEdit;
        public Context mContext;
        public View mView;
        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mView = itemView;
            mNumView = (TextView)itemView.findViewById(R.id.jxq_list_num_text);
            mJXQSumView = (TextView)itemView.findViewById(R.id.jxq_list_sum_text);
            mImageLayout = (RelativeLayout)itemView.findViewById(R.id.jxq_list_image_layout);
            mSumEdit = (EditText)itemView.findViewById(R.id.jxq_list_invest_sum_left);
        }
    }
}

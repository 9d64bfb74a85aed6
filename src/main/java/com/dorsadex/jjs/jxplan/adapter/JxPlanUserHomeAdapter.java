/*
 * Shows a user's plan entries as RecyclerView rows, each with a caption, an amount whose number is
 * coloured, and two date or link lines. onCreateItemHolderViewHolder caches a row's views in an
 * ItemViewHolder, and onBindContentViewHolder fills them from mDatas at the bound position. mType,
 * fixed in the constructor, decides the layout of both lower lines for every row.
 */
package com.dorsadex.jjs.jxplan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.jxplan.entity.JxPlanUserHome;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.format.DateTimeUtil;

import java.util.ArrayList;

public class JxPlanUserHomeAdapter extends BaseRecyclerAdapter<JxPlanUserHome> {
    /**
     * A value of 1 shows the investment date and the interest start date. Any other value shows
     * the interest start date and a view-details link with an arrow.
     */
    int mType;

    public JxPlanUserHomeAdapter(Context context, ArrayList<JxPlanUserHome> ds, int type) {
        super(context, ds);
        mType = type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View rootView) {
        return new ItemViewHolder(rootView, mContext);
    }

    @Override
    protected int getResourceId() {
        return R.layout.jx_plan_item_user_home_view;
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        JxPlanUserHome mJxPlanHomeEntity = mDatas.get(position);
        itemViewHolder.mTitleTv.setText(mJxPlanHomeEntity.caption);
        // The span runs from 0 to length minus 1, so it colours the number and the space but not
        // the final 元. For "1234.50 元" (length 9) it covers "1234.50 ".
        String s = CommonUtils.formatFloatTwoDecimals(mJxPlanHomeEntity.amount) + " 元";
        SpannableString ss = new SpannableString(s);
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fd5f53)), 0, s.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemViewHolder.mAmountTv.setText(ss);
        if (mType == 1) {
            // Both dates are formatted as yyyy-MM-dd from the entry's time objects. A null
            // createTime or workTime throws here.
            itemViewHolder.mTimeTv.setText("投资时间" + DateTimeUtil.getFormatCurrentTime(mJxPlanHomeEntity.createTime.time, "yyyy-MM-dd"));
            itemViewHolder.mDetailTv.setText("起息日期" + DateTimeUtil.getFormatCurrentTime(mJxPlanHomeEntity.workTime.time, "yyyy-MM-dd"));
        } else {
            itemViewHolder.mTimeTv.setText("起息日期" + DateTimeUtil.getFormatCurrentTime(mJxPlanHomeEntity.workTime.time, "yyyy-MM-dd"));
            // The arrow goes on the right of the link text, with a 4 dp gap converted to pixels.
            // mType is the same for every row of one adapter, so a recycled row never switches
            // branches and the arrow never has to be cleared.
            itemViewHolder.mDetailTv.setText("查看详情");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.bbs_icon_arrow_normal);
            itemViewHolder.mDetailTv.setCompoundDrawablesWithIntrinsicBounds(null,null, drawable,null);
            itemViewHolder.mDetailTv.setCompoundDrawablePadding(DensityUtil2.dip2px(mContext, 4));
        }

        // The listener is attached only if an item listener exists at bind time. It reports the
        // bound position with null parent and view and an id of 0.
        if (mItemClickListener != null) {
            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(null,null,position,0);

                }
            });
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public Context mContext;
        TextView mTitleTv;
        TextView mTimeTv;
        TextView mAmountTv;
        TextView mDetailTv;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mView = itemView;
            mTitleTv = itemView.findViewById(R.id.jx_plan_item_user_home_name);
            mTimeTv = itemView.findViewById(R.id.jx_plan_item_user_home_time);
            mAmountTv = itemView.findViewById(R.id.jx_plan_item_user_home_sum);
            mDetailTv = itemView.findViewById(R.id.jx_plan_item_user_home_look_detail);

        }
    }
}

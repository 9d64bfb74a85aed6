/*
 * Shows a RecyclerView list of AddInterest items, each with its reward rate, expiry time and a
 * check mark when selected. Rows are created and bound through BaseRecyclerAdapter's hooks. A row
 * tap is only forwarded to the item click listener with its position. The adapter never changes
 * selected itself, so the mark moves only when the data's selected values change and the list is
 * rebound.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.AddInterest;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;

import java.util.ArrayList;

public class JJQSelectedAdapter extends BaseRecyclerAdapter<AddInterest> {

	public JJQSelectedAdapter(Context context, ArrayList<AddInterest> objects) {
		super(context, objects);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
		return new ItemViewHolder(itemView, mContext);
	}

	@Override
	protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ItemViewHolder viewHolder = (ItemViewHolder) holder;
		final AddInterest bean = mDatas.get(position);

		// A reward_rate of 5 shows as "5%". The expiry line needs overdue_time to be non-null,
		// since its time field is read directly.
		viewHolder.mRateCntTextView.setText(bean.reward_rate + "%");
		viewHolder.mTimeTextView.setText("截至时间:" + CommonUtils.formatTimestamp(bean.overdue_time.time));

		// Any non-zero selected value shows the check mark; both branches set visibility because
		// holders are reused.
		if (bean.selected == 0) { // 未选中
			viewHolder.mSelectedImg.setVisibility(View.GONE);
		} else {
			viewHolder.mSelectedImg.setVisibility(View.VISIBLE);
		}
		if (null != mItemClickListener) {
			viewHolder.mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mItemClickListener.onItemClick(null, null, position, 0);
				}
			});
		}
	}

	@Override
	protected int getResourceId() {
		return R.layout.item_jxqselect_layout;
	}

	public static class ItemViewHolder extends RecyclerView.ViewHolder {
		public View mView;
		public Context mContext;
		public TextView mRateCntTextView;
		public TextView mTitleTextView;
		public TextView mTimeTextView;
		public ImageView mSelectedImg;
		public ItemViewHolder(View itemView, Context context) {
			super(itemView);
			mContext = context;
			mView = itemView;

			mRateCntTextView = (TextView) itemView.findViewById(R.id.tv_rate);
			mTitleTextView = (TextView) itemView.findViewById(R.id.tv_name);
			mTimeTextView = (TextView) itemView.findViewById(R.id.tv_date);
			mSelectedImg = (ImageView) itemView.findViewById(R.id.iv_selected);
		}
	}
}

/*
 * Binds InformModel rows whose look is chosen by fixed positions: header, trailing block, option
 * text and divider are switched by index. An edit mode shows a per-row selection icon.
 * setEditState flips that mode and redraws, while getViewHolder and getResourceId supply the view
 * lookup and row layout.
 */
package com.dorsadex.jjs.hxchat.chatui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.InformModel;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.views.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class InformAdapter extends BaseAdapter<InformModel> {
	private Context context;
	List<InformModel> mList;
	boolean editState;

	public InformAdapter(Context context, ArrayList<InformModel> list) {
		super(context, list);
		this.context = context;
		this.mList = list;
	}

	public void setEditState(boolean state) {
		this.editState = state;
		notifyDataSetChanged();
	}

	@Override
	protected void setViewData(View view, Holder holder, int position) {
		InformModel model = mDatas.get(position);
		ViewHolder viewHolder = (ViewHolder) holder;
		viewHolder.informName.setText(model.InformName);

		if (position == 0 || position == 6) {
			viewHolder.mHeaderLayout.setVisibility(View.VISIBLE);
		}

		if (position == 6 || position == 7 || position == 8) {
			viewHolder.mLastLayout.setVisibility(View.VISIBLE);
		}

		if (position == 5) {
			viewHolder.mBottomDevider.setVisibility(View.GONE);
		} else {
			viewHolder.mBottomDevider.setVisibility(View.VISIBLE);
		}

		// Positions 7 and 8 show "无" (none) as their option text.
		if (position == 7 || position == 8) {
			viewHolder.addOption.setText("无");
		}

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.mBottomDevider
				.getLayoutParams();
		// The last row's divider runs full width, while others get a 10dp left inset converted to
		// pixels for the screen density; e.g. with 9 items, position 8 gets margin 0 and position
		// 3 the inset.
		if (position == mDatas.size() - 1) {
			lp.setMargins(0, 0, 0, 0);
		} else {
			lp.setMargins(DensityUtil2.dip2px(mContext, 10.0F), 0, 0, 0);
		}

		viewHolder.mBottomDevider.setLayoutParams(lp);

		// In edit mode every row shows its selection icon except positions 6, 7 and 8.
		if (editState) {
			viewHolder.mSelectedImg.setVisibility(View.VISIBLE);
			if (position == 6 || position == 7 || position == 8) {
				viewHolder.mSelectedImg.setVisibility(View.GONE);
			}
		} else {
			viewHolder.mSelectedImg.setVisibility(View.GONE);
		}

		// The icon's drawable follows isSelected even while hidden, so it is already right when
		// edit mode turns on; 0 means unselected, any other value selected.
		if (((InformModel) getItem(position)).isSelected == 0) {
			viewHolder.mSelectedImg.setBackgroundResource(R.drawable.cellbluenoselected);
		} else {
			viewHolder.mSelectedImg.setBackgroundResource(R.drawable.cellblueselected);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Holder getViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.informName = (TextView) view
				.findViewById(R.id.inform_item_text);
		viewHolder.addOption = (TextView) view
				.findViewById(R.id.inform_item_text_2);
		viewHolder.mSelectedImg = (ImageView) view
				.findViewById(R.id.inform_item_image);
		viewHolder.mHeaderLayout = (RelativeLayout) view
				.findViewById(R.id.inform_item_layout);
		viewHolder.mLastLayout = (RelativeLayout) view
				.findViewById(R.id.inform_item_layout_last);
		viewHolder.mBottomDevider = (ImageView) view
				.findViewById(R.id.img_bottom_devider);
		return viewHolder;
	}

	@Override
	protected int getResourceId() {
		return R.layout.item_inform_layout;
	}

	/**
	 * Holds the child views that getViewHolder finds once per inflated row.
	 */
	class ViewHolder implements Holder {
		public RelativeLayout mHeaderLayout;
		public RelativeLayout mLastLayout;
		public TextView informName;
		public TextView addOption;
		public ImageView mSelectedImg;
		public ImageView mBottomDevider;
	}
}

/*
 * Binds each ChangeMoneyCenter record to a row of the change_money_center_item layout. Each row
 * shows the display name, a date and four amount strings, and tapping the row image opens that
 * record's contract in SimpleOutlinkActivity. The base adapter supplies mContext, the mDatas list
 * and the hooks overridden here. onCreateItemHolderViewHolder builds an ItemViewHolder that looks
 * up its views once, and onBindContentViewHolder fills those views for one position on every bind.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.SimpleOutlinkActivity;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.model.ChangeMoneyCenter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.format.DateTimeUtil;

import java.util.ArrayList;

public class ChangeMoneyCenterAdapter extends BaseRecyclerAdapter<ChangeMoneyCenter> {

	public ChangeMoneyCenterAdapter(Context ctx, ArrayList<ChangeMoneyCenter> modelList) {
		super(ctx, modelList);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
		return new ItemViewHolder(itemView, mContext);
	}

	@Override
	protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateItemHolderViewHolder in this adapter always returns an
		// ItemViewHolder.
		ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
		final ChangeMoneyCenter model = mDatas.get(position);
		itemViewHolder.mUserName.setText(model.show_name);
		// invest_time.time is formatted with the pattern "yyyy.MM.dd", so the row shows only the
		// day, with dots between year, month and day.
		itemViewHolder.mTime.setText(DateTimeUtil.getFormatCurrentTime(model.invest_time.time, "yyyy.MM.dd"));
		itemViewHolder.mInvestTotal.setText(model.invest_price);
		itemViewHolder.mServeMoney.setText(model.invest_txFee);
		itemViewHolder.mChangeMoney.setText(model.invest_amount);
		itemViewHolder.mRealityTotal.setText(model.invest_price_real);
		// model is final so the anonymous listener can capture this row's own record. Re-binding a
		// recycled holder replaces the previous listener, so a tap never opens an earlier record's
		// contract.
		itemViewHolder.mImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SimpleOutlinkActivity.class);
				// The contract address is memberContractUrl with the record's invest_contract
				// appended, so an invest_contract of "abc" opens memberContractUrl + "abc".
				// returnUrl and title are passed as empty strings.
				intent.putExtra("openUrl", ApiUrls.memberContractUrl + model.invest_contract);
				intent.putExtra("returnUrl", "");
				intent.putExtra("title", "");
				mContext.startActivity(intent);
			}
		});

	}
	@Override
	protected int getResourceId() {
		return R.layout.change_money_center_item;
	}


	public static class ItemViewHolder extends RecyclerView.ViewHolder {

		public Context mContext;
		public View mView;

		TextView mUserName, mTime, mInvestTotal, mChangeMoney, mServeMoney, mRealityTotal;
		public ImageView mImage;

		/**
		 * Every child view is looked up once here, so each bind only sets values and does not
		 * search the view tree again.
		 */
		public ItemViewHolder(View itemView, Context ctx) {
			super(itemView);
			this.mContext = ctx;
			this.mView = itemView;
			mUserName = (TextView) mView.findViewById(R.id.item_change_money_user_name);
			mTime = (TextView) mView.findViewById(R.id.item_change_money_time);
			mChangeMoney = (TextView) mView.findViewById(R.id.item_change_money_capital);
			mInvestTotal = (TextView) mView.findViewById(R.id.item_change_money_invest);
			mServeMoney = (TextView) mView.findViewById(R.id.item_change_money_serve);
			mRealityTotal = (TextView) mView.findViewById(R.id.item_change_money_reality);
			mImage = (ImageView) mView.findViewById(R.id.item_change_money_image);

		}

	}


}

/*
 * Backs a list whose rows each show an icon from a TypedArray and two strings, all looked up by
 * the same position. It fills the view-holder hooks of BaseAdapter<String>, which receives bigName
 * as its items. getViewHolder finds the views, and setViewData reads all three sources at the row
 * position, so they must stay index-aligned.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;

import java.util.ArrayList;

public class TeamThirdAdapter extends BaseAdapter<String> {
	private ArrayList<String> smallName;
	private TypedArray leftImgs;

	public static class ItemViewHolder implements Holder {
		private ImageView mLeftImg;
		private TextView mBigName;
		private TextView mSmallName;
	}

	public ArrayList<String> bigName;

	/**
	 * The lists and the array are kept by reference. Every position shown must exist in smallName
	 * and leftImgs, or the lookups fail.
	 */
	public TeamThirdAdapter(Context context, ArrayList<String> bigName,
			ArrayList<String> smallName, TypedArray leftImgs) {
		super(context, bigName);
		this.bigName = bigName;
		this.smallName = smallName;
		this.leftImgs = leftImgs;
	}

	public String getBigData(int position) {
		return bigName.get(position);
	}

	public String getSmallData(int position) {
		return smallName.get(position);
	}

	/**
	 * Reads the drawable from the TypedArray on each call; nothing is cached here.
	 */
	public Drawable getImgData(int position) {
		return leftImgs.getDrawable(position);
	}

	@Override
	protected void setViewData(View convertView, Holder holder, int position) {
		ItemViewHolder mHolder = (ItemViewHolder) holder;
        mHolder.mLeftImg.setImageDrawable(leftImgs.getDrawable(position));
        //读取对应的字符

        mHolder.mBigName.setText(bigName.get(position));
        mHolder.mSmallName.setText(smallName.get(position));
	}

	@Override
	protected Holder getViewHolder(View convertView) {
		// Finds the three views once per row view so setViewData can refill them when the view is
		// reused.
		ItemViewHolder mHolder = new ItemViewHolder();
		mHolder.mLeftImg = (ImageView) convertView
				.findViewById(R.id.team_left_img);
		mHolder.mBigName = (TextView) convertView.findViewById(R.id.tv_name_big);
		mHolder.mSmallName = (TextView) convertView
				.findViewById(R.id.tv_name_small);
		return mHolder;
	}

	@Override
	protected int getResourceId() {
		return R.layout.team_third_item;
	}
}

/*
 * A row of page indicator dots. addView builds one ImageView per page and marks the dot at
 * mCurrentIndex as selected. setCurrentPage then swaps images so only the given position shows the
 * selected resource. addView must run first, because setCurrentPage walks mSize children.
 */
package com.dorsadex.jjs.widgts.PageControlView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorsadex.jjs.util.DensityUtil2;

/**
 * 自定义焦点
 * 
 */
public class PageControlView extends LinearLayout {
	/**
	 * Never changed in this class, so it stays 0 and the first dot is selected when the row is
	 * built.
	 */
	private int mCurrentIndex = 0;
	private ImageView mImageView = null;
	private int mSize = 0;
	private Context mContext = null;
	private int normalRes;
	private int pressedRes;

	public PageControlView(Context context) {
		super(context);
		this.mContext = context;
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public void addView(int size, int normalRes, int selectedRes) {
		this.normalRes = normalRes;
		pressedRes = selectedRes;
		// The resources are stored even when size is below 2, but then no dots are built and the
		// old children and mSize stay.
		if (size < 2) {
			return;
		}
		this.removeAllViews();
		mSize = size;
		// The 3 dp padding is converted to pixels for this screen.
		int padding = DensityUtil2.dip2px(mContext, 3.0F);
		// 初始化小圆点
		for (int i = 0; i < size; i++) {
			mImageView = new ImageView(mContext);
			mImageView.setPadding(padding, padding, padding, padding);
			if (mCurrentIndex == i) {
				mImageView.setImageResource(selectedRes);
			} else {
				mImageView.setImageResource(normalRes);
			}
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			this.addView(mImageView, lp);
		}
	}

	/**
	 * A position outside 0 to mSize-1 leaves every dot showing the normal image.
	 */
	public void setCurrentPage(int position) {
		for (int i = 0; i < mSize; i++) {
			mImageView = (ImageView) getChildAt(i);
			// 设置当前页的焦点
			if (position == i) {
				mImageView.setImageResource(pressedRes);
			} else {
				mImageView.setImageResource(normalRes);
			}
		}
	}
}

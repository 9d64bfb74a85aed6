/*
 * A ViewFlipper that rotates through the views given to setViews. It uses marquee in and out
 * animations loaded from resources and flips every interval milliseconds, 3000 by default.
 */
package com.dorsadex.jjs.jxplan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.dorsadex.jjs.R;

import java.util.List;

public class AutoViewTv extends ViewFlipper {
	private Context mContext;
	private boolean isSetAnimDuration = false;
	private int interval = 3000;
	private int animDuration = 3000;

	public AutoViewTv(Context context, AttributeSet attrs) {

		super(context, attrs);

		init(context, attrs, 0);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {

		this.mContext = context;

		setFlipInterval(interval);
		Animation rInAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.anim_marquee_in); // 进入
		// isSetAnimDuration is false when init runs, so both animations keep the durations set in
		// their resources.
		if (isSetAnimDuration) {
			rInAnim.setDuration(animDuration);
		}
		setInAnimation(rInAnim);
		Animation rOutAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.anim_marquee_out); // 退出
		if (isSetAnimDuration) {
			rOutAnim.setDuration(animDuration);
		}
		setOutAnimation(rOutAnim);
	}

	public void setViews(List<View> views) {
		// A null or empty list returns early, leaving the current children and the flipping state
		// as they were.
		if (views == null || views.size() == 0) {
			return;
		}
		removeAllViews();
		for (int i = 0; i < views.size(); i++) {
			// A View can have only one parent, so each view's old parent is emptied before the
			// view is added here.
			ViewGroup parent = (ViewGroup) views.get(i).getParent();
			if (parent != null) {
				parent.removeAllViews();

			}
			addView(views.get(i));
		}
		startFlipping();
	}
}

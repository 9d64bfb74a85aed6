/*
 * ImageView that plays a one-shot ripple: startScall grows it on both axes while fading it out
 * over 2.5 seconds, then hides it. CircleView creates these rings and starts each one once.
 */
package com.dorsadex.jjs.views.others;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleBorder extends ImageView{

	Context mContext;
	
	public CircleBorder(Context context) {
		super(context);
		mContext=context;
	}

	public CircleBorder(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}

	public CircleBorder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
	}
	
	/**
	 * Each holder has a single end value, so the animator runs from the view's current scale and
	 * alpha, for example scale 1 to 4 and alpha 1 to 0.
	 */
	public void startScall(){
		PropertyValuesHolder mScallPropertyValuesHolder1= PropertyValuesHolder.ofFloat("scaleX", 4f);  
        PropertyValuesHolder mScallPropertyValuesHolder2= PropertyValuesHolder.ofFloat("scaleY", 4f); 
        PropertyValuesHolder mScallPropertyValuesHolder3= PropertyValuesHolder.ofFloat("alpha", 0f);
        ObjectAnimator.ofPropertyValuesHolder(this, mScallPropertyValuesHolder1, mScallPropertyValuesHolder2);
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, mScallPropertyValuesHolder1, mScallPropertyValuesHolder2, mScallPropertyValuesHolder3);
        mObjectAnimator.setDuration(2500);
        mObjectAnimator.start();  
        mObjectAnimator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// The view is set GONE, not removed, so it stays a child of its parent.
				setVisibility(GONE);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
	}

}

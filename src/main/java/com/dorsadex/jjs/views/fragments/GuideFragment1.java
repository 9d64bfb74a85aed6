/*
 * Builds the first guide page and starts its animations once the activity exists. onCreateView
 * inflates guide_layout1 into the inherited mView. onActivityCreated then finds ten ImageViews,
 * hands nine endlessly repeating animators to the inherited startLooping, and plays one entrance
 * animation on the centre image. initView has to run before the two animation methods, because
 * both read the image fields it fills and would hit null otherwise.
 */
package com.dorsadex.jjs.views.fragments;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorsadex.jjs.R;

public class GuideFragment1 extends GuideAnimFragment{
	/**
	 * Filled by initView from guide1_img1 to guide1_img10. They stay null until onActivityCreated
	 * runs, so no animation method may be called before then.
	 */
	ImageView img1,img2,img3,img4,img5,img6,img7,img8,img9,img10;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with attachToRoot false, so the container adds the view itself. The result is
		// kept in mView because initView finds every image inside it.
		mView = inflater.inflate(R.layout.guide_layout1, container, false);
		return mView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		showSmallAnite();
		showCenterImg();
	}
	private void initView(){
		img1 = (ImageView) mView.findViewById(R.id.guide1_img1);
		img1.setAlpha(0);
		img2 = (ImageView) mView.findViewById(R.id.guide1_img2);
		img2.setAlpha(0);
		img3 = (ImageView) mView.findViewById(R.id.guide1_img3);
		img3.setAlpha(0);
		img4 = (ImageView) mView.findViewById(R.id.guide1_img4);
		img4.setAlpha(0);
		img5 = (ImageView) mView.findViewById(R.id.guide1_img5);
		img5.setAlpha(0);
		img6 = (ImageView) mView.findViewById(R.id.guide1_img6);
		img6.setAlpha(0);
		img7 = (ImageView) mView.findViewById(R.id.guide1_img7);
		img8 = (ImageView) mView.findViewById(R.id.guide1_img8);
		img9 = (ImageView) mView.findViewById(R.id.guide1_img9);
		img10 = (ImageView) mView.findViewById(R.id.guide1_img10);
	}
	public void showCenterImg() {
		// The three alpha keyframes are evenly spaced, so full opacity arrives halfway through the
		// 700 ms run (350 ms) and then holds. Meanwhile the five scale keyframes overshoot to 1.2,
		// dip to 0.9, rise to 1.1 and settle at 1.0. Because there is no repeat, this is started
		// directly rather than through startLooping.
		PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 1f);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", .4f, 1.2f, .9f, 1.1f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", .4f, 1.2f, .9f, 1.1f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(img1, pvhA, pvhX, pvhY);
        animator.setDuration(700);
        animator.start();
	}
	private void showSmallAnite(){
		// One pair of scale holders is shared by the five pulsing animators. With REVERSE and
		// INFINITE, each image swings between 0.8 and 1.2 and back again.
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", .8f,1.2f);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", .8f,1.2f);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(img2, pvhX, pvhY);
		// Durations differ per image (1700, 1800, 1700, 1900 and 1500 ms), so the pulses drift out
		// of step instead of beating together.
		animator.setDuration(1700);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		startLooping(animator);
		
		ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(img3, pvhX, pvhY);
		animator2.setDuration(1800);
		animator2.setRepeatMode(ValueAnimator.REVERSE);
		animator2.setRepeatCount(ValueAnimator.INFINITE);
		startLooping(animator2);
		
		ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(img4, pvhX, pvhY);
		animator3.setDuration(1700);
		animator3.setRepeatMode(ValueAnimator.REVERSE);
		animator3.setRepeatCount(ValueAnimator.INFINITE);
		startLooping(animator3);
		
		ObjectAnimator animator4 = ObjectAnimator.ofPropertyValuesHolder(img5, pvhX, pvhY);
		animator4.setDuration(1900);
		animator4.setRepeatMode(ValueAnimator.REVERSE);
		animator4.setRepeatCount(ValueAnimator.INFINITE);
		startLooping(animator4);
		
		ObjectAnimator animator5 = ObjectAnimator.ofPropertyValuesHolder(img6, pvhX, pvhY);
		animator5.setDuration(1500);
		animator5.setRepeatMode(ValueAnimator.REVERSE);
		animator5.setRepeatCount(ValueAnimator.INFINITE);
		startLooping(animator5);
		
		// Second group: img7 to img10 drift up to 10 px left and 15 px up while brightening from
		// 0.6 to 1, then reverse, with staggered periods from 1600 to 1900 ms.
		PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("translationX", 0f,-10f);
		PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("translationY", 0f,-15f);
		PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.6f,1f);
		ObjectAnimator animator6 = ObjectAnimator.ofPropertyValuesHolder(img7, pvhX2, pvhY2,alpha);
		animator6.setDuration(1600);
		animator6.setRepeatMode(ValueAnimator.REVERSE);
		animator6.setRepeatCount(ValueAnimator.INFINITE);
		startLooping(animator6);
		
		ObjectAnimator animator7 = ObjectAnimator.ofPropertyValuesHolder(img8, pvhX2, pvhY2,alpha);
		animator7.setDuration(1700);
		animator7.setRepeatMode(ValueAnimator.REVERSE);
		animator7.setRepeatCount(ValueAnimator.INFINITE);
		startLooping(animator7);
		
		ObjectAnimator animator8 = ObjectAnimator.ofPropertyValuesHolder(img9, pvhX2, pvhY2,alpha);
		animator8.setDuration(1800);
		animator8.setRepeatMode(ValueAnimator.REVERSE);
		animator8.setRepeatCount(ValueAnimator.INFINITE);
		startLooping(animator8);
		
		ObjectAnimator animator9 = ObjectAnimator.ofPropertyValuesHolder(img10, pvhX2, pvhY2,alpha);
		animator9.setDuration(1900);
		animator9.setRepeatMode(ValueAnimator.REVERSE);
		animator9.setRepeatCount(ValueAnimator.INFINITE);
		startLooping(animator9);
		
	}
}

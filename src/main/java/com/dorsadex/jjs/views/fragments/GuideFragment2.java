/*
 * Builds the second guide page. onCreateView inflates guide_layout2 into the inherited mView, and
 * onActivityCreated creates the inherited mHandler, finds the images and starts three groups of
 * animation. Five images pulse in scale and eleven shower images streak down and to the left, all
 * on endless loops handed to startLooping. Alongside them a one-shot chain runs through
 * AnimatorListener callbacks: the guide image flies in, the three people images slide in one after
 * another, and then each shakes in turn. Each chain step starts only when the previous one ends,
 * and the people images stay hidden until their own step.
 */
package com.dorsadex.jjs.views.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.DensityUtil2;

public class GuideFragment2 extends GuideAnimFragment {
	/**
	 * Filled by initView. people1 to people3 are the figures the chain reveals, and every
	 * animation method reads these fields, so those methods must run after initView.
	 */
	ImageView imgguide1, img2, img3, img4, img5, img6;
	ImageView people1, people2, people3;
	/**
	 * The eleven starshower images moved by showShineAnimate.
	 */
	ImageView showimg1,showimg2,showimg3,showimg4,showimg5,showimg6,showimg7
	,showimg8,showimg9,showimg10,showimg11;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Kept in mView because initView finds every image inside this layout.
		mView = inflater.inflate(R.layout.guide_layout2, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mHandler = new Handler();
		initView();
		initData();
		// The looping groups start first. showGuiAnimate then starts the chain, whose later steps
		// run from animation callbacks rather than from here.
		showSmallAnite();
		showShineAnimate();
		showGuiAnimate();
	}

	private void initView() {
		imgguide1 = (ImageView) mView.findViewById(R.id.guide1_img1);
		people1 = (ImageView) mView.findViewById(R.id.peoimg1);
		people2 = (ImageView) mView.findViewById(R.id.peoimg2);
		people3 = (ImageView) mView.findViewById(R.id.peoimg3);
		img2 = (ImageView) mView.findViewById(R.id.guide2_img2);
		// Only the five pulsing images get setAlpha(0). The guide, people and shower images are
		// left as the layout sets them.
		img2.setAlpha(0);
		img3 = (ImageView) mView.findViewById(R.id.guide2_img3);
		img3.setAlpha(0);
		img4 = (ImageView) mView.findViewById(R.id.guide2_img4);
		img4.setAlpha(0);
		img5 = (ImageView) mView.findViewById(R.id.guide2_img5);
		img5.setAlpha(0);
		img6 = (ImageView) mView.findViewById(R.id.guide2_img6);
		img6.setAlpha(0);
		
		showimg1 = (ImageView) mView.findViewById(R.id.starshower1);
		showimg2 = (ImageView) mView.findViewById(R.id.starshower2);
		showimg3 = (ImageView) mView.findViewById(R.id.starshower3);
		showimg4 = (ImageView) mView.findViewById(R.id.starshower4);
		showimg5 = (ImageView) mView.findViewById(R.id.starshower5);
		showimg6 = (ImageView) mView.findViewById(R.id.starshower6);
		showimg7 = (ImageView) mView.findViewById(R.id.starshower7);
		showimg8 = (ImageView) mView.findViewById(R.id.starshower8);
		showimg9 = (ImageView) mView.findViewById(R.id.starshower9);
		showimg10 = (ImageView) mView.findViewById(R.id.starshower10);
		showimg11 = (ImageView) mView.findViewById(R.id.starshower11);
	}
	private void initData() {
	}
	private void showSmallAnite(){
		// These scale holders are shared by all five pulsing animators. REVERSE with INFINITE
		// swings each image between 0.8 and 1.2 and back, and the unequal periods (1700, 1500,
		// 1700, 1900 and 1400 ms) keep the images out of step.
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", .8f,1.2f);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", .8f,1.2f);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(img2, pvhX, pvhY);
		animator.setDuration(1700);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		startLooping(animator);
		
		ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(img3, pvhX, pvhY);
		animator2.setDuration(1500);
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
		animator5.setDuration(1400);
		animator5.setRepeatMode(ValueAnimator.REVERSE);
		animator5.setRepeatCount(ValueAnimator.INFINITE);
		startLooping(animator5);
		
	}
	private void showShineAnimate(){
		// Each streak gets its own end offset: a negative X moves it left and a positive Y moves
		// it down, so it runs toward the lower left. showimg1 uses 90 and 120 and showimg2 uses
		// 150 and 250, both passed through DensityUtil2.dip2px.
		PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("translationX", 0f,-DensityUtil2.dip2px(getActivity(), 90));
		PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("translationY",0f,DensityUtil2.dip2px(getActivity(), 120));
		// The alpha keyframes 0, 1, 0 make each streak appear and vanish in one pass.
		// AccelerateInterpolator squares the elapsed fraction, so the peak at fraction 0.5 comes
		// at about 71% of the run. For this 1500 ms animator that is near 1061 ms, which makes the
		// fade-out shorter than the fade-in.
		PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f,1f,0f);
		ObjectAnimator animator6 = ObjectAnimator.ofPropertyValuesHolder(showimg1, pvhX2, pvhY2,alpha);
		animator6.setDuration(1500);
		animator6.setRepeatCount(ValueAnimator.INFINITE);
		// RESTART jumps back to the start offset with alpha 0 at every repeat, so the streak
		// always falls the same way and never runs back up.
		animator6.setRepeatMode(ValueAnimator.RESTART);
		animator6.setInterpolator(new AccelerateInterpolator());
		startLooping(animator6);
		
		PropertyValuesHolder pvhX3 = PropertyValuesHolder.ofFloat("translationX", 0f,-DensityUtil2.dip2px(getActivity(), 150));
		PropertyValuesHolder pvhY3 = PropertyValuesHolder.ofFloat("translationY",0f,DensityUtil2.dip2px(getActivity(), 250));
		PropertyValuesHolder alpha3 = PropertyValuesHolder.ofFloat("alpha", 0f,1f,0f);
		ObjectAnimator animator7 = ObjectAnimator.ofPropertyValuesHolder(showimg2, pvhX3, pvhY3,alpha3);
		// Durations range from 1500 to 2500 ms across the eleven streaks, so they fall at
		// different times rather than as one sheet.
		animator7.setDuration(2200);
		animator7.setRepeatCount(ValueAnimator.INFINITE);
		animator7.setRepeatMode(ValueAnimator.RESTART);
		animator7.setInterpolator(new AccelerateInterpolator());
		startLooping(animator7);
		
		// From showimg3 onward, every streak uses the same 100 and 270 offsets, and only the
		// duration changes.
		PropertyValuesHolder pvhX4 = PropertyValuesHolder.ofFloat("translationX", 0f,-DensityUtil2.dip2px(getActivity(), 100));
		PropertyValuesHolder pvhY4 = PropertyValuesHolder.ofFloat("translationY",0f,DensityUtil2.dip2px(getActivity(), 270));
		PropertyValuesHolder alpha4 = PropertyValuesHolder.ofFloat("alpha", 0f,1f,0f);
		ObjectAnimator animator8 = ObjectAnimator.ofPropertyValuesHolder(showimg3, pvhX4, pvhY4,alpha4);
		animator8.setDuration(1800);
		animator8.setRepeatCount(ValueAnimator.INFINITE);
		animator8.setRepeatMode(ValueAnimator.RESTART);
		animator8.setInterpolator(new AccelerateInterpolator());
		startLooping(animator8);
		
		PropertyValuesHolder pvhX5 = PropertyValuesHolder.ofFloat("translationX", 0f,-DensityUtil2.dip2px(getActivity(), 100));
		PropertyValuesHolder pvhY5 = PropertyValuesHolder.ofFloat("translationY",0f,DensityUtil2.dip2px(getActivity(), 270));
		PropertyValuesHolder alpha5 = PropertyValuesHolder.ofFloat("alpha", 0f,1f,0f);
		ObjectAnimator animator9 = ObjectAnimator.ofPropertyValuesHolder(showimg4, pvhX5, pvhY5,alpha5);
		animator9.setDuration(1500);
		animator9.setRepeatCount(ValueAnimator.INFINITE);
		animator9.setRepeatMode(ValueAnimator.RESTART);
		animator9.setInterpolator(new AccelerateInterpolator());
		startLooping(animator9);
		
		PropertyValuesHolder pvhX6 = PropertyValuesHolder.ofFloat("translationX", 0f,-DensityUtil2.dip2px(getActivity(), 100));
		PropertyValuesHolder pvhY6 = PropertyValuesHolder.ofFloat("translationY",0f,DensityUtil2.dip2px(getActivity(), 270));
		PropertyValuesHolder alpha6 = PropertyValuesHolder.ofFloat("alpha", 0f,1f,0f);
		ObjectAnimator animator10 = ObjectAnimator.ofPropertyValuesHolder(showimg5, pvhX6, pvhY6,alpha6);
		animator10.setDuration(2500);
		animator10.setRepeatCount(ValueAnimator.INFINITE);
		animator10.setRepeatMode(ValueAnimator.RESTART);
		animator10.setInterpolator(new AccelerateInterpolator());
		startLooping(animator10);
		
		PropertyValuesHolder pvhX7 = PropertyValuesHolder.ofFloat("translationX", 0f,-DensityUtil2.dip2px(getActivity(), 100));
		PropertyValuesHolder pvhY7 = PropertyValuesHolder.ofFloat("translationY",0f,DensityUtil2.dip2px(getActivity(), 270));
		PropertyValuesHolder alpha7 = PropertyValuesHolder.ofFloat("alpha", 0f,1f,0f);
		ObjectAnimator animator11 = ObjectAnimator.ofPropertyValuesHolder(showimg6, pvhX7, pvhY7,alpha7);
		animator11.setDuration(2100);
		animator11.setRepeatCount(ValueAnimator.INFINITE);
		animator11.setRepeatMode(ValueAnimator.RESTART);
		animator11.setInterpolator(new AccelerateInterpolator());
		startLooping(animator11);
		
		PropertyValuesHolder pvhX8 = PropertyValuesHolder.ofFloat("translationX", 0f,-DensityUtil2.dip2px(getActivity(), 100));
		PropertyValuesHolder pvhY8 = PropertyValuesHolder.ofFloat("translationY",0f,DensityUtil2.dip2px(getActivity(), 270));
		PropertyValuesHolder alpha8 = PropertyValuesHolder.ofFloat("alpha", 0f,1f,0f);
		ObjectAnimator animator12 = ObjectAnimator.ofPropertyValuesHolder(showimg7, pvhX8, pvhY8,alpha8);
		animator12.setDuration(1900);
		animator12.setRepeatCount(ValueAnimator.INFINITE);
		animator12.setRepeatMode(ValueAnimator.RESTART);
		animator12.setInterpolator(new AccelerateInterpolator());
		startLooping(animator12);
		
		PropertyValuesHolder pvhX9 = PropertyValuesHolder.ofFloat("translationX", 0f,-DensityUtil2.dip2px(getActivity(), 100));
		PropertyValuesHolder pvhY9 = PropertyValuesHolder.ofFloat("translationY",0f,DensityUtil2.dip2px(getActivity(), 270));
		PropertyValuesHolder alpha9 = PropertyValuesHolder.ofFloat("alpha", 0f,1f,0f);
		ObjectAnimator animator13 = ObjectAnimator.ofPropertyValuesHolder(showimg8, pvhX9, pvhY9,alpha9);
		animator13.setDuration(2300);
		animator13.setRepeatCount(ValueAnimator.INFINITE);
		animator13.setRepeatMode(ValueAnimator.RESTART);
		animator13.setInterpolator(new AccelerateInterpolator());
		startLooping(animator13);
		
		PropertyValuesHolder pvhX10 = PropertyValuesHolder.ofFloat("translationX", 0f,-DensityUtil2.dip2px(getActivity(), 100));
		PropertyValuesHolder pvhY10 = PropertyValuesHolder.ofFloat("translationY",0f,DensityUtil2.dip2px(getActivity(), 270));
		PropertyValuesHolder alpha10 = PropertyValuesHolder.ofFloat("alpha", 0f,1f,0f);
		ObjectAnimator animator14 = ObjectAnimator.ofPropertyValuesHolder(showimg9, pvhX10, pvhY10,alpha10);
		animator14.setDuration(2100);
		animator14.setRepeatCount(ValueAnimator.INFINITE);
		animator14.setRepeatMode(ValueAnimator.RESTART);
		animator14.setInterpolator(new AccelerateInterpolator());
		startLooping(animator14);
		
		PropertyValuesHolder pvhX11 = PropertyValuesHolder.ofFloat("translationX", 0f,-DensityUtil2.dip2px(getActivity(), 100));
		PropertyValuesHolder pvhY11 = PropertyValuesHolder.ofFloat("translationY",0f,DensityUtil2.dip2px(getActivity(), 270));
		PropertyValuesHolder alpha11 = PropertyValuesHolder.ofFloat("alpha", 0f,1f,0f);
		ObjectAnimator animator15 = ObjectAnimator.ofPropertyValuesHolder(showimg10, pvhX11, pvhY11,alpha11);
		animator15.setDuration(2000);
		animator15.setRepeatCount(ValueAnimator.INFINITE);
		animator15.setRepeatMode(ValueAnimator.RESTART);
		animator15.setInterpolator(new AccelerateInterpolator());
		startLooping(animator15);
		
		PropertyValuesHolder pvhX12 = PropertyValuesHolder.ofFloat("translationX", 0f,-DensityUtil2.dip2px(getActivity(), 100));
		PropertyValuesHolder pvhY12 = PropertyValuesHolder.ofFloat("translationY",0f,DensityUtil2.dip2px(getActivity(), 270));
		PropertyValuesHolder alpha12 = PropertyValuesHolder.ofFloat("alpha", 0f,1f,0f);
		ObjectAnimator animator16 = ObjectAnimator.ofPropertyValuesHolder(showimg11, pvhX12, pvhY12,alpha12);
		animator16.setDuration(1900);
		animator16.setRepeatCount(ValueAnimator.INFINITE);
		animator16.setRepeatMode(ValueAnimator.RESTART);
		animator16.setInterpolator(new AccelerateInterpolator());
		startLooping(animator16);
	}
	/**
	 * Flies the guide image in over 500 ms, then starts the people chain when it ends. The X
	 * target is minus dip2px(105) minus half of DensityUtil2.getWidth, so the image moves left by
	 * more than half that width. At the same time it drops by dip2px(335), fades from 0 to 1 and
	 * grows from 0.4 to full size.
	 */
	@SuppressWarnings("deprecation")
	public void showGuiAnimate() {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", .4f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", .4f, 1.0f);
        PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("translationX", 0f,-DensityUtil2.dip2px(getActivity(), 105)-DensityUtil2.getWidth(getActivity())/2);
        PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("translationY", 0f,DensityUtil2.dip2px(getActivity(),335));
        PropertyValuesHolder pvhalpha = PropertyValuesHolder.ofFloat("alpha", 0f,1f);
        // Hidden with GONE before the chain begins, so no figure shows before its own step sets it
        // VISIBLE.
        people1.setVisibility(View.GONE);
        people2.setVisibility(View.GONE);
        people3.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imgguide1, pvhX2, pvhY2,pvhalpha,pvhX, pvhY);
        animator.setDuration(500);
        // Accelerating, so the image starts slowly and arrives at its fastest.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        // The listener is added after start(), which still works because the end is reported on a
        // later animation frame. Only onAnimationEnd acts.
        animator.addListener(new Animator.AnimatorListener() {
			public void onAnimationStart(Animator animation) {
			}
			public void onAnimationRepeat(Animator animation) {
			}
			public void onAnimationEnd(Animator animation) {
				// The next step reads sizes through the activity, which is gone once the page is.
				if (getActivity() != null) {
					showFlipInPeople1();
				}
			}
			public void onAnimationCancel(Animator animation) {
			}
		});
	}
	/**
	 * Shows people1 and slides it right by dip2px(150) and down by dip2px(90) while it fades in
	 * over 200 ms. When it ends, people2 starts, but only if the fragment still has an activity.
	 */
	private void showFlipInPeople1(){
		people1.setVisibility(View.VISIBLE);
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", 0f,DensityUtil2.dip2px(getActivity(), 150));
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", 0f,DensityUtil2.dip2px(getActivity(), 90));
		PropertyValuesHolder pvhalpha = PropertyValuesHolder.ofFloat("alpha", 0f,1f);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(people1, pvhX, pvhY,pvhalpha);
		animator.setDuration(200);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.start();
		animator.addListener(new Animator.AnimatorListener() {
			public void onAnimationStart(Animator animation) {
			}
			public void onAnimationRepeat(Animator animation) {
			}
			public void onAnimationEnd(Animator animation) {
				if (getActivity() != null) {
					showFlipInPeople2();
				}
			}
			public void onAnimationCancel(Animator animation) {
			}
		});
	}
	/**
	 * people2 moves right by dip2px(200) and up by dip2px(70) in 300 ms, then hands on to people3
	 * under the same activity check.
	 */
	private void showFlipInPeople2(){
		people2.setVisibility(View.VISIBLE);
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", 0f,DensityUtil2.dip2px(getActivity(), 200));
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", 0f,-DensityUtil2.dip2px(getActivity(), 70));
		PropertyValuesHolder pvhalpha = PropertyValuesHolder.ofFloat("alpha", 0f,1f);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(people2, pvhX, pvhY,pvhalpha);
		animator.setDuration(300);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.start();
		animator.addListener(new Animator.AnimatorListener() {
			public void onAnimationStart(Animator animation) {
			}
			public void onAnimationRepeat(Animator animation) {
			}
			public void onAnimationEnd(Animator animation) {
				if (getActivity() != null) {
					showFlipInPeople3();
				}
			}
			public void onAnimationCancel(Animator animation) {
			}
		});
	}
	/**
	 * people3 slides left by dip2px(120) with no vertical move, since its Y holder runs from 0 to
	 * 0, in 130 ms. Across the chain, 500 + 200 + 300 + 130 ms puts all three figures in place
	 * about 1130 ms after showGuiAnimate starts, and the three 700 ms shakes end at about 3230 ms.
	 */
	private void showFlipInPeople3(){
		people3.setVisibility(View.VISIBLE);
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", 0f,-DensityUtil2.dip2px(getActivity(), 120));
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", 0f,0f);
		PropertyValuesHolder pvhalpha = PropertyValuesHolder.ofFloat("alpha", 0f,1f);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(people3, pvhX, pvhY,pvhalpha);
		animator.setDuration(130);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.start();
		animator.addListener(new Animator.AnimatorListener() {
			public void onAnimationStart(Animator animation) {
			}
			public void onAnimationRepeat(Animator animation) {
			}
			public void onAnimationEnd(Animator animation) {
				// No activity check is needed here, because the shake steps only scale views and
				// never read sizes through the activity.
				shakePerson1();
			}
			public void onAnimationCancel(Animator animation) {
			}
		});
	}
	/**
	 * Overshoots to 1.2, dips to 0.9, rises to 1.1 and ends at 1.0, so the figure settles at
	 * natural size. The keyframes are evenly spaced in fraction, about 233 ms apart over 700 ms,
	 * and with no interpolator set the default ease in and out applies.
	 */
	private void shakePerson1(){
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.2f, .9f, 1.1f,1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.2f, .9f, 1.1f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(people1, pvhX, pvhY);
        animator.setDuration(700);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
			public void onAnimationStart(Animator animation) {
			}
			public void onAnimationRepeat(Animator animation) {
			}
			public void onAnimationEnd(Animator animation) {
				// Each shake starts the next figure's shake, so people1, people2 and people3
				// bounce one after another rather than together.
				shakePerson2();
			}
			public void onAnimationCancel(Animator animation) {
			}
		});
	}
	private void shakePerson2(){
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.2f, .9f, 1.1f,1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.2f, .9f, 1.1f , 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(people2, pvhX, pvhY);
        animator.setDuration(700);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
			public void onAnimationStart(Animator animation) {
			}
			public void onAnimationRepeat(Animator animation) {
			}
			public void onAnimationEnd(Animator animation) {
				shakePerson3();
			}
			public void onAnimationCancel(Animator animation) {
			}
		});
	}
	/**
	 * Last step: its listener does nothing on end, so the chain stops here and the figures keep
	 * their final offsets and a scale of 1.0.
	 */
	private void shakePerson3(){
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.2f, .9f, 1.1f,1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.2f, .9f, 1.1f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(people3, pvhX, pvhY);
        animator.setDuration(700);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
			public void onAnimationStart(Animator animation) {
			}
			public void onAnimationRepeat(Animator animation) {
			}
			public void onAnimationEnd(Animator animation) {
			}
			public void onAnimationCancel(Animator animation) {
			}
		});
	}
}

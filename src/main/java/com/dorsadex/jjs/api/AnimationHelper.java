/*
 * Builds a combined fade, spin, grow and slide animation and starts it at once on the given view.
 * It also hands out a default platform animation style. Each call to initAnimation replaces the
 * static animation fields, so they only ever hold the set most recently started.
 */
package com.dorsadex.jjs.api;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class AnimationHelper {

	private static Animation alphaAnimation;
	private static Animation rotateAnimation;
	private static Animation scaleAnimation;
	private static Animation translateAnimation;
	private static AnimationSet animationSet;

	public static void initAnimation(View target) {
		alphaAnimation = new AlphaAnimation(0.1f, 1.0f); // 透明度变化动画，包括透明到不透明的变化
		alphaAnimation.setRepeatCount(0); // 动画重复次数
		alphaAnimation.setDuration(1000);

		// Two full turns counterclockwise (0 to -720 degrees) about the view's centre, spread over
		// five seconds.
		rotateAnimation = new RotateAnimation(0, -720,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setRepeatCount(0); // 动画重复次数
		rotateAnimation.setDuration(5000);

		scaleAnimation = new ScaleAnimation(0.1f, 3.0f, 0.1f, 3.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setRepeatCount(0); // 动画重复次数
		scaleAnimation.setDuration(1000);

		// Pixel offsets from the view's own position: x and y each move from -20 to 300.
		translateAnimation = new TranslateAnimation(-20, 300, -20, 300);
		translateAnimation.setRepeatCount(0); // 动画重复次数
		translateAnimation.setDuration(5000);

		// Passing true makes all four children share the set's interpolator. They all start
		// together, so the fade and the scale end after one second while the spin and the slide
		// run for five.
		animationSet = new AnimationSet(true);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(rotateAnimation);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translateAnimation);
		target.startAnimation(animationSet);
	}

	public static int getDefaultAnimStyle() {
		return android.R.style.Animation; // 获取一个默认的系统动画
	}

}

/*
 * Animates another guide page. Six images scroll leftward without end, two larger images move and
 * fade, and five small images pulse in size. onActivityCreated looks up the views and reads the
 * screen width into mWindowWidth. It then starts the large-image and scrolling animations, and the
 * small pulses after them. The scroll distance depends on mWindowWidth, so initData must run
 * before showTitleAnite. Each looping animator is handed to startLooping from the parent class,
 * while the one-shot move of mBigImage10 is started directly.
 */
package com.dorsadex.jjs.views.fragments;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.DensityUtil2;

public class GuideFragmentNew3 extends GuideAnimFragment {

    ImageView mImage1;
    ImageView mImage2;
    ImageView mImage3;
    ImageView mImage4;
    ImageView mImage5;
    ImageView mImage6;
    ImageView mBigImage7;
    ImageView mSmallImage8;
    ImageView mSmallImage9;
    ImageView mBigImage10;

    ImageView mSmallImage11;
    ImageView mSmallImage12;
    ImageView mSmallImage13;

    /**
     * Screen width in pixels. It is set once in initData and read by each of the six scroll
     * distances in showTitleAnite.
     */
    float mWindowWidth;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false; the fragment manager adds the returned view to the container.
        mView = inflater.inflate(R.layout.guide_layout_new_3, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView and initData must come before the animation calls: the animators target the
        // looked-up views, and the scroll distance uses mWindowWidth.
        initView();
        initData();
        showTitleAnite();
        showSmallAnite();
    }

    private void initView() {
        mImage1 = (ImageView) mView.findViewById(R.id.guide3_new_1);
        mImage2 = (ImageView) mView.findViewById(R.id.guide3_new_2);
        mImage3 = (ImageView) mView.findViewById(R.id.guide3_new_3);
        mImage4 = (ImageView) mView.findViewById(R.id.guide3_new_4);
        mImage5 = (ImageView) mView.findViewById(R.id.guide3_new_5);
        mImage6 = (ImageView) mView.findViewById(R.id.guide3_new_6);
        mBigImage7 = (ImageView) mView.findViewById(R.id.guide3_new_7);
        mBigImage10 = (ImageView) mView.findViewById(R.id.guide3_new_10);

        mSmallImage8 = (ImageView) mView.findViewById(R.id.guide3_new_8);
        // The int overload of setAlpha takes 0–255, so 0 starts these small images fully
        // transparent.
        mSmallImage8.setAlpha(0);
        mSmallImage9 = (ImageView) mView.findViewById(R.id.guide3_new_9);
        mSmallImage9.setAlpha(0);

        mSmallImage11 = (ImageView) mView.findViewById(R.id.guide3_new_11);
        mSmallImage11.setAlpha(0);
        mSmallImage12 = (ImageView) mView.findViewById(R.id.guide3_new_12);
        mSmallImage12.setAlpha(0);
        mSmallImage13 = (ImageView) mView.findViewById(R.id.guide3_new_13);
        mSmallImage13.setAlpha(0);
    }

    private void initData() {
        //获取屏幕宽度
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Display.getWidth is deprecated but still returns the default display's width in pixels.
        // The annotation only silences that warning.
        @SuppressWarnings("deprecation")
        int width = wm.getDefaultDisplay().getWidth();
        // Kept as a float so it can go straight into the ofFloat end values.
        mWindowWidth = width;
    }

    /**
     * 六个动画图片
     *
     */
    public void showTitleAnite(){
        // The two large-image animations start before the six scrolling ones are set up.
        showBigAnite();

        // The end value is minus the screen width minus DensityUtil2.dip2px(getActivity(), 400).
        // For example, if mWindowWidth is 1080 and dip2px returns 1200, the image travels from 0
        // to -2280 px.
        PropertyValuesHolder translateXHolder1 = PropertyValuesHolder.ofFloat("translationX", 0.0f, -mWindowWidth - DensityUtil2.dip2px(getActivity(), 400.0f));
        ObjectAnimator imageAnimator1 = ObjectAnimator.ofPropertyValuesHolder(mImage1, translateXHolder1);
        // RESTART snaps translationX back to 0 after each 7000 ms pass, so the image jumps back to
        // its place instead of sliding back.
        imageAnimator1.setDuration(7000);
        imageAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        imageAnimator1.setRepeatMode(ValueAnimator.RESTART);
        startLooping(imageAnimator1);

        PropertyValuesHolder translateXHolder2 = PropertyValuesHolder.ofFloat("translationX", 0.0f, -mWindowWidth - DensityUtil2.dip2px(getActivity(), 400.0f));
        ObjectAnimator imageAnimator2 = ObjectAnimator.ofPropertyValuesHolder(mImage2, translateXHolder2);
        // Durations rise by 400 ms per image, from 7000 to 9000. All six cover the same distance,
        // so each later image moves a little slower and the row spreads apart.
        imageAnimator2.setDuration(7400);
        imageAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        imageAnimator2.setRepeatMode(ValueAnimator.RESTART);
        startLooping(imageAnimator2);

        PropertyValuesHolder translateXHolder3 = PropertyValuesHolder.ofFloat("translationX", 0.0f, -mWindowWidth - DensityUtil2.dip2px(getActivity(), 400.0f));
        ObjectAnimator imageAnimator3 = ObjectAnimator.ofPropertyValuesHolder(mImage3, translateXHolder3);
        imageAnimator3.setDuration(7800);
        imageAnimator3.setRepeatCount(ValueAnimator.INFINITE);
        imageAnimator3.setRepeatMode(ValueAnimator.RESTART);
        startLooping(imageAnimator3);

        PropertyValuesHolder translateXHolder4 = PropertyValuesHolder.ofFloat("translationX", 0.0f, -mWindowWidth - DensityUtil2.dip2px(getActivity(), 400.0f));
        ObjectAnimator imageAnimator4 = ObjectAnimator.ofPropertyValuesHolder(mImage4, translateXHolder4);
        imageAnimator4.setDuration(8200);
        imageAnimator4.setRepeatCount(ValueAnimator.INFINITE);
        imageAnimator4.setRepeatMode(ValueAnimator.RESTART);
        startLooping(imageAnimator4);

        PropertyValuesHolder translateXHolder5 = PropertyValuesHolder.ofFloat("translationX", 0.0f, -mWindowWidth - DensityUtil2.dip2px(getActivity(), 400.0f));
        ObjectAnimator imageAnimator5 = ObjectAnimator.ofPropertyValuesHolder(mImage5, translateXHolder5);
        imageAnimator5.setDuration(8600);
        imageAnimator5.setRepeatCount(ValueAnimator.INFINITE);
        imageAnimator5.setRepeatMode(ValueAnimator.RESTART);
        startLooping(imageAnimator5);

        PropertyValuesHolder translateXHolder6 = PropertyValuesHolder.ofFloat("translationX", 0.0f, -mWindowWidth - DensityUtil2.dip2px(getActivity(), 400.0f));
        ObjectAnimator imageAnimator6 = ObjectAnimator.ofPropertyValuesHolder(mImage6, translateXHolder6);
        imageAnimator6.setDuration(9000);
        imageAnimator6.setRepeatCount(ValueAnimator.INFINITE);
        imageAnimator6.setRepeatMode(ValueAnimator.RESTART);
        startLooping(imageAnimator6);
    }

    /**
     * 书页动画
     */
    public void showBigAnite(){
        // mBigImage7 drifts up to 10 px left and 15 px up while its alpha goes from 0.6 to 1.
        // REVERSE makes one round trip last 2 × 1800 = 3600 ms.
        PropertyValuesHolder translateXValueHolder = PropertyValuesHolder.ofFloat("translationX", 0.0f, -10.0f);
        PropertyValuesHolder translateYValueHolder = PropertyValuesHolder.ofFloat("translationY", 0.0f, -15.0f);

        PropertyValuesHolder alphaValueHolder = PropertyValuesHolder.ofFloat("alpha", 0.6f, 1.0f);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(mBigImage7, translateXValueHolder, translateYValueHolder, alphaValueHolder);
        alphaAnimator.setDuration(1800);
        alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        startLooping(alphaAnimator);

        // Unlike the others, this move plays once. mBigImage10 slides left by dip2px(265) and up
        // by dip2px(230) while fading in from 0 to 1, and then stays at that end position.
        PropertyValuesHolder translateXValueHolder1 = PropertyValuesHolder.ofFloat("translationX", 0.0f,-DensityUtil2.dip2px(getActivity(), 265.0f));
        PropertyValuesHolder translateYValueHolder2 = PropertyValuesHolder.ofFloat("translationY", 0.0f,-DensityUtil2.dip2px(getActivity(), 230.0f));

        PropertyValuesHolder alphaValueHolder1 = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);

        ObjectAnimator alphaAnimator1 = ObjectAnimator.ofPropertyValuesHolder(mBigImage10, translateXValueHolder1, translateYValueHolder2, alphaValueHolder1);
        alphaAnimator1.setDuration(1000);
        // The factory call already set mBigImage10 as the target, so this call passes the same
        // view again.
        alphaAnimator1.setTarget(mBigImage10);
        alphaAnimator1.start();
    }

    /**
     *  五个小图片动画
     */
    private void showSmallAnite(){


        // One pair of holders drives all five small images, each pulsing between 80% and 120% of
        // its size.
        PropertyValuesHolder scaleXValueHolder = PropertyValuesHolder.ofFloat("scaleX", 0.8f,1.2f);
        PropertyValuesHolder scaleYValueHolder = PropertyValuesHolder.ofFloat("scaleY", 0.8f,1.2f);

        ObjectAnimator scaleAnimator1 = ObjectAnimator.ofPropertyValuesHolder(mSmallImage8, scaleXValueHolder, scaleYValueHolder);
        // mSmallImage8 and mSmallImage9 both use 1500 ms and start together, so they pulse in
        // step. The other three use 1700, 1900 and 1400 ms and drift apart from them.
        scaleAnimator1.setDuration(1500);
        scaleAnimator1.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        startLooping(scaleAnimator1);

        ObjectAnimator scaleAnimator2 = ObjectAnimator.ofPropertyValuesHolder(mSmallImage9, scaleXValueHolder, scaleYValueHolder);
        scaleAnimator2.setDuration(1500);
        scaleAnimator2.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        startLooping(scaleAnimator2);

        ObjectAnimator scaleAnimator3 = ObjectAnimator.ofPropertyValuesHolder(mSmallImage11, scaleXValueHolder, scaleYValueHolder);
        scaleAnimator3.setDuration(1700);
        scaleAnimator3.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator3.setRepeatCount(ValueAnimator.INFINITE);
        startLooping(scaleAnimator3);
        ObjectAnimator scaleAnimator4 = ObjectAnimator.ofPropertyValuesHolder(mSmallImage12, scaleXValueHolder, scaleYValueHolder);
        scaleAnimator4.setDuration(1900);
        scaleAnimator4.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator4.setRepeatCount(ValueAnimator.INFINITE);
        startLooping(scaleAnimator4);
        ObjectAnimator scaleAnimator5 = ObjectAnimator.ofPropertyValuesHolder(mSmallImage13, scaleXValueHolder, scaleYValueHolder);
        scaleAnimator5.setDuration(1400);
        scaleAnimator5.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator5.setRepeatCount(ValueAnimator.INFINITE);
        startLooping(scaleAnimator5);
    }



}

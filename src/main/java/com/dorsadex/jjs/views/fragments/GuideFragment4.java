/*
 * Animates one guide page in three stages. initView hides the pieces, then endless pulse-and-drift
 * loops start on two small images, and centerImage makes a single 500 ms turn about its vertical
 * axis. When that turn ends, the listener makes img7, moneyLayout and the button visible and fades
 * each one in over its own duration. Tapping the button opens HomeActivity and finishes the host.
 * Every later step reads the views that initView looks up, so initView must run first.
 */
package com.dorsadex.jjs.views.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.util.ActivityNavigator;

public class GuideFragment4 extends GuideAnimFragment implements View.OnClickListener{

    ImageView centerImage;
    ImageView img1;
    ImageView img2;
    ImageView img5;
    ImageView img6;
    ImageView img7;
    RelativeLayout moneyLayout;

    ImageView imgButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.guide_layout4, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: the animation methods read fields that only initView fills, so
        // calling them earlier would hit null views.
        initView();
        initData();
        showSmallAnite();
        showCenterImg();
    }

    private void initView() {
        centerImage = (ImageView) mView.findViewById(R.id.guide1_img1);
        // The int overload of ImageView.setAlpha takes 0–255, so 0 makes the image fully
        // transparent before any animation runs.
        centerImage.setAlpha(0);
        img1 = (ImageView) mView.findViewById(R.id.guide_4_img2);
        img1.setAlpha(0);
        img2 = (ImageView) mView.findViewById(R.id.guide_4_img3);
        img2.setAlpha(0);

        img5 = (ImageView) mView.findViewById(R.id.guide_4_img2);
        img5.setAlpha(0);


        img6 = (ImageView) mView.findViewById(R.id.guide_4_img3);
        img6.setAlpha(0);

        img7 = (ImageView) mView.findViewById(R.id.guide_4_img7);
        moneyLayout = (RelativeLayout)mView.findViewById(R.id.guide_4_relative);

        imgButton = (ImageView)mView.findViewById(R.id.guide_4_button);
        imgButton.setOnClickListener(this);

        // GONE, not INVISIBLE, so these views take no layout space until rotateyAnimRun shows
        // them.
        img7.setVisibility(View.GONE);
        moneyLayout.setVisibility(View.GONE);
        imgButton.setVisibility(View.GONE);
    }

    private void initData() {

    }

    /**
     * 两个小图片动画
     */
    private void showSmallAnite(){


        // One pair of holders serves both scale animators. Each image pulses between 80% and 120%
        // of its laid-out size.
        PropertyValuesHolder scaleXValueHolder = PropertyValuesHolder.ofFloat("scaleX", 0.8f,1.2f);
        PropertyValuesHolder scaleYValueHolder = PropertyValuesHolder.ofFloat("scaleY", 0.8f,1.2f);

        ObjectAnimator scaleAnimator1 = ObjectAnimator.ofPropertyValuesHolder(img5, scaleXValueHolder, scaleYValueHolder);
        // The durations differ (1700 ms here, 1500 ms below), so the two pulses slowly drift out
        // of step.
        scaleAnimator1.setDuration(1700);
        // REVERSE with INFINITE runs 0.8→1.2→0.8 without end, so one full cycle takes 2 × 1700 =
        // 3400 ms.
        scaleAnimator1.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        startLooping(scaleAnimator1);

        ObjectAnimator scaleAnimator2 = ObjectAnimator.ofPropertyValuesHolder(img6, scaleXValueHolder, scaleYValueHolder);
        scaleAnimator2.setDuration(1500);
        scaleAnimator2.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        startLooping(scaleAnimator2);

        // The offsets are raw pixels, not dp: at most 10 px left and 15 px up. The same distance
        // therefore looks smaller on denser screens.
        PropertyValuesHolder translateXHolder = PropertyValuesHolder.ofFloat("translationX", 0.0f, -10.0f);
        PropertyValuesHolder translateYHolder = PropertyValuesHolder.ofFloat("translationY", 0.0f, -15.0f);
        ObjectAnimator translateYAnimator5_1 = ObjectAnimator.ofPropertyValuesHolder(img5, translateXHolder,translateYHolder);
        translateYAnimator5_1.setDuration(1600);
        translateYAnimator5_1.setRepeatMode(ValueAnimator.REVERSE);
        translateYAnimator5_1.setRepeatCount(ValueAnimator.INFINITE);
        startLooping(translateYAnimator5_1);

        ObjectAnimator translateYAnimator6_1 = ObjectAnimator.ofPropertyValuesHolder(img6, translateXHolder,translateYHolder);
        translateYAnimator6_1.setDuration(1700);
        translateYAnimator6_1.setRepeatMode(ValueAnimator.REVERSE);
        translateYAnimator6_1.setRepeatCount(ValueAnimator.INFINITE);
        startLooping(translateYAnimator6_1);
    }

    /**
     *   后面显示的中间那个 金币 图片
     */
    public void showCenterImg(){
        // This holder keeps rotationX at 0, so the only real motion is the 0→360° turn on
        // rotationY from the next holder.
        PropertyValuesHolder rotationYValueHolder = PropertyValuesHolder.ofFloat("rotationX", 0.0f, 0.0f);
        PropertyValuesHolder rotationXValueHolder = PropertyValuesHolder.ofFloat("rotationY", 0.0f, 360.0f);

        ObjectAnimator rotateyAnim = ObjectAnimator.ofPropertyValuesHolder(centerImage, rotationYValueHolder, rotationXValueHolder);
        rotateyAnim.setDuration(500);
        // AccelerateInterpolator starts slowly and speeds up, so the turn is fastest just before
        // it ends.
        rotateyAnim.setInterpolator(new AccelerateInterpolator());
        rotateyAnim.start();

        // These views are hidden again here, so a direct call to showCenterImg also begins from
        // the hidden state.
        img7.setVisibility(View.GONE);
        moneyLayout.setVisibility(View.GONE);
        imgButton.setVisibility(View.GONE);

        // Only onAnimationEnd does work. It still fires even though the listener is added after
        // start(), because the end comes on a later frame. Android also calls onAnimationEnd after
        // onAnimationCancel.
        rotateyAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rotateyAnimRun();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    /**
     * All three fades start together but last 300, 800 and 1200 ms. The layout becomes fully
     * opaque first and the button last.
     */
    public void rotateyAnimRun() {

        img7.setVisibility(View.VISIBLE);
        moneyLayout.setVisibility(View.VISIBLE);
        imgButton.setVisibility(View.VISIBLE);

        ObjectAnimator moneyLay = ObjectAnimator.ofFloat(moneyLayout,"alpha",0f,1f).setDuration(300);
        moneyLay.start();

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(img7, "alpha", 0f, 1f).setDuration(800);
        objectAnimator.start();

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(imgButton, "alpha", 0f, 1f).setDuration(1200);
        objectAnimator1.start();
    }

    @Override
    public void onClick(View v) {
        // The id check keeps the navigation tied to the button, the only view that registers this
        // listener.
        if(v.getId()==R.id.guide_4_button){
            ActivityNavigator.startActivity(getActivity(), HomeActivity.class);
            // Finishing the host after starting HomeActivity takes the guide out of the back
            // stack.
            getActivity().finish();
        }
    }
}

/*
 * Builds an inflated rate card that shows one combined rate and, when a bonus rate is present,
 * switches with animation to a split view of base rate plus bonus, with an optional breakdown
 * panel. setApr must run first. It fills the texts, decides whether switching is allowed and picks
 * the breakdown layout for the size of the rate list. After 200 ms it measures the offsets that
 * open and close animate by. A tap on the card or the switch icon goes through onClick to
 * doSwitch, which flips isOpen, notifies an ExtendCallback when the panel adds height, and runs
 * open or close. The caller attaches mView, optionally with getLayoutParams.
 */
package com.dorsadex.jjs.views.others;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.model.AprModel;
import com.dorsadex.jjs.model.Mark;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

/**
 * Implements OnClickListener itself, so the root view and the switch icon share one handler.
 */
public class RetractableTextView implements View.OnClickListener{

    Context mContext;

    /**
     * Root of the inflated layout; callers attach this view because the class itself is not a
     * View.
     */
    public View mView;
    TextView mTotalAprTv;
    TextView mPlateAprTv;
    TextView mAprTv;
    TextView mSupportTv;
    TextView mAddTv;
    ImageView mSwitchView;
    RelativeLayout mContainerLayout;

    RelativeLayout singleLineLayout;
    TextView singleLineText;
    /**
     * Multi-column breakdown used when the rate list has two or more entries; singleLineLayout and
     * singleLineText serve a single entry.
     */
    LinearLayout mMutiRateView;
    RelativeLayout rateLayout1;
    RelativeLayout rateLayout2;
    RelativeLayout rateLayout3;
    RelativeLayout rateLayout4;
    ImageView addImg1;
    ImageView addImg2;
    ImageView addImg3;
    TextView rate1;
    TextView rate2;
    TextView rate3;
    TextView rate4;
    TextView desc1;
    TextView desc2;
    TextView desc3;
    TextView desc4;
    RelativeLayout mExtendInfoLay;

     /**
      * Animation offsets in pixels, filled 200 ms after setApr from mAprTv's measured size; until
      * then they are 0, and open and close move nothing.
      */
     int maxWidth = 0;
     int maxHeight = 0;
    /**
     * Extra downward shift of the breakdown panel when open: one third of 33 dp, in pixels.
     */
    int extendHeight = 0;

    /**
     * Spanned texts built in setApr: the base rate, the bonus rate and their sum, each ending in a
     * smaller grey percent sign.
     */
    SpannableString mApr;
    SpannableString mSupportApr;
    SpannableString mTotalApr;
    /**
     * Extra container height in dp while open. It is 30 by default and set to 0 for a single-entry
     * rate list, which also makes doSwitch skip the ExtendCallback.
     */
    int mExtendHeight = 0;


    /**
     * isOpen tracks the shown state. doSwitch ignores taps unless setApr has set isCanSwitch,
     * which needs a bonus rate that parses above zero.
     */
    public boolean isOpen = false;
    public boolean isCanSwitch = false;

    /**
     * Decides whether open and close show, hide and animate the breakdown panel; setApr sets it
     * together with isCanSwitch.
     */
    public boolean needShowExtendInfo = false;

    /**
     * Separate gate checked in onClick and set through setClickable; it does not change the
     * Android clickable state of the views.
     */
    private boolean clickable = true;

    private ExtendCallback mExtendCallback;

    public void setmExtendCallback(ExtendCallback extendCallback){
        mExtendCallback = extendCallback;
    }

    public RetractableTextView(Context context){
        mContext = context;
        mExtendHeight = 30;
        initUI();
    }
    private void initUI(){
        // Inflated with a null parent, so the caller supplies layout params, for example from
        // getLayoutParams.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_retractable_layout,null);
        mView.setOnClickListener(this);
        mTotalAprTv = (TextView) mView.findViewById(R.id.tv_apr_lable);
        mPlateAprTv = (TextView) mView.findViewById(R.id.tv_supportapr_lable);
        // The bonus label and bonus value start hidden, and open makes them visible.
        mPlateAprTv.setVisibility(View.GONE);
        mAprTv = (TextView) mView.findViewById(R.id.tv_apr);
        mAddTv = (TextView) mView.findViewById(R.id.tv_add);
        mSupportTv = (TextView) mView.findViewById(R.id.tv_support);
        mSwitchView = (ImageView) mView.findViewById(R.id.iv_ipen_bt);
        mContainerLayout = (RelativeLayout) mView.findViewById(R.id.rlv_retractable_view);

        // The root and the icon both route to onClick, so a tap on either one toggles.
        mSwitchView.setOnClickListener(this);

        mSupportTv.setVisibility(View.GONE);
        mExtendInfoLay = (RelativeLayout) mView.findViewById(R.id.extend_info);
        singleLineLayout = (RelativeLayout) mView.findViewById(R.id.rlv_extend_info);
        singleLineText = (TextView) mView.findViewById(R.id.tv_extend_info);
        mMutiRateView = (LinearLayout) mView.findViewById(R.id.extend_muti);
        rateLayout1 = (RelativeLayout) mView.findViewById(R.id.rate_layout1);
        rateLayout2 = (RelativeLayout) mView.findViewById(R.id.rate_layout2);
        rateLayout3 = (RelativeLayout) mView.findViewById(R.id.rate_layout3);
        rateLayout4 = (RelativeLayout) mView.findViewById(R.id.rate_layout4);
        addImg1 = (ImageView) mView.findViewById(R.id.add_img1);
        addImg2 = (ImageView) mView.findViewById(R.id.add_img2);
        addImg3 = (ImageView) mView.findViewById(R.id.add_img3);
        rate1 = (TextView) mView.findViewById(R.id.rate1_tv);
        rate2 = (TextView) mView.findViewById(R.id.rate2_tv);
        rate3 = (TextView) mView.findViewById(R.id.rate3_tv);
        rate4 = (TextView) mView.findViewById(R.id.rate4_tv);
        desc1 = (TextView) mView.findViewById(R.id.rate1_title);
        desc2 = (TextView) mView.findViewById(R.id.rate2_title);
        desc3 = (TextView) mView.findViewById(R.id.rate3_title);
        desc4 = (TextView) mView.findViewById(R.id.rate4_title);
    }

    public RetractableTextView setApr(Mark mark,boolean isCollected){
        String apr = mark.apr;
        // A collected item is treated as having no bonus: platApr becomes "0", so the card cannot
        // switch and hides the switch icon.
        String platApr = isCollected ? "0" : mark.getPlatApr();
        // If platApr fails to parse, isCanSwitch and needShowExtendInfo keep their previous values
        // and the switch icon stays as it was.
        try{
            if(Float.parseFloat(platApr) > 0){
                isCanSwitch = true;
                needShowExtendInfo = true;
            }else{
                mSwitchView.setVisibility(View.GONE);
                isCanSwitch = false;
                needShowExtendInfo = false;
            }
        }catch (Exception e){

        }
        if(needShowExtendInfo){
            // The entry count picks the breakdown layout, and the weight sum is set to match it.
            ArrayList<AprModel> aprList = mark.getAprList();
            mMutiRateView.setWeightSum(aprList.size());
            // One entry: the multi-column panel is hidden and the single-line description is
            // shown. mExtendHeight 0 keeps the container height unchanged and skips the callback.
            if(aprList.size() == 1){
                mMutiRateView.setVisibility(View.GONE);
                mExtendHeight = 0;
                singleLineText.setText(mark.getSingleDesc());
            }else if(aprList.size() == 2){
                mMutiRateView.setBackgroundResource(R.drawable.borrow_extend_info_bg_s);
                singleLineLayout.setVisibility(View.GONE);
                rateLayout3.setVisibility(View.GONE);
                rateLayout4.setVisibility(View.GONE);
                addImg2.setVisibility(View.GONE);
                addImg3.setVisibility(View.GONE);
                rate1.setText(aprList.get(0).apr+"%");
                rate2.setText(aprList.get(1).apr+"%");
                desc1.setText(aprList.get(0).aprDesc);
                desc2.setText(aprList.get(1).aprDesc);
            }else if(aprList.size() == 3){
                mMutiRateView.setBackgroundResource(R.drawable.borrow_extend_info_bg_s);
                singleLineLayout.setVisibility(View.GONE);
                rateLayout4.setVisibility(View.GONE);
                addImg3.setVisibility(View.GONE);
                rate1.setText(aprList.get(0).apr+"%");
                rate2.setText(aprList.get(1).apr+"%");
                rate3.setText(aprList.get(2).apr+"%");
                desc1.setText(aprList.get(0).aprDesc);
                desc2.setText(aprList.get(1).aprDesc);
                desc3.setText(aprList.get(2).aprDesc);
            }else{
                mMutiRateView.setBackgroundResource(R.drawable.borrow_extend_info_bg_l);
                singleLineLayout.setVisibility(View.GONE);
                rate1.setText(aprList.get(0).apr+"%");
                rate2.setText(aprList.get(1).apr+"%");
                rate3.setText(aprList.get(2).apr+"%");
                rate4.setText(aprList.get(3).apr+"%");
                desc1.setText(aprList.get(0).aprDesc);
                desc2.setText(aprList.get(1).aprDesc);
                desc3.setText(aprList.get(2).aprDesc);
                desc4.setText(aprList.get(3).aprDesc);
            }
        }
        // A single 16 sp size span, converted to pixels, is shared by all three strings.
        AbsoluteSizeSpan aprSizeSpan = new AbsoluteSizeSpan((int) AppUtil.sp2px(mContext, 16));
        mApr = new SpannableString(CommonUtils.formatFloatTwoDecimals(apr)+"%");
        mSupportApr = new SpannableString(CommonUtils.formatFloatTwoDecimals(platApr)+"%");
        mTotalApr = getTotalApr(apr,platApr);
        // Each span covers only the last character. For example, "8.50%" has length 5, so the
        // range 4 to 5 marks just the percent sign for the smaller grey style.
        mApr.setSpan(aprSizeSpan, mApr.length() - 1, mApr.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        mApr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_9b9b9b)), mApr.length() - 1, mApr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSupportApr.setSpan(aprSizeSpan, mSupportApr.length() - 1, mSupportApr.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        mSupportApr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_9b9b9b)), mSupportApr.length() - 1, mSupportApr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTotalApr.setSpan(aprSizeSpan, mTotalApr.length() - 1, mTotalApr.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        mTotalApr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_9b9b9b)), mTotalApr.length() - 1, mTotalApr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The closed state shows the combined rate; open swaps mAprTv to the base rate while
        // mSupportTv shows the bonus.
        mAprTv.setText(mTotalApr);
        mSupportTv.setText(mSupportApr);

        // measure after layout to get the animation offsets
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, a rate text 200 px wide and 60 px high gives maxWidth 200/2+20 =
                // 120 and maxHeight 60/3+5 = 25. The no-argument Handler binds to the calling
                // thread's looper, so setApr must run on a looper thread such as the UI thread.
                maxWidth = (RetractableTextView.this.mAprTv.getWidth() / 2 + 20);
                maxHeight = (RetractableTextView.this.mAprTv.getHeight() / 3 + 5);
                extendHeight = DensityUtil2.dip2px(RetractableTextView.this.mContext,33) / 3;
            }
        } ,200L);
        // Returns this so configuring and attaching can be chained.
        return this;
    }



    /**
     * If apr fails to parse, the sum falls back to 0; if only platApr fails, it is the base rate.
     */
    private SpannableString getTotalApr(String apr, String platApr) {
        // For example, apr "8.5" and platApr "1.5" give 10.0, which is passed through
        // formatFloatTwoDecimals and followed by a percent sign.
        float totalApr = 0.0f;
        try{
            totalApr = Float.parseFloat(apr);
            totalApr += Float.parseFloat(platApr);
        }catch (Exception e){

        }
        return new SpannableString(CommonUtils.formatFloatTwoDecimals(totalApr+"")+"%");
    }

    /**
     * The callback is told before the animation starts. It is skipped when mExtendHeight is 0, the
     * single-entry case, because open then leaves the container at 100 dp.
     */
    public void doSwitch(){
        if(!isCanSwitch) return;
        if(isOpen){
            isOpen = false;
            if(mExtendCallback != null && mExtendHeight > 0){
                mExtendCallback.onExtend(false);
            }
            close();

        }else{
            isOpen = true;
            if(mExtendCallback != null && mExtendHeight > 0){
                mExtendCallback.onExtend(true);
            }
            open();
        }
    }
    /**
     * Reveals the bonus views and swaps mAprTv to the base rate. Over 500 ms it slides the rate
     * texts left and the switch icon and bonus texts right by maxWidth.
     */
    public void open(){
        mPlateAprTv.setVisibility(View.VISIBLE);
        mSupportTv.setVisibility(View.VISIBLE);
        mAddTv.setVisibility(View.VISIBLE);
        mAprTv.setText(mApr);
        if(needShowExtendInfo)
            mExtendInfoLay.setVisibility(View.VISIBLE);

        ObjectAnimator.ofFloat(mSwitchView, "translationX", new float[] { 0, maxWidth }).setDuration(500).start();
        ObjectAnimator.ofFloat(mTotalAprTv, "translationX", new float[] { 0, -maxWidth }).setDuration(500).start();
        ObjectAnimator.ofFloat(mAprTv, "translationX", new float[] { 0, -maxWidth }).setDuration(500).start();
        ObjectAnimator.ofFloat(mAddTv, "alpha", new float[] { 0, 1 }).setDuration(500).start();
        ObjectAnimator.ofFloat(mSupportTv, "alpha", new float[] { 0, 1 }).setDuration(500).start();
        ObjectAnimator.ofFloat(mPlateAprTv, "alpha", new float[] { 0, 1 }).setDuration(500).start();
        ObjectAnimator.ofFloat(mPlateAprTv, "translationX", new float[] { 0, maxWidth }).setDuration(500).start();
        // This block also holds the vertical shifts and the container resize, so without a
        // breakdown panel the open animation is horizontal only.
        if(needShowExtendInfo) {
            ObjectAnimator.ofFloat(mExtendInfoLay, "scaleX", new float[]{0, 1}).setDuration(500).start();
            ObjectAnimator.ofFloat(mExtendInfoLay, "alpha", new float[] { 0, 1 }).setDuration(500).start();

        ObjectAnimator.ofFloat(mSwitchView, "translationY", new float[]{0, -this.maxHeight}).setDuration(500).start();
        ObjectAnimator.ofFloat(mTotalAprTv, "translationY", new float[]{0, -this.maxHeight}).setDuration(500).start();
        ObjectAnimator.ofFloat(mAprTv, "translationY", new float[]{0, -this.maxHeight}).setDuration(500).start();
        ObjectAnimator.ofFloat(mSupportTv, "translationY", new float[]{0,-this.maxHeight}).setDuration(500).start();
        ObjectAnimator.ofFloat(mAddTv, "translationY", new float[]{0,-this.maxHeight}).setDuration(500).start();
        ObjectAnimator.ofFloat(mPlateAprTv, "translationY", new float[]{0,-this.maxHeight}).setDuration(500).start();
        ObjectAnimator.ofFloat(mSwitchView, "translationY", new float[]{0,-this.maxHeight}).setDuration(500).start();
        // The panel moves down by maxHeight + extendHeight while the rate row moves up by
        // maxHeight.
        ObjectAnimator.ofFloat(mExtendInfoLay, "translationY", new float[]{0, this.maxHeight + this.extendHeight}).setDuration(500).start();

            // The container grows to 100 + mExtendHeight dp, which is 130 dp with the default
            // value.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil2.dip2px(mContext,100 + mExtendHeight));

            mContainerLayout.setLayoutParams(params);
        }
        // Only this animator has a listener. Every animator in open runs 500 ms, so its end marks
        // the end of the whole transition.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mSupportTv, "translationX", new float[] { 0,maxWidth }).setDuration(500);

        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Clicks on the card and on the switch icon are disabled while the views move and
                // re-enabled at the end, so a tap cannot start a new toggle partway through.
                mView.setClickable(false);
                mSwitchView.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mSupportTv.setVisibility(View.VISIBLE);
                mSwitchView.setClickable(true);
                mView.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator.start();

    }

    /**
     * Mirrors open, animating from the open offsets back to zero. It reads the current maxWidth
     * and maxHeight, so open and close must see the same values for the views to land back at
     * rest.
     */
    public void close(){

        mAprTv.setText(mTotalApr);
        ObjectAnimator.ofFloat(mTotalAprTv, "translationX", new float[] { -maxWidth, 0f }).setDuration(500).start();
        ObjectAnimator.ofFloat(mAprTv, "translationX", new float[] { -maxWidth, 0f }).setDuration(500).start();
        ObjectAnimator.ofFloat(mSwitchView, "translationX", new float[] { maxWidth,0 }).setDuration(500).start();
        ObjectAnimator.ofFloat(mAddTv, "alpha", new float[]{1, 0}).setDuration(500).start();
        ObjectAnimator.ofFloat(mSupportTv, "alpha", new float[]{1, 0}).setDuration(500).start();
        ObjectAnimator.ofFloat(mPlateAprTv, "alpha", new float[]{1, 0}).setDuration(500).start();
        ObjectAnimator.ofFloat(mPlateAprTv, "translationX", new float[]{maxWidth,0}).setDuration(500).start();

        if(needShowExtendInfo) {

            ObjectAnimator.ofFloat(mExtendInfoLay, "alpha", new float[]{1, 0}).setDuration(500).start();
            ObjectAnimator.ofFloat(mExtendInfoLay, "scaleX", new float[]{1, 0}).setDuration(500).start();

            ObjectAnimator.ofFloat(mSwitchView, "translationY", new float[]{-maxHeight, 0}).setDuration(500).start();
            ObjectAnimator.ofFloat(mTotalAprTv, "translationY", new float[]{-maxHeight, 0}).setDuration(500).start();
            ObjectAnimator.ofFloat(mAprTv, "translationY", new float[]{-maxHeight, 0}).setDuration(500).start();
            ObjectAnimator.ofFloat(mSupportTv, "translationY", new float[]{-maxHeight, 0}).setDuration(500).start();
            ObjectAnimator.ofFloat(mAddTv, "translationY", new float[]{-maxHeight, 0}).setDuration(500).start();
            ObjectAnimator.ofFloat(mPlateAprTv, "translationY", new float[]{-maxHeight, 0}).setDuration(500).start();
            ObjectAnimator.ofFloat(mSwitchView, "translationY", new float[]{-maxHeight, 0}).setDuration(500).start();
            ObjectAnimator.ofFloat(mExtendInfoLay, "translationY", new float[]{maxHeight+extendHeight, 0}).setDuration(500).start();
            // Restores the 100 dp container height that open enlarged.
            mContainerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil2.dip2px(mContext,100)));
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(mSupportTv, "translationX", new float[]{maxWidth,0}).setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mSwitchView.setClickable(false);
                mView.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // mSupportTv and the panel become GONE only at the end, so their fades finish
                // before they leave the layout.
                mAprTv.setText(mTotalApr);
                mSwitchView.setClickable(true);
                mView.setClickable(true);
                mSupportTv.setVisibility(View.GONE);
                mExtendInfoLay.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }
    /**
     * Receives true when the card opens and false when it closes, before the animation, and only
     * when the breakdown adds height.
     */
    public interface ExtendCallback{
        void onExtend(boolean isExtend);
    }

    public LinearLayout.LayoutParams getLayoutParams(){
        // The width is replaced with the AppUtil.getWidth value.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.width = AppUtil.getWidth(mContext);
        // Side margins of 5 dp and a top margin of 10 dp, converted to pixels; there is no bottom
        // margin.
        layoutParams.setMargins(AppUtil.dip2px(mContext, 5f), AppUtil.dip2px(mContext, 10), AppUtil.dip2px(mContext, 5f), 0);
        return layoutParams;
    }

    @Override
    public void onClick(View v){
        // Toggles only while the setClickable gate is open.
        if(clickable) {
            doSwitch();
        }
    }

    public void setClickable(boolean clickable){
        this.clickable = clickable;
    }

}

/*
 * Supplies the pull-to-refresh header for a BGA refresh layout. The header layout is inflated
 * once, two counters are filled from UserSession, and a rotating arrow, a progress view and a
 * status line are switched as the base class moves through the idle, pull-down, release and
 * refreshing states. The constructor runs buildAnimation, which replaces the field-initialized
 * animations with configured ones. Every state method and refleshBottonClick reads views that are
 * looked up in getRefreshHeaderView, so that method must have run before any of them is called.
 */
package com.dorsadex.jjs.views.others;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;

public class MyReflesHeandViewHolder extends BGARefreshViewHolder {
    private Context context;
    /**
     * Duration in milliseconds for both half-turn animations; buildAnimation reads it.
     */
    private int mRotateAniTime = 150;
    private View mRotateView;
    private TextView mLastUpdateTextView;
    private TextView mTitleTextView;
    private ImageView mTitleImg1;
    private ImageView mTitleImg2;
    private TextView mTotalIncomeTv;
    private TextView mTotalPersonTv;

    private String totalNumber;
    private String totalMoney;

    private View mProgressBar;
    /**
     * These initial instances have no duration, interpolator or fill-after; buildAnimation swaps
     * both out in the constructor.
     */
    private RotateAnimation mReverseFlipAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    private RotateAnimation mFlipAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

    public MyReflesHeandViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
        this.buildAnimation();
    }

    /**
     * Only stores the string and does not touch mTotalIncomeTv. The first getRefreshHeaderView
     * call sets the text from UserSession and overwrites this field.
     */
    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Plays the 0° to -180° flip on the arrow. Because fill-after is set, the arrow stays at -180°
     * until clearAnimation is called.
     */
    public void refleshBottonClick() {
        mRotateView.startAnimation(mFlipAnimation);
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    /**
     * Inflates lazily, so only the first call builds the view, looks up the children and sets the
     * counters. Later calls return the cached view unchanged.
     */
    @Override
    public View getRefreshHeaderView() {
        if (mRefreshHeaderView == null) {
            mRefreshHeaderView = View.inflate(mContext, R.layout.reflesh_headview, null);
            mRefreshHeaderView.setBackgroundColor(Color.TRANSPARENT);
            // A value of -1 means no resource was given. The drawable check runs second, so it
            // wins when both are set.
            if (mRefreshViewBackgroundColorRes != -1) {
                mRefreshHeaderView.setBackgroundResource(mRefreshViewBackgroundColorRes);
            }
            if (mRefreshViewBackgroundDrawableRes != -1) {
                mRefreshHeaderView.setBackgroundResource(mRefreshViewBackgroundDrawableRes);
            }
            mRotateView = mRefreshHeaderView.findViewById(R.id.ptr_classic_header_rotate_view);

            mTitleTextView = (TextView) mRefreshHeaderView.findViewById(R.id.ptr_classic_header_rotate_view_header_title);
            mTotalIncomeTv = (TextView) mRefreshHeaderView.findViewById(R.id.ptr_classic_header_rotate_view_income_money);
            mTotalPersonTv = (TextView) mRefreshHeaderView.findViewById(R.id.ptr_classic_header_rotate_view_income_person);
            mTitleImg1 = (ImageView) mRefreshHeaderView.findViewById(R.id.title1);
            mTitleImg2 = (ImageView) mRefreshHeaderView.findViewById(R.id.title2);
            mLastUpdateTextView = (TextView) mRefreshHeaderView.findViewById(R.id.ptr_classic_header_rotate_view_header_last_update);
            mProgressBar = mRefreshHeaderView.findViewById(R.id.ptr_classic_header_rotate_view_progressbar);

            // The counters come from the session store at build time, so later changes to the
            // store don't show until a new holder is built.
            totalNumber = UserSession.getRegMemberSum(mContext);
            totalMoney = UserSession.getSumAmount(mContext);

            mTotalIncomeTv.setText(totalMoney);
            mTotalPersonTv.setText(totalNumber);

        }

        return mRefreshHeaderView;
    }

    @Override
    public void changeToIdle() {
        this.mRotateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeToPullDown() {
        this.mRotateView.setVisibility(View.VISIBLE);
        this.mLastUpdateTextView.setText("下拉");
        this.mProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void changeToReleaseRefresh() {
        // Clearing first makes the flip restart from 0° even if an earlier flip is still held at
        // -180°.
        this.mRotateView.clearAnimation();
        this.mRotateView.setVisibility(View.VISIBLE);
        this.mRotateView.startAnimation(this.mFlipAnimation);
        this.mProgressBar.setVisibility(View.INVISIBLE);
        this.mLastUpdateTextView.setText(this.mContext.getString(R.string.cube_ptr_release_to_refresh));
    }

    @Override
    public void changeToRefreshing() {
        this.mLastUpdateTextView.setText("加载中");
        this.mRotateView.clearAnimation();
        // The arrow and the progress view swap visibility, so only one of them shows while
        // loading.
        this.mRotateView.setVisibility(View.INVISIBLE);
        this.mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEndRefreshing() {
        this.mRotateView.setVisibility(View.INVISIBLE);
        this.mLastUpdateTextView.setText("更新完成");
    }

    /**
     * Left empty, so the header doesn't react to the pull distance or scale.
     */
    @Override
    public void handleScale(float scale, int offset) {
    }

    /**
     * 150 ms linear half-turns about the view's own center.
     * Fill-after holds the end angle until cleared.
     */
    private void buildAnimation() {
        this.mFlipAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.mFlipAnimation.setInterpolator(new LinearInterpolator());
        this.mFlipAnimation.setDuration(this.mRotateAniTime);
        this.mFlipAnimation.setFillAfter(true);
        this.mReverseFlipAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        this.mReverseFlipAnimation.setDuration(this.mRotateAniTime);
        this.mReverseFlipAnimation.setFillAfter(true);
    }

    private void resetView() {
        this.hideRotateView();
        this.mProgressBar.setVisibility(View.INVISIBLE);
    }

    private void hideRotateView() {
        this.mRotateView.clearAnimation();
        this.mRotateView.setVisibility(View.INVISIBLE);
    }
}

/*
 * Runs a three-stage scratch-card panel whose before, scratching and result layouts sit together
 * in one inflated view. The constructor inflates and wires everything. Tapping the start image
 * fades the before stage out and the scratch stage in. The scratch image's reveal callback then
 * fades the scratch stage out and the result stage in. The result stage offers sharing through
 * ShareRewardPopwindow with the invest id, and a link that opens RewardLawAct. Callers show the
 * panel by adding getView() to their own layout.
 */
package com.dorsadex.jjs.views.others;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.RewardLawAct;
import com.dorsadex.jjs.util.ActivityNavigator;

/**
 * 刮奖页面：刮开后展示结果
 */
public class ScanForRewardView implements OtherScratchImageView.IRevealListener {

    OtherScratchImageView mOtherScratchImageView;
    private Context mContext;
    private View mView;
    RelativeLayout mBeforeScanLayout;
    RelativeLayout mInScanLayout;
    RelativeLayout mAfterScanLayout;

    ImageView mForwardToScan;
    ImageView mShareToFriends;
    TextView mLawOfReward;
    String mRandNumJJB;
    /**
     * Passed to ShareRewardPopwindow on each share tap, where it goes into the share link
     * parameters.
     */
    String mInvestId;

    @SuppressLint("InflateParams")
    public ScanForRewardView(Context context, String randNumJJB, String investId) {
        mContext = context;
        mRandNumJJB = randNumJJB;
        mInvestId = investId;
        // Inflated without a parent, so the caller must add getView() to a container before
        // anything is shown.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_scanfor_reward, null);
        initUI();
    }

    private void initUI() {
        mBeforeScanLayout = (RelativeLayout) mView.findViewById(R.id.rlv_before_scan);
        mInScanLayout = (RelativeLayout) mView.findViewById(R.id.rlv_scaning);
        mOtherScratchImageView = (OtherScratchImageView) mView.findViewById(R.id.img_scaning);
        // Registering this object makes onRevealed the trigger for the result stage; without it
        // the result layout would stay at alpha 0.
        mOtherScratchImageView.setRevealListener(this);
        mAfterScanLayout = (RelativeLayout) mView.findViewById(R.id.rlv_scan_after);
        // The later stages stay VISIBLE and are hidden only by alpha 0, so the fade animations
        // alone bring them in.
        mInScanLayout.setAlpha(0);
        mAfterScanLayout.setAlpha(0);

        mForwardToScan = (ImageView) mView.findViewById(R.id.before_toscan);
        mForwardToScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardToScan();
            }
        });

        mShareToFriends = (ImageView) mView.findViewById(R.id.share_to_friend);
        mShareToFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToFriend();
            }
        });

        mLawOfReward = (TextView) mView.findViewById(R.id.law_of_reward);
        mLawOfReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(mContext, RewardLawAct.class);
            }
        });
    }

    /**
     * Starts two 500 ms fades together: scratch stage 0 to 1 and before stage 1 to 0. When the
     * fade-out ends, the before stage becomes GONE, so it no longer takes space or receives taps
     * over the scratch image.
     */
    private void forwardToScan() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mInScanLayout, "alpha",
                new float[]{0f, 1f}).setDuration(500);
        animator.start();
        ObjectAnimator animatorBeforeScan = ObjectAnimator.ofFloat(mBeforeScanLayout, "alpha",
                new float[]{1f, 0f}).setDuration(500);
        animatorBeforeScan.start();
        // Adding the listener after start() still catches the end, because the end callback only
        // fires once the animation has run its frames.
        animatorBeforeScan.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mBeforeScanLayout.setVisibility(View.GONE);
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
     * Repeats the cross-fade one stage later: result in, scratch stage out, then scratch stage
     * GONE, which also removes the scratch image from touch handling.
     */
    private void presentResult() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mAfterScanLayout, "alpha",
                new float[]{0f, 1f}).setDuration(500);
        animator.start();
        ObjectAnimator animatorBeforeScan = ObjectAnimator.ofFloat(mInScanLayout, "alpha",
                new float[]{1f, 0f}).setDuration(500);
        animatorBeforeScan.start();

        animatorBeforeScan.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mInScanLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void shareToFriend() {
        // Each tap builds and shows a new popup; no reference to it is kept here.
        new ShareRewardPopwindow(mContext, mView, mInvestId).show();
    }

    public View getView() {
        return mView;
    }


    /**
     * Fired by the scratch image registered in initUI once it reports its content revealed; this
     * moves the panel to the result stage.
     */
    @Override
    public void onRevealed(OtherScratchImageView otherScratchImageView) {
        presentResult();
    }
}

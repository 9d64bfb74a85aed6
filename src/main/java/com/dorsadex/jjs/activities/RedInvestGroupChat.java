/*
 * Shows a group-chat screen whose button pops up a red-envelope image; tapping the image flips it
 * about its vertical axis, and when the flip ends the open-result screen opens. onCreate binds the
 * views, creates one PopupWindow that is reused for every tap, then routes the title and button
 * clicks into the single onClick. The popup's content, the envelope view and the animator are
 * rebuilt on each button tap. onDestroy dismisses the popup and cancels any animator.
 */
package com.dorsadex.jjs.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.ActivityNavigator;

public class RedInvestGroupChat extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.iv_basetitle_leftimg)
    ImageView ivBasetitleLeftimg;
    @Bind(R.id.tv_basetitle_cetener)
    TextView tvBasetitleCetener;
    @Bind(R.id.title_arrow)
    ImageView titleArrow;
    @Bind(R.id.iv_basetitle_funleftimg)
    ImageView ivBasetitleFunleftimg;
    @Bind(R.id.iv_basetitle_funlefttext)
    TextView ivBasetitleFunlefttext;
    @Bind(R.id.iv_basetitle_rightimg)
    ImageView ivBasetitleRightimg;
    @Bind(R.id.hb_btn)
    Button hbBtn;
    /**
     * Created once in onCreate and reused; only its content view changes on each tap.
     */
    private PopupWindow popupWindow;
    /**
     * Null until the button is first tapped, which is why onDestroy checks it.
     */
    private ObjectAnimator animator;
    private ImageView redEnvelope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_group_chat);
        // Binding only works after setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        popupWindow = new PopupWindow(this);
        initTitle();
        initClick();
    }

    private void initClick() {
        hbBtn.setOnClickListener(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ivBasetitleLeftimg.setVisibility(View.VISIBLE);
        ivBasetitleLeftimg.setOnClickListener(this);
        // Fixed title text, not computed from any data.
        tvBasetitleCetener.setText("投友交流群(26)");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.hb_btn:
                RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent_rl);
                // A fresh popup layout is inflated on every tap, so redEnvelope and the animator
                // must be set up again before the listener below uses them.
                View popView = View.inflate(this, R.layout.activity_red_envelope, null);
                redEnvelope = (ImageView) popView.findViewById(R.id.iv_red_envelope);
                popupWindow.setContentView(popView);
                // setAnimators and setCameraDistance both act on redEnvelope, so they have to
                // follow its lookup above.
                setAnimators();
                setCameraDistance();
                redEnvelope.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                // Disables taps on the envelope once the flip starts, so it stops
                                // reacting while it rotates.
                                redEnvelope.setClickable(false);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ActivityNavigator.open(RedInvestGroupChat.this, RedOpenResultActivity.class);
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
                });
                // Focusable and outside-touchable let the popup take input and receive touches
                // outside its bounds; it is then centered on parent_rl with no offset.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup window from outliving the activity; the call does
        // nothing if the popup is not showing.
        popupWindow.dismiss();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void setAnimators() {
        // Three keyframes run 0 to 180 degrees and back to 0, so with 880 ms and a linear
        // interpolator each half takes 440 ms and the image ends facing front again.
        animator = ObjectAnimator.ofFloat(redEnvelope, "rotationY", 0, 180, 0);
        animator.setDuration(880);
        animator.setInterpolator(new LinearInterpolator());
    }

    private void setCameraDistance() {
        // Scaled by screen density so the perspective looks alike across screens; at density 2.0
        // the distance is 2.0 × 16000 = 32000. A larger distance keeps the Y rotation from
        // distorting sharply.
        int distance = 16000;
        float scale = getResources().getDisplayMetrics().density * distance;
        redEnvelope.setCameraDistance(scale);
    }
}

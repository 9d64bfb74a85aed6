/*
 * Shows a group chat screen with a title bar and a button that pops up a red envelope. Tapping the
 * envelope flips it around its vertical axis, and the end of the flip opens RedOpenResultActivity.
 * onCreate binds the views, creates the one PopupWindow and sets up the title and the clicks. Each
 * hb_btn click inflates a fresh popup view, builds a new animator for that envelope image and
 * shows the popup centred. The animator field is shared by the envelope's click handler and
 * onDestroy, which cancels it and dismisses the popup.
 */
package com.dorsadex.jjs.views.fragments;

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
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.activities.RedOpenResultActivity;
import com.dorsadex.jjs.util.ActivityNavigator;

public class RedInvestGroupChat extends BaseActivity implements View.OnClickListener {

    /**
     * Created once in onCreate and reused on every hb_btn click; each click replaces its content
     * view.
     */
    private PopupWindow popupWindow;
    /**
     * Rebuilt by setAnimators on every hb_btn click and cancelled in onDestroy. It stays null
     * until the button is first tapped.
     */
    private ObjectAnimator animator;
    /**
     * Points at the image in the most recent popup view, so it is replaced on each hb_btn click.
     */
    private ImageView redEnvelope;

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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be called before setContentView; Android rejects a window feature request once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_group_chat);
        // Binding needs the layout to be set first, or the required views are not found.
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
        tvBasetitleCetener.setText("投友交流群(26)");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.hb_btn:
                // The parent layout serves only as the anchor for showAtLocation.
                RelativeLayout topView = (RelativeLayout) findViewById(R.id.parent_rl);
                View popView = View.inflate(RedInvestGroupChat.this, R.layout.activity_red_envelope, null);
                redEnvelope = (ImageView) popView.findViewById(R.id.iv_red_envelope);
                // Must follow the assignment of redEnvelope, because the animator targets that
                // view. The camera distance is applied to the same view.
                setAnimators();
                setCameraDistance();
                redEnvelope.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is added when the envelope is tapped. Its start callback
                        // makes the envelope unclickable, so further taps during or after the flip
                        // add no listeners and start nothing.
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                redEnvelope.setClickable(false);
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // Navigation waits for the whole flip. The popup is not dismissed
                                // here.
                                ActivityNavigator.startActivity(RedInvestGroupChat.this, RedOpenResultActivity.class);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        animator.start();
                    }
                });
                // Focusable lets the popup take input, and its size wraps the inflated envelope
                // layout.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setContentView(popView);
                // Centres the popup in the window with no offset.
                popupWindow.showAtLocation(topView, Gravity.CENTER, 0, 0);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup along with the activity.
        popupWindow.dismiss();
        // The null check covers an activity that is closed before the button is ever tapped.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void setAnimators() {
        // Rotates 0 to 180 and back to 0 degrees. With a linear interpolator over 880 ms each half
        // takes 440 ms, and the envelope ends facing front again.
        animator = ObjectAnimator.ofFloat(redEnvelope, "rotationY", 0.0F, 180.0F,0f);
        animator.setDuration(880);
        animator.setInterpolator(new LinearInterpolator());
    }

    private void setCameraDistance() {
        int distance = 16000;
        // Scales by screen density so the perspective looks the same across devices: at density
        // 2.0 the distance is 32000.
        float scale = getResources().getDisplayMetrics().density * distance;
        redEnvelope.setCameraDistance(scale);
    }

}

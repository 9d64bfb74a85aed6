/*
 * Runs a gesture lock in one of three modes, chosen in onCreate from the intent: verify at launch,
 * verify only, or set up or change the stored gesture. The inner GestureLockView turns touches
 * into a string of point indices and calls onPatternDrawn when the finger lifts. While mCreating
 * is false, that method compares the string with the gesture stored in UserSession; otherwise it
 * runs the draw-twice confirmation that saves a new one. mCreating and mFirstPattern carry state
 * between drawings, and showError turns the tip red and flashes the pad before it clears.
 */
package com.dorsadex.jjs.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityStack;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

/**
 * 手势密码. "mGestureType" 3 unlocks the app at launch and then opens the home screen (passing on
 * "skip_type"/"skip_url"); "isCheck" "1" only verifies and answers 2001; without extras the
 * gesture is created, or changed after the old one is verified. The pattern is stored as the
 * sequence of touched points, e.g. "03678".
 */
public class GestureManagerAct extends BaseActivity implements View.OnClickListener {
    /**
     * Each point adds one digit to the pattern string, so a length below 4 means fewer than four
     * points were joined.
     */
    private static final int MIN_POINTS = 4;
    static final int RESULT_CHECKED = 2001;

    TextView mTipText;
    GestureLockView mLockView;
    int mGestureType;
    boolean mIsCheck;
    /**
     * Set once the old gesture was verified (or there was none): the next patterns create the new
     * one.
     */
    boolean mCreating;
    /**
     * First drawing of a new gesture, waiting for its confirmation.
     */
    String mFirstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_manager_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        mCanSwipeBack = false;
        ActivityStack.getInstance().pushActivity(this);
        mGestureType = getIntent().getIntExtra("mGestureType", 0);
        mIsCheck = "1".equals(getIntent().getStringExtra("isCheck"));
        initUI();
    }

    @Override
    protected void initUI() {
        super.initUI();
        mTipText = (TextView) findViewById(R.id.tv_tips);
        findViewById(R.id.tv_forget_gesture).setOnClickListener(this);
        mLockView = new GestureLockView(this);
        ((FrameLayout) findViewById(R.id.content_container)).addView(mLockView);
        TextView titleView = (TextView) findViewById(R.id.tv_basetitle_cetener);
        // The back arrow is made visible and wired only outside the launch mode.
        if (mGestureType != 3) {
            findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        }
        if (mGestureType == 3 || mIsCheck) {
            titleView.setText("验证手势密码");
            mTipText.setText("请绘制手势密码");
        } else if (TextUtil.isEmpty(UserSession.getGesturePwd(this))) {
            mCreating = true;
            titleView.setText(getString(R.string.create_gesture));
            mTipText.setText("请绘制新的手势密码");
            findViewById(R.id.tv_forget_gesture).setVisibility(View.GONE);
        } else {
            titleView.setText(getString(R.string.change_gesture));
            mTipText.setText("请绘制原手势密码");
        }
    }

    private void onPatternDrawn(String pattern) {
        // Until mCreating is set, every drawing is checked against the stored gesture; a mismatch
        // only shows the error and leaves the mode unchanged, so the user draws again.
        if (!mCreating) {
            if (!pattern.equals(UserSession.getGesturePwd(this))) {
                showError("手势密码错误，请重新绘制");
                return;
            }
            if (mGestureType == 3) {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("skip_type", getIntent().getStringExtra("skip_type"));
                intent.putExtra("skip_url", getIntent().getStringExtra("skip_url"));
                startActivity(intent);
                finish();
            } else if (mIsCheck) {
                setResult(RESULT_CHECKED);
                finish();
            } else {
                // In change mode a correct old gesture switches to creation, and the next two
                // drawings define the new one.
                mCreating = true;
                mLockView.clear();
                mTipText.setText("请绘制新的手势密码");
            }
            return;
        }
        // Length is checked only while creating; verification accepts any pattern equal to the
        // stored one.
        if (pattern.length() < MIN_POINTS) {
            showError("至少连接" + MIN_POINTS + "个点，请重新绘制");
            return;
        }
        // The first valid drawing is held and the pad cleared for the confirmation. A matching
        // second drawing saves it and closes the screen. A different one drops both, so 03678
        // followed by 03674 sends the user back to the first drawing.
        if (mFirstPattern == null) {
            mFirstPattern = pattern;
            mLockView.clear();
            mTipText.setText("请再次绘制手势密码");
        } else if (mFirstPattern.equals(pattern)) {
            UserSession.setGesturePwd(this, pattern);
            finish();
        } else {
            mFirstPattern = null;
            showError("两次绘制不一致，请重新绘制");
        }
    }

    private void showError(String tip) {
        mTipText.setText(tip);
        mTipText.setTextColor(getResources().getColor(R.color.red));
        mLockView.showError();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.tv_forget_gesture:
                // This screen stays on the stack: after the login LoginActivity finds it there,
                // clears the gesture and restarts the home screen.
                startActivity(new Intent(this, LoginActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 3x3 pattern pad. Points are numbered 0-8 row by row; lifting the finger hands the touched
     * sequence to onPatternDrawn.
     */
    class GestureLockView extends View {
        /**
         * Centres of the nine points, indexed 0-8 row by row and filled in by onSizeChanged.
         */
        final float[] mCx = new float[9];
        final float[] mCy = new float[9];
        float mRadius;
        /**
         * Touched point indices in touch order; the pattern string is these digits joined.
         */
        final ArrayList<Integer> mSelected = new ArrayList<Integer>();
        /**
         * An mTouchX of -1 means no finger is down, which hides the trailing line in onDraw.
         */
        float mTouchX = -1, mTouchY = -1;
        boolean mError;
        final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GestureLockView(Context context) {
            super(context);
            mPaint.setStrokeWidth(6);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The grid is a square of three cells on the shorter side, centred in the view. For a
            // 900x1200 view: cell 300, left 0, top 150, so the centre point 4 sits at (450, 600)
            // with a radius of 60.
            float cell = Math.min(w, h) / 3f;
            float left = (w - cell * 3) / 2, top = (h - cell * 3) / 2;
            for (int i = 0; i < 9; i++) {
                mCx[i] = left + cell * (i % 3) + cell / 2;
                mCy[i] = top + cell * (i / 3) + cell / 2;
            }
            mRadius = cell / 5;
        }

        void clear() {
            mSelected.clear();
            mError = false;
            mTouchX = -1;
            invalidate();
        }

        void showError() {
            mError = true;
            invalidate();
            // The red state lasts 800 ms before clear() wipes the pattern and the error flag.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    clear();
                }
            }, 800);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch wipes the previous pattern and restores the grey tip colour that
                    // showError turned red.
                    clear();
                    mTipText.setTextColor(getResources().getColor(R.color.color_666666));
                    // falls through: the first point may already be under the finger
                case MotionEvent.ACTION_MOVE:
                    mTouchX = event.getX();
                    mTouchY = event.getY();
                    for (int i = 0; i < 9; i++) {
                        float dx = mTouchX - mCx[i], dy = mTouchY - mCy[i];
                        // A point is taken when the finger comes within its radius and it has not
                        // been taken yet. Each index appears at most once, and a point the finger
                        // passes outside its radius is not added.
                        if (!mSelected.contains(i) && dx * dx + dy * dy <= mRadius * mRadius) {
                            mSelected.add(i);
                        }
                    }
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                    mTouchX = -1;
                    invalidate();
                    if (!mSelected.isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                        for (int i : mSelected) {
                            sb.append(i);
                        }
                        onPatternDrawn(sb.toString());
                    }
                    return true;
            }
            return super.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int color = getResources().getColor(mError ? R.color.red : R.color.main_color);
            for (int i = 0; i < 9; i++) {
                boolean selected = mSelected.contains(i);
                // Each ring is grey until selected. A selected ring and its filled inner dot, a
                // third of the radius, use the main colour, or red while mError is set.
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(selected ? color : getResources().getColor(R.color.color_c0c0c0));
                canvas.drawCircle(mCx[i], mCy[i], mRadius, mPaint);
                if (selected) {
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(mCx[i], mCy[i], mRadius / 3, mPaint);
                }
            }
            mPaint.setColor(color);
            // Lines join consecutive selected points; one more line follows the finger from the
            // last point while it is down.
            for (int i = 1; i < mSelected.size(); i++) {
                int a = mSelected.get(i - 1), b = mSelected.get(i);
                canvas.drawLine(mCx[a], mCy[a], mCx[b], mCy[b], mPaint);
            }
            if (mTouchX >= 0 && !mSelected.isEmpty()) {
                int last = mSelected.get(mSelected.size() - 1);
                canvas.drawLine(mCx[last], mCy[last], mTouchX, mTouchY, mPaint);
            }
        }
    }
}

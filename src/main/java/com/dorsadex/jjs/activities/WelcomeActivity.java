/*
 * Shows a splash screen that fetches an ad image list, shows the first image, and then sends the
 * user to the guide, the gesture-lock screen or the home screen. requestAd stores the first image
 * URL in UserSession, and showLogoImage reads it back and loads it from BitmapCache or through
 * ImageLoader. startSchedule then runs a countdown that ends in navigateNext. An empty list, a
 * failed request or a failed image load skips the countdown and calls navigateNext after a short
 * delay. A tap on the skip area or on the image also calls navigateNext, and a tap on the image
 * first sets adClicked so the ad's skip target is passed on.
 */
package com.dorsadex.jjs.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.BitmapCache;
import com.dorsadex.jjs.util.FileUtil;
import com.dorsadex.jjs.util.UrlUtil;
import com.dorsadex.jjs.model.AdImgList;
import com.dorsadex.jjs.model.BaseResponse;
import com.standard.kit.graphic.BitmapUtils;
import com.standard.kit.text.TextUtil;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends Activity implements View.OnClickListener {
    private ImageView logoImage;

    RelativeLayout jumpLayout;
    TextView jumpText;

    /**
     * Set only by a tap on the ad image; navigateNext then copies the first image's skip_type and
     * skip_url into the next screen's intent.
     */
    boolean adClicked;

    private Timer mTimer;
    private Handler mTimerHandler;

    /**
     * Seconds left in the countdown; each timer tick shows the current value and then decrements
     * it, and the tick that finds it at zero or below moves on.
     */
    int mSecond = 3;

    /**
     * Holds the ad reply once a successful response arrives; it stays null otherwise, which
     * navigateNext checks before reading it.
     */
    AdImgList adImgList;

    /**
     * Its handleMessage does nothing; the handler is used only to post delayed navigation
     * runnables.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adClicked = false;
        setContentView(R.layout.acitivity_welcome_layout);
        logoImage = (ImageView) findViewById(R.id.iv_logo);
        logoImage.setOnClickListener(this);

        jumpLayout = (RelativeLayout) findViewById(R.id.jump_layout);
        // The skip button stays hidden until startSchedule begins a countdown, so it appears only
        // once an ad image is shown.
        jumpLayout.setVisibility(View.GONE);
        jumpLayout.setOnClickListener(this);
        jumpText = (TextView) findViewById(R.id.tv_jump_into);

        // If a GuideAct is already on the activity stack it is started again at once; the ad
        // request below still runs.
        if (ActivityStack.getInstance().hasActivity(GuideAct.class)) {
            ActivityNavigator.start(this, GuideAct.class);
        }

        requestAd();
    }

    private void requestAd() {
        UserApi.getAdImageList(WelcomeActivity.this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A reply that reports failure is routed to onFail, so both failure paths wait the
                // same 1500 ms before moving on.
                if (response.isSuccess()) {
                    adImgList = (AdImgList) response;
                    if (adImgList.image_list.size() > 0) {
                        // Only the first image is used; its address is cdn_path followed by
                        // image_src, saved in UserSession because showLogoImage reads it from
                        // there.
                        UserSession.setAdImg(WelcomeActivity.this, adImgList.cdn_path + adImgList.image_list.get(0).image_src);
                        showLogoImage();
                    } else {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navigateNext();
                            }
                        }, 1500);
                    }
                } else {
                    onFail();
                }
            }

            @Override
            public void onFail() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navigateNext();
                    }
                }, 1500);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private void navigateNext() {
        // Cancelling stops further countdown ticks, so the timer cannot trigger another navigation
        // after a tap.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // A tap can move on before the ad reply or the countdown does; only the first one counts.
        if (isFinishing()) {
            return;
        }
        // Any stored value other than "1", including none, counts as a first launch: the flag is
        // written and the guide is shown instead of any ad target.
        if (!"1".equals(UserSession.getIsFirst(WelcomeActivity.this))) {
            UserSession.setIsFirst(WelcomeActivity.this, "1");
            ActivityNavigator.start(WelcomeActivity.this, GuideAct.class);
            finish();
        } else if (UserSession.isGestureLockOpen(WelcomeActivity.this) && !TextUtil.isEmpty(UserSession.getGesturePwd(WelcomeActivity.this))) {
            Intent intent = new Intent(WelcomeActivity.this, GestureManagerAct.class);
            intent.putExtra("mGestureType", 3);
            // The size check guards the get(0) below, for example when the list came back empty.
            if (adClicked && adImgList != null && adImgList.image_list.size() > 0) {
                intent.putExtra("skip_type", adImgList.image_list.get(0).skip_type);
                intent.putExtra("skip_url", adImgList.image_list.get(0).skip_url);
            }
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
            if (adClicked && adImgList != null && adImgList.image_list.size() > 0) {
                intent.putExtra("skip_type", adImgList.image_list.get(0).skip_type);
                intent.putExtra("skip_url", adImgList.image_list.get(0).skip_url);
            }
            startActivity(intent);
            finish();
        }
    }

    private void showLogoImage() {
        final String imageUrl = UserSession.getAdImg(WelcomeActivity.this);
        if (BitmapCache.getBitmap(imageUrl) != null) {
            logoImage.setImageBitmap(BitmapCache.getBitmap(imageUrl));
            startSchedule();
        } else {
            ImageLoader.getInstance().displayImage(imageUrl, logoImage, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On a failed image load the countdown never starts; navigation follows after
                    // 100 ms instead.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            navigateNext();
                        }
                    }, 100);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Before the countdown begins, the loaded bitmap is written as bytes to a file
                    // under FileUtil.LOG_FILE_PATH, named from the URL.
                    FileUtil.createNewFile(FileUtil.LOG_FILE_PATH, UrlUtil.toFileName(imageUrl), BitmapUtils.bitmapToByte(loadedImage));
                    startSchedule();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    private void startSchedule() {
        jumpLayout.setVisibility(View.VISIBLE);
        // With mSecond at 3, the label shows 3 now; ticks at 1 s, 2 s and 3 s show 3, 2 and 1
        // while it counts down to 0, and the tick at 4 s navigates.
        jumpText.setText(mSecond + "s点击跳过");
        mTimer = new Timer();
        // A TimerTask runs on the Timer's own thread, so it only sends a message; the label
        // updates and navigation happen in mTimerHandler.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                mTimerHandler.sendMessage(msg);
            }
        }, 1000, 1000);
        mTimerHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 1) {
                    if (mSecond <= 0) {
                        mTimer.cancel();
                        navigateNext();
                        return;
                    }
                    jumpText.setText(mSecond + "s点击跳过");
                    mSecond--;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jump_layout) {
            navigateNext();
        }
        if (v.getId() == R.id.iv_logo) {
            // adClicked must be set before navigateNext so that the intent built there carries the
            // ad's skip target.
            adClicked = true;
            navigateNext();
        }
    }
}

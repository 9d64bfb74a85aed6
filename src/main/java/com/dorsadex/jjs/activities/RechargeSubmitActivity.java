/*
 * Polls the server for the result of a bank operation named by intent extras and shows it while a
 * countdown runs. initData reads page_type, transNo, txDate and txTime, then 2.5 s later
 * submitByType picks the result URL for the page type and queries it through BankApi.
 * handleResponse shows success and notifies CallbackHub for that type, re-polls every 2.5 s while
 * ret_code is JX0001 and mRetryEnabled holds, and otherwise shows ret_desc. A background thread
 * counts time down to 1, then finishes the activity and clears mRetryEnabled.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.BankApi;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.model.BaseResponse;

import java.util.Timer;
import java.util.TimerTask;

public class RechargeSubmitActivity extends BaseActivity {

    TextView mCountDownView;
    TextView mTipLine1;
    TextView mTipLine2;

    /**
     * Read from the countDown extra, only when page_type is 4.
     */
    String mCountDown;

    // data
    String mTransNo;
    String txTime, txDate;

    int type;
    /**
     * Seconds left. The default of 6 gives five one-second ticks showing 5, 4, 3, 2 and 1, and the
     * activity then finishes.
     */
    int time = 6;
    boolean isSuccess = false;
    /**
     * Cleared when the activity closes, either from the countdown or after a type-4 success, so
     * that later JX0001 responses schedule no more polls.
     */
    boolean mRetryEnabled = true;

    @Override protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_submit_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
        initData();
        startCountDown();
    }

    @Override protected void initUI() {
        super.initUI();
        initTitle();
        mCountDownView = (TextView) findViewById(R.id.recharge_submit_textView);
        mTipLine1 = (TextView) findViewById(R.id.tv_tip_line1);
        mTipLine2 = (TextView) findViewById(R.id.tv_tip_line2);
    }

    @Override protected void initData() {
        super.initData();

        // The default of 0 matches no case in submitByType, so no query is ever sent.
        type = getIntent().getIntExtra("page_type", 0);
        mTransNo = getIntent().getStringExtra("transNo");
        txDate = getIntent().getStringExtra("txDate");
        txTime = getIntent().getStringExtra("txTime");
        if (type == 4) {
            mCountDown = getIntent().getStringExtra("countDown");
            // parseInt throws NumberFormatException if the countDown extra is missing or not a
            // whole number.
            time = Integer.parseInt(mCountDown);
        }

        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                submitByType();
            }
        }, 2500);
    }

    private void submitByType() {
        // Page types 1 through 7 each map to one result URL; any other value sends nothing.
        switch (type) {
            case 1:
                requestTransaction(ApiUrls.v20MemberPasswordSetResultUrl);
                break;
            case 2:
                requestTransaction(ApiUrls.v20MemberDirectRechargeResultUrl);
                break;
            case 3:
                requestTransaction(ApiUrls.v20MemberWithdrawResultUrl);
                break;
            case 4:
                requestTransaction(ApiUrls.v20InvestSaveInvestRespondUrl);
                break;
            case 5:
                requestTransaction(ApiUrls.transferSaveInvestResultUrl);
                break;
            case 6:
                requestTransaction(ApiUrls.autoAutoBidAuthRespondUrl);
                break;
            case 7:
                requestTransaction(ApiUrls.autoAutoBidAuthRespondActionUrl);
                break;
        }
    }

    private void requestTransaction(String url) {
        BankApi.queryTransactionResult(this, new RequestManager.ResponseCallback() {
            @Override public void onSuccess(BaseResponse response) {
                handleResponse(response);
            }

            // A failed request is dropped: nothing is shown and no retry is scheduled.
            @Override public void onFail() {
            }
        }, url, mTransNo, txTime, txDate);
    }

    private void handleResponse(BaseResponse response) {
        Log.e("TAG", response.ret_code);
        if (response.isSuccess()) {
            isSuccess = true;
            showSuccess();
            if (type == 1) {
                CallbackHub.instance.notifySetPsdSuccess();
            }

            if (type == 2) {
                CallbackHub.instance.notifyRechargeSuccess();
            }

            if (type == 3) {
                CallbackHub.instance.notifyWithdrawSuccess();
            }

            // A type-4 success also closes the page 2.5 s later, whatever the countdown shows.
            if (type == 4) {
                CallbackHub.instance.notifyInvestSuccess();
                if (type == 4) {
                    mHandler.postDelayed(new Runnable() {
                        @Override public void run() {
                            finish();
                            mRetryEnabled = false;
                        }
                    }, 2500);
                }
            }

            if (type == 5) {
                CallbackHub.instance.notifyInvestSuccess();
            }

            if (type == 6) {
                CallbackHub.instance.notifySetPsdSuccess();
            }

            if (type == 7) {
                CallbackHub.instance.notifyJxPlanImpower();
            }
        } else if (response.ret_code.equals("JX0001")) {
            mTipLine1.setText(response.ret_desc);

            // Each JX0001 response shows its ret_desc and schedules another query 2.5 s later, so
            // polling continues until a different code arrives or retries are turned off.
            if (mRetryEnabled) mHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    submitByType();
                }
            }, 2500);
        } else {
            isSuccess = false;
            showError(response);
        }
    }

    @Override protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("江西银行");
        // The back button is hidden, so the page closes through the countdown or a type-4 success.
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.GONE);
    }

    private void showSuccess() {
        mTipLine1.setText("操作成功!");
        mTipLine1.setTextColor(getResources().getColor(R.color.color_107d10));
    }

    private void showError(BaseResponse response) {
        mTipLine1.setText(response.ret_desc);
    }

    private void startCountDown() {
        // The countdown sleeps on its own thread so the main thread is not blocked; each tick
        // posts the text change through mHandler.
        new Thread() {
            @Override public void run() {
                tickCountDown();

                // Finishes only if the loop ended at 1. A countDown of 0 skips the loop, leaves
                // time at 0, and keeps the page open.
                if (time == 1) {
                    finish();
                    mRetryEnabled = false;
                }
            }
        }.start();
    }

    private void tickCountDown() {
        while (time > 1) {
            --time;
            mHandler.post(new Runnable() {
                @Override public void run() {
                    mCountDownView.setText("" + time);
                }
            });

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override protected void inFromRightOutToLeft() {
        // Both transition hooks use the slide-from-bottom animations, so this page opens and
        // closes vertically.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    @Override protected void inFromLeftOutToRight() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }
}

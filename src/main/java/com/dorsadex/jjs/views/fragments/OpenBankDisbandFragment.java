/*
 * Binds a bank card to the user's electronic account: the screen shows the stored mobile number
 * and account number, requests an SMS code with a 60-second resend countdown, then checks the
 * typed card number and submits it with the code. Views are looked up only in onActivityCreated,
 * after onCreateView has inflated mView. The countdown shares mTimer, mSecond and mIsInSchedule
 * between startSchedule, the timer thread's ticks, the handler and onDestroy. A successful bind is
 * reported through the BindBankSuccess listener, which the host sets with setmBindBankSuccess.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.BankApi;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import java.util.Timer;
import java.util.TimerTask;

public class OpenBankDisbandFragment extends BaseFragment implements View.OnClickListener{
    TextView mAccountTv;
    TextView mMobileTv;
    EditText mInputBankNum;
    EditText mInputCodeEdt;
    TextView mSendSmsTv;
    RelativeLayout mBindBandCardRlv;
    /**
     * Receives bindBandSuccess after a successful bind; when null, the bind request still runs,
     * but the input is not cleared and the bind flag is not stored.
     */
    BindBankSuccess mBindBankSuccess;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_openbank_disbank_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    private void initView () {
        mAccountTv = (TextView) mView.findViewById(R.id.count_num);
        mMobileTv = (TextView) mView.findViewById(R.id.telnum);
        mView.findViewById(R.id.tv_forward_desc).setOnClickListener(this);
        mMobileTv.setText("手机号:" + CommonUtils.formatMobile(UserSession.getUserMobile(getActivity())));
        mAccountTv.setText("电子账号:"+UserSession.getBankAccountNum(getActivity()));
        mInputBankNum = (EditText) mView.findViewById(R.id.edv_input_correct_num);
        // Focus only ever switches the divider under the card input to the blue line; losing focus
        // leaves it blue.
        mInputBankNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageView line2 = (ImageView) mView.findViewById(R.id.line2);
                    line2.setBackgroundResource(R.drawable.blueline);
                }
            }
        });
        mBindBandCardRlv = (RelativeLayout) mView.findViewById(R.id.rlv_disband);
        mBindBandCardRlv.setOnClickListener(this);
        mSendSmsTv = (TextView) mView.findViewById(R.id.bank_tv_send_correct_num_tv);
        mSendSmsTv.setOnClickListener(this);

        mInputCodeEdt = (EditText) mView.findViewById(R.id.bank_code_modification_edt);
    }
    private void initData () {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_tv_send_correct_num_tv:
                clickSendSms();
                break;
            case R.id.rlv_disband:
                onClickToBind();
                break;
            case R.id.tv_forward_desc:
                BankAccountHelper.forwardToBankSupport(getActivity());
                break;
        }
    }

    private void clickSendSms() {
        // The button shows the "refreshing" label while the request is pending. A response with
        // isSuccess false and onFail both restore "发送验证码".
        mSendSmsTv.setText(getString(R.string.pull_to_refresh_refreshing_label));
        BankApi.sendSmsCode(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Only a successful answer starts the countdown; the button keeps the refreshing
                // label until the first tick, one second later, replaces it.
                if (response.isSuccess()) {
                    startSchedule();
                } else {
                    mSendSmsTv.setText("发送验证码");
                    SuperToast.show(response.ret_desc, getActivity());
                }

            }

            @Override
            public void onFail() {
                mSendSmsTv.setText("发送验证码");
            }
        }, "autoBidAuthPlus");
    }
    private Handler mTimerHandler;
    private Timer mTimer;
    /**
     * Seconds left before the code may be requested again; each startSchedule resets it to 60.
     */
    int mSecond = 60;
    /**
     * True from startSchedule until the countdown reaches zero; onDestroy cancels the timer only
     * while it is set.
     */
    private boolean mIsInSchedule=false;
    private void startSchedule() {
        // Cancelling any earlier timer keeps a repeated send from running two countdowns against
        // the same mSecond.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mSecond = 60;
        mIsInSchedule = true;
        mTimer = new Timer();
        // Fires every 1000 ms after an initial 1000 ms delay; run executes on the Timer's
        // background thread, so it only posts message 1 and leaves the view changes to the
        // handler.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                mTimerHandler.sendMessage(message);
            }
        }, 1000, 1000);
        // The no-argument Handler binds to the looper of the thread calling startSchedule, so
        // updateTimeCount runs there. Starting from 60, ticks 1 to 59 show 59 down to 1, tick 60
        // sets mSecond to 0 and shows the re-get label, and tick 61 finds mSecond at 0 and cancels
        // the timer.
        mTimerHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 1) {
                    if (mSecond <= 0) {
                        mTimer.cancel();
                        mIsInSchedule = false;
                        return;
                    } else {
                        updateTimeCount();
                    }
                }
                super.handleMessage(message);
            }
        };
    }

    /**
     * Decrements first, so the number shown is the count left after this tick; at zero the button
     * becomes clickable again with white text.
     */
    private void updateTimeCount() {
        mSecond = mSecond - 1;
        if (mSecond <= 0) {
            mSendSmsTv.setText(getString(R.string.reget));
            mSendSmsTv.setTextColor(this.getResources().getColor(R.color.white));
            mIsInSchedule = false;
            mSendSmsTv.setClickable(true);
        } else {
            mSendSmsTv.setClickable(false);
            mSendSmsTv.setText(getString(R.string.reget_withtime, "" + mSecond));
        }
    }
    @Override
    public void onDestroy() {
        if (mIsInSchedule) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    private void onClickToBind () {
        // Emptiness is tested on the raw text, while the format check and the request both use the
        // trimmed number.
        if(TextUtil.isEmpty(mInputBankNum.getText().toString())){
            SuperToast.show("请输入银行卡号", getActivity());
            return;
        }

        if(!CommonUtils.checkBankCard(getActivity(), mInputBankNum.getText().toString().trim())){
            SuperToast.show("银行卡号不合法", getActivity());
            return;
        }

        // The HUD is dismissed in both onSuccess and onFail, so every completed request closes it.
        showProgressHUD(getActivity(), "绑定中");
        BankApi.bindBankCard(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                if (response.isSuccess()) {
                    SuperToast.show("绑定成功", getActivity());
                    if (mBindBankSuccess != null) {
                        mInputBankNum.setText("");
                        // Stores "1" as the bind flag in the session; OpenBankOpenedFragment
                        // writes "0" after an unbind.
                        UserSession.setBindfBank(getActivity(),"1");
                        mBindBankSuccess.bindBandSuccess();
                    }
                } else {
                    SuperToast.show(response.ret_desc, getActivity());
                }

            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }, mInputBankNum.getText().toString().trim(), mInputCodeEdt.getText().toString().trim());
    }
    public interface BindBankSuccess {
        void bindBandSuccess();
    }
    public void setmBindBankSuccess(BindBankSuccess mBindBankSuccess) {
        this.mBindBankSuccess = mBindBankSuccess;
    }
}

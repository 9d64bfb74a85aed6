/*
 * Drives a recharge screen that shows the balance, an amount field and the bank card to pay with.
 * On activity creation and on each resume, initData fetches the card list and balance, then posts
 * refreshUI to mHandler to fill the views. With exactly one card, refreshUI selects it. Otherwise,
 * a tap on the card area opens BankSelectedPopUpWindow, and its tv_sure click comes back to
 * onClick to set mCurrentBank. The recharge tap checks card, amount and bank code before calling
 * BankRequests.requestForWithdraw. onActivityResult reloads the data after the two handled result
 * pairs.
 */
package com.dorsadex.jjs.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.UserMethodAct;
import com.dorsadex.jjs.api.ApiRequests;
import com.dorsadex.jjs.api.BankCardUtils;
import com.dorsadex.jjs.api.BankRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.Bank;
import com.dorsadex.jjs.model.BankInfoList;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.views.popupwindow.BankSelectedPopUpWindow;
import com.dorsadex.jjs.views.popupwindow.MakeCallTelPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

public class HuiFuRechargeFragment extends BaseFragment implements
        View.OnClickListener {
    ImageView mBankIcon;
    TextView mBankName;
    TextView mBankLimit;
    TextView mCurrentMoney;
    EditText mInputedMoney;
    RelativeLayout mRechargeLayout;
    TextView mTipTextView;
    TextView mSeeInfo;
    ImageView mAddBankImg;
    TextView mAddBankTip;

    RelativeLayout mBankInfoLayout;
    /**
     * A new popup is built on each showPopWindow. Its mCurrentIndex is read only when tv_sure
     * comes back to onClick.
     */
    BankSelectedPopUpWindow mBankSelectedPopUpWindow;
    /**
     * The card the recharge will use. It is set only when the list holds exactly one card or when
     * the user confirms a choice in the popup, and set back to null whenever a reload finds any
     * other count.
     */
    Bank mCurrentBank;
    /**
     * onSuccess replaces this object with the fetch result. After onFail, the previous list stays.
     */
    BankInfoList mBankInfoList = new BankInfoList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater
                .inflate(R.layout.fragment_huifu_recharge_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mHandler must be created before initView, because the delayed keyboard runnable is
        // posted to it.
        mHandler = new Handler();
        initView();
        // The progress HUD shown here is dismissed in both the success and the failure callback of
        // initData.
        showProgressHUD(getActivity(),
                getString(R.string.pull_to_refresh_refreshing_label));
        initData();
    }

    private void initView() {
        mCurrentMoney = (TextView) mView.findViewById(R.id.tv_current_amount);
        mInputedMoney = (EditText) mView.findViewById(R.id.edv_input_amount);
        mInputedMoney.requestFocus();
        // The soft keyboard is requested 500 ms after focus, giving the field time to be laid out
        // and attached first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mInputedMoney
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mInputedMoney, 0);
            }
        }, 500);
        mTipTextView = (TextView) mView.findViewById(R.id.tv_tips);
        mSeeInfo = (TextView) mView.findViewById(R.id.tv_see_dzxy);
        // setFlags replaces every paint flag with the underline flag, which clears anti-aliasing.
        // The next line turns anti-aliasing back on.
        mSeeInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mSeeInfo.getPaint().setAntiAlias(true);
        mSeeInfo.setOnClickListener(this);
        // 银行卡信息布局
        mBankInfoLayout = (RelativeLayout) mView.findViewById(R.id.rlv_addbank_layout);
        mBankInfoLayout.setOnClickListener(this);
        mBankIcon = (ImageView) mView.findViewById(R.id.bank_logo);
        mBankName = (TextView) mView.findViewById(R.id.bank_name);
        mBankLimit = (TextView) mView.findViewById(R.id.bank_num);
        mAddBankImg = (ImageView) mView.findViewById(R.id.add_bank_img);
        mAddBankTip = (TextView) mView.findViewById(R.id.add_bank_tip);
        mRechargeLayout = (RelativeLayout) mView
                .findViewById(R.id.rlv_recharge_now);
        mRechargeLayout.setOnClickListener(this);
    }

    private void initData() {
        // Clears the amount on every reload; onResume puts the typed amount back afterwards.
        mInputedMoney.setText("");
        ApiRequests.fetchBankList(getActivity(),
                new RequestManager.ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // This cast expects fetchBankList to deliver a BankInfoList for this
                        // request.
                        mBankInfoList = (BankInfoList) result;
                        dismissProgressHUD();
                        // Posting to mHandler runs refreshUI on the thread that created the
                        // handler (the one that ran onActivityCreated), whatever thread onSuccess
                        // runs on.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshUI();
                            }
                        });

                    }

                    @Override
                    public void onFail() {
                        dismissProgressHUD();
                    }
                }, UserSession.getUserId(getActivity()));
    }

    private void refreshUI() {
        // The balance is formatted to two decimals and placed into the total_money_cnt string.
        mCurrentMoney.setText(getString(R.string.total_money_cnt, CommonUtils.formatFloatTwoDecimals(mBankInfoList.balance)));
        // Exactly one card is selected automatically. With zero or several cards, mCurrentBank
        // is cleared and the add or select prompt is shown.
        if (mBankInfoList.bankList.size() == 1) {
            // 如果只有一个银行卡，则直接显示默认卡
            mBankName.setVisibility(View.VISIBLE);
            mBankLimit.setVisibility(View.VISIBLE);
            mAddBankImg.setVisibility(View.GONE);
            mAddBankTip.setVisibility(View.GONE);
            mRechargeLayout.setBackgroundResource(R.drawable.can_invest_bg);
            mTipTextView.setText("快捷支付:");
            mCurrentBank = mBankInfoList.bankList.get(0);
            mBankIcon.setImageDrawable(BankCardUtils.getBankLogo(getActivity(),
                    mCurrentBank.bank_code));
            mBankName.setText(mCurrentBank.bank_name);
            mBankLimit.setText(BankCardUtils.formatBankNum(mCurrentBank.bank_num));
        } else {
            mCurrentBank = null;
            mBankName.setVisibility(View.GONE);
            mBankLimit.setVisibility(View.GONE);
            mAddBankImg.setVisibility(View.VISIBLE);
            mAddBankTip.setVisibility(View.VISIBLE);
            mRechargeLayout.setBackgroundResource(R.drawable.can_invest_bg);
            mBankIcon.setImageResource(R.drawable.money_cnt);
            mTipTextView.setText("绑定快捷支付:");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlv_addbank_layout:
                // With exactly one card, a tap does nothing, because refreshUI has already
                // selected that card.
                if (mBankInfoList.bankList.size() != 1) {
                    showPopWindow();
                }
                break;
            case R.id.rlv_recharge_now:
                // The checks run in order: card chosen, amount not blank after trimming, bank code
                // not empty. The first one that fails shows a toast and stops the click.
                if (mCurrentBank == null) {
                    SuperToast.show("请选择银行卡", getActivity());
                    return;
                }
                if (TextUtil.isEmpty(mInputedMoney.getText().toString().trim())) {
                    SuperToast.show(getString(R.string.input_count),
                            getActivity());
                    return;
                }
                if (TextUtil.isEmpty(mCurrentBank.bank_code)) {
                    SuperToast.show("请选择支付银行", getActivity());
                    return;
                }
                showProgressHUD(getActivity(),
                        getString(R.string.pull_to_refresh_refreshing_label));
                // The trimmed amount goes on as text; no number parsing or range check is done
                // here.
                BankRequests.requestForWithdraw(getActivity(), mInputedMoney
                        .getText().toString().trim(), mCurrentBank.bank_code);
                break;
            case R.id.iv_basetitle_rightimg:
                MakeCallTelPopWindow makeCallTelPopWindow = new MakeCallTelPopWindow(
                        getActivity(), mCurrentMoney);
                makeCallTelPopWindow.show();
                break;
            // tv_sure reaches this method through the popup's setmOnClickListener(this). The
            // popup's index is used to pick from the same bankList it was built from.
            case R.id.tv_sure:
                if (mBankInfoList.bankList.isEmpty()) {
                    return;
                }
                mCurrentBank = mBankInfoList.bankList
                        .get(mBankSelectedPopUpWindow.mCurrentIndex);
                loadBankInfo(mCurrentBank);
                break;
            case R.id.tv_see_dzxy:
                ActivityNavigator.startActivity(getActivity(),
                        UserMethodAct.class, 3);
                break;
        }
    }

    /**
     * 加载银行卡信息
     */
    private void loadBankInfo(Bank mCurrentBank) {
        // Unlike refreshUI, this shows the day and single-payment limits in mBankLimit instead of
        // the card number, and it leaves mTipTextView unchanged.
        mBankName.setVisibility(View.VISIBLE);
        mBankLimit.setVisibility(View.VISIBLE);
        mAddBankImg.setVisibility(View.GONE);
        mAddBankTip.setVisibility(View.GONE);
        mBankIcon.setImageDrawable(BankCardUtils.getBankLogo(getActivity(),
                mCurrentBank.bank_code));
        mBankName.setText(mCurrentBank.bank_name);
        mBankLimit.setText(getString(R.string.bank_limit,
                mCurrentBank.day_limit, mCurrentBank.sing_limit));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two request/result code pairs below do anything; any other result is left to
        // super.
        if (requestCode == 1005
                && resultCode == 1006) {
            // 绑定银行卡成功
            SuperToast.show(getString(R.string.bindcard_success), getActivity());
            // The reload lets a newly bound card appear, and a single card is then selected
            // automatically.
            initData();
        } else if (requestCode == 1014
                && resultCode == 1015) {
            // onActivityResult runs before onResume, so after this clear onResume saves and
            // restores an empty amount.
            mInputedMoney.setText("");
            SuperToast.show(getString(R.string.recharge_success), getActivity());
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The typed text is saved before initData clears the field and is put back afterwards. For
        // example, with "100" restored, setSelection(3) puts the cursor after the last digit.
        String inputed = mInputedMoney.getText().toString();
        initData();
        mInputedMoney.setText(inputed);
        mInputedMoney.setSelection(mInputedMoney.length());
    }

    private void showPopWindow() {
        // A fresh popup lists the current bankList. Passing this as its click listener sends its
        // tv_sure click to onClick.
        mBankSelectedPopUpWindow = new BankSelectedPopUpWindow(getActivity(),
                mBankInfoLayout, mBankInfoList.bankList, "banklist");
        mBankSelectedPopUpWindow.setmOnClickListener(this);
        mBankSelectedPopUpWindow.show();

    }
}

/*
 * Shows the user's balance and one bound bank card, takes an amount, and starts a bank request
 * with that amount and the card's bank_code. onCreate builds the views, shows a progress HUD and
 * calls initData. initData fetches the bank list for the session user; on success the response
 * replaces mBankInfoList and refreshUI fills the card area. mCurrentBank is the shared selection:
 * refreshUI sets it when exactly one card is listed, the popup's confirm button sets it otherwise,
 * and the recharge button will not proceed while it is null. onResume and the handled activity
 * results call initData again.
 */
package com.dorsadex.jjs.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ApiRequests;
import com.dorsadex.jjs.api.BankCardUtils;
import com.dorsadex.jjs.api.BankRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.Bank;
import com.dorsadex.jjs.model.BankInfoList;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.views.popupwindow.BankSelectedPopUpWindow;
import com.dorsadex.jjs.views.popupwindow.MakeCallTelPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

//充值
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    TextView mCurrentMoney;// 总金额
    EditText mInputedMoney;// 输入金额
    TextView mTipTextView;
    RelativeLayout mRechargeLayout;
    TextView mSeeInfo;//查看电子协议

    // bank info--------------------------------
    RelativeLayout mBankInfoLayout;
    ImageView mBankIcon;
    TextView mBankName;
    TextView mBankLimit;
    TextView mAddBankTip;
    ImageView mAddBankImg;

    //  data ----------------------------------
    BankInfoList mBankInfoList = new BankInfoList();

    /**
     * Rebuilt on every showPopWindow call; its mCurrentIndex is read when the popup's confirm
     * button reaches onClick.
     */
    BankSelectedPopUpWindow mBankSelectedPopUpWindow;

    /**
     * Null means no card is chosen, and the recharge button then only shows a toast.
     */
    Bank mCurrentBank;// 当前选中银行卡

    @Override protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or Android throws because content
        // was already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_recharge_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
        // Both initData callbacks dismiss this HUD, so a failed fetch does not leave it on screen.
        showProgressHUD(this, getString(R.string.pull_to_refresh_refreshing_label));
        initData();
    }

    @Override protected void initUI() {
        super.initUI();
        initTitle();
        mCurrentMoney = (TextView) findViewById(R.id.tv_current_amount);
        mInputedMoney = (EditText) findViewById(R.id.edv_input_amount);

        mInputedMoney.requestFocus();
        // The keyboard request waits 500 ms so it runs after the layout is attached and the field
        // holds focus.
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                InputMethodManager inputManager =
                      (InputMethodManager) mInputedMoney.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.showSoftInput(mInputedMoney, 0);
            }
        }, 500);

        mTipTextView = (TextView) findViewById(R.id.tv_tips);
        mSeeInfo = (TextView) findViewById(R.id.tv_see_dzxy);
        // setFlags replaces every paint flag, which clears anti-aliasing, so the next line turns
        // it back on.
        mSeeInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mSeeInfo.getPaint().setAntiAlias(true);
        mSeeInfo.setOnClickListener(this);

        mBankInfoLayout = (RelativeLayout) findViewById(R.id.rlv_addbank_layout);
        // The whole card area acts as a picker; onClick opens the popup only when the list does
        // not hold exactly one card.
        mBankInfoLayout.setOnClickListener(this);
        mBankIcon = (ImageView) findViewById(R.id.bank_logo);
        mBankName = (TextView) findViewById(R.id.bank_name);
        mBankLimit = (TextView) findViewById(R.id.bank_num);
        mAddBankImg = (ImageView) findViewById(R.id.add_bank_img);
        mAddBankTip = (TextView) findViewById(R.id.add_bank_tip);

        mRechargeLayout = (RelativeLayout) findViewById(R.id.rlv_recharge_now);
        mRechargeLayout.setOnClickListener(this);
    }

    @Override protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.recharge));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_basetitle_rightimg)).setImageResource(R.drawable.bg_telphone);
        findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(this);
    }

    @Override protected void initData() {
        super.initData();
        // Clears the amount on each reload; onResume saves the text before this call and restores
        // it afterwards.
        mInputedMoney.setText("");

        ApiRequests.fetchBankList(this, new RequestManager.ResponseCallback() {
            @Override public void onSuccess(BaseResponse response) {
                // The cast assumes this request always answers with a BankInfoList.
                mBankInfoList = (BankInfoList) response;
                dismissProgressHUD();
                // refreshUI goes through mHandler instead of running inline in the network
                // callback.
                mHandler.post(new Runnable() {
                    @Override public void run() {
                        refreshUI();
                    }
                });
            }

            @Override public void onFail() {
                dismissProgressHUD();
            }
        }, UserSession.getUserId(this));
    }

    private void refreshUI() {// bank ui
        // The balance is formatted to two decimals and placed into the total_money_cnt string.
        mCurrentMoney.setText(getString(R.string.total_money_cnt, CommonUtils.formatFloatTwoDecimals(mBankInfoList.balance)));

        // Exactly one card means it is selected and shown at once. With zero cards, or two or
        // more, nothing is selected and the add-card prompt shows; for example, with two cards
        // mCurrentBank stays null until the user confirms one in the popup.
        if (mBankInfoList.bankList.size() == 1) {
            mBankName.setVisibility(View.VISIBLE);
            mBankLimit.setVisibility(View.VISIBLE);
            mAddBankImg.setVisibility(View.GONE);
            mAddBankTip.setVisibility(View.GONE);

            mRechargeLayout.setBackgroundResource(R.drawable.bg_login_bt);
            mTipTextView.setText("快捷支付:");

            mCurrentBank = mBankInfoList.bankList.get(0);
            mBankIcon.setImageDrawable(BankCardUtils.getBankLogo(this, mCurrentBank.bank_code));
            mBankName.setText(mCurrentBank.bank_name);
            // Here this view shows the formatted card number, while loadBankInfo later puts the
            // day and single limits into the same view.
            mBankLimit.setText(BankCardUtils.formatBankNum(mCurrentBank.bank_num));
        } else {// 没有绑定过银行卡
            // Resets the selection on each reload, so a card chosen before the refresh is not
            // kept.
            mCurrentBank = null;
            mBankName.setVisibility(View.GONE);
            mBankLimit.setVisibility(View.GONE);
            mAddBankImg.setVisibility(View.VISIBLE);
            mAddBankTip.setVisibility(View.VISIBLE);

            mRechargeLayout.setBackgroundResource(R.drawable.bg_login_bt);

            mBankIcon.setImageResource(R.drawable.money_cnt);
            mTipTextView.setText("绑定快捷支付:");
        }
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_see_dzxy://查看电子协议
                ActivityNavigator.open(RechargeActivity.this, UserMethodAct.class, 3);
                break;

            case R.id.iv_basetitle_leftimg:
                finish();
                break;

            case R.id.rlv_recharge_now:// 立即充值
                // The checks run in order: a card is chosen, the trimmed amount is non-empty, then
                // the card's bank_code is non-empty. Only the first check that fails shows its
                // toast.
                if (mCurrentBank == null) {
                    SuperToast.show("请选择银行卡", RechargeActivity.this);
                } else {
                    if (TextUtil.isEmpty(mInputedMoney.getText().toString().trim())) {
                        SuperToast.show(getString(R.string.input_count), RechargeActivity.this);
                    } else if (TextUtil.isEmpty(mCurrentBank.bank_code)) {
                        SuperToast.show("请选择支付银行", RechargeActivity.this);
                    } else {
                        showProgressHUD(this, getString(R.string.pull_to_refresh_refreshing_label));
                        // The amount goes on as trimmed text; it is not parsed or range-checked
                        // here.
                        BankRequests.requestForWithdraw(this, mInputedMoney.getText().toString().trim(),
                              mCurrentBank.bank_code);
                    }
                }
                break;

            case R.id.rlv_addbank_layout:// 点击选择银行卡
                // With one card it is already selected, so no popup opens. With zero cards the
                // popup still opens, showing the empty list.
                if (mBankInfoList.bankList.size() != 1) showPopWindow();
                break;

            // This click comes from the popup, because showPopWindow registers this activity as
            // the popup's listener. So mBankSelectedPopUpWindow is already set here.
            case R.id.tv_sure:// pop_window 确定按钮
                // An empty list leaves the selection unchanged.
                if (mBankInfoList.bankList.isEmpty()) {
                    return;
                } else {
                    mCurrentBank = mBankInfoList.bankList.get(mBankSelectedPopUpWindow.mCurrentIndex);
                    loadBankInfo(mCurrentBank);
                }
                break;

            case R.id.iv_basetitle_rightimg:
                new MakeCallTelPopWindow(RechargeActivity.this, mCurrentMoney).show();
                break;
        }
    }

    /**
     * Fills the card area for a card picked in the popup, showing its day_limit and sing_limit
     * through the bank_limit string instead of its number.
     */
    private void loadBankInfo(Bank bankInfo) {
        mBankName.setVisibility(View.VISIBLE);
        mBankLimit.setVisibility(View.VISIBLE);
        mAddBankImg.setVisibility(View.GONE);
        mAddBankTip.setVisibility(View.GONE);
        mBankIcon.setImageDrawable(BankCardUtils.getBankLogo(this, bankInfo.bank_code));
        mBankName.setText(bankInfo.bank_name);
        mBankLimit.setText(getString(R.string.bank_limit, bankInfo.day_limit, bankInfo.sing_limit));
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only two request and result pairs are handled: 1005 with 1006, and 1014 with 1015. Each
        // shows a toast and reloads, and the second also clears the amount. Any other result is
        // ignored.
        if (requestCode == 1005 && resultCode == 1006) {
            SuperToast.show(getString(R.string.bindcard_success), this);
            initData();
        } else if (requestCode == 1014 && resultCode == 1015) {
            mInputedMoney.setText("");
            SuperToast.show(getString(R.string.recharge_success), this);
            initData();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // initData clears the field, so the text is saved first and put back after. For example,
        // "100" typed before leaving is still there on return, with the cursor after the last
        // digit.
        String inputed = mInputedMoney.getText().toString();
        initData();
        mInputedMoney.setText(inputed);
        mInputedMoney.setSelection(mInputedMoney.length());
    }

    private void showPopWindow() {
        // Each call builds a fresh popup over the current bankList, tagged "banklist" and anchored
        // to the card area.
        mBankSelectedPopUpWindow = new BankSelectedPopUpWindow(this, mBankInfoLayout, mBankInfoList.bankList, "banklist");
        mBankSelectedPopUpWindow.setmOnClickListener(this);
        mBankSelectedPopUpWindow.show();
    }
}

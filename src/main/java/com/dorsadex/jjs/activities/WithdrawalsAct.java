/*
 * Runs a withdrawal screen on the recharge layout. It fetches the user's balance and bound cards,
 * lets the user pick a card and an amount, and sends the withdrawal through BankRequests. initData
 * requests the data, and its success callback stores the reply in mBankInfoList and posts
 * refreshUI. refreshUI either fixes mCurrentBank to the quick-pay card or fills the card list so
 * that onItemClick can set it. The submit button needs both a non-blank amount and a chosen card,
 * and onActivityResult and onResume reload the data.
 */
package com.dorsadex.jjs.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.Bank;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.WithdrawalInfo;
import com.dorsadex.jjs.views.adapter.BankAdapter;
import com.dorsadex.jjs.views.popupwindow.MakeCallTelPopWindow;
import com.dorsadex.jjs.widgts.expandedView.ListViewForScrollView;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

public class WithdrawalsAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
    TextView mCurrentMoney;
    TextView mTipTextView;
    TextView topTips;
    EditText mInputedMoney;

    TextView mSeeInfo;

    ImageView mAddBankImg;
    TextView mAddBankTip;
    RelativeLayout mBankInfoLayout;
    RelativeLayout mRechargeLayout;

    ListViewForScrollView mListView;

    ImageView mBankIcon;

    TextView mBankName;
    TextView mBankLimit;

    TextView mRechargeText;

    /**
     * The card a withdrawal goes to; refreshUI sets it in quick-pay mode and onItemClick sets it
     * otherwise, and while it is null the submit button only shows a toast.
     */
    Bank mCurrentBank;

    /**
     * Position of the chosen card in the list, -1 until a row is tapped; it is passed to the
     * adapter.
     */
    int selectedIndex;

    /**
     * Starts as an empty object so the null check in onClick passes before the first reply; each
     * successful load replaces it.
     */
    WithdrawalInfo mBankInfoList=new WithdrawalInfo();

    BankAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_recharge_layout);
        super.setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
        selectedIndex = -1;
        // The progress HUD stays up until initData's callback dismisses it, on success or on
        // failure.
        showProgressHUD(this, getString(R.string.pull_to_refresh_refreshing_label));
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mCurrentMoney = (TextView) findViewById(R.id.tv_current_amount);
        mInputedMoney = (EditText) findViewById(R.id.edv_input_amount);
        mInputedMoney.setHint("请输入提现金额");
        mInputedMoney.requestFocus();
        // Showing the keyboard is delayed 500 ms so the request runs after the screen is shown and
        // the field holds focus.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mInputedMoney.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mInputedMoney, 0);
            }
        }, 500);

        mTipTextView = (TextView) findViewById(R.id.tv_tips);

        mSeeInfo = (TextView) findViewById(R.id.tv_see_dzxy);
        mSeeInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mSeeInfo.getPaint().setAntiAlias(true);
        mSeeInfo.setText("提现注意事项");
        mSeeInfo.setOnClickListener(this);

        mBankInfoLayout = (RelativeLayout) findViewById(R.id.rlv_addbank_layout);
        mBankInfoLayout.setOnClickListener(this);

        mBankIcon = (ImageView) findViewById(R.id.bank_logo);
        mBankName = (TextView) findViewById(R.id.bank_name);
        mBankLimit = (TextView) findViewById(R.id.bank_num);
        mAddBankImg = (ImageView) findViewById(R.id.add_bank_img);
        mAddBankTip = (TextView) findViewById(R.id.add_bank_tip);

        mRechargeText = (TextView) findViewById(R.id.tv_recharge_now);
        // The recharge layout is reused, so its button label is replaced with the withdraw text.
        mRechargeText.setText(getString(R.string.withdraw_now));
        mRechargeLayout = (RelativeLayout) findViewById(R.id.rlv_recharge_now);
        mRechargeLayout.setBackgroundResource(R.drawable.can_invest_bg);
        mRechargeLayout.setOnClickListener(this);

        topTips = (TextView) findViewById(R.id.tv_tips_top);
        mListView = (ListViewForScrollView) findViewById(R.id.binded_bank_list);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        TextView titleTextView = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleTextView.setText("提现-汇付天下");
        //显示titlebar按钮
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);

        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);

        ImageView rightImageView = (ImageView) findViewById(R.id.iv_basetitle_rightimg);
        rightImageView.setImageResource(R.drawable.bg_telphone);
        findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The request is keyed by the stored user id; onFail only hides the HUD and leaves the
        // last shown data in place.
        ApiRequests.fetchWithdrawalInfo(WithdrawalsAct.this,new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                mBankInfoList = (WithdrawalInfo) response;
                dismissProgressHUD();
                // refreshUI changes views, so it is posted to mHandler rather than run directly
                // inside the callback.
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
        }, UserSession.getUserId(this));
    }

    private void refreshUI() {
        // The balance is formatted by CommonUtils.formatMoney and placed into the total_money_cnt
        // string.
        mCurrentMoney.setText(getString(R.string.total_money_cnt, CommonUtils.formatMoney(mBankInfoList.balance)));
        // A pay_type of "1" shows a single card and selects it automatically; any other value, or
        // none, shows the list of bound cards to pick from.
        if (!TextUtil.isEmpty(mBankInfoList.pay_type) && mBankInfoList.pay_type.equals("1")) {
            //快捷
            mBankName.setVisibility(View.VISIBLE);
            mBankLimit.setVisibility(View.VISIBLE);
            mAddBankImg.setVisibility(View.GONE);
            mAddBankTip.setVisibility(View.GONE);

            mTipTextView.setText("已绑定快捷支付卡");
            // Quick-pay mode reads the first card, so in this case the reply has to hold at least
            // one card.
            mCurrentBank = mBankInfoList.userBankList.get(0);
            mBankIcon.setImageDrawable(BankCardUtils.getBankIcon(this, mCurrentBank.bank_code));
            mBankName.setText(mCurrentBank.bank_name);
            // Only a masked form of the card number, from BankCardUtils, is displayed.
            mBankLimit.setText(BankCardUtils.maskCardNumber(mCurrentBank.bank_num));
        } else {
            // With no bound cards the list is left untouched and the hint above it is hidden.
            if (mBankInfoList.userBankList.size() > 0) {
                loadAdapter();
                topTips.setVisibility(View.VISIBLE);
            } else {
                topTips.setVisibility(View.GONE);
            }
            mBankIcon.setImageResource(R.drawable.money_cnt);
            mTipTextView.setText("绑定银行卡:");
        }
    }

    private void loadAdapter() {
        // Each reload brings a new card list, and a new adapter is built around it.
        if (mAdapter == null || mAdapter.getItem(0) != mBankInfoList.userBankList.get(0)) {
            mAdapter = new BankAdapter(this, mBankInfoList.userBankList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.iv_basetitle_rightimg:
                MakeCallTelPopWindow makeCallTelPopWindow = new MakeCallTelPopWindow(this, mCurrentMoney);
                makeCallTelPopWindow.show();
                break;
            case R.id.rlv_addbank_layout:
                // Binding a new card is offered only outside quick-pay mode, where the card is
                // fixed.
                if (mBankInfoList != null && (TextUtil.isEmpty(mBankInfoList.pay_type) || !mBankInfoList.pay_type.equals("1"))) {
                    BankRequests.requestForBindBank(this);
                }
                break;
            case R.id.rlv_recharge_now:
                // The amount is only checked for being blank after trimming, and the trimmed text
                // is what gets sent.
                if (TextUtil.isEmpty(mInputedMoney.getText().toString().trim())) {
                    SuperToast.show(getString(R.string.input_count), this);
                    return;
                }
                if (mCurrentBank == null) {
                    SuperToast.show(getString(R.string.no_bind_bank), this);
                    return;
                }
                showProgressHUD(this, getString(R.string.pull_to_refresh_refreshing_label));
                // The withdrawal is sent with the trimmed amount and the chosen card's bank code
                // and number.
                BankRequests.requestForRecharge(this, mInputedMoney.getText().toString().trim(), mCurrentBank.bank_code, mCurrentBank.bank_num);
                break;
            case R.id.tv_see_dzxy:
                ActivityNavigator.startWithType(this, UserMethodAct.class, 4);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful bind, the toast is shown and initData fetches the new card list.
        if (requestCode == 1005 && resultCode == 1006) {
            //绑卡成功
            SuperToast.show(getString(R.string.bindcard_success), this);
            initData();
        } else if (requestCode == 1002 && resultCode == 1003) {
            mInputedMoney.setText("");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SuperToast.show(getString(R.string.withdraw_success), WithdrawalsAct.this);
                }
            }, 200);
            initData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes userBankList directly, which matches because the adapter was
        // built on that same list.
        selectedIndex = position;
        mCurrentBank = mBankInfoList.userBankList.get(position);
        mAdapter.setmIndex(selectedIndex);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, so the balance and cards are current after returning from
        // another screen; on first start this runs right after the fetch in onCreate.
        initData();
    }
}

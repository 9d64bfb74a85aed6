/*
 * Drives a withdrawal screen. On start it shows a progress HUD and fetches the user's
 * WithdrawalInfo, then posts refreshUI through mHandler to show the balance and the card options.
 * When pay_type is "1", the first card in userBankList becomes the fixed withdrawal card;
 * otherwise the cards are listed and tapping a row sets mCurrentBank. The withdraw button checks
 * that an amount was entered and a card was chosen, then passes both to BankRequests. Result pairs
 * 1005/1006 (card bound) and 1002/1003 (withdrawal done) show a toast and fetch the data again.
 */
package com.dorsadex.jjs.views.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.dorsadex.jjs.model.Bank;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.WithdrawalInfo;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.views.adapter.BankAdapter;
import com.dorsadex.jjs.views.popupwindow.BankSelectedPopUpWindow;
import com.dorsadex.jjs.views.popupwindow.MakeCallTelPopWindow;
import com.dorsadex.jjs.widgts.expandedView.ListViewForScrollView;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

/**
 * 慧富提现
 */
public class HuiFuWithdrawFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Starts as an empty WithdrawalInfo and is replaced by each successful fetch. A failed fetch
     * keeps the previous data.
     */
    WithdrawalInfo mBankInfoList = new WithdrawalInfo();// 用户银行卡信息
    TextView mCurrentMoney;//用户当前余额
    EditText mInputedMoney;//用户输入金额

    TextView mSeeInfo;
    TextView mTipTextView;//提示文字

    RelativeLayout mBankInfoLayout;//点击添加卡片
    ImageView mBankIcon;
    TextView mBankName;
    TextView mBankLimit;
    ImageView mAddBankImg;
    TextView mAddBankTip;

    RelativeLayout mRechargeLayout;//点击确定提现
    TextView mRechargeText;
    RelativeLayout mWithdrawLayout;
    TextView mWithdrawTipText;

    /**
     * This is set only from the first card in quick-pay mode or from a tapped list row. The
     * withdraw button refuses to proceed while it is null.
     */
    Bank mCurrentBank;//用户绑定的银行卡信息
    BankSelectedPopUpWindow mBankSelectedPopUpWindow;

    BankAdapter mAdapter;
    ListViewForScrollView mListView;
    /**
     * -1 means no list row has been chosen. onItemClick sets it to the tapped position.
     */
    int selectedIndex;

    TextView topTips;//顶部标记

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_huifu_withdraw_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mHandler is assigned before initData, because the success callback posts refreshUI
        // through it.
        mHandler = new Handler();
        initView();
        selectedIndex = -1;
        showProgressHUD(getActivity(), getString(R.string.pull_to_refresh_refreshing_label));
        initData();
    }

    private void initView() {
        mCurrentMoney = (TextView) mView.findViewById(R.id.tv_current_amount);
        mInputedMoney = (EditText) mView.findViewById(R.id.edv_input_amount);
        mInputedMoney.setHint("请输入提现金额");
        mTipTextView = (TextView) mView.findViewById(R.id.tv_tips);

        mSeeInfo = (TextView) mView.findViewById(R.id.tv_see_dzxy);
        // setFlags replaces every paint flag, which is why anti-aliasing is switched back on right
        // after the underline is set.
        mSeeInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mSeeInfo.getPaint().setAntiAlias(true);
        mSeeInfo.setText("提现注意事项");
        mSeeInfo.setOnClickListener(this);

        mBankInfoLayout = (RelativeLayout) mView.findViewById(R.id.rlv_addbank_layout);
        mBankInfoLayout.setOnClickListener(this);
        mBankIcon = (ImageView) mView.findViewById(R.id.bank_logo);
        mBankName = (TextView) mView.findViewById(R.id.bank_name);
        mBankLimit = (TextView) mView.findViewById(R.id.bank_num);
        mAddBankImg = (ImageView) mView.findViewById(R.id.add_bank_img);
        mAddBankTip = (TextView) mView.findViewById(R.id.add_bank_tip);

        mRechargeText = (TextView) mView.findViewById(R.id.tv_recharge_now);
        mRechargeText.setText(getString(R.string.withdraw_now));
        mRechargeLayout = (RelativeLayout) mView.findViewById(R.id.rlv_recharge_now);
        mRechargeLayout.setBackgroundResource(R.drawable.can_invest_bg);
        mRechargeLayout.setOnClickListener(this);

        topTips = (TextView) mView.findViewById(R.id.tv_tips_top);

        mListView = (ListViewForScrollView) mView.findViewById(R.id.binded_bank_list);
        mListView.setOnItemClickListener(this);


    }

    private void initData() {
        ApiRequests.fetchWithdrawalInfo(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The cast assumes this request always answers with a WithdrawalInfo.
                mBankInfoList = (WithdrawalInfo) response;
                dismissProgressHUD();
                // The handler was created in onActivityCreated, so refreshUI runs on that thread
                // whichever thread delivers onSuccess.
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

        mCurrentMoney.setText(getString(R.string.total_money_cnt, CommonUtils.formatFloatTwoDecimals(mBankInfoList.balance)));

        // pay_type "1" means a quick-pay card is bound. That card is taken from index 0, so
        // userBankList must hold at least one entry here or get(0) throws
        // IndexOutOfBoundsException.
        if (!TextUtil.isEmpty(mBankInfoList.pay_type) && mBankInfoList.pay_type.equals("1")) {
            mBankName.setVisibility(View.VISIBLE);
            mBankLimit.setVisibility(View.VISIBLE);
            mAddBankImg.setVisibility(View.GONE);
            mAddBankTip.setVisibility(View.GONE);
            mTipTextView.setText("已绑定快捷支付卡");
            mCurrentBank = mBankInfoList.userBankList.get(0);
            mBankIcon.setImageDrawable(BankCardUtils.getBankLogo(getActivity(), mCurrentBank.bank_code));
            mBankName.setText(mCurrentBank.bank_name);
            mBankLimit.setText(BankCardUtils.formatBankNum(mCurrentBank.bank_num));
        } else {
            // In list mode mCurrentBank is not set, so the user has to tap a row before
            // withdrawing. The top tip appears only when there are cards to list.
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
        // The adapter is built over the userBankList present at that moment; when the list object
        // has been replaced by a reload, a new adapter is built over it.
        if (mAdapter == null || mAdapter.getCount() != mBankInfoList.userBankList.size()
                || (mAdapter.getCount() > 0 && mAdapter.getItem(0) != mBankInfoList.userBankList.get(0))) {
            mAdapter = new BankAdapter(getActivity(), mBankInfoList.userBankList);
            mListView.setAdapter(mAdapter);
        } else {
            // With the same card count and the same first object, the adapter is kept and redrawn,
            // and it keeps its selected index.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlv_addbank_layout:
                // A new card can be bound only when no quick-pay card is in place.
                if (mBankInfoList == null || (!TextUtil.isEmpty(mBankInfoList.pay_type) && mBankInfoList.pay_type.equals("1")))
                    return;
                BankRequests.requestForBindBank(getActivity());
                break;
            case R.id.rlv_recharge_now:
                // Only a blank amount is rejected here. The trimmed text is passed on exactly as
                // typed.
                if (TextUtil.isEmpty(mInputedMoney.getText().toString().trim())) {
                    SuperToast.show(getString(R.string.input_count), getActivity());
                    return;
                }
                if (mCurrentBank == null) {
                    SuperToast.show(getString(R.string.no_bind_bank), getActivity());
                    return;
                }
                BankRequests.requestForRecharge(getActivity(), mInputedMoney.getText().toString().trim(),
                        mCurrentBank.bank_code, mCurrentBank.bank_num);
                break;
            case R.id.tv_see_dzxy:
                ActivityNavigator.startActivityWithType(getActivity(), UserMethodAct.class, 4);
                break;
            case R.id.iv_basetitle_rightimg:
                new MakeCallTelPopWindow(getActivity(), mCurrentMoney).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1005 with result 1006 follows a card binding, and 1002 with result 1003 follows a
        // withdrawal. Both reload the data, and any other pair is ignored.
        if (requestCode == 1005 && resultCode == 1006) {
            SuperToast.show(getString(R.string.bindcard_success), getActivity());
            initData();

        } else if (requestCode == 1002 && resultCode == 1003) {
            mInputedMoney.setText("");
            // The success toast is posted 200 ms later, while initData starts at once.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SuperToast.show(getString(R.string.withdraw_success), getActivity());
                }
            }, 200);

            initData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        selectedIndex = i;
        mCurrentBank = mBankInfoList.userBankList.get(selectedIndex);
        mAdapter.setmIndex(selectedIndex);
        mAdapter.notifyDataSetChanged();
    }
}

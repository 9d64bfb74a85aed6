/*
 * Shows the card bound to the user's bank custody account and lets it be unbound.
 * onActivityCreated hides the main content, shows a progress HUD and calls queryBankInfo; a
 * successful answer is kept in mBankInfoFont and rendered by refreshUI. Tapping the unbind row
 * opens a BankSystemPopWindow whose kind depends on the card's is_clear state. The popup's
 * confirmation returns through onClickSure, which routes to the withdraw page, the trade records
 * or the unbind request. A successful unbind stores bind flag "0" and notifies the
 * DisBindBankSuccess listener.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.OpenBankHomeAct;
import com.dorsadex.jjs.activities.TradeRecordAct;
import com.dorsadex.jjs.api.BankApi;
import com.dorsadex.jjs.api.BankCardUtils;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.bankSystem.BankInfoFont;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.views.popupwindow.BankSystemPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

public class OpenBankOpenedFragment extends BaseFragment implements View.OnClickListener, BankSystemPopWindow.SureClickCallback {
    ScrollView mBankInfoView;
    RelativeLayout mDisBandCardRlv;
    RelativeLayout mMainContentLayout;
    TextView mBankName;
    ImageView mBankIcon;
    TextView mBankNum;
    TextView mOpenBankNum;
    TextView mAccoutTv;
    /**
     * Set by the host; when null, an unbind still succeeds and stores the flag, but nothing else
     * is told.
     */
    DisBindBankSuccess mDisBindBankSuccess;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_openbank_opened_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Shown before initData so that either callback of queryBankInfo has a HUD to dismiss.
        showProgressHUD(getActivity(), "加载中");
        initData();
    }

    private void initView() {
        mMainContentLayout = (RelativeLayout) mView.findViewById(R.id.main_content);
        // Stays hidden until refreshUI runs after a successful query.
        mMainContentLayout.setVisibility(View.GONE);
        mBankInfoView = (ScrollView) mView.findViewById(R.id.scv_cardinfo_layout);
        mDisBandCardRlv = (RelativeLayout) mView.findViewById(R.id.rlv_disband);
        mDisBandCardRlv.setOnClickListener(this);
        mBankName = (TextView) mView.findViewById(R.id.bank_name);
        mBankNum = (TextView) mView.findViewById(R.id.bank_num);
        mBankIcon = (ImageView) mView.findViewById(R.id.bank_logo);
        mOpenBankNum = (TextView) mView.findViewById(R.id.bank_open_num);
        mAccoutTv = (TextView) mView.findViewById(R.id.count_num);
        // Provisional text from the session; refreshUI replaces it with the server's
        // jx_bank_account_no.
        mAccoutTv.setText("电子账户:"+UserSession.getBankAccountNum(getActivity()));
    }

    public void initData() {
        BankApi.queryBankInfo(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                // Only a successful response is cast and rendered; otherwise its message is shown.
                if (response.isSuccess()) {
                    mBankInfoFont = (BankInfoFont) response;
                    refreshUI();
                } else {
                    SuperToast.show(response.ret_desc, getActivity());
                }

            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        });
    }

    /**
     * Null until the first successful query; onClick and requsetDisBand read the card from it.
     */
    BankInfoFont mBankInfoFont;

    private void refreshUI() {
        mMainContentLayout.setVisibility(View.VISIBLE);
        mBankName.setText(mBankInfoFont.bank_name);
        mAccoutTv.setText("电子账户: " + mBankInfoFont.jx_bank_account_no);
        mBankNum.setText(BankCardUtils.formatBankNum(mBankInfoFont.bank_num));
        mBankIcon.setImageDrawable(BankCardUtils.getBankLogo(getActivity(), mBankInfoFont.bank_code));
        // The line-number row appears only when the server returns a non-empty bank_linenum.
        if(!TextUtil.isEmpty(mBankInfoFont.bank_linenum)) {
            mOpenBankNum.setVisibility(View.VISIBLE);
            mOpenBankNum.setText("开户联行行号: "+mBankInfoFont.bank_linenum);
        }else{
            mOpenBankNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlv_disband:
                // No card to unbind until a successful bank-info answer has arrived.
                if (mBankInfoFont == null) {
                    break;
                }

                // "unclear" gives the pending-trades tip and "unzero" the remaining-balance tip,
                // and neither leads to the unbind request; any other value, including null, opens
                // the confirmation popup with the formatted card number.
                if ( "unclear".equals(mBankInfoFont.is_clear)) {
                    new BankSystemPopWindow(getActivity(),mDisBandCardRlv,this,BankSystemPopWindow.BankOperationType.HAS_TRADE_TIP).show();
                } else if ("unzero".equals(mBankInfoFont.is_clear)) {
                    new BankSystemPopWindow(getActivity(),mDisBandCardRlv,this,BankSystemPopWindow.BankOperationType.HAS_MONEY_TIP).show();

                } else {
                    new BankSystemPopWindow(getActivity(),mDisBandCardRlv,this,BankSystemPopWindow.BankOperationType.SURE_DISBAND,BankCardUtils.formatBankNum(mBankInfoFont.bank_num)).show();
                }

                break;
        }
    }

    @Override
    public void onClickSure(BankSystemPopWindow.BankOperationType type) {
        switch (type) {
            // Casts the host to OpenBankHomeAct, so this branch needs the fragment to live in that
            // activity; it switches to the withdraw page and sets isTabRight.
            case HAS_MONEY_TIP:
                ((OpenBankHomeAct) getActivity()).showWithdrawPage();
                ((OpenBankHomeAct) getActivity()).isTabRight = true;
                break;
            case HAS_TRADE_TIP:
                ActivityNavigator.startActivity(getActivity(), TradeRecordAct.class);
                break;
            case SURE_DISBAND:
                requsetDisBand();
                break;
            default:
                break;
        }
    }
    /**
     * Reached only from the confirmation popup, which onClick opens only once mBankInfoFont is
     * set, so bank_num can be read here.
     */
    private void requsetDisBand() {
        showProgressHUD(getActivity(),"解绑中");
        BankApi.unbindBankCard(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // dismissProgressHUD is called in every branch, including onFail.
                if (response.isSuccess()) {
                    dismissProgressHUD();
                    SuperToast.show("解绑成功", getActivity());
                    UserSession.setBindfBank(getActivity(),"0");

                    if (mDisBindBankSuccess != null) {
                        mDisBindBankSuccess.disbindBandSuccess();
                    }
                } else {
                    dismissProgressHUD();
                    SuperToast.show(response.ret_desc, getActivity());
                }
            }
            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }, mBankInfoFont.bank_num);
    }

    public interface DisBindBankSuccess {
        void disbindBandSuccess();
    }
    public void setmDisBindBankSuccess(DisBindBankSuccess mDisBindBankSuccess) {
        this.mDisBindBankSuccess = mDisBindBankSuccess;
    }

}

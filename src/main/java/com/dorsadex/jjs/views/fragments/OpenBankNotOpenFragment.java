/*
 * Gives the user a way forward when bank custody is not yet usable: open custody, bind a card, or
 * go to Huifu recharge or withdrawal, chosen by the page type given to the constructor and by
 * BankAccountHelper checks. The open path calls checkSmsForOpenBank, saves the returned name and
 * ID card, and then starts either DoOpenBankAct directly or CheckMobileForOpenBankAct first, with
 * the flow continuing through checkSuccess. The fragment registers with CallbackHub in
 * onActivityCreated and in forwardToOpen, and clears both registrations in onDestroy. Binding is
 * delegated to the ShowBindbankFragemt listener set by the host.
 */
package com.dorsadex.jjs.views.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.CheckMobileForOpenBankAct;
import com.dorsadex.jjs.activities.DoOpenBankAct;
import com.dorsadex.jjs.activities.RechargeActivity;
import com.dorsadex.jjs.activities.WithdrawalsAct;
import com.dorsadex.jjs.api.BankApi;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.bankSystem.CheckSMSForOpenBSModle;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

public class OpenBankNotOpenFragment extends BaseFragment implements View.OnClickListener,CallbackHub.ForwardToOpenBankListener,CallbackHub.ForwardToOpenListener{

    /**
     * Host callback for the bind path; when null, tapping the main button on an opened account
     * does nothing.
     */
    ShowBindbankFragemt mShowBindbankFragemt;
    RelativeLayout mForwardToBankSystem;
    TextView mToBankTitle;
    RelativeLayout mForwardToHFSystem;
    TextView mToHFTitle;
    int mPageType;
     /**
      * The type is kept only in a field, so an instance built through the empty constructor has
      * page type 0.
      */
     @SuppressLint("ValidFragment")
    public OpenBankNotOpenFragment(int type) {
        this.mPageType = type;
    }

    public OpenBankNotOpenFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_not_openbank_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        // Registers this fragment to receive forwardToOpenBank, which reruns the open flow;
        // onDestroy passes null to undo it.
        CallbackHub.instance.ForwardToOpenBankCallback(this);
    }



    private void initView() {
        mForwardToBankSystem = (RelativeLayout) mView.findViewById(R.id.rlv_opennow);
        mToBankTitle = (TextView) mView.findViewById(R.id.tv_openbank_now);
        mForwardToHFSystem = (RelativeLayout) mView.findViewById(R.id.rlv_forwardto_huifu);
        mToHFTitle = (TextView) mView.findViewById(R.id.tv_forwardto_huifu_title);
        mForwardToBankSystem.setOnClickListener(this);
        mForwardToHFSystem.setOnClickListener(this);
        mView.findViewById(R.id.tv_forward_desc).setOnClickListener(this);
        // The tip page hides the Huifu row and always offers opening, without consulting
        // isBankOpened.
        if (mPageType == BankAccountHelper.bankNotOpenTip) {
            mForwardToHFSystem.setVisibility(View.GONE);
            mToBankTitle.setText("马上开通银行存管");
        } else {
           // The Huifu row shows only for a user with a Huifu account on either a withdraw page or
           // a recharge page where canHuifuRecharge holds; other page types leave the row as the
           // layout defines it.
           if ( BankAccountHelper.hasHuifuAccount(getActivity())) {
               if (mPageType == BankAccountHelper.pageTypeRecharge) {
                   if ( BankAccountHelper.canHuifuRecharge(getActivity())) {
                       //充值
                       mForwardToHFSystem.setVisibility(View.VISIBLE);
                       mToHFTitle.setText("前往汇付天下充值");
                   } else {
                       mForwardToHFSystem.setVisibility(View.GONE);
                   }

               } else if (mPageType == BankAccountHelper.pageTypeWithdraw) {
                   mForwardToHFSystem.setVisibility(View.VISIBLE);
                   mToHFTitle.setText("前往汇付天下提现");
               }
           } else {
               mForwardToHFSystem.setVisibility(View.GONE);
           }
           // The title follows the same isBankOpened test that onClick uses to choose between
           // binding and opening.
           if (BankAccountHelper.isBankOpened(getActivity())) {
               mToBankTitle.setText("马上绑卡");
           } else {
               mToBankTitle.setText("马上开通银行存管");
           }
        }
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlv_opennow:
                if (BankAccountHelper.isBankOpened(getActivity())) {
                    forwardToBindBank();
                } else {
                    forwardToOpen();
                }
                break;
            case R.id.rlv_forwardto_huifu:
                // On page types other than recharge and withdraw, this row does nothing.
                if (mPageType == BankAccountHelper.pageTypeRecharge) {
                    forwardToHFSystemRecharge();
                } else if (mPageType == BankAccountHelper.pageTypeWithdraw) {
                    forwardToHFSystemWithdraw();
                }
                break;
            case R.id.tv_forward_desc:
                BankAccountHelper.forwardToWhatIsBank(getActivity());
                break;
        }
    }

    private void forwardToOpen() {
        showProgressHUD(getActivity(), "加载中...");
        BankApi.checkSmsForOpenBank(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The response is cast to the open-check model before the success test; on success
                // the name and ID card are stored in the session for the screens that follow.
                CheckSMSForOpenBSModle checkSMSForOpenBSModle = (CheckSMSForOpenBSModle) response;
                if (response.isSuccess()) {
                    UserSession.setUserRealName(getActivity(), checkSMSForOpenBSModle.real_name);
                    UserSession.setIdcardNum(getActivity(), checkSMSForOpenBSModle.id_card);

                    // With isTimer "1", this fragment is registered as the forward-to-open
                    // callback before CheckMobileForOpenBankAct starts, so checkSuccess can
                    // continue the flow; any other value starts DoOpenBankAct at once without a
                    // random code.
                    if ("1".equals(checkSMSForOpenBSModle.isTimer)) {
                        CallbackHub.instance.setmForwardToOpenCallback(OpenBankNotOpenFragment.this);
                        ActivityNavigator.startActivity(getActivity(), CheckMobileForOpenBankAct.class);
                    } else {
                        ActivityNavigator.startActivity(getActivity(), DoOpenBankAct.class);
                    }
                } else {
                    SuperToast.show(response.ret_desc, getActivity());
                }
                // The HUD closes after the navigation or toast here, and in onFail.
                dismissProgressHUD();

            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }, UserSession.getUserId(getActivity()));
    }

    private void forwardToBindBank() {
        if (mShowBindbankFragemt != null) {
            mShowBindbankFragemt.showBindbank();
        }

    }


    private void forwardToHFSystemRecharge() {
        ActivityNavigator.startActivity(getActivity(), RechargeActivity.class);
    }

    private void forwardToHFSystemWithdraw() {
        ActivityNavigator.startActivity(getActivity(), WithdrawalsAct.class);
    }
    @Override
    public void checkSuccess(String randomCode) {
        // Continues the open flow with the received code passed as the "randomCode" extra, unlike
        // the direct start in forwardToOpen, which passes none.
        Intent intent = new Intent(getActivity(), DoOpenBankAct.class);
        intent.putExtra("randomCode",randomCode);
        startActivity(intent);
    }

    @Override
    public void forwardToOpenBank() {
        forwardToOpen();
    }

    @Override
    public void onDestroy() {
        // Clearing both hub slots stops CallbackHub from calling into this fragment after it is
        // destroyed.
        CallbackHub.instance.ForwardToOpenBankCallback(null);
        CallbackHub.instance.setmForwardToOpenCallback(null);
        super.onDestroy();
    }

    public interface ShowBindbankFragemt {
        void showBindbank();
    }
    public void setmShowBindbankFragemt(ShowBindbankFragemt mShowBindbankFragemt) {
        this.mShowBindbankFragemt = mShowBindbankFragemt;
    }
}

/*
 * Shows the bank account number and whether a trade password is set. A tap asks the server for the
 * bank's password form and opens it in BankUnderTakeAct. refreshView reads both values from
 * UserSession when the activity is created and each time the tab is shown again. The click path
 * calls setTradePassword and copies the form address, return address, sequence number, date, time
 * and built form parameters into Intent extras.
 */
package com.dorsadex.jjs.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BankUnderTakeAct;
import com.dorsadex.jjs.api.AutoSubmitFormBuilder;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.bankSystem.SetPasswordModel;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

/**
 * 交易密码 tab of the depository home. The trade password is set or changed on the bank's own page:
 * the server returns that page's form, BankUnderTakeAct posts it, and the result (page type 1)
 * comes back to OpenBankHomeAct through CallbackHub.notifySetPsdSuccess.
 */
public class OpenBankPsdInfoFragment extends BaseFragment implements View.OnClickListener {
    TextView mAccountTv;
    TextView mStateTv;
    TextView mSetPsdTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Stored in the base class field mView, which onActivityCreated reads to find the views.
        mView = inflater.inflate(R.layout.fragment_openbank_psdinfo_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here, after onCreateView has set mView.
        mAccountTv = (TextView) mView.findViewById(R.id.count_num);
        mStateTv = (TextView) mView.findViewById(R.id.tv_tips);
        mSetPsdTv = (TextView) mView.findViewById(R.id.tv_set_trade_psd);
        mSetPsdTv.setOnClickListener(this);
        refreshView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tab is shown again after a password was set, so the state is re-read.
        if (!hidden) {
            refreshView();
        }
    }

    private void refreshView() {
        mAccountTv.setText("电子账户:" + UserSession.getBankAccountNum(getActivity()));
        // When the flag is set, the button offers to change the password; otherwise it offers to
        // set one.
        if (UserSession.isBankPsdSet(getActivity())) {
            mStateTv.setText("您已设置存管交易密码，投资、提现时需在银行页面输入");
            mSetPsdTv.setText("修改交易密码");
        } else {
            mStateTv.setText("您尚未设置存管交易密码，设置后方可投资、提现");
            mSetPsdTv.setText("设置交易密码");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_set_trade_psd) {
            UserApi.setTradePassword(getActivity(), new RequestManager.ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // Only a successful response is cast to SetPasswordModel.
                    if (response.isSuccess()) {
                        SetPasswordModel model = (SetPasswordModel) response;
                        Intent intent = new Intent(getActivity(), BankUnderTakeAct.class);
                        intent.putExtra("openUrl", model.post_url);
                        // page_type 1 marks the page as the password flow.
                        intent.putExtra("page_type", 1);
                        intent.putExtra("checkURL", model.autoMap.retUrl);
                        intent.putExtra("transNo", model.autoMap.seqNo);
                        intent.putExtra("txDate", model.autoMap.txDate);
                        intent.putExtra("txTime", model.autoMap.txTime);
                        // Built from the raw autoMap string and the post address rather than from
                        // the parsed model.
                        intent.putExtra("params", AutoSubmitFormBuilder.buildParams(response.autoMapStr, model.post_url));
                        startActivity(intent);
                    } else {
                        // A failed response shows the server's ret_desc as a toast.
                        SuperToast.show(response.ret_desc, getActivity());
                    }
                }

                @Override
                public void onFail() {
                }
            });
        }
    }
}

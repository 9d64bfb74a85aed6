/*
 * Lets the user top up an account: it loads the bound bank card and balance, takes an amount, and
 * submits a recharge. The response opens BankUnderTakeAct with a form to post. The content stays
 * hidden until requestBankInfo succeeds and refreshUI fills it, and the loaded RechargeFontModel
 * is then reused by the submit and popup actions. The fragment registers with CallbackHub for
 * recharge success, which either reloads the card info or finishes the activity with a result code
 * when an amount was preset through setNeedRechargeCnt.
 */
package com.dorsadex.jjs.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BankUnderTakeAct;
import com.dorsadex.jjs.activities.ExtractNoticeActivity;
import com.dorsadex.jjs.api.AutoSubmitFormBuilder;
import com.dorsadex.jjs.api.BankApi;
import com.dorsadex.jjs.api.BankCardUtils;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.bankSystem.RechargeFontModel;
import com.dorsadex.jjs.model.bankSystem.RechargeModel;
import com.dorsadex.jjs.views.popupwindow.AliPayPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

public class BankRechargeFragment extends BaseFragment implements OnClickListener, CallbackHub.RechargeSuccessListener {
    ImageView bank_logo;
    TextView bank_name;
    TextView bank_num;
    TextView tv_balance;
    TextView limit_count_tip;
    ScrollView main_scrollview;
    EditText mInputCount;
    /**
     * Holds the last successfully loaded card info. Its bank_code and jx_bank_account_no are read
     * by the submit and popup actions.
     */
    RechargeFontModel mRechargeFontModel;
    /**
     * Amount preset by the caller. When non-empty, it is written into the input on every refreshUI
     * and changes what onRechargeSuccess does.
     */
    String mNeedRechargeCnt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_bank_recharge_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        // Registration happens after initView and initData so that onRechargeSuccess, when called,
        // finds the views and request path in place.
        CallbackHub.instance.setDoRechargeSuccessCallBack(this);
    }

    private void initView() {
        main_scrollview = (ScrollView) mView.findViewById(R.id.main_scrollview);
        // Hidden so the form stays out of sight until refreshUI shows it on the first successful
        // bank info response.
        main_scrollview.setVisibility(View.GONE);
        tv_balance = (TextView) mView.findViewById(R.id.tv_balance);
        limit_count_tip = (TextView) mView.findViewById(R.id.limit_count_tip);
        bank_name = (TextView) mView.findViewById(R.id.bank_name);
        bank_num = (TextView) mView.findViewById(R.id.bank_num);
        bank_logo = (ImageView) mView.findViewById(R.id.bank_logo);
        mInputCount = (EditText) mView.findViewById(R.id.edv_input_amount);
        mView.findViewById(R.id.support_bankinfo).setOnClickListener(this);
        mView.findViewById(R.id.invest_notice).setOnClickListener(this);
        mView.findViewById(R.id.rlv_opennow).setOnClickListener(this);
        mView.findViewById(R.id.weixin).setOnClickListener(this);
        mView.findViewById(R.id.friends).setOnClickListener(this);
        mInputCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimal places: when CommonUtils reports more, the last
                // character is dropped and the cursor moves to the end, so typing "12.345" leaves
                // "12.34". The setText call fires this watcher again with the shortened text,
                // which then passes the check.
                if (CommonUtils.hasMoreThanTwoDecimals(s)) {
                    CharSequence csq = s.subSequence(0, s.length() - 1);
                    mInputCount.setText(csq);
                    mInputCount.setSelection(csq.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        showProgressHUD(getActivity(), "加载中");
        requestBankInfo();
    }

    private void requestBankInfo() {
        BankApi.getRechargeFontInfo(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                // A response can arrive yet report failure. In that case its ret_desc is toasted
                // and the content is left unchanged.
                if (response.isSuccess()) {
                    mRechargeFontModel = (RechargeFontModel) response;
                    refreshUI(mRechargeFontModel);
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

    private void refreshUI(RechargeFontModel model) {
        main_scrollview.setVisibility(View.VISIBLE);
        // The balance is shown with two decimals, the card number goes through BankCardUtils
        // formatting, and the hint fills minDeposit into the min_recharge_cnt string.
        tv_balance.setText(CommonUtils.formatFloatTwoDecimals(model.balanceAmt));
        bank_name.setText(model.bank_name);
        bank_num.setText(BankCardUtils.formatCardNumber(model.bank_num));
        bank_logo.setImageDrawable(BankCardUtils.getBankLogo(getActivity(), model.bank_code));
        mInputCount.setHint(getString(R.string.min_recharge_cnt, model.minDeposit));
        // Reapplied here so that an amount preset before the view or data was ready still reaches
        // the input.
        if (!TextUtil.isEmpty(mNeedRechargeCnt))
            mInputCount.setText(mNeedRechargeCnt);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invest_notice:
                //充值提现须知
                Intent intent = new Intent(getActivity(), ExtractNoticeActivity.class);
                intent.putExtra("PageType", 0);
                getActivity().startActivity(intent);
                break;
            case R.id.support_bankinfo:
                BankAccountHelper.forwardToBankSupport(getActivity());
                break;
            case R.id.rlv_opennow:
                onClickToRecharge();
                break;
            case R.id.weixin:
                // The third argument is 1 here and 0 for the friends button; both pass the loaded
                // bank account number.
                new AliPayPopWindow(getActivity(), mView, 1, mRechargeFontModel.jx_bank_account_no).show();
                break;
            case R.id.friends:
                new AliPayPopWindow(getActivity(), mView, 0, mRechargeFontModel.jx_bank_account_no).show();
                break;
        }
    }

    private void onClickToRecharge() {
        // An empty or whitespace-only amount is rejected before any parsing.
        if (TextUtil.isEmpty(mInputCount.getText().toString().trim())) {
            SuperToast.show("请输入金额", getActivity());
            return;
        }

        // Amounts below 100 stop here. If the text does not parse as a float, the exception is
        // logged and the submit does not go ahead.
        try {
            float money = Float.parseFloat(mInputCount.getText().toString().trim());
            float min_money = Float.parseFloat("100");
            if (money < min_money) {
                SuperToast.show("最低充值金额为: " + 100 + " 元", getActivity());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SuperToast.show("请输入正确的金额", getActivity());
            return;
        }

        showProgressHUD(getActivity(), "加载中");
        // The amount is sent as the trimmed text, not the parsed float, together with the bank
        // code from the loaded card info.
        BankApi.submitRecharge(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                // The input is cleared on every response, whether or not the recharge reports
                // success.
                mInputCount.setText("");
                if(response.isSuccess()){
                    // Hands BankUnderTakeAct the post URL, page type 2, the return URL as
                    // checkURL, the sequence number as transNo, and the transaction date and time.
                    // It also passes params built by AutoSubmitFormBuilder from the raw autoMapStr
                    // and the post URL.
                    Intent intent = new Intent(getActivity(), BankUnderTakeAct.class);
                    RechargeModel model = (RechargeModel) response;
                    intent.putExtra("openUrl", model.post_url);
                    intent.putExtra("page_type", 2);
                    intent.putExtra("checkURL", model.autoMap.retUrl);
                    intent.putExtra("transNo", model.autoMap.seqNo);
                    intent.putExtra("txDate", model.autoMap.txDate);
                    intent.putExtra("txTime", model.autoMap.txTime);
                    String params = AutoSubmitFormBuilder.buildParams(response.autoMapStr, model.post_url);
                    intent.putExtra("params", params);
                    startActivity(intent);
                }
                else
                    SuperToast.show(response.ret_desc, getActivity());
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }, mInputCount.getText().toString().trim(), mRechargeFontModel.bank_code);
    }

    /**
     * Without a preset amount, the user stays here and bank info is reloaded to show the new
     * balance. With one, the activity returns RESULT_CODE_RECHARGE and closes.
     */
    @Override
    public void onRechargeSuccess() {
        if (TextUtil.isEmpty(mNeedRechargeCnt)) {
            requestBankInfo();
        } else {
            getActivity().setResult(BankAccountHelper.RESULT_CODE_RECHARGE);
            getActivity().finish();
        }
    }

    /**
     * The amount is stored first so it survives even when mInputCount is not bound yet. In that
     * case setText throws, the exception is ignored, and refreshUI later writes the stored value.
     */
    public void setNeedRechargeCnt(String cnt) {
        try {
            mNeedRechargeCnt = cnt;
            mInputCount.setText(mNeedRechargeCnt);
        } catch (Exception e) {
        }
    }
}

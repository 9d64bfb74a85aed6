/*
 * Runs the bank withdrawal screen. It loads balance, card and limit data through
 * BankApi.getWithDrawFont, validates the typed amount against that balance, and then works through
 * a chain of steps. The chain first fetches the fee; a positive fee shows a confirmation popup
 * first, while a zero or negative fee skips it. Amounts at or above maxAmtLimit then go to a
 * big-withdrawal popup that opens OpenUniteBankActivity, and smaller amounts are submitted and
 * handed to BankUnderTakeAct. mWithDrawFontModel is shared state that the validation and
 * big-withdrawal steps read. A success notice from CallbackHub reloads the data and may reset the
 * host's tabs.
 */
package com.dorsadex.jjs.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BankUnderTakeAct;
import com.dorsadex.jjs.activities.ExtractNoticeActivity;
import com.dorsadex.jjs.activities.OpenBankHomeAct;
import com.dorsadex.jjs.activities.OpenUniteBankActivity;
import com.dorsadex.jjs.api.AutoSubmitFormBuilder;
import com.dorsadex.jjs.api.BankApi;
import com.dorsadex.jjs.api.BankCardUtils;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.bankSystem.WithDrawFontModel;
import com.dorsadex.jjs.model.bankSystem.WithDrawModel;
import com.dorsadex.jjs.model.bankSystem.WithdrawSXFModel;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.views.popupwindow.BankSystemPopWindow;
import com.dorsadex.jjs.views.popupwindow.SubmitMoneyPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

/**
 * 提现
 */

public class BankWithdrawFragment extends BaseFragment implements View.OnClickListener, CallbackHub.WithdrawSuccessListener, BankSystemPopWindow.SureClickCallback {
    ScrollView mScrollView;
    TextView mBalanceTv;
    EditText mInputCount;
    TextView mErrorTip;

    TextView bank_name;
    TextView bank_num;
    ImageView bank_logo;
    TextView mTitle;

    /**
     * mCost is the fee string and mSubmitAmount the charge amount from the fee response; isExpense
     * is the parsed fee and decides whether the confirmation popup appears.
     */
    String mCost;
    String mSubmitAmount;
    Double isExpense;

    /**
     * Remains null until getWithDrawFont succeeds. Until then, parsing its balanceAmt throws, so
     * the text watcher shows a format toast and the withdraw button returns silently.
     */
    WithDrawFontModel mWithDrawFontModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_bank_withdraw_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        requestData();

        // Registers with the CallbackHub singleton so that onWithdrawSuccess is invoked when a
        // withdrawal completes.
        CallbackHub.instance.setmDoWithdrawSuccessCallBack(this);
    }

    private void initView() {
        mScrollView = (ScrollView) mView.findViewById(R.id.main_scrollview);
        mBalanceTv = (TextView) mView.findViewById(R.id.tv_balance);
        mInputCount = (EditText) mView.findViewById(R.id.edv_input_amount);
        mErrorTip = (TextView) mView.findViewById(R.id.limit_count_tip);
        mView.findViewById(R.id.invest_notice).setOnClickListener(this);
        mView.findViewById(R.id.rlv_opennow).setOnClickListener(this);

        // The form stays hidden until refreshUI runs after a successful load.
        mScrollView.setVisibility(View.GONE);
        mErrorTip.setVisibility(View.GONE);

        bank_name= (TextView) mView.findViewById(R.id.bank_name);
        bank_num= (TextView) mView.findViewById(R.id.bank_num);
        bank_logo= (ImageView) mView.findViewById(R.id.bank_logo);
        mTitle=(TextView) mView.findViewById(R.id.title);
        mTitle.setText(Html.fromHtml("<font color = '#2f2f2f'>提现手续费:</font> <font color = '#FFA500'>如您有充值未出借的资金提现，将收取该金额0.2%作为手续费，请您知晓。</font>"));
        mInputCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input with more than two decimals loses its last character. setText fires this
                // watcher again with the shortened text, and the cursor is moved to the end, so
                // "12.345" becomes "12.34".
                if (CommonUtils.hasMoreThanTwoDecimals(s)){
                    s = s.subSequence(0, s.length() - 1);
                    mInputCount.setText(s);
                    mInputCount.setSelection(s.length());
                }
                try {
                    if (s.length() > 0){
                        // Compares the input with the balance as floats; with a balance of
                        // "100.00", typing "150" shows the limit tip. Text that cannot be parsed,
                        // such as ".", lands in the catch and shows a toast.
                        if (Float.parseFloat(s.toString()) > Float.parseFloat(mWithDrawFontModel.balanceAmt)) {
                            mErrorTip.setVisibility(View.VISIBLE);
                        } else {
                            mErrorTip.setVisibility(View.GONE);
                        }
                    }else {
                        mErrorTip.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    SuperToast.show("数据格式不正确", getActivity());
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

    private void requestData() {
        showProgressHUD(getActivity(),"加载中");
        BankApi.getWithDrawFont(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                // When the response reports failure, ret_desc is shown as a toast and the form
                // stays hidden.
                if (response.isSuccess()){
                    mWithDrawFontModel = (WithDrawFontModel)response;
                    refreshUI();
                }else {
                	SuperToast.show(response.ret_desc, getActivity());
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        });
    }

    private void refreshUI(){
        mScrollView.setVisibility(View.VISIBLE);
        mBalanceTv.setText(CommonUtils.formatFloatTwoDecimals(mWithDrawFontModel.balanceAmt));

        bank_name.setText(mWithDrawFontModel.bank_name);
        // The card number is formatted by BankCardUtils, and the logo is chosen from bank_code.
        bank_num.setText(BankCardUtils.formatBankNumber(mWithDrawFontModel.bank_num));
        bank_logo.setImageDrawable(BankCardUtils.getBankLogo(getActivity(),mWithDrawFontModel.bank_code));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //提现须知
            case R.id.invest_notice :
                Intent intent = new Intent(getActivity(), ExtractNoticeActivity.class);
                // Passes PageType 1 to the notice screen.
                intent.putExtra("PageType", 1);
                getActivity().startActivity(intent);
                break;
            case R.id.rlv_opennow :
                onClickWithDraw();
                break;
        }
    }

    /**
     * 提现 Button Click
     * 1.先计算手续费
     * 2.再去显示PopWindow
     */

    private void onClickWithDraw(){
        String withDraw = mInputCount.getText().toString().trim();
        // An input made only of spaces also counts as empty after trim.
        if (TextUtil.isEmpty(withDraw)){
            SuperToast.show("请输入提现金额", getActivity());
            return;
        }
        try {
            // An amount above the balance shows the tip and a toast and stops here. A parse
            // failure also stops here, but silently.
            if (Float.parseFloat(mInputCount.getText().toString()) > Float.parseFloat(mWithDrawFontModel.balanceAmt)){
                mErrorTip.setVisibility(View.VISIBLE);
                SuperToast.show("提现金额超出余额", getActivity());
                return;
            }
        }catch (Exception e){
            return;
        }

        // The fee lookup starts only once the amount has passed both checks.
        refreshSXFTv();
    }

    /**
     * 计算手续费
     */
    private void refreshSXFTv(){
        showProgressHUD(getActivity(),"加载中");
        BankApi.getWithdrawFee(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The HUD is dismissed in each branch because it was shown before the fee request.
                if (response.isSuccess()){
                    dismissProgressHUD();
                    WithdrawSXFModel model = (WithdrawSXFModel)response;
                    mCost = model.feeAmt;
                    // The fee string is parsed as a double. A positive fee opens a popup showing
                    // the formatted charge amount and the fee, and confirming continues to
                    // onClickWithDrawTwo. A fee of "0.00" parses to 0.0, skips the popup and goes
                    // straight to onClickWithDrawThird.
                    isExpense = Double.parseDouble(mCost);
                    mSubmitAmount = model.chargeAmt;
                    if (isExpense > 0){
                        SubmitMoneyPopWindow submitMoneyPopWindow = new SubmitMoneyPopWindow(getActivity(), mView.findViewById(R.id.rlv_opennow),
                                CommonUtils.formatFloatTwoDecimals(mSubmitAmount), mCost,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onClickWithDrawTwo();
                                    }
                                });
                        submitMoneyPopWindow.show();
                    }else {
                        onClickWithDrawThird();
                    }
                }else {
                    dismissProgressHUD();
                    SuperToast.show(response.ret_desc, getActivity());
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }, mInputCount.getText().toString().trim());
    }

    /**
     * 判断是否金额达到提现限额
     * 达到提现限额 : 点击确定进行大额提现操作
     * 小于提现限额 : 确定进行提现申请操作
     */
    private void onClickWithDrawTwo(){
        // Amounts at or above the limit open a BIG_WITHDRAW popup whose confirmation returns to
        // onClickSure on this fragment; smaller amounts are submitted directly.
        if (isBigWithDraw()){
            BankSystemPopWindow drawPopWindow = new BankSystemPopWindow(getActivity(), mView.findViewById(R.id.rlv_opennow), BankWithdrawFragment.this, BankSystemPopWindow.BankOperationType.BIG_WITHDRAW);
            drawPopWindow.show();
        }else {
            goToSubMoney();
        }
    }

    private void onClickWithDrawThird(){
        // Uses the same branching as onClickWithDrawTwo, reached when no fee popup was needed.
        if (isBigWithDraw()){
            BankSystemPopWindow drawPopWindow = new BankSystemPopWindow(getActivity(), mView.findViewById(R.id.rlv_opennow), BankWithdrawFragment.this, BankSystemPopWindow.BankOperationType.BIG_WITHDRAW);
            drawPopWindow.show();
        }else {
            goToSubMoney();
        }
    }

    /**
     * 当前如果不是大额提现 : 点击去提现,去提交提现申请
     */
    private void goToSubMoney() {
        showProgressHUD(getActivity(),"加载中");
        BankApi.submitWithdraw(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                if (response.isSuccess()){
                    // On success the input is cleared and BankUnderTakeAct is started. It receives
                    // the post URL, page_type 3, the return URL, sequence number, transaction date
                    // and time, the forgot-password URL, and form parameters built from autoMapStr
                    // and the post URL.
                    mInputCount.setText("");
                    Intent intent = new Intent(getActivity(), BankUnderTakeAct.class);
                    WithDrawModel model = (WithDrawModel)response;
                    intent.putExtra("openUrl", model.post_url);
                    intent.putExtra("page_type", 3);
                    intent.putExtra("checkURL", model.autoMap.retUrl);
                    intent.putExtra("transNo", model.autoMap.seqNo);
                    intent.putExtra("txDate", model.autoMap.txDate);
                    intent.putExtra("txTime", model.autoMap.txTime);
                    intent.putExtra("forgotURL", model.autoMap.forgotPwdUrl);
                    intent.putExtra("params", AutoSubmitFormBuilder.buildParams(response.autoMapStr,model.post_url));
                    startActivity(intent);
                }else {
                    SuperToast.show(response.ret_desc, getActivity());
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }, mInputCount.getText().toString().trim(), "");
    }

    /**
     * 提现成功回调
     */
    @Override
    public void onWithdrawSuccess() {
        // Reloads the balance and card data after a withdrawal succeeds.
        requestData();
        mInputCount.setText("");
        // Casts the host to OpenBankHomeAct, so the fragment must live in that activity. When
        // isTabRight is set, the tab titles are reset after 3000 ms, the flag is cleared and the
        // current page is refreshed.
        if (((OpenBankHomeAct) getActivity()).isTabRight) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Returns early if the fragment has been detached during the delay, because
                    // getActivity is then null.
                    if (getActivity() == null) {
                        return;
                    }
                    ((OpenBankHomeAct) getActivity()).resetTabTitles();
                    ((OpenBankHomeAct) getActivity()).isTabRight = false;
                    ((OpenBankHomeAct) getActivity()).refreshCurrentPage();
                }
            }, 3000);
        }
    }

    private boolean isBigWithDraw(){
        // With no limit set, no amount counts as a big withdrawal.
        if (TextUtil.isEmpty(mWithDrawFontModel.maxAmtLimit))
            return false;
        try {
            float maxAmount = Float.parseFloat(mWithDrawFontModel.maxAmtLimit);
            float rechargeAmount = Float.parseFloat(mInputCount.getText().toString());
            // The threshold is inclusive: with a limit of "50000", an input of "50000" returns
            // true. A parse failure falls through and returns false.
            if (rechargeAmount >= maxAmount)
                return true;
        }catch (Exception e){

        }
        return false;
    }

    /**
     * 点击确定去进行大额提现操作
     */

    @Override
    public void onClickSure(BankSystemPopWindow.BankOperationType type) {
        // Only BIG_WITHDRAW is handled. It opens OpenUniteBankActivity with the card number and
        // the raw, untrimmed input text.
        switch (type) {
            case BIG_WITHDRAW:
                Intent intent = new Intent(getActivity(), OpenUniteBankActivity.class);
                intent.putExtra("bankNum", mWithDrawFontModel.bank_num);
                intent.putExtra("withdrawCnt", mInputCount.getText().toString());
                startActivity(intent);
                break;
        }
    }
}

/*
 * Shows a money summary built from a TotalMoneyModel: an overall total, four combined figures that
 * each add a bank part and an hf part, and a bottom pair that splits one figure into its bank and
 * hf values. Clicking a tab header moves the arrow marker and redraws the bottom pair through
 * setBottomDada. While BankAccountHelper reports the bank system as not opened, the bank slot
 * becomes a tappable prompt that starts the opening flow. That flow either goes through a mobile
 * check first, which reports back through checkSuccess, or goes straight to DoOpenBankAct. The
 * fragment registers with CallbackHub so that an open-success callback hides the forward line and
 * reselects the first tab.
 */
package com.dorsadex.jjs.views.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.CheckMobileForOpenBankAct;
import com.dorsadex.jjs.activities.DoOpenBankAct;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.model.bankSystem.TotalMoneyModel;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.util.CommonUtils;
import com.standard.kit.text.TextUtil;

public class HuiFuTotalMoneyFragment extends BaseFragment implements View.OnClickListener, CallbackHub.ForwardToOpenListener, CallbackHub.OpenBankSystemListener {

    TextView mTotalMoneyTv;
    TextView mFreenZTV;
    TextView mWaitGetBen;
    TextView mWaitGetInterest;
    TextView mBalanceTv;

    TextView mBankCountTv;
    TextView mHFCountTv;

    ImageView mForwardLine;

    /**
     * Every figure on screen is read from this model. Only the one-argument constructor assigns
     * it, and both initData and setBottomDada read its fields directly.
     */
    TotalMoneyModel mTotalMoneyModel;

    /**
     * One of these three markers is visible at a time, set by onClick: arrow1 for tab 0 (balance),
     * arrow2 for tab 1 (loan amount) and arrow3 for tab 2 (interest).
     */
    RelativeLayout arrow1;
    RelativeLayout arrow2;
    RelativeLayout arrow3;
    TextView mtitle1;
    TextView mtitle2;
    TextView mtitle3;

    @SuppressLint("ValidFragment")
    public HuiFuTotalMoneyFragment(TotalMoneyModel model) {
        this.mTotalMoneyModel = model;
    }

    public HuiFuTotalMoneyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_huifu_totalmoney_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for open-bank success before the views are bound. The callback uses
        // mForwardLine and mtitle1, which initView assigns next.
        CallbackHub.instance.setmOpenBankSystemCallBack(this);
        // initView must run before initData, because initData writes straight into the TextViews
        // that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        mTotalMoneyTv = (TextView) mView.findViewById(R.id.total_money);
        mFreenZTV = (TextView) mView.findViewById(R.id.dj_count);
        mWaitGetBen = (TextView) mView.findViewById(R.id.ds_count);
        mWaitGetInterest = (TextView) mView.findViewById(R.id.lx_count);
        mBalanceTv = (TextView) mView.findViewById(R.id.ye_count);

        mBankCountTv = (TextView) mView.findViewById(R.id.bank_count);
        mHFCountTv = (TextView) mView.findViewById(R.id.hf_count);

        mForwardLine = (ImageView) mView.findViewById(R.id.forward_line);

        arrow1 = (RelativeLayout) mView.findViewById(R.id.arrow1_layout);
        arrow2 = (RelativeLayout) mView.findViewById(R.id.arrow2_layout);
        arrow3 = (RelativeLayout) mView.findViewById(R.id.arrow3_layout);
        mtitle1 = (TextView) mView.findViewById(R.id.title1);
        mtitle2 = (TextView) mView.findViewById(R.id.title2);
        mtitle3 = (TextView) mView.findViewById(R.id.title3);

        mtitle1.setOnClickListener(this);
        mtitle2.setOnClickListener(this);
        mtitle3.setOnClickListener(this);

        mView.findViewById(R.id.left_layout).setOnClickListener(this);
        mView.findViewById(R.id.center_layout).setOnClickListener(this);
        mView.findViewById(R.id.right_layout).setOnClickListener(this);
    }

    private void initData() {
        // The overall total is formatted as delivered. It is not summed from bank and hf parts
        // like the figures below.
        mTotalMoneyTv.setText(CommonUtils.formatFloatTwoDecimals(mTotalMoneyModel.accountTotal));
        // Each total is the bank part plus the hf part, with empty strings read as "0". For
        // example, "12.50" and "" give 12.5. Any non-numeric text makes Double.parseDouble throw
        // NumberFormatException.
        mFreenZTV.setText(CommonUtils.formatFloatTwoDecimals(
                Double.parseDouble(filterNullStr(mTotalMoneyModel.bank_frozen_bal)) +
                        Double.parseDouble(filterNullStr(mTotalMoneyModel.hf_frozen_bal)) + ""));
        mBalanceTv.setText(CommonUtils.formatFloatTwoDecimals(
                Double.parseDouble(filterNullStr(mTotalMoneyModel.bank_balance)) +
                        Double.parseDouble(filterNullStr(mTotalMoneyModel.hf_balance)) + ""));

        // The inline TextUtil.isEmpty checks give the same "0" fallback as filterNullStr, so an
        // empty loan amount or interest counts as zero.
        mWaitGetBen.setText(CommonUtils.formatFloatTwoDecimals(
                (Double.parseDouble(TextUtil.isEmpty(mTotalMoneyModel.bank_loanAmount) ? "0" : mTotalMoneyModel.bank_loanAmount) +
                        Double.parseDouble(TextUtil.isEmpty(mTotalMoneyModel.hf_loanAmount) ? "0" : mTotalMoneyModel.hf_loanAmount) + "")));
        mWaitGetInterest.setText(CommonUtils.formatFloatTwoDecimals(
                (Double.parseDouble(TextUtil.isEmpty(mTotalMoneyModel.bank_loanInterest) ? "0" : mTotalMoneyModel.bank_loanInterest) +
                        Double.parseDouble(TextUtil.isEmpty(mTotalMoneyModel.hf_loanInterest) ? "0" : mTotalMoneyModel.hf_loanInterest) + "")));

        // The bottom pair starts on tab 0, the balance figures.
        setBottomDada(0);
    }

    /**
     * Tab 0 shows balances, tab 1 shows loan amounts, and any other value shows loan interest. For
     * example, tab 2 puts bank_loanInterest in the bank slot and hf_loanInterest in the hf slot.
     */
    private void setBottomDada(int tab) {
        if (BankAccountHelper.isBankSystemOpened(getActivity())) {
            if (tab == 0) {
                mBankCountTv.setText(CommonUtils.formatFloatTwoDecimals(filterNullStr(mTotalMoneyModel.bank_balance)));
                mHFCountTv.setText(CommonUtils.formatFloatTwoDecimals(filterNullStr(mTotalMoneyModel.hf_balance)));
            } else if (tab == 1) {
                mBankCountTv.setText(CommonUtils.formatFloatTwoDecimals(filterNullStr(mTotalMoneyModel.bank_loanAmount)));
                mHFCountTv.setText(CommonUtils.formatFloatTwoDecimals(filterNullStr(mTotalMoneyModel.hf_loanAmount)));
            } else {
                mBankCountTv.setText(CommonUtils.formatFloatTwoDecimals(filterNullStr(mTotalMoneyModel.bank_loanInterest)));
                mHFCountTv.setText(CommonUtils.formatFloatTwoDecimals(filterNullStr(mTotalMoneyModel.hf_loanInterest)));
            }
        } else {
            // When the bank system is not opened, the bank slot holds this prompt instead of a
            // number. The span from 0 to 4 colours all four characters with main_color.
            SpannableString string = new SpannableString("马上开通");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
            string.setSpan(colorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBankCountTv.setText(string);
            // The click listener makes the bank_count case in onClick start the opening flow. The
            // listener stays attached after the system opens, but forwardToOpen then returns at
            // once.
            mBankCountTv.setOnClickListener(this);
            // The forward line stays visible until onOpenSystemSuccss sets it to GONE.
            mForwardLine.setVisibility(View.VISIBLE);

            // The hf slot still follows the selected tab even while the bank slot shows the
            // prompt.
            if (tab == 0) {
                mHFCountTv.setText(CommonUtils.formatFloatTwoDecimals(filterNullStr(mTotalMoneyModel.hf_balance)));
            } else if (tab == 1) {
                mHFCountTv.setText(CommonUtils.formatFloatTwoDecimals(filterNullStr(mTotalMoneyModel.hf_loanAmount)));
            } else {
                mHFCountTv.setText(CommonUtils.formatFloatTwoDecimals(filterNullStr(mTotalMoneyModel.hf_loanInterest)));
            }
        }

    }

    /**
     * Text that TextUtil.isEmpty reports as empty becomes "0", so the parsers and the formatter
     * always receive a number string. Any other text is returned unchanged.
     */
    private String filterNullStr(String value) {
        if (TextUtil.isEmpty(value)) {
            return "0";
        }
        return value;
    }

    /**
     * Starts opening the bank system, and does nothing if it is already open.
     */
    private void forwardToOpen() {
        /**
         * 银行已打开
         */
        if (BankAccountHelper.isBankSystemOpened(getActivity())) return;
        if (BankAccountHelper.shouldCheckMobile(getActivity())) {
            // The fragment registers as the forward callback before the check activity starts, so
            // that checkSuccess can continue on to DoOpenBankAct once the mobile check passes.
            CallbackHub.instance.setmForwardToOpenCallback(this);
            ActivityNavigator.startActivity(getActivity(), CheckMobileForOpenBankAct.class);
        } else {
            ActivityNavigator.startActivity(getActivity(), DoOpenBankAct.class);

        }
    }

    @Override
    public void onClick(View v) {
        // Each tab has three ids: a layout, a title and a count. initView sets listeners on the
        // layouts and titles.
        switch (v.getId()) {
            case R.id.bank_count:
                //开通银行存管
                forwardToOpen();
                break;
            case R.id.left_layout:
            case R.id.title1:
            case R.id.ye_count:
                arrow1.setVisibility(View.VISIBLE);
                arrow2.setVisibility(View.INVISIBLE);
                arrow3.setVisibility(View.INVISIBLE);
                setBottomDada(0);
                break;
            case R.id.right_layout:
            case R.id.title3:
            case R.id.lx_count:
                arrow1.setVisibility(View.INVISIBLE);
                arrow2.setVisibility(View.INVISIBLE);
                arrow3.setVisibility(View.VISIBLE);
                setBottomDada(2);
                break;
            case R.id.center_layout:
            case R.id.title2:
            case R.id.ds_count:
                arrow1.setVisibility(View.INVISIBLE);
                arrow2.setVisibility(View.VISIBLE);
                arrow3.setVisibility(View.INVISIBLE);
                setBottomDada(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void checkSuccess(String code) {
        ActivityNavigator.startActivity(getActivity(), DoOpenBankAct.class);
    }

    @Override
    public void onDestroy() {
        // Clears the forward callback so that CallbackHub does not keep calling into a destroyed
        // fragment.
        CallbackHub.instance.setmForwardToOpenCallback(null);
        super.onDestroy();
    }

    @Override
    public void onOpenSystemSuccss() {
        mForwardLine.setVisibility(View.GONE);
        onClick(mtitle1);
    }
}

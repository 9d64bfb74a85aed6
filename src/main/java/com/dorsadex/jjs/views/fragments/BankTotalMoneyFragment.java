/*
 * Shows a read-only summary of the user's funds from the TotalMoneyModel passed to the
 * constructor. Total, balance, frozen, pending-principal and pending-interest amounts are
 * normalised and formatted to two decimals, and the invest-style line is rendered as HTML. Tapping
 * that line opens InvestStyleActivity. initView must look up the views before initData writes to
 * them.
 */
package com.dorsadex.jjs.views.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.InvestStyleActivity;
import com.dorsadex.jjs.model.bankSystem.TotalMoneyModel;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.CommonUtils;
import com.standard.kit.text.TextUtil;

/**
 * 我的资金
 */

public class BankTotalMoneyFragment extends BaseFragment implements View.OnClickListener{

    TextView mTotalMoneyTv;
    TextView mBalanceTv;
    TextView mFrenzingTv;
    TextView mWaitGetTv;
    TextView mInstritTv;

    RelativeLayout mInvestStyleLayout;
    TextView mInvesetStyleText;

    /**
     * initData reads this model directly, so the fragment has to be created through the
     * one-argument constructor.
     */
    TotalMoneyModel mTotalMoneyModel;

    @SuppressLint("ValidFragment")
    public BankTotalMoneyFragment(TotalMoneyModel model){
        this.mTotalMoneyModel = model;
    }

    public BankTotalMoneyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_bank_totalmoney_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are bound before data is written into them.
        initView();
        initData();
    }

    private void initView() {
        mTotalMoneyTv = (TextView)mView.findViewById(R.id.total_money);
        mBalanceTv = (TextView)mView.findViewById(R.id.ye_count);
        mFrenzingTv = (TextView)mView.findViewById(R.id.dj_count);
        mWaitGetTv = (TextView)mView.findViewById(R.id.dsbj_count);
        mInstritTv = (TextView)mView.findViewById(R.id.dslx_count);

        mInvestStyleLayout = (RelativeLayout)mView.findViewById(R.id.center_info_layout);
        mInvesetStyleText = (TextView)mView.findViewById(R.id.center_info_layout_text);
        mInvestStyleLayout.setOnClickListener(this);
    }

    private void initData(){
        mTotalMoneyTv.setText(CommonUtils.formatFloatTwoDecimals( (Float.parseFloat(filterNullStr(mTotalMoneyModel.accountTotal))) + ""));
        mTotalMoneyTv.setText(CommonUtils.formatDoubleTwoDecimals((Double.parseDouble(filterNullStr(mTotalMoneyModel.accountTotal))) + ""));
        // Each amount goes through the same steps: an empty value becomes "0" via filterNullStr,
        // is parsed as a double, turned back into a string and formatted to two decimals. For
        // example, "" becomes "0", then 0.0, then "0.0", which is passed to the formatter.
        mBalanceTv.setText(CommonUtils.formatDoubleTwoDecimals((Double.parseDouble(filterNullStr(mTotalMoneyModel.bank_balance))) + ""));
        mFrenzingTv.setText(CommonUtils.formatDoubleTwoDecimals((Double.parseDouble(filterNullStr(mTotalMoneyModel.bank_frozen_bal))) + ""));
        mWaitGetTv.setText(CommonUtils.formatDoubleTwoDecimals((Double.parseDouble(filterNullStr(mTotalMoneyModel.bank_loanAmount))) + ""));
        mInstritTv.setText(CommonUtils.formatDoubleTwoDecimals((Double.parseDouble(filterNullStr(mTotalMoneyModel.bank_loanInterest))) + ""));

        // A grey HTML label is followed by invest_style exactly as the model holds it, with no
        // formatting.
        mInvesetStyleText.setText(Html.fromHtml("<font color='#666666'>您的出借测评风格偏好为：</font>" + mTotalMoneyModel.invest_style));
    }

    /**
     * Any value that TextUtil.isEmpty reports as empty becomes "0", so the number parsers above
     * never receive an empty string.
     */
    private String filterNullStr(String value){
        if (TextUtil.isEmpty(value))
            return ("0");
        return value;
    }

    @Override
    public void onClick(View v) {
        // Only the invest-style row has a case here; clicks with any other id do nothing.
        switch (v.getId()){
            //出借风格
            case R.id.center_info_layout :
                ActivityNavigator.open(getActivity(), InvestStyleActivity.class);
                break;
        }
    }
}

/*
 * Builds the header of the available-balance screen from one inflated layout and fills three
 * amounts from a BalanceModel. The constructor finds every view and sets the two tab titles. It
 * then hides the total-assets block and the tab bar and shows the single bank balance.
 * updataHeaderView formats balance, rechSum and cashSum to two decimals. Tab taps swap backgrounds
 * and text colors and, when a callback is set, report type "1" or "2".
 */
package com.dorsadex.jjs.views.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.BalanceModel;
import com.dorsadex.jjs.util.CommonUtils;
import com.standard.kit.text.TextUtil;

/**
 * 可用余额的头部view
 */
public class UseableBalanceHeader implements View.OnClickListener{

    private Context mContext;
    private View mView;

    RelativeLayout mTotalBalaceLayout;//总资产背景布局
    RelativeLayout mBankBalanceLayout;//银行余额及银行统计布局
    TextView mBankBalance;
    TextView mBankTip;

    TextView mSingleBankBalance;
    TextView mAddTip;

    RelativeLayout mHFBalanceLayout;//汇付余额统计布局
    TextView mHFBalance;
    TextView mHuifuTip;

    TextView mRechargeCnt;
    TextView mWithdrawCnt;

    RelativeLayout mTabLayout;
    RelativeLayout mLeftTabLayout;
    RelativeLayout mRightTabLayout;
    TextView mLeftTitle;
    TextView mRightTitle;

    @SuppressLint("InflateParams")
    public UseableBalanceHeader(Context context){
        mContext = context;
        // Inflated without a parent; the caller attaches getView() to its list or layout.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_usable_balance_header, null);
        mTotalBalaceLayout = (RelativeLayout) mView.findViewById(R.id.rlv_total);
        mBankBalanceLayout = (RelativeLayout)mView.findViewById(R.id.bank_money_layout);
        mBankBalance = (TextView) mView.findViewById(R.id.bank_balance);
        mBankTip = (TextView) mView.findViewById(R.id.bank_balance_tip);
        mSingleBankBalance = (TextView) mView.findViewById(R.id.single_bank_balance);
        mAddTip = (TextView) mView.findViewById(R.id.add_tip);

        mHFBalanceLayout = (RelativeLayout)mView.findViewById(R.id.hf_money_layout);
        mHFBalance = (TextView) mView.findViewById(R.id.hf_balance);
        mHuifuTip = (TextView) mView.findViewById(R.id.hf_balance_tip);

        mRechargeCnt = (TextView) mView.findViewById(R.id.tv_deadline);
        mWithdrawCnt = (TextView) mView.findViewById(R.id.tv_money_count);

        mTabLayout = (RelativeLayout)mView.findViewById(R.id.tab_bar);
        mLeftTabLayout = (RelativeLayout)mView.findViewById(R.id.rlv_left);
        mLeftTabLayout.setOnClickListener(this);
        mRightTabLayout = (RelativeLayout)mView.findViewById(R.id.rlv_right);
        mRightTabLayout.setOnClickListener(this);
        mLeftTitle = (TextView) mView.findViewById(R.id.tv_left_title);
        mRightTitle = (TextView) mView.findViewById(R.id.tv_right_title);

        mLeftTitle.setText("银行存管");
        mRightTitle.setText("汇付托管");
        // Starting state: total block and tab bar hidden, single bank balance visible.
        mTotalBalaceLayout.setVisibility(View.GONE);
        mSingleBankBalance.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.GONE);
    }

    public View getView(){
        return mView;
    }

    /**
     * Empty fields count as 0, and text that is not a number makes Double.parseDouble throw
     * NumberFormatException. The double is turned back into text before formatting. "1234.5" passes
     * as "1234.5", while values of 10^7 or more arrive in exponent form, such as "1.0E7". rechSum
     * fills tv_deadline and cashSum fills tv_money_count.
     */
    public void updataHeaderView(BalanceModel model){
        // balance fills single_bank_balance; bank_balance and hf_balance are not written by this
        // method.
        mSingleBankBalance.setText(CommonUtils.formatFloatTwoDecimals("" + Double.parseDouble(filterNullStr(model.balance))) );
        mRechargeCnt.setText(CommonUtils.formatFloatTwoDecimals("" + Double.parseDouble(filterNullStr(model.rechSum))));
        mWithdrawCnt.setText(CommonUtils.formatFloatTwoDecimals("" + Double.parseDouble(filterNullStr(model.cashSum))));
    }

    /**
     * Any input that TextUtil.isEmpty reports as empty becomes "0", so parseDouble gets a number
     * and the field shows zero.
     */
    private String filterNullStr(String str) {
        if (TextUtil.isEmpty(str)) {
            return  "0";
        }
        return str;
    }

    /**
     * The left tab reports "1" and the right tab "2". Each branch gives the tapped side the
     * pressed background and white text and the other side the normal background and main color. A
     * repeat tap on the selected tab calls the callback again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlv_left:
                mLeftTabLayout.setBackgroundResource(R.drawable.bg_tableft_p);
                mRightTabLayout.setBackgroundResource(R.drawable.bg_tabright_n);
                mLeftTitle.setTextColor(mContext.getResources().getColor(R.color.white));
                mRightTitle.setTextColor(mContext.getResources().getColor(R.color.main_color));
                if(mChangeTypeCallback != null)
                mChangeTypeCallback.changeType("1");
                break;
            case R.id.rlv_right:
                mLeftTabLayout.setBackgroundResource(R.drawable.bg_tableft_n);
                mRightTabLayout.setBackgroundResource(R.drawable.bg_tabright_p);
                mLeftTitle.setTextColor(mContext.getResources().getColor(R.color.main_color));
                mRightTitle.setTextColor(mContext.getResources().getColor(R.color.white));
                if(mChangeTypeCallback != null)
                mChangeTypeCallback.changeType("2");
                break;
        }
    }

    public interface ChangeTypeCallback{
        void changeType(String type);
    }

    /**
     * Optional; when it is null, tab taps only change the look.
     */
    UseableBalanceHeader.ChangeTypeCallback mChangeTypeCallback;

    public void setmChangeTypeCallback(UseableBalanceHeader.ChangeTypeCallback mChangeTypeCallback) {
        this.mChangeTypeCallback = mChangeTypeCallback;
    }
}

/*
 * Shows a confirm or cancel dialog whose title, button labels and message are chosen in initUI()
 * from mType. Type "1" asks the user to take a risk test. Type "2" reports an unsuitable result
 * and offers a retest. Type "0" shows a test result with the style name highlighted. Any other
 * value warns about a withdrawal fee. The confirm button always runs the caller's listener and
 * then dismiss(). The cancel button closes the dialog, except in type "0", where it opens the
 * retest activity. show() makes a new dialog each time, sized to the screen width minus 50 dp.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.InvestStyleAgainTestActivity;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.text.TextUtil;

public class SubmitMoneyPopWindow {

    View mView;
    TextView mTipTv, mTitleTv, mCancleTv, mSureTv;
    RelativeLayout mCancleLayout, mSureLayout;
    Context mContext;
    /**
     * 弹框
     */
    Dialog alertDialog;
    String mInvestStyle;
    String mInvestExplain;
    View.OnClickListener mOnClickListener;
    String mSum;
    String mCost;
    /**
     * The second constructor leaves this at "submit", which matches none of "0", "1" or "2", so
     * that constructor always gets the fee warning.
     */
    String mType = "submit";


    /**
     * This constructor serves the risk-test modes; mSum and mCost stay null here.
     */
    public SubmitMoneyPopWindow(Context mContext, View contentView, String type, View.OnClickListener mOnCheckData, String mInvestStyle, String mInvestExplain) {
        this.mContext = mContext;
        this.mInvestStyle = mInvestStyle;
        this.mOnClickListener = mOnCheckData;
        this.mType = type;
        this.mInvestExplain = mInvestExplain;
        initUI();
    }

    /**
     * This constructor serves the withdrawal fee mode; the invest style fields stay null.
     */
    public SubmitMoneyPopWindow(Context mContext, View contentView, String mSum, String mCost, View.OnClickListener mOnClickListener) {
        this.mContext = mContext;
        this.mSum = mSum;
        this.mCost = mCost;
        this.mOnClickListener = mOnClickListener;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_submit_money_view, null);
        mTipTv = (TextView) mView.findViewById(R.id.pop_submit_tip);
        mTitleTv = (TextView) mView.findViewById(R.id.recharge_popu_title_textView);
        mCancleTv = (TextView) mView.findViewById(R.id.cancle_title);
        mSureTv = (TextView) mView.findViewById(R.id.sure_title);

        mCancleLayout = (RelativeLayout) mView.findViewById(R.id.cancle_layout);
        mSureLayout = (RelativeLayout) mView.findViewById(R.id.sure_layout);

        // Each mode check first rules out an empty type, so an empty type also reaches the fee
        // branch.
        if (!TextUtil.isEmpty(mType) && mType.equals("1")) {
            mTitleTv.setText("风险测评");
            mCancleTv.setText("稍后再说");
            mSureTv.setText("前往评测");
            mTipTv.setText(Html.fromHtml("<font color = '#666666'>为了便于您了解自身的风险承受能力，" +
                    "选择合适的出借标的和服务，请在出借前先进行【出借风险测评】。<br>" +
                    "温馨提示：</font> <font color = '#3caafa'>测评结果将影响您的出借选择</font>" +
                    " <font color = '#666666'>,测评有效期1年。</font><br>"));
            mTipTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        } else if (!TextUtil.isEmpty(mType) && mType.equals("2")) {
            mCancleTv.setText("取消");
            mSureTv.setText("重新测评");
            mTipTv.setText(Html.fromHtml("用户您好，系统检测到您的出借风格测评结果为【理想主义型】，" +
                    "此结果不建议您在恒安汇平台进行出借。<br>请根据自身实际情况进行其他选择，或重新进行风险测评。" +
                    "<font color = '#3caafa'>(请谨慎作答第6题)</font><br>"));
            mTipTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));

        } else if (!TextUtil.isEmpty(mType) && mType.equals("0")) {
            mTitleTv.setText("风险测评结果");
            mCancleTv.setText("重新测评");
            mSureTv.setText("知道了");
            mTipTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            // The two newlines put the explanation below the result line. With a style of 稳健型
            // (three characters), the highlight spans indices 5 to 8.
            String mAllContent = "测评结果：" + mInvestStyle + "\n\n" + mInvestExplain;
            SpannableStringBuilder builder = new SpannableStringBuilder(mAllContent);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
            // highlight the style name that follows the 5-character prefix
            builder.setSpan(redSpan, 5, 5 + mInvestStyle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTipTv.setText(builder);

        } else {
            // The fee is not computed here: mCost is shown as passed in. Example: mSum "1000" and
            // mCost "2" show 1000元 and 2元 in grey-wrapped text.
            mTipTv.setText(Html.fromHtml("<font color = '#666666'>请注意，您有 </font>" + mSum +
                    "元<font color = '#666666'> 提现金额未有投资行为，将收取该金额 0.2%(</font>"
                    + mCost + "元<font color = '#666666'>) 作为转账费用。建议您先前往投资，回款提现不会产生费用。</font>"));
        }

        mCancleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In result mode the cancel button is relabelled as retest, so it opens
                // InvestStyleAgainTestActivity and leaves the dialog open.
                if (!mType.equals("0")) {
                    dismiss();
                } else {
                    ActivityNavigator.openActivity(mContext, InvestStyleAgainTestActivity.class);
                }

            }
        });
        mSureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the dialog closes and receives the tapped
                // layout as its view.
                mOnClickListener.onClick(v);
                dismiss();
            }
        });

    }

    public void show() {

        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // The width is the screen width minus 50 dp converted to pixels; the height wraps the
        // content.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 50), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}

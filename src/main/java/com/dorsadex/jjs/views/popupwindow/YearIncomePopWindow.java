/*
 * Shows a centered Dialog with a rate notice, two action areas and a collapsible description, all
 * wired in the constructor to this class's onClick. The layout with id cancle_layout opens the
 * bank-account page through BankAccountHelper and closes. sure_layout only closes. The header row
 * toggles the description between shown and hidden, flipping isShow, the arrow image and the
 * header text each time. The view and isShow persist across show calls, so reopening keeps the
 * last expand state.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.standard.kit.apk.AppUtil;

/**
 * 预期年化收益弹窗
 */
public class YearIncomePopWindow implements OnClickListener {

    Context mContext;
    LinearLayout mLinearLayout;
    TextView mUpView;
    TextView mDescribeView;
    ImageView mUpImage;
    ObjectAnimator mAnimator;
    RelativeLayout mSubmitLayout , mWaitLayout;
    TextView mAlertView;

    View mView;
    Dialog alertDialog;
    /**
     * True while the description is hidden, so the next header click expands it; it starts as
     * true.
     */
    boolean isShow = true;
    public YearIncomePopWindow(Context context, View parentView){
        mContext = context;
        InitUI();
    }


    private void InitUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_year_income_view, null);

        mSubmitLayout = (RelativeLayout) mView.findViewById(R.id.cancle_layout);
        mWaitLayout = (RelativeLayout) mView.findViewById(R.id.sure_layout);
        mLinearLayout = (LinearLayout) mView.findViewById(R.id.pop_year_income_ll_layout);
        mUpView = (TextView) mView.findViewById(R.id.pop_year_income_down_text);
        mAlertView = (TextView) mView.findViewById(R.id.pop_year_income_alert_text);
        mDescribeView = (TextView) mView.findViewById(R.id.pop_year_income_describe_text);
        mUpImage = (ImageView) mView.findViewById(R.id.pop_year_income_down_image);


        // Html.fromHtml renders the font colors, the big tag and the line break into styled text,
        // so the rate stands out from the surrounding grey text.
        mAlertView.setText(Html.fromHtml("<font color='#666666'>平台站岗资金，享受江西银行</font><br>约年化<font color='#fa0b0b'><big>0.35%</big></font><font color='#666666'>活期利息</font>"));

        mLinearLayout.setOnClickListener(this);
        mWaitLayout.setOnClickListener(this);
        mSubmitLayout.setOnClickListener(this);
    }



    public void show(){
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // Width is AppUtil.getWidth minus dip2px of 50 with wrapped height, and tapping outside
        // dismisses.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext)-AppUtil.dip2px(mContext,50), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER );
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }



    public void dismiss(){
        if (alertDialog != null){
            alertDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancle_layout:
                // The bank-account page is opened before the dialog is dismissed.
                BankAccountHelper.openBankAccount(mContext, BankAccountHelper.bankAccountPage);
                dismiss();
                break;
            case R.id.sure_layout:
                dismiss();
                break;
            case R.id.pop_year_income_ll_layout:
                mDescribeView.getTranslationX();
                if (isShow){
                    mUpImage.setImageResource(R.drawable.ic_image_up);
                    mUpView.setText("收起");
                    mDescribeView.setVisibility(View.VISIBLE);

                    // scaleY animates from 0 through 1.5 back to 1 over 300 ms, so the text grows
                    // past full height and then settles. Collapsing, in the else branch, hides it
                    // at once without animation.
                    mAnimator = ObjectAnimator.ofFloat(mDescribeView, "scaleY", 0.0f , 1.5f, 1.0f);
                    mAnimator.setDuration(300);
                    mAnimator.start();
                    isShow = false;
                } else {
                    mUpImage.setImageResource(R.drawable.ic_image_down);
                    mUpView.setText("查看更多");
                    mDescribeView.setVisibility(View.GONE);

                    isShow = true;
                }
                break;
        }
    }
}

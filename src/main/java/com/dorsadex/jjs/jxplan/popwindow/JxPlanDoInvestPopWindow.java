/*
 * Shows a centered confirmation dialog for an investment, filled with a name, a sum and a balance
 * passed at construction. The constructor inflates and fills the content view once. Each show()
 * wraps that view in a new Dialog, and dismiss() closes the last one shown. The confirm area calls
 * SureClickCallback.onSureDoInvest and then closes the dialog; the cancel area only closes it.
 */
package com.dorsadex.jjs.jxplan.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.CommonUtils;
import com.standard.kit.apk.AppUtil;

public class JxPlanDoInvestPopWindow {
    Dialog alertDialog;
    TextView mInvestSumTv;
    TextView mBalanceTv;
    TextView mNameTv;
    Context mContext;
    View mView;
    RelativeLayout mSureLayout;
    SureClickCallback mSureClickCallback;
    String mName;
    String mInvestSum;
    /**
     * Raw strings kept from the constructor; initUI formats the sum and balance through
     * CommonUtils.getIntegerPart before display.
     */
    String mBanlance;

    public JxPlanDoInvestPopWindow(Context context, View mView,
                                       SureClickCallback clickCallback, String name, String investSum, String balance) {
        this.mContext = context;
        this.mSureClickCallback = clickCallback;
        mName = name;
        mInvestSum = investSum;
        mBanlance = balance;
        // initUI must run after the strings are stored, since it writes them into the views.
        this.initUI();
    }

    private void initUI() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jx_plan_pop_do_invest_view, null);
        view.findViewById(R.id.jx_plan_pop_invest_cancle_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mSureLayout = (RelativeLayout) view.findViewById(R.id.jx_plan_pop_invest_sure_layout);
        mNameTv = (TextView) view.findViewById(R.id.jx_plan_pop_invest_borrow_name);
        mInvestSumTv = (TextView) view.findViewById(R.id.jx_plan_pop_invest_yf_count);
        mBalanceTv = (TextView) view.findViewById(R.id.jx_plan_pop_invest_balance_tv);
        mNameTv.setText(mName);
        mInvestSumTv.setText(CommonUtils.getIntegerPart(mInvestSum));
        mBalanceTv.setText(CommonUtils.getIntegerPart(mBanlance));

        mSureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so it is invoked while the dialog is still
                // showing; a null clickCallback makes this click throw.
                mSureClickCallback.onSureDoInvest();
                dismiss();
            }
        });
        mView = view;
    }

    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // Width is recomputed from the context on every show, and height wraps the content.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 80), ViewGroup.LayoutParams.WRAP_CONTENT));
        android.view.Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        // alertDialog is null until show() has run, so calling dismiss() first does nothing.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public interface SureClickCallback {
        public void onSureDoInvest();
    }
}

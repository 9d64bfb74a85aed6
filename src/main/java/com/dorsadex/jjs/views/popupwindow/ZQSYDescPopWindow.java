/*
 * Shows a centered Dialog listing four values passed to the constructor, with a button area that
 * closes it. The strings are written into the inflated view once in initUI, so later changes to
 * the fields are not shown. Three go through CommonUtils.formatFloatTwoDecimals, while the days
 * remaining is shown unchanged.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.CommonUtils;
import com.standard.kit.apk.AppUtil;

public class ZQSYDescPopWindow {
    Context mContext;
    Dialog alertDialog;
    View mView;
   RelativeLayout mSureLayout;
    /**
     * Raw strings as received; formatting happens only when the text views are filled.
     */
    String mTransferReward, mDays_remain, mTransfer_buy_apr, mInvest_apr;
    public ZQSYDescPopWindow(Context context, View parentView, String transfer_reward, String days_remain, String transfer_buy_apr, String invest_apr ){
        mContext = context;
        mTransferReward = transfer_reward;
        mDays_remain = days_remain;
        mTransfer_buy_apr = transfer_buy_apr;
        mInvest_apr = invest_apr;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_zqsy_desc_view, null);

        mSureLayout = (RelativeLayout) mView.findViewById(R.id.sure_layout);
        mSureLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView t1 = (TextView)mView.findViewById(R.id.title1);
        // The reward and both rate values use CommonUtils.formatFloatTwoDecimals, so how empty or
        // non-numeric text is shown depends on that helper.
        t1.setText(CommonUtils.formatFloatTwoDecimals(mTransferReward));
        TextView t2 = (TextView)mView.findViewById(R.id.title2);
        t2.setText(mDays_remain);
        TextView t3 = (TextView)mView.findViewById(R.id.title3);
        t3.setText(CommonUtils.formatFloatTwoDecimals(mTransfer_buy_apr));
        TextView t4 = (TextView)mView.findViewById(R.id.title4);
        t4.setText(CommonUtils.formatFloatTwoDecimals(mInvest_apr));
    }

    public void show(){
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // Width is AppUtil.getWidth minus dip2px of 80, narrower than the 50 used by the other
        // centered popups here. Height wraps the content, and outside taps dismiss.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext)-AppUtil.dip2px(mContext,80), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER );
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss(){
        if (alertDialog != null){
            alertDialog.dismiss();
        }
    }
}

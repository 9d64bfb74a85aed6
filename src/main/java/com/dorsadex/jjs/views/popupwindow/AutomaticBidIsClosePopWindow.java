/*
 * Asks the user to confirm pausing an automatic bidding plan, warns that pausing resets its
 * ranking, and shows the expected rank passed in. Cancel forwards the click to the caller's
 * listener and then closes. Confirm calls AutoBidIsCloseSure when one is given and then closes.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.standard.kit.apk.AppUtil;

/**
 * 自动投标中暂停投标
 */
public class AutomaticBidIsClosePopWindow {
    Context mContext;
    View mView;
    Dialog alertDialog;
    String mNum;

    RelativeLayout mCancleLayou;
    RelativeLayout mSureLayout;
    TextView mTextView;


    View.OnClickListener mOnClickListener;

    public AutomaticBidIsClosePopWindow(Context mContext, View view, String _num, View.OnClickListener _onCLickListener, AutoBidIsCloseSure _autoBidIsCloseSure) {
        this.mContext = mContext;
        mView = LayoutInflater.from(this.mContext).inflate(R.layout.pop_window_auto_bid_is_close_view, null);
        this.mNum = _num;
        this.mOnClickListener = _onCLickListener;
        this.mAutoBidIsCloseSure = _autoBidIsCloseSure;
        initUI();
    }


    private void initUI() {
        mCancleLayou = (RelativeLayout) mView.findViewById(R.id.cancle_layout);
        mSureLayout = (RelativeLayout) mView.findViewById(R.id.sure_layout);
        mTextView = (TextView) mView.findViewById(R.id.pop_window_auto_bid_close_text);

        // The rank is inserted between two fixed phrases; with mNum "12" the second line reads
        // 重新请用时预计排名12位以后.
        mTextView.setText(new StringBuffer().append("暂停方案会重新排名\n重新请用时预计排名").append(mNum).append("位以后").toString());


        mCancleLayou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is called without a null check, so the listener passed to the constructor
                // must be non-null; it runs before the dialog closes.
                mOnClickListener.onClick(v);
                dismiss();
            }
        });
        mSureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional, and the dialog closes whether or not it is set.
                if (mAutoBidIsCloseSure != null) {
                    mAutoBidIsCloseSure.sureCloseAutoBid();
                }
                dismiss();
            }
        });
    }

    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil
                .getWidth(mContext) - AppUtil.dip2px(mContext, 50), RelativeLayout.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    AutoBidIsCloseSure mAutoBidIsCloseSure;

    /**
     * The caller implements this to carry out the pause once the user confirms.
     */
    public interface AutoBidIsCloseSure {
        void sureCloseAutoBid();
    }

}

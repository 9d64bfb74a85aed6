/*
 * Presents a recharge instruction dialog for online banking (type 0) or Alipay (type 1). It shows
 * the payee account number and the user's real name from UserSession. The constructor fills these
 * text fields, then initUI sets the title and body by type. The confirm area copies the account
 * number to the clipboard, shows a toast and closes; the cancel area only closes.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.apk.AppUtil;

/**
 * 网银/支付宝充值提示popwindow
 */
public class AliPayPopWindow {
    Context mContext;
    View mView;
    Dialog alertDialog;
    TextView mPopuTextView;
    TextView mPopuTitleView;
    RelativeLayout mCancleLayout;
    RelativeLayout mSureLayout;

    int mType;
    /**
     * Holds the account number shown in textView3 and copied to the clipboard on confirm.
     */
    String bankNum;

    public AliPayPopWindow(Context mContext, View view, int type, String _num) {
        this.mContext = mContext;
        this.mType = type;
        this.bankNum = _num;

        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_recharge_aliplay_view, null);
        mPopuTitleView = (TextView) mView.findViewById(R.id.recharge_popu_title_textView);
        mPopuTextView = (TextView) mView.findViewById(R.id.recharge_popu_text_textView);

        final TextView num = (TextView) mView.findViewById(R.id.textView3);
        num.setText(bankNum);
        final TextView name = (TextView) mView.findViewById(R.id.textView2);
        // The payee name is read from the session at construction and is not refreshed on later
        // show calls.
        name.setText("收款方户名：" + UserSession.getUserRealName(mContext));
        initUI();
    }


    private void initUI() {
        // Any type other than 0 or 1 leaves the title and body as the layout defines them.
        if (mType == 0) {
            mPopuTitleView.setText("网银充值");
            mPopuTextView.setText(R.string.recharge_e_bank);
        } else if (mType == 1) {
            mPopuTitleView.setText("支付宝充值");
            mPopuTextView.setText(R.string.recharge_aliPay);
        }
        mCancleLayout = (RelativeLayout) mView.findViewById(R.id.cancle_layout);
        mSureLayout = (RelativeLayout) mView.findViewById(R.id.sure_layout);

        mCancleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mSureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Places bankNum on the clipboard as plain text through the text form of
                // ClipboardManager.setText.
                cmb.setText(bankNum);
                SuperToast.show("已复制到粘贴板", mContext);
                dismiss();
            }
        });
    }


    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // The dialog width is AppUtil.getWidth minus AppUtil.dip2px(50), which leaves a margin
        // around the dialog; its height wraps the content.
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


}

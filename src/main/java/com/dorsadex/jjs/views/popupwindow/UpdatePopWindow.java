/*
 * Shows an app update prompt with a version label, scrollable notes and confirm and cancel areas,
 * and makes itself impossible to close when the flag is "2". The constructor stores the content
 * and calls initUI, which sizes the scroll area and version label from the screen height and wires
 * the buttons; show then builds the dialog. The isMust flag is shared by dismiss and the key
 * listener, so a forced update blocks closing through dismiss, the back key and outside touches.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.standard.kit.apk.AppUtil;

public class UpdatePopWindow implements View.OnClickListener {
    Context mContext;
    View mView;
    Dialog alertDialog;
    TextView mContent;
    RelativeLayout mMakeCallLayout;
    RelativeLayout mCancleLayout;
    ScrollView mScrollView;
    View.OnClickListener mOnClickListener;
    String mUpdateTips;
    /**
     * True only when flag equals "2"; a null or any other flag gives false.
     */
    boolean isMust;
    String mVersionCode;
    TextView mVersionCodeView;

    public UpdatePopWindow(Context context, View view, View.OnClickListener onClickListener, String content, String flag,String versionCode) {
        this.mContext = context;
        this.mUpdateTips = content;
        this.mOnClickListener = onClickListener;
        this.isMust = "2".equals(flag);
        this.mVersionCode = versionCode;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_version_update_view, null);
        mContent = (TextView) mView.findViewById(R.id.tv_tips);
        mVersionCodeView = (TextView) mView.findViewById(R.id.pop_version_update_code);
        mScrollView = (ScrollView) mView.findViewById(R.id.scrollView);
        mCancleLayout = (RelativeLayout) mView.findViewById(R.id.layout_cancle);
        mMakeCallLayout = (RelativeLayout) mView.findViewById(R.id.layout_sure);
        // Both the scroll area and the version label get a height of the AppUtil screen height
        // minus 100dp.
        RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtil.getHeight(mContext)-AppUtil.dip2px(mContext, 100));
        scrollLayoutParams.setMargins(AppUtil.dip2px(mContext, 55),AppUtil.dip2px(mContext, 160),AppUtil.dip2px(mContext, 45),AppUtil.dip2px(mContext, 95));
        mScrollView.setLayoutParams(scrollLayoutParams);

        RelativeLayout.LayoutParams versionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtil.getHeight(mContext)-AppUtil.dip2px(mContext, 100));
        versionParams.setMargins(AppUtil.dip2px(mContext, 70),AppUtil.dip2px(mContext, 30),0,0);
        mVersionCodeView.setLayoutParams(versionParams);

        // Removes two-character sequences of a backslash followed by n, not real line breaks, so
        // the text a, backslash, n, b shows as ab.
        mUpdateTips = mUpdateTips.replace("\\n", "");
        mContent.setText(mUpdateTips);
        // The version string is shown after "V "; a null versionCode prints "V null".
        mVersionCodeView.setText("V " + mVersionCode);
        mCancleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mMakeCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from the caller's listener are dropped so dismiss still runs; for a
                // forced update dismiss does nothing, so the dialog stays up after the listener.
                try {
                    mOnClickListener.onClick(v);
                } catch (Exception e) {

                }
                dismiss();
            }
        });
    }

    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 50), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // Outside touches never close the dialog, whatever isMust is.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // Set after show; returning true for a forced update consumes every key, including back,
        // so the dialog cannot be cancelled from the keys.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (isMust) {
                    return true;
                } else {
                    return false;// 默认返回 false
                }
            }
        });
    }


    /**
     * For a forced update this returns without closing, so no button here can close the dialog; it
     * also does nothing before show.
     */
    public void dismiss() {
        if (isMust) {
            return;
        } else {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}

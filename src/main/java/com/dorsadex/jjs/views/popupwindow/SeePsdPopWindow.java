/*
 * Shows a confirmation dialog that displays the given string in its psd text view, with sure and
 * cancel areas. Sure invokes the caller's callback and then closes the dialog. Cancel only closes
 * it.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.standard.kit.apk.AppUtil;

public class SeePsdPopWindow {
    View mView;
    Context mContext;
    SureClickCallback mSureClickCallback;
    Dialog alertDialog;
    String mPsd;

    public SeePsdPopWindow(Context context, View parent, SureClickCallback clickCallback, String psd) {
        mContext = context;
        mSureClickCallback = clickCallback;
        mPsd = psd;
        initUI();
    }

    private void initUI() {

        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_see_psd, null);
        mView.findViewById(R.id.sure_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is called without a null check, so the constructor must receive a
                // non-null callback. It runs before the dialog closes.
                mSureClickCallback.onClickSure();
                dismiss();
            }
        });

        mView.findViewById(R.id.cancle_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        
        TextView mPsdText = (TextView) mView.findViewById(R.id.psd);
        // The text is set once during construction; changing mPsd afterwards does not update the
        // view.
        mPsdText.setText(mPsd);
    }

    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // Width is the screen width less 80dp in pixels.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 80), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Implemented by the caller and invoked once each time the sure area is tapped.
     */
    public interface SureClickCallback {
        void onClickSure();
    }
}

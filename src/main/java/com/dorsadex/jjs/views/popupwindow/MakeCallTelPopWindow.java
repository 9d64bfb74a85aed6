/*
 * Shows a fixed hotline number in a centred Dialog and can pass that number to the system dialer.
 * The constructor inflates the layout, fills in the number and wires both buttons. show wraps the
 * view in a new Dialog, and dismiss closes the last one shown.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.DensityUtil2;

/**
 * 客服电话: shows the hotline; "call" hands the number to the system dialer, "cancel" closes.
 */
public class MakeCallTelPopWindow {

    /**
     * Kept with dashes for display; the dashes are stripped before dialing.
     */
    private static final String HOTLINE = "400-000-0000";

    Context mContext;
    Dialog alertDialog;
    View mView;

    public MakeCallTelPopWindow(Context context, View parent) {
        this.mContext = context;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_make_call_tel_view, null);
        ((TextView) mView.findViewById(R.id.tv_call_tel)).setText(HOTLINE);
        ((RelativeLayout) mView.findViewById(R.id.layout_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // presses call and no call permission is needed. A "tel:" URI is built from the
                // digits without dashes.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + HOTLINE.replace("-", "")));
                // NEW_TASK lets the dialer start even when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                // The dialog closes after the dialer launch has been requested.
                dismiss();
            }
        });
        ((RelativeLayout) mView.findViewById(R.id.layout_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // The width is the screen width less 50 dp, with the height wrapping the content.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(DensityUtil2.getWidth(mContext) - DensityUtil2.dip2px(mContext, 50), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // Unlike the logout dialog, a touch outside closes this one.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}

/*
 * Shows an inflated explanation layout in a centred Dialog. The constructor inflates the view once
 * and wires its button to dismiss. Each show call builds a new Dialog around that same view, and
 * dismiss closes the most recently built one.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.DensityUtil2;

/**
 * 公允价值 explanation on the transfer screen; the text is in the layout, the button closes it.
 */
public class GongYunDescPopWindow {

    Context mContext;
    Dialog alertDialog;
    View mView;

    public GongYunDescPopWindow(Context context, View parentView) {
        mContext = context;
        initUI();
    }

    private void initUI() {
        // Inflated without a parent, so the size comes from the LayoutParams given in show.
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_gongyun_desc_view, null);
        ((RelativeLayout) mView.findViewById(R.id.sure_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // The width is the screen width less 80 dp, which leaves about 40 dp on each side; the
        // height wraps the content.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(DensityUtil2.getWidth(mContext) - DensityUtil2.dip2px(mContext, 80), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        // The check makes dismiss a no-op before the first show.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}

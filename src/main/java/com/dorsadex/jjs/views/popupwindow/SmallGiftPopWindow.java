/*
 * Shows a promotional image in a transparent centred dialog that a close icon dismisses. initUI()
 * inflates the layout once, sizes the image to the screen width and binds the close button to
 * dismiss(). show() can be called again because it detaches the view from any earlier parent
 * before handing it to a new dialog.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.Mark;
import com.dorsadex.jjs.model.MarkList;
import com.standard.kit.apk.AppUtil;

public class SmallGiftPopWindow {

    View mView;
    Context mContext;
    /**
     * 弹框
     */
    Dialog alertDialog;

    MarkList mMarkList;
    Mark mMark;

    public SmallGiftPopWindow(Context mContext, View contentView) {
        this.mContext = mContext;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_activity_view, null);
        ImageView mExtendClose = (ImageView) mView.findViewById(R.id.extent_close);
        ImageView mPruduct = (ImageView) mView.findViewById(R.id.pruduct);

        // The image takes three fifths of the screen width and keeps a 580:710 aspect. Example: a
        // 1080 px screen gives width 648 and height (int)(648 × 710 / 580) = 793.
        int mWidth = AppUtil.getWidth(mContext) * 3 / 5;
        int maxHeight = (int) (mWidth * 710.0 / 580.0);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(mWidth, maxHeight);
        // Top and right margins of 10 dp are converted to pixels for the current density.
        param.setMargins(0, AppUtil.dip2px(mContext, 10), AppUtil.dip2px(mContext, 10), 0);
        mPruduct.setLayoutParams(param);
        mPruduct.setBackgroundResource(R.drawable.sign_in_redbox);
        // The close icon reuses dismiss(), so it only closes the dialog made by the latest show().
        mExtendClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void show() {

        alertDialog = new Dialog(mContext, R.style.shareDialog);
        // A view that still belongs to an earlier dialog's hierarchy cannot be added to a new one,
        // so it is removed from its old parent first.
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        // The content spans the full screen width, and its height wraps the image.
        alertDialog.setContentView(mView, new RelativeLayout.LayoutParams(AppUtil.getWidth(mContext), (ViewGroup.LayoutParams.WRAP_CONTENT)));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.qhq_alert_transparent_bg);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}

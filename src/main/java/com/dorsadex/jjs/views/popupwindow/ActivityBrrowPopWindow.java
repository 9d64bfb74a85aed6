/*
 * Builds a centered promotional dialog with one large image and a close button. In one mode the
 * image loads from a background URL, and tapping it opens the skip URL in SimpleOutlinkActivity.
 * In the other mode a transfer id is given and a fixed transfer drawable is shown instead. initUI
 * builds the view once in the constructor, show wraps that view in a new Dialog, and dismiss does
 * nothing until show has run.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.SimpleOutlinkActivity;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.util.DensityUtil2;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.text.TextUtil;

/**
 * 活动弹窗
 */
public class ActivityBrrowPopWindow {
    Context mContext;
    View mView;
    Dialog alertDialog;
    String mBgImgUrl;
    String mSkipUrl;
    /**
     * 转让标id，非空时显示转让标大图
     */
    String mBTransferId;


    /**
     * Sets up the URL-driven form; mBTransferId stays null here, so the transfer drawable is never
     * applied.
     */
    public ActivityBrrowPopWindow(Context mContext, View view, String mBgImgUrl, String skipUrl) {
        this.mContext = mContext;
        this.mBgImgUrl = mBgImgUrl;
        this.mSkipUrl = skipUrl;
        initUI();
    }

    /**
     * In this form mSkipUrl stays null, so tapping the image does nothing and only the close
     * button dismisses the dialog.
     */
    public ActivityBrrowPopWindow(Context mContext, View view, String mBTransferId) {
        this.mContext = mContext;
        this.mBTransferId = mBTransferId;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_activity_view, null);
        ImageView close = (ImageView) mView.findViewById(R.id.extent_close);
        ImageView pruduct = (ImageView) mView.findViewById(R.id.pruduct);
        int width = AppUtil.getWidth(mContext);
        // The image is three fifths of the width from AppUtil.getWidth and keeps a 580:710 ratio.
        // For a width of 1080 this gives 648 by 793 (648 * 710 = 460080, and 460080 / 580 = 793.2,
        // truncated).
        width = width * 3 / 5;
        int hight = (int) ((double) width * 710 / 580);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, hight);
        params.setMargins(0, AppUtil.dip2px(mContext, 10), AppUtil.dip2px(mContext, 10), 0);
        pruduct.setLayoutParams(params);

        if (!TextUtil.isEmpty(mBgImgUrl)) {
            ImageLoader.getInstance().displayImage(mBgImgUrl, pruduct, ImageOptions.getRoundedOptions(R.drawable.mark_info_extend_default_bg, DensityUtil2.dip2px(mContext, 5)));
        }
        // This check runs after the URL load, so if both values were set the fixed drawable would
        // win; each constructor sets only one of them.
        if (!TextUtil.isEmpty(mBTransferId)) {
            pruduct.setImageDrawable(mContext.getResources().getDrawable(R.drawable.b_transfer_id_big));
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        pruduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a skip URL the tap is ignored and the dialog stays open.
                if (!TextUtil.isEmpty(mSkipUrl)) {
                    Intent intent = new Intent(mContext, SimpleOutlinkActivity.class);
                    intent.putExtra("openUrl", mSkipUrl);
                    mContext.startActivity(intent);
                    dismiss();
                }
            }
        });
    }

    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        alertDialog.setContentView(mView, new RelativeLayout.LayoutParams(AppUtil.getWidth(mContext), RelativeLayout.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // Touching outside does not close this dialog; it closes only through the close button or
        // an image tap that opens a link.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}

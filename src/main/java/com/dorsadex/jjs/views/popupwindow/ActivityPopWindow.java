/*
 * Shows a centered promotion dialog whose large image depends on its input. With no Mark, the
 * sign-in red box or interest drawable is shown according to the gift flags. With a Mark, the
 * Mark's label image is loaded from its CDN path. Tapping the image opens the Mark's label_img_url
 * in SimpleOutlinkActivity, and the close button or an outside touch dismisses the dialog. The
 * view is built in the constructor and attached to a new Dialog in show.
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
import com.dorsadex.jjs.model.Mark;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.text.TextUtil;

/**
 * 活动弹窗
 */
public class ActivityPopWindow {
    Context mContext;
    View mView;
    Dialog alertDialog;
    Mark mMark;
    boolean mIsSmallGift = false;
    boolean mIsBigGift = false;

    public ActivityPopWindow(Context mContext, View view, Mark mMark, boolean isSmallGift, boolean isBigGift) {
        this.mIsSmallGift = isSmallGift;
        this.mIsBigGift = isBigGift;
        this.mContext = mContext;
        this.mMark = mMark;
        initUI();
    }

    /**
     * Both gift flags keep their false defaults here, so an image is set only when the Mark is
     * non-null.
     */
    public ActivityPopWindow(Context mContext, View view, Mark mMark) {
        this.mContext = mContext;
        this.mMark = mMark;
        initUI();
    }


    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_activity_view, null);
        ImageView close = (ImageView) mView.findViewById(R.id.extent_close);
        ImageView pruduct = (ImageView) mView.findViewById(R.id.pruduct);
        int width = AppUtil.getWidth(mContext);
        // Sizing matches the other activity pop-up: three fifths of the width, with the height
        // scaled by 710/580. For example, a width of 720 gives 432 by 528 (432 * 710 / 580 =
        // 528.8, truncated).
        width = width * 3 / 5;
        int hight = (int) ((double) width * 710 / 580);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, hight);
        params.setMargins(0, AppUtil.dip2px(mContext, 10), AppUtil.dip2px(mContext, 10), 0);
        pruduct.setLayoutParams(params);
        // The small-gift check comes first, so with no Mark and both flags true the red box is
        // shown. With no Mark and neither flag set, nothing is assigned and the layout default
        // remains.
        if (mMark == null && mIsSmallGift) {
            pruduct.setBackgroundResource(R.drawable.sign_in_redbox);
        } else if (mMark == null && mIsBigGift) {
            pruduct.setBackgroundResource(R.drawable.sign_in_interest);
        } else if (mMark != null) {
            // The URL is a plain concatenation of cdn_path and big_label_img, so cdn_path must
            // already end with any separator the path needs.
            ImageLoader.getInstance().displayImage(mMark.cdn_path + mMark.big_label_img, pruduct, ImageOptions.getExactSizeOptions(R.drawable.mark_info_extend_default_bg));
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
                // Unlike the close button, this does not dismiss the dialog, so it stays behind
                // the opened activity.
                if (mMark != null && !TextUtil.isEmpty(mMark.label_img_url)) {
                    Intent intent = new Intent(mContext, SimpleOutlinkActivity.class);
                    intent.putExtra("openUrl", mMark.label_img_url);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        alertDialog.setContentView(mView, new RelativeLayout.LayoutParams(AppUtil.getWidth(mContext), RelativeLayout.LayoutParams.WRAP_CONTENT));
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

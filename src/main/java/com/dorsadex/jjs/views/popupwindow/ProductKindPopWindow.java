/*
 * Shows a centred dialog holding a product picture chosen by a type code, with a close icon that
 * dismisses it. The constructor inflates and sizes the view once. show() wraps that same view in a
 * new Dialog, and dismiss() closes the most recent one.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.standard.kit.apk.AppUtil;

public class ProductKindPopWindow {
    View mView;
    Context mContext;
    Dialog alertDialog;
    String mType;

    public ProductKindPopWindow(Context context, View parent, String type) {
        mContext = context;
        mType = type;
        initUI();
    }

    private void initUI() {

        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_productkind_view, null);
        ImageView mCloseImg = (ImageView) mView.findViewById(R.id.extent_close);
        ImageView mPruductImg = (ImageView) mView.findViewById(R.id.pruduct);

        int parantWidth = AppUtil.getWidth(mContext);

        // The image is three fifths of the screen width, and its height keeps a 580:710 ratio. For
        // a 1080px-wide screen, width is 648 and height is (int)(648 * 710 / 580) = 793.
        int width = parantWidth * 3 / 5;
        int height = (int) (width * 710.0 / 580.0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // Only the top and right margins are set, each 10dp; the left and bottom margins are 0.
        params.setMargins(0, AppUtil.dip2px(mContext, 10), AppUtil.dip2px(mContext, 10), 0);
        mPruductImg.setLayoutParams(params);

        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Only codes "0", "2", "3", "7", "8" and "9" change the background. Any other value keeps
        // the layout's default. Calling equals on the literal means a null type does not throw.
        if ("0".equals(mType)) {
            mPruductImg.setBackgroundResource(R.drawable.person_holder_bg);
        } else if ("2".equals(mType)) {
            mPruductImg.setBackgroundResource(R.drawable.star_extent_bg);
        } else if ("3".equals(mType)) {
            mPruductImg.setBackgroundResource(R.drawable.new_player_bg);
        } else if ("7".equals(mType)) {
            mPruductImg.setBackgroundResource(R.drawable.shopping_bg);
        }else if ("8".equals(mType)) {
            mPruductImg.setBackgroundResource(R.drawable.icon_cr_kx_big);
        }else if ("9".equals(mType)) {
            mPruductImg.setBackgroundResource(R.drawable.icon_cr_kb_big);
        }
    }

    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // The dialog content spans the full screen width and wraps its height.
        alertDialog.setContentView(mView, new RelativeLayout.LayoutParams(AppUtil.getWidth(mContext), RelativeLayout.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        // Guards against dismiss being called before show has ever created a dialog.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}

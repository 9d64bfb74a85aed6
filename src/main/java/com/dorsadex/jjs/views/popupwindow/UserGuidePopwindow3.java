/*
 * Shows one step of a full-screen guide as a Dialog whose view is inflated once in the
 * constructor. The next button only dismisses the dialog, so no further step is started from here.
 * show builds the dialog, and dismiss does nothing until show has run.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.DensityUtil2;
import com.standard.kit.apk.AppUtil;

/**
 * pop_userguide_layout3(新手引导 第三步)
 */
public class UserGuidePopwindow3 implements OnClickListener {

    Context mContext;
    View mParentView;
    ImageView mNextImg;
    RelativeLayout mCenterLayout;
    View mView;
    Dialog alertDialog;
    public UserGuidePopwindow3(Context context, View parentView){
        mContext = context;
        mParentView = parentView;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_userguide_layout3, null);
        mCenterLayout = (RelativeLayout) mView.findViewById(R.id.center_layout);
        // Width is AppUtil.getWidth divided by three with integer division, so 1080 gives 360. The
        // height is DensityUtil2.dip2px of 103 and the bottom margin is dip2px of 183, which
        // places the box at the bottom-right corner with that gap.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtil.getWidth(mContext) / 3,
                DensityUtil2.dip2px(mContext, 103));
        params.setMargins(0, 0, 0, DensityUtil2.dip2px(mContext,183));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mCenterLayout.setLayoutParams(params);
        mNextImg = (ImageView) mView.findViewById(R.id.next);
        mNextImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(){
        alertDialog = new Dialog(mContext, R.style.guideDialog);
        // The content view takes the size from AppUtil.getWidth and getHeight, and touches outside
        // do not close the dialog.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext), AppUtil.getHeight(mContext)));
        alertDialog.getWindow().setGravity(Gravity.BOTTOM );
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void dismiss(){
        if (alertDialog != null){
            alertDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
        }

    }
}

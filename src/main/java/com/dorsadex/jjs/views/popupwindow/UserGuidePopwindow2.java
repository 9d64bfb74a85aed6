/*
 * Shows one step of a full-screen guide as a Dialog whose content view is inflated once in the
 * constructor and reused by show(). initUI sizes and places the highlighted center box. The next
 * button ends this step in three moves: it schedules the home fragment's content to scroll to the
 * top, opens the invest-style popup through InvestStylePopupHelper with the same context and
 * parent view, and dismisses this dialog. dismiss only acts on the dialog built by the latest show
 * call.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.InvestStylePopupHelper;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.views.fragments.UserHomeFragment;

/**
 * pop_userguide_layout2(新手引导 第二步)
 */
public class UserGuidePopwindow2 implements OnClickListener {

    Context mContext;
    View mParentView;
    ImageView mNextImg;
    RelativeLayout mCenterLayout;
    View mView;
    Dialog alertDialog;
    public UserGuidePopwindow2(Context context, View parentView){
        mContext = context;
        mParentView = parentView;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_userguide_layout2, null);
        mCenterLayout = (RelativeLayout) mView.findViewById(R.id.center_layout);
        // Width is a third of DensityUtil2.getWidth using integer division, so 1080 gives 360
        // pixels. The height and the 289 bottom margin come from DensityUtil2.dip2px, which keeps
        // the box above the bottom edge and centered horizontally.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil2.getWidth(mContext) / 3,
                DensityUtil2.dip2px(mContext, 103));
        params.setMargins(0, 0, 0, DensityUtil2.dip2px(mContext,289));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mCenterLayout.setLayoutParams(params);
        mNextImg = (ImageView) mView.findViewById(R.id.next);
        mNextImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll runs 50 ms later through a Handler on this thread instead of at once.
                // It reads the static UserHomeFragment.mContentScrollView, so that field must be
                // set when the delay ends.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserHomeFragment.mContentScrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                },50);
                InvestStylePopupHelper.showInvestStylePopup(mContext, mParentView);
                dismiss();
            }
        });
    }

    public void show(){
        // A new Dialog is built on every call and sized to DensityUtil2's width and height.
        // Touches outside do not dismiss it, so the next button is the way forward.
        alertDialog = new Dialog(mContext, R.style.guideDialog);
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(DensityUtil2.getWidth(mContext), DensityUtil2.getHeight(mContext)));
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

/*
 * Shows a full-screen Dialog prompting the user about invest style, with the view inflated once in
 * the constructor. One button starts InvestStyleActivity through ActivityNavigator and then
 * dismisses, while the other only dismisses. show creates a new dialog each time, and dismiss
 * closes the latest one or does nothing before show.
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
import com.dorsadex.jjs.activities.InvestStyleActivity;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.standard.kit.apk.AppUtil;

/**
 * 投资风格引导弹窗
 */
public class UserInvestStylePopWindow implements OnClickListener {

    Context mContext;
    View mParentView;
    ImageView mGotoJoin,mIKnow;
    RelativeLayout mCenterLayout;
    View mView;
    Dialog alertDialog;
    public UserInvestStylePopWindow(Context context, View parentView){
        mContext = context;
        mParentView = parentView;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_invest_style_layout, null);
        mCenterLayout = (RelativeLayout) mView.findViewById(R.id.center_layout);
        // The center box is AppUtil.dip2px of 105 by 25. It is placed from the top-left corner
        // with a left margin of 15 and a top margin of 100, both also passed through dip2px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtil.dip2px(mContext,105), AppUtil.dip2px(mContext,25));
        params.setMargins(AppUtil.dip2px(mContext,15), AppUtil.dip2px(mContext,100), 0, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mCenterLayout.setLayoutParams(params);

        mGotoJoin = (ImageView) mView.findViewById(R.id.pop_window_invest_style_go_to);
        mGotoJoin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started with mContext before this dialog is dismissed.
                ActivityNavigator.startActivity(mContext, InvestStyleActivity.class);
                dismiss();
            }
        });

        mIKnow = (ImageView) mView.findViewById(R.id.pop_window_invest_style_know);
        mIKnow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    public void show(){
        alertDialog = new Dialog(mContext, R.style.guideDialog);
        // The dialog is sized to AppUtil.getWidth by getHeight with bottom gravity. Touches
        // outside are ignored, so one of the two buttons has to close it.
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

/*
 * Shows a centered dialog listing five fixed sign-in reward rules. The constructor inflates the
 * layout once and fills in the tip texts. Each show call wraps that same view in a new Dialog.
 * Tapping the "known" layout or touching outside the dialog closes it.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.standard.kit.apk.AppUtil;

public class MySignInWindow {
    Context mContext;
    View mView;
    RelativeLayout mKnown;
    Dialog alertDialog;

    public MySignInWindow(Context context, View parent) {
        this.mContext = context;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_my_signin_view, null);
        TextView mTipsOne = (TextView) mView.findViewById(R.id.tv_tips_one);
        TextView mTipsTwo = (TextView) mView.findViewById(R.id.tv_tips_two);
        TextView mTipsThree = (TextView) mView.findViewById(R.id.tv_tips_three);
        TextView mTipsFour = (TextView) mView.findViewById(R.id.tv_tips_four);
        TextView mTipsFive = (TextView) mView.findViewById(R.id.tv_tips_five);
        mTipsOne.setText(Html.fromHtml("1、每日签到随机奖励0-1元京金币;"));
        mTipsTwo.setText(Html.fromHtml("2、周末完成签到奖励1-2元京金币;"));
        mTipsThree.setText(Html.fromHtml("3、连续签到15天额外奖励10元京金币;"));
        mTipsFour.setText(Html.fromHtml("4、连续签到30天额外奖励0.3%加息券;"));
        mTipsFive.setText(Html.fromHtml("5、京金币和加息券请前往“我的账户-福利站”中查看。"));
        mKnown = (RelativeLayout) mView.findViewById(R.id.known_layout);
        mKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog held in alertDialog, the one made by the latest show call.
                dismiss();
            }
        });
    }

    /**
     * Each call creates a new Dialog, and alertDialog keeps only the latest, so dismiss reaches
     * only that one.
     */
    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // 预处理View 设置窗口大小
        int screenWidth = AppUtil.getWidth(mContext);
        // The width is the screen width less 50dp converted to pixels, leaving a margin on both
        // sides; the height wraps the content.
        alertDialog.setContentView(mView,
                new ViewGroup.LayoutParams(screenWidth - AppUtil.dip2px(mContext, 50), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        // The null check covers dismiss being called before show.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}

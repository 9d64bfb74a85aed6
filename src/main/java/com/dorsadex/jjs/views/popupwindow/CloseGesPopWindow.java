/*
 * Asks the user to confirm clearing a gesture. The sure button runs disClickListener and the
 * cancel button runs onClickListener, and each then closes the dialog. Back goes through the
 * cancel listener set in show(). onClickListener must be non-null for that Back path, since
 * onCancel calls it with no guard.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.standard.kit.apk.AppUtil;

public class CloseGesPopWindow {

    Context mContext;
    Dialog alertDialog;
    View mView;

    RelativeLayout mCancleLayout;
    RelativeLayout mMakeSureLayout;
    View.OnClickListener mOnClickListener;

    View.OnClickListener mDisClickListener;


    /**
     *
     * @param context
     * @param parent
     * @param onClickListener 取消清除手势的动作
     * @param disClickListener 清除手势的动作
     */
    public CloseGesPopWindow(Context context,View parent,View.OnClickListener onClickListener,
                             View.OnClickListener disClickListener){
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mDisClickListener = disClickListener;
        initUI();
    }

    private void initUI(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.close_ges_dialog, null);

        mCancleLayout = (RelativeLayout)mView.findViewById(R.id.layout_cancle);
        mMakeSureLayout = (RelativeLayout)mView.findViewById(R.id.layout_sure);

        mMakeSureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from the caller's listener, including a null listener, are swallowed,
                // so dismiss always runs.
                try{
                    mDisClickListener.onClick(v);
                }catch (Exception e){

                }
                dismiss();
            }
        });

        mCancleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    mOnClickListener.onClick(v);
                }catch (Exception e){

                }

                // dismiss() does not fire the cancel listener set in show(), so one tap on cancel
                // calls onClickListener once.
                dismiss();
            }
        });
    }

    /**
     * Touching outside does not close it; Back closes it as the cancel button does.
     */
    public void show() {
        alertDialog = new Dialog(mContext,R.style.shareDialog1);
        // A new Dialog is made on each call, as wide as the screen minus 50 dp.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 50), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Passes the cancel layout as the view, the same view a tap on the cancel button
                // passes; unlike the buttons, this call has no try.
                mOnClickListener.onClick(mCancleLayout);
            }
        });
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}

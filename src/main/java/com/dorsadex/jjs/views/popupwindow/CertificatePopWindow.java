/*
 * Asks the user to confirm a name and certificate id before going on. Both values are put into
 * string resources when the view is built. The sure button calls the optional ClickSureListener
 * and then closes the dialog, while the other button only closes it.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.standard.kit.apk.AppUtil;

public class CertificatePopWindow {

    Context mContext;
    View mView;

    Dialog alertDialog;

    String mName;
    String mId;

    TextView mNameTv;
    TextView mIdTv;

    RelativeLayout mCancelLayout;
    RelativeLayout mSureLayout;

    private ClickSureListener mClickSureListener;

    /**
     * The name and id are formatted into the view right away, so they must be known before
     * construction.
     */
    public CertificatePopWindow(Context mContext,View parent,ClickSureListener clickSureListener,String name,String id){
        this.mClickSureListener = clickSureListener;
        this.mName = name;
        this.mId = id;
        this.mContext = mContext;

        initUI();
    }

    private void initUI(){

        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_certificate_view, null);
        mNameTv = (TextView)mView.findViewById(R.id.tv_name);
        mIdTv = (TextView)mView.findViewById(R.id.tv_cerid);
        // rlv_change acts as the cancel button and only closes the dialog.
        mCancelLayout = (RelativeLayout) mView.findViewById(R.id.rlv_change);
        mSureLayout = (RelativeLayout)mView.findViewById(R.id.rlv_make_sure);

        mNameTv.setText(mContext.getString(R.string.certificate_name,mName));
        mIdTv.setText(mContext.getString(R.string.certificate_id,mId));

        mCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mSureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; the dialog still closes after the tap.
                if(mClickSureListener != null){
                    mClickSureListener.onClickSure();
                }
                dismiss();
            }
        });
    }

    public void show() {
        alertDialog = new Dialog(mContext,R.style.shareDialog);
        // A new Dialog is made on each call, as wide as the screen minus 50 dp and on a
        // transparent background; touching outside closes it without calling the listener.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 50), ViewGroup.LayoutParams.WRAP_CONTENT));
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


    /**
     * Called once per tap on the sure button, before the dialog closes.
     */
    public interface ClickSureListener{
        void onClickSure();
    }
}

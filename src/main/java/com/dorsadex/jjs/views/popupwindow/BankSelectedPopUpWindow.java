/*
 * Presents a bottom dialog with a wheel picker of banks and keeps track of the selection for the
 * caller. The constructor creates the change listener before calling initUI, because initUI
 * registers that listener on the wheel. Each wheel change writes the new position into the public
 * mCurrentIndex, which the caller reads once its click listener fires. Confirm closes the dialog
 * and then forwards the click to the listener given to setmOnClickListener; cancel only closes.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.Bank;
import com.dorsadex.jjs.views.adapter.SelecteBankWheelAdapter;
import com.dorsadex.jjs.widgts.wheel.OnWheelChangedListener;
import com.dorsadex.jjs.widgts.wheel.WheelView;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

public class BankSelectedPopUpWindow {
    Context mContext;
    View mView;
    Dialog alertDialog;
    ArrayList<Bank> mDatas;
    SelecteBankWheelAdapter mAdapter;
    WheelView mWheelView;
    OnWheelChangedListener mChangedListener;
    View.OnClickListener mOnClickListener;
    /**
     * Starts at 0 to match setCurrentItem(0) in initUI, so confirming without scrolling reports
     * the first bank.
     */
    public int mCurrentIndex = 0;
    /**
     * Passed unchanged to SelecteBankWheelAdapter together with the bank list.
     */
    String mType;

    /**
     * Must be called before the confirm button is tapped, because that handler calls this listener
     * without a null check.
     */
    public void setmOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public BankSelectedPopUpWindow(Context context , View parentView, ArrayList<Bank> bankArrayList,String type){
        mContext = context;
        mDatas = bankArrayList;
        mType = type;
        // Order matters: if initUI ran first, addChangingListener would be handed a null listener.
        initWheelChangedListener();
        initUI();
    }


    private void initWheelChangedListener(){
        mChangedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only the latest position is kept; oldValue is ignored.
                mCurrentIndex = newValue;
            }
        };
    }

    private void initUI(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_select_bank_view, null);

        mAdapter = new SelecteBankWheelAdapter(mContext,mDatas,mType);
        mWheelView = (WheelView) mView.findViewById(R.id.bankInfo);
        mWheelView.setViewAdapter(mAdapter);
        mWheelView.setCurrentItem(0);
        mWheelView.addChangingListener(this.mChangedListener);
        mWheelView.setEnabled(true);

        mView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The view passed on is the confirm button, not the wheel, so the chosen bank must
                // be read from mCurrentIndex.
                mOnClickListener.onClick(view);
            }
        });
    }

    public void show(){
        alertDialog = new Dialog(mContext, R.style.shareDialog);
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.qhq_alert_transparent_bg);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss(){
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }
}

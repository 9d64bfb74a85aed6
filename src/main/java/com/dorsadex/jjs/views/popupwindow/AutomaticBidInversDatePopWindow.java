/*
 * Lets the user pick either a term or a rate for automatic bidding from a scrolling picker and
 * reports the choice back. The type fixed at construction decides the list: 1 or 2 give term
 * values in days, and any other type gives percentage rates. Both lists start with "不限".
 * pickerListener keeps the latest shown string in mBorrowDateOrRate, and the confirm area passes
 * that string with the type to SelectBottowDateOrRate.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.Pickers;
import com.dorsadex.jjs.views.common.PickerScrollView;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动投标中期限或利率选择弹窗
 */
public class AutomaticBidInversDatePopWindow {
    Context mContext;
    View mView;
    Dialog alertDialog;
    // 1、2 为期限选择，其他为利率选择

    int mType;
    private PickerScrollView pickerscrlllview;
    private String name[];
    private String[] id;
    private List<Pickers> list;
    /**
     * Starts as the first picker entry, matching setSelected(0), so confirming without scrolling
     * still returns a value.
     */
    String mBorrowDateOrRate = "不限";

    RelativeLayout mCancleLayout;
    RelativeLayout mSureLayout;


    public AutomaticBidInversDatePopWindow(Context mContext, View view, int _type, SelectBottowDateOrRate _selectBottowDateOrRate) {
        this.mContext = mContext;
        mView = LayoutInflater.from(this.mContext).inflate(R.layout.pop_window_automatic_bid_invers_date_view, null);
        this.mType = _type;
        this.mSelectBottowDateOrRate = _selectBottowDateOrRate;

        initUI();
    }


    private void initUI() {
        mCancleLayout = (RelativeLayout) mView.findViewById(R.id.cancle_layout);
        mSureLayout = (RelativeLayout) mView.findViewById(R.id.sure_layout);

        pickerscrlllview = (PickerScrollView) mView.findViewById(R.id.pickerscrlllview);
        // pickerListener is a field initializer, so it is already assigned by the time the
        // constructor calls initUI.
        pickerscrlllview.setOnSelectListener(pickerListener);

        mCancleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mSureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback the confirm tap does nothing and the dialog stays open.
                if (mSelectBottowDateOrRate != null) {
                    mSelectBottowDateOrRate.doSelectType(mBorrowDateOrRate, mType);
                    dismiss();
                }
            }
        });

        list = new ArrayList<Pickers>();

        // The callback receives the display strings themselves, such as "30天" or "5%", not
        // numbers.
        if (mType == 1 || mType == 2) {
            name = new String[]{"不限", "1天", "5天", "10天", "15天", "30天", "40天", "50天", "60天", "80天", "90天", "120天", "180天", "270天", "540天", "720天"};
        } else {
            name = new String[]{"不限", "1%", "2%", "3%", "4%", "5%", "6%", "7%", "8%", "9%", "10%", "11%", "12%", "13%", "14%", "15%", "16%"};
        }

        for (int i = 0; i < name.length; i++)
            list.add(new Pickers(name[i]));
        pickerscrlllview.setData(list);
        pickerscrlllview.setSelected(0);

    }


    PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {
        @Override
        public void onSelect(Pickers pickers) {
            Log.i("TAG", "选择：" + pickers.getShowConetnt());
            // Overwritten on every selection change, so only the last selection before confirm is
            // reported.
            mBorrowDateOrRate = pickers.getShowConetnt();
        }
    };


    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil
                .getWidth(mContext) - AppUtil.dip2px(mContext, 50), RelativeLayout.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    private SelectBottowDateOrRate mSelectBottowDateOrRate;

    public interface SelectBottowDateOrRate {
        /**
         * Receives the chosen display string and the type given at construction, so one callback
         * can tell a term from a rate.
         */
        void doSelectType(String _data, int _type);
    }

}

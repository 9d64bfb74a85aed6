/*
 * Presents a single-choice list with a title in a centered Dialog; the caller passes the entries,
 * the preselected index and two listeners. The inflated view and UserInfoSelectAdapter are built
 * in the constructor. A row click records the new index in the adapter, forwards the click to the
 * caller's OnItemClickListener and dismisses. That dismissal, like a tap outside, reaches the
 * OnDismissListener installed by show.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.adapter.UserInfoSelectAdapter;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

public class UserInfoPopWindow{
    Context mContext;
    Dialog alertDialog;
    View mView;
    ListView mListView;
    UserInfoSelectAdapter mAdapter;

    private OnDismissListener mOnDismissListener;
    private OnItemClickListener mItemClickListener;
    private ArrayList<String> mDatas;
    String mTitle;
    /**
     * Position of the selected row. It starts as the index given to the constructor and is
     * overwritten by each row click.
     */
    int mIndex = 0;
    public UserInfoPopWindow(Context context, View parentView , String title, ArrayList<String> datas, int index, OnItemClickListener itemClickListener, OnDismissListener onDismissListener){
        mTitle = title;
        mDatas = datas;
        mContext = context;
        mIndex = index;
        mOnDismissListener = onDismissListener;
        mItemClickListener = itemClickListener;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_userinfo_select_view, null);
        TextView titleView = (TextView) mView.findViewById(R.id.tv_title);
        titleView.setText(mTitle);
        mListView  =(ListView) mView.findViewById(R.id.listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The index is pushed to the adapter before the caller's listener runs. That
               // listener is called without a null check, so one must be supplied.
               mIndex = position;
               mAdapter.setmIndex(mIndex);
                mItemClickListener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
        mAdapter = new UserInfoSelectAdapter(mContext, mDatas, mIndex);
        mListView.setAdapter(mAdapter);
    }

    public void show(){
        alertDialog = new Dialog(mContext, R.style.shareDialog);
        // Width is AppUtil.getWidth minus AppUtil.dip2px of 50, and the height wraps the list. The
        // transparent background resource replaces the window's default.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext)-AppUtil.dip2px(mContext,50), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER );
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.qhq_alert_transparent_bg);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setOnDismissListener(mOnDismissListener);
        alertDialog.show();
    }

    public void dismiss(){
        if (alertDialog != null){
            alertDialog.dismiss();
        }
    }



}

/*
 * Lists strings in a drop-down PopupWindow anchored below a view, rendered by DateListAdapter.
 * Construction builds the window and already shows it under the anchor. showPopupWindow shows it
 * again, and dismissPopupWindow hides it. The dismiss and item-click listeners are passed straight
 * through. setTag changes the list's view id, which the item-click listener can read from the
 * AdapterView it receives.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AnimationHelper;
import com.dorsadex.jjs.views.adapter.DateListAdapter;

import java.util.ArrayList;

public class RepaymentPopWindow {

    private Context mContext;
    private ArrayList<String> list;
    private View parent;
    private PopupWindow mPopupWindow;
    private  int tag;
    private OnDismissListener mDismissListener;
    private OnItemClickListener mItemClickListener;
    DateListAdapter mAdapter;
    private ListView mListView;

    public RepaymentPopWindow(Context context, View parent,
                              ArrayList<String> list, OnDismissListener lis,
                              OnItemClickListener itemclicklis) {
        this.mContext = context;
        this.parent = parent;
        this.list = list;
        this.mDismissListener = lis;
        this.mItemClickListener = itemclicklis;
        createPopupWindow(this.parent);
    }

    public void showPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(parent);
        }
    }

    public void dismissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private void createPopupWindow(View view) {
        if (mPopupWindow == null) {
            // The popup is as wide as the anchor's current width, which is 0 if the anchor has not
            // been laid out yet.
            int width = view.getWidth();
            mPopupWindow = new PopupWindow(createMyUI(), width,
                    LayoutParams.WRAP_CONTENT);
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // The PopupWindow needs a non-null background so that outside touches dismiss it on older
        // platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(AnimationHelper.getDefaultAnimStyle());
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(mDismissListener);
        // Creating the window also shows it, so constructing this class displays the list
        // immediately.
        mPopupWindow.showAsDropDown(view);
    }

    public void setTag(int tag) {
        this.tag = tag;
        // Relies on createMyUI having stored mListView, which the constructor guarantees.
        mListView.setId(tag);
    }

    public void setIndex(int num){
        if (mAdapter != null){
            // The adapter marks position num, and notifyDataSetChanged redraws the rows to show
            // it.
            mAdapter.setIndex(num);
            mAdapter.notifyDataSetChanged();
        }
    }

    private View createMyUI() {
        View myUIView = View.inflate(mContext, R.layout.repayment_pop_listview, null);
        ListView listView = (ListView) myUIView.findViewById(R.id.repay_pop_listview);
        // On the first call there is no adapter yet, so one is created over the caller's list and
        // bound to the new ListView.
        if (mAdapter == null){
            mAdapter = new DateListAdapter(mContext, list);
            listView.setAdapter(mAdapter);
        }else {
            mAdapter.notifyDataSetChanged();
        }
        // tag is still 0 during construction, so the list's id starts at 0 until setTag runs.
        listView.setId(tag);
        mListView = listView;
        listView.setOnItemClickListener(this.mItemClickListener);
        return myUIView;
    }
}

/*
 * Shows a drop-down list, as wide as the anchor view, of CaculateDetailModel rows through a
 * CaculatePopAdapter. Item taps and dismissal go to the listeners passed to the constructor. The
 * constructor calls createPopupWindow, which builds the list through createMyUI and shows it
 * immediately under the anchor. showPopupWindow reopens it, and setIndex passes a selected
 * position to the adapter and redraws the rows.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AnimationHelper;
import com.dorsadex.jjs.model.CaculateDetailModel;
import com.dorsadex.jjs.views.adapter.CaculatePopAdapter;

import java.util.ArrayList;

public class CaculatePopWindow {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private View parent;
    private PopupWindow.OnDismissListener mDismissListener;
    private ArrayList<CaculateDetailModel> list;
    private AdapterView.OnItemClickListener mItemClickListener;
    CaculatePopAdapter mAdapter;

    /**
     * 列表的id，默认为0
     */
    private int tag;

    public CaculatePopWindow(Context context, View parent, ArrayList<CaculateDetailModel> list, PopupWindow.OnDismissListener onDismissListener, AdapterView.OnItemClickListener itemClickListener) {
        mContext = context;
        this.parent = parent;
        this.list = list;
        this.mDismissListener = onDismissListener;
        this.mItemClickListener = itemClickListener;
        createPopupWindow(parent);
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

    private void createPopupWindow(View parent) {
        if (mPopupWindow == null) {
            // Takes the anchor's current width, so the anchor must already be laid out or the
            // popup gets width 0.
            mPopupWindow = new PopupWindow(createMyUI(), parent.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // set focusable
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // set translucent background
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 实现动画
        mPopupWindow.setAnimationStyle(AnimationHelper.getDefaultAnimStyle());

        // ** 设置DropDown
        mPopupWindow.update();
        // Registered before the first show, so dismissal from outside touches also reaches the
        // caller.
        mPopupWindow.setOnDismissListener(mDismissListener);
        mPopupWindow.showAsDropDown(parent);
    }

    /**
     * Read only in createMyUI, which runs from the constructor, so calling this afterwards does
     * not change the list id that is already set.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Lets the adapter mark the given position and redraws the visible rows.
     */
    public void setIndex(int tag) {
        if (mAdapter != null) {
            mAdapter.setIndex(tag);
            mAdapter.notifyDataSetChanged();
        }
    }

    private View createMyUI() {
        View rootView = View.inflate(mContext, R.layout.fl_forum_pop_listview, null);
        ListView listView = (ListView) rootView.findViewById(R.id.fl_forum_pop_listview);
        if (mAdapter == null) {
            // The adapter is made once around the caller's list, so later changes to that list
            // show only after a refresh.
            mAdapter = new CaculatePopAdapter(mContext, list);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // The list takes tag as its id, 0 by default, so a shared item listener can tell popups
        // apart through the AdapterView's id.
        listView.setId(tag);
        listView.setOnItemClickListener(mItemClickListener);
        return rootView;
    }


}

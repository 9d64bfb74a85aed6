/*
 * Shows a list of strings in a PopupWindow placed at the right side of the anchor's window, in one
 * of two shapes chosen by the type string. With "1" the width is DensityUtil2.dip2px(mContext,
 * 120) and the height wraps the content; with "2" the window matches the parent in both directions
 * and the list sits at the bottom. The constructor builds and shows the window at once.
 * createMyUI() makes a tap on the surrounding layout, or on any item, close the window; an item
 * tap goes to the caller's listener first.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AnimationHelper;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.views.adapter.ErcodeManagerAdapter;

import java.util.ArrayList;

public class ErcodeManagerPopWindow {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private ArrayList<String> list;
    private int tag;
    private ListView mListView;
    private View parent;
    private PopupWindow.OnDismissListener mDismissListener;
    private AdapterView.OnItemClickListener mItemClickListener;
    private String type;//弹出类型 1为popwindow ， 2为diloag

    public ErcodeManagerPopWindow(Context context, View parent, ArrayList<String> list, PopupWindow.OnDismissListener dismissListener, AdapterView.OnItemClickListener itemClickListener, String type) {
        mContext = context;
        this.parent = parent;
        this.list = list;
        this.mDismissListener = dismissListener;
        this.mItemClickListener = itemClickListener;
        this.type = type;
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
            // type must be "1" or "2". Any other value leaves mPopupWindow null, so the next call
            // throws a NullPointerException, and a null type throws at equals.
            if (type.equals("1")) {
                mPopupWindow = new PopupWindow(createMyUI(),
                        DensityUtil2.dip2px(mContext, 120),
                        LayoutParams.WRAP_CONTENT);
            } else if (type.equals("2")) {
                mPopupWindow = new PopupWindow(createMyUI(),
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
            }
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        //背景透明度
        Drawable drawable = new ColorDrawable(0x50000000);
        mPopupWindow.setBackgroundDrawable(drawable);
        mPopupWindow.setAnimationStyle(AnimationHelper.getDefaultAnimStyle());
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(mDismissListener);
        // The first showing uses Gravity.RIGHT with zero offsets, relative to the anchor's window.
        // showPopupWindow() reopens the window below the anchor instead.
        mPopupWindow.showAtLocation(parent, Gravity.RIGHT, 0, 0);
    }

    /**
     * Call this only after construction, because mListView is set in createMyUI().
     */
    public void setTag(int tag) {
        this.tag = tag;
        mListView.setId(tag);
    }

    private View createMyUI() {
        View myView = View.inflate(mContext, R.layout.fl_forum_pop_listview, null);
        RelativeLayout mPopwindownLayout = (RelativeLayout) myView.findViewById(R.id.popwindow_layout);
        ListView listView = (ListView) myView.findViewById(R.id.fl_forum_pop_listview);
        mListView = listView;
        // A tap on popwindow_layout closes the popup without informing the item listener; only
        // mDismissListener hears of it.
        mPopwindownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });

        // For type "2" the root matches its parent in size, and the list is pinned to the bottom
        // with its height wrapping its rows.
        if (type.equals("2")) {
            myView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            listView.setLayoutParams(lp);
        }
        // The adapter receives the same type string. For any type other than "1" or "2", mAdapter
        // stays null and setAdapter gets null.
        if (mAdapter == null) {
            if (type.equals("2")) {
                mAdapter = new ErcodeManagerAdapter(mContext, list, "2");
            } else if (type.equals("1")) {
                mAdapter = new ErcodeManagerAdapter(mContext, list, "1");
            }
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        listView.setId(tag);
        // The caller's listener runs first and must be non-null; the popup then closes, so each
        // tap selects one item and ends the popup.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mItemClickListener.onItemClick(parent, view, position, id);
                dismissPopupWindow();
            }
        });
        return myView;
    }

    /**
     * Although declared after the methods, this is an ordinary field; it is null until the first
     * createMyUI() call creates the adapter.
     */
    ErcodeManagerAdapter mAdapter;
}

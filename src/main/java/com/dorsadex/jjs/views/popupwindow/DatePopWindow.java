/*
 * Drops a list of strings below an anchor view in a PopupWindow and reports taps to the caller's
 * item listener. The constructor builds the window and shows it immediately, so showPopupWindow()
 * is only needed to reopen it after a dismiss. createMyUI() creates the DateListAdapter and
 * records the ListView; setTag() and setIndex() later act on these two objects.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AnimationHelper;
import com.dorsadex.jjs.views.adapter.DateListAdapter;

import java.util.ArrayList;

public class DatePopWindow {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private ArrayList<String> list;
    private int tag;
    private View parent;
    private PopupWindow.OnDismissListener mDismissListener;
    private OnItemClickListener mItemClickListener;
    private ListView mListView;

    public DatePopWindow(Context context, View parent, ArrayList<String> list, PopupWindow.OnDismissListener dismissListener, OnItemClickListener itemClickListener) {
        mContext = context;
        this.parent = parent;
        this.list = list;
        this.mDismissListener = dismissListener;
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

            // Width copies the anchor's current width, so an anchor that has not been laid out yet
            // gives a zero-width popup.
            mPopupWindow = new PopupWindow(createMyUI(), parent.getWidth(), LayoutParams.WRAP_CONTENT);

        }
        // Because the window is focusable and outside-touchable with a background set, a tap
        // outside or the back key dismisses it, and mDismissListener is then called.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        Drawable drawable = new BitmapDrawable();
        mPopupWindow.setBackgroundDrawable(drawable);
        mPopupWindow.setAnimationStyle(AnimationHelper.getDefaultAnimStyle());
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(mDismissListener);
        // The window is shown as part of construction. The dismiss listener is attached first, so
        // it also fires on the first close.
        mPopupWindow.showAsDropDown(parent);
    }

    /**
     * Call this only after construction, because mListView is assigned in createMyUI().
     */
    public void setTag(int tag) {
        this.tag = tag;
        mListView.setId(tag);
    }

    DateListAdapter mAdapter;

    /**
     * Passes a selection index to the adapter and redraws the rows. What the index changes is
     * decided inside DateListAdapter.
     */
    public void setIndex(int index) {
        if (mAdapter != null) {
            mAdapter.setIndex(index);
            mAdapter.notifyDataSetChanged();
        }
    }


    private View createMyUI() {
        View myView = View.inflate(mContext, R.layout.date_pop_listview, null);
        ListView listView = (ListView) myView.findViewById(R.id.fl_forum_pop_listview);
        // The adapter is created only while mAdapter is null; otherwise the existing one is just
        // refreshed.
        if (mAdapter == null) {
            mAdapter = new DateListAdapter(mContext, list);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // tag is still 0 at this point; setTag() changes the id afterwards.
        listView.setId(tag);
        mListView = listView;
        listView.setOnItemClickListener(mItemClickListener);
        return myView;
    }

}

/*
 * Shows a drop-down popup below the parent view that holds a ListView of MoneyDetailModel rows,
 * filled through AccountAdapter. The constructor stores the data and listeners, then calls
 * createPopupWindow, which builds the list through createMyUI and shows the popup at once.
 * showPopupWindow and dismissPopupWindow show and close that same popup later. setIndex passes a
 * selected index to the adapter and redraws the list. setTag changes the list's view id, so the
 * shared OnItemClickListener gets a parent AdapterView whose getId() is that tag.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AnimationHelper;
import com.dorsadex.jjs.model.MoneyDetailModel;
import com.dorsadex.jjs.views.adapter.AccountAdapter;

import java.util.ArrayList;

public class MoneyDetailPopWindow {

    private Context mContext;

    private ArrayList<MoneyDetailModel> list;

    private PopupWindow.OnDismissListener mDismissListener;

    private AdapterView.OnItemClickListener mItemClickListener;

    private View parent;

    /**
     * Becomes the ListView's view id; it stays 0 until setTag is called.
     */
    private int tag;
    private ListView mListView;

    AccountAdapter mAdapter;
    private PopupWindow mPopupWindow;

    public MoneyDetailPopWindow(Context mContext, View parent, ArrayList<MoneyDetailModel> list, PopupWindow.OnDismissListener mDismissListener, AdapterView.OnItemClickListener mItemClickListener) {
        this.mContext = mContext;
        this.parent = parent;
        this.list = list;
        this.mDismissListener = mDismissListener;
        this.mItemClickListener = mItemClickListener;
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

    private void createPopupWindow(View view) {
        if (mPopupWindow == null) {
            // The popup takes the anchor's width as it is at construction time, so an anchor not
            // yet laid out gives a width of 0.
            mPopupWindow = new PopupWindow(createMyUI(), view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it on
        // platform versions that need one for that.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(AnimationHelper.getDefaultAnimStyle());
        // update applies the focus, touch and animation settings made above to the popup.
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(mDismissListener);
        // Constructing the object already shows the popup; showPopupWindow is only needed to show
        // it again after a dismiss.
        mPopupWindow.showAsDropDown(view);

    }

    /**
     * mListView is assigned during construction, so this is safe to call on any constructed
     * instance.
     */
    public void setTag(int tag) {
        this.tag = tag;
        mListView.setId(tag);
    }

    /**
     * The adapter is created in the constructor, so the null check only guards against a failed
     * build.
     */
    public void setIndex(int index) {
        if (mAdapter != null) {
            mAdapter.setIndex(index);
            mAdapter.notifyDataSetChanged();
        }
    }

    private View createMyUI() {
        View popViewLayout = View.inflate(mContext, R.layout.fl_forum_pop_listview, null);
        ListView listView = (ListView) popViewLayout.findViewById(R.id.fl_forum_pop_listview);
        if (mAdapter == null) {
            mAdapter = new AccountAdapter(mContext, list);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // This runs from the constructor, while tag still holds its default 0; setTag sets the id
        // again afterwards.
        listView.setId(tag);
        mListView = listView;
        listView.setOnItemClickListener(mItemClickListener);
        return popViewLayout;
    }
}

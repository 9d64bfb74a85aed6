/*
 * Shows the user's contacts in an EaseContactList, with a search box that filters the list as the
 * user types. onCreate builds the views, wires the search box and clear button, then loads the
 * list. refresh repeats that load on the UI thread. Each load removes entries whose black_stat is
 * "0" from mContactList, sorts what is left by initial letter, and hands that same list back to
 * the widget.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.hxchat.easeui.widgts.EaseContactList;
import com.dorsadex.jjs.model.chatCenter.ChatFriend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the contacts screen: a search box over an EaseContactList. Subclasses put the friends in
 * mContactList in refreshTableView; getContactList drops blacklisted ones and sorts the rest by
 * initial letter.
 */
public abstract class HXBaseContactsListAct extends BaseActivity implements View.OnClickListener {
    protected List<ChatFriend> mContactList = new ArrayList<ChatFriend>();
    protected EaseContactList mContactListLayout;
    protected ListView mListView;
    protected EditText mQuery;
    protected ImageButton mClearSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        // initUI looks up the views that setUpViews and refreshTableView use, so these three calls
        // must stay in this order.
        initUI();
        setUpViews();
        refreshTableView();
    }

    @Override
    protected void initUI() {
        super.initUI();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("通讯录");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        mQuery = (EditText) findViewById(R.id.query);
        mClearSearch = (ImageButton) findViewById(R.id.search_clear);
        mContactListLayout = (EaseContactList) findViewById(R.id.contact_list);
        mListView = mContactListLayout.getListView();
    }

    protected void setUpViews() {
        // The widget gets the list object itself, and later loads change this same list in place
        // before calling refresh.
        mContactListLayout.init(mContactList, false);
        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mContactListLayout.filter(s);
                // The clear button shows only while the query has text.
                mClearSearch.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mClearSearch.setOnClickListener(this);
    }

    protected void refreshTableView() {
        getContactList();
        mContactListLayout.refresh(mContactList, false);
    }

    public void refresh() {
        // Posting to the UI thread lets callers on other threads trigger a reload, because
        // refreshTableView touches views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshTableView();
            }
        });
    }

    protected void getContactList() {
        // Removing through the iterator avoids the ConcurrentModificationException that a removal
        // inside a for-each would throw.
        for (Iterator<ChatFriend> it = mContactList.iterator(); it.hasNext(); ) {
            if ("0".equals(it.next().black_stat)) {
                it.remove();
            }
        }
        Collections.sort(mContactList, new Comparator<ChatFriend>() {
            @Override
            public int compare(ChatFriend a, ChatFriend b) {
                // A null initial letter counts as "#". Since '#' (35) is below 'A' (65), such
                // friends sort before the lettered ones.
                String la = a.getInitialLetter() == null ? "#" : a.getInitialLetter();
                String lb = b.getInitialLetter() == null ? "#" : b.getInitialLetter();
                return la.compareTo(lb);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.search_clear:
                // Clearing fires onTextChanged with empty text, which resets the filter and hides
                // this button.
                mQuery.getText().clear();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when both the manager and the receiver were set, so screens that never
        // registered one skip this step.
        if (mBroadcastManager != null && mBroadcastReceiver != null) {
            mBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }
}

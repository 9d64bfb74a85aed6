/*
 * Lists the invited friends fetched from the server and lets the user pick some and send them a
 * reminder. The right title button works in two steps: the first press switches the adapter into
 * edit mode, where tapping a row flips that friend's isSelected between 0 and 1, and the next
 * press sends the selected entries. The left button cancels edit mode and clears every selection.
 * getmSelectedList rebuilds mSelectedList from the flags after each change and keeps the right
 * button's label and clickability in step with the count. A search box filters the adapter as the
 * user types.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.hxchat.chatui.adapter.InviteAdapter;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.InviteFriends;
import com.dorsadex.jjs.model.chatCenter.InviteFriendsList;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;
import java.util.List;

public class TYQInviteAct extends BaseActivity implements View.OnClickListener {

    ListView mListView;
    List<InviteFriends> inviteFriends = new ArrayList<>();
    /**
     * True while the list is in selection mode; row taps are ignored outside it.
     */
    boolean editState;
    InputMethodManager mInputMethodManager;
    /**
     * Derived from the isSelected flags by getmSelectedList and rebuilt on every change rather
     * than edited directly.
     */
    ArrayList<InviteFriends> mSelectedList;

    InviteAdapter inviteAdapter;
    protected EditText mQuery;
    protected ImageButton mClearSearch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_layout);
        setDropDownActionBar(((RelativeLayout) findViewById(R.id.home_layout)));
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mQuery = (EditText) findViewById(R.id.query);
        mClearSearch = (ImageButton) findViewById(R.id.search_clear);
        mListView = (ListView) findViewById(R.id.list);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps toggle selection only in edit mode. The flag is stored on the InviteFriends
                // item, and notifyDataSetChanged makes the adapter redraw it.
                if (editState) {
                    if (inviteFriends.get(position).isSelected == 0) {
                        inviteFriends.get(position).isSelected = 1;
                    } else {
                        inviteFriends.get(position).isSelected = 0;
                    }
                    getmSelectedList();
                    inviteAdapter.notifyDataSetChanged();
                }
            }
        });

        mQuery.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after loadData succeeds, so typing before then filters
                // nothing. The clear button is shown only while the query is non-empty.
                if (inviteAdapter != null)
                    inviteAdapter.getFilter().filter(s);
                if (s.length() > 0) {
                    mClearSearch.setVisibility(View.VISIBLE);
                } else {
                    mClearSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which resets the
                // filter and hides this button.
                mQuery.getText().clear();
                hideSoftKeyboard();
            }
        });

        // Hide the soft keyboard when the list is touched
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // handles item clicks.
                return false;
            }
        });
    }

    @Override
    protected void initTitle() {
        titleLayout = (RelativeLayout) findViewById(R.id.rlv_title_layout);
        TextView centerTitle = (TextView) findViewById(R.id.tv_basetitle_cetener);
        centerTitle.setText("邀请");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        super.setRightTextBt();
        setRightTextManagerClickable(true);
        setRightTextManagerTitle("提醒");
        super.initTitle();
    }

    @Override
    protected void initData() {
        super.initData();
        // Must be set before the delayed hideSoftKeyboard call below, which uses it.
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        loadData();

        mSelectedList = new ArrayList<>();
        // Deferred by 80 ms through the base class's mHandler, so it runs after onCreate returns
        // rather than during it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftKeyboard();
            }
        }, 80);
    }

    private void loadData() {
        showProgressHUD(this, "加载中...");
        ChatRequests.getInviteFriends(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                if (response.isSuccess()) {
                    // Replaces the initial empty list. Until this succeeds, the list stays empty
                    // and the right button does nothing.
                    inviteFriends = ((InviteFriendsList) response).inviteList;
                    inviteAdapter = new InviteAdapter(TYQInviteAct.this, 1, inviteFriends);
                    mListView.setAdapter(inviteAdapter);
                } else {
                    SuperToast.show(response.ret_desc, TYQInviteAct.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        });
    }

    protected void hideSoftKeyboard() {
        // Skips the call when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN.
        // Otherwise it needs a focused view, because the hide call takes that view's window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_basetitle_leftimg) this.finish();
    }

    @Override
    protected void onRightTextManagerClick() {
        super.onRightTextManagerClick();
        // Before loading finishes, or if loading failed, inviteFriends is empty and the press is
        // ignored. This also keeps inviteAdapter from being used while it is null.
        if (inviteFriends.isEmpty()) return;
        // First press: enter edit mode, show the cancel button and recompute the selection, which
        // disables this button until something is picked.
        if (!editState) {
            editState = true;
            inviteAdapter.setEditState(editState);
            setLeftTextBt();
            setLeftTextManagerTitle("取消");
            getmSelectedList();
        } else {
            if (mSelectedList.size() > 0) {
                showProgressHUD(this, "提醒中");
                String inviter = "";
                String friends = "";
                // Builds two comma-joined strings in the same order, so the nth inviter pairs with
                // the nth user. For example, selections (invite A, user 7) and (invite B, user 9)
                // give inviter "A,B" and friends "7,9", with no trailing comma.
                for (int i = 0; i < mSelectedList.size(); i++) {
                    inviter += mSelectedList.get(i).invite;
                    friends += mSelectedList.get(i).user_id;
                    if (i != mSelectedList.size() - 1) {
                        inviter += ",";
                        friends += ",";
                    }
                }
                ChatRequests.setReadStatus(this, inviter, friends, new RequestManager.ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response.isSuccess()) {
                            // Leaving edit mode through the cancel handler also clears every flag
                            // and resets the title to plain 提醒.
                            onLeftTextManagerClick();
                            dismissProgressHUD();
                            SuperToast.show("提醒成功", TYQInviteAct.this);
                        } else {
                            dismissProgressHUD();
                            SuperToast.show(response.ret_desc, TYQInviteAct.this);
                        }
                    }

                    @Override
                    public void onFail() {
                        dismissProgressHUD();
                    }
                });
            }
        }
    }

    @Override
    protected void onLeftTextManagerClick() {
        super.onLeftTextManagerClick();
        editState = false;
        setLeftTextBtdissmiss();
        // Every item is cleared, not just the selected ones, so getmSelectedList ends empty.
        // Because editState is now false, it leaves the right button clickable.
        for (InviteFriends friends : inviteFriends) {
            friends.isSelected = 0;
        }
        getmSelectedList();
        inviteAdapter.setEditState(editState);
    }

    public void getmSelectedList() {
        mSelectedList.clear();
        for (InviteFriends friends : inviteFriends) {
            if (friends.isSelected == 1) mSelectedList.add(friends);
        }
        // The title carries the count, so three selected shows 提醒(3). With none selected, the
        // button is disabled only in edit mode, because outside edit mode the same button is what
        // enters it.
        if (mSelectedList.size() > 0) {
            setRightTextManagerTitle("提醒" + '(' + mSelectedList.size() + ')');
            setRightTextManagerClickable(true);
        } else {
            setRightTextManagerTitle("提醒");
            if (editState) {
                setRightTextManagerClickable(false);
            } else {
                setRightTextManagerClickable(true);
            }
        }
    }
}

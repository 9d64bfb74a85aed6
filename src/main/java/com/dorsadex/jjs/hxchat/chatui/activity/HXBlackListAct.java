/*
 * Shows the blacklisted friends held in the local friend store, and lets the user take a friend
 * off the blacklist. The list is rebuilt from the store on every resume and after each successful
 * removal. Removal first asks the server, and only after the server reports success does it change
 * the local store and redraw. Because row 0 is not a friend, list positions are shifted by one
 * before they index the adapter.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.hxchat.chatui.adapter.BlackListAdatper;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.ChatFriend;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

/**
 * 黑名单: friends the user blacklisted. Row 0 is the adapter's search bar. A tap opens the
 * friend's details, a long press offers to take the friend off the blacklist.
 */
public class HXBlackListAct extends BaseActivity implements View.OnClickListener {
    ListView mListView;
    BlackListAdatper mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_friends_invite_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
    }

    @Override
    protected void initUI() {
        super.initUI();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("黑名单");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The search row has no friend behind it. Other positions are one ahead of the
                // adapter index, so position 3 opens the friend at index 2.
                if (position == 0) {
                    return;
                }
                Intent intent = new Intent(HXBlackListAct.this, HXUserInfoAct.class);
                // The id is turned into a String for the extra.
                intent.putExtra("id", mAdapter.getItem(position - 1).friend_id + "");
                startActivity(intent);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // Returning false leaves a long press on the search row unhandled. Returning
                    // true below consumes it, so no item click follows the dialog.
                    return false;
                }
                final ChatFriend friend = mAdapter.getItem(position - 1);
                new AlertDialog.Builder(HXBlackListAct.this)
                        .setMessage("将" + friend.getRemarkStr() + "移出黑名单？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeFromBlackList(friend);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, since the details screen can change the blacklist too.
        loadBlackList();
    }

    private void loadBlackList() {
        // A new adapter is built on each load from the store's current blacklist, so removals made
        // here or elsewhere show up.
        mAdapter = new BlackListAdatper(this, 1, App.chatFriendManager.getBlacklistedFriends());
        mListView.setAdapter(mAdapter);
    }

    private void removeFromBlackList(final ChatFriend friend) {
        final String friendId = friend.friend_id + "";
        // The friend is captured from the long-pressed row. The local store is changed only inside
        // a successful reply.
        ChatRequests.setBlacklistStatus(this, friendId, "1", new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    // The store is updated only after the server accepts. A rejected request shows
                    // the server's ret_desc, and a network failure changes nothing.
                    App.chatFriendManager.removeFriendOutBlackList(friendId);
                    SuperToast.show("操作成功", HXBlackListAct.this);
                    // Rebuilding from the store makes the removed friend disappear from the list.
                    loadBlackList();
                } else {
                    SuperToast.show(response.ret_desc, HXBlackListAct.this);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The title bar's back arrow is the only view wired to this listener.
        if (v.getId() == R.id.iv_basetitle_leftimg) {
            finish();
        }
    }
}

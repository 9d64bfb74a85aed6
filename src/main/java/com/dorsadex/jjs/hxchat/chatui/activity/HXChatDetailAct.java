/*
 * Builds the single-chat details screen as one RecyclerView. The header holds a member grid,
 * followed by two action rows and a footer. The grid holds two entries: the friend and an add
 * tile. Tapping the friend opens the friend's details. Tapping the add tile opens friend selection
 * with this friend already chosen. The rows open the chat files or clear the local history, and
 * their positions follow the order of the titles list.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.hxchat.chatui.adapter.ChatDetaiAdapter;
import com.dorsadex.jjs.hxchat.chatui.adapter.SingleChatDetailMemberAdapter;
import com.dorsadex.jjs.hxchat.chatui.header.ChatDetailFooterView;
import com.dorsadex.jjs.model.chatCenter.ChatFriend;
import com.dorsadex.jjs.widgts.expandedView.MNoScrollGridView;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

/**
 * Details of a single chat with the friend "id": the friend plus an add tile (which starts a group
 * with this friend), then chat files and clearing the local history.
 */
public class HXChatDetailAct extends BaseActivity implements View.OnClickListener {
    RecyclerView mRecyclerView;
    ChatDetaiAdapter mAdapter;
    ArrayList<ChatFriend> mMembers = new ArrayList<ChatFriend>();
    String mUserId;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatdetail_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        // The id must be a numeric friend id, since Long.parseLong below throws on a missing or
        // non-numeric value.
        mUserId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("聊天详情");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        View header = LayoutInflater.from(this).inflate(R.layout.view_chatdetail_header, null);
        // This layout is shared with group details, and a single chat has no group section.
        header.findViewById(R.id.group_info).setVisibility(View.GONE);
        // The friend takes grid position 0 and the add tile position 1, which the click listener
        // below relies on.
        mMembers.add(App.chatFriendManager.getFriend(Long.parseLong(mUserId)));
        ChatFriend addTile = new ChatFriend();
        // The add tile is a ChatFriend with only its name set, so it can sit in the same list as
        // the real member.
        addTile.friend_name = "jjs-add";
        mMembers.add(addTile);
        MNoScrollGridView grid = (MNoScrollGridView) header.findViewById(R.id.grid_members);
        grid.setAdapter(new SingleChatDetailMemberAdapter(this, mMembers));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Intent intent = new Intent(HXChatDetailAct.this, HXUserInfoAct.class);
                    intent.putExtra("id", mUserId);
                    startActivity(intent);
                } else {
                    // "2": a new group made of this friend and the ones picked next.
                    ArrayList<String> current = new ArrayList<String>();
                    current.add(mUserId);
                    Intent intent = new Intent(HXChatDetailAct.this, HXCreateGroupSelectFriendAct.class);
                    // The current friend is passed in as already selected, so the new group always
                    // includes them.
                    intent.putStringArrayListExtra("selectedUsers", current);
                    intent.putExtra("isAddFriends", "2");
                    startActivity(intent);
                }
            }
        });

        ArrayList<String> titles = new ArrayList<String>();
        titles.add("聊天文件");
        titles.add("清空聊天记录");
        // The titles' order fixes the row positions used in the listener below: 0 is chat files, 1
        // is clearing the history.
        mAdapter = new ChatDetaiAdapter(this, titles, mUserId, null);
        mAdapter.setHeaderView(header);
        // The activity is the footer's click listener, so the footer's clicks arrive in onClick.
        mAdapter.setFooterView(new ChatDetailFooterView(this, "single", this).getView());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Intent intent = new Intent(HXChatDetailAct.this, HXChatFileAct.class);
                    intent.putExtra("chatId", mUserId);
                    // The file screen receives the chat type as the String "0".
                    intent.putExtra("chatType", "0");//0单聊
                    startActivity(intent);
                } else {
                    // Only the local conversation in the chat SDK is cleared; no server request is
                    // made here.
                    EMChatManager.getInstance().clearConversation(mUserId);
                    SuperToast.show("聊天记录已清除", HXChatDetailAct.this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_basetitle_leftimg) {
            finish();
        }
    }
}

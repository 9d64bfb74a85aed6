/*
 * Lists every chat group the user can pick from. Choosing one trims the activity stack to the
 * conversation list and opens that group's chat. initData requests the groups once through
 * ChatRequests.getAllChatGroups. On success, groupList goes into mGroups and loadAdapter binds it
 * to the list with a FriendsGroupAdapter. There is no reload on resume, so the list reflects the
 * data as it was when the activity was created.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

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
import com.dorsadex.jjs.hxchat.chatui.adapter.FriendsGroupAdapter;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.ChatGroup;
import com.dorsadex.jjs.model.chatCenter.ChatGroupListAll;
import com.dorsadex.jjs.util.ActivityStack;

import java.util.List;

public class HXFriendsGroupLisAct extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Null until getAllChatGroups succeeds; item clicks index it directly by list position.
	 */
	List<ChatGroup> mGroups;
	
	ListView mListView;

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activit_friends_invite_layout);
		setDropDownActionBar((RelativeLayout)findViewById(R.id.home_layout));
		initUI();
		initData();
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		mListView = (ListView) findViewById(R.id.list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Activities are popped from ActivityStack except HXConversationListAct before the
				// chat starts, and this screen then finishes itself as well.
				ActivityStack.getInstance().popAllActivityExceptOne(HXConversationListAct.class);
				Intent intent = new Intent(HXFriendsGroupLisAct.this,
						HXChatActivity.class);
				intent.putExtra("chatType", 2);
				// Unlike the friend-group list, the row position maps straight to mGroups, so
				// position 0 opens the first group. The chat gets chatType 2 and that group's
				// group_id as userId.
				intent.putExtra("userId", mGroups.get(position).group_id);
				startActivityForResult(intent, 0);
				finish();
			}
		});
	}
	
	@Override
	protected void initTitle() {
		titleLayout = (RelativeLayout) findViewById(R.id.rlv_title_layout);
		((TextView)findViewById(R.id.tv_basetitle_cetener)).setText("选取聊天群");
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
		super.initTitle();
	}
	
	@Override
	protected void initData() {
		super.initData();
		ChatRequests.getAllChatGroups(this,new RequestManager.ResponseCallback() {
			
			@Override
			public void onSuccess(BaseResponse response) {
				// A non-success response, like a failure, leaves the list without an adapter and
				// shows the user no message.
				if (response.isSuccess()) {
					mGroups = ((ChatGroupListAll)response).groupList;
					loadAdapter();
				}
			}
			
			@Override
			public void onFail() {
				
			}
		});
	}
	
	private void loadAdapter() {
		// Each call builds a new adapter around mGroups as last fetched and replaces whatever the
		// list held.
		FriendsGroupAdapter adapter = new FriendsGroupAdapter(this, 1, mGroups);
		mListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
           case R.id.iv_basetitle_leftimg:
			this.finish();
			break;
		default:
			break;
		}
	}

}

/*
 * Shows the user's friend groups in a list and opens a group chat when one is tapped. onCreate
 * builds the title bar and list, then initData fetches the groups through
 * ChatRequests.getChatGroups. onResume fetches them again, so each time the screen comes back to
 * the foreground the list is rebuilt with a new InvestGroupAdapter. mGroups holds the most
 * recently fetched groups, and item clicks index into it.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.hxchat.chatui.adapter.InvestGroupAdapter;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.ChatGroup;
import com.dorsadex.jjs.model.chatCenter.ChatGroupList;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.List;

public class HXFriendGroupListAct extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Only ever set to null here, in onDestroy.
	 */
	public static HXFriendsGroupLisAct instance;
	
	/**
	 * Null until the first successful response arrives, then replaced on every successful load.
	 */
	List<ChatGroup> mGroups;
	InvestGroupAdapter mAdapter;
	
	ListView mGroupListView;
	/**
	 * Obtained in initData, after initUI has already attached the touch listener that uses it.
	 * Touches only arrive once onCreate has finished, so the field is set by then.
	 */
	InputMethodManager mInputMethodManager;
	
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends_groups_layout);
		setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
		initUI();
		initData();
	}
	
	protected void initUI() {
		super.initUI();
		initTitle();
		mGroupListView = (ListView) findViewById(R.id.list);
		mGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped row's position is reduced by one before indexing mGroups, so position
				// 1 opens mGroups index 0. The chat is started with chatType 2 and the group's
				// group_id under the key userId.
				Intent intent = new Intent(HXFriendGroupListAct.this,
						HXChatActivity.class);
				intent.putExtra("chatType", 2);
				intent.putExtra("userId", mGroups.get(position - 1).group_id);
				startActivityForResult(intent, 0);
				
			}
		});
		mGroupListView.setOnTouchListener(new View.OnTouchListener(){
            // getCurrentFocus is checked for null first, since without a focused view there is no
            // window token to hide the keyboard from.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // hide the soft keyboard when the list is touched
                if(getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null)
                	mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Returning false leaves the touch unconsumed, so the list still scrolls and fires
                // item clicks after the keyboard is hidden.
                return false;
            }
             
        });
	}
	
	@Override
	protected void initTitle() {
		// titleLayout is assigned before super.initTitle() runs, so the base method runs with this
		// screen's title layout already set.
		titleLayout = (RelativeLayout) findViewById(R.id.rlv_title_layout);
		((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("好友群");
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
		super.initTitle();
	}
	
	@Override
	protected void initData() {
		super.initData();
		mInputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);  
		loadData();
	}
	
	private void loadData() {

		// On success the response is cast to ChatGroupList, and its friendGroupList becomes both
		// mGroups and the new adapter's data. On a non-success response the server's ret_desc is
		// shown as a toast and the previous list stays. onFail does nothing.
		ChatRequests.getChatGroups(this,
				new RequestManager.ResponseCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
						if (response.isSuccess()) {
							mGroups = ((ChatGroupList) response).friendGroupList;
							mAdapter = new InvestGroupAdapter(
									HXFriendGroupListAct.this, 1, mGroups);
							mGroupListView.setAdapter(mAdapter);
						}else {
							SuperToast.show(response.ret_desc, HXFriendGroupListAct.this);
						}
					}

					@Override
					public void onFail() {
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
                       
			case R.id.iv_basetitle_leftimg:
				this.finish();
				break;
                   
            // Opens HXCreateGroupSelectFriendAct with isAddFriends set to the string "0". In this
            // class, only the left title image has this listener registered.
            case R.id.iv_basetitle_rightimg:
            	Intent intent = new Intent(HXFriendGroupListAct.this, HXCreateGroupSelectFriendAct.class);
            	intent.putExtra("isAddFriends", "0");
				startActivity(intent);			
				break;
			        
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

}

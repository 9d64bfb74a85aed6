/*
 * Shows the incoming friend requests in a list. initData puts up a loading HUD and calls
 * requestData, which fetches the requests through ChatRequests.getFriendRequests. The returned
 * friendRequestList is bound to a new FriendsInviteAdapter. The only click handled here is the
 * title's back image, which closes the screen; this class sets no row click listener.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.hxchat.chatui.adapter.FriendsInviteAdapter;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.FriendRequest;
import com.dorsadex.jjs.model.chatCenter.FriendRequestList;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

public class HXFriendsInvitesListAct extends BaseActivity implements View.OnClickListener{

	ListView mListView;

	protected void onCreate(Bundle savedInstanceState) {
		// Must precede setContentView, because the window feature cannot be requested after
		// content is set.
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
	}
	
	@Override
	protected void initTitle() {
		titleLayout = (RelativeLayout) findViewById(R.id.rlv_title_layout);
		((TextView)findViewById(R.id.tv_basetitle_cetener)).setText("新的朋友");
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
		super.initTitle();
	}
	
	@Override
	protected void initData() {
		super.initData();
		// The HUD is dismissed in both callbacks, on success and on failure alike.
		showProgressHUD(this, "加载中...");
		requestData();
	}
	
	/**
	 * Each call fetches the list anew and replaces the list's adapter on success. It does not show
	 * the HUD itself; it only dismisses the one initData put up.
	 */
	public void requestData() {
		ChatRequests.getFriendRequests(this, new RequestManager.ResponseCallback() {
			
			@Override
			public void onSuccess(BaseResponse response) {
				dismissProgressHUD();
				if (response.isSuccess()) {
					ArrayList<FriendRequest> friendRequests = ((FriendRequestList)response).friendRequestList;
					FriendsInviteAdapter adapter = new FriendsInviteAdapter(HXFriendsInvitesListAct.this, 1, friendRequests);
					mListView.setAdapter(adapter);
				}else {
					// The server's ret_desc is shown as a toast, and the list keeps whatever
					// adapter it had, which on first load is none.
					SuperToast.show(response.ret_desc, HXFriendsInvitesListAct.this);
				}
			}
			
			@Override
			public void onFail() {
				// A failure only removes the HUD; no message is shown and the list is left
				// unchanged.
				dismissProgressHUD();
				
			}
		});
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

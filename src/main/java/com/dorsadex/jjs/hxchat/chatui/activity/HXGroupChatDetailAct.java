/*
 * Shows one group chat's details and lets the user manage it. The id passed as the "id" extra is
 * used as the group id for every request. The group info is fetched first and the member list only
 * after it succeeds; both fill a header (member grid) and a footer around a RecyclerView of
 * setting rows. The header's click listener switches between browsing members, adding members
 * through a friend-picker screen and, in edit mode, removing members, while the title bar's right
 * image ends edit mode. mChatGroup and mMembers are shared by all handlers and are replaced on
 * each successful fetch.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.UserInfoEditAct1;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.hxchat.chatui.adapter.ChatDetaiAdapter;
import com.dorsadex.jjs.hxchat.chatui.header.ChatDetailFooterView;
import com.dorsadex.jjs.hxchat.chatui.header.ChatDetailHeader;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.GroupMember;
import com.dorsadex.jjs.model.GroupMemberList;
import com.dorsadex.jjs.model.chatCenter.ChatGroup;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.Arrays;

public class HXGroupChatDetailAct extends BaseActivity implements View.OnClickListener,ToggleButton.OnToggleChanged{


	/**
	 * Request code for the friend picker opened from the header's add cell; onActivityResult
	 * matches it to read the chosen ids.
	 */
	private static final int REQUEST_CODE_ADD_USER = 0;
	ChatDetaiAdapter mAdapter;
	ChatDetailFooterView mChatDetailFooter;
	RecyclerView mRecyclerView;
	ChatDetailHeader mChatDetailHeader;
	ImageView mRightManagerImg;
	/**
	 * Row labels for the adapter, loaded from the chat_detail_group string array in initData.
	 */
	ArrayList<String> mTitles = new ArrayList<String>();
	/**
	 * Null until getGroupInfo succeeds. onClick's quit branch, onToggle and getGroupMember read
	 * owner_id or group_type from it, so they rely on the info load having finished.
	 */
	ChatGroup mChatGroup;
	/**
	 * Members in header order. Header positions 0 to size-1 map to these entries, position size is
	 * the add cell and size+1 the edit cell. getGroupMember replaces the whole list.
	 */
	ArrayList<GroupMember> mMembers = new ArrayList<GroupMember>();
	String mUserId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatdetail_layout);
		setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
		// Registers with the shared ActivityStack, the same stack that breakGroup and quiteGroup
		// unwind back to HomeActivity.
		ActivityStack.getInstance().pushActivity(this);
		// Read before initUI and initData because initData and every request use it.
		mUserId = getIntent().getStringExtra("id");

		initUI();

		initData();

	}


	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		mRecyclerView.setLayoutManager(manager);
		mChatDetailHeader = new ChatDetailHeader(this, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Browse mode, traced with 3 members: position 4 enters edit mode, 3 opens the
				// picker, and 0 to 2 open a profile, which is the own edit screen when the id
				// equals the session user.
				if (!mChatDetailHeader.getEditMode()){
					if (position == mMembers.size()+1) {
						//editMode
						mChatDetailHeader.setEditMode(true);
						mRightManagerImg.setVisibility(View.VISIBLE);
						mRightManagerImg.setBackgroundResource(R.drawable.nav_leftbt_complete_p);
					}else if (position == mMembers.size()){
						//add members to the group
						Intent intent = new Intent(HXGroupChatDetailAct.this,HXCreateGroupSelectFriendAct.class);
						// Current member ids go to the picker as selectedUsers. The "isAddFriends"
						// value of "1" differs from the "0" sent by HXGroupsTypeListAct when
						// creating a group.
						ArrayList<String> list = new ArrayList<String>();
						for (int i =0; i< mMembers.size();i++){
							list.add(mMembers.get(i).user_id);

						}
						intent.putStringArrayListExtra("selectedUsers",list);
						intent.putExtra("isAddFriends","1");
						startActivityForResult(intent, REQUEST_CODE_ADD_USER);
					}else {
						//get user info
						if (mMembers.get(position).user_id.equals(UserSession.getUserId(HXGroupChatDetailAct.this))){
							//open my info
							ActivityNavigator.open(HXGroupChatDetailAct.this, UserInfoEditAct1.class);
						}else {
							Intent intent = new Intent(HXGroupChatDetailAct.this, HXUserInfoAct.class);
							intent.putExtra("id", mMembers.get(position).user_id+"");
							startActivity(intent);
						}
					}
				}else {
					// Edit mode: tapping any member other than the logged-in user removes that
					// member; tapping one's own entry does nothing.
					String currentLoginName = UserSession.getUserId(HXGroupChatDetailAct.this);
					if (!mMembers.get(position).user_id.equals(currentLoginName)){
						//删除
						deletMember(mMembers.get(position).user_id);
					}

				}
			}
		});
		// The footer receives this activity as its click listener.
		mChatDetailFooter = new ChatDetailFooterView(this,"group",this);


	}

	@Override
	protected void initTitle() {
		super.initTitle();
		((TextView)findViewById(R.id.tv_basetitle_cetener)).setText("聊天详情");
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
		mRightManagerImg = (ImageView)findViewById(R.id.iv_basetitle_rightimg);
		// Makes the right title image a 40dp square, right-aligned and vertically centred with an
		// 8dp right margin; dp values are converted to pixels by DensityUtil2.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil2.dip2px(this,40),DensityUtil2.dip2px(this,40));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(0,0,DensityUtil2.dip2px(this,8),0);
		mRightManagerImg.setLayoutParams(params);
		mRightManagerImg.setOnClickListener(this);



	}

	@Override
	protected void initData() {
		super.initData();
		// Copied into a new ArrayList because Arrays.asList returns a fixed-size list.
		mTitles = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.chat_detail_group)));
		mAdapter= new ChatDetaiAdapter(this,mTitles,mUserId,this);
		// Header and footer views are built in initUI, which is why onCreate calls initUI before
		// initData.
		mAdapter.setHeaderView(mChatDetailHeader.getView());
		mAdapter.setFooterView(mChatDetailFooter.getView());
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 1 opens the chat file screen for this group, and row 2 clears the local
				// conversation through EMChatManager. Any other position does nothing here.
				switch (position) {
					case 1:
						//聊天文件
						Intent intent = new Intent(HXGroupChatDetailAct.this, HXChatFileAct.class);
						intent.putExtra("chatId", mUserId);
						intent.putExtra("chatType", "1");//1群聊
						startActivity(intent);
						break;
					case 2:
						//清空本地记录
						EMChatManager.getInstance().clearConversation(mUserId);
						SuperToast.show("聊天记录已清除",HXGroupChatDetailAct.this);
						break;
					default:
						break;
				}
			}
		});
		// Starts the load chain: info first, then members.
		getGroupInfo();
	}

	private void getGroupInfo(){
		showProgressHUD(this, "加载中...");
		ChatRequests.getGroupInfo(this, mUserId, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissProgressHUD();
				if(response.isSuccess()) {
					mChatGroup = (ChatGroup) response;
					// The group id is set to mUserId so the header, footer and later calls see the
					// id that was used for the request.
					mChatGroup.group_id = mUserId;
					mChatDetailHeader.updataHeaderView(mChatGroup);
					mChatDetailFooter.updataFooterView(mChatGroup);
					// Members are requested only now, because updating the header with them needs
					// mChatGroup.group_type.
					getGroupMember();
				}
			}

			@Override
			public void onFail() {
				dismissProgressHUD();
			}
		});
	}
	private void getGroupMember(){
		showProgressHUD(this, "加载中...");
		ChatRequests.getGroupMembers(this, mUserId, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissProgressHUD();
				if(response.isSuccess()) {
					// Replacing the list changes which member each header position maps to.
					mMembers = ((GroupMemberList)response).groupMemberList;
					mChatDetailHeader.updataHeaderView(mMembers, mChatGroup.group_type);
					// Caches each member's remark string and head_pic under their user id in
					// UserSession.
					for (int i =0; i< mMembers.size();i++){
						UserSession.setNickNameFor(HXGroupChatDetailAct.this,mMembers.get(i).user_id,mMembers.get(i).getRemarkStr());
						UserSession.setUserHeaderFor(HXGroupChatDetailAct.this,mMembers.get(i).user_id,mMembers.get(i).head_pic);
					}
				}
			}

			@Override
			public void onFail() {
				dismissProgressHUD();
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_basetitle_leftimg:
				finish();
				break;
			case R.id.iv_basetitle_rightimg:
				//完成编辑
				mChatDetailHeader.setEditMode(false);
				mRightManagerImg.setVisibility(View.GONE);
				break;
			case R.id.quit_group:
				// The owner's quit tap dismisses the group, while everyone else leaves it;
				// owner_id comes from the loaded group info.
				if (mChatGroup.owner_id.equals(UserSession.getUserId(this))){
					//解散群
					breakGroup();
				}else {
					//退群
					quiteGroup();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onToggle(boolean on){
		// Ownership is checked against EMChatManager's current user. The owner's flag for this
		// group is forced to true, the same value stored after an unblock, and the adapter is
		// refreshed.
		if (EMChatManager.getInstance().getCurrentUser().equals(mChatGroup.owner_id)){
			SuperToast.show("群主不能屏蔽群消息",this);
			UserSession.setBooleanByKey(this,true,mUserId);
			mAdapter.notifyDataSetChanged();
			return;
		}
		if (on){
			// The EMGroupManager call runs on a worker thread. Toasts, the flag and the adapter
			// refresh are posted back with runOnUiThread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						EMGroupManager.getInstance().blockGroupMessage(mUserId);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								SuperToast.show("设置成功", HXGroupChatDetailAct.this);
								// After a block the group's flag is false, and after an unblock it
								// is true. Each failure branch stores the opposite value and
								// refreshes the adapter.
								UserSession.setBooleanByKey(HXGroupChatDetailAct.this,false,mUserId);
								mAdapter.notifyDataSetChanged();
							}
						});
					} catch (final Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								dismissProgressHUD();
								SuperToast.show("设置失败:" + e.getMessage(), HXGroupChatDetailAct.this);
								UserSession.setBooleanByKey(HXGroupChatDetailAct.this,true,mUserId);
								mAdapter.notifyDataSetChanged();
							}
						});
					}
				}
			}).start();

		}else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						EMGroupManager.getInstance().unblockGroupMessage(mUserId);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								SuperToast.show("设置成功", HXGroupChatDetailAct.this);
								UserSession.setBooleanByKey(HXGroupChatDetailAct.this,true,mUserId);
								mAdapter.notifyDataSetChanged();
							}
						});
					} catch (final Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								UserSession.setBooleanByKey(HXGroupChatDetailAct.this,false,mUserId);
								mAdapter.notifyDataSetChanged();
								SuperToast.show("设置失败:" + e.getMessage(), HXGroupChatDetailAct.this);
							}
						});
					}
				}
			}).start();
		}
	}

	private void breakGroup(){
		showProgressHUD(this, "解散中");
		ChatRequests.dismissGroup(this, mUserId, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissProgressHUD();
				if(response.isSuccess()) {
					SuperToast.show("解散成功",HXGroupChatDetailAct.this);
					// Pops every activity except HomeActivity from the stack, which closes this
					// screen.
					ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
				}else {
					SuperToast.show(response.ret_desc,HXGroupChatDetailAct.this);
				}
			}

			@Override
			public void onFail() {
				dismissProgressHUD();
			}
		});
	}
	private void quiteGroup(){
		showProgressHUD(this, "退出中");
		// Sends getGroupChatList with the group id. Its success is handled like a dismissal, with
		// a toast and an unwind to HomeActivity, while a failed response shows ret_desc.
		ChatRequests.getGroupChatList(this, mUserId, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissProgressHUD();
				if(response.isSuccess()) {
					SuperToast.show("退出成功",HXGroupChatDetailAct.this);
					ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
				}else {
					SuperToast.show(response.ret_desc,HXGroupChatDetailAct.this);
				}
			}

			@Override
			public void onFail() {
				dismissProgressHUD();
			}
		});
	}
	private void deletMember(String userId){
		showProgressHUD(this, "删除中");
		ChatRequests.removeGroupMembers(this, mUserId, userId, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissProgressHUD();
				if(response.isSuccess()) {
					SuperToast.show("删除成功",HXGroupChatDetailAct.this);
					// Leaves edit mode and reloads the members so header positions match the new
					// list.
					mChatDetailHeader.setEditMode(false);
					mRightManagerImg.setVisibility(View.GONE);
					getGroupMember();
				}else {
					SuperToast.show(response.ret_desc,HXGroupChatDetailAct.this);
				}
			}

			@Override
			public void onFail() {
				dismissProgressHUD();
			}
		});
	}
	/**
	 * Joins the ids with commas, e.g. {"a","b","c"} gives "a,b,c", a single id gives no comma and
	 * an empty array gives "". The caller shows the progress HUD, and both callbacks dismiss it.
	 */
	private void addMembersToGroup(String[] newMembers) {
		String s = "";
		for (int i= 0;i<newMembers.length;i++){
			s = s + newMembers[i];
			if (i< newMembers.length-1){
				s = s + ",";
			}
		}
		ChatRequests.addGroupMembers(this, mUserId,s, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissProgressHUD();
				if(response.isSuccess()) {
					SuperToast.show("添加成功", HXGroupChatDetailAct.this);
					getGroupMember();
				}else {
					SuperToast.show(response.ret_desc, HXGroupChatDetailAct.this);
				}
			}

			@Override
			public void onFail() {
				dismissProgressHUD();
			}
		});


		new Thread(new Runnable() {
			public void run() {
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled picker changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_ADD_USER:// 添加成员

					// The picker returns the chosen ids as a "newmembers" string array.
					final String[] newmembers = data.getStringArrayExtra("newmembers");
					showProgressHUD(this, "邀请中");
					addMembersToGroup(newmembers);
					break;


				default:
					break;
			}
		}
	}
}

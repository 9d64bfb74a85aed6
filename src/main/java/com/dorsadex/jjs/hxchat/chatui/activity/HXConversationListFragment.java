/*
 * Displays the chat conversation list below a ChatHomeHeaderView header and a title bar whose add
 * button opens a two-item popup. Tapping a row opens HXChatActivity for that conversation. A left
 * swipe reveals a delete button that removes the conversation and its stored invite messages, then
 * refreshes the list. getMyInfo stores the user's privacy setting and refreshes the header, and
 * runs both at setup and on every resume. onResume also fetches the new-request status to drive
 * the header's new-message indicator.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.ChatAddContactAct;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.hxchat.base.InviteMessgeDao;
import com.dorsadex.jjs.hxchat.easeui.widgts.ChatHomeHeaderView;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.MyChatInfo;
import com.dorsadex.jjs.model.chatCenter.NewRequestMsg;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.widgts.TitleMenu.ActionItem;
import com.dorsadex.jjs.widgts.TitleMenu.TitlePopup;

public class HXConversationListFragment extends HXBaseConversationListFragment implements View.OnClickListener {
	//通知菜单
	TitlePopup mTitlePopup;
	ChatHomeHeaderView mHeaderView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ease_home_fragment_conversation_list, container, false);
		return view;
	}
	@Override
	protected void initView() {
		super.initView();
	}

	/**
	 * 会话界面第一页
	 */
	@Override
	protected void setUpView() {
		//添加header view
		mHeaderView = new ChatHomeHeaderView(getActivity());
		// The header is added before super.setUpView(), which matters on older Android ListViews:
		// they accept header views only before an adapter is attached.
		conversationListView.addHeaderView(mHeaderView.getView());
		super.setUpView();
		registerForContextMenu(conversationListView);//长按事件
		getMyInfo();

		initPop();
		((TextView)getView().findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.invest_ring));
		((ImageView)getView().findViewById(R.id.iv_basetitle_rightimg)).setImageDrawable(getResources().getDrawable(R.drawable.add_friend));
		getView().findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(this);

		conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < conversationListView.getHeaderViewsCount()) {
					return;
				}
				// The "- 1" matches the single header added in setUpView, so list position 1 maps
				// to item 0. Adding another header would shift this offset.
				EMConversation conversation = conversationListView.getItem(position-1);
				String userId = conversation.getUserName();
				Intent intent = new Intent(getActivity(), HXChatActivity.class);
				// chatType is 3 for a chat room and 2 for any other group. Single chats get no
				// chatType extra, and every conversation passes its user name as "userId".
				if(conversation.isGroup()){
					if(conversation.getType() == EMConversation.EMConversationType.ChatRoom){
						// it is chat room
						intent.putExtra("chatType", 3);
					}else{
						intent.putExtra("chatType", 2);
					}

				}
				intent.putExtra("userId", userId);
				startActivity(intent);
			}
		});

		addExtendsMenu();
	}


	/**
	 * Same two actions as the activity's popup, in the same order, so positions 0 and 1 in
	 * onitemClick keep their meaning.
	 */
	private void initPop(){
		// 创建PopupWindow对象
		mTitlePopup = new TitlePopup(getActivity(), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 给TitlePopup设置按钮监听
		mTitlePopup.setItemOnClickListener(onitemClick);
		// 给TitlePopup添加按钮
		mTitlePopup.addAction(new ActionItem(getActivity(), "发起群聊", R.drawable.icon_menu_group));
		mTitlePopup.addAction(new ActionItem(getActivity(), "添加朋友", R.drawable.icon_menu_addfriend));
	}

	private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {

		@Override
		public void onItemClick(ActionItem item, int position) {
			// 点击之后的操作

			switch (position) {
				case 0:
					//发起群聊
					Intent intent = new Intent(getActivity(), HXCreateGroupSelectFriendAct.class);
					intent.putExtra("isAddFriends", "0");
					getActivity().startActivity(intent);
					break;
				case 1:
//            添加投友
					ActivityNavigator.open(getActivity(), ChatAddContactAct.class);
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Builds one swipe item for every row: a 60 dp wide red button with a delete icon, revealed
	 * only by swiping left.
	 */
	private void addExtendsMenu(){
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create delete item
				SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				openItem.setWidth(DensityUtil2.dip2px(getActivity(), 60));
				// set a icon
				openItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
// set creator
		conversationListView.setMenuCreator(creator);

		conversationListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

		// listener item click event
		conversationListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the only menu item, so this branch handles every delete tap.
				if (index == 0){
					EMConversation tobeDeleteCons = conversationListView
							.getItem(position);
					// 删除此会话
					EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(), true);
					InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
					// Also removes the invite messages stored locally under the same user name.
					// The refresh() call afterwards reloads the list without the deleted row.
					inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());
					refresh();
				}
				// false : close the menu; true : not close the menu
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's right image is handled; it opens the popup anchored on itself.
		switch (v.getId()) {
			case R.id.iv_basetitle_rightimg:
				mTitlePopup.show(getView().findViewById(R.id.iv_basetitle_rightimg));
				break;
		}
	}


	/**
	 * On a successful response the user's privacy value is saved to UserSession first, then the
	 * header is refreshed. A failed request changes nothing.
	 */
	private void getMyInfo(){
		ChatRequests.getMyChatInfo(getActivity(), new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				if (response.isSuccess()){
					MyChatInfo obj = (MyChatInfo) response;
					UserSession.setPrivacy(getActivity(), obj.user_privacy);
					mHeaderView.refresh();
				}
			}

			@Override
			public void onFail() {

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		getMyInfo();
		// A msg_stat of "1" turns the header's new-message indicator on. Any other value,
		// including null, turns it off, and onFail leaves it unchanged.
		ChatRequests.getNewRequestMsg(getActivity(), new RequestManager.ResponseCallback() {

			@Override
			public void onSuccess(BaseResponse response) {
				if (response.isSuccess()) {
					NewRequestMsg obj = (NewRequestMsg) response;
					if ("1".equals(obj.msg_stat)){
						mHeaderView.refreshNewMsg(true);
					}else {
						mHeaderView.refreshNewMsg(false);
					}
				}
			}

			@Override
			public void onFail() {

			}
		});
	}
}

/*
 * Hosts the conversation list screen. It builds a title bar with a back button and an add button,
 * the add button opening a two-item popup. It also wires five entry tiles to other screens and
 * adds HXConversationListFragment into R.id.container. As an EMEventListener it subscribes in
 * onResume and unsubscribes in onDestroy. New-message, offline-message and
 * conversation-list-changed events post a refresh of the fragment through mHandler.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.activities.ChatAddContactAct;
import com.dorsadex.jjs.activities.JJSTimeLineAct;
import com.dorsadex.jjs.activities.RichListAct;
import com.dorsadex.jjs.activities.TYQInviteAct;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.widgts.TitleMenu.ActionItem;
import com.dorsadex.jjs.widgts.TitleMenu.TitlePopup;

public class HXConversationListAct extends BaseActivity implements View.OnClickListener, EMEventListener {
    /**
     * Entry tiles found in initUI. Each one routes its click to onClick, which opens a screen
     * chosen by the tile's view id.
     */
    RelativeLayout mIndexFriends,mIndexInvite,mIndexGroupChat,mIndexDynamic,mIndexTuHao;
    HXConversationListFragment conversationListFragment;
    //通知菜单
    TitlePopup mTitlePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before any content view is set, as Android requires for
        // requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activit_conversation_layout);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.content_layout);
        setDropDownActionBar(container);

        // initUI runs before initData, so the title bar, popup and tiles exist before the fragment
        // is created and attached.
        initUI();
        initData();

        // Adds this activity to the app-wide ActivityStack singleton.
        ActivityStack.getInstance().pushActivity(this);
    }

    @Override
    protected void initUI() {
        super.initUI();

        initTitle();
        initPop();

        mCanSwipeBack = false;
        mIndexFriends=(RelativeLayout) findViewById(R.id.friend);
        mIndexGroupChat=(RelativeLayout) findViewById(R.id.group_chat);
        mIndexInvite=(RelativeLayout) findViewById(R.id.invite);
        mIndexDynamic=(RelativeLayout) findViewById(R.id.dynamic);
        mIndexTuHao=(RelativeLayout) findViewById(R.id.haotu);
        mIndexFriends.setOnClickListener(this);
        mIndexGroupChat.setOnClickListener(this);
        mIndexInvite.setOnClickListener(this);
        mIndexDynamic.setOnClickListener(this);
        mIndexTuHao.setOnClickListener(this);

    }
    @Override
    protected void initTitle() {
        // The title text and the left and right buttons are configured first, and the base
        // initTitle() is called last.
        titleLayout = (RelativeLayout) findViewById(R.id.rlv_title_layout);

        // 修改名字，更换右键按钮图标
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("投友圈");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);

        findViewById(R.id.iv_basetitle_rightimg).setBackgroundResource(R.drawable.add_friend);
        findViewById(R.id.iv_basetitle_rightimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(this);

        super.initTitle();
    }

    /**
     * The order of addAction calls fixes the popup positions: 0 is start a group chat and 1 is add
     * a friend. onitemClick switches on exactly these positions.
     */
    private void initPop(){
        // 创建PopupWindow对象
        mTitlePopup = new TitlePopup(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 给TitlePopup设置按钮监听
        mTitlePopup.setItemOnClickListener(onitemClick);
        // 给TitlePopup添加按钮
        mTitlePopup.addAction(new ActionItem(this, R.string.ring_group_chat, R.drawable.icon_menu_group));
        mTitlePopup.addAction(new ActionItem(this, "添加朋友", R.drawable.icon_menu_addfriend));
    }

    /**
     * Position 0 opens HXCreateGroupSelectFriendAct with "isAddFriends" set to the string "0".
     * Position 1 opens ChatAddContactAct, and any other position is ignored.
     */
    private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {

        @Override
        public void onItemClick(ActionItem item, int position) {
            // 点击之后的操作

            switch (position) {
                case 0:
            //发起群聊
                    Intent intent = new Intent(HXConversationListAct.this, HXCreateGroupSelectFriendAct.class);
                    intent.putExtra("isAddFriends", "0");
                    startActivity(intent);
                    break;
                case 1:
//            添加投友
                    ActivityNavigator.open(HXConversationListAct.this, ChatAddContactAct.class);
                    break;


                default:
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        super.initData();

        conversationListFragment = new HXConversationListFragment();
        // The fragment reference is kept in a field so refreshUIWithMessage can call refresh() on
        // it later.
        getSupportFragmentManager().beginTransaction().add(R.id.container, conversationListFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friend:
                ActivityNavigator.open(this, HXContactsListAct.class);
                break;
            case R.id.invite:
                ActivityNavigator.open(this, TYQInviteAct.class);
                break;
            case R.id.dynamic:
                ActivityNavigator.open(this, JJSTimeLineAct.class);
                break;
            case R.id.group_chat:
                ActivityNavigator.open(this, HXGroupsTypeListAct.class);
                break;
            case R.id.haotu:
                ActivityNavigator.open(this, RichListAct.class);
                break;
            // The left title image acts as the back button and closes this screen.
            case R.id.iv_basetitle_leftimg:
                finish();
                break;

            case R.id.iv_basetitle_rightimg:
                // The popup is anchored to the same right title image that was tapped.
                mTitlePopup.show(findViewById(R.id.iv_basetitle_rightimg));
                break;

            default:
                break;

        }
    }


	@Override
	protected void onDestroy() {
		// Removes this activity from the chat manager's event listeners before base teardown, so
		// no further events reach it.
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onDestroy();
	}

	
	
	@Override
	public void onEvent(EMNotifierEvent event) {
		// Three event types lead to the same list refresh. EventNewCMDMessage and EventReadAck are
		// subscribed in onResume but fall through to the default case here, which does nothing.
		switch (event.getEvent()) {
		case EventNewMessage:
			//获取到message
			EMMessage message = (EMMessage) event.getData();

			//刷新ui
            refreshUIWithMessage();
			
			break;
		case EventOfflineMessage:
			//刷新ui
            refreshUIWithMessage();
			
			break;
			
		case EventConversationListChanged:

            refreshUIWithMessage();
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Posts the refresh to mHandler instead of calling it directly, so it runs on that handler's
	 * looper thread rather than the thread that delivered the event. The null check guards the
	 * fragment field.
	 */
	private void refreshUIWithMessage(){
        mHandler.post(new Runnable() {
			public void run() {
				if(conversationListFragment != null){
					conversationListFragment.refresh();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

			// Registration happens on every resume and lists five event kinds, of which onEvent
			// acts on three.
			EMChatManager.getInstance().registerEventListener(this, 
					new EMNotifierEvent.Event[] { 
				EMNotifierEvent.Event.EventNewMessage,
				EMNotifierEvent.Event.EventOfflineMessage,
				EMNotifierEvent.Event.EventConversationListChanged,
				EMNotifierEvent.Event.EventNewCMDMessage,
				EMNotifierEvent.Event.EventReadAck
			});
	}

}

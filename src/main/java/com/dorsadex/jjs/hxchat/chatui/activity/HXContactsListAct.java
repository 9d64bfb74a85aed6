/*
 * Shows the user's contacts under a fixed header with three entries: friend requests, a privacy
 * screen and the blacklist. The friend rows come from App.chatFriendManager whenever
 * refreshTableView runs. A local broadcast with action "action_contact_changed" triggers refresh()
 * through a receiver registered in onCreate. Each onResume asks the server whether new friend
 * requests exist and shows or hides the unread marker on the requests header entry. Tapping a
 * friend row opens HXChatActivity with the friend's id as the "userId" extra.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.hxchat.easeui.widgts.ContactItemView;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.ChatFriend;
import com.dorsadex.jjs.model.chatCenter.NewRequestMsg;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.CommonUtils;

public class HXContactsListAct extends HXBaseContactsListAct{

    /**
     * Assigned in initUI and kept as a field because the onResume request callback toggles its
     * unread marker.
     */
    private ContactItemView applicationItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBroadcastReceiver();
    }

    @Override
    protected void initUI() {
        super.initUI();
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.em_contacts_header, null);
        HeaderItemClickListener clickListener = new HeaderItemClickListener();
        applicationItem = (ContactItemView) headerView.findViewById(R.id.application_item);
        applicationItem.setOnClickListener(clickListener);
        headerView.findViewById(R.id.group_item).setOnClickListener(clickListener);
        // One HeaderItemClickListener instance serves all three header entries and picks the
        // target screen by view id.
        headerView.findViewById(R.id.black_list_item).setOnClickListener(clickListener);
        // add list item header view
        mListView.addHeaderView(headerView);
    }

    @Override
    public void refresh(){
        super.refresh();
    }
    /*
        通讯录
     */
    @Override
    protected void setUpViews() {
        super.setUpViews();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views take the first list positions, so taps on them are ignored. With
                // the single header, position 0 is the header and position 1 is the first friend.
                if (position < mListView.getHeaderViewsCount()) {
                    return;
                }
                // getItemAtPosition already accounts for header views, so the raw position is
                // passed here without an offset.
                ChatFriend chatFriend = (ChatFriend) mListView.getItemAtPosition(position);
                // Concatenating with "" turns friend_id into the string that HXChatActivity
                // receives as "userId".
                String hxid = chatFriend.friend_id+"";
                startActivity(new Intent(HXContactsListAct.this,
                        HXChatActivity.class).putExtra("userId", hxid));
            }
        });
    }

   @Override
   protected void refreshTableView() {
        super.refreshTableView();
       // Replaces the inherited list with the manager's current friends, then sets each friend's
       // initial letter before getContactList() and the layout refresh use the list.
       mContactList = App.chatFriendManager.getFriends();
       for(int i = 0; i < mContactList.size(); i++){
            CommonUtils.setUserInitialLetter(mContactList.get(i));
       }
       getContactList();
       mContactListLayout.refresh(mContactList, false);
    }


    /**
     * Listens only on the app-local LocalBroadcastManager, and only for "action_contact_changed".
     * Each matching broadcast reruns refresh().
     */
    private void registerBroadcastReceiver(){
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_contact_changed");
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                refresh();
            }
        };
        mBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * 联系人红点数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the marker follows the server state after the user returns from
        // another screen. A msg_stat of "1" shows the marker with a count of 0. Any other value,
        // including null, hides it. onFail leaves the marker as it was.
        ChatRequests.getNewRequestMsg(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    NewRequestMsg obj = (NewRequestMsg) response;
                    if ("1".equals(obj.msg_stat)){
                        applicationItem.showUnreadMsgView(0);
                    }else {
                        applicationItem.dismissUnreadMsgView();
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Maps header ids to screens: application_item opens HXFriendsInvitesListAct, group_item opens
     * HXPrivacyAct and black_list_item opens HXBlackListAct. Any other id does nothing.
     */
    protected class HeaderItemClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.application_item:
                    // 申请与通知
                    ActivityNavigator.open(HXContactsListAct.this, HXFriendsInvitesListAct.class);
                    break;
                case R.id.group_item:
                    // 群聊
                    ActivityNavigator.open(HXContactsListAct.this, HXPrivacyAct.class);
                    break;
                case R.id.black_list_item:
                    // 黑名单
                    ActivityNavigator.open(HXContactsListAct.this, HXBlackListAct.class);
                    break;

                default:
                    break;
            }

        }

    }

}

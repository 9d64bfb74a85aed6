/*
 * Shows the profile of the user whose id arrives in the "id" extra and lets the viewer act on that
 * user. onCreate decides once whether the user is a local friend. initUI then builds the list, the
 * header and the matching footer. initData fills the header from the local friend store, or from a
 * server request for non-friends, and attaches an adapter whose rows carry blacklist and privacy
 * toggles. Toggles, row clicks and footer buttons each start a ChatRequests call or open another
 * screen, and successful answers update the header and App.chatFriendManager.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.hxchat.chatui.adapter.ChatDetaiAdapter;
import com.dorsadex.jjs.hxchat.chatui.header.ChatDetailFooterView;
import com.dorsadex.jjs.hxchat.chatui.header.UserInfoDetailHeader;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.ChatFriend;
import com.dorsadex.jjs.model.chatCenter.NotFriendInfo;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.views.popupwindow.SendAddFriendPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.Arrays;

public class HXUserInfoAct extends BaseActivity implements View.OnClickListener, SendAddFriendPopWindow
        .SendAddRequestWithReason {
    RecyclerView mRecyclerView;
    UserInfoDetailHeader mUserInfoDetailHeader;
    ChatDetaiAdapter mAdapter;
    /**
     * Row titles, picked in initData from one of two string arrays depending on friend status and
     * handed to the adapter.
     */
    ArrayList<String> mTitles = new ArrayList<>();
    ChatDetailFooterView mChatDetailFooter;
    /**
     * Header data: read from the local friend store for friends, or built from the server answer
     * for others. For a non-friend it stays null until that answer succeeds.
     */
    ChatFriend mChatFriend;
    String mUserId;
    /**
     * Set once in onCreate. It chooses the footer variant, the title set, the data source, and
     * what row and footer clicks do.
     */
    boolean isOwnerFriend;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, which is why this comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatdetail_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        mUserId = getIntent().getStringExtra("id");
        // The "id" extra must be a decimal user id, because Long.parseLong throws
        // NumberFormatException on null or non-numeric text. This check has to run before initUI,
        // since the footer variant depends on it.
        isOwnerFriend = App.chatFriendManager.isFriend(Long.parseLong(mUserId));
        initUI();
        initData();
        // Pushed onto the shared stack so that deleteFriend can later close this screen, together
        // with every other stacked activity except HomeActivity.
        ActivityStack.getInstance().pushActivity(this);

    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        //列表头部
        mUserInfoDetailHeader = new UserInfoDetailHeader(this);
        //列表底部
        if (isOwnerFriend) {
            // The variant string decides which footer buttons appear. This activity is passed as
            // their click listener, so their clicks arrive in onClick.
            mChatDetailFooter = new ChatDetailFooterView(this, "person-friend", this);
        } else {
            mChatDetailFooter = new ChatDetailFooterView(this, "person-nofriend", this);
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("详细信息");

        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOwnerFriend) {
            // Re-read on every resume, so changes saved to the local friend store while another
            // screen was open show up on return. Non-friends keep the copy that was fetched.
            mChatFriend = App.chatFriendManager.getFriend(Long.parseLong(mUserId));
            mUserInfoDetailHeader.refreshView(mChatFriend);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (isOwnerFriend) {
            mTitles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.chat_user_detailinfo)));
            mChatFriend = App.chatFriendManager.getFriend(Long.parseLong(mUserId));
            mUserInfoDetailHeader.refreshView(mChatFriend);
        } else {
            mTitles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.nofriend_user_detailinfo)));
            // Non-friends are fetched from the server. The header is filled only on a successful
            // answer; a failure just hides the progress HUD and leaves mChatFriend null.
            showProgressHUD(this, "加载中");
            ChatRequests.getNotFriendInfo(this, mUserId, new RequestManager.ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    dismissProgressHUD();
                    if (response.isSuccess()) {
                        NotFriendInfo notFriendInfo = (NotFriendInfo) response;
                        // Copies the server fields into a ChatFriend so the same header and
                        // adapter code serve both cases. remark is blank, and black_stat and
                        // user_privacy get "1", the same string that removeFromBalckList and the
                        // privacy toggle's on state send.
                        mChatFriend = new ChatFriend();
                        mChatFriend.friend_id = notFriendInfo.user_id;
                        mChatFriend.friend_name = notFriendInfo.user_name;
                        mChatFriend.nick_name = notFriendInfo.nick_name;
                        mChatFriend.remark = "";
                        mChatFriend.mobile = notFriendInfo.mobile;
                        mChatFriend.head_pic = notFriendInfo.head_pic;
                        mChatFriend.money = notFriendInfo.money;
                        mChatFriend.friendPrivacy = notFriendInfo.user_privacy;
                        mChatFriend.black_stat = "1";
                        mChatFriend.user_privacy = "1";
                        mUserInfoDetailHeader.refreshView(mChatFriend);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        SuperToast.show(response.ret_desc, HXUserInfoAct.this);
                    }
                }

                @Override
                public void onFail() {
                    dismissProgressHUD();
                }
            });
        }

        // The first toggle drives the blacklist (on adds, off removes). The second sets privacy,
        // sending "1" when on and "0" when off.
        mAdapter = new ChatDetaiAdapter(this, mTitles, mUserId, new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    addToBalckList();
                } else {
                    removeFromBalckList();
                }
            }
        }, new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    changePrivacyState("1");
                } else {
                    changePrivacyState("0");
                }
            }
        });
        // The header and footer views are created in initUI, which is why initUI must run before
        // initData attaches them here.
        mAdapter.setHeaderView(mUserInfoDetailHeader.getView());
        mAdapter.setFooterView(mChatDetailFooter.getView());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (isOwnerFriend) {
                    switch (i) {
                        case 0:
                            Intent intent = new Intent(HXUserInfoAct.this, HXSetUserRemark.class);
                            // The remark editor starts with the current remark, or with the
                            // nickname when the remark is empty. For example, remark "" with
                            // nick_name "nick" gives "nick".
                            intent.putExtra("oldRemark", TextUtil.isEmpty(mChatFriend.remark) ? mChatFriend
                                    .nick_name : mChatFriend.remark);
                            // Concatenating with "" turns the numeric friend_id into the String
                            // that the next screen reads.
                            intent.putExtra("friendId", "" + mChatFriend.friend_id);
                            startActivity(intent);
                            break;
                        // Positions 2 and 3 both open the report screen; position 1 and any other
                        // position do nothing.
                        case 2:
                        case 3:
                            Intent intent3 = new Intent(HXUserInfoAct.this, HXInformActivity.class);
                            intent3.putExtra("friendId", "" + mChatFriend.friend_id);
                            startActivity(intent3);
                            break;
                        default:
                            break;
                    }
                } else {
                    // mChatFriend is null until the profile answer arrives (or after a failure);
                    // mUserId is the same id.
                    Intent intent3 = new Intent(HXUserInfoAct.this, HXInformActivity.class);
                    intent3.putExtra("friendId", mUserId);
                    startActivity(intent3);
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // quit_group is the footer's main button. For a friend it opens the chat and passes
            // the original "id" extra as "userId"; otherwise it starts the add-friend flow.
            case R.id.quit_group:
                if (isOwnerFriend) {
                    Intent intent1 = new Intent(HXUserInfoAct.this, HXChatActivity.class);
                    intent1.putExtra("userId",getIntent().getStringExtra("id"));
                    startActivity(intent1);
                } else {
                    requestAddFriend();
                }
                break;
            case R.id.iv_basetitle_leftimg:
                this.finish();
                break;
            case R.id.delete_friend:
                deleteFriend();
                break;
        }
    }

    private void changePrivacyState(final String state) {
        // The local copy, the header and the friend store change only after a successful answer. A
        // non-success answer just hides the HUD and shows no message.
        showProgressHUD(this, "设置中");
        ChatRequests.setFriendPrivacy(this, mUserId, state, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                if (response.isSuccess()) {
                    SuperToast.show("设置成功", HXUserInfoAct.this);
                    mChatFriend.setUser_privacy(state);
                    mUserInfoDetailHeader.refreshView(mChatFriend);
                    App.chatFriendManager.updateFriend(mChatFriend);

                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
                SuperToast.show("操作失败", HXUserInfoAct.this);
            }
        });
    }

    private void requestAddFriend() {
        // The popup is anchored on the list and reports back through sendRequestWithReason, which
        // is registered here through the setter.
        SendAddFriendPopWindow sendAddFriendPopWindow = new SendAddFriendPopWindow(this, mRecyclerView,
                "验证信息", mUserId);
        sendAddFriendPopWindow.setmSendAddRequestWithReason(this);
        sendAddFriendPopWindow.show();
    }

    @Override
    public void sendRequestWithReason(String userId, String reason) {
        showProgressHUD(this, "添加中");
        // Sends the add request for userId. The toast shows either a success message or the
        // server's ret_desc.
        ChatRequests.addFriend(this, userId, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                if (response.isSuccess()) {
                    SuperToast.show("申请已发出", HXUserInfoAct.this);
                } else {
                    SuperToast.show(response.ret_desc, HXUserInfoAct.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        });
    }

    private void deleteFriend() {
        showProgressHUD(this, "删除中");
        ChatRequests.deleteFriend(this, mUserId, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                // The friend is removed locally only after the server confirms. The stack then
                // unwinds to HomeActivity, which also closes this screen because onCreate pushed
                // it.
                if (response.isSuccess()) {
                    App.chatFriendManager.deleteFriend(mUserId);
                    ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
                } else {
                    SuperToast.show(response.ret_desc, HXUserInfoAct.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        });
    }

    private void addToBalckList() {
        // Blacklisting sends status "0" and shows no progress HUD. Unlike the removal path, it
        // leaves the local friend store unchanged.
        ChatRequests.setBlacklistStatus(this, mUserId, "0", new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    SuperToast.show("操作成功:您将不会再收到他的消息", HXUserInfoAct.this);
                } else {
                    SuperToast.show(response.ret_desc, HXUserInfoAct.this);
                }
            }

            @Override
            public void onFail() {
                SuperToast.show("操作失败", HXUserInfoAct.this);
            }
        });
    }

    private void removeFromBalckList() {
        final String userId = mUserId;
        ChatRequests.setBlacklistStatus(this, userId, "1", new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    SuperToast.show("操作成功", HXUserInfoAct.this);
                    // On success, the local friend store is also updated to take the user off its
                    // blacklist.
                    App.chatFriendManager.removeFriendOutBlackList(userId);
                } else {
                    SuperToast.show(response.ret_desc, HXUserInfoAct.this);
                }
            }

            @Override
            public void onFail() {
                SuperToast.show("操作失败", HXUserInfoAct.this);
            }
        });
    }

}

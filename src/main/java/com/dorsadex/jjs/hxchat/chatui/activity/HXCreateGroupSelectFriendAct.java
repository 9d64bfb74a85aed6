/*
 * Lets the user pick friends from the local friend list, either to start a new group chat or to
 * add people to an existing one, as decided by the isAddFriends extra. onCreate reads the extras,
 * then initUI, setUpViews and initData build the views, and onResume reloads the contact list.
 * Tapping a contact toggles its selection state and adds or removes it in the horizontal strip of
 * chosen friends fed by SelectedFriendAdapter. The confirm button then either returns the chosen
 * ids to the caller or sends a create-group request and opens the new chat.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.hxchat.chatui.adapter.SelectedFriendAdapter;
import com.dorsadex.jjs.hxchat.easeui.widgts.EaseContactList;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.ChatFriend;
import com.dorsadex.jjs.model.chatCenter.CreateGroup;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 创建群时选择一个朋友
 */
public class HXCreateGroupSelectFriendAct extends BaseActivity implements View.OnClickListener, SelectedFriendAdapter.OnItemClickLitener {

    /**
     * Handed to SelectedFriendAdapter in initData; addFriendsToGroup, getGroupName and
     * getGroupMember read the chosen friends from here.
     */
    List<ChatFriend> selectedUsers = new ArrayList<>();
    /**
     * Ids as strings. They are compared against friend ids with "" + id in getContactList and put
     * before the new ids in getGroupMember.
     */
    List<String> currentUsers = new ArrayList<>();       // 原有的组成员
    protected InputMethodManager mInputMethodManager;
    protected ListView mListView;
    protected EditText mQuery;
    protected ImageButton mClearSearch;
    protected FrameLayout mContentContainer;
    protected List<ChatFriend> mContactList;
    protected EaseContactList mContactListLayout;
    RecyclerView mRecyclerView;
    SelectedFriendAdapter mAdapter;
    TextView mSelectedCntText;
    RelativeLayout mSureLayout;
    /**
     * "0" means create a group and show the group header row. "1" means return the picked ids as a
     * result. Any other value, including null when the extra is absent, creates a group. "2" also
     * borrows the first existing member for the name.
     */
    String isAddFriend = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_friends_list_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        currentUsers = getIntent().getStringArrayListExtra("selectedUsers");
        if (currentUsers == null) {
            currentUsers = new ArrayList<>();
        }
        // Read before initUI, because initUI decides from this value whether to add the list
        // header.
        isAddFriend = getIntent().getStringExtra("isAddFriends");
        initUI();
        setUpViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mQuery = (EditText) findViewById(R.id.query);
        mClearSearch = (ImageButton) findViewById(R.id.search_clear);
        mContentContainer = (FrameLayout) findViewById(R.id.content_container);
        mContactListLayout = (EaseContactList) findViewById(R.id.contact_list);
        mListView = mContactListLayout.getListView();
        View headerView = LayoutInflater.from(this).inflate(R.layout.em_contacts_header_single, null);
        HeaderItemClickListener clickListener = new HeaderItemClickListener();
        headerView.findViewById(R.id.group_item).setOnClickListener(clickListener);
        // The header is added only in create mode. The item click handler subtracts one from the
        // position under the same condition, so both checks must stay in step.
        if ("0".equals(isAddFriend)) {
            mListView.addHeaderView(headerView);
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        // A one-row horizontal staggered grid lays out the selected friends as a single scrolling
        // strip.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        mSureLayout = (RelativeLayout) findViewById(R.id.layout_sure);
        mSureLayout.setOnClickListener(this);
        mSelectedCntText = (TextView) findViewById(R.id.selected_count);
    }

    @Override
    protected void initTitle() {
        titleLayout = (RelativeLayout) findViewById(R.id.rlv_title_layout);
        TextView titleView = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleView.setText("选择好友");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        super.initTitle();
    }

    protected void setUpViews() {
        mContactList = new ArrayList<>();
        getContactList();

        mContactListLayout.init(mContactList, true);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < mListView.getHeaderViewsCount()) {
                    return;
                }
                // 有头部时列表位置需减一
                if ("0".equals(isAddFriend)) {
                    position = position - 1;
                }
                // mAdapter is created in initData, after these listeners are set, so taps are
                // ignored until it exists.
                if (mAdapter == null) {
                    return;
                }
                // A state of 2 is never toggled. Only 0 and 1 flip, and the strip is updated to
                // match.
                if (mContactList.get(position).getIsSelected() != 2) {
                    if (mContactList.get(position).getIsSelected() == 0) {
                        mContactList.get(position).setSelect(1);
                    } else {
                        mContactList.get(position).setSelect(0);
                    }

                    if (mAdapter.getmDatas().contains(mContactList.get(position))) {
                        mAdapter.removeData(mAdapter.getmDatas().indexOf(mContactList.get(position)));
                    } else {
                        // New picks go to the front of the strip, so the most recent choice shows
                        // first.
                        mAdapter.addData(0, mContactList.get(position));
                    }

                    changeSelectedBt();
                    // Redraws the list so the new selection state shows on the tapped row.
                    mContactListLayout.refresh(mContactList, true);
                }

            }
        });

        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is done inside EaseContactList. The clear button is shown only while
                // the query has text.
                mContactListLayout.filter(s);
                if (s.length() > 0) {
                    mClearSearch.setVisibility(View.VISIBLE);
                } else {
                    mClearSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mClearSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mQuery.getText().clear();
                hideSoftKeyboard();
            }
        });

        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                // Returning false leaves the touch unconsumed, so scrolling and item clicks still
                // work after the keyboard is hidden.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        this.mCanSwipeBack = false;
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mAdapter = new SelectedFriendAdapter(this, selectedUsers);
        mAdapter.setOnItemClickLitener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Rebuilds the list from the friend manager and redraws it. getContactList resets the
     * selection state of each friend it includes to 0.
     */
    public void refresh() {
        getContactList();
        mContactListLayout.refresh(mContactList, true);
    }

    @Override
    protected void inFromRightOutToLeft() {
        // Both transition overrides use the same slide-from-bottom and slide-to-bottom pair, so
        // opening and closing look the same.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void inFromLeftOutToRight() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }


    protected void hideSoftKeyboard() {
        // Hides the keyboard only when the window's soft input mode is not STATE_HIDDEN and some
        // view has focus, since the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.layout_sure:
                // With nothing selected the button reads "取消", and a tap just closes the screen.
                if (mAdapter.getmDatas().size() > 0) {
                    if ("0".equals(isAddFriend)) {
                        createGroup();
                    } else if ("1".equals(isAddFriend)) {
                        addFriendsToGroup();
                    } else {
                        createGroup();
                    }
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each friend kept gets selection state 0. An empty currentUsers falls into the first branch
     * even in add mode, so every friend is offered.
     */
    protected void getContactList() {
        mContactList.clear();

        List<ChatFriend> chatFriends = App.chatFriendManager.getFriends();

        if ("0".equals(isAddFriend) || currentUsers.isEmpty()) {
            // 创建群聊
            for (int i = 0; i < chatFriends.size(); i++) {
                chatFriends.get(i).setSelect(0);
            }
            // Create mode uses the list returned by getFriends directly instead of copying into
            // the cleared list.
            mContactList = chatFriends;
        } else {
            // 添加成员
            for (int i = 0; i < chatFriends.size(); i++) {
                // Add mode skips friends already in the group. Example: currentUsers ["7"] drops
                // the friend with id 7.
                if (!currentUsers.contains("" + chatFriends.get(i).getFriend_id())) {
                    //增加成员
                    chatFriends.get(i).setSelect(0);
                    mContactList.add(chatFriends.get(i));
                }
            }
        }
    }

    //recyclerViewItem点击
    @Override
    public void onItemClick(View view, int position) {
        // The contact is looked up before removeData, because the strip position no longer points
        // at the same friend afterwards.
        mContactList.get(mContactList.indexOf(mAdapter.getmDatas().get(position))).setSelect(0);
        mContactListLayout.refresh(mContactList, true);
        mAdapter.removeData(position);
        changeSelectedBt();
    }

    /**
     * The label shows the count, for example "确认(3)" for three picks, and changes to "取消" at zero.
     */
    private void changeSelectedBt() {
        int size = mAdapter.getmDatas().size();
        if (size > 0) {
            mSureLayout.setBackgroundResource(R.drawable.bg_get_money_bt_normal);
            mSelectedCntText.setText("确认(" + size + ")");
        } else {
            mSureLayout.setBackgroundResource(R.drawable.bg_get_money_bt_normal);
            mSelectedCntText.setText("取消");
        }
    }

    /**
     * Converts the chosen ids to a String[] in the "newmembers" extra for the caller's
     * onActivityResult, with no server call.
     */
    private void addFriendsToGroup() {
        List<String> members = new ArrayList<>();
        for (int i = 0; i < selectedUsers.size(); i++) {
            members.add(String.valueOf(selectedUsers.get(i).friend_id));
        }
        String[] newmembers = members.toArray(new String[0]);
        setResult(RESULT_OK, new Intent().putExtra("newmembers", newmembers));
        finish();
    }

    private void createGroup() {
        // The HUD is dismissed in both onSuccess and onFail.
        showProgressHUD(this, "群组创建中");
        final String groupName = getGroupName();
        ChatRequests.createGroup(this, getGroupMember(), groupName, "", new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                CreateGroup req = (CreateGroup) response;
                if (req.isSuccess()) {
                    // 进入聊天界面
                    Intent intent = new Intent(HXCreateGroupSelectFriendAct.this, HXChatActivity.class);
                    // Opens the new group's chat with chatType 2 and the returned groupId and
                    // name. This screen then finishes, so Back does not return here.
                    intent.putExtra("chatType", 2);
                    intent.putExtra("userId", req.groupId);
                    intent.putExtra("group_name", req.group_name);
                    startActivityForResult(intent, 0);
                    finish();
                } else {
                    SuperToast.show(response.ret_desc, HXCreateGroupSelectFriendAct.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        });
    }

    /**
     * 用所选好友的昵称拼接群聊名字
     */
    private String getGroupName() {
        // Example: picked nick names A and B give "A、B等". In mode "2" the first existing member C
        // is appended for the name only, giving "A、B、C等".
        StringBuilder sb = new StringBuilder();
        if ("2".equals(isAddFriend)) {
            // 临时加入第一个原有成员
            selectedUsers.add(App.chatFriendManager.getFriendById(Long.parseLong(currentUsers.get(0))));
        }
        for (int i = 0; i < selectedUsers.size(); i++) {
            sb.append(selectedUsers.get(i).nick_name);
            if (i != selectedUsers.size() - 1) {
                sb.append("、");
            } else {
                sb.append("等");
            }
        }
        if ("2".equals(isAddFriend)) {
            // 删除掉临时加入的成员
            selectedUsers.remove(selectedUsers.size() - 1);
        }
        return sb.toString();
    }

    /**
     * Builds a comma-separated id string, existing members first. Example: current ["7","9"] plus
     * picks 12 and 15 give "7,9,12,15".
     */
    private String getGroupMember() {
        String returnStr = "";
        for (int i = 0; i < currentUsers.size(); i++) {
            returnStr += currentUsers.get(i) + ",";
        }
        for (int i = 0; i < selectedUsers.size(); i++) {
            returnStr += (selectedUsers.get(i).getFriend_id()
            );
            if (i != selectedUsers.size() - 1) {
                returnStr += ",";
            }
        }
        return returnStr;
    }

    /**
     * header item点击事件
     */
    protected class HeaderItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.group_item:
                    //进入群聊列表
                    ActivityStack.getInstance().pushActivity(HXCreateGroupSelectFriendAct.this);
                    ActivityNavigator.navigate(HXCreateGroupSelectFriendAct.this, HXFriendsGroupLisAct.class);
                    break;
                default:
                    break;
            }
        }

    }

}

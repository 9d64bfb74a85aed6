/*
 * Lists the investment chat groups fetched from the server and opens a group chat when one is
 * tapped. initData caches the input method service and starts the fetch. The callback stores the
 * groups in mGroups and installs a new InvestGroupAdapter, and the item click listener reads from
 * mGroups. The list is fetched again in every onResume, so returning from a chat shows current
 * data. Touching the list hides the soft keyboard if a view has focus.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.content.Context;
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
import com.dorsadex.jjs.model.chatCenter.InvestGroupList;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.List;

public class HXInvestGroupListAct extends BaseActivity implements View.OnClickListener {

    /**
     * Static reference of type HXFriendsGroupLisAct; this class only clears it, in onDestroy.
     */
    public static HXFriendsGroupLisAct instance;
    ListView mGroupListView;
    InputMethodManager mInputMethodManager;
    InvestGroupAdapter mAdapter;
    /**
     * Null until the first successful fetch, then replaced whole by each later one.
     */
    List<ChatGroup> mGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(HXInvestGroupListAct.this, HXChatActivity.class);
                intent.putExtra("chatType", 2);
                // The position is shifted down by one before indexing mGroups, so position 1 opens
                // the first group; chatType 2 is passed along with the group's id under the
                // "userId" key.
                intent.putExtra("userId", mGroups.get(i - 1).group_id);
                startActivityForResult(intent, 0);
            }
        });
        mGroupListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The keyboard is hidden only when the window is not in the hidden soft-input
                // state and some view holds focus, because hideSoftInputFromWindow needs that
                // view's window token.
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (getCurrentFocus() != null) {
                        mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // Returning false leaves the touch event unconsumed, so scrolling and item clicks
                // still work.
                return false;
            }
        });

    }

    protected void initTitle() {
        titleLayout = (RelativeLayout) findViewById(R.id.rlv_title_layout);
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("投资交流群");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        super.initTitle();
    }

    protected void initData() {
        super.initData();
        // Obtained before loadData, so the touch listener that uses it has it by the time the list
        // can be touched.
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        loadData();
    }

    private void loadData() {
        ChatRequests.getInvestGroups(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                if (response.isSuccess()) {
                    // The cast relies on getInvestGroups delivering an InvestGroupList response on
                    // success.
                    mGroups = ((InvestGroupList) response).investGroupList;
                    mAdapter = new InvestGroupAdapter(HXInvestGroupListAct.this, 1, mGroups);
                    mGroupListView.setAdapter(mAdapter);
                } else {
                    SuperToast.show(response.ret_desc, HXInvestGroupListAct.this);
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
        int id = v.getId();
        if (id == R.id.iv_basetitle_leftimg) {
            finish();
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
        // This also runs right after onCreate, so the first launch sends the request from both
        // initData and here.
        loadData();
    }
}

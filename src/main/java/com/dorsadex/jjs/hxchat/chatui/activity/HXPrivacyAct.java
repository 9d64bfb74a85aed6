/*
 * Shows the user's chat friends on the privacy screen. initData takes the friend list held by
 * App.chatFriendManager, wraps it in a PrivacyAdapter and sets that on the ListView. The back icon
 * in the title bar finishes the activity.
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
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.hxchat.chatui.adapter.PrivacyAdapter;
import com.dorsadex.jjs.model.chatCenter.ChatFriend;

import java.util.ArrayList;
import java.util.List;

public class HXPrivacyAct extends BaseActivity implements View.OnClickListener {

    ListView mListView;
    /**
     * Starts as an empty list, but initData replaces it with whatever getFriends() returns.
     */
    List<ChatFriend> mContacts = new ArrayList<ChatFriend>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_friends_invite_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
        // initUI has to run first, because initData sets the adapter on mListView, which initUI
        // looks up.
        initData();
    }

    protected void initUI(){
        super.initUI();
        initTitle();
        mListView = (ListView) findViewById(R.id.list);
    }

    protected void initTitle(){
        titleLayout = (RelativeLayout) findViewById(R.id.rlv_title_layout);
        ((TextView)findViewById(R.id.tv_basetitle_cetener)).setText("隐私");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        super.initTitle();
    }

    protected void initData(){
        super.initData();
        mContacts = App.chatFriendManager.getFriends();
        // The friend list is read once, at creation; this activity does not reload it on resume.
        PrivacyAdapter adapter = new PrivacyAdapter(this,1,mContacts);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_basetitle_leftimg){
            finish();
        }
    }
}

/*
 * Presents a group-chat menu of four rows plus a back button. Three rows open separate group-list
 * screens through ActivityNavigator. The fourth starts HXCreateGroupSelectFriendAct with
 * isAddFriends "0", unlike the "1" that the group detail screen sends when adding to an existing
 * group.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.ActivityStack;

public class HXGroupsTypeListAct extends BaseActivity implements View.OnClickListener{

    RelativeLayout mInvestGroupLayou;
    RelativeLayout mJingTeamGroupLayout;
    RelativeLayout mFriendsGroupLayout;
    RelativeLayout mCreateGroupLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_group_type_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        // Views are set up before the activity registers with ActivityStack, the reverse of the
        // detail screen's order.
        initUI();
        initData();
        ActivityStack.getInstance().pushActivity(this);
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mInvestGroupLayou = (RelativeLayout)findViewById(R.id.rlv_invest_group);
        mJingTeamGroupLayout = (RelativeLayout)findViewById(R.id.rlv_finacing_group);
        mFriendsGroupLayout =  (RelativeLayout)findViewById(R.id.rlv_friends_group);
        mCreateGroupLayout = (RelativeLayout)findViewById(R.id.rlv_create_group);
        mInvestGroupLayou.setOnClickListener(this);
        mJingTeamGroupLayout.setOnClickListener(this);
        mFriendsGroupLayout.setOnClickListener(this);
        mCreateGroupLayout.setOnClickListener(this);
    }

    @Override
    protected void initTitle() {
        // titleLayout is assigned and the title text set before the base initTitle runs.
        titleLayout = (RelativeLayout) findViewById(R.id.rlv_title_layout);
        ((TextView)findViewById(R.id.tv_basetitle_cetener)).setText("群聊");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        super.initTitle();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // Back finishes this screen, and every other case only navigates.
        switch (v.getId()){
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.rlv_invest_group:
                ActivityNavigator.open(this,HXInvestGroupListAct.class);
                break;
            case R.id.rlv_finacing_group:
                ActivityNavigator.open(this,HXFinaceGroupAct.class);
                break;
            case R.id.rlv_friends_group:
                ActivityNavigator.open(this,HXFriendGroupListAct.class);
                break;
            case R.id.rlv_create_group:
                // Started with startActivity rather than for a result, so no selection comes back
                // to this screen.
                Intent intent = new Intent(this,HXCreateGroupSelectFriendAct.class);
                intent.putExtra("isAddFriends","0");
                startActivity(intent);
        }
    }
}

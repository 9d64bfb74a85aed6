/*
 * Shows the user's team group screen. It fetches team info from the server when created and again
 * on every resume, so the first open sends two requests and only the first shows the progress HUD.
 * On success with a non-empty group id, it fills the group card with the declaration, name with
 * member count, investment total, last message and creation date. Otherwise it shows the no-group
 * panel and banner. Taps can return to the home screen's team finance area or open the group chat.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.TeamInfo;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.RelativeTimeUtils;
import com.standard.kit.format.DateTimeUtil;
import com.standard.kit.text.TextUtil;

public class HXFinaceGroupAct extends BaseActivity implements View.OnClickListener {

    /**
     * Tapping it opens the group chat for mTeamInfo.group_id.
     */
    RelativeLayout mTeamGroupLayout;   // 小队有群的布局
    TextView mTeamDeclation;
    TextView mTeamName;
    TextView mLastNews;
    TextView mLastNewsTime;
    TextView mInvestCnt; // 投资总额
    ImageView mBannerImg;
    TextView mCreateTeamTime;
    RelativeLayout mForwardToTeamHome1;
    RelativeLayout mForwardToTeamHome2;
    RelativeLayout mHasGroupLayout; // 有小队
    RelativeLayout mNoTeamLayout; // 没有小队群时的布局
    /**
     * Set only by a successful getTeamInfo response. loadData and the group-card click read it.
     */
    TeamInfo mTeamInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finace_group_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mBannerImg = (ImageView) findViewById(R.id.header_img);
        mHasGroupLayout = (RelativeLayout) findViewById(R.id.hasgroup_layout);
        mTeamDeclation = (TextView) findViewById(R.id.team_desc);
        mTeamGroupLayout = (RelativeLayout) findViewById(R.id.list_itease_layout);
        mTeamName = (TextView) findViewById(R.id.name);
        mLastNews = (TextView) findViewById(R.id.message);
        mLastNewsTime = (TextView) findViewById(R.id.time);
        mInvestCnt = (TextView) findViewById(R.id.team_investcnt_text);
        mCreateTeamTime = (TextView) findViewById(R.id.team_create_time);
        mForwardToTeamHome1 = (RelativeLayout) findViewById(R.id.rlv_forwardto_finacehome);
        mNoTeamLayout = (RelativeLayout) findViewById(R.id.nogroup_layout);
        mForwardToTeamHome2 = (RelativeLayout) findViewById(R.id.rlv_forwardto_finacehome2);
        mForwardToTeamHome1.setOnClickListener(this);
        mForwardToTeamHome2.setOnClickListener(this);
        mTeamGroupLayout.setOnClickListener(this);
    }

    @Override
    protected void initTitle() {
        titleLayout = (RelativeLayout) findViewById(R.id.rlv_title_layout);
        TextView titleView = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleView.setText("京小队群聊");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        super.initTitle();
    }

    @Override
    protected void initData() {
        super.initData();
        // This HUD is dismissed in both callbacks of requestTeamContent.
        showProgressHUD(this, "加载中...");
        requestTeamContent();
    }

    public void requestTeamContent(){
        ChatRequests.getTeamInfo(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                // A failed response shows the same no-group panel and banner as a success with an
                // empty group id.
                if (response.isSuccess()){
                    mTeamInfo = (TeamInfo) response;
                    loadData();
                } else {
                    mNoTeamLayout.setVisibility(View.VISIBLE);
                    mBannerImg.setBackgroundResource(R.drawable.team_no_group_banner);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        });
    }

    private void loadData() {
        // An empty group_id means the team has no chat group, so the no-group panel is shown
        // instead of the card.
        if (!TextUtil.isEmpty(mTeamInfo.group_id)) {
            mHasGroupLayout.setVisibility(View.VISIBLE);
            mNoTeamLayout.setVisibility(View.GONE);
            mBannerImg.setBackgroundResource(R.drawable.team_jjsgroup_banner);
            mTeamDeclation.setText("小队宣言:" + mTeamInfo.group_notice);
            // Example: group name "Alpha" with member_num 5 shows "Alpha(5人)".
            mTeamName.setText(mTeamInfo.group_name+"("+mTeamInfo.member_num+"人)");
            mInvestCnt.setText("历史投资总额:" + mTeamInfo.team_investAmount + "元");
            mLastNews.setText(mTeamInfo.content);
            // send_time.time must hold a numeric string, because Long.parseLong throws on anything
            // else. It is shown as a relative time.
            mLastNewsTime.setText(RelativeTimeUtils.getRelativeTime(Long.parseLong(mTeamInfo.send_time.time)));
            // create_time.time is formatted as a date pattern such as 2020.01.31, after the
            // "组队时间:" label.
            mCreateTeamTime.setText("组队时间"+":" + DateTimeUtil.getFormatCurrentTime(mTeamInfo.create_time.time, "yyyy.MM.dd"));
        } else {
            mNoTeamLayout.setVisibility(View.VISIBLE);
            mBannerImg.setBackgroundResource(R.drawable.team_no_group_banner);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.rlv_forwardto_finacehome:
                // Both forward buttons do the same thing. They close every activity except
                // HomeActivity, send the team finance notice through CallbackHub, and finish this
                // screen.
                ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
                CallbackHub.instance.notifyTeamFinance();
                finish();
                break;
            case R.id.rlv_forwardto_finacehome2:
                ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
                CallbackHub.instance.notifyTeamFinance();
                finish();
                break;

            case R.id.list_itease_layout:
                Intent intent = new Intent(HXFinaceGroupAct.this, HXChatActivity.class);
                // chatType 2 with the group id as userId opens the group chat, the same extras the
                // create-group screen sends.
                intent.putExtra("chatType", 2);
                intent.putExtra("userId", mTeamInfo.group_id);
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, so the card reflects new messages or a newly joined group. This
        // runs without the progress HUD.
        requestTeamContent();
    }
}

/*
 * Shows the join-a-team screen: the user's registered mobile, a team ID field, and two actions.
 * One action searches by the typed ID and the other lists all teams, and both open
 * FindTeamResultAct with a "keyword" extra. The pull-to-refresh header shows the session's total
 * income and member count. Pulling it only scrolls to the top and ends the refresh, without
 * loading anything.
 */
package com.dorsadex.jjs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import com.dorsadex.jjs.views.fragments.MyTeamMemberFragment;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class TeamFindAct extends BaseActivity implements View.OnClickListener, PtrHandler {
    private ImageView backImage;
    private TextView titleText;
    private TextView noticeText;
    private TextView providerText;
    private TextView providerDownText;
    private TextView myTeamIdText;
    private TextView myTeamIdDownText;

    private EditText teamIdInput;
    private MyTeamMemberFragment mPtrClassicFrameLayout;
    private ScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to come before setContentView, since window features cannot be requested after
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_find_layout);
        setDropDownActionBar((RelativeLayout) this.findViewById(R.id.Team_FinaniceFirst_layout));
        initUI();
    }

    @Override
    protected void initUI() {
        super.initUI();
        // initTitle also hides my_team_id_down, which initUI later looks up again without changing
        // its visibility.
        initTitle();
        mPtrClassicFrameLayout = (MyTeamMemberFragment) findViewById(R.id.team_activity_framelayout);
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        mPtrClassicFrameLayout.setTotalIncome(UserSession.getSumAmount(this));
        mPtrClassicFrameLayout.setTotalPerson(UserSession.getRegMemberSum(this));
        mPtrClassicFrameLayout.setPtrHandler(this);
        mScrollView = (ScrollView) findViewById(R.id.team_activity_scrollview);
        mScrollView.scrollTo(0, 0);
        // Jumps to the top, then animates 20 pixels down.
        mScrollView.smoothScrollTo(0, 20);
        providerDownText = (TextView)findViewById(R.id.instruction_provider_down);
        // This view runs the typed-ID search; instruction_provider below lists all teams.
        providerDownText.setOnClickListener(this);
        providerText = (TextView)findViewById(R.id.instruction_provider);
        providerText.setOnClickListener(this);
        myTeamIdText = (TextView)findViewById(R.id.my_team_id);
        // Shows the session's mobile number after a string resource prefix.
        myTeamIdText.setText(getString(R.string.find_regist_number)+UserSession.getMobile(this));
        myTeamIdDownText = (TextView)findViewById(R.id.my_team_id_down);
        teamIdInput = (EditText) findViewById(R.id.my_team_phone_number);
        noticeText = (TextView) this.findViewById(R.id.add_notice_content_tv);

        noticeText.setText(Html.fromHtml("1.小队初始人数上限为5人,邀请好友注册可增加人数上限,小队最多20人/队;<br/><br/>" +
                "2.一个用户只可能加入(或创建)一支队伍;<br/><br/>" +
                "3.更多组队详情,请前往'京小队'了解。<br/><br/>"));
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        backImage = (ImageView) this.findViewById(R.id.iv_basetitle_leftimg);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) this.findViewById(R.id.tv_basetitle_cetener);
        titleText.setText(getString(R.string.find_team_page));
        myTeamIdDownText = (TextView)findViewById(R.id.my_team_id_down);
        myTeamIdDownText.setVisibility(View.INVISIBLE);
    }

    public void searchTeam() {

        // An empty field is rejected with a toast. Whitespace-only input is not trimmed and passes
        // through to the search.
        if (teamIdInput.getText().length() == 0) {
            SuperToast.show("队伍ID不能为空", this);
            return;
        }
        Intent intent = new Intent(this, FindTeamResultAct.class);
        // The raw typed text goes to the result screen under "keyword".
        intent.putExtra("keyword",  teamIdInput.getText().toString());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        int resId = v.getId();
        switch (resId) {
            case R.id.iv_basetitle_leftimg:
                this.finish();
                break;
            case R.id.instruction_provider_down:
                searchTeam();
                break;
            case R.id.instruction_provider:
                // an empty keyword lists all teams
                Intent intent = new Intent(this, FindTeamResultAct.class);
                intent.putExtra("keyword",  "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mScrollView.smoothScrollTo(0, 0);
        // Nothing is reloaded, so the refresh ends at once and the header figures stay as they
        // were at creation.
        mPtrClassicFrameLayout.refreshComplete();
    }
}

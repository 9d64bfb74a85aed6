/*
 * Screen listing teammates the user can help sign in, with a count line above the list. Views are
 * bound and a sign-info request is sent in onResume, so the data reloads each time the screen
 * comes back to the foreground. loadSignInfo calls UserApi.getSignFirstPage, and its callback
 * stores the reply, saves two of its values into UserSession, updates the count text and builds a
 * fresh TeamFifthAdapter. Pull-to-refresh and the adapter's sign callback both run loadSignInfo
 * again.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.SignFirstPageModel;
import com.dorsadex.jjs.views.adapter.TeamFifthAdapter;
import com.dorsadex.jjs.views.others.FullyLinearLayoutManager;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import com.dorsadex.jjs.views.fragments.MyTeamMemberFragment;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/*
 *帮助好友签到
 */
public class TeamFinaniceFifthAct extends BaseActivity implements View.OnClickListener, PtrHandler {
    private TextView instructionView;
    private RelativeLayout contentLayout;
    private RecyclerView mRecyclerView;
    private TeamFifthAdapter signAdapter;
    private ImageView backButton;
    /**
     * Holds the latest reply; it is public and replaced on every successful callback.
     */
    public SignFirstPageModel signModel;
    private TextView titleView;
    private MyTeamMemberFragment mPtrClassicFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_finanicefifth_layout);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.Team_FinaniceFirst_layout);
        setDropDownActionBar(relativeLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the views are looked up and the layout manager is set again
        // each time.
        initUI();
        loadSignInfo();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        instructionView = (TextView) findViewById(R.id.team_rude_instruction_content);
        instructionView.setText(Html.fromHtml("帮助好友签到," + "能延续好友" + "'连续签到'" + "的状态"));
        contentLayout = (RelativeLayout) findViewById(R.id.team_rude_content_layout);
        mPtrClassicFrameLayout = (MyTeamMemberFragment) findViewById(R.id.team_activity_framelayout);
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        String strIncome = UserSession.getSumAmount(this);
        mPtrClassicFrameLayout.setTotalIncome(strIncome);
        String regMemberSum = UserSession.getRegMemberSum(this);
        mPtrClassicFrameLayout.setTotalPerson(regMemberSum);
        mPtrClassicFrameLayout.setPtrHandler(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.team_recyclerview);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        backButton = (ImageView) findViewById(R.id.iv_basetitle_leftimg);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleView.setText(getString(R.string.team_sign_help));

    }

    public void loadSignInfo() {
        // Shown on every load, including pull-to-refresh and the adapter's refresh; each callback
        // path closes it.
        showProgressHUD(this, getString(R.string.bbs_proress_content));
        final RequestManager.ResponseCallback mListener = new RequestManager.ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                signModel = (SignFirstPageModel) response;
                // cdn_path and is_captain are saved before isSuccess is checked, so they are
                // stored whatever the reply's status.
                UserSession.setCdnPath(TeamFinaniceFifthAct.this, signModel.cdn_path);
                UserSession.setCaption(TeamFinaniceFifthAct.this, signModel.is_captain);
                if (signModel.isSuccess()) {
                    // When member_count is empty, the refresh ends and the method returns early.
                    // The count text and list stay as they were, and the content layout is not
                    // made visible.
                    if (TextUtils.isEmpty(signModel.member_count)) {
                        mPtrClassicFrameLayout.refreshComplete();
                        dismissProgressHUD();
                        return;
                    }
                    // A count of "0" uses the no-members text; any other value, such as "3", is
                    // formatted into team_sign_number.
                    if (signModel.member_count.equals("0")) {
                        ((TextView) findViewById(R.id.add_number)).setText(getString(R.string.team_no_sign_number));
                    } else {
                        ((TextView) findViewById(R.id.add_number)).setText(getString(R.string.team_sign_number, signModel.member_count));
                    }
                    showSignMembers(signModel);
                    // The content layout becomes visible only on this path, after a successful
                    // reply that carries a count.
                    contentLayout.setVisibility(View.VISIBLE);
                    mPtrClassicFrameLayout.refreshComplete();
                    dismissProgressHUD();
                } else {
                    // Shows the reply's ret_desc when the server reports failure.
                    SuperToast.show(signModel.ret_desc, TeamFinaniceFifthAct.this);
                    mPtrClassicFrameLayout.refreshComplete();
                    dismissProgressHUD();
                }
            }

            @Override
            public void onFail() {
                // A failed request ends the refresh without showing a message.
                dismissProgressHUD();
                mPtrClassicFrameLayout.refreshComplete();
            }
        };
        UserApi.getSignFirstPage(this, mListener);
    }

    protected void showSignMembers(SignFirstPageModel result) {
        super.initData();

        // A new adapter is built for each successful load, and its callback reloads everything
        // through loadSignInfo.
        signAdapter = new TeamFifthAdapter(this, result.memberList, "3", new TeamFifthAdapter.SignLisenter() {
            @Override
            public void refreshSignState() {
                loadSignInfo();
            }
        });
        mRecyclerView.setAdapter(signAdapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
        }

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reloads through the same request that onResume sends.
        loadSignInfo();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

/*
 * Shows the team task screen: a pull-to-refresh header with the session's total income and member
 * count, a fixed rules text, and a RecyclerView of tasks. onCreate builds the views, then
 * loadTeamTasks sends the user and channel ids to the team task service. bindTaskList flattens the
 * normal, monthly and seasonal lists into one adapter list, with a header row before each section.
 * Pull-to-refresh and a reward claim both rerun loadTeamTasks, and each load ends by closing the
 * progress dialog and stopping the refresh animation.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.httpService.ParamAdapter;
import com.dorsadex.jjs.httpService.ReqOperate;
import com.dorsadex.jjs.httpService.TeamHttpClient;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.GetTaskRewardModel;
import com.dorsadex.jjs.model.ListBean;
import com.dorsadex.jjs.model.TeamTaskList;
import com.dorsadex.jjs.views.adapter.TeamTaskAdapter;
import com.dorsadex.jjs.views.others.FullyLinearLayoutManager;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import com.dorsadex.jjs.views.fragments.MyTeamMemberFragment;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamFinaniceThirdAct extends BaseActivity implements View.OnClickListener, TeamTaskAdapter.OnItemChildClick, PtrHandler {
    /**
     * Pull-to-refresh container from the layout; this activity is its handler, and refreshComplete
     * is called on it when each task load ends.
     */
    MyTeamMemberFragment mPtrClassicFrameLayout;
    @Bind(R.id.team_recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Reused for every load; its userId and subCoopId are overwritten before each request.
     */
    private ReqOperate reqOperate;
    private TeamTaskAdapter taskAdapter;
    private TextView ruleText;
    private ScrollView mScrollView;
    @Bind(R.id.tv_basetitle_cetener)
    TextView tv_basetitle_cetener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android rejects window features once content has
        // been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        reqOperate = new ReqOperate(this);
        setDropDownActionBar((RelativeLayout) this.findViewById(R.id.Team_FinaniceFirst_layout));
        // Binding has to follow setContentView so the ids resolve in the inflated layout, and
        // precede initView, which writes to tv_basetitle_cetener.
        ButterKnife.bind(this);

        initView();
        setupRecyclerView(mRecyclerView);
        loadTeamTasks();
    }

    private void initView() {
        initTitle();
        mPtrClassicFrameLayout = (MyTeamMemberFragment) findViewById(R.id.team_activity_framelayout);
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        // Header figures come from the stored session, not from the task response, so a refresh
        // does not update them.
        mPtrClassicFrameLayout.setTotalIncome(UserSession.getSumAmount(this));
        mPtrClassicFrameLayout.setTotalPerson(UserSession.getRegMemberSum(this));
        mPtrClassicFrameLayout.setPtrHandler(this);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.team_recyclerview);
        mScrollView = (ScrollView) this.findViewById(R.id.team_activity_scrollview);
        mScrollView.scrollTo(0, 0);
        mScrollView.smoothScrollTo(0, 20);
        tv_basetitle_cetener.setText("小队任务");
        ruleText = (TextView) this.findViewById(R.id.team_rude_instruction_content);
        ruleText.setText(Html.fromHtml("1.每月任务将按自然月重置一次;<br/><br/>" +
                "2.季度任务将按每自然季度重置一次;(1-3月、4-6月、7-9月、10-12月,共计4个季度);<br/><br/>" +
                "3.在组队状态下出借,所投金额才会算入该小队的任务中;<br/><br/>" +
                "4.小队成员邀请新用户注册(仅限App注册)可提高队伍上限,最高上限为20人/队;<br/><br/>" +
                "奖励的京金币、加息券，会在领取后发放到福利站中;<br/><br/>" +
                "6.新手专享、债权转让不参与小队任务活动；<br/><br/>" +
                "*本活动仅限App用户专享"));
    }

    private void setupRecyclerView(RecyclerView mRecyclerView) {
        taskAdapter = new TeamTaskAdapter(this);
        mRecyclerView.hasFixedSize();
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(taskAdapter);
        taskAdapter.setmOnItemChildClick(this);
    }

    private void loadTeamTasks() {
        // The dialog stays up until either callback below dismisses it.
        showProgressHUD(this, getString(R.string.bbs_proress_content));
        reqOperate.userId = UserSession.getUserId(this);
        reqOperate.subCoopId = AppInfo.getChannelId(this);
        // Flattens the request object's fields into the query map that the client sends.
        Map<String, String> param = ParamAdapter.getParam(reqOperate);
        TeamHttpClient.getClient().getTeamTaskList(param, new Callback<TeamTaskList>() {
            @Override
            public void onResponse(Call<TeamTaskList> call, Response<TeamTaskList> response) {
                // Both paths stop the refresh animation, so a pull-to-refresh never stays stuck
                // when a request fails.
                dismissProgressHUD();
                mPtrClassicFrameLayout.refreshComplete();
                // On an unsuccessful HTTP status the adapter keeps whatever list it already shows.
                if (response.isSuccessful()) {
                    TeamTaskList teamTaskList = response.body();
                    bindTaskList(teamTaskList);
                }
            }

            @Override
            public void onFailure(Call<TeamTaskList> call, Throwable t) {
                dismissProgressHUD();
                mPtrClassicFrameLayout.refreshComplete();
            }
        });
    }

    private void bindTaskList(TeamTaskList teamTaskList) {
        List<ListBean> normal = teamTaskList.normalList;
        List<ListBean> month = teamTaskList.monthList;
        List<ListBean> season = teamTaskList.seasonList;
        // Three extra slots hold the section headers; with 2 normal, 1 monthly and 1 seasonal task
        // the capacity is 7.
        int size = normal.size() + month.size() + season.size() + 3;
        // each section header is followed by its tasks
        List<ListBean> monthsItems = new ArrayList<>(size);
        monthsItems.add(0, new ListBean("常规任务:", false, true, "1"));
        monthsItems.addAll(1, normal);
        // Header indexes follow from the sizes before them: with 2 normal and 1 monthly task the
        // headers land at 0, 3 and 5, and the tasks at 1-2, 4 and 6.
        monthsItems.add(normal.size() + 1, new ListBean("每月任务:", true, true, "2"));
        monthsItems.addAll(normal.size() + 2, month);
        monthsItems.add(normal.size() + 2 + month.size(), new ListBean("季度任务:", true, true, "3"));
        monthsItems.addAll(normal.size() + month.size() + 3, season);
        // Each flag is true unless the server sends the string "0" for that period's unclaimed
        // reward. The three lists and both strings must be non-null, since size() and equals are
        // called on them directly.
        taskAdapter.setData(monthsItems,
                !teamTaskList.month_unreceive_reward.equals("0"),
                !teamTaskList.season_unreceive_reward.equals("0"));
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((ImageView) this.findViewById(R.id.iv_basetitle_leftimg)).setVisibility(View.VISIBLE);
        ((ImageView) this.findViewById(R.id.iv_basetitle_leftimg)).setOnClickListener(this);
    }

    @Override
    public void onGetHistory(ListBean item) {
        // Opens the history screen for the tapped row, keyed by its label.
        MonthDynamicAct.start(this, item.label);
    }

    @Override
    public void onGet(ListBean item) {
        // Claims the reward for the row's status_id.
        UserApi.getTaskReward(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                GetTaskRewardModel model = (GetTaskRewardModel) baseResponse;
                if (model.isSuccess()) {
                    SuperToast.show("领取成功", TeamFinaniceThirdAct.this);
                } else {
                    SuperToast.show(model.ret_desc, TeamFinaniceThirdAct.this);
                }
                // Reloads after success and after a server-side refusal, so the list shows the
                // claim's new state. A transport failure in onFail leaves the list unchanged.
                loadTeamTasks();
            }

            @Override
            public void onFail() {
                SuperToast.show("获取领取数据失败", TeamFinaniceThirdAct.this);
            }
        }, item.status_id);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.iv_basetitle_leftimg) {
            finish();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows the pull only when the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Scrolls to the top before reloading; the refresh animation stops in loadTeamTasks'
        // callbacks.
        mScrollView.smoothScrollTo(0, 0);
        loadTeamTasks();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

/*
 * Shows the signed-in user's coupon request history as one scrolling list with two sections:
 * requests still pending from teammates and past requests. onCreate builds the views and then
 * calls initData, which sends the user id, channel id and page to TeamHttpClient through
 * ReqOperate and ParamAdapter. showHistory flattens a successful reply into a mixed list of header
 * strings and member beans for MyGiveHistoryAdapter. The same initData reload runs on
 * pull-to-refresh and when the adapter calls refreshData, and both callbacks end the refresh and
 * close the progress dialog.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.httpService.ParamAdapter;
import com.dorsadex.jjs.httpService.ReqOperate;
import com.dorsadex.jjs.httpService.TeamHttpClient;
import com.dorsadex.jjs.model.MemberAllListBean;
import com.dorsadex.jjs.model.MemberDoListBean;
import com.dorsadex.jjs.model.MyCouponHistoryModel;
import com.dorsadex.jjs.views.adapter.MyAskItemHistoryAdapter;
import com.dorsadex.jjs.views.adapter.MyGiveHistoryAdapter;
import com.dorsadex.jjs.views.others.FullyLinearLayoutManager;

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

//求加息券

public class TeamAskJxqAct extends BaseActivity implements View.OnClickListener, MyAskItemHistoryAdapter.RefreshDataCallback, PtrHandler {
    private RecyclerView mRecyclerView;
    /**
     * Reused across reloads; initData overwrites its fields before each request.
     */
    private ReqOperate reqOperate;//求助加息券的参数
    /**
     * Nothing in this class changes it, so every request asks for page 1.
     */
    int page = 1;
    /**
     * Pending requests; showHistory replaces the whole list on each successful load.
     */
    List<MemberDoListBean> myGetCouponDos = new ArrayList<>();
    private MyGiveHistoryAdapter historyAdapter;
    private TextView addNumberView;

    /**
     * Past requests; showHistory replaces this list together with the pending list.
     */
    List<MemberAllListBean> myGetCouponAls = new ArrayList<>();

    private TextView titleView;
    private ImageView backButton;
    /**
     * Hosts the pull-to-refresh gesture and the header totals read from UserSession; this activity
     * is its PtrHandler.
     */
    private MyTeamMemberFragment mPtrClassicFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_askjxq_layout);
        reqOperate = new ReqOperate(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.Team_FinaniceFirst_layout);
        setDropDownActionBar(linearLayout);
        // Dismissed in initData's callbacks, once a response or failure arrives.
        showProgressHUD(this, getString(R.string.bbs_proress_content));
        mCanSwipeBack = false;
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.myask_ll);
        // The RecyclerView is built in code and added to myask_ll, filling it on both axes.
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        linearLayout.addView(mRecyclerView);

        addNumberView = (TextView) findViewById(R.id.add_number);

        mPtrClassicFrameLayout = (MyTeamMemberFragment) findViewById(R.id.team_activity_framelayout);
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        String income = UserSession.getSumAmount(this);
        mPtrClassicFrameLayout.setTotalIncome(income);
        String friendNumber = UserSession.getRegMemberSum(this);
        mPtrClassicFrameLayout.setTotalPerson(friendNumber);
        mPtrClassicFrameLayout.setPtrHandler(this);
        //回调adapter


        historyAdapter = new MyGiveHistoryAdapter(this);
        // Lets the adapter call back into refreshData, which reloads through initData.
        historyAdapter.setmRefreshDataCallback(this);


        // Returning true consumes each touch before RecyclerView's own handling, so the list
        // itself never scrolls or reacts to drags.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        String userId = UserSession.getUserId(this);
        reqOperate.userId = userId;
        // operate_code is always sent as the fixed string "1".
        reqOperate.operate_code = "1";
        reqOperate.subCoopId = AppInfo.getChannelId(this);
        // The page goes out as a string, so 1 becomes "1".
        reqOperate.page = "" + page;
        Map<String, String> params = ParamAdapter.getParam(reqOperate);
        TeamHttpClient.getClient().getMyCouponHistoryService(params, new Callback<MyCouponHistoryModel>() {
            @Override
            public void onResponse(Call<MyCouponHistoryModel> call, Response<MyCouponHistoryModel> response) {
                // Ends any pull-to-refresh before the result is checked, so an unsuccessful or
                // non-matching reply still stops the spinner.
                mPtrClassicFrameLayout.refreshComplete();
                dismissProgressHUD();
                if (response.isSuccessful()) {
                    MyCouponHistoryModel myCouponHistoryModel = response.body();
                    // Only ret_code "000000" shows the history.
                    if (myCouponHistoryModel.ret_code.equals("000000")) {
                        showHistory(myCouponHistoryModel);
                    }
                }
            }

            @Override
            public void onFailure(Call<MyCouponHistoryModel> call, Throwable t) {
                mPtrClassicFrameLayout.refreshComplete();
                dismissProgressHUD();
                // Shows the throwable's toString text; the list keeps whatever it showed before.
                Toast.makeText(TeamAskJxqAct.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 显示历史记录
     */
    private void showHistory(MyCouponHistoryModel myCouponHistoryModel) {
        // operate_code comes from the reply and is passed to the adapter along with the lists.
        String operate_code = myCouponHistoryModel.operate_code;
        myGetCouponDos = myCouponHistoryModel.memberList_do;
        myGetCouponAls = myCouponHistoryModel.memberList_al;
        // Initial capacity is both lists plus two header rows; with 2 pending and 3 past entries
        // it is 7.
        int size = myGetCouponAls.size() + myGetCouponDos.size() + 2;
        List<Object> list = new ArrayList<>(size);
        // The first header row's text depends on whether any requests are pending.
        if (myGetCouponDos.size() == 0) {
            list.add(0, new String("尚无索要中加息券:"));
        } else {
            list.add(0, new String("共有" + myGetCouponDos.size() + "位好友向您索要加息券:"));
        }
        // Resulting layout for 2 pending and 3 past entries: index 0 header, 1–2 pending beans, 3
        // second header, 4–6 past beans; the second header always sits at pending size plus 1.
        list.addAll(1, myGetCouponDos);
        list.add(myGetCouponDos.size() + 1, new String("队友求助历史记录:"));
        list.addAll(myGetCouponDos.size() + 2, myGetCouponAls);
        // The adapter receives the flat list plus both source lists; the same adapter instance is
        // set on the view again after every load.
        historyAdapter.setData(list, myGetCouponDos, myGetCouponAls, operate_code);
        mRecyclerView.setAdapter(historyAdapter);
    }


    @Override
    protected void initTitle() {
        super.initTitle();
        backButton = (ImageView) findViewById(R.id.iv_basetitle_leftimg);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleView.setText(getString(R.string.team_change_ask));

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
        // Pull-to-refresh starts only when the content cannot scroll further up, per the library's
        // default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reloads through the same initData path as the first load.
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void refreshData() {
        // Called by the adapter through RefreshDataCallback.
        initData();
    }
}

/*
 * Shows the coupon-exchange screen: a coupon list fetched from the team service, a rules text, and
 * buttons that open the ask and give screens. Each onResume rebuilds the views, sets a layout
 * manager on the freshly created RecyclerView, creates a new ReqOperate and calls loadCoupons. A
 * pull-to-refresh scrolls to the top and calls loadCoupons again. loadCoupons sends the user id
 * and channel id through Retrofit asynchronously, and on a successful response replaces the list
 * adapter with one built from the returned memberList. Every callback path ends the refresh and
 * dismisses the progress HUD.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.log.LogUtil;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.httpService.ParamAdapter;
import com.dorsadex.jjs.httpService.ReqOperate;
import com.dorsadex.jjs.httpService.TeamHttpClient;
import com.dorsadex.jjs.model.CouponData;
import com.dorsadex.jjs.model.Wrapper;
import com.dorsadex.jjs.views.adapter.MyCouPonAdapter;
import com.dorsadex.jjs.views.others.FullyLinearLayoutManager;
import com.dorsadex.jjs.widgts.expandedView.MyScrollView;

import com.dorsadex.jjs.views.fragments.MyTeamMemberFragment;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamFinaniceFourthAct extends BaseActivity implements View.OnClickListener, PtrHandler {
    MyTeamMemberFragment refreshLayout;
    private MyScrollView myScrollView;
    private TextView askButton;
    private TextView giveButton;
    private TextView instructionContent;
    private RelativeLayout rl;
    private MyCouPonAdapter couponAdapter;
    RecyclerView couponRecycler;


    private ReqOperate reqOperate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_of_coupon);
        LinearLayout mlayout = (LinearLayout) findViewById(R.id.Team_FinaniceFirst_layout);
        setDropDownActionBar(mlayout);
        mCanSwipeBack = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
        // Must run after initView, because initView discards the previous RecyclerView and assigns
        // a new one to couponRecycler; called earlier, it would configure the old instance (or
        // null on the first resume).
        initRecycler(couponRecycler);
        // A new ReqOperate is built before loadCoupons because loadCoupons writes the user and
        // channel ids into this object before sending it.
        reqOperate = new ReqOperate(this);
        loadCoupons();
    }


    /**
     * Replaces the plain LinearLayoutManager that initView set with a vertical
     * FullyLinearLayoutManager. The parameter shadows the field but receives that same recycler.
     * Since the recycler is recreated on each resume, the scroll listener added here is attached
     * once per instance rather than piling up on one view.
     */
    private void initRecycler(RecyclerView couponRecycler) {
        FullyLinearLayoutManager mlayout = new FullyLinearLayoutManager(this);
        mlayout.setOrientation(LinearLayoutManager.VERTICAL);
        mlayout.setSmoothScrollbarEnabled(true);
        couponRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll, in any direction and by any amount, marks the list as not
                // clickable.
                recyclerView.setClickable(false);
            }
        });
        couponRecycler.setLayoutManager(mlayout);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((ImageView) findViewById(R.id.iv_basetitle_leftimg)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_basetitle_leftimg)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.team_change_jjq));
    }


    private void initView() {
        initTitle();
        rl = (RelativeLayout) findViewById(R.id.my_first_coupon_recy);
        refreshLayout = (MyTeamMemberFragment) findViewById(R.id.team_activity_framelayout);

        refreshLayout.setTotalIncome(UserSession.getSumAmount(this));
        refreshLayout.setTotalPerson(UserSession.getRegMemberSum(this));
        refreshLayout.setPullToRefresh(true);
        refreshLayout.setPtrHandler(this);
        myScrollView = (MyScrollView) findViewById(R.id.team_activity_scrollview);
        myScrollView.scrollTo(0, 0);
        myScrollView.smoothScrollTo(0, 20);
        // Takes the previous resume's list out of the container before adding a new one, so the
        // container holds only one list at a time.
        rl.removeView(couponRecycler);
        couponRecycler = new RecyclerView(this);
        couponRecycler.hasFixedSize();
        couponRecycler.setLayoutManager(new LinearLayoutManager(this));
        couponRecycler.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The new list fills the container and gets its adapter only when loadCoupons succeeds, so
        // it stays empty until the first response arrives.
        rl.addView(couponRecycler);

        askButton = (TextView) findViewById(R.id.team_jjq_ask);
        giveButton = (TextView) findViewById(R.id.team_jjq_give);
        askButton.setOnClickListener(this);
        giveButton.setOnClickListener(this);
        refreshLayout = (MyTeamMemberFragment) findViewById(R.id.team_activity_framelayout);
        instructionContent = (TextView) findViewById(R.id.team_rude_instruction_content);
        instructionContent.setText(Html.fromHtml("1.\u6bcf\u6708(\u81ea\u7136\u6708)\u6700\u591a\u53ef\u5411\u961f\u53cb\u7d22\u8981\u4e24\u6b21\u52a0\u606f\u5238(\u6709\u6548\u7d22\u8981);<br/><br/>2.\u6bcf\u4e2a\u7d22\u8981\u8bf7\u6c42\u6700\u591a\u4fdd\u75592\u5929(\u81ea\u7136\u65e5),\u8fc7\u671f\u5219\u7d22\u8981\u5931\u8d25;<br/><br/>3.\u6240\u6709\u52a0\u606f\u5238\u53ea\u80fd\u88ab\u8f6c\u8d60\u4e00\u6b21;<br/><br/>4.\u672a\u6295\u8d44\u7528\u6237\u7684\u52a0\u606f\u5238\uff0c\u4e0d\u80fd\u8f6c\u8d60;<br/><br/>5.\u60a8\u53ef\u4ee5\u5728'\u961f\u53cb\u6c42\u52a9'\u4e2d\u5904\u7406\u961f\u53cb\u7d22\u8981\u60c5\u51b5\u3002<br/>"));
    }

    /**
     * Uses the shared reqOperate and refreshLayout fields, so it may run only after onResume has
     * set them. Each successful call builds a new adapter rather than updating the old one, so the
     * list always shows just the latest response.
     */
    private void loadCoupons() {
        // The progress HUD is dismissed when the request completes, whatever the outcome.
        showProgressHUD(this, "加载中");
        // The user id and channel id are read again on each call, so a reload after a session
        // change sends the current values.
        String userId = UserSession.getUserId(this);
        reqOperate.userId = userId;
        reqOperate.subCoopId = AppInfo.getChannelId(this);
        TeamHttpClient.getClient().getCouponLists(ParamAdapter.getParam(reqOperate), new Callback<Wrapper>() {
            @Override
            public void onResponse(Call<Wrapper> call, Response<Wrapper> response) {
                // The refresh is ended before the status is checked, so the header retracts on
                // HTTP errors as well as on success.
                refreshLayout.refreshComplete();
                if (response.isSuccessful()) {
                    // memberList from the response body becomes the adapter's data, and the new
                    // adapter replaces whatever the list showed before.
                    ArrayList<CouponData> list = response.body().memberList;
                    dismissProgressHUD();
                    couponAdapter = new MyCouPonAdapter(TeamFinaniceFourthAct.this, list);
                    couponRecycler.setAdapter(couponAdapter);

                } else {
                    // On a non-2xx status the HUD is dismissed and the failure logged; the list
                    // keeps its previous adapter.
                    dismissProgressHUD();
                    LogUtil.log("onFailure", "失败");
                }
            }

            @Override
            public void onFailure(Call<Wrapper> call, Throwable t) {
                // Called on network or conversion failures; it does the same cleanup as the error
                // path so neither the HUD nor the refresh header is left showing.
                refreshLayout.refreshComplete();
                dismissProgressHUD();
                LogUtil.log("onFailure", t);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.team_jjq_ask:
                //请求加息券
                ActivityNavigator.start(this, TeamAskJxqAct.class);
                break;
            case R.id.team_jjq_give:
                //我的赠送
                ActivityNavigator.start(this, TeamMyGiveAct.class);
                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * 下啦刷新事件回调，做相应的改变和操作
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Unlike the two rules screens, this refresh really reloads data; refreshComplete is
        // deferred until the loadCoupons callback fires.
        myScrollView.smoothScrollTo(0, 0);
        loadCoupons();
    }
}

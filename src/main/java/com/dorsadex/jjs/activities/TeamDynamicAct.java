/*
 * Paged team activity feed shown in a custom PtrFrameLayout for pull-to-refresh, with load-more
 * driven by the adapter. mPage selects the page for each UserApi.getTeamDynamic call.
 * Pull-to-refresh and the adapter's own refresh reset it to 1, and load-more increments it. Each
 * reply is merged into mDatas. setAdapter either builds the adapter on the first reply or pushes
 * the merged list and the reply's in_team_flag into it.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.DynamicModel;
import com.dorsadex.jjs.model.TeamDynamicModel;
import com.dorsadex.jjs.views.adapter.TeamDynamicAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;

import java.util.ArrayList;

public class TeamDynamicAct extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    /**
     * Items accumulated across pages; cleared whenever a page-1 reply arrives.
     */
    private ArrayList<DynamicModel> mDatas = new ArrayList<DynamicModel>();
    private TeamDynamicAdapter dynamicAdapter;
    private PtrFrameLayout mPtrFrameLayout;
    /**
     * Page number, starting at 1, sent with each request as a string.
     */
    private int mPage = 1;
    private RelativeLayout mContainerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_dynamic_layout);
        RelativeLayout wrapLayout = (RelativeLayout) findViewById(R.id.team_dynamic_layout);
        setDropDownActionBar(wrapLayout);
        showProgressHUD(this, getString(R.string.bbs_proress_content));
        initUI();
        loadData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mContainerLayout = (RelativeLayout) findViewById(R.id.container_relativelayout);
        mPtrFrameLayout = new PtrFrameLayout(this);
        // The getView result of the custom PtrFrameLayout is what joins the container layout.
        mContainerLayout.addView(mPtrFrameLayout.getView());
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {

            @Override
            public void onRefresh() {
                mPage = 1;
                loadData();
            }

        });
    }

    public void loadData() {
        final RequestManager.ResponseCallback mListener = new RequestManager.ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                TeamDynamicModel model = (TeamDynamicModel) response;
                dismissProgressHUD();
                // A page-1 reply replaces the list and any later page is appended; after pages 1
                // and 2 of 10 items each, a pull-to-refresh leaves only the new page's 10.
                if (mPage == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(model.remindList);

                // Must run before canLoadMore below, because the first reply is what creates
                // dynamicAdapter.
                setAdapter(model);
                // A page shorter than AppInfo.imageLoadThreads counts as the last page and turns
                // load-more off; if the threshold were 10, a page of 7 items would disable it,
                // while a page of 10 leaves it on.
                if (model.remindList.size() < AppInfo.imageLoadThreads) {
                    dynamicAdapter.canLoadMore(false);
                } else {
                    dynamicAdapter.canLoadMore(true);
                }
                // Ends the pull animation on success, as onFail does on failure.
                mPtrFrameLayout.stopPtrRefresh();
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
                mPtrFrameLayout.stopPtrRefresh();
            }
        };
        // mPage goes out as a string, so 2 becomes "2".
        UserApi.getTeamDynamic(this, mListener, mPage + "");
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        backButton = (ImageView) findViewById(R.id.iv_basetitle_leftimg);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleView.setText(getString(R.string.team_dynamic_title));
    }

    public void setAdapter(TeamDynamicModel model) {
        ArrayList<DynamicModel> data = model.remindList;
        if (dynamicAdapter == null) {
            // The first adapter receives this reply's own list rather than mDatas; later replies
            // pass mDatas through setData.
            dynamicAdapter = new TeamDynamicAdapter(this, data);
            // in_team_flag is taken from each response.
            dynamicAdapter.setIn_team_flag(model.in_team_flag);
            dynamicAdapter.setOnRedresh(new TeamDynamicAdapter.onRefresh() {
                @Override
                public void OnRefresh() {
                    // Reloads from page 1.
                    mPage = 1;
                    showProgressHUD(TeamDynamicAct.this, getString(R.string.bbs_proress_content));
                    loadData();
                }
            });
            mPtrFrameLayout.setAdapter(dynamicAdapter);
            dynamicAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    // Asks for the next page; the reply is appended because mPage is no longer 1.
                    mPage++;
                    loadData();
                }
            });
        } else {
            dynamicAdapter.setIn_team_flag(model.in_team_flag);
            dynamicAdapter.setData(mDatas);
            dynamicAdapter.notifyDataSetChanged();
        }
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
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

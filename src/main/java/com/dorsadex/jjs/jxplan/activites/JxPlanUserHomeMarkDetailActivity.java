/*
 * Lists, page by page, the loans behind the plan id passed in as "deptsId". loadData requests page
 * mPage through JxPlanManager and appends the results to mDatas. loadAdapter creates the adapter
 * on the first success and afterwards only notifies it. Pull-to-refresh resets mPage to 1 so the
 * next success clears the list, and the adapter's load-more callback increments mPage and loads
 * again. Tapping a row opens JxPlanMarkInfoActivity with that row's borrowId.
 */
package com.dorsadex.jjs.jxplan.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.jxplan.adapter.JxPlanUserHomeMarkDetailAdapter;
import com.dorsadex.jjs.jxplan.entity.JxPlanUserMarkEntity;
import com.dorsadex.jjs.jxplan.entity.JxPlanUserMarkList;
import com.dorsadex.jjs.jxplan.manager.JxPlanManager;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

public class JxPlanUserHomeMarkDetailActivity extends BaseActivity{

    RelativeLayout mContainerLayout;
    JxPlanUserHomeMarkDetailAdapter mAdapter;
    private ArrayList<JxPlanUserMarkEntity> mDatas = new ArrayList<>();
    PtrFrameLayout mPtrFrameLayout;

    /**
     * The page number is one-based and is sent to the server as a string.
     */
    int mPage = 1;
    String mDeptsId;
    JxPlanUserMarkList mEveryDayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jx_plan_activity_user_home_mark_dtail_layout);

        setDropDownActionBar((RelativeLayout)findViewById(R.id.content_layout));
        initData();
        initUI();
        loadData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mContainerLayout = (RelativeLayout) findViewById(R.id.centent_layout);
        // The refresh container is created in code and its view is added to the layout's
        // container, so the list lives inside it.
        mPtrFrameLayout = new PtrFrameLayout(this);

        mContainerLayout.addView(mPtrFrameLayout.getView());
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Resetting to page 1 makes the success handler clear mDatas before it appends, so
                // a refresh replaces the list instead of extending it.
                mPage = 1;
                loadData();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        TextView tv_center = (TextView) findViewById(R.id.tv_basetitle_cetener);
        tv_center.setText("项目详情");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mDeptsId = getIntent().getStringExtra("deptsId");
    }

    private void loadData() {
        showProgressHUD(this,getResources().getString(R.string.bbs_proress_content));
        JxPlanManager.requestJxPlanCheckAllBorrow(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()){
                    // Only the first page clears the list; each later page is appended, so rows
                    // repeat if the same page arrives twice.
                    if (mPage == 1){
                        mDatas.clear();
                    }
                    mEveryDayList = (JxPlanUserMarkList)response;
                    // The adapter was built on mDatas itself, so appending here and then notifying
                    // is enough to show the new rows.
                    mDatas.addAll(mEveryDayList.data);
                    loadAdapter(mEveryDayList.data);
                    // The pull-to-refresh indicator is stopped here and on every failure path.
                    mPtrFrameLayout.stopPtrRefresh();
                    dismissProgressHUD();
                }else {
                    mPtrFrameLayout.stopPtrRefresh();
                    dismissProgressHUD();
                    SuperToast.show(response.ret_desc,JxPlanUserHomeMarkDetailActivity.this);
                }
            }

            @Override
            public void onFail() {
                mPtrFrameLayout.stopPtrRefresh();
                dismissProgressHUD();
            }
        },mDeptsId,""+mPage);
    }

    private void loadAdapter(ArrayList<JxPlanUserMarkEntity> tmpList) {
        // The first success creates the adapter on mDatas and wires load-more and item clicks
        // once; later successes only notify it.
        if (mAdapter == null) {
            mAdapter = new JxPlanUserHomeMarkDetailAdapter(this, mDatas);
            mPtrFrameLayout.setAdapter(mAdapter);
            mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener(){
                @Override
                public void OnLoadMore(){
                    // The page advances before the request goes out, and the success handler then
                    // appends that page.
                    mPage ++;
                    loadData();
                }
            });
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes mDatas directly, the same list the adapter displays.
                    gotoDetailAct(mDatas.get(position));
                }
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // A page with fewer rows than AppInfo.imageLoadThreads is treated as the last one. If that
        // value were 10 and 7 rows arrived, load-more would be switched off; a full page keeps it
        // on.
        if (tmpList.size() < AppInfo.imageLoadThreads) {
            mAdapter.canLoadMore(false);
        } else {
            mAdapter.canLoadMore(true);
        }
    }

    private void gotoDetailAct(JxPlanUserMarkEntity markEntity){
        Intent intent = new Intent(this, JxPlanMarkInfoActivity.class);
        // Only the borrowId is passed, so the detail screen must load everything else itself.
        intent.putExtra("borrowId", markEntity.borrowId);
        startActivity(intent);
    }

}

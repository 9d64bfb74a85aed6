/*
 * Shows a paged, pull-to-refresh list of task records, monthly or quarterly depending on the
 * "taskType" intent extra. start() launches it with that extra. onCreate reads the extra, builds
 * the list container and calls loadData, which sets the title and asks UserApi.getTaskDynamic for
 * page mPage. Replies fill mDatas, which MonthDynamicAdapter displays. Refresh and load-more both
 * change mPage and then call loadData again.
 */
package com.dorsadex.jjs.activities;

import android.content.Context;
import android.content.Intent;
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
import com.dorsadex.jjs.model.TaskDynamicListModel;
import com.dorsadex.jjs.model.TaskDynamicModel;
import com.dorsadex.jjs.views.adapter.MonthDynamicAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;

import java.util.ArrayList;

public class MonthDynamicAct extends BaseActivity implements View.OnClickListener {
    private ImageView leftImage;

    private RelativeLayout mContainerLayout;
    private PtrFrameLayout mPtrFrameLayout;
    private MonthDynamicAdapter adapter;
    private ArrayList<TaskDynamicListModel> mDatas = new ArrayList<TaskDynamicListModel>();
    private String taskType;//是每月任务还是季度任务
    /**
     * One-based page sent with each request; refresh sets it to 1 and load-more increments it.
     */
    private int mPage = 1;

    /**
     * Only the two exact strings tested in loadData, trailing colon included, lead to any request.
     */
    public static void start(Context context, String taskType) {
        Intent intent = new Intent(context, MonthDynamicAct.class);
        intent.putExtra("taskType", taskType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.month_dynamic_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.team_dynamic_layout));
        // The type must be read before loadData, which branches on it.
        readTaskType();
        initUI();
        loadData();

    }

    private void readTaskType() {
        this.taskType = getIntent().getStringExtra("taskType");
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mContainerLayout = (RelativeLayout) findViewById(R.id.container_relativelayout);

        mPtrFrameLayout = new PtrFrameLayout(this);

        mContainerLayout.addView(mPtrFrameLayout.getView());
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {

            @Override
            public void onRefresh() {
                // Page 1 makes the next success clear mDatas before adding rows.
                mPage = 1;
                loadData();
            }
        });
    }

    public void loadData() {
        // The literal is the receiver, so a null taskType just fails the match. A value matching
        // neither branch leaves the title unset and sends no request.
        if ("每月任务:".equals(taskType)) {
            ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.month_dynamic_title));
            showProgressHUD(this, "加载中");
            // Monthly branch: passes "2" as the first request argument and the current page as a
            // decimal string.
            UserApi.getTaskDynamic(this, new RequestManager.ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    TaskDynamicModel taskDynamic = (TaskDynamicModel) response;
                    // Page 1 replaces the list; later pages are appended to the rows already
                    // loaded.
                    if (mPage == 1) {
                        mDatas.clear();
                    }
                    mDatas.addAll(taskDynamic.taskList);

                    setAdapter();

                    // A reply with fewer rows than AppInfo.imageLoadThreads marks the last page
                    // and turns load-more off.
                    if (taskDynamic.taskList.size() < AppInfo.imageLoadThreads) {
                        adapter.canLoadMore(false);
                    } else {
                        adapter.canLoadMore(true);
                    }

                    mPtrFrameLayout.stopPtrRefresh();
                    dismissProgressHUD();
                }

                @Override
                public void onFail() {
                    mPtrFrameLayout.stopPtrRefresh();
                    dismissProgressHUD();
                }
            }, "2", mPage + "");
        } else if ("季度任务:".equals(taskType)) {
            ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.season_dynamic_title));
            showProgressHUD(this, "加载中");
            // Quarterly branch: the same handling as the monthly one, but it passes "3" as the
            // first argument.
            UserApi.getTaskDynamic(this, new RequestManager.ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    TaskDynamicModel taskDynamic = (TaskDynamicModel) response;
                    if (mPage == 1) {
                        mDatas.clear();
                    }
                    mDatas.addAll(taskDynamic.taskList);

                    setAdapter();

                    if (taskDynamic.taskList.size() < AppInfo.imageLoadThreads) {
                        adapter.canLoadMore(false);
                    } else {
                        adapter.canLoadMore(true);
                    }

                    mPtrFrameLayout.stopPtrRefresh();
                    dismissProgressHUD();
                }

                @Override
                public void onFail() {
                    mPtrFrameLayout.stopPtrRefresh();
                    dismissProgressHUD();
                }
            }, "3", mPage + "");
        }

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        leftImage = (ImageView) findViewById(R.id.iv_basetitle_leftimg);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);

    }

    /**
     * Creates the adapter over mDatas on the first result and attaches load-more to it. Later
     * calls pass the same list again and redraw.
     */
    public void setAdapter() {
        if (adapter == null) {
            adapter = new MonthDynamicAdapter(this, mDatas);
            mPtrFrameLayout.setAdapter(adapter);
            adapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {

                @Override
                public void OnLoadMore() {
                    // Asks for the next page of the same task type; loadData re-reads taskType, so
                    // the branch does not change.
                    mPage++;
                    loadData();
                }
            });
        } else {
            adapter.setData(mDatas);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
        }
    }
}

/*
 * Shows a paged list of DynamicState items under the "动态" title, with pull-to-refresh and
 * load-more. loadData requests the page held in mPage. Its success callback appends the results to
 * mDatas, clearing them first on page 1. loadAdapter then builds or refreshes the adapter and
 * decides whether more pages may be requested. A pull resets mPage to 1 and a load-more call
 * increments it, so mPage is the one value shared by the request, its callbacks and the list, and
 * tapping a row opens the borrow detail screen for that item.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.DynamicState;
import com.dorsadex.jjs.model.chatCenter.DynamicStateList;
import com.dorsadex.jjs.views.adapter.JJSTimeLineAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.views.others.JJSTimeLineHeaderView;

import java.util.ArrayList;

public class JJSTimeLineAct extends BaseActivity implements View.OnClickListener
{
    TextView mTitle;
    RelativeLayout mContainerLayout;
    PtrFrameLayout mPtrFrameLayout;
    /**
     * Holds the latest response; loadAdapter reads its dynamicList to see whether the last page
     * was empty, so it must be assigned before loadAdapter runs.
     */
    DynamicStateList dynamicStateList;
    JJSTimeLineHeaderView headerView;
    private JJSTimeLineAdapter adapter;

    /**
     * Rows accumulated across all loaded pages; the same list object is handed to the adapter and
     * read by the row click listener.
     */
    private ArrayList<DynamicState> mDatas = new ArrayList<DynamicState>();
    /**
     * One-based page number, sent to the server as a string.
     */
    int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage_layout);

        RelativeLayout wrapper = ((RelativeLayout) findViewById(R.id.home_layout));
        setDropDownActionBar(wrapper);
        initUI();
        loadData();
        showProgressHUD(this, "加载中...");
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();

        mContainerLayout = (RelativeLayout) findViewById(R.id.container_relativelayout);
        // The refresh layout is created in code and its view is inserted into the container from
        // the layout file.
        mPtrFrameLayout = new PtrFrameLayout(this);
        mContainerLayout.addView(mPtrFrameLayout.getView());

        headerView = new JJSTimeLineHeaderView(this);
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from the first page, so the success callback clears the old
                // rows instead of appending.
                mPage = 1;
                showProgressHUD(JJSTimeLineAct.this, "加载中...");
                loadData();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTitle = (TextView) findViewById(R.id.tv_basetitle_cetener);
        mTitle.setText("动态");

        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    public void loadData() {
        // Records which page this request is for, to be compared against mPage when the response
        // arrives.
        final int page = mPage;
        ChatRequests.getDynamicStates(JJSTimeLineAct.this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Drops a response whose page no longer matches: a page-2 request still in flight
                // when a pull resets mPage to 1 is discarded rather than appended to the fresh
                // list.
                if (page != mPage) {
                    return;
                }
                dynamicStateList = (DynamicStateList) result;
                if (mPage == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(dynamicStateList.dynamicList);
                loadAdapter(mDatas);
                mPtrFrameLayout.stopPtrRefresh();
                dismissProgressHUD();
            }

            @Override
            public void onFail() {
                // On failure mPage is left as it was; only the refresh spinner and the progress
                // HUD are cleared.
                mPtrFrameLayout.stopPtrRefresh();
                dismissProgressHUD();
            }
        }, "" + mPage);
    }

    private void loadAdapter(ArrayList<DynamicState> mDatas) {
        // The first successful load builds the adapter with its header and listeners; later loads
        // only swap the data and notify.
        if (adapter == null) {
            adapter = new JJSTimeLineAdapter(JJSTimeLineAct.this, mDatas);
            adapter.setHeaderView(headerView.getView());
            mPtrFrameLayout.setAdapter(adapter);

            adapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    // Advances to the next page; the success callback then appends, because mPage
                    // is no longer 1.
                    mPage++;
                    loadData();
                }
            });

            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes straight into mDatas, which is the same list the
                    // adapter displays.
                    ActivityNavigator.openBorrowDetail(JJSTimeLineAct.this, mDatas.get(position).borrow_id,
                            mDatas.get(position).btransfer_id);
                }
            });
        } else {
            adapter.setData(mDatas);
            adapter.notifyDataSetChanged();
        }
        // This compares the total item count, not the size of the last page. With a threshold of
        // 10, 7 items turn load-more off and 12 turn it on unless the last page came back empty.
        if (mDatas.size() < AppInfo.imageLoadThreads || dynamicStateList.dynamicList.isEmpty()) {
            adapter.canLoadMore(false);
        } else {
            adapter.canLoadMore(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_basetitle_leftimg) {
            finish();
        }
    }
}

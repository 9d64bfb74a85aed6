/*
 * Lists the investment records of one loan, fetched page by page, under a header that shows
 * summary amounts. initUI reads the "borrowId" and "btransfer_id" extras and builds the
 * pull-to-refresh container and header, so it must run before loadData, which sends them. Each
 * response is merged into mDatas and handed to loadAdapter. mPage is shared between the callbacks:
 * pull-to-refresh resets it to 1, load-more increments it, and the response handler reads it to
 * decide whether to replace or append.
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
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.Invest;
import com.dorsadex.jjs.model.InvestList;
import com.dorsadex.jjs.views.adapter.MarkInvestListAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.views.others.InVestRecordHeaderView;

import java.util.ArrayList;

/**
 * 投标记录
 */
public class MarkInvestRecordAct extends BaseActivity implements View.OnClickListener {
    TextView mTitle;
    RelativeLayout mContainerLayout;
    PtrFrameLayout mPtrFrameLayout;
    InVestRecordHeaderView headerView;
    private ArrayList<Invest> mDatas = new ArrayList<>();
    private MarkInvestListAdapter adapter;
    String mBorrowId, mBTransferId;//mBTransferId 债权转让标记
    /**
     * One-based page number, sent to the request as a string.
     */
    int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
        loadData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mBorrowId = getIntent().getStringExtra("borrowId");
        mBTransferId = getIntent().getStringExtra("btransfer_id");
        mContainerLayout = (RelativeLayout) findViewById(R.id.container_relativelayout);
        // The refresh container is built in code and its view is added into the layout's
        // container.
        mPtrFrameLayout = new PtrFrameLayout(this);
        mContainerLayout.addView(mPtrFrameLayout.getView());
        // Created before any response arrives so that loadAdapter can attach its view as the list
        // header.
        headerView = new InVestRecordHeaderView(this);
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                loadData();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTitle = (TextView) findViewById(R.id.tv_basetitle_cetener);
        mTitle.setText(getString(R.string.trade_invest_list));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    public void loadData() {
        showProgressHUD(this, "加载中...");
        UserNetRequests.requestInvestList(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                InvestList investList = (InvestList) baseResponse;
                // Clearing only on page 1 makes a refresh replace the list while later pages
                // append; a second page of 10 after a first page of 10 gives 20 rows.
                if (mPage == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(investList.investList);
                if (mPage == 1) {
                    // Header amounts come only from the first page's response.
                    headerView.updataHeaderView(investList.rewardtList, investList.balaneAmt, investList.highInvestAmt);
                }
                loadAdapter(mDatas);
                // A page with fewer items than AppInfo.imageLoadThreads is taken as the last one
                // and turns load-more off; otherwise it stays on.
                if (investList.investList.size() < AppInfo.imageLoadThreads) {
                    adapter.canLoadMore(false);
                } else {
                    adapter.canLoadMore(true);
                }
                mPtrFrameLayout.stopPtrRefresh();
                dismissProgressHUD();
            }

            @Override
            public void onFail() {
                // On failure, only the spinner and progress dialog are stopped; the list is left
                // as it was.
                mPtrFrameLayout.stopPtrRefresh();
                dismissProgressHUD();
            }
        }, mBorrowId, mPage + "", mBTransferId);
    }


    private void loadAdapter(ArrayList<Invest> investArrayList) {
        // The first call creates the adapter over mDatas, attaches the header and wires its
        // listeners; later calls reuse it.
        if (adapter == null) {
            adapter = new MarkInvestListAdapter(this, mDatas);
            adapter.setHeaderView(headerView.getView());
            mPtrFrameLayout.setAdapter(adapter);
            adapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    // Advances the page before requesting, so the response handler appends rather
                    // than clears.
                    mPage++;
                    loadData();
                }
            });
            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        } else {
            // Passes the same mDatas list again and redraws with the appended or replaced rows.
            adapter.setData(mDatas);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
        }
    }
}

/*
 * Shows the investment records of one transfer, whose id arrives in the intent extra
 * "transfer_id", as a paged list with pull-to-refresh. onCreate runs initUI, initData and loadData
 * in that order, because loading needs the refresh view, header and transferId in place. Page 1
 * replaces the contents of mDatas and later pages append to it. The adapter is built on the first
 * response and only refreshed afterwards. Pull-to-refresh resets mPage to 1, and reaching the
 * list's end increments it while the adapter allows loading more.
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
import com.dorsadex.jjs.api.ChangeRealApi;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.changeReal.InverRecordList;
import com.dorsadex.jjs.model.changeReal.InvestRecord;
import com.dorsadex.jjs.views.adapter.CRMarkInvestListAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.views.others.CRInVestRecordHeaderView;

import java.util.ArrayList;

public class CRMarkInvestRecordAct extends BaseActivity implements View.OnClickListener {

    TextView mTitle;  //标题
    RelativeLayout mContainerLayout; //上拉刷新容器
    PtrFrameLayout mPtrFrameLayout;  //上拉刷新控件

    CRInVestRecordHeaderView headerView;  //投资记录头部标题

    String transferId;

    private ArrayList<InvestRecord> mDatas = new ArrayList<>();
    private CRMarkInvestListAdapter listAdapter;

    /**
     * 1-based page number sent with each request; a successful page 1 clears mDatas first.
     */
    int mPage = 1;  //请求的页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        // Paints home_layout white.
        findViewById(R.id.home_layout).setBackgroundColor(getResources().getColor(R.color.white));
        initUI();
        initData();
        loadData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mContainerLayout = (RelativeLayout) findViewById(R.id.container_relativelayout);
        mPtrFrameLayout = new PtrFrameLayout(this);
        // The refresh control's getView result is what goes into the container, and the adapter is
        // attached to the control later in loadAdapter.
        mContainerLayout.addView(mPtrFrameLayout.getView());
        headerView = new CRInVestRecordHeaderView(this);

        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, so the success path clears the old records.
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

    @Override
    protected void initData() {
        super.initData();
        transferId = getIntent().getStringExtra("transfer_id");

    }


    /**
     * 加载数据
     */
    public void loadData() {
        // The request passes transferId and the page number as a string, in that order, after the
        // callback.
        showProgressHUD(this, "加载中...");
        ChangeRealApi.getInverRecordList(this, new RequestManager.ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                if (mPage == 1) {
                    mDatas.clear();
                }
                InverRecordList obj = (InverRecordList) response;
                mDatas.addAll(obj.invest_list);
                loadAdapter(obj.invest_list);
                // A page holding fewer records than AppInfo.imageLoadThreads is taken as the last
                // one and turns load-more off; a page at least that long keeps it on.
                if ( obj.invest_list.size()< AppInfo.imageLoadThreads) {
                    listAdapter.canLoadMore(false);
                } else {
                    listAdapter.canLoadMore(true);
                }
                // Stopped on both the success and failure paths so the refresh indicator does not
                // keep spinning.
                mPtrFrameLayout.stopPtrRefresh();
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
                mPtrFrameLayout.stopPtrRefresh();
            }

        }, transferId, mPage + "");
    }

    /**
     * 加载Adapter
     */

    private void loadAdapter(ArrayList<InvestRecord> list) {
        if (listAdapter == null) {
            // The adapter is given mDatas itself, and the header view is attached before the
            // adapter goes into the refresh control.
            listAdapter = new CRMarkInvestListAdapter(this, mDatas);
            listAdapter.setHeaderView(headerView.getView());
            mPtrFrameLayout.setAdapter(listAdapter);
            listAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    // Requests the next page, which the success path appends to mDatas.
                    mPage++;
                    loadData();
                }
            });
            listAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                }
            });
        } else {
            // Later responses re-hand mDatas and redraw. The list has already been updated in
            // onSuccess, so this covers both a cleared page 1 and appended pages.
            listAdapter.setData(mDatas);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_basetitle_leftimg){
            finish();
        }
    }
}

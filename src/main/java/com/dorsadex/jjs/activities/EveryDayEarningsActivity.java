/*
 * Loads the user's daily earnings once and shows them in a header with today's profit plus a
 * recycler list inside a pull-to-refresh frame. onCreate runs initUI, which builds the frame and
 * header and finds the total view, and then initData. initData shows a progress HUD and calls
 * loadData. The request callback fills mDatas, sets the header total and calls loadAdapter.
 * Pull-to-refresh and load-more only stop the refresh indicator, so no request is made after the
 * first.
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
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.EveryDayIncome;
import com.dorsadex.jjs.model.EveryDayList;
import com.dorsadex.jjs.views.adapter.EveryDayIncomeAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.views.others.EveryDayIncomeHeader;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

/**
 * @Description :每日收益
 */
public class EveryDayEarningsActivity extends BaseActivity implements View.OnClickListener{
    TextView mTitleTv;
    EveryDayIncomeAdapter incomeAdapter;
    TextView totalIncomeView;
    PtrFrameLayout mPtrFrameLayout;
    RelativeLayout mContainerLayout;
    EveryDayList mEveryDayList;
    EveryDayIncomeHeader incomeHeader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_day_earnings_layout);
        setDropDownActionBar((RelativeLayout)findViewById(R.id.home_layout));
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mContainerLayout = (RelativeLayout)findViewById(R.id.container_relativelayout);
        // The refresh frame is created in code and its view is added into the container from the
        // layout.
        mPtrFrameLayout = new PtrFrameLayout(this);
        mContainerLayout.addView(mPtrFrameLayout.getView());
        incomeHeader = new EveryDayIncomeHeader(this);
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                //无下拉刷新,直接结束刷新
                mPtrFrameLayout.stopPtrRefresh();
            }
        });
        // The total sits inside the header's own view, so it must be looked up there rather than
        // in the activity layout.
        totalIncomeView = (TextView)incomeHeader.getView().findViewById(R.id.total_count_title);
    }


    @Override
    protected void initTitle() {
        // Unlike the other screens, the base initTitle runs first here, before the title text and
        // back button are set.
        super.initTitle();
        mTitleTv = (TextView) findViewById(R.id.tv_basetitle_cetener);
        mTitleTv.setText("每日收益");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    //=========初始化加载数据==========
    private ArrayList<EveryDayIncome> mDatas = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        // The HUD is dismissed on every callback path: success, a failed result and onFail.
        showProgressHUD(this, "加载中");
        loadData();
    }

    private void loadData() {
        UserApi.getEveryDayList(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if(baseResponse.isSuccess()){
                    // The cast assumes getEveryDayList always answers with an EveryDayList.
                    mEveryDayList = (EveryDayList)baseResponse;
                    totalIncomeView.setText(CommonUtils.formatDoubleTwoDecimals(mEveryDayList.todayPforit));
                    // mDatas is the same list the adapter holds, so appending here is what puts
                    // rows on screen.
                    mDatas.addAll(mEveryDayList.incomeList);
                    // The new batch, not mDatas, is passed so the load-more check looks only at
                    // this response's size.
                    loadAdapter(mEveryDayList.incomeList);
                    mPtrFrameLayout.stopPtrRefresh();
                    dismissProgressHUD();
                }else {
                    dismissProgressHUD();
                    SuperToast.show(baseResponse.ret_desc,EveryDayEarningsActivity.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        });
    }

    private void loadAdapter(ArrayList<EveryDayIncome> records) {
        // The adapter is built once, around mDatas and the header view. Later calls only notify
        // it, because the data already lives in the shared list.
        if (incomeAdapter == null) {
            incomeAdapter = new EveryDayIncomeAdapter(this, mDatas,mEveryDayList);
            incomeAdapter.setHeaderView(incomeHeader.getView());
            mPtrFrameLayout.setAdapter(incomeAdapter);
            incomeAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    // Load-more triggers no request; it only ends the refresh state.
                    mPtrFrameLayout.stopPtrRefresh();
                }
            });
            incomeAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                }
            });
        }else{
            incomeAdapter.notifyDataSetChanged();
        }

        // A batch shorter than AppInfo.imageLoadThreads turns load-more off. If that value were
        // 10, a batch of 7 records disables load-more and 10 or more enables it.
        if (records.size() < AppInfo.imageLoadThreads) {
            incomeAdapter.canLoadMore(false);
        } else {
            incomeAdapter.canLoadMore(true);
        }
    }


    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.iv_basetitle_leftimg:
               finish();break;
       }
    }
}

/*
 * Shows the repayment schedule for one investment, whose id comes from the "investId" intent
 * extra. onCreate sets up the title and a pull-to-refresh container, then loadData requests the
 * plan list for the session user id and that investment id. Each successful reply replaces the
 * shared mDatas list, adds one extra trailing row and passes the list to an adapter that is built
 * on the first reply and reused after that. The header view shows the first row's caption and paid
 * flag. Pull-to-refresh and load-more both call loadData again.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.PayBackListModel;
import com.dorsadex.jjs.model.PaybackModel;
import com.dorsadex.jjs.views.adapter.PaybackDetailAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.views.others.PayBackDetailHeaderView;

import java.util.ArrayList;

/**
 * 回款详情
 */
public class PayBackDetailAct extends BaseActivity implements View.OnClickListener {

    TextView mTitle;
    String investId;
    PayBackListModel payBackList;
    RelativeLayout mContainerLayout;
    PtrFrameLayout mPtrFrameLayout;

    private PaybackDetailAdapter adapter;//适配器

    private ArrayList<PaybackModel> mDatas = new ArrayList<>();//数据
    PayBackDetailHeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
        // investId is read after initUI but before loadData, so the first request already carries
        // it.
        investId=getIntent().getStringExtra("investId");
        loadData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mContainerLayout = (RelativeLayout) findViewById(R.id.container_relativelayout);
        // The refresh layout is built in code and its view is added to the container, so the list
        // and the header both live inside it.
        mPtrFrameLayout = new PtrFrameLayout(this);
        mContainerLayout.addView(mPtrFrameLayout.getView());
        headerView  = new PayBackDetailHeaderView(this);
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }


    @Override
    protected void initTitle() {
        super.initTitle();
        mTitle = (TextView) findViewById(R.id.tv_basetitle_cetener);
        mTitle.setText(getString(R.string.payback_detail));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    public void loadData(){
        UserApi.getPayBackList(PayBackDetailAct.this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                payBackList=(PayBackListModel)response;
                // Clearing before addAll keeps repeated refreshes from piling up duplicate rows.
                mDatas.clear();
                mDatas.addAll(payBackList.repaymentPlanList);
                // Adds a synthetic last row that copies only term_time and is_paid from the real
                // last entry, leaving its other fields at their defaults; a 3-period plan
                // therefore shows 4 rows.
                PaybackModel model = new PaybackModel();
                model.term_time=mDatas.get(mDatas.size()-1).term_time;
                model.is_paid=mDatas.get(mDatas.size()-1).is_paid;
                mDatas.add(model);
                loadAdapter(mDatas);
                headerView.updataHeaderView(mDatas.get(0).caption,mDatas.get(0).is_paid);
                // The whole plan arrives in one reply, so load-more is switched off after every
                // load.
                adapter.canLoadMore(false);
                // The refresh indicator is stopped on both the success and the failure path, so it
                // never keeps spinning.
                mPtrFrameLayout.stopPtrRefresh();
            }

            @Override
            public void onFail() {
                mPtrFrameLayout.stopPtrRefresh();
            }
        },UserSession.getUserId(this),investId);

    }



    /**
     * Builds the adapter once and updates it on later calls; advance_days, borrow_end_time and
     * advance_flag are taken from the first reply only.
     */
    private void loadAdapter(ArrayList<PaybackModel> mDatas) {
        //初始化适配器
        if(adapter==null){
            adapter = new PaybackDetailAdapter(this, mDatas,payBackList.advance_days,payBackList.borrow_end_time,payBackList.advance_flag);
            // The header is attached before the adapter is handed to the refresh layout.
            adapter.setHeaderView(headerView.getView());
            mPtrFrameLayout.setAdapter(adapter);
            adapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    loadData();
                }
            });

            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                }
            });
        }else{
            // Later loads reuse the same adapter and only swap its data and redraw it.
            adapter.setData(mDatas);
            adapter.notifyDataSetChanged();
        }

    }




    @Override
    public void onClick(View v) {
        // The back arrow in the title bar closes the screen.
        if (v.getId() == R.id.iv_basetitle_leftimg) {
            finish();
        }
    }
}

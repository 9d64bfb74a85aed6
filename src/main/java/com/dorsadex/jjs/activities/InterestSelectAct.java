/*
 * Shows a paged, pull-to-refresh list of AddInterest entries from
 * UserNetRequests.requestInterestRates and lets the user pick one. loadData fetches the current
 * page, merges it into mDatas, marks the chosen entry and hands the list to one adapter, which is
 * created on first use. Pull-to-refresh resets page to 1 and load-more increments it; both call
 * loadData again. Tapping an item toggles selectedIndex, reports it through
 * CallbackHub.instance.doJXQInterface and closes the screen.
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
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.model.AddInterest;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.InterestRateListModel;
import com.dorsadex.jjs.views.adapter.JJQSelectedAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 加息券选择
 */
public class InterestSelectAct extends BaseActivity implements View.OnClickListener{
    /**
     * Holds every loaded page: a page-1 reply clears it and later pages append to it.
     */
    private ArrayList<AddInterest> mDatas = new ArrayList<AddInterest>();
    private JJQSelectedAdapter adapter;
    RelativeLayout mContainerLayout;
    PtrFrameLayout mPtrFrameLayout;
    /**
     * Position in mDatas of the chosen entry, or -1 when nothing is chosen; loadData reloads it
     * from the "index" intent extra.
     */
    int selectedIndex = -1;
    /**
     * 1-based page number, sent as a string with each request.
     */
    int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because the framework only accepts window features
        // before content is added.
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
        mContainerLayout = (RelativeLayout) findViewById(R.id.container_relativelayout);
        mPtrFrameLayout = new PtrFrameLayout(this);
        mContainerLayout.addView(mPtrFrameLayout.getView());
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the next successful reply clear mDatas instead of
                // appending to it.
                page = 1;
                loadData();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        TextView titleView = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleView.setText(getString(R.string.select_useable_jjq));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    /**
     * Both transition overrides use the same bottom slide animations, so the screen moves
     * vertically whether it opens or closes.
     */
    @Override
    protected void inFromRightOutToLeft() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void inFromLeftOutToRight() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    public void loadData() {
        mCanSwipeBack = false;
        // This is read again on every load, so a reload puts the mark back on the entry the caller
        // passed in.
        selectedIndex = getIntent().getIntExtra("index", -1);
        // Captured so a reply for an outdated page can be spotted: if page 2 is in flight and a
        // pull-to-refresh sets page to 1, the page-2 reply sees requestPage 2 != page 1 and is
        // dropped.
        final int requestPage = page;
        UserNetRequests.requestInterestRates(this, new RequestManager.ResponseCallback() {
            @Override
            public void onFail() {
                mPtrFrameLayout.stopPtrRefresh();
                return;
            }

            @Override
            public void onSuccess(BaseResponse response) {
                if (requestPage != page)
                    return;
                InterestRateListModel irl = (InterestRateListModel) response;
                if (page == 1)
                    mDatas.clear();
                mDatas.addAll(irl.interestRateList);
                updateSelectedState();
                loadAdapter(mDatas);
                // A reply with fewer entries than AppInfo.imageLoadThreads counts as the last
                // page, so load-more is turned off; a longer reply keeps it on.
                if (irl.interestRateList.size() < AppInfo.imageLoadThreads) {
                    adapter.canLoadMore(false);//没有更多数据时，不显示加载更多
                } else {
                    adapter.canLoadMore(true);
                }
                mPtrFrameLayout.stopPtrRefresh();
            }
        }, "" + page);
    }

    /**
     * Sets selected to 1 only at selectedIndex and to 0 everywhere else; with -1, or an index past
     * the end, no entry is marked.
     */
    private void updateSelectedState() {
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == selectedIndex)
                mDatas.get(i).selected = 1;
            else
                mDatas.get(i).selected = 0;
        }
    }

    /**
     * The first call builds the adapter over mDatas and registers the load-more and item-click
     * listeners once; later calls only push mDatas and refresh.
     */
    private void loadAdapter(ArrayList<AddInterest> datas) {
        if (adapter==null){
            adapter = new JJQSelectedAdapter(this,mDatas);
            mPtrFrameLayout.setAdapter(adapter);
            adapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    page++;
                    loadData();
                }
            });

            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the row that is already chosen clears the choice, so the callback
                    // receives either a position or -1.
                    if (selectedIndex == position)
                        selectedIndex = -1;
                    else
                        selectedIndex = position;

                    updateSelectedState();//更新状态
                    adapter.setData(mDatas);
                    adapter.notifyDataSetChanged();
                    // The choice is reported through the shared CallbackHub before finish closes
                    // the screen.
                    CallbackHub.instance.doJXQInterface(selectedIndex);
                    finish();
                }
            });
        }else{
            adapter.setData(mDatas);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            default:
                break;
        }
    }


}

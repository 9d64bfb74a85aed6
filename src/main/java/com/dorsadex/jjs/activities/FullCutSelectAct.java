/*
 * Shows a pull-to-refresh list of coupons, fetched a page at a time from
 * UserNetRequests.requestFullCutList, and hands back the one the user taps. onCreate reads the
 * intent extras. initUI mounts a PtrFrameLayout whose refresh resets page to 1. loadData requests
 * the current page, puts each response into mDatas and hands it to loadAdapter. The adapter is
 * built from the first response, with the incoming selection and a load-more listener that
 * increments page; later responses only rebind it. The shared page counter is what lets a stale
 * response be recognized and dropped.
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
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.FullCutModel;
import com.dorsadex.jjs.model.FullCutModelList;
import com.dorsadex.jjs.views.adapter.FullCutSelectedAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 满减券选择. Lists the full-cut coupons usable on "borrowId"/"btransfer_id"; "indexA" is the coupon
 * chosen before (-1 for none). A tap reports the choice through CallbackHub and closes the screen.
 */
public class FullCutSelectAct extends BaseActivity implements View.OnClickListener {
    private ArrayList<FullCutModel> mDatas = new ArrayList<FullCutModel>();
    private FullCutSelectedAdapter adapter;
    RelativeLayout mContainerLayout;
    PtrFrameLayout mPtrFrameLayout;
    String mBorrowId;
    String mBtransferId;
    /**
     * Position of the coupon chosen before, from the "indexA" extra; -1 marks none and is passed
     * to the adapter as is.
     */
    int selectedIndex = -1;
    /**
     * 1-based page number sent to the server; a refresh resets it to 1 and load-more increments it
     * before calling loadData.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        mBorrowId = getIntent().getStringExtra("borrowId");
        mBtransferId = getIntent().getStringExtra("btransfer_id");
        selectedIndex = getIntent().getIntExtra("indexA", -1);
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
                page = 1;
                loadData();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.mjq_usable));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    /**
     * Both transition hooks use the bottom slide pair, so this chooser enters and leaves
     * vertically whichever direction the base class asks for.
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
        // The page is captured so the callback can tell whether page has moved on since the
        // request. If a refresh set page back to 1 while page 3 was loading, the page-3 response
        // arrives with requestPage 3 against page 1 and is dropped.
        final int requestPage = page;
        UserNetRequests.requestFullCutList(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (requestPage != page)
                    return;
                FullCutModelList list = (FullCutModelList) response;
                // Page 1 replaces the list; any later page appends to it.
                if (page == 1)
                    mDatas.clear();
                mDatas.addAll(list.ticketList);
                loadAdapter();
                // A page with fewer entries than AppInfo.imageLoadThreads is taken as the last one
                // and turns load-more off; a full page keeps it on.
                if (list.ticketList.size() < AppInfo.imageLoadThreads) {
                    adapter.canLoadMore(false);
                } else {
                    adapter.canLoadMore(true);
                }
                mPtrFrameLayout.stopPtrRefresh();
            }

            @Override
            public void onFail() {
                mPtrFrameLayout.stopPtrRefresh();
            }
        }, mBorrowId, "" + page, mBtransferId);
    }

    private void loadAdapter() {
        // The adapter is built only on the first response, so the incoming selection and both
        // listeners are attached once; later responses just rebind mDatas.
        if (adapter == null) {
            adapter = new FullCutSelectedAdapter(this, mDatas);
            adapter.changeSelected(selectedIndex);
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
                    // The tapped row becomes the selection before the choice is reported and the
                    // screen closes.
                    selectedIndex = position;
                    adapter.changeSelected(position);
                    FullCutModel coupon = mDatas.get(position);
                    // The coupon's value is what the invest screen deducts; invest_amount is the
                    // minimum amount it is checked against.
                    CallbackHub.instance.notifyMjqInterface(position, coupon.dticket_id, coupon.ticket_amount, coupon.invest_amount);
                    finish();
                }
            });
        } else {
            adapter.setData(mDatas);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_basetitle_leftimg) {
            finish();
        }
    }
}

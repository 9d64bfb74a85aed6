/*
 * Loads one page at a time of the user's money records for a given balance type and filter id
 * through UserApi.getUserMoneyList, and shows them in a TradeListAdapter hosted by a
 * pull-to-refresh PtrFrameLayout. mPage is the shared page cursor: pull-to-refresh and refreshList
 * reset it to 1, and the adapter's load-more callback increments it. A page-1 response replaces
 * the accumulated list, while any later page is appended to it. The empty placeholder appears only
 * when the list is empty and the balance type is "1".
 */
package com.dorsadex.jjs.views.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.UserMoney;
import com.dorsadex.jjs.model.UserMoneyList;
import com.dorsadex.jjs.views.adapter.TradeListAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 银行交易记录
 */

public class BankRecordListFragment extends BaseFragment{

    RelativeLayout mContainerLayout;
    PtrFrameLayout mPtrFrameLayout;
    RelativeLayout mEmptyView;
    ImageView mEmptyImg;
    ImageView mEmptyBtImg;

    /**
     * One-based page number, sent as a string with each request.
     */
    int mPage = 1;
    private TradeListAdapter mAdapter;
    /**
     * Owned by the fragment and handed to the adapter, so it accumulates records across pages
     * until a page-1 response clears it.
     */
    private ArrayList<UserMoney> mDatas = new ArrayList<>();

    /**
     * Filter id sent with every request; it stays empty until refreshList supplies one.
     */
    private String mSelectedId = "";

    /**
     * Set only by the one-argument constructor and sent unchanged with each request; with the
     * no-argument constructor it stays null.
     */
    String mBalanceType;

    public BankRecordListFragment(){
    }

    @SuppressLint("ValidFragment")
    public BankRecordListFragment(String balanceType){
        this.mBalanceType = balanceType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_bank_traderecord_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView must run first because the request callbacks touch mPtrFrameLayout, mEmptyView
        // and the adapter host.
        initView();
        loadData();
    }

    private void initView() {
        mContainerLayout = (RelativeLayout)mView.findViewById(R.id.container_relativelayout);
        // The pull-to-refresh container is built in code and its view is added into the layout's
        // container.
        mPtrFrameLayout = new PtrFrameLayout(getActivity());
        mContainerLayout.addView(mPtrFrameLayout.getView());
        mEmptyView = (RelativeLayout)mView.findViewById(R.id.empty_view);
        mEmptyImg = (ImageView)mView.findViewById(R.id.empty_image);
        mEmptyBtImg = (ImageView)mView.findViewById(R.id.empty_btimg);
        mEmptyBtImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state button closes the host activity and then notifies CallbackHub's
                // invest-planner listener.
                getActivity().finish();
                CallbackHub.instance.notifyInvestPlanner();
            }
        });
        /**
         * 刷新监听事件
         */
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                requestData();
            }
        });
    }

    public void loadData(){
        requestData();
    }

    private void requestData() {
        // Captures the page this request asks for, so the callback decides between clearing and
        // appending by that page even if mPage changes before the response arrives.
        final int page = mPage;
        UserApi.getUserMoneyList(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                UserMoneyList userMoneyList = (UserMoneyList)response;
                // For example, a response for page 1 clears the old records, while a response for
                // page 3 is appended after pages 1 and 2.
                if (page == 1)
                    mDatas.clear();
                mDatas.addAll(userMoneyList.accountLogList);
                loadAdapter(mDatas);
                // With an empty list and a balance type other than "1", the placeholder stays
                // hidden.
                if (mDatas.size() == 0 && "1".equals(mBalanceType)){
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyImg.setBackgroundResource(R.drawable.image_empty_1);
                    mEmptyBtImg.setVisibility(View.VISIBLE);
                }else {
                    mEmptyView.setVisibility(View.GONE);
                }
                // A full page suggests more data: if AppInfo.imageLoadThreads is N and the
                // response holds fewer than N entries, load-more is switched off.
                if (userMoneyList.accountLogList.size() >= AppInfo.imageLoadThreads) {
                    mAdapter.canLoadMore(true);
                } else {
                    mAdapter.canLoadMore(false);
                }
                // Both the success path and the failure path stop the refresh spinner and dismiss
                // the progress HUD.
                mPtrFrameLayout.stopPtrRefresh();
                dismissProgressHUD();
            }

            @Override
            public void onFail() {
                mPtrFrameLayout.stopPtrRefresh();
                dismissProgressHUD();
            }
        }, UserSession.getUserId(getActivity()),"" +mPage, mSelectedId, mBalanceType);
    }

    private void loadAdapter(ArrayList<UserMoney> mDatas) {
        // The first response creates the adapter over the shared list and wires it into the
        // pull-to-refresh view. Every later response pushes the same list and notifies the adapter
        // of the change.
        if (mAdapter == null) {
            mAdapter = new TradeListAdapter(getActivity(), mDatas, false);
            mPtrFrameLayout.setAdapter(mAdapter);
            mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    // Incrementing before the request makes the call ask for the next page, whose
                    // records are then appended.
                    mPage++;
                    requestData();
                }
            });
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        } else {
            mAdapter.setData(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the argument as the selected filter id, not as the balance type, and restarts from
     * page 1 so the list is replaced.
     */
    public void refreshList(String balancType) {
        mSelectedId = balancType;
        mPage = 1;
        requestData();
    }
}

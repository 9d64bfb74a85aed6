/*
 * Shows a paged, pull-to-refresh list of account log entries with a balance header above it, both
 * fetched through BankApi for the type string given to the constructor. onActivityCreated builds
 * the refresh frame and header, then starts the first page load and the balance request side by
 * side. Refresh resets page to 1 and the adapter's load-more callback increments it. loadData
 * clears the list only for page 1, so later pages append. The adapter is built on the first
 * successful load and is afterwards fed the same mDatas list.
 */
package com.dorsadex.jjs.views.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.BankApi;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.model.BalanceModel;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.UserMoney;
import com.dorsadex.jjs.model.UserMoneyList;
import com.dorsadex.jjs.views.adapter.TradeListAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.views.others.UseableBalanceHeader;

import java.util.ArrayList;

public class BankBalanceFragment extends BaseFragment {
    RelativeLayout mContainerLayout;
    PtrFrameLayout mPtrFrameLayout;
    /**
     * Page number sent as text with each log request; it starts at 1 in onActivityCreated.
     */
    int page;
    private TradeListAdapter mAdapter;
    private ArrayList<UserMoney> mDatas = new ArrayList<UserMoney>();
    UseableBalanceHeader mHeaderView;
    /**
     * Passed to both requests. requestBalance calls equals on it, so it must be set through the
     * one-argument constructor before onActivityCreated runs.
     */
    String mBalanceType;

    @SuppressLint("ValidFragment")
    public BankBalanceFragment(String type) {
        mBalanceType = type;
    }

    public BankBalanceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.activity_userbalance_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        page = 1;
        initView();
        // The balance request runs on its own and updates mHeaderView whether or not the adapter
        // that shows the header exists yet.
        loadData();
        requestBalance();
    }

    private void initView() {
        mContainerLayout = (RelativeLayout) mView.findViewById(R.id.container_relativelayout);

        mPtrFrameLayout = new PtrFrameLayout(getActivity());
        mHeaderView = new UseableBalanceHeader(getActivity());
        mContainerLayout.addView(mPtrFrameLayout.getView());
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
    }

    public void loadData() {
        showProgressHUD(getActivity(), "加载中...");
        // The trailing arguments are an empty string, the page as text and the balance type; page
        // 3, for example, is sent as "3".
        BankApi.getAccountLogs(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                UserMoneyList model = (UserMoneyList) response;
                // A first load or refresh replaces the list, while load-more pages append. On page
                // 2, the new entries follow the page 1 entries already held.
                if (page == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(model.accountLogList);
                loadAdapter();
                // A page shorter than AppInfo.imageLoadThreads is treated as the last one and
                // turns load-more off. A full page keeps it on, so reaching the end asks for page
                // + 1.
                if (model.accountLogList.size() < AppInfo.imageLoadThreads) {
                    mAdapter.canLoadMore(false);
                } else {
                    mAdapter.canLoadMore(true);
                }
                mPtrFrameLayout.stopPtrRefresh();
                dismissProgressHUD();
            }

            @Override
            public void onFail() {
                // On failure the list and page number stay as they were; only the refresh
                // indicator and progress HUD are cleared.
                mPtrFrameLayout.stopPtrRefresh();
                dismissProgressHUD();
            }
        }, "", "" + page, mBalanceType);
    }

    private void requestBalance() {
        if (mBalanceType.equals("1")) {
            BankApi.getBalance(getActivity(), new RequestManager.ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    mHeaderView.updataHeaderView((BalanceModel) response);
                }

                @Override
                public void onFail() {

                }
            }, mBalanceType);
        } else {
            BankApi.getBalance(getActivity(), new RequestManager.ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    mHeaderView.updataHeaderView((BalanceModel) response);
                }

                @Override
                public void onFail() {

                }
            }, mBalanceType);
        }
    }

    /**
     * The first call creates the adapter over mDatas, attaches the balance header and wires
     * load-more and item clicks. Later calls pass the same list again and redraw it. Since
     * creation happens only after a successful load, the header shows only once logs have loaded.
     */
    private void loadAdapter() {
        if (mAdapter == null) {
            mAdapter = new TradeListAdapter(getActivity(), mDatas, false);
            mAdapter.setHeaderView(mHeaderView.getView());
            mPtrFrameLayout.setAdapter(mAdapter);
            mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    page++;
                    loadData();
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
}

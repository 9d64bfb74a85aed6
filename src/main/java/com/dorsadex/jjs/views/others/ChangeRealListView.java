/*
 * Shows a pull-to-refresh, paged list of ChangeRealMark entries fetched through ChangeRealApi,
 * filtered by duration and earn strings. The constructor only builds the container and
 * PtrFrameLayout, so a caller sets the filters and page and then calls loadData(). Each response
 * appends to mDatas, and the adapter bound to that list is created on the first response. Refresh
 * restarts at page 1, and load-more increments the page and fetches again. Tapping a row opens the
 * detail screen for that entry's transfer_id.
 */
package com.dorsadex.jjs.views.others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.ChangeRealApi;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.changeReal.ChangeRealHomeMarkList;
import com.dorsadex.jjs.model.changeReal.ChangeRealMark;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.views.adapter.CR_HomeListViewAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 变现列表View
 */

public class ChangeRealListView {
    private RelativeLayout mContainerLayout;
    private PtrFrameLayout mPtrFrameLayout;
    private ArrayList<ChangeRealMark> mDatas = new ArrayList<ChangeRealMark>();
    private CR_HomeListViewAdapter mAdapter;
    private Context mContext;
    private View mView;
    private int mPage = 1;
    /**
     * Filter values default to empty strings and are sent as they are; a new value only takes
     * effect on the next loadData call.
     */
    private String mCR_duation = "";
    private String mCR_earn = "";


    public ChangeRealListView(Context context) {
        this.mContext = context;
        initView();
    }

    /**
     * 初始化页面UI
     */
    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.container_layout, null);
        mContainerLayout = (RelativeLayout) mView.findViewById(R.id.container_relativelayout);
        mPtrFrameLayout = new PtrFrameLayout(mContext);
        mContainerLayout.addView(mPtrFrameLayout.getView());

        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                // Returning to page 1 makes onSuccess clear the old rows before adding the new
                // ones.
                mPage = 1;
                loadData();
            }
        });
    }

    public void setPage(int page){
        this.mPage=page;
    }
    public void setDuation(String duation) { this.mCR_duation = duation; }
    public void setEarn(String earn) { this.mCR_earn = earn; }

    public void loadData() {
        ChangeRealApi.getChangeRealHomeMarkList(mContext, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                ChangeRealHomeMarkList markList = (ChangeRealHomeMarkList) response;
                // Page 1 replaces the list; later pages append.
                if (mPage == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(markList.transfer_list);
                // Only this response's items are passed on, so the load-more decision depends on
                // the latest page's size while the adapter shows the accumulated mDatas.
                loadAdapter(markList.transfer_list);
                mPtrFrameLayout.stopPtrRefresh();
            }

            @Override
            public void onFail() {
                mPtrFrameLayout.stopPtrRefresh();
            }
        }, UserSession.getUserId(mContext), mCR_duation, mCR_earn, mPage + "");
    }


    /**
     * The first call creates the adapter over mDatas; later calls only notify, because that same
     * list was mutated in place.
     */
    private void loadAdapter(final ArrayList<ChangeRealMark> datas) {
        if (mAdapter == null) {
            mAdapter = new CR_HomeListViewAdapter(mContext, mDatas);
            mPtrFrameLayout.setAdapter(mAdapter);
            //加载更多监听
            mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    mPage++;
                    loadData();
                }
            });

            //列表点击回调
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The clicked position indexes mDatas directly, which relies on the adapter's
                    // rows being in the same order as mDatas.
                    gotoDetailAct(mDatas.get(i));
                }
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // A page with fewer items than AppInfo.imageLoadThreads is treated as the last one and
        // turns load-more off; a full page keeps it on.
        if (datas.size() < AppInfo.imageLoadThreads) {
            mAdapter.canLoadMore(false);
        } else {
            mAdapter.canLoadMore(true);
        }
    }


    private void gotoDetailAct(ChangeRealMark markInfo) {
        // Only the transfer_id is passed on; the detail screen receives nothing else from this
        // entry.
        ActivityNavigator.openChangeRealDetail(mContext, markInfo.transfer_id);
    }


    /**
     * 获取页面View
     */
    public View getView() {
        return mView;
    }
}

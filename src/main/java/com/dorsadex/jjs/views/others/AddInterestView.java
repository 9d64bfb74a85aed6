/*
 * Shows a pull-to-refresh, paged list of AddInterest items for the current user and a given
 * function string. The constructor inflates a container and places a PtrFrameLayout in it. Nothing
 * is fetched until a caller runs loadData(). Each successful response appends the page's usable
 * and unusable items to their own lists. It then rebuilds one combined list with all usable items
 * first and hands it to an adapter, which is created on the first response. Pull-to-refresh resets
 * to page 1, and the adapter's load-more callback advances the page before fetching again.
 */
package com.dorsadex.jjs.views.others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ApiRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.AddInterest;
import com.dorsadex.jjs.model.AddInterestList;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.views.adapter.AddInterestViewAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 加息券列表View
 */

public class AddInterestView {
    private RelativeLayout mContainerLayout;
    private PtrFrameLayout mPtrFrameLayout;
    /**
     * List the adapter is bound to; it is cleared and refilled from the two lists below on every
     * response, so usable items stay ahead of unusable ones across all loaded pages.
     */
    private ArrayList<AddInterest> mDatas = new ArrayList<AddInterest>();
    private ArrayList<AddInterest> mUseableDatas = new ArrayList<AddInterest>();
    private ArrayList<AddInterest> mDisUseableDatas = new ArrayList<AddInterest>();
    private AddInterestViewAdapter mAdapter;
    private Context mContext;
    private View mView;
    /**
     * Page number, starting at 1, sent to the API as a string.
     */
    private int mPage = 1;
    private String mFunction;
    /**
     * Size of mDatas after the previous response, used to work out how many rows the latest page
     * added.
     */
    private int lastSize;


    public AddInterestView(Context context, String function) {
        this.mContext = context;
        this.mFunction = function;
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
                // lastSize is reset together with the page so the next growth check counts from
                // zero rather than from the old list length.
                lastSize = 0;
                mPage = 1;
                loadData();
            }
        });
    }

    public void setPage(int page){
        this.mPage=page;
    }

    public void loadData() {
        ApiRequests.fetchAddInterestList(mContext, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                AddInterestList addInterestList = (AddInterestList) response;
                // Page 1 replaces both lists; any later page appends to them.
                if (mPage == 1) {
                    mUseableDatas.clear();
                    mDisUseableDatas.clear();
                }

                mUseableDatas.addAll(addInterestList.useableList());
                mDisUseableDatas.addAll(addInterestList.disUseableList());
                mDatas.clear();
                mDatas.addAll(mUseableDatas);
                mDatas.addAll(mDisUseableDatas);
                loadAdapter(mDatas);
                // Growth of fewer than 10 rows is taken as the last page, e.g. 10 rows before and
                // 18 after adds 8 and turns load-more off, while 10 to 20 keeps it on.
                if (mDatas.size() - lastSize < 10) {
                    mAdapter.canLoadMore(false);
                } else {
                    mAdapter.canLoadMore(true);
                }
                lastSize = mDatas.size();

                // The refresh indicator is stopped on both success and failure so it never stays
                // spinning.
                mPtrFrameLayout.stopPtrRefresh();
            }

            @Override
            public void onFail() {
                mPtrFrameLayout.stopPtrRefresh();
            }
        }, UserSession.getUserId(mContext), mPage + "", mFunction);
    }


    /**
     * The first call creates the adapter over mDatas and registers its listeners; later calls hand
     * the same list back and notify so the rows redraw.
     */
    private void loadAdapter(final ArrayList<AddInterest> datas) {
        if (mAdapter == null) {
            mAdapter = new AddInterestViewAdapter(mContext, mDatas);
            mPtrFrameLayout.setAdapter(mAdapter);
            //加载更多监听
            mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    // The page is advanced before fetching so onSuccess appends rather than
                    // clears.
                    mPage++;
                    loadData();
                }
            });

            //列表点击回调
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                }
            });
        } else {
            mAdapter.setData(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取页面View
     */
    public View getView() {
        return mView;
    }


}

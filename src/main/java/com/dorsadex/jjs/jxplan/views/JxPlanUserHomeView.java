/*
 * Shows a pull-to-refresh, paged list of red boxes fetched through ApiRequests.fetchRedBoxList.
 * loadData requests page mPage. On success, usable and unusable items are kept in separate lists,
 * merged into mDatas with usable items first, and handed to the adapter. Pull-to-refresh restarts
 * at page one, and the adapter's load-more hook advances mPage and loads again.
 */
package com.dorsadex.jjs.jxplan.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ApiRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.RedBox;
import com.dorsadex.jjs.model.RedBoxList;
import com.dorsadex.jjs.views.adapter.RedboxAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;

import java.util.ArrayList;

public class JxPlanUserHomeView {
    private Context mContext;
    private View mView;

    private RelativeLayout mContainerLayout;
    private PtrFrameLayout mPtrFrameLayout;

    private RedboxAdapter mAdapter;

    private ArrayList<RedBox> mDatas = new ArrayList<RedBox>(); // 合并后
    private ArrayList<RedBox> mUseableDatas = new ArrayList<RedBox>(); // 可用红包
    private ArrayList<RedBox> mDisUseableDatas = new ArrayList<RedBox>(); // 不可用红包

    /**
     * One-based page number, sent with the request as a string; the value 1 also means the
     * collected lists are reset.
     */
    private int mPage = 1;

    /**
     * Size of mDatas after the previous load, used to measure how many items the latest page
     * added.
     */
    private int lastSize;

    /**
     * Static, so the card rule from the latest successful load is shared by every instance.
     */
    public static String mCardRule;

    private String mFunction;

    public JxPlanUserHomeView(Context context, String function) {

        this.mContext = context;
        this.mFunction = function;
        initView();
    }

    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.container_layout, null);
        mContainerLayout = (RelativeLayout) mView.findViewById(R.id.container_relativelayout);
        mPtrFrameLayout = new PtrFrameLayout(mContext);
        mContainerLayout.addView(mPtrFrameLayout.getView());

        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                // Both are reset so the next response replaces the lists instead of appending to
                // them.
                lastSize = 0;
                mPage = 1;
                loadData();

            }
        });
    }

    public void setPage(int page) {
        mPage = page;
    }

    public void loadData() {
        ApiRequests.fetchRedBoxList(mContext, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {

                RedBoxList redList = (RedBoxList) response;
                mCardRule = redList.cardRule;
                if (mPage == 1) {
                    mUseableDatas.clear();
                    mDisUseableDatas.clear();
                }
                mUseableDatas.addAll(redList.useableList());
                mDisUseableDatas.addAll(redList.disUseableList());

                // mDatas is rebuilt in place so the adapter keeps the same list; usable items from
                // every page stay ahead of all unusable ones.
                mDatas.clear();
                mDatas.addAll(mUseableDatas);
                mDatas.addAll(mDisUseableDatas);

                loadAdapter(mDatas);
                // Load-more stays on only if this load added at least 10 items. A first page of 10
                // gives 10-0=10, so it stays on; a second page adding 4 gives 14-10=4, so it turns
                // off.
                if (mDatas.size() - lastSize < 10) {
                    mAdapter.canLoadMore(false);
                } else {
                    mAdapter.canLoadMore(true);
                }
                lastSize = mDatas.size();
                mPtrFrameLayout.stopPtrRefresh();

            }

            @Override
            public void onFail() {
                // On failure the lists and mPage are left unchanged, and only the refresh
                // indicator stops.
                mPtrFrameLayout.stopPtrRefresh();
            }
        }, UserSession.getUserId(mContext), mPage + "",mFunction);
    }

    private void loadAdapter(ArrayList<RedBox> datas) {
        if (mAdapter == null) {
            // The adapter is created on the first successful load and given mDatas itself; later
            // loads only notify it.
            mAdapter = new RedboxAdapter(mContext, mDatas);
            mPtrFrameLayout.setAdapter(mAdapter);

            mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    mPage = mPage + 1;
                    loadData();
                }
            });

            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                        long id) {
                }
            });
        } else {
            mAdapter.setData(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    public View getView() {
        return mView;
    }
}

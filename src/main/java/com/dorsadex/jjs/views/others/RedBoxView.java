/*
 * Shows the user's red packets in a pull-to-refresh list, fetched page by page with
 * ApiRequests.fetchRedBoxList for the user id and the function given to the constructor. Usable
 * and unusable packets build up in two separate lists, and after each page mDatas is rebuilt so
 * every usable packet comes before every unusable one. lastSize remembers the combined size after
 * the previous page so that the number of newly added items decides whether load-more stays on.
 * Refresh resets the page and lastSize; load-more advances the page and loads again.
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
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.RedBox;
import com.dorsadex.jjs.model.RedBoxList;
import com.dorsadex.jjs.views.adapter.RedboxAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;

import java.util.ArrayList;

/**红包列表**/
public class RedBoxView {
    /**
     * Static, so all instances share it; every successful load overwrites it with the latest
     * response's card rule.
     */
    public static String mCardRule;

    private Context mContext;
    private RelativeLayout mContainerLayout;
    private PtrFrameLayout mPtrFrameLayout;
    private View mView;

    private RedboxAdapter mAdapter;
    private ArrayList<RedBox> mDatas = new ArrayList<RedBox>();
    private ArrayList<RedBox> mUseableDatas = new ArrayList<RedBox>();
    private ArrayList<RedBox> mDisUseableDatas = new ArrayList<RedBox>();

    private int mPage = 1;
    private String mFunction;
    /**
     * Combined row count after the previous successful page; 0 before the first page and after a
     * refresh.
     */
    private int lastSize;

    public RedBoxView(Context context, String function) {
        super();
        mContext = context;
        mFunction = function;
        initView();
    }

    private void initView(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.container_layout, null);
        this.mContainerLayout = (RelativeLayout) mView.findViewById(R.id.container_relativelayout);
        mPtrFrameLayout = new PtrFrameLayout(mContext);
        mContainerLayout.addView(mPtrFrameLayout.getView());
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {

            @Override
            public void onRefresh() {
                // Both counters are reset together; otherwise the first page would be measured
                // against the old size.
                lastSize = 0;
                mPage = 1;
                loadData();
            }
        });
    }

    public void setPage(int page){
        mPage = page;
    }

    public void loadData(){
        ApiRequests.fetchRedBoxList(mContext, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                RedBoxList list = (RedBoxList)response;
                mCardRule = list.cardRule;
                // Page 1 discards the packets from earlier pages; later pages are appended to both
                // lists.
                if (mPage == 1){
                    mUseableDatas.clear();
                    mDisUseableDatas.clear();
                }
                mUseableDatas.addAll(list.useableList());
                mDisUseableDatas.addAll(list.disUseableList());
                // Rebuilt from scratch each time so that the usable packets stay ahead of the
                // unusable ones across pages.
                mDatas.clear();
                mDatas.addAll(mUseableDatas);
                mDatas.addAll(mDisUseableDatas);
                loadAdapter(mDatas);
                // Counts the rows this page added. For example, page 1 brings 10, so 10 - 0 = 10
                // keeps load-more on; page 2 brings 4, so 14 - 10 = 4 turns it off.
                int number = mDatas.size() - lastSize;
                if (number < 10) {
                    // Safe to call here because loadAdapter above always leaves mAdapter set.
                    mAdapter.canLoadMore(false);
                } else {
                    mAdapter.canLoadMore(true);
                }
                lastSize = mDatas.size();
                mPtrFrameLayout.stopPtrRefresh();

            }

            @Override
            public void onFail() {
                // Failure leaves the lists, page and lastSize unchanged and only closes the
                // spinner.
                mPtrFrameLayout.stopPtrRefresh();
            }
        }, UserSession.getUserId(mContext), "" + mPage, mFunction);
    }

    private void loadAdapter(ArrayList<RedBox> datas) {
        if (mAdapter == null) {
            mAdapter = new RedboxAdapter(mContext, mDatas);
            mPtrFrameLayout.setAdapter(mAdapter);
            mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    // Advances the page before loading, so the next success appends rather than
                    // clears.
                    mPage += 1;
                    loadData();
                }
            });
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                }
            });
        } else {
            // Hands the adapter the rebuilt list before the redraw.
            mAdapter.setData(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    public View getView(){
        return mView;
    }

}

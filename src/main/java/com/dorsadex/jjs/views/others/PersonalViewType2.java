/*
 * Shows a paged, pull-to-refresh list of marks like its sibling view, but requests pages with
 * UserApi.getMarkListPaged and turns the type set by setType into a request code. A non-empty type
 * is required; loadData sends "4" for type "2" and "5" for any other value. Each success resets
 * mDatas on page 1 and appends otherwise, then builds or refreshes the adapter, shows the empty
 * view when nothing is left and stops the spinner. Refresh and load-more both go back through
 * loadData after changing mPage.
 */
package com.dorsadex.jjs.views.others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.Mark;
import com.dorsadex.jjs.model.MarkList;
import com.dorsadex.jjs.views.adapter.PersonalAdapterType2;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;

import java.util.ArrayList;

public class PersonalViewType2 {
    private Context mContext;
    private RelativeLayout mContainerLayout;
    private PtrFrameLayout mPtrFrameLayout;
    private View mView;
    /**
     * Latest response; only the one current when the adapter is first built is passed to it.
     */
    private MarkList aResponse;
    private PersonalAdapterType2 mAdapter;
    /**
     * Shared by reference with the adapter, which reads it on each notifyDataSetChanged.
     */
    private ArrayList<Mark> mDatas = new ArrayList<Mark>();
    private int mPage = 1;
    /**
     * Empty until setType is called, and loadData does nothing but stop the spinner while it stays
     * empty.
     */
    private String mType = "";

    RelativeLayout mEmptyView;
    ImageView mEmptyImg;

    public PersonalViewType2(Context context) {
        super();
        mContext = context;
        initView();
    }

    private void initView(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.container_layout_1, null);
        this.mContainerLayout = (RelativeLayout) mView.findViewById(R.id.container_relativelayout);
        mPtrFrameLayout = new PtrFrameLayout(mContext);
        mContainerLayout.addView(mPtrFrameLayout.getView());
        mPtrFrameLayout
                .setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Resetting to page 1 makes the next success replace rather than extend
                        // the rows.
                        mPage = 1;
                        UserNetRequests.isLoading = true;
                        loadData();
                    }
                });

        mEmptyView = (RelativeLayout) mView.findViewById(R.id.empty_view);
        mEmptyImg = (ImageView) mView.findViewById(R.id.empty_image);
        mEmptyImg.setBackgroundResource(R.drawable.image_empty_2);

        mView.findViewById(R.id.empty_btimg).setVisibility(View.GONE);
    }

    //设置type
    public void setType(String type){
        mType = type;
    }

    public void setPage(int page){
        mPage = page;
    }

    public void loadData(){
        if (mType.equals("")){
            mPtrFrameLayout.stopPtrRefresh();
            return;
        }
        String type;
        // For example, type "2" requests code "4", while type "3" or any other non-empty value
        // requests "5".
        if (mType.equals("2")) {
            type = "4";
        }else{
            type = "5";
        }
        UserApi.getMarkListPaged(mContext, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                aResponse = (MarkList)response;
                // Only page 1 clears the list; later pages are appended after the rows already
                // shown.
                if (mPage == 1){
                    mDatas.clear();
                }
                mDatas.addAll(aResponse.borrowList);
                loadAdapter(aResponse.borrowList);
                // Judged on the whole list, not on the page that just arrived.
                if (mDatas.isEmpty()) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }else {
                    mEmptyView.setVisibility(View.GONE);
                }
                mPtrFrameLayout.stopPtrRefresh();
                CallbackHub.instance.notifyDismissHud();
            }

            @Override
            public void onFail() {
                mPtrFrameLayout.stopPtrRefresh();
                CallbackHub.instance.notifyDismissHud();
            }
        }, type, " " + mPage);
    }

    private void loadAdapter(ArrayList<Mark> datas) {
        if (mAdapter == null) {
            // The adapter receives mType once, here; a later setType does not reach an adapter
            // that already exists.
            mAdapter = new PersonalAdapterType2(mContext, mDatas, aResponse, mType);
            mPtrFrameLayout.setAdapter(mAdapter);
            mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                                             @Override
                                             public void OnLoadMore() {
                                                 // Increments before the request so that the success
                                                 // branch appends rather than replaces.
                                                 mPage += 1;
                                                 loadData();
                                             }
                                         }
            );
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    gotoDetailAct(mDatas.get(i));
                }
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // A short page, below AppInfo.imageLoadThreads, disables load-more; a full page leaves it
        // on.
        if (datas.size() < AppInfo.imageLoadThreads) {
            mAdapter.canLoadMore(false);
        } else {
            mAdapter.canLoadMore(true);
        }
    }

    private void gotoDetailAct(Mark mark) {
        ActivityNavigator.openMarkDetail(mContext, mark.borrow_id, mark.btransfer_id);

    }

    public View getView(){
        return mView;
    }
}

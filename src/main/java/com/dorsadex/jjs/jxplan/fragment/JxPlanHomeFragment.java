/*
 * Shows the paged list of plans on the plan home screen, with pull-to-refresh and load-more. Once
 * the views exist, loadData requests the page held in mPage; on success that page is appended to
 * mDatas, or replaces it when mPage is 1, the empty or list layout is shown, and loadAdapter
 * creates the adapter once or notifies it. Refresh resets mPage to 1 and load-more increments it,
 * and both then call loadData again. Tapping an item opens the detail screen for that plan's
 * deptsId.
 */
package com.dorsadex.jjs.jxplan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.jxplan.activites.JxPlanMarkDetailActivity;
import com.dorsadex.jjs.jxplan.adapter.JxPlanHomeAdapter;
import com.dorsadex.jjs.jxplan.entity.JxPlanHomeEntity;
import com.dorsadex.jjs.jxplan.entity.JxPlanHomeList;
import com.dorsadex.jjs.jxplan.manager.JxPlanManager;
import com.dorsadex.jjs.jxplan.views.JxPlanHomeHeader;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.views.fragments.BaseFragment;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

public class JxPlanHomeFragment extends BaseFragment {
    View mView;
    RelativeLayout mContainerLayout;
    PtrFrameLayout mPtrFrameLayout;
    // adapter
    JxPlanHomeAdapter mAdapter;
    /**
     * Every row loaded so far; cleared only when page 1 arrives, and indexed by item clicks.
     */
    private ArrayList<JxPlanHomeEntity> mDatas = new ArrayList<>();
    /**
     * Latest successful response; it is also handed to the adapter when the adapter is first
     * created.
     */
    JxPlanHomeList mEveryDayList;
    //header
    JxPlanHomeHeader mHeaderView;
    // page
    int mPage = 1;
    RelativeLayout mEmptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.jx_plan_home_fragment_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must exist before loading, since the request callbacks show or hide layouts and
        // stop the refresh on mPtrFrameLayout.
        initView();
        loadData();
    }

    private void initView() {
        initTitle();
        mContainerLayout = (RelativeLayout)mView.findViewById(R.id.jx_home_context_layout);
        mEmptyLayout = (RelativeLayout)mView.findViewById(R.id.jx_plan_home_empty_layout);
        // The refresh layout is built in code and its view is added into the container; its
        // adapter is attached only after the first successful load.
        mPtrFrameLayout = new PtrFrameLayout(getContext());
        mContainerLayout.addView(mPtrFrameLayout.getView());
        mHeaderView = new JxPlanHomeHeader(getActivity());
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the next success clear mDatas instead of appending to
                // it.
                mPage = 1;
                loadData();
            }
        });
    }

    private void initTitle() {
        TextView mTitleTv = (TextView) mView.findViewById(R.id.tv_basetitle_cetener);
        mTitleTv.setText(getString(R.string.jx_home_title));
    }

    private void loadData() {
        showProgressHUD(getActivity(),
                getActivity().getResources().getString(R.string.bbs_proress_content));
        // mPage is read when the request is made and sent as a string, e.g. "2" after one
        // load-more.
        JxPlanManager.requestJxPlanHomeDatas(getContext(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    mEveryDayList = (JxPlanHomeList) response;
                    // Page 1 replaces the list; any later page is appended after the rows already
                    // shown.
                    if (mPage == 1) {
                        mDatas.clear();
                    }
                    mDatas.addAll(mEveryDayList.data);
                    // Emptiness is judged on all rows gathered so far, so an empty later page does
                    // not hide the earlier rows.
                    if (mDatas.isEmpty()){
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        mContainerLayout.setVisibility(View.GONE);
                    } else {
                        mEmptyLayout.setVisibility(View.GONE);
                        mContainerLayout.setVisibility(View.VISIBLE);
                    }
                    loadAdapter(mEveryDayList.data);
                    mPtrFrameLayout.stopPtrRefresh();
                    dismissProgressHUD();
                } else {
                    dismissProgressHUD();
                    mPtrFrameLayout.stopPtrRefresh();
                    // A server rejection keeps the rows already shown and displays the server's
                    // description.
                    SuperToast.show(response.ret_desc, getContext());
                }
            }

            @Override
            public void onFail() {
                // A network failure only ends the progress indicator and the refresh, with no
                // message.
                dismissProgressHUD();
                mPtrFrameLayout.stopPtrRefresh();
            }
        }, "" + mPage);
    }

    private void loadAdapter(ArrayList<JxPlanHomeEntity> list) {
        // The adapter is built and wired only once; later pages call notifyDataSetChanged after
        // mDatas has been changed in place and pass no new list.
        if (mAdapter == null) {
            mAdapter = new JxPlanHomeAdapter(getContext(), mDatas, mEveryDayList);
            mAdapter.setHeaderView(mHeaderView.getView());
            mPtrFrameLayout.setAdapter(mAdapter);
            mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    // The counter advances before the request, so loadData asks for the next page.
                    mPage++;
                    loadData();
                }
            });
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    gotoDetailAct(mDatas.get(position));
                }
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // A page with fewer items than AppInfo.imageLoadThreads counts as the last one and turns
        // load-more off; e.g. with a threshold of 10, a page of 7 stops paging, while a page of 10
        // keeps it on.
        if (list.size() < AppInfo.imageLoadThreads) {
            mAdapter.canLoadMore(false);
        } else {
            mAdapter.canLoadMore(true);
        }
    }

    private void gotoDetailAct(JxPlanHomeEntity entity) {
        Intent intent = new Intent(getContext(), JxPlanMarkDetailActivity.class);
        // The detail screen receives only the plan's deptsId, under the key "deptsId".
        intent.putExtra("deptsId", entity.deptsId);
        startActivity(intent);
    }
}

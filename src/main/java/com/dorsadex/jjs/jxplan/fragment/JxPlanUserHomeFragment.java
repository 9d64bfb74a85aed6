/*
 * Shows the user's plan holdings in a pull-to-refresh list that loads more pages as the user
 * scrolls; the integer given to newInstance picks which of two sets is shown. onActivityCreated
 * sets up the views and listeners, then calls loadData, which asks JxPlanManager for page mPage.
 * On success it clears mDatas (page 1) or appends to it, then passes the page to loadAdapter. The
 * adapter is built once around the same mDatas list, so later pages only need
 * notifyDataSetChanged. Refresh resets mPage to 1, load-more increments it, and an empty result
 * shows a placeholder whose button closes the host activity.
 */
package com.dorsadex.jjs.jxplan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.jxplan.activites.JxPlanUserHomeActivity;
import com.dorsadex.jjs.jxplan.activites.JxPlanUserHomeMarkDetailActivity;
import com.dorsadex.jjs.jxplan.adapter.JxPlanUserHomeAdapter;
import com.dorsadex.jjs.jxplan.entity.JxPlanUserHome;
import com.dorsadex.jjs.jxplan.entity.JxPlanUserHomeList;
import com.dorsadex.jjs.jxplan.manager.JxPlanManager;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.views.fragments.BaseFragment;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

/**
 * @Description：精选计划用户主页面fragmnet
 */
public class JxPlanUserHomeFragment extends BaseFragment {
  /*mType==1是未匹配，==2是已匹配*/
  private int mType;
  /**
   * Bundle key for the type passed to newInstance and read back in onCreate.
   */
  public static final String ARG_PAGE = "ARG_PAGE";
  View mView;
  /**
   * Shared with the adapter by reference, so clearing or appending here changes what the list
   * shows once notifyDataSetChanged runs.
   */
  private ArrayList<JxPlanUserHome> mDatas = new ArrayList<>();
  JxPlanUserHomeAdapter mAdapter;
  /**
   * Holds the most recent successful response; only its data rows are read.
   */
  JxPlanUserHomeList mEveryDayList;
  RelativeLayout mContainerLayout;
  private PtrFrameLayout mPtrFrameLayout;
  RelativeLayout mBackgroundLayout;
  /**
   * 1-based page number sent to the server; refresh sets it back to 1 and load-more increments it.
   */
  int mPage = 1;
  RelativeLayout mEmptyLayout;
  ImageView mEmptyImage;
  TextView mEmptyBtn, mEmptyTv;

  /**
   * Use this factory rather than the constructor, because onCreate reads the type from the
   * arguments bundle it sets.
   */
  public static JxPlanUserHomeFragment newInstance(int type) {
    Bundle args = new Bundle();
    args.putInt(ARG_PAGE, type);
    JxPlanUserHomeFragment fragment = new JxPlanUserHomeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments() returns null unless setArguments was called, which newInstance does.
    mType = getArguments().getInt(ARG_PAGE);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.jx_plan_fragment_user_home_layout, container, false);
    return mView;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Views must be looked up before the listeners and the first request, since both touch them.
    initView();
    initListeners();
    loadData();
  }

  private void initView() {
    mContainerLayout = (RelativeLayout) mView.findViewById(R.id.container_relativelayout);
    // The pull-to-refresh list is built in code and added to the container; its adapter is only
    // attached after the first successful load.
    mPtrFrameLayout = new PtrFrameLayout(getContext());
    mContainerLayout.addView(mPtrFrameLayout.getView());
    mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
      @Override public void onRefresh() {
        // Page 1 makes the next success clear mDatas instead of appending to it.
        mPage = 1;
        loadData();
      }
    });
    mBackgroundLayout = (RelativeLayout) mView.findViewById(R.id.fprogress_container_layout);
    mEmptyLayout = (RelativeLayout) mView.findViewById(R.id.empty_view);
    mEmptyImage = (ImageView) mView.findViewById(R.id.empty_image);
    mEmptyBtn = (TextView) mView.findViewById(R.id.jx_plan_mark_btn);
    mEmptyTv = (TextView) mView.findViewById(R.id.empty_text);
  }

  private void initListeners() {
    mEmptyBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ((JxPlanUserHomeActivity) getActivity()).finish();
        CallbackHub.instance.notifyJxPlanHome();
      }
    });
  }

  private void loadData() {
    // The progress dialog shown here is dismissed on every outcome: success, error response and
    // onFail.
    showProgressHUD(getActivity(),
        getActivity().getResources().getString(R.string.bbs_proress_content));
    JxPlanManager.requestJxPlanUserHomeDatas(getContext(), new RequestManager.ResponseCallback() {
      @Override public void onSuccess(BaseResponse response) {
        if (response.isSuccess()) {
          mEveryDayList = (JxPlanUserHomeList) response;
          // Refresh (page 1) replaces the list; any later page is appended, e.g. page 2 adds its
          // rows after those of page 1.
          if (mPage == 1) mDatas.clear();
          mDatas.addAll(mEveryDayList.data);
          // mDatas is checked after the merge, so the empty view appears only when no rows are
          // loaded at all, not when a later page comes back empty.
          if (mDatas.isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyImage.setBackgroundResource(R.drawable.jx_plan_empty_image);
            mBackgroundLayout.setBackgroundColor(getResources().getColor(R.color.white));
            if (mType == 1) {
              mEmptyTv.setText("您还没有待匹配资产呢～");
            } else {
              mEmptyTv.setText("您暂无匹配成功资产哦～");
            }
          } else {
            mEmptyLayout.setVisibility(View.GONE);
          }
          // Only this page's rows are passed, because they decide whether more pages may exist;
          // the adapter itself shows the whole mDatas.
          loadAdapter(mEveryDayList.data);
          mPtrFrameLayout.stopPtrRefresh();
          dismissProgressHUD();
        } else {
          dismissProgressHUD();
          mPtrFrameLayout.stopPtrRefresh();
          SuperToast.show(response.ret_desc, getContext());
        }
      }

      @Override public void onFail() {
        // mPage is not rolled back here, so a failed load-more leaves it already incremented.
        dismissProgressHUD();
        mPtrFrameLayout.stopPtrRefresh();
      }
    }, mType + "", mPage + "");
  }

  private void loadAdapter(ArrayList<JxPlanUserHome> pageRows) {
    // First success: create the adapter, attach it and register its callbacks; later calls only
    // refresh it.
    if (mAdapter == null) {
      mAdapter = new JxPlanUserHomeAdapter(getContext(), mDatas, mType);
      mPtrFrameLayout.setAdapter(mAdapter);
      mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
        @Override public void OnLoadMore() {
          // Increment first, so loadData requests the next page and appends its rows.
          mPage++;
          loadData();
        }
      });
      mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The position indexes mDatas, the same list the adapter displays.
          gotoDetailAct(mDatas.get(position));
        }
      });
    } else {
      mAdapter.notifyDataSetChanged();
    }

    // A page with fewer rows than AppInfo.imageLoadThreads is treated as the last one and turns
    // load-more off; a full page turns it back on.
    if (pageRows.size() < AppInfo.imageLoadThreads) {
      mAdapter.canLoadMore(false);
    } else {
      mAdapter.canLoadMore(true);
    }
  }

  private void gotoDetailAct(JxPlanUserHome jxPlanUserHome) {
    // Only the second type opens a detail screen; clicks in the other type do nothing.
    if (mType == 2) {
      Intent intent = new Intent(getContext(), JxPlanUserHomeMarkDetailActivity.class);
      // The detail screen reads the row's deptsId under this extra key.
      intent.putExtra("deptsId", jxPlanUserHome.deptsId);
      startActivity(intent);
    }
  }
}

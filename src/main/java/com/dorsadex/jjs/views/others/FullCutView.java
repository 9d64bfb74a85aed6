/*
 * Shows a pull-to-refresh, paged list of FullCutModel tickets loaded through
 * UserApi.getFullCutList for the current type and page. A successful response clears mDatas on
 * page 1 and otherwise appends to it. loadAdapter then either creates the adapter with its
 * load-more hook, or hands the adapter the list and refreshes it. Load-more increments mPage and
 * pull-to-refresh resets it to 1, and both call loadData again. Every request sends the current
 * mType, but the adapter keeps the type that was set when it was first created.
 */
package com.dorsadex.jjs.views.others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.FullCutModel;
import com.dorsadex.jjs.model.FullCutModelList;
import com.dorsadex.jjs.views.adapter.FullCutAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

public class FullCutView {

	private Context mContext;
	private int mType;
	private String mFunction;
	private View mView;
	private RelativeLayout mContainerLayout;
	private PtrFrameLayout mPtrFrameLayout;
	private int mPage = 1;
	private FullCutAdapter mAdapter;
	ArrayList<FullCutModel> mDatas = new ArrayList<FullCutModel>();

	public FullCutView(Context context, String function) {
		this.mContext = context;
		mFunction = function;
		initView();
	}

	private void initView() {
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.container_layout, null);
		mContainerLayout = (RelativeLayout) mView
				.findViewById(R.id.container_relativelayout);
		mPtrFrameLayout = new PtrFrameLayout(mContext);
		mContainerLayout.addView(mPtrFrameLayout.getView());
		mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
			@Override
			public void onRefresh() {
				mPage = 1;
				loadData();
			}
		});
	}

	public void setPage(int mPage) {
		this.mPage = mPage;
	}

	public void setType(int type) {
		mType = type;
	}

	public void loadData() {
		UserApi.getFullCutList(mContext, new RequestManager.ResponseCallback() {

			@Override
			public void onSuccess(BaseResponse response) {
				// A response that arrives but reports failure shows its ret_desc as a toast and
				// leaves the list unchanged.
				if (response.isSuccess()) {
					FullCutModelList mFullCutModelList = (FullCutModelList) response;
					if (mPage == 1)
						mDatas.clear();
					mDatas.addAll(mFullCutModelList.ticketList);
					loadAdapter(mDatas);
					// Fewer tickets than AppInfo.imageLoadThreads on this page disables load-more.
					// mAdapter exists here because loadAdapter ran just before.
					if (mFullCutModelList.ticketList.size() < AppInfo.imageLoadThreads) {
						mAdapter.canLoadMore(false);
					} else {
						mAdapter.canLoadMore(true);
					}
					mPtrFrameLayout.stopPtrRefresh();
				} else {
					SuperToast.show(response.ret_desc, mContext);
					mPtrFrameLayout.stopPtrRefresh();
				}
			}

			@Override
			public void onFail() {
				mPtrFrameLayout.stopPtrRefresh();
			}
		}, "" + mType, "" + mPage);
	}

	private void loadAdapter(ArrayList<FullCutModel> mDatas2) {
		if (mAdapter == null) {
			mAdapter = new FullCutAdapter(mContext, mDatas, mType);
			mPtrFrameLayout.setAdapter(mAdapter);
			mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
				@Override
				public void OnLoadMore() {
					mPage += 1;
					loadData();
				}
			});
			mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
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

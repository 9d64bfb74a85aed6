/*
 * Shows the full product list from the personal investment style result in a pull-to-refresh list.
 * setType must be given a non-empty value before loadData will request anything. A pull clears the
 * held items and reloads them. Each successful response is appended to mDatas, and loadAdapter
 * either creates the adapter over that list or tells it the data changed. Every path through
 * loadData ends the refresh animation.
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
import com.dorsadex.jjs.model.InvestStyle2;
import com.dorsadex.jjs.model.InvestStyle2List;
import com.dorsadex.jjs.views.adapter.InvestStyleType2Adapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

/**
 * 个人投资风格测试结果
 */
public class InvestStyleType2 {
	private View mView;
	private Context mContext;
	private RelativeLayout mContainerLayout;
	private PtrFrameLayout mPtrFrameLayout;
	/**
	 * 原数据集合
	 */
	private ArrayList<InvestStyle2> mDatas = new ArrayList<>();
	private InvestStyleType2Adapter mAdapter;
	private InvestStyle2List aResponse;
	private String mType="";
	public InvestStyleType2(Context context) {
		mContext = context;
		initView();
	}
	/**
	 *设置当前类型
	 */
	public void setType(String type) {
		mType = type;
	}

	private void initView() {
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.container_layout_1, null);
		mContainerLayout = (RelativeLayout) mView
				.findViewById(R.id.container_relativelayout);
		mPtrFrameLayout = new PtrFrameLayout(mContext);
		mContainerLayout.addView(mPtrFrameLayout.getView());
		// Clears before loading, so the appended response replaces the old items instead of adding
		// to them.
		mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
			@Override
			public void onRefresh() {
				mDatas.clear();
				loadData();
			}
		});
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		// Without a type, no request is made, but the spinner is still stopped so a pull does not
		// hang.
		if (mType.equals("")) {
			mPtrFrameLayout.stopPtrRefresh();
			return ;
		}
		
		UserApi.getInvestStyle2List(mContext, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				if (response.isSuccess()) {
					aResponse=(InvestStyle2List) response;
					// Appended to the list the adapter was built with, then passed on so its size
					// can set the load-more flag.
					mDatas.addAll(aResponse.allProductList);
					loadAdapter(aResponse.allProductList);
					mPtrFrameLayout.stopPtrRefresh();
				}else {
					SuperToast.show(response.ret_desc, mContext);
					mPtrFrameLayout.stopPtrRefresh();
				}
			}
			@Override
			public void onFail() {
				mPtrFrameLayout.stopPtrRefresh();
			}
		});
	}

	/**
	 * 加载adapter
	 */
	private void loadAdapter(ArrayList<InvestStyle2> allProductList) {
		// The adapter is built once. Later loads only notify it, after the new items have been
		// added to mDatas.
		if (mAdapter == null) {
			mAdapter = new InvestStyleType2Adapter(mContext, mDatas);
			mPtrFrameLayout.setAdapter(mAdapter);
			mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
				@Override
				public void OnLoadMore() {
					mPtrFrameLayout.stopPtrRefresh();
				}
			});
			mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				}
			});
		} else {
			mAdapter.notifyDataSetChanged();
		}
		// A response with fewer items than AppInfo.imageLoadThreads turns load-more off; a
		// full-sized one keeps it on.
		if (allProductList.size()<AppInfo.imageLoadThreads) {
			mAdapter.canLoadMore(false);
		}else {
			mAdapter.canLoadMore(true);
		}
	}
	

	public View getView() {
		return mView;
	}
}

/*
 * Shows a paged product list inside a pull-to-refresh container. Pulling resets mPage to 1, the
 * adapter's load-more callback increments it, and both then call loadData. Each reply for the
 * current page is added to mDatas, which is also the list handed to the adapter, and a page 1
 * reply empties the list first. Tapping an item opens HappyShoppingAct with that item's
 * product_url.
 */
package com.dorsadex.jjs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.CommdityDetailModel;
import com.dorsadex.jjs.model.CommdityList;
import com.dorsadex.jjs.views.adapter.CommdityDetailAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;

import java.util.ArrayList;

public class CommdityDetailAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private PtrFrameLayout mPtrFrameLayout;
	private RelativeLayout mContainerLayout;
	/**
	 * One-based page number sent with each request. loadData captures it so each reply can be
	 * matched against the page that was requested.
	 */
	private int mPage = 1;

	private CommdityDetailAdapter commdityAdapter;
	private ArrayList<CommdityDetailModel> mDatas = new ArrayList<CommdityDetailModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commdity_layout);
		setDropDownActionBar((RelativeLayout) findViewById(R.id.my_commdity_layout));
		initUI();
		loadData();

	}

	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		mContainerLayout = (RelativeLayout) findViewById(R.id.commdity_layout);
		mPtrFrameLayout = new PtrFrameLayout(this);
		// The refresh container is built in code, and its view must be added to the layout before
		// it can show the adapter set later in loadAdapter.
		mContainerLayout.addView(mPtrFrameLayout.getView());
		mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
			@Override
			public void onRefresh() {
				mPage = 1;
				loadData();
			}
		});
	}



	//加载列表信息
	private void loadAdapter(ArrayList<CommdityDetailModel> datas){
		if (commdityAdapter == null) {
			// The adapter is created once, on the first reply, around mDatas. Later pages only
			// call setData with that same list.
			commdityAdapter = new CommdityDetailAdapter(CommdityDetailAct.this, mDatas);
			mPtrFrameLayout.setAdapter(commdityAdapter);
			commdityAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
				@Override
				public void OnLoadMore() {
					mPage++;
					loadData();
				}
			});
			commdityAdapter.setOnItemClickListener(this);
		} else {
			commdityAdapter.setData(mDatas);
		}
	}

	/**
	 * 加载刷新页面
	 */
	protected void loadData() {
		if (this == null)
			return;
		final int page = mPage;
		UserApi.getCommodityList(this, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				// Drops replies for a page that is no longer current. If page 3 is loading and the
				// user pulls to refresh, mPage becomes 1, so the page 3 reply returns here without
				// touching the list.
				if (page != mPage) return;
				CommdityList list = (CommdityList) response;
				if (mPage == 1) mDatas.clear();
				mDatas.addAll(list.investp_list);
				loadAdapter(mDatas);
				// A page shorter than AppInfo.imageLoadThreads turns load-more off. A page at
				// least that long leaves it on for the next OnLoadMore.
				if (list.investp_list.size() < AppInfo.imageLoadThreads)
					commdityAdapter.canLoadMore(false);
				else
					commdityAdapter.canLoadMore(true);
				// Ends the refresh animation whether this reply came from a pull or from
				// load-more.
				mPtrFrameLayout.stopPtrRefresh();
			}

			@Override
			public void onFail() {
				mPtrFrameLayout.stopPtrRefresh();
			}
		},UserSession.getUserId(this),mPage+"");
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		((ImageView) findViewById(R.id.iv_basetitle_leftimg)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.iv_basetitle_leftimg)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getResources().getString(R.string.bbs_tab_item_user_str));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_basetitle_leftimg:
				this.finish();
				break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(CommdityDetailAct.this,HappyShoppingAct.class);
		intent.putExtra("openUrl",mDatas.get(position).product_url);
		startActivity(intent);
	}
}

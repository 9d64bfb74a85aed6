/*
 * Base activity for pull-to-refresh list screens. A subclass supplies a layout containing
 * pull_refresh_list, calls initUI, and overrides refresh and loadMore to fetch data. A pull-down
 * calls refresh, and scrolling near the bottom calls onPullUpToRefresh, which starts loadMore only
 * when no load is running and more may be loaded. Subclasses call onRefreshComplete when a fetch
 * ends, to clear the load flag and stop the refresh animation.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.widgts.pullToRefresh.LoadingLayout;
import com.dorsadex.jjs.widgts.pullToRefresh.PullToRefreshBase;
import com.dorsadex.jjs.widgts.pullToRefresh.PullToRefreshListView;

public class PullToRefreshActivityListView extends BaseActivity implements
		AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2 {

	protected ListView mListView;
	protected PullToRefreshListView mPullRefreshListView;
	protected LoadingLayout mLoadingLayout;
	/**
	 * Set by refresh; while it is true, onScroll never asks for more.
	 */
	protected boolean isRefresh = false;
	protected boolean isLoadMore = false;
	/**
	 * Within this class only refresh writes it, setting it back to true.
	 */
	protected boolean isCanLoadMore = true;
	protected boolean pauseOnScroll = true;
	protected boolean pauseOnFling = true;
	protected PauseOnScrollListener mPauseOnScrollListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setOnScrollListener(this);
		mPullRefreshListView.setHeaderLoadingRefreshImg(null);
		mListView = mPullRefreshListView.getRefreshableView();
		mLoadingLayout = new LoadingLayout(this, PullToRefreshBase.Mode.PULL_UP_TO_REFRESH, null);
		//滑动时停止加载
		mPauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling, this);
		mListView.setOnScrollListener(mPauseOnScrollListener);

	}

	/**
	 * 下拉监听
	 */
	@Override
	public void onPullDownToRefresh() {
		refresh();
	}

	protected void refresh() {

		isRefresh = true;
		// Turns paging back on, so a list that had stopped loading more can load again after a
		// pull-down.
		isCanLoadMore = true;
	}
	
	/**
	 * Call this when the refresh has finished
	 */
	protected void onRefreshComplete() {
		isLoadMore = false;
		mPullRefreshListView.onRefreshComplete();
	}
	
	/**
	 * 上拉拉至底部监听
	 */
	@Override
	public void onPullUpToRefresh() {
		// Blocks a second loadMore while one is still pending; isLoadMore stays true until
		// onRefreshComplete.
		if (isLoadMore || !isCanLoadMore) {
			return;
		}
		mLoadingLayout.refreshing();
		isLoadMore = true;
		loadMore();
	}

	/**
	 * 滚动监听
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * 滚动监听
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		int lastInScreen = firstVisibleItem + visibleItemCount;
		// Fires when the visible range ends one item before the last. Example: first 10, 5 visible
		// and 16 in total gives 15, which equals 16 - 1, so a load is requested.
		if (lastInScreen == totalItemCount - 1) {
			if (isCanLoadMore && !isRefresh) {
				onPullUpToRefresh();
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 加载
	 */
	protected void loadMore() {
	}

}

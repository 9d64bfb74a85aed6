/*
 * Shows a pull-to-refresh, paged list of Mark items fetched by type, and opens a borrow detail
 * page when an item is tapped. loadData requests one page, and its callback appends to mDatas. The
 * adapter holds mDatas by reference, so loadAdapter builds the adapter once and afterwards only
 * notifies it. Pull-to-refresh resets to page 1 and load-more increments the page, and both reload
 * through loadData. When the adapter calls shouldCount, a one-second timer starts repainting the
 * list until stopTimer is called.
 */
package com.dorsadex.jjs.views.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.Mark;
import com.dorsadex.jjs.model.MarkList;
import com.dorsadex.jjs.views.adapter.FinancingViewAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.widgts.progressHudView.ProgressHUD;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class FinancingView implements FinancingViewAdapter.NeedCountTime {

	private Context mContext;
	private View mView;
	private RelativeLayout mContainerLayout;
	protected ProgressHUD mProgressHUD;
	/**
	 * Shared with the adapter as its backing list; it is cleared only when page 1 arrives and is
	 * appended to otherwise.
	 */
	private ArrayList<Mark> mDatas = new ArrayList<>();
	private PtrFrameLayout mPtrFrameLayout;
	/**
	 * Latest page response; the adapter receives only the one that is current when the adapter is
	 * first created.
	 */
	private MarkList aResponse;
	private int mPage = 1;
	private FinancingViewAdapter mAdapter;
	private Handler mHandler;
	private Timer mTimer;
	/**
	 * Empty until setType is called; loadData sends no request while it is empty.
	 */
	private String mType = "";

	public FinancingView(Context mContext) {
		this.mContext = mContext;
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
				// Restarting at page 1 makes the success callback clear the old rows instead of
				// appending to them.
				mPage = 1;
				UserNetRequests.isLoading = true;
				loadData();
			}
		});
	}

	public void setType(String type) {
		mType = type;
	}

	public void setPage(int mPage) {
		this.mPage = mPage;
	}

	public void loadData() {
		// Without a type no request is sent, and the refresh indicator is stopped directly.
		if (mType.equals("")) {
			mPtrFrameLayout.stopPtrRefresh();
		} else {
			UserNetRequests.requestFinanceList(mContext,
					new RequestManager.ResponseCallback() {
						@Override
						public void onSuccess(BaseResponse response) {
							aResponse = (MarkList) response;
							if (mPage == 1)
								mDatas.clear();
							mDatas.addAll(aResponse.borrowList);
							loadAdapter(aResponse.borrowList);
							mPtrFrameLayout.stopPtrRefresh();
							CallbackHub.instance.notifyDismissHud();
						}

						@Override
						public void onFail() {
							mPtrFrameLayout.stopPtrRefresh();
							CallbackHub.instance.notifyDismissHud();
						}
					}, mType, mPage + "");
		}
	}

	private void loadAdapter(ArrayList<Mark> dataList) {
		if (mAdapter == null) {
			mAdapter = new FinancingViewAdapter(mContext, mDatas, aResponse);
			mAdapter.setmNeedCountTime(this);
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
					// Position indexes mDatas, the same list the adapter displays.
					Mark markItem = mDatas.get(position);
					gotoDetailAct(markItem);
				}
			});
		} else {
			mAdapter.notifyDataSetChanged();
		}
		// A page shorter than AppInfo.imageLoadThreads is taken as the last one, so load-more is
		// switched off, while a full page keeps it on. This check also runs after the first call
		// because mAdapter is set by then.
		if (dataList.size() < AppInfo.imageLoadThreads) {
			mAdapter.canLoadMore(false);
		} else {
			mAdapter.canLoadMore(true);
		}
	}

	private void gotoDetailAct(Mark markItem) {
		// 两个分支打开同一详情页
		if (markItem.nstatus.equals("0") || markItem.equals("1")
				|| markItem.nstatus.equals("2"))
			ActivityNavigator.openBorrowDetail(mContext, markItem.borrow_id,
					markItem.btransfer_id);
		else
			ActivityNavigator.openBorrowDetail(mContext, markItem.borrow_id,
					markItem.btransfer_id);
	}

	public View getView() {
		return mView;
	}

	@SuppressLint("HandlerLeak")
	private void initTimer() {
		// Only one timer is ever created per view. After stopTimer, mTimer stays set, so later
		// shouldCount calls return here without restarting it.
		if (mTimer != null) {
			return;
		}
		// The Handler is bound to the looper of the thread that calls initTimer, so refreshes
		// triggered from the Timer thread are posted back to that thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1 && mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				super.handleMessage(msg);
			}
		};
		mTimer = new Timer();
		// Fires every 1000 ms after a 1000 ms delay and sends what == 1, which triggers a full
		// adapter refresh each second.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
			}
		}, 1000, 1000);
	}

	public void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	@Override
	public void shouldCount() {
		initTimer();
	}

	public void updatePlatInfo() {
		if (mPtrFrameLayout != null) {
			mPtrFrameLayout.updatePlatInfo();
		}
	}
}

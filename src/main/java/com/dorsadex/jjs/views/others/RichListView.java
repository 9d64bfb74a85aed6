/*
 * Shows a pull-to-refresh, paged list fetched through ChatRequests.getMonthAmountList for the type
 * set by setType. Pull-to-refresh resets to page 1 and reloads. The adapter's load-more callback
 * raises the page and loads again, and each successful page is appended to mDatas, which the
 * adapter displays. The hosting Context must be a RichListAct, because loadData casts it to show
 * and dismiss the progress HUD.
 */
package com.dorsadex.jjs.views.others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.RichListAct;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.THMonthAndAmountRequest;
import com.dorsadex.jjs.model.chatCenter.THMonthAndAmountRequestList;
import com.dorsadex.jjs.views.adapter.RichListAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;

import java.util.ArrayList;

public class RichListView{

	private RichListAdapter mAdapter;


	private Context mContext;
	private View mView;
	private RelativeLayout mContainerLayout;
	/**
	 * Rows accumulated across pages; they are cleared only when a response arrives while mPage is
	 * 1.
	 */
	ArrayList<THMonthAndAmountRequest> mDatas = new ArrayList<>();
	private PtrFrameLayout mPtrFrameLayout;
	private String mType = "";
	/**
	 * Page number, starting at 1, sent as a string with each request.
	 */
	private int mPage = 1;

	public RichListView(Context context){
		this.mContext = context;

		initView();
	}

	private void initView(){
		mView = LayoutInflater.from(mContext).inflate(R.layout.container_layout,null);
		mContainerLayout = (RelativeLayout) mView.findViewById(R.id.container_relativelayout);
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

	public void setType(String type){
		mType = type;
	}

	public void setPage(int page){
		mPage = page;
	}


	/**
	 * Sends the current mType and mPage. The page-1 check runs when the response arrives, so a
	 * refresh replaces the list and later pages append to it.
	 */
	public void loadData(){
		((RichListAct)mContext).showProgressHUD(mContext, "加载中", true);
		ChatRequests.getMonthAmountList(mContext, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess( BaseResponse response) {
				THMonthAndAmountRequestList result = (THMonthAndAmountRequestList) response;
				((RichListAct)mContext).dismissProgressHUD();
				if(mPage == 1) {
					mDatas.clear();
				}
				mDatas.addAll(result.friendList);
				loadAdapter(result.friendList);
				// The refresh indicator stops on both success and failure; on failure mDatas is
				// left unchanged and mPage keeps its value.
				mPtrFrameLayout.stopPtrRefresh();
				CallbackHub.instance.notifyDismissHud();
			}
			@Override
			public void onFail() {
				((RichListAct)mContext).dismissProgressHUD();
				mPtrFrameLayout.stopPtrRefresh();
			}
		},mType,mPage+"");
	}


	/**
	 * The caller passes only the latest page, so the size check below sees that page, while the
	 * adapter shows the accumulated mDatas.
	 */
	private void loadAdapter(ArrayList<THMonthAndAmountRequest> list){
		// The adapter is built once over mDatas and wired for load-more; later pages only set its
		// data again and notify.
		if(mAdapter == null) {
			mAdapter = new RichListAdapter(mContext,mDatas);
			mPtrFrameLayout.setAdapter(mAdapter);
			mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
				@Override
				public void OnLoadMore() {
					mPage ++;
					loadData();
				}
			});

			mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				}
			});
		}else{
			mAdapter.setData(mDatas);
			mAdapter.notifyDataSetChanged();
		}
		// For example, if AppInfo.imageLoadThreads is 10, a page of 7 rows turns load-more off and
		// a page of 10 keeps it on.
		if(list.size() < AppInfo.imageLoadThreads){
			mAdapter.canLoadMore(false);
		}else{
			mAdapter.canLoadMore(true);
		}
	}


	public View getView(){
		return mView;
	}
}

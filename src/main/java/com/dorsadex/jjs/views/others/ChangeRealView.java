/*
 * Shows one paginated, pull-to-refresh list of transfer records chosen by a type code, and lets
 * the user cancel a transfer from it. setType picks the request URL, then loadData fetches page
 * mPage through ChangeRealApi; on success the items are added to mDatas, the adapter is built once
 * or refreshed, and an empty view is shown when nothing is held. Pull-to-refresh resets mPage to 1
 * and load-more increments it, and both then call loadData again. The host Context must be a
 * ChangeRealHomeListAct, because it is cast to one to show and dismiss the progress HUD.
 */
package com.dorsadex.jjs.views.others;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.ChangeRealHomeListAct;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.ChangeRealApi;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.changeReal.ChangeRealLists;
import com.dorsadex.jjs.model.changeReal.ChangeRealTransferModel;
import com.dorsadex.jjs.views.adapter.ChangeRealViewAdapter;
import com.dorsadex.jjs.views.adapter.ChangeRealViewAdapter2;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.views.popupwindow.CanCleChangePopWindow;
import com.dorsadex.jjs.views.popupwindow.DoCancleChangePopwindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

/**
 * Implements the adapter callback so ChangeRealViewAdapter2 can hand back the record whose cancel
 * action was tapped.
 */
public class ChangeRealView implements ChangeRealViewAdapter2.CancleChangeRealCallback{

	RelativeLayout mEmptyView;
	ImageView mEmptyImg;
	ImageView mEmptyBtImg;
	
	private Context mContext;
	private View mView;
	
	private PtrFrameLayout mPtrFrameLayout;
	private RelativeLayout mContainerLayout;
	private BaseRecyclerAdapter mAdapter;
	/**
	 * Items gathered across all loaded pages; item clicks look up records here by adapter
	 * position.
	 */
	private ArrayList<ChangeRealTransferModel> mDatas=new  ArrayList<ChangeRealTransferModel>();
	/**
	 * Page number, starting at 1, sent to the server as a string.
	 */
	private int mPage=1;
	/**
	 * Type code "0", "1" or other; it decides the URL, the response field read, the adapter class,
	 * the empty image and the detail screen opened on click.
	 */
	private String mType="";
	private String mRequestURL="";
	
	public ChangeRealView(Context aContext)	{
		mContext=aContext;
		initView();
			
	}
	
	private void initView(){
		mView=LayoutInflater.from(mContext).inflate(R.layout.change_real_container_layout, null);
		mContainerLayout=(RelativeLayout)mView.findViewById(R.id.container_relativelayout);
		mPtrFrameLayout=new PtrFrameLayout(mContext);
		
		mContainerLayout.addView(mPtrFrameLayout.getView());
		mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
			
			@Override
			public void onRefresh() {
				mPage=1;
				UserNetRequests.isLoading=true;
				loadData();
			}
		});
		
		mEmptyView=(RelativeLayout)mView.findViewById(R.id.empty_view);
		mEmptyImg=(ImageView)mView.findViewById(R.id.empty_image);
		mEmptyBtImg = (ImageView)mView.findViewById(R.id.empty_btimg);
		mEmptyBtImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity)mContext).finish();
				CallbackHub.instance.notifyInvestPlanner();
			}
		});
	}
	
	/**
	 * Must run before the first loadData, since mRequestURL starts empty; "0" and "1" pick their
	 * own list URLs and any other string, such as "2", falls to the third.
	 */
	public void setType(String aType){
		mType=aType;
		if(mType.equals("0")){
			mRequestURL=ApiUrls.transferCanTransferListUrl;
		}else if(mType.equals("1")){
			mRequestURL=ApiUrls.transferTransferingListUrl;
		}else{
			mRequestURL=ApiUrls.transferTransferedListUrl;
		}
	}
	
	public void setPage(int aPage){
		mPage=aPage;
	}
	
	public void loadData(){
		// The HUD is shown only for type "0", but both callbacks dismiss it for every type.
		if("0".equals(mType)){
			((ChangeRealHomeListAct)mContext).showProgressHUD(mContext,"加载中",true);
		}
		ChangeRealApi.getChangeRealLists(mContext, mRequestURL, mPage+"", new RequestManager.ResponseCallback() {
			
			@Override
			public void onSuccess(BaseResponse aResponse) {

				((ChangeRealHomeListAct)mContext).dismissProgressHUD();
				ChangeRealLists response=(ChangeRealLists)aResponse;
				// Page 1 replaces the old contents, for example after pull-to-refresh; later pages
				// append.
				if(mPage==1){
					mDatas.clear();
				}
				
				// Only the response list matching the type is read; the other two fields are
				// ignored.
				if(mType.equals("0")){
					mDatas.addAll(response.cantransfer_list);
					loadAdapter(response.cantransfer_list);
				}else if(mType.equals("1")){
					mDatas.addAll(response.transfering_list);
					loadAdapter(response.transfering_list);
				}else{
					mDatas.addAll(response.transfered_list);
					loadAdapter(response.transfered_list);
				}

				mPtrFrameLayout.stopPtrRefresh();
				// Checks the accumulated list, not the new page, so an empty later page does not
				// bring up the empty view.
				if(mDatas.size()==0){
					mEmptyView.setVisibility(View.VISIBLE);
					// Only the type "0" empty state shows the button that finishes the activity.
					if (mType.equals("0")) {
						mEmptyImg.setBackgroundResource(R.drawable.image_empty_1);
						mEmptyBtImg.setVisibility(View.VISIBLE);
					}else {
						mEmptyImg.setBackgroundResource(R.drawable.image_empty_2);
						mEmptyBtImg.setVisibility(View.GONE);
					}
				}else{
					mEmptyView.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onFail() {
				((ChangeRealHomeListAct)mContext).dismissProgressHUD();
				mPtrFrameLayout.stopPtrRefresh();
			}
		});
	}
	
	private void loadAdapter(ArrayList<ChangeRealTransferModel> aDatas){	
		// The adapter is built on the first successful load and its class is fixed by mType at
		// that moment, so changing the type afterwards does not switch adapters.
		if(mAdapter==null){
			if(mType.equals("0")){
				mAdapter=new ChangeRealViewAdapter(mContext, mDatas);
			}else{
				mAdapter=new ChangeRealViewAdapter2(mContext, mDatas,mType);
				((ChangeRealViewAdapter2)mAdapter).setmCancleChangeRealCallback(this);
			}
			
			mPtrFrameLayout.setAdapter(mAdapter);
			mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
				
				@Override
				public void OnLoadMore() {
					mPage++;
					loadData();
				}
			});
			mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (mType.equals("0")) {
						ActivityNavigator.openCanTransferDetail(mContext, mDatas.get(position).borrow_id,mDatas.get(position).btransfer_id);
					}else {
						ActivityNavigator.openTransferDetail(mContext,mDatas.get(position).transfer_id);
					}
				}
			});
		}else{
			mAdapter.notifyDataSetChanged();
		}
		
		// Load-more stays on only while a page is at least AppInfo.imageLoadThreads long; if that
		// value were 10, a page of 7 items would turn it off and a page of 10 would leave it on.
		if(aDatas.size()<AppInfo.imageLoadThreads){
			mAdapter.canLoadMore(false);
		}else{
			mAdapter.canLoadMore(true);
		}
	}

	public View getView(){
		return mView;
	}

	@Override
	public void cancleChangeReal(final ChangeRealTransferModel aInvest) {
		CanCleChangePopWindow mCanCleChangePopWindow = new CanCleChangePopWindow(mContext, mView, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestCancle(aInvest);
			}
		},aInvest);
		mCanCleChangePopWindow.show();
	}
	/**
	 * On a successful reply the result popup is shown and its click reloads the list; an
	 * unsuccessful reply shows ret_desc as a toast, and a failed request only dismisses the HUD.
	 */
	private void requestCancle(final ChangeRealTransferModel aInvest){
		((ChangeRealHomeListAct)mContext).showProgressHUD(mContext, "取消中", true);
		ChangeRealApi.getTransferBaseResponse(mContext, aInvest.transfer_id, new RequestManager.ResponseCallback() {
			
			@Override
			public void onSuccess(BaseResponse aResponse) {
				((ChangeRealHomeListAct)mContext).dismissProgressHUD();
				if (aResponse.isSuccess()) {
					DoCancleChangePopwindow mDoCancleChangePopwindow = new DoCancleChangePopwindow(mContext, mView, aInvest.caption, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Resets to page 1 so the reload replaces the whole list instead of
							// appending to it.
							mPage=1;
							loadData();
						}
					});
					mDoCancleChangePopwindow.show();
				}else {
					SuperToast.show(aResponse.ret_desc, mContext);
				}
			}
			
			@Override
			public void onFail() {
				((ChangeRealHomeListAct)mContext).dismissProgressHUD();
			}
		});
	}
	
	
}

/*
 * Lists the payout records of one debt transfer, identified by the "transfer_id" extra, with
 * pull-to-refresh and paged load-more. mPage and mDatas are shared by the refresh listener, the
 * load-more listener and loadData's callback. Page 1 replaces the list and any later page appends
 * to it. Each successful response also overwrites the four summary totals at the top. The adapter
 * is created on the first successful load and reused after that. Whether more pages can load
 * depends on the size of the newest page.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.ChangeRealApi;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.ChangeMoneyCenter;
import com.dorsadex.jjs.model.ChangeMoneyCenterList;
import com.dorsadex.jjs.views.adapter.ChangeMoneyCenterAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;

import java.util.ArrayList;

public class ChangeMoneyCenterActivity extends BaseActivity implements View.OnClickListener{

	TextView mChangeMoney,mInvestTotal,mServeMoney,mRealityTotal;
	ChangeMoneyCenterAdapter adapter;
	RelativeLayout mContainerLayout;
	PtrFrameLayout mPtrFrameLayout;
	/**
	 * One-based page number: a refresh resets it to 1 and load-more increments it before each
	 * request.
	 */
	int mPage = 1;
	ChangeMoneyCenterList moneyCenterList;
	String transferId,borrowName;
	/**
	 * Holds the rows from every page loaded so far and is the list the adapter displays.
	 */
	private ArrayList<ChangeMoneyCenter> mDatas = new ArrayList<ChangeMoneyCenter>(); 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_money_center_layout);
		setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
		borrowName = getIntent().getStringExtra("borrow_name");
		transferId = getIntent().getStringExtra("transfer_id");
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		mChangeMoney = (TextView) findViewById(R.id.change_money_capital);
		mInvestTotal = (TextView) findViewById(R.id.change_money_invest);
		mServeMoney = (TextView) findViewById(R.id.change_money_serve);
		mRealityTotal = (TextView) findViewById(R.id.change_money_reality);
		mContainerLayout = (RelativeLayout) findViewById(R.id.container_relativelayout);
		// The pull-to-refresh frame is created in code and inserted into the container, rather
		// than declared in the layout.
		mPtrFrameLayout = new PtrFrameLayout(this);
        mContainerLayout.addView(mPtrFrameLayout.getView());
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
            	// Resetting to 1 makes the success callback clear the old rows instead of
            	// appending.
            	mPage = 1;
                loadData();
            }
        });
	}
	
	@Override
	protected void initData() {
		super.initData();
		// The progress HUD is shown only for the first load; refreshes and load-more rely on the
		// pull indicator, and both callbacks dismiss the HUD.
		showProgressHUD(ChangeMoneyCenterActivity.this,"加载中");
		loadData();
	}
	
	private void loadData() {
		ChangeRealApi.getChangeMoneyCenterList(this, transferId,mPage+"", new RequestManager.ResponseCallback() {
			
			@Override
			public void onSuccess(BaseResponse response) {
				dismissProgressHUD();
				moneyCenterList = (ChangeMoneyCenterList) response;
				// Page 1 starts a fresh list, so a refresh does not duplicate rows; pages 2 and up
				// are appended to what is already shown.
				if(mPage == 1){
					mDatas.clear();
				}
				mDatas.addAll(moneyCenterList.transfer_detail_list);
				// Passes only the newly fetched page, whose size decides below whether load-more
				// stays on.
				loadAdapter(moneyCenterList.transfer_detail_list);
				// The totals come from the latest response, so loading any page, not just the
				// first, refreshes them.
				mChangeMoney.setText(moneyCenterList.invest_amount_invested);
				mInvestTotal.setText(moneyCenterList.transfer_price_invested);
				mServeMoney.setText(moneyCenterList.fee_debt_real);
				mRealityTotal.setText(moneyCenterList.transfer_price_real);
				mPtrFrameLayout.stopPtrRefresh();
			}
			
			@Override
			public void onFail() {
				dismissProgressHUD();
				// The pull indicator is stopped on failure too, so it does not keep spinning.
				mPtrFrameLayout.stopPtrRefresh();
				Toast.makeText(ChangeMoneyCenterActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void loadAdapter(ArrayList<ChangeMoneyCenter> data){
		// On the first successful load this creates the adapter, reveals the rl1 view and attaches
		// the listeners; later loads only refresh the data.
		if(adapter == null){
			adapter = new ChangeMoneyCenterAdapter(this, mDatas);
			findViewById(R.id.rl1).setVisibility(View.VISIBLE);
			mPtrFrameLayout.setAdapter(adapter);
			adapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
				
				@Override
				public void OnLoadMore() {
					// Moves to the next page before requesting it, so the success callback appends
					// rather than replaces.
					mPage++;
					loadData();
				}
			});
			adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
			});
		}else{
			adapter.setData(mDatas);
			adapter.notifyDataSetChanged();
		}
		// A page with fewer rows than AppInfo.imageLoadThreads turns load-more off; with a
		// threshold of 10, a page of 7 rows stops paging and a page of 10 keeps it on.
		if(data.size() < AppInfo.imageLoadThreads){
			adapter.canLoadMore(false);
		}else{
			adapter.canLoadMore(true);
		}
	}
	
	@Override
	protected void initTitle() {
		super.initTitle();
		// Sets the inherited titleLayout field to this screen's title bar view before the title
		// text is filled in.
		titleLayout = (RelativeLayout) findViewById(R.id.rlv_title_layout);
		((TextView) findViewById(R.id.tv_basetitle_cetener))
				.setText(borrowName);
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_basetitle_leftimg:
			finish();
			break;
		default:
			break;
		}
	}
}

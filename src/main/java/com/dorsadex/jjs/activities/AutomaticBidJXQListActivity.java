/*
 * Shows a paged, pull-to-refresh list of automatic-bid rate-increase coupons (加息券), lets the user
 * enter amounts, and returns the edited entries through CallbackHub. onCreate builds the UI,
 * issues the request for page 1, then fills mSelectList from the intent. Each successful response
 * appends its entries to mDatas, copies invest_amount from matching mSelectList entries by
 * privilege_id, and creates the adapter once or refreshes it. Pull-to-refresh sets mPage back to 1
 * and load-more increments it before calling loadData again. The confirm layout hands the
 * adapter's edited data, or mSelectList if no adapter exists yet, to the callback and closes.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.model.AutoBidJXQEntity;
import com.dorsadex.jjs.model.AutoBidJXQList;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.views.adapter.AutoBidJXQListAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

/**
 * 自动投标加息券页面
 */
public class AutomaticBidJXQListActivity extends BaseActivity implements View.OnClickListener{

	RelativeLayout emptyLayout;
	RelativeLayout mSureLayout;
	private AutoBidJXQList bidList;
    AutoBidJXQListAdapter adapter;
	
	private RelativeLayout containerLayout;
	
	private PtrFrameLayout mPtrFrameLayout;
	
	/**
	 * Backing list passed by reference to the adapter. It is cleared only when page 1 arrives, and
	 * every other page is appended to it.
	 */
	private ArrayList<AutoBidJXQEntity> mDatas = new ArrayList<AutoBidJXQEntity>();
	
	/**
	 * Entries chosen earlier, restored from the intent. Their amounts are merged into loaded
	 * entries, and this list is the result if the user confirms before any adapter exists.
	 */
	ArrayList<AutoBidJXQEntity> mSelectList=new ArrayList<AutoBidJXQEntity>(); 
	
	/**
	 * 1-based page number sent as a string with each request.
	 */
	private int mPage = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_matic_jxq_list_lyout);
		setDropDownActionBar((RelativeLayout)findViewById(R.id.home_layout));
		this.initUI();
		this.loadData();
        // Runs after the request is issued, so the amount merge in onSuccess only sees these
        // entries if the response arrives after this call.
        this.restoreSelection();
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		this.initTitle();
		emptyLayout = (RelativeLayout)findViewById(R.id.automatic_bid_jxq_list_empty);
		containerLayout = (RelativeLayout)findViewById(R.id.container_relativelayout);
		mSureLayout = (RelativeLayout)findViewById(R.id.bid_setting_bun_layout);

		mPtrFrameLayout = new PtrFrameLayout(this);
		containerLayout.addView(mPtrFrameLayout.getView());
		
		mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
			@Override
			public void onRefresh() {
				mPage = 1;
				loadData();
			}
		});
        mSureLayout.setOnClickListener(this);
	}
	
	@Override
	protected void initTitle() {
        super.initTitle();
        TextView titleNameTv = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleNameTv.setText(R.string.jxq);
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    protected void restoreSelection(){
    	// The earlier selection is restored only when the "index" extra is non-empty. The list
    	// itself comes from the separate "mSelectList" parcelable extra.
    	if(!TextUtil.isEmpty(getIntent().getStringExtra("index"))){
        mSelectList.addAll(this.getIntent().getParcelableArrayListExtra("mSelectList"));
    }
    }

	private void loadData() {
        this.showProgressHUD(AutomaticBidJXQListActivity.this,"加载中");
		UserApi.getAutoBidJXQList(this, new RequestManager.ResponseCallback() {

            @Override
			public void onSuccess(BaseResponse object) {
				if (object.isSuccess()) {
			    bidList=(AutoBidJXQList)object;
                // Page 1 replaces the content, whether it comes from the first load or a refresh.
                // Later pages extend it.
                if (mPage == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(bidList.privilegeList);
                //填充选中的投资金额
                if(mSelectList.size()>0){
                	// For each pair of entries with equal privilege_id, the selected invest_amount
                	// is copied onto the loaded entry. For example, a selected entry with id "7"
                	// and amount 500 gives the loaded id-"7" entry amount 500. If two selected
                	// entries share an id, the later one wins.
                	for(int i=0;i<mDatas.size();i++){
                		for(int j=0;j<mSelectList.size();j++){
                			if(mDatas.get(i).privilege_id.equals(mSelectList.get(j).privilege_id)){
                				mDatas.get(i).invest_amount=mSelectList.get(j).invest_amount;
                			}
                		}
                	}
                }
                // The adapter renders mDatas, which already holds all pages merged so far.
                loadAdapter(bidList.privilegeList);
                if (mDatas.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
				// A page shorter than AppInfo.imageLoadThreads is treated as the last page. For
				// example, if that value were 10, a page of 6 entries disables load-more and a
				// full page of 10 keeps it on.
				if(bidList.privilegeList.size() < AppInfo.imageLoadThreads) {
					adapter.canLoadMore(false);
				} else {
					adapter.canLoadMore(true);
				}
                mPtrFrameLayout.stopPtrRefresh();
                dismissProgressHUD();
				}else {
                    SuperToast.show(object.ret_desc, AutomaticBidJXQListActivity.this);
                    mPtrFrameLayout.stopPtrRefresh();
                    dismissProgressHUD();
				}
			}

            @Override
			public void onFail() {
                mPtrFrameLayout.stopPtrRefresh();
                dismissProgressHUD();
            }

		}, "" + mPage);
	}
	
	private void loadAdapter(ArrayList<AutoBidJXQEntity> list) {
		// The adapter is built only on the first successful load and receives both shared lists.
		// Later loads just notify it, because it already holds references to mDatas and
		// mSelectList.
		if (adapter == null) {
            adapter = new AutoBidJXQListAdapter(this, mDatas,mSelectList);
            mPtrFrameLayout.setAdapter(adapter);

            adapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {

                @Override
                public void OnLoadMore() {
                    // The page is advanced before the request, and loadData sends the new value.
                    mPage++;
                    loadData();
                }
            });
            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
			finish();
			break;
            case R.id.bid_setting_bun_layout:
            //使布局获得焦点
            mSureLayout.setFocusable(true);
            mSureLayout.setFocusableInTouchMode(true);
            mSureLayout.requestFocus();
            mSureLayout.requestFocusFromTouch();
			ArrayList<AutoBidJXQEntity> list=adapter != null ? adapter.getEditData() : mSelectList;
            CallbackHub.instance.doSelectJXQUpSumCallBack(list);
			finish();
			break;
		}
	}
	
	
}

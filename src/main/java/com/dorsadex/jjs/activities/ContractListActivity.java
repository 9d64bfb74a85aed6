/*
 * Shows the agreements for one item in a pull-to-refresh list. onCreate reads the "td_id" extra,
 * builds the title bar and the refresh container, then requests the contract list for that id
 * while a progress dialog is shown. A successful reply is appended to mDatas, a list the adapter
 * shares. loadAdapter either creates and attaches the adapter on its first call or tells the
 * existing adapter that the data changed. Pulling to refresh or reaching the end of the list only
 * stops the refresh indicator.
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
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.ContractEntity;
import com.dorsadex.jjs.model.ContractListEntity;
import com.dorsadex.jjs.views.adapter.ContractListAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 描述：标的协议列表
 */
public class ContractListActivity extends BaseActivity  {
    private RelativeLayout mContainerLayout;
    private PtrFrameLayout mPtrFrameLayout;
    ContractListAdapter contractAdapter;
    private ContractListEntity contractListEntity;
    /**
     * Backing list handed to the adapter in loadAdapter, so items added here appear after
     * notifyDataSetChanged without passing in a new list.
     */
    private ArrayList<ContractEntity> mDatas=new ArrayList<>();
    /**
     * Item id taken from the "td_id" intent extra; it is null when the extra is absent and is
     * passed as is to the list request.
     */
    String tdId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_list_layot);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.content_layout));
        // initData must run before loadData because the request reads tdId. initUI must also run
        // first, since the success callback stops the refresh view created there.
        initData();
        initUI();
        loadData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mContainerLayout = (RelativeLayout) findViewById(R.id.container_relativelayout);
        mPtrFrameLayout = new PtrFrameLayout(this);
        mContainerLayout.addView(mPtrFrameLayout.getView());
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh sends no new request; it only ends the pull gesture.
                mPtrFrameLayout.stopPtrRefresh();
            }
        });

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) this.findViewById(R.id.tv_basetitle_cetener)).setText("标的相关协议");
        this.findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        this.findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContractListActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        tdId =this.getIntent().getStringExtra("td_id");
    }


    private void loadData() {
        showProgressHUD(this,getString(R.string.bbs_proress_content));
        UserNetRequests.requestContractList(this,new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                contractListEntity=(ContractListEntity) response;
                // Appends rather than replaces, so each successful reply adds to the shared list.
                mDatas.addAll(contractListEntity.contractList);
                loadAdapter(contractListEntity.contractList);
                mPtrFrameLayout.stopPtrRefresh();
                dismissProgressHUD();
            }
            @Override
            public void onFail() {
                // On failure the dialog closes and the list stays as it was.
                dismissProgressHUD();
            }
        },tdId);

    }
    /**
     * Only the first call sets up the listeners; later calls rely on mDatas already holding the
     * new items.
     */
    private void loadAdapter(ArrayList<ContractEntity> result){
        if (contractAdapter==null){
            contractAdapter=new ContractListAdapter(this,mDatas);
            this.mPtrFrameLayout.setAdapter(contractAdapter);
            contractAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    mPtrFrameLayout.stopPtrRefresh();
                }
            });
            contractAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                }
            });
        }else {
            contractAdapter.notifyDataSetChanged();
        }
        // A reply shorter than AppInfo.imageLoadThreads turns load-more off. If that value were 5,
        // a reply of 3 items would disable it and a reply of 5 would enable it.
        if (result.size() < AppInfo.imageLoadThreads) {
            contractAdapter.canLoadMore(false);
        } else {
            contractAdapter.canLoadMore(true);
        }
    }
}

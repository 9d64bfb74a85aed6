/*
 * Shows a paged list of account log entries under a balance header, with two list kinds chosen
 * from the header: type "1" and any other type. Each kind keeps its own growing list and page
 * counter, and mDatas is the one list given to the adapter, refilled from whichever kind is shown.
 * Pull-to-refresh resets the current page to 1 and load-more raises it by one. Both then call
 * loadData, whose callback merges the response and refreshes the adapter. The balance is fetched
 * once at creation and pushed into the header.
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
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BalanceModel;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.UserMoney;
import com.dorsadex.jjs.model.UserMoneyList;
import com.dorsadex.jjs.views.adapter.TradeListAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.views.others.UseableBalanceHeader;

import java.util.ArrayList;

/**
 * 可用余额
 */
public class UsableBalanceAct extends BaseActivity implements View.OnClickListener, UseableBalanceHeader.ChangeTypeCallback {
    PtrFrameLayout mPtrFrameLayout;
    UseableBalanceHeader mHeaderView;
    RelativeLayout mContainerLayout;
    private TradeListAdapter mAdapter;
    /**
     * Shared with the adapter and refilled in place on every update, so the adapter built on first
     * load keeps seeing the current entries.
     */
    private ArrayList<UserMoney> mDatas = new ArrayList<UserMoney>();

    private ArrayList<UserMoney> usableLogs = new ArrayList<UserMoney>();
    private ArrayList<UserMoney> otherLogs = new ArrayList<UserMoney>();
    String currentType;

    /**
     * 1-based page counters for type "1" (pageOne) and the other type (pageTwo); a value of 1 when
     * a response arrives makes the callback drop earlier entries before appending.
     */
    int pageOne, pageTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title removal has to be requested before any content view is set, which is why it comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage_layout);
        setDropDownActionBar((RelativeLayout) this.findViewById(R.id.home_layout));
        currentType = "1";
        pageOne = 1;
        pageTwo = 1;
        initUI();
        // Log and balance requests run independently; the header view exists from initUI but only
        // joins the list once the first log response creates the adapter.
        loadData();
        requestBalance();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mContainerLayout = (RelativeLayout) findViewById(R.id.container_relativelayout);
        mPtrFrameLayout = new PtrFrameLayout(this);
        mHeaderView = new UseableBalanceHeader(this);
        mHeaderView.setmChangeTypeCallback(this);
        mContainerLayout.addView(mPtrFrameLayout.getView());

        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                if(currentType.equals("1")){
                    pageOne = 1;
                }else{
                    pageTwo = 1;
                }
                loadData();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        TextView titleTxt = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleTxt.setText(getString(R.string.usable_money2));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }


    public void loadData() {
        showProgressHUD(this, "加载中...");
        // The type is captured at request time so a response that arrives after the user switched
        // types is still filed into the list it was requested for.
        final String requestType = currentType;
        RequestManager.ResponseCallback responseCallback = new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                UserMoneyList result = (UserMoneyList) response;
                if (requestType.equals("1")) {
                    if (pageOne == 1) {
                        usableLogs.clear();
                    }
                    usableLogs.addAll(result.accountLogList);
                    mDatas.clear();
                    mDatas.addAll(usableLogs);
                } else {
                    if (pageTwo == 1) {
                        otherLogs.clear();
                    }
                    otherLogs.addAll(result.accountLogList);
                    mDatas.clear();
                    mDatas.addAll(otherLogs);
                }
                loadAdapter();
                // A page shorter than AppInfo.imageLoadThreads is treated as the last one and
                // turns load-more off; e.g. with a threshold of 10, a response of 7 entries stops
                // further paging.
                if(result.accountLogList.size()<AppInfo.imageLoadThreads){
                    mAdapter.canLoadMore(false);
                }else {
                    mAdapter.canLoadMore(true);
                }
                mPtrFrameLayout.stopPtrRefresh();
                dismissProgressHUD();
            }

            @Override
            public void onFail() {
                mPtrFrameLayout.stopPtrRefresh();
                dismissProgressHUD();
            }
        };
        String memberId = UserSession.getUserId(this);
        // The current page number, as text, goes in the searchTimeType argument; e.g. after two
        // load-more calls on type "1" it sends "3".
        String searchTimeType = currentType.equals("1") ? (pageOne + "") : (pageTwo + "");
        UserApi.getUserMoneyList(this, responseCallback, memberId, searchTimeType, "", "0");
    }

    private void requestBalance() {
        RequestManager.ResponseCallback responseCallback = new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                BalanceModel result = (BalanceModel) response;
                mHeaderView.updataHeaderView(result);
            }

            @Override
            public void onFail() {
            }
        };
        String memberId = UserSession.getUserId(this);
        UserApi.getBalance(this, responseCallback, memberId);
    }

    private void loadAdapter() {
        // The adapter is created lazily on the first successful load or type switch, with the
        // header attached; later calls just rebind mDatas and notify.
        if (mAdapter == null) {
            mAdapter = new TradeListAdapter(UsableBalanceAct.this, mDatas, false);
            mAdapter.setHeaderView(mHeaderView.getView());
            mPtrFrameLayout.setAdapter(mAdapter);

            mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    if(currentType.equals("1")){
                        pageOne++;
                    }else{
                        pageTwo++;
                    }
                    loadData();
                }
            });
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        } else {
            mAdapter.setData(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
        }
    }


    @Override
    public void changeType(String type) {
        currentType = type;
        if (type.equals("1")) {
            mDatas.clear();
            mDatas.addAll(usableLogs);
            loadAdapter();
        } else {
            mDatas.clear();
            // The other type is fetched only the first time it is shown; after that its cached
            // entries are reused until a refresh or load-more.
            if (!otherLogs.isEmpty()) {
                mDatas.addAll(otherLogs);
                loadAdapter();
            } else {//第一次加载
                loadData();
            }
        }
    }
}

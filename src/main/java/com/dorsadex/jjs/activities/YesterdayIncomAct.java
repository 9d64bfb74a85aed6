/*
 * Lists the user's investment records page by page, with pull-to-refresh and load-more.
 * requestData asks UserApi.getInvestList for the current mPage. On success the page is merged into
 * mDatas, the empty view is toggled, and loadAdapter either creates the adapter on the first
 * response or pushes the list into it. mPage is the shared state behind both paths: the refresh
 * listener resets it to 1 so the next response replaces the list, and the adapter's load-more
 * callback increments it so the next response is appended. An empty list offers a button that
 * closes the screen and signals CallbackHub.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.InvestListModel;
import com.dorsadex.jjs.model.InvestModel;
import com.dorsadex.jjs.views.adapter.YesterdayIncomeListAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;

import java.util.ArrayList;

public class YesterdayIncomAct extends BaseActivity implements View.OnClickListener
{
    PtrFrameLayout mPtrFrameLayout;

    private YesterdayIncomeListAdapter adapter;

    RelativeLayout mContainerLayout;

    private ArrayList<InvestModel> mDatas = new ArrayList<InvestModel>();

    /**
     * This is the 1-based page number sent as a string with each request. A value of 1 also tells
     * onSuccess to discard earlier rows.
     */
    int mPage = 1;

    RelativeLayout mEmptyView;

    ImageView mEmptyImg;

    ImageView mEmptyBtImg;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yesterday_incom_layout);

        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));

        initUI();
        requestData();
    }

    @Override
    protected void initUI()
    {
        super.initUI();

        initTitle();

        mContainerLayout = (RelativeLayout) findViewById(R.id.container_relativelayout);

        // The pull-to-refresh wrapper is built in code and attached to the layout's container
        // view.
        mPtrFrameLayout = new PtrFrameLayout(this);

        mContainerLayout.addView(mPtrFrameLayout.getView());

        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Resetting the page before the request makes onSuccess clear the old rows, so a
                // refresh after loading pages 1 to 3 shows only the fresh page 1.
                mPage = 1;
                requestData();
            }
        });

        mEmptyView = (RelativeLayout) findViewById(R.id.empty_view);

        mEmptyImg = (ImageView) findViewById(R.id.empty_image);

        mEmptyBtImg = (ImageView) findViewById(R.id.empty_btimg);

        mEmptyBtImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Closes this screen first, then notifies the hub through notifyInvestPlanner.
                finish();
                CallbackHub.instance.notifyInvestPlanner();
            }
        });
    }

    @Override
    protected void initTitle()
    {
        super.initTitle();

        ((TextView)findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.incom_money));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    private void requestData()
    {
        // Both callbacks below dismiss this HUD, whichever way the request ends.
        showProgressHUD(YesterdayIncomAct.this,"加载中...");

        UserApi.getInvestList(YesterdayIncomAct.this, new RequestManager.ResponseCallback()
        {
            @Override
            public void onSuccess(BaseResponse response)
            {
                InvestListModel model = (InvestListModel) response;

                // Only page 1 clears the list; later pages accumulate. For example, pages 1 and 2
                // of 10 rows each leave 20 rows.
                if(mPage == 1)
                {
                    mDatas.clear();
                }

                mDatas.addAll(model.investList);

                // The check runs on the merged list, so an empty later page does not show the
                // empty view while earlier rows remain.
                if(mDatas.isEmpty())
                {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyImg.setBackgroundResource(R.drawable.image_empty_1);
                    mEmptyBtImg.setVisibility(View.VISIBLE);
                }
                else
                {
                    mEmptyView.setVisibility(View.GONE);
                }

                // This runs before canLoadMore below, which relies on the adapter that loadAdapter
                // creates on the first response.
                loadAdapter(mDatas);

                // a page shorter than the threshold means there is nothing more to load
                if(model.investList.size() < AppInfo.imageLoadThreads)
                {
                    adapter.canLoadMore(false);
                }
                else
                {
                    adapter.canLoadMore(true);
                }

                mPtrFrameLayout.stopPtrRefresh();

                dismissProgressHUD();
            }

            @Override
            public void onFail()
            {
                // On failure the rows already shown stay displayed; only the refresh indicator and
                // the HUD are cleared.
                mPtrFrameLayout.stopPtrRefresh();

                dismissProgressHUD();
            }
        }, UserSession.getUserId(this), mPage + "");
    }

    private void loadAdapter(ArrayList<InvestModel> data)
    {
        // The adapter stays null until the first successful response, so this branch runs once per
        // activity.
        if(adapter == null)
        {
            // The adapter is built over mDatas itself, and later responses hand it the same list
            // again through setData.
            adapter = new YesterdayIncomeListAdapter(this, mDatas);

            mPtrFrameLayout.setAdapter(adapter);

            adapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener()
            {
                @Override
                public void OnLoadMore()
                {
                    // The page number advances before the request, so the response for the next
                    // page is appended rather than replacing the rows.
                    mPage++;
                    requestData();
                }
            });
            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
                {

                }
            });
        }
        else
        {
            adapter.setData(mDatas);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            default:
                break;
        }
    }
}

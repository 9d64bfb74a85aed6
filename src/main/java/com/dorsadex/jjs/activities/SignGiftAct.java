/*
 * Shows the sign-in reward screen: a reward total at the top and, below it, a paged list of
 * sign-in records fetched one page at a time with UserApi.getSignDetail. The paging state is kept
 * in mPage and mDatas. A pull-to-refresh resets mPage to 1 and reloads, and the adapter's
 * load-more callback increments mPage and loads again, so each successful response either replaces
 * the list (page 1) or extends it. The adapter and its load-more listener are created on the first
 * onSuccess, after initView has built the pull-to-refresh container that will hold them.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.SignDetail;
import com.dorsadex.jjs.model.SignDetailList;
import com.dorsadex.jjs.views.adapter.SignGiftAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 签到有礼
 */
public class SignGiftAct extends BaseActivity implements View.OnClickListener, PtrHandler {
    RelativeLayout mContainerLayout;    // 根
    PtrFrameLayout mPtrFrameLayout;  // 刷新控件
    private TextView mGiftCount;    // 显示奖励
    private SignGiftAdapter signGiftAdapter;
    /**
     * Accumulates records across pages; it is cleared only when a page-1 response arrives, and the
     * adapter is built over this same list.
     */
    private ArrayList<SignDetailList> mDatas = new ArrayList<>();
    private ImageView titleLeftImage;
    private TextView titleCenterText;
    /**
     * 1-based page number, sent to the server as a string; refresh resets it to 1 and load more
     * increments it.
     */
    int mPage = 1;
    private SignDetail signDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_gift_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.sign_gift_layout));
        initView();
        showProgressHUD(this, getString(R.string.bbs_proress_content));
        loadData();
    }

    private void initView() {
        initTitleBar();
        loadData();
        // The "giftCount" extra is only a placeholder until onSuccess overwrites the same view
        // with reward_all.
        TextView message = (TextView) findViewById(R.id.gift_count);
        message.setText(getIntent().getStringExtra("giftCount"));

        mContainerLayout = (RelativeLayout) findViewById(R.id.container_relativelayout);
        mGiftCount = (TextView) findViewById(R.id.gift_count);
        // The project's own PtrFrameLayout, whose getView() supplies the view that goes into the
        // container and which later receives the adapter.
        mPtrFrameLayout = new PtrFrameLayout(this);
        mContainerLayout.addView(mPtrFrameLayout.getView());
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                showProgressHUD(SignGiftAct.this, getString(R.string.bbs_proress_content));
                mPage = 1;
                loadData();
            }
        });
    }

    public void loadData() {
        if (this == null) {
            return;
        }
        UserApi.getSignDetail(this, new RequestManager.ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The callback delivers the base response type, so the cast relies on
                        // getSignDetail answering with a SignDetail.
                        signDetail = (SignDetail) response;

                        dismissProgressHUD();

                        // Three styled pieces follow the reward amount: a 30px "元", a spaced plus
                        // sign and a 30px "%" after the rate.
                        Spannable spannable1 = new SpannableString("元");
                        //文字大小
                        spannable1.setSpan(new AbsoluteSizeSpan(30), 0, 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // fromHtml turns each &nbsp; into a non-breaking space, so the padding
                        // around the plus sign is not collapsed.
                        Spanned spanned = Html.fromHtml("&nbsp;&nbsp;&nbsp;+&nbsp;&nbsp;");
                        Spannable spannable = new SpannableString(spanned);
                        //文字大小
                        spannable.setSpan(new AbsoluteSizeSpan(30), 1, 2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        Spannable spannable2 = new SpannableString("%");
                        //文字大小
                        spannable2.setSpan(new AbsoluteSizeSpan(30), 0, 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // privilege_all is parsed leniently: a null or non-numeric value leaves 0,
                        // which takes the plain-text branch below.
                        float privilegeInt = 0;
                        try{
                            privilegeInt = Float.parseFloat(signDetail.privilege_all);
                        }catch(Exception e){

                        }
                        // Example: reward_all "5" with privilege_all "0.5" shows "5元 + 0.5%",
                        // while "0" or an unparsable value shows just "5". Because the rate goes
                        // through Double.valueOf, "1" is displayed as "1.0".
                        if (privilegeInt > 0){
                            mGiftCount.setText(signDetail.reward_all);
                            mGiftCount.append(spannable1);
                            mGiftCount.append(spannable);
                            mGiftCount.append(String.valueOf(Double.valueOf(signDetail.privilege_all)));
                            mGiftCount.append(spannable2);
                        }else{
                            mGiftCount.setText(signDetail.reward_all);
                        }

                        // Page 1 (the first load or a refresh) replaces the list; any later page
                        // is appended to it.
                        if (mPage == 1) {
                            mDatas.clear();
                        }
                        mDatas.addAll(signDetail.siginList);
                        loadAdapter(mDatas);
                        // A page with fewer items than AppInfo.imageLoadThreads is treated as the
                        // last one and turns load more off; that constant is used here as the
                        // expected page size.
                        if (signDetail.siginList.size() < AppInfo.imageLoadThreads) {
                            signGiftAdapter.canLoadMore(false);
                        } else {
                            signGiftAdapter.canLoadMore(true);
                        }
                        // Ends the pull-to-refresh animation, whether the load came from a
                        // refresh, load more or the first open.
                        mPtrFrameLayout.stopPtrRefresh();
                    }

                    @Override
                    public void onFail() {
                        dismissProgressHUD();
                        // initView's first loadData runs before mPtrFrameLayout exists, and
                        // offline onFail comes at once.
                        if (mPtrFrameLayout != null) {
                            mPtrFrameLayout.stopPtrRefresh();
                        }
                    }
                }, mPage + "");
    }

    /**
     * Creates the adapter once over mDatas and wires up load more; later calls hand mDatas back to
     * the existing adapter.
     */
    private void loadAdapter(ArrayList<SignDetailList> datas) {
        if (signGiftAdapter == null) {
            signGiftAdapter = new SignGiftAdapter(this, mDatas);
            mPtrFrameLayout.setAdapter(signGiftAdapter);

            signGiftAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    // The page is advanced before loading, so the request asks for the next page
                    // and its onSuccess appends the results.
                    mPage++;
                    loadData();
                    // Posted through mHandler, so the notify runs after the adapter's own
                    // load-more callback has returned.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            signGiftAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        } else {
            signGiftAdapter.setData(mDatas);
        }
    }

    /**
     * 标题
     */
    private void initTitleBar() {
        titleLeftImage = (ImageView) findViewById(R.id.iv_basetitle_leftimg);
        titleLeftImage.setVisibility(View.VISIBLE);
        titleLeftImage.setOnClickListener(this);
        titleCenterText = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleCenterText.setText(getString(R.string.sign_get_gift));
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

    /**
     * Returning false means the library's own refresh never starts; refreshing goes through the
     * PtrRefreshListener set in initView instead.
     */
    @Override
    public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content,
                                     View header) {
        return false;
    }

    @Override
    public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
    }
}

/*
 * Shows the signed-in user's account money log as a pull-to-refresh, paged list that can be
 * filtered by entry type. onCreate builds the fixed type list, then asks UserApi.getUserMoneyList
 * for page 1 with an empty class id. Results pass through requestData into mDatas, which
 * TradeListAdapter displays. Tapping the title or its arrow opens MoneyDetailPopWindow. Picking a
 * row there resets paging, stores the chosen class id and requests again. Refresh, load-more and
 * filter changes all read and write the shared mPage and classId fields, so each callback checks
 * them before it applies a response.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.MoneyDetailModel;
import com.dorsadex.jjs.model.UserMoney;
import com.dorsadex.jjs.model.UserMoneyList;
import com.dorsadex.jjs.views.adapter.TradeListAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.views.popupwindow.MoneyDetailPopWindow;

import java.util.ArrayList;

public class MoneyDetailAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    RelativeLayout mContainerLayout;
    ImageView titleArrow;
    RelativeLayout titleLayout;
    TextView mTitle;
    private MoneyDetailPopWindow popWindow;
    /**
     * Filter entries built once by loadData; list order is the popup's row order, so a clicked
     * position and selectedIndex both index this list.
     */
    ArrayList<MoneyDetailModel> moneyDetailTypes;
    PtrFrameLayout mPtrFrameLayout;
    private String classId;
    private TradeListAdapter mAdapter;
    /**
     * The one list the adapter shows: cleared when page 1 arrives and appended to for later pages.
     */
    private ArrayList<UserMoney> mDatas = new ArrayList<UserMoney>();
    /**
     * One-based page number sent to the server; refresh and a filter change set it to 1, load-more
     * increments it.
     */
    int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detail_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
        // loadData must run after initUI because it writes mTitle, which initTitle assigns;
        // classId must be non-null before requestData, whose callbacks call cid.equals on it.
        loadData();
        classId = "";
        showProgressHUD(this, getResources().getString(R.string.bbs_proress_content));
        requestData(classId);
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
                // Restarting at page 1 makes the next success replace mDatas instead of appending
                // to it.
                mPage = 1;
                requestData(classId);
            }
        });

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTitle = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleLayout = (RelativeLayout) findViewById(R.id.rlv_title_layout);

        mTitle.setText(getString(R.string.money_detail));
        mTitle.setOnClickListener(this);

        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        titleArrow = (ImageView) findViewById(R.id.title_arrow);
        titleArrow.setOnClickListener(this);
        titleArrow.setVisibility(View.VISIBLE);
    }


    /**
     * Builds the eight filter entries; their class ids are sent unchanged as the request filter.
     * The first entry's empty id matches the classId that onCreate starts with, so the title can
     * show its name.
     */
    public void loadData() {

        MoneyDetailModel moneyDetail = new MoneyDetailModel();
        moneyDetail.class_name = getResources().getString(R.string.total_notes);
        moneyDetail.class_id = "";

        MoneyDetailModel rechargeDetail = new MoneyDetailModel();
        rechargeDetail.class_name = getResources().getString(R.string.recharge_notes);
        rechargeDetail.class_id = "3";

        MoneyDetailModel returnDetail = new MoneyDetailModel();
        returnDetail.class_name = getResources().getString(R.string.return_notes);
        returnDetail.class_id = "9";

        MoneyDetailModel chargeDetail = new MoneyDetailModel();
        chargeDetail.class_name = getResources().getString(R.string.charge_notes);
        chargeDetail.class_id = "121";

        MoneyDetailModel unfreezeDetail = new MoneyDetailModel();
        unfreezeDetail.class_name = getResources().getString(R.string.unfreeze_notes);
        unfreezeDetail.class_id = "8";

        MoneyDetailModel cashDetail = new MoneyDetailModel();
        cashDetail.class_name = getResources().getString(R.string.cash_notes);
        cashDetail.class_id = "51";

        MoneyDetailModel investDetail = new MoneyDetailModel();
        investDetail.class_name = getResources().getString(R.string.invest_notes);
        investDetail.class_id = "7";

        MoneyDetailModel repaymentDetail = new MoneyDetailModel();
        repaymentDetail.class_name = getResources().getString(R.string.repayment_notes);
        repaymentDetail.class_id = "15";

        moneyDetailTypes = new ArrayList<>();
        moneyDetailTypes.add(moneyDetail);
        moneyDetailTypes.add(rechargeDetail);
        moneyDetailTypes.add(returnDetail);
        moneyDetailTypes.add(chargeDetail);
        moneyDetailTypes.add(unfreezeDetail);
        moneyDetailTypes.add(cashDetail);
        moneyDetailTypes.add(investDetail);
        moneyDetailTypes.add(repaymentDetail);
        mTitle.setText(moneyDetailTypes.get(0).class_name);
    }


    private void requestData(String type) {
        // Snapshots the page and filter this request is for, so its callbacks can tell whether the
        // user has moved on since.
        final int page = mPage;
        final String cid = classId;
        UserApi.getUserMoneyList(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Drops stale responses: if page 2 of one filter is in flight and the user picks
                // another filter (mPage back to 1, classId changed), the late page-2 reply is
                // ignored. The newer request is then the one that stops the refresh and hides the
                // HUD.
                if (page != mPage || !cid.equals(classId)) {
                    return;
                }
                UserMoneyList data = (UserMoneyList) response;

                // Page 1 replaces the list; any higher page is appended after the rows already
                // loaded.
                if (page == 1) {
                    MoneyDetailAct.this.mDatas.clear();
                }
                MoneyDetailAct.this.mDatas.addAll(data.accountLogList);
                loadAdapter(mDatas);

                // A reply with fewer rows than AppInfo.imageLoadThreads is treated as the last
                // page and turns load-more off; a full page keeps it on.
                if (data.accountLogList.size() < AppInfo.imageLoadThreads) {
                    mAdapter.canLoadMore(false);
                } else {
                    mAdapter.canLoadMore(true);
                }

                mPtrFrameLayout.stopPtrRefresh();
                dismissProgressHUD();
            }

            @Override
            public void onFail() {
                if (page != mPage || !cid.equals(classId)) {
                    return;
                }
                mPtrFrameLayout.stopPtrRefresh();
                dismissProgressHUD();
            }
        }, UserSession.getUserId(this), mPage + "", classId, "0");
    }

    /**
     * Creates the adapter on the first result and wires load-more to it. Later calls just hand the
     * same list back and redraw. The argument is always mDatas here, so both branches show the
     * same list.
     */
    private void loadAdapter(ArrayList<UserMoney> mData) {

        if (mAdapter == null) {
            mAdapter = new TradeListAdapter(this, this.mDatas, false);
            mPtrFrameLayout.setAdapter(mAdapter);
            mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    // Requests the next page under the current filter; its reply is appended
                    // because page is above 1.
                    mPage++;
                    requestData(classId);
                }
            });

            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });

        } else {
            // mData is mDatas itself, so this mainly refreshes the adapter's reference before the
            // redraw.
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                this.finish();
                break;
            case R.id.title_arrow:
            case R.id.tv_basetitle_cetener:
                showPopWindow();
                break;
        }

    }

    /**
     * Position of the current filter in moneyDetailTypes, passed to the popup so it can mark that
     * row.
     */
    private int selectedIndex = 0;

    private void showPopWindow() {
        // Turns the arrow 180 degrees about its centre. setFillAfter keeps it pointing the new way
        // after the animation ends, and onDismiss turns it back.
        RotateAnimation mAnimation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(500);
        mAnimation.setFillAfter(true);
        titleArrow.startAnimation(mAnimation);

        // The popup is built once with this activity as its item-click and dismiss listener; later
        // opens call showPopupWindow on that same instance.
        if (popWindow == null) {
            popWindow = new MoneyDetailPopWindow(this, titleLayout, moneyDetailTypes, this, this);
        } else {
            popWindow.showPopupWindow();
        }

        popWindow.setIndex(selectedIndex);
    }

    @Override
    public void onDismiss() {
        // Rotates from 180 to 360 so the arrow returns to its first orientation, continuing in the
        // same direction rather than reversing.
        RotateAnimation mAnimation = new RotateAnimation(180, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(500);
        mAnimation.setFillAfter(true);
        titleArrow.startAnimation(mAnimation);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (popWindow != null) {
            popWindow.dismissPopupWindow();
        }

        // The page and filter are reset before requestData, so its snapshot holds the new values
        // and replies still arriving for the old filter fail the stale check.
        mPage = 1;
        selectedIndex = position;
        classId = moneyDetailTypes.get(position).class_id;
        mTitle.setText(moneyDetailTypes.get(position).class_name);
        requestData(classId);
    }

}

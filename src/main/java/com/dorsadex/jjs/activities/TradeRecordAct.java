/*
 * Shows the signed-in user's lending records as a paged, pull-to-refresh list with four dropdown
 * filters. Startup first builds three fixed filter lists, then fetches the product and type lists
 * from the server, seeds every filter id from the first entry of its list and only then issues the
 * first list request. Each filter change, refresh or load-more goes through loadData, which sends
 * the current page and all five filter ids. When product id "98" is chosen, the second dropdown
 * switches from the server type list to a fixed list and writes shortTermId instead of class_id.
 */
package com.dorsadex.jjs.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.Invest;
import com.dorsadex.jjs.model.MoneyDetailModel;
import com.dorsadex.jjs.model.TypeListModel;
import com.dorsadex.jjs.model.UserInvestList;
import com.dorsadex.jjs.views.adapter.InvestListAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.views.popupwindow.MoneyDetailPopWindow;

import java.util.ArrayList;

/**
 * Serves as the click listener for the title back button and all four selector headers, and
 * receives the list adapter's icon-click callback.
 */
public class TradeRecordAct extends BaseActivity implements View.OnClickListener , PopupWindow.OnDismissListener , InvestListAdapter.OnChangeRealIconClick {

    /**
     * 列表容器
     */
    RelativeLayout mContainerLayout;

    /**
     * 列表
     */
    PtrFrameLayout mPtrFrameLayout;
    /**
     * Created on the first successful list response and reused afterwards, so its load-more and
     * item-click listeners are attached only once.
     */
    private InvestListAdapter investListAdapter;
    /**
     * Backing list shared with the adapter; page 1 responses replace its contents and later pages
     * append to it.
     */
    private ArrayList<Invest> mDatas = new ArrayList<>();
    /**
     * One-based page number sent with each request; refresh and every filter selection reset it to
     * 1, load-more increments it.
     */
    int mPage = 1;

    /**
     * 无记录控件
     */
    RelativeLayout mEmptyView;
    /**
     * Image whose background is set to the empty-state picture when the first load returns
     * nothing.
     */
    ImageView mEmptyImg;
    /**
     * Button in the empty view that closes this screen and notifies CallbackHub.
     */
    ImageView mEmptyBtImg;

    /**
     * 列表选择控件
     */
    LinearLayout mSelectorLayout;

    /**
     * 投资类型筛选器
     */
    RelativeLayout mSelector1;
    TextView mSelectorTv1;
    private MoneyDetailPopWindow mSelectorPopupWindow1;
    ImageView mArrow1;

    /**
     * 子类筛选器
     */
    RelativeLayout mSelector2;
    TextView mSelectorTv2;
    private MoneyDetailPopWindow mSelectorPopupWindow2;
    ImageView mArrow2;

    /**
     * 状态筛选器
     */
    RelativeLayout mSelector3;
    TextView mSelectorTv3;
    private MoneyDetailPopWindow mSelectorPopupWindow3;
    ImageView mArrow3;

    /**
     * Fourth filter, driven by mFunctionRecords and writing the function id.
     */
    RelativeLayout mSelector4;
    TextView mSelectorTv4;
    /**
     * Created lazily on first tap, like the other three pop windows.
     */
    private MoneyDetailPopWindow mSelectorPopupWindow4;
    ImageView mArrow4;

    /**
     * Product list for the first selector, filled from the server's proList; its first entry
     * supplies the initial proClassId.
     */
    ArrayList<MoneyDetailModel> mSelectorRecords1;
    /**
     * Type list for the second selector in normal mode, filled from typeList; its first entry is
     * also the value class_id falls back to on mode changes.
     */
    ArrayList<MoneyDetailModel> mSelectorRecords2;
    ArrayList<MoneyDetailModel> mSelectorRecords3;
    /**
     * Fixed list used by the second selector only while isShortTermMode is true.
     */
    ArrayList<MoneyDetailModel> mShortTermRecords;
    /**
     * Fixed list for the fourth selector; the selected class_id is sent as the function parameter.
     */
    ArrayList<MoneyDetailModel> mFunctionRecords;

    // 参数
    String proClassId;
    /**
     * Each id below stays null until the type-list request succeeds, and all five are passed to
     * every list request.
     */
    String class_id;
    String transferStatusId;
    String shortTermId;
    String function;

    /**
     * Position last picked in each popup, or -1 before any pick; passed to setIndex every time the
     * popup is opened.
     */
    int index1 = -1;
    int index2 = -1;
    int index3 = -1;
    int index4 = -1;
    /**
     * Kept apart from index2 because the second header has two popups depending on the mode.
     */
    int shortTermIndex = -1;

    /**
     * Limits the empty-view decision to the first successful response; later empty or non-empty
     * pages leave the empty view as it was.
     */
    boolean isFirst = true;
    /**
     * Chooses which popup the second header opens; changed only by enterShortTermMode and
     * exitShortTermMode.
     */
    private boolean isShortTermMode = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this comes first in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traderecord_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        ActivityStack.getInstance().pushActivity(this);
        // initUI must run before initData, because the data callbacks use mPtrFrameLayout and the
        // empty-view widgets it looks up.
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        initSelector();

        mContainerLayout = (RelativeLayout) findViewById(R.id.container_relativelayout);
        mPtrFrameLayout = new PtrFrameLayout(this);
        // The pull-to-refresh wrapper is built in code and its view is added to the container from
        // the layout.
        mContainerLayout.addView(mPtrFrameLayout.getView());
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from the first page, so loadData clears mDatas instead of
                // appending.
                mPage = 1;
                loadData();
            }
        });
        mEmptyView = (RelativeLayout) findViewById(R.id.empty_view);
        mEmptyImg = (ImageView) findViewById(R.id.empty_image);
        mEmptyBtImg = (ImageView) findViewById(R.id.empty_btimg);
        mEmptyBtImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen before telling CallbackHub to notify the invest planner.
                TradeRecordAct.this.finish();
                CallbackHub.instance.notifyInvestPlanner();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("出借记录");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    private void initSelector() {
        mSelectorLayout = (LinearLayout) findViewById(R.id.llv_selector_layout);

        // All four headers share this activity's onClick; onClick tells them apart by view id.
        mSelector1 = (RelativeLayout) findViewById(R.id.selector1);
        mSelectorTv1 = (TextView) findViewById(R.id.tv_selector1);
        mArrow1 = (ImageView) findViewById(R.id.iv_arrow1);
        mSelector1.setOnClickListener(this);

        mSelector2 = (RelativeLayout) findViewById(R.id.selector2);
        mSelectorTv2 = (TextView) findViewById(R.id.tv_selector2);
        mArrow2 = (ImageView) findViewById(R.id.iv_arrow2);
        mSelector2.setOnClickListener(this);

        mSelector3 = (RelativeLayout) findViewById(R.id.selector3);
        mSelectorTv3 = (TextView) findViewById(R.id.tv_selector3);
        mArrow3 = (ImageView) findViewById(R.id.iv_arrow3);
        mSelector3.setOnClickListener(this);

        mSelector4 = (RelativeLayout) findViewById(R.id.selector4);
        mSelectorTv4 = (TextView) findViewById(R.id.tv_selector4);
        mArrow4 = (ImageView) findViewById(R.id.iv_arrow4);
        mSelector4.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // Fixed status list; each list built here begins with an entry labelled "全部状态" whose id is
        // "99", and that first entry is the starting filter value.
        mSelectorRecords3 = new ArrayList<MoneyDetailModel>();
        MoneyDetailModel recordAll = new MoneyDetailModel();
        recordAll.class_name = "全部状态";
        recordAll.class_id = "99";
        mSelectorRecords3.add(recordAll);
        MoneyDetailModel record1 = new MoneyDetailModel();
        record1.class_name = "可转让";
        record1.class_id = "0";
        mSelectorRecords3.add(record1);
        MoneyDetailModel record2 = new MoneyDetailModel();
        record2.class_name = "不可转让";
        record2.class_id = "1";
        mSelectorRecords3.add(record2);

        // Entries are shown in the second selector only in short-term mode; ids run "99", then "1"
        // to "4" in the order added.
        mShortTermRecords = new ArrayList<MoneyDetailModel>();
        MoneyDetailModel recordAll2 = new MoneyDetailModel();
        recordAll2.class_name = "全部状态";
        recordAll2.class_id = "99";
        mShortTermRecords.add(recordAll2);
        MoneyDetailModel record3 = new MoneyDetailModel();
        record3.class_name = "短周期";
        record3.class_id = "1";
        mShortTermRecords.add(record3);
        MoneyDetailModel record4 = new MoneyDetailModel();
        record4.class_name = "赚更多";
        record4.class_id = "2";
        mShortTermRecords.add(record4);
        MoneyDetailModel record5 = new MoneyDetailModel();
        record5.class_name = "亏本转让";
        record5.class_id = "3";
        mShortTermRecords.add(record5);
        MoneyDetailModel record6 = new MoneyDetailModel();
        record6.class_name = "亏息转让";
        record6.class_id = "4";
        mShortTermRecords.add(record6);

        // Function filter entries with ids "99", "2", "4" and "5" in display order.
        mFunctionRecords = new ArrayList<MoneyDetailModel>();
        MoneyDetailModel recordAll3 = new MoneyDetailModel();
        recordAll3.class_name = "全部状态";
        recordAll3.class_id = "99";
        mFunctionRecords.add(recordAll3);
        MoneyDetailModel record7 = new MoneyDetailModel();
        record7.class_name = "融资中";
        record7.class_id = "2";
        mFunctionRecords.add(record7);
        MoneyDetailModel record8 = new MoneyDetailModel();
        record8.class_name = "还款中";
        record8.class_id = "4";
        mFunctionRecords.add(record8);
        MoneyDetailModel record9 = new MoneyDetailModel();
        record9.class_name = "还款完成";
        record9.class_id = "5";
        mFunctionRecords.add(record9);


        mSelectorRecords1 = new ArrayList<MoneyDetailModel>();
        mSelectorRecords2 = new ArrayList<MoneyDetailModel>();
        // The progress HUD stays up across both requests and is dismissed only by a loadData
        // callback or a failed type-list request.
        showProgressHUD(TradeRecordAct.this, "加载中...");
        UserApi.getTypeList(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                TypeListModel responseData = (TypeListModel) response;
                // Server entries are appended to the empty lists created just above; get(0) below
                // assumes proList and typeList are not empty.
                mSelectorRecords1.addAll(responseData.proList);
                mSelectorRecords2.addAll(responseData.typeList);

                // Each filter starts at the first entry of its list, so the first request uses the
                // "all" choice of each fixed list and the first server entry of the other two.
                proClassId = mSelectorRecords1.get(0).class_id;
                class_id = mSelectorRecords2.get(0).class_id;
                transferStatusId = mSelectorRecords3.get(0).class_id;
                function = mFunctionRecords.get(0).class_id;
                shortTermId = mShortTermRecords.get(0).class_id;
                // The list is requested only after the filter ids are set, so the first request
                // never sends unset filters from this path.
                loadData();
            }

            @Override
            public void onFail() {
                // On failure the filter ids stay null and no list request is made; the screen
                // keeps an empty list.
                dismissProgressHUD();
            }
        });
    }

    /**
     * Public entry for all list fetches; it reads mPage and the filter fields at call time, so
     * callers set them first.
     */
    public void loadData() {
        UserApi.getUserInvestList(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                UserInvestList responseData = (UserInvestList) response;

                // Page 1 replaces the list, any other page appends: with mPage 2, the new items go
                // after those already shown.
                if (mPage == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(responseData.userInvestList);

                if (isFirst) {
                    isFirst = false;
                    // The empty view with its button is shown only if the first load comes back
                    // empty, and hidden otherwise.
                    if (mDatas.isEmpty()) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mEmptyImg.setBackgroundResource(R.drawable.image_empty_1);
                        mEmptyBtImg.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                    }
                }

                // Creates the adapter on the first response and just refreshes it on later ones.
                loadAdapter(mDatas);

                // A page shorter than AppInfo.imageLoadThreads disables load-more; say that value
                // were 10, a page of 7 items would stop paging and a page of 10 would allow the
                // next one.
                if (responseData.userInvestList.size() < AppInfo.imageLoadThreads) {
                    investListAdapter.canLoadMore(false);
                } else {
                    investListAdapter.canLoadMore(true);
                }

                // The refresh indicator is stopped after both successful and failed responses.
                mPtrFrameLayout.stopPtrRefresh();
            }

            @Override
            public void onFail() {
                // A failed request leaves mPage and mDatas as they were, so a failed load-more
                // keeps the incremented page number.
                dismissProgressHUD();
                mPtrFrameLayout.stopPtrRefresh();
            }
        }, UserSession.getUserId(this), mPage + "", proClassId, class_id, transferStatusId, function, shortTermId);
    }

    /**
     * Works on mDatas, the same list the adapter was built with, so appended items show after
     * notifyDataSetChanged.
     */
    private void loadAdapter(ArrayList<Invest> models) {
        if (investListAdapter == null) {
            investListAdapter = new InvestListAdapter(TradeRecordAct.this, mDatas);
            mPtrFrameLayout.setAdapter(investListAdapter);

            investListAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    // Moves to the next page; loadData then appends since mPage is no longer 1.
                    mPage++;
                    loadData();
                }
            });

            investListAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 转让标的
                    if (mDatas.get(position).is_transfer_invest.equals("1")) {
                        ActivityNavigator.openTransferDetail(TradeRecordAct.this, mDatas.get(position).transfer_id);
                    } else {
                        // borrow_id 和 btransfer_id
                        ActivityNavigator.openBorrowDetail(TradeRecordAct.this, mDatas.get(position).borrow_id, mDatas.get(position).btransfer_id);
                    }
                }
            });
        } else {
            investListAdapter.setData(mDatas);
            investListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.selector1:
                // Each header turns grey while its popup is open; the popup's dismiss listener
                // sets it back to white.
                mSelector1.setBackgroundColor(getResources().getColor(R.color.color_dedede));
                showSelector1();
                break;
            case R.id.selector2:
                mSelector2.setBackgroundColor(getResources().getColor(R.color.color_dedede));
                // The second header opens the fixed short-term list or the server type list,
                // depending on the current mode.
                if (isShortTermMode) {
                    showShortTermSelector();
                } else {
                    showSelector2();
                }
                break;
            case R.id.selector3:
                mSelector3.setBackgroundColor(getResources().getColor(R.color.color_dedede));
                showSelector3();
                break;
            case R.id.selector4:
                mSelector4.setBackgroundColor(getResources().getColor(R.color.color_dedede));
                showSelector4();
                break;
            default:
                break;
        }
    }

    /**
     * Each show method flips the arrow 0 to 180 degrees, holding the end state through
     * setFillAfter, and on first use builds the popup over the selector bar with a dismiss
     * listener that turns the arrow 180 to 360 degrees, back to its starting look.
     */
    private void showSelector1() {
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        mArrow1.startAnimation(rotateAnimation);
        // The first tap only constructs the popup and sets its tag and index; later taps call
        // showPopupWindow and then set the index.
        if (mSelectorPopupWindow1 == null) {
            mSelectorPopupWindow1 = new MoneyDetailPopWindow(this, mSelectorLayout, mSelectorRecords1, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // arrow 旋转回退
                    RotateAnimation rotateAnimation = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(500);
                    rotateAnimation.setFillAfter(true);
                    mArrow1.startAnimation(rotateAnimation);

                    mSelector1.setBackgroundColor(Color.WHITE);
                }
            }, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSelectorTv1.setText(mSelectorRecords1.get(position).class_name);
                    // The picked class_id becomes the product filter for the reload started below.
                    proClassId = mSelectorRecords1.get(position).class_id;
                    // 每次选择的时候都设置为1
                    mPage = 1;

                    // Switching modes happens before loadData so the request already carries the
                    // reset class_id and shortTermId; picking the mode already in effect leaves
                    // both unchanged.
                    if (proClassId.equals("98")) {
                        if (!isShortTermMode) {
                            enterShortTermMode();
                        }
                    } else {
                        if (isShortTermMode) {
                            exitShortTermMode();
                        }
                    }

                    loadData();

                    // The position is kept so the next opening of this popup gets it through
                    // setIndex.
                    index1 = position;
                    mSelectorPopupWindow1.dismissPopupWindow();
                }
            });
            // Each popup gets its own tag, 1001 to 1005, in the order of the show methods.
            mSelectorPopupWindow1.setTag(1001);
            mSelectorPopupWindow1.setIndex(index1);
        } else {
            mSelectorPopupWindow1.showPopupWindow();
            mSelectorPopupWindow1.setIndex(index1);
        }
    }

    /**
     * Used only in normal mode; it writes class_id and leaves shortTermId as it stands.
     */
    private void showSelector2() {
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        mArrow2.startAnimation(rotateAnimation);
        if (mSelectorPopupWindow2 == null) {
            mSelectorPopupWindow2 = new MoneyDetailPopWindow(this, mSelectorLayout, mSelectorRecords2, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    RotateAnimation rotateAnimation = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(500);
                    rotateAnimation.setFillAfter(true);
                    mArrow2.startAnimation(rotateAnimation);

                    mSelector2.setBackgroundColor(Color.WHITE);
                }
            }, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSelectorTv2.setText(mSelectorRecords2.get(position).class_name);
                    // The new type id is sent with page 1 together with the other current filters.
                    class_id = mSelectorRecords2.get(position).class_id;

                    mPage = 1;

                    loadData();

                    index2 = position;
                    mSelectorPopupWindow2.dismissPopupWindow();
                }
            });
            mSelectorPopupWindow2.setTag(1002);
            mSelectorPopupWindow2.setIndex(index2);
        } else {
            mSelectorPopupWindow2.showPopupWindow();
            mSelectorPopupWindow2.setIndex(index2);
        }
    }

    /**
     * Status filter; its choice writes transferStatusId, which every list request sends.
     */
    private void showSelector3() {
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        mArrow3.startAnimation(rotateAnimation);
        if (mSelectorPopupWindow3 == null) {
            mSelectorPopupWindow3 = new MoneyDetailPopWindow(this, mSelectorLayout, mSelectorRecords3, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    RotateAnimation rotateAnimation = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(500);
                    rotateAnimation.setFillAfter(true);
                    mArrow3.startAnimation(rotateAnimation);

                    mSelector3.setBackgroundColor(Color.WHITE);
                }
            }, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSelectorTv3.setText(mSelectorRecords3.get(position).class_name);
                    transferStatusId = mSelectorRecords3.get(position).class_id;

                    mPage = 1;

                    loadData();

                    index3 = position;
                    mSelectorPopupWindow3.dismissPopupWindow();
                }
            });
            mSelectorPopupWindow3.setIndex(index3);
            mSelectorPopupWindow3.setTag(1003);
        } else {
            mSelectorPopupWindow3.showPopupWindow();
            mSelectorPopupWindow3.setIndex(index3);
        }
    }

    /**
     * Function filter backed by the fixed mFunctionRecords list.
     */
    private void showSelector4() {
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        mArrow4.startAnimation(rotateAnimation);
        if (mSelectorPopupWindow4 == null) {
            mSelectorPopupWindow4 = new MoneyDetailPopWindow(this, mSelectorLayout, mFunctionRecords, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // arrow 旋转回退
                    RotateAnimation rotateAnimation = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(500);
                    rotateAnimation.setFillAfter(true);
                    mArrow4.startAnimation(rotateAnimation);

                    mSelector4.setBackgroundColor(Color.WHITE);
                }
            }, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSelectorTv4.setText(mFunctionRecords.get(position).class_name);
                    function = mFunctionRecords.get(position).class_id;
                    mPage = 1;
                    loadData();

                    index4 = position;
                    mSelectorPopupWindow4.dismissPopupWindow();
                }
            });
            mSelectorPopupWindow4.setTag(1004);
            mSelectorPopupWindow4.setIndex(index4);
        } else {
            mSelectorPopupWindow4.showPopupWindow();
            mSelectorPopupWindow4.setIndex(index4);
        }
    }

    /**
     * Required by InvestListAdapter.OnChangeRealIconClick; takes no action here.
     */
    @Override
    public void onClickAtPosition(int position) {

    }

    /**
     * Resets selectors 2, 3 and 4 to white; each popup built here also resets its own header in
     * its own dismiss listener.
     */
    @Override
    public void onDismiss() {
        mSelector2.setBackgroundColor(Color.WHITE);
        mSelector3.setBackgroundColor(Color.WHITE);
        mSelector4.setBackgroundColor(Color.WHITE);
    }

    /**
     * Short-term counterpart of showSelector2; shares mArrow2, mSelector2 and mSelectorTv2 with it
     * but keeps its own popup, list and index.
     */
    private void showShortTermSelector() {

        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        mArrow2.startAnimation(rotateAnimation);
        if (mShortTermPopupWindow == null) {
            mShortTermPopupWindow = new MoneyDetailPopWindow(this, mSelectorLayout, mShortTermRecords, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // arrow 旋转回退
                    RotateAnimation rotateAnimation = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(500);
                    rotateAnimation.setFillAfter(true);
                    mArrow2.startAnimation(rotateAnimation);

                    mSelector2.setBackgroundColor(Color.WHITE);
                }
            }, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSelectorTv2.setText(mShortTermRecords.get(position).class_name);
                    // Only shortTermId changes here; class_id keeps the first type entry set when
                    // the mode was entered.
                    shortTermId = mShortTermRecords.get(position).class_id;
                    mPage = 1;
                    loadData();

                    shortTermIndex = position;
                    mShortTermPopupWindow.dismissPopupWindow();
                }
            });
            mShortTermPopupWindow.setTag(1005);
            mShortTermPopupWindow.setIndex(shortTermIndex);
        } else {
            mShortTermPopupWindow.showPopupWindow();
            mShortTermPopupWindow.setIndex(shortTermIndex);
        }
    }

    /**
     * Built lazily like the other popups; created only when the second header is tapped while in
     * short-term mode.
     */
    private MoneyDetailPopWindow mShortTermPopupWindow;

    /**
     * 状态设置
     */

    private void enterShortTermMode() {
        // Relabels the second header and resets both ids that header can control to their first
        // entries, so no earlier choice from either list carries over.
        mSelectorTv2.setText("类型");
        isShortTermMode = true;
        shortTermId = mShortTermRecords.get(0).class_id;
        class_id = mSelectorRecords2.get(0).class_id;
    }

    /**
     * Same resets as entering, so leaving the mode also drops any short-term choice and puts
     * class_id back to the first type entry.
     */
    private void exitShortTermMode() {
        mSelectorTv2.setText("类型");
        isShortTermMode = false;
        shortTermId = mShortTermRecords.get(0).class_id;
        class_id = mSelectorRecords2.get(0).class_id;
    }

}

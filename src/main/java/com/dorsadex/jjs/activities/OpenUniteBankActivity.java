/*
 * Lets the user choose a branch line number from a searchable, paged list and submit it together
 * with a withdrawal amount. The bankNum and withdrawCnt extras seed the requests. Typing,
 * pull-to-refresh and the adapter's load-more each reset or advance mPage, then call loadData.
 * Page 1 replaces mDatas and later pages append to it. A response is dropped if mPage or
 * searchKeyword changed while it was in flight. A tapped row or a number typed into
 * OpenUnitePopWindow sets selectedBankNo, which submitBankSelection sends on before opening
 * BankUnderTakeAct.
 */
package com.dorsadex.jjs.activities;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.AutoSubmitFormBuilder;
import com.dorsadex.jjs.api.BankApi;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.OpenUniteBankList;
import com.dorsadex.jjs.model.OpenUniteList;
import com.dorsadex.jjs.model.bankSystem.WithDrawModel;
import com.dorsadex.jjs.views.adapter.OpenUniteBankAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.views.popupwindow.OpenUnitePopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

/**
 * 开户联行
 */
public class OpenUniteBankActivity extends BaseActivity implements View.OnClickListener, OpenUnitePopWindow.CheckBankLineNumCallBack {

    PtrFrameLayout mPtrFrameLayout;
    RelativeLayout mContainerLayout;
    RelativeLayout searchBackground;//搜索框的背景

    OpenUniteBankAdapter bankAdapter;
    /**
     * Last accepted list response; loadAdapter reads its retList size to decide whether paging
     * continues, so it must be set before loadAdapter runs.
     */
    OpenUniteBankList bankList;

    /**
     * Rows gathered across all loaded pages, handed by reference to the adapter; item clicks index
     * straight into it.
     */
    private ArrayList<OpenUniteList> mDatas = new ArrayList<>();

    /**
     * 1-based page sent with each request: refresh and every search-text change reset it to 1,
     * load-more adds one.
     */
    int mPage = 1;
    EditText mEditText;// 搜索框
    ImageView clearButton;//搜索框中清除或者搜索图标
    String searchKeyword; // 搜索关键字
    /**
     * Starts empty, then takes the bank field of each accepted response, and is sent back with the
     * next request.
     */
    String bankName;// 银行名称
    String bankNum; // 银行卡号
    String withdrawAmount; //提现金额

    /**
     * Stays empty until a row is tapped or a number is entered in the popup; submitBankSelection
     * refuses to submit while it is empty.
     */
    String selectedBankNo = "";//选择的银行联号

    RelativeLayout mButtonLayout;//底部提交按钮

    /**
     * Guards showButton and hideButton so each slide runs only on a real change of state;
     * repeating one would restart its animation from the far position.
     */
    boolean buttonShown = false;
    //输入管理对象
    InputMethodManager mInputMethodManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_unite_bank_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        // initUI must run before initData, because the first loadData callback uses
        // mPtrFrameLayout and mButtonLayout.
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mButtonLayout = (RelativeLayout) findViewById(R.id.open_unite_button_layout);
        mButtonLayout.setOnClickListener(this);

        searchBackground = (RelativeLayout) findViewById(R.id.open_unite_background_realtiveLayout);


        clearButton = (ImageView) findViewById(R.id.open_unite_bank_imageView);
        clearButton.setOnClickListener(this);

        mContainerLayout = (RelativeLayout) findViewById(R.id.container_relativelayout);
        // The pull-to-refresh list is built in code and its view placed in the container; its
        // adapter is attached later, in loadAdapter.
        mPtrFrameLayout = new PtrFrameLayout(this);
        mContainerLayout.addView(mPtrFrameLayout.getView());

        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the next accepted response clear mDatas instead of
                // appending to it.
                mPage = 1;
                loadData();
            }
        });


        mEditText = (EditText) findViewById(R.id.open_unite_bank_editText);
        mEditText.setOnClickListener(this);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same ImageView clears the text when clicked, so it shows the close image
                // while there is text and the search image when the box is empty.
                if (s.length() > 0){
                    clearButton.setBackgroundResource(R.drawable.close);
                } else {
                    clearButton.setBackgroundResource(R.drawable.sousuo);
                }


                // Each keystroke starts a fresh page-1 search; any request still in flight for
                // older text is ignored by loadData's callback, because searchKeyword no longer
                // matches.
                if (s.length() > 0) {
                    searchKeyword = s.toString();
                } else {
                    searchKeyword = "";
                }
                mPage = 1;
                loadData();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        titleLayout = (RelativeLayout) this.findViewById(R.id.rlv_title_layout);
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("开户联行");
        ((TextView) findViewById(R.id.right_manager_text)).setText("输入");
        findViewById(R.id.right_manager_text).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        // The right-hand title text opens the popup for typing a line number directly; see
        // onClick.
        findViewById(R.id.right_manager_text).setOnClickListener(this);
    }


    @Override
    protected void initData() {
        super.initData();
        mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // bankNum goes with every list request and withdrawCnt with the submit; getStringExtra
        // gives null for either if absent.
        bankNum = getIntent().getStringExtra("bankNum");
        withdrawAmount = getIntent().getStringExtra("withdrawCnt");
        bankName = "";
        mPage = 1;
        searchKeyword = "";

        // Only this first load shows the HUD; later loads still call dismissProgressHUD in their
        // callbacks.
        showProgressHUD(OpenUniteBankActivity.this, "加载中");
        loadData();

    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Snapshots the keyword and page this request is for. Example: typing "a" then "ab" sends
        // two page-1 requests; if the "a" reply arrives after searchKeyword became "ab",
        // requestKeyword differs and that reply is skipped.
        final String requestKeyword = searchKeyword;
        final int requestPage = mPage;
        // Arguments after the callback are the keyword, bankNum, the page as a string and
        // bankName, all read at call time, so they match the snapshot above.
        UserApi.getOpenUniteBankList(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Dismissed before the staleness check, so a dropped response still clears the
                // HUD.
                dismissProgressHUD();
                if (requestPage != mPage || !requestKeyword.equals(searchKeyword)) {
                    return;
                }
                if (response.isSuccess()) {
                    bankList = (OpenUniteBankList) response;
                    bankName = bankList.bank;

                    // Page 1 replaces the list and later pages append; mPage equals requestPage
                    // here because of the check above.
                    if (mPage == 1) {
                        mDatas.clear();
                    }

                    mDatas.addAll(bankList.retList);
                    loadAdapter(mDatas);
                    mPtrFrameLayout.stopPtrRefresh();

                    // The submit bar is shown only while at least one row can be picked.
                    if (!mDatas.isEmpty()) {
                        if (!buttonShown) showButton();
                    } else {
                        if (buttonShown) hideButton();
                    }
                } else {
                    SuperToast.show(response.ret_desc, OpenUniteBankActivity.this);
                    mPtrFrameLayout.stopPtrRefresh();
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
                mPtrFrameLayout.stopPtrRefresh();
            }
        }, searchKeyword, bankNum, mPage + "", bankName);
    }

    private void loadAdapter(ArrayList<OpenUniteList> list) {
        // The adapter and its listeners are created once, sharing mDatas; later calls only push
        // mDatas and refresh the view.
        if (bankAdapter == null) {
            bankAdapter = new OpenUniteBankAdapter(this, mDatas);
            mPtrFrameLayout.setAdapter(bankAdapter);
            bankAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    // The response to this request appends, because mPage is no longer 1.
                    mPage += 1;
                    loadData();
                }
            });

            bankAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    bankAdapter.changeSelected(position);
                    // The position indexes mDatas directly, so the adapter must list rows in
                    // mDatas order.
                    selectedBankNo = mDatas.get(position).bank_no;
                }
            });
        } else {
            bankAdapter.setData(mDatas);
            bankAdapter.notifyDataSetChanged();
        }

        // A page with fewer rows than AppInfo.imageLoadThreads is taken as the last. If that value
        // were 10, a 7-row page would turn load-more off, while a 10-row page would keep it on.
        if (bankList.retList.size() < AppInfo.imageLoadThreads) {
            bankAdapter.canLoadMore(false);
        } else {
            bankAdapter.canLoadMore(true);
        }
    }


    private void showButton() {
        buttonShown = true;
        // Fades in while sliding the bar 50dp up from its layout position over 500 ms; hideButton
        // runs the exact reverse.
        ObjectAnimator.ofFloat(mButtonLayout, "alpha", 0, 1).setDuration(500).start();
        ObjectAnimator.ofFloat(mButtonLayout, "translationY", 0, -DensityUtil2.dip2px(this, 50)).setDuration(500).start();
    }

    private void hideButton() {
        buttonShown = false;
        ObjectAnimator.ofFloat(mButtonLayout, "alpha", 1, 0).setDuration(500).start();
        ObjectAnimator.ofFloat(mButtonLayout, "translationY", -DensityUtil2.dip2px(this, 50), 0).setDuration(500).start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.open_unite_bank_editText:
                searchBackground.setBackgroundResource(R.drawable.input_background_bai);
                break;
            case R.id.open_unite_bank_imageView:
                // Setting empty text fires onTextChanged, which restores the search icon and
                // reloads page 1 with no keyword.
                mEditText.setText("");
                searchBackground.setBackgroundResource(R.drawable.input_background_hui);
                //隐藏输入法
                mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.open_unite_button_layout:
                submitBankSelection();
                break;
            case R.id.right_manager_text: // 输入银行联号
                // The popup reports a typed number back through doCheckLineNum on this activity.
                new OpenUnitePopWindow(this, findViewById(R.id.right_manager_text),mHandler,this).show();
                break;
        }
    }


    private void submitBankSelection() {
        if (TextUtil.isEmpty(selectedBankNo)) {
            SuperToast.show("请选择银行联号", this);
            return;
        }

        showProgressHUD(this, "加载中");

        // On success the response is read as a WithDrawModel. Its post URL and autoMap fields go
        // to BankUnderTakeAct with page_type 3, and this screen finishes so Back does not return
        // to it. A failure reply only shows ret_desc.
        BankApi.submitUniteBankWithdraw(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                if (response.isSuccess()) {
                    Intent intent = new Intent(OpenUniteBankActivity.this, BankUnderTakeAct.class);
                    WithDrawModel withDrawModel = (WithDrawModel) response;
                    intent.putExtra("openUrl", withDrawModel.post_url);
                    intent.putExtra("page_type", 3);
                    intent.putExtra("checkURL", withDrawModel.autoMap.retUrl);
                    intent.putExtra("transNo", withDrawModel.autoMap.seqNo);
                    intent.putExtra("txDate", withDrawModel.autoMap.txDate);
                    intent.putExtra("txTime", withDrawModel.autoMap.txTime);
                    intent.putExtra("forgotURL", withDrawModel.autoMap.forgotPwdUrl);
                    // The form params are built from the raw autoMapStr and the same post URL.
                    intent.putExtra("params", AutoSubmitFormBuilder.buildParams(response.autoMapStr,
                            withDrawModel.post_url));
                    startActivity(intent);
                    finish();
                } else {
                    SuperToast.show(response.ret_desc, OpenUniteBankActivity.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }, withdrawAmount, selectedBankNo);
    }

    @Override
    public void doCheckLineNum(String line) {
        // A typed number replaces any row selection and is submitted at once; an empty entry stops
        // at submitBankSelection's guard.
        selectedBankNo = line;
        submitBankSelection();
    }
}

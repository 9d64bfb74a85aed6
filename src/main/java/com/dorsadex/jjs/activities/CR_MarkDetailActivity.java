/*
 * Shows the detail of one transferred loan listing, named by the "transfer_id" intent extra, and
 * leads the user from viewing it to starting an investment. initData reads the id and loadDetail
 * fetches it through ChangeRealApi; a successful response is stored in detailMark and bindDetail
 * is posted to mHandler to fill the views, while pull-to-refresh and submitInvest call loadDetail
 * again. Tapping the invest area runs onClickToInvest, which checks login, bank system, bank card
 * and trade password in that order and sends the user to fix the first gap; onActivityResult
 * retries after each fix. As the hub's invest-test listener, it also fetches the user's investment
 * style and opens a submit popup.
 */
package com.dorsadex.jjs.activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.ChangeRealApi;
import com.dorsadex.jjs.api.FrequencyStore;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.InvestStyle1;
import com.dorsadex.jjs.model.Mark;
import com.dorsadex.jjs.model.changeReal.ChangeRealDetailMark;
import com.dorsadex.jjs.views.others.RetractableTextView;
import com.dorsadex.jjs.views.popupwindow.BankSystemPopWindow;
import com.dorsadex.jjs.views.popupwindow.CR_ChangeQuestionPopWindow;
import com.dorsadex.jjs.views.popupwindow.CaculatePopupWindow;
import com.dorsadex.jjs.views.popupwindow.ExtendInfoPopWindow;
import com.dorsadex.jjs.views.popupwindow.ProductKindPopWindow;
import com.dorsadex.jjs.views.popupwindow.SharePopWindow;
import com.dorsadex.jjs.views.popupwindow.SubmitMoneyPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import com.dorsadex.jjs.views.fragments.MyTeamMemberFragment;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Acts as its own click handler, popup dismiss listener, invest-test listener for CallbackHub,
 * confirm callback for BankSystemPopWindow and pull-to-refresh handler, so most of the flow below
 * goes through callbacks on this one instance.
 */
public class CR_MarkDetailActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener,
        CallbackHub.InvestTestListener, BankSystemPopWindow.SureClickCallback, PtrHandler {

    RelativeLayout mQuestionLayout;
    LinearLayout detailLayout;
    RetractableTextView retractableText;
    LinearLayout aprLayout;
    TextView joinMemberText;
    RelativeLayout joinMemberLayout;
    TextView syjeTitleText;
    TextView syjeMoneyText;
    RelativeLayout zrzeTitleLayout;
    TextView zrzeMoneyText;
    TextView daysRemainText;
    TextView payTypeText;
    TextView investDemandText;
    TextView expectedIncomeText;
    RelativeLayout productDetailLayout;
    TextView supportText;
    RelativeLayout insuranceLayout;
    /**
     * Id of the transfer shown here, read once from the intent in initData and reused by every
     * reload and by the join-member list.
     */
    String transferId;
    TextView borrowNameText;
    RelativeLayout investNowLayout;
    ImageView investNowImage;
    TextView bottomTitleText;// "马上加入" or "转让成功"
    LinearLayout markCategoryLayout;
    RelativeLayout starMarkLayout;
    RelativeLayout shortLayout;
    RelativeLayout zhaiquanLayout;
    RelativeLayout shortMarkLayout;
    TextView starMarkText;
    TextView shortMarkText;
    /**
     * Last successful detail response; stays null until the first load succeeds, which is why
     * share and the calculator tap check it first.
     */
    ChangeRealDetailMark detailMark;
    private TextView bossMarkText;
    RelativeLayout bottomInvestLayout;
    ImageView insuranceImage;
    TextView mjqText;
    TextView jxsjText;//当日计息,下一日计息
    ImageView mMarkType1;
    ImageView mMarkType2;
    ImageView mMarkType3;
    /**
     * Used as the pull-to-refresh container: it gets this activity as its PtrHandler, and every
     * load path calls refreshComplete on it to end the pull gesture.
     */
    MyTeamMemberFragment mPtrFrameLayout;
    ScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_markdetail_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        // Registers this activity to receive onInvestTest; onDestroy clears the registration so
        // the hub does not keep calling a destroyed activity.
        CallbackHub.instance.setInvestTestListener(this);
        // initUI must run before initData, because loadDetail's callbacks use mPtrFrameLayout and
        // bindDetail writes to the views found there.
        initUI();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Clears the listener before the activity goes away, pairing with the registration in
        // onCreate.
        CallbackHub.instance.setInvestTestListener(null);
        super.onDestroy();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mScrollView = (ScrollView) findViewById(R.id.scv_detail);
        mScrollView.setVisibility(View.GONE);        //hidden until the detail is loaded

        mQuestionLayout = (RelativeLayout) findViewById(R.id.change_question_mark_layout);
        mQuestionLayout.setOnClickListener(this);
        detailLayout = (LinearLayout) findViewById(R.id.rlv_detail_layout);
        mPtrFrameLayout = (MyTeamMemberFragment) findViewById(R.id.newptrlayout);
        // The totals come from the stored user session, not from the listing, so they are set once
        // here and are not refreshed by loadDetail.
        mPtrFrameLayout.setTotalIncome(UserSession.getSumAmount(this));
        mPtrFrameLayout.setTotalPerson(UserSession.getRegMemberSum(this));
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(this);

        jxsjText = (TextView) findViewById(R.id.tv_jxsj_text);
        borrowNameText = (TextView) findViewById(R.id.borrow_name);

        mMarkType1 = (ImageView) findViewById(R.id.iv_marktype1);
        mMarkType2 = (ImageView) findViewById(R.id.iv_marktype2);
        mMarkType3 = (ImageView) findViewById(R.id.iv_marktype3);
        // The three type icons start hidden; bindDetail makes the first one visible only for
        // transfer_type "2" or "3".
        mMarkType1.setVisibility(View.GONE);
        mMarkType2.setVisibility(View.GONE);
        mMarkType3.setVisibility(View.GONE);

        joinMemberText = (TextView) findViewById(R.id.tv_join_member_info);
        joinMemberLayout = (RelativeLayout) findViewById(R.id.rlv_join_member_info);
        joinMemberLayout.setOnClickListener(this);

        aprLayout = (LinearLayout) findViewById(R.id.rlv_apr);

        syjeTitleText = (TextView) findViewById(R.id.tv_syje_title);
        syjeMoneyText = (TextView) findViewById(R.id.tv_syje_money_count);

        TextView zrzeTitle = (TextView) findViewById(R.id.tv_xmqx_title);
        // Reuses the term-title view of the shared layout and gives it a transfer-specific label,
        // since daysRemainText below is filled with days_remain.
        zrzeTitle.setText("剩余期限");
        zrzeTitleLayout = (RelativeLayout) findViewById(R.id.rlv_zrze_title);
        zrzeTitleLayout.setVisibility(View.VISIBLE);
        zrzeMoneyText = (TextView) findViewById(R.id.tv_zrze_money_count);
        daysRemainText = (TextView) findViewById(R.id.tv_xmqx_count);
        payTypeText = (TextView) findViewById(R.id.tv_syfs);
        investDemandText = (TextView) findViewById(R.id.tv_touziyq_count);
        expectedIncomeText = (TextView) findViewById(R.id.tv_yjwysr);
        productDetailLayout = (RelativeLayout) findViewById(R.id.rlv_product_detail);
        productDetailLayout.setOnClickListener(this);
        supportText = (TextView) findViewById(R.id.tv_support);

        investNowLayout = (RelativeLayout) findViewById(R.id.rlv_invest_now);
        investNowLayout.setOnClickListener(this);
        investNowImage = (ImageView) findViewById(R.id.iv_invest_now);
        investNowImage.setOnClickListener(this);
        bottomTitleText = (TextView) findViewById(R.id.tv_bottom_title);

        markCategoryLayout = (LinearLayout) findViewById(R.id.llv_mark_categroy_info);
        starMarkLayout = (RelativeLayout) findViewById(R.id.rlv_star_mark);
        zhaiquanLayout = (RelativeLayout) findViewById(R.id.rlv_zhaiquan);
        starMarkLayout.setOnClickListener(this);
        starMarkText = (TextView) findViewById(R.id.rlv_star_mark_tv);
        starMarkText.setText("短周期");
        shortLayout = (RelativeLayout) findViewById(R.id.rlv_short);
        shortMarkLayout = (RelativeLayout) findViewById(R.id.rlv_short_mark);
        shortLayout.setOnClickListener(this);
        shortMarkText = (TextView) findViewById(R.id.rlv_short_mark_tv);
        shortMarkText.setText("赚更多");
        // The third tag is always hidden on this screen; only the two tags above can be shown by
        // bindDetail.
        findViewById(R.id.rlv_boss_mark).setVisibility(View.GONE);
        bossMarkText = (TextView) findViewById(R.id.rlv_boss_mark_tv);

        bottomInvestLayout = (RelativeLayout) findViewById(R.id.bottom_invest_layout);
        insuranceImage = (ImageView) findViewById(R.id.ic_insurance_image);
        insuranceLayout = (RelativeLayout) findViewById(R.id.mark_detail_insurance_layout);
        insuranceLayout.setOnClickListener(this);

        mjqText = (TextView) findViewById(R.id.tv_mjq_text);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.mark_detail));
        ((ImageView) findViewById(R.id.iv_basetitle_rightimg)).setImageDrawable(getResources().getDrawable(R.drawable.icon_share_bg));
        findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(this);
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra leaves transferId null, and that null is passed straight to the detail
        // request.
        transferId = getIntent().getStringExtra("transfer_id");
        loadDetail();
    }

    private void loadDetail() {
        // The progress HUD is dismissed on every outcome of the request below: success, error
        // response and network failure.
        showProgressHUD(this, getString(R.string.pull_to_refresh_refreshing_label));
        // Each call sends a fresh request; pull-to-refresh and submitInvest both reach this
        // method, so detailMark is replaced by the latest response each time.
        ChangeRealApi.getChangeRealDetailMark(CR_MarkDetailActivity.this, transferId, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    dismissProgressHUD();
                    detailMark = (ChangeRealDetailMark) response;
                    // Ends the pull-to-refresh animation on every branch, including the error and
                    // failure paths below, so the header never stays stuck open.
                    mPtrFrameLayout.refreshComplete();
                    // Binding is posted to mHandler and not run inline, so the view updates run as
                    // a later task on the handler's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bindDetail();
                        }
                    });
                } else {
                    dismissProgressHUD();
                    // On an error response detailMark keeps its previous value, so a failed
                    // refresh leaves the last bound data on screen.
                    SuperToast.show(response.ret_desc, CR_MarkDetailActivity.this);      //show the ret_desc
                    mPtrFrameLayout.refreshComplete();
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
                SuperToast.show(getResources().getString(R.string.failed_to_load), CR_MarkDetailActivity.this);
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * Fills every view from detailMark and then reveals the scroll view and slides in the bottom
     * bar. It can run many times, once per successful load, so each view is set on both branches
     * where the value can change.
     */
    private void bindDetail() {
        // Interest-start text: btransfer_id "0" always gives the same-day label; otherwise
        // carry_interest_type "1" gives the next-day label, and any other value, including empty,
        // gives same-day.
        if (!TextUtil.isEmpty(detailMark.btransfer_id) && detailMark.btransfer_id.equals("0")) {
            jxsjText.setText("当日开始计息");
        } else {
            if (!TextUtil.isEmpty(detailMark.carry_interest_type) && detailMark.carry_interest_type.equals("1")) {
                jxsjText.setText("次日开始计息");
            } else {
                jxsjText.setText("当日开始计息");
            }
        }

        // Fundraising days fall back to "1" when raise_days is empty, so the label reads "1 天" and
        // not just the unit.
        String mjqDays = "1";

        if (!TextUtil.isEmpty(detailMark.raise_days)) {
            mjqDays = detailMark.raise_days;
        }

        mjqText.setText(mjqDays + " 天");

        try {
            // The insurance row is only ever switched on here, never hidden again, so once shown
            // it stays visible across reloads.
            if (!TextUtil.isEmpty(detailMark.is_1an) && detailMark.is_1an.equals("1")) {
                insuranceImage.setVisibility(View.VISIBLE);
                insuranceLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

        borrowNameText.setText(detailMark.caption);

        // transfer_type "2" and "3" each show the small icon with their own drawable; "1", null or
        // any other value hides it.
        if ("1".equals(detailMark.transfer_type)) {
            mMarkType1.setVisibility(View.GONE);
        } else if ("2".equals(detailMark.transfer_type)) {
            mMarkType1.setVisibility(View.VISIBLE);
            mMarkType1.setBackgroundResource(R.drawable.icon_cr_kx_small);
        } else if ("3".equals(detailMark.transfer_type)) {
            mMarkType1.setVisibility(View.VISIBLE);
            mMarkType1.setBackgroundResource(R.drawable.icon_cr_kb_small);
        } else {
            mMarkType1.setVisibility(View.GONE);
        }

        // The listener reads detailMark when tapped, not when bound, so it always uses the latest
        // loaded type; for type "1" or unknown types a tap does nothing.
        mMarkType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("2".equals(detailMark.transfer_type)) {
                    new ProductKindPopWindow(CR_MarkDetailActivity.this, mMarkType1, "8").show();
                } else if ("3".equals(detailMark.transfer_type)) {
                    new ProductKindPopWindow(CR_MarkDetailActivity.this, mMarkType1, "9").show();
                }
            }
        });

        // Both flags "0" hide the whole tag row; otherwise each tag follows its own flag. The row
        // is never set visible again here, so after it is hidden a later reload with flags set
        // will not bring it back.
        if ("0".equals(detailMark.is_short_flag) && "0".equals(detailMark.is_more_flag)) {
            markCategoryLayout.setVisibility(View.GONE);//不显示标签
        } else {
            if ("1".equals(detailMark.is_short_flag)) {
                zhaiquanLayout.setVisibility(View.VISIBLE);
            } else {
                zhaiquanLayout.setVisibility(View.GONE);
            }

            if ("1".equals(detailMark.is_more_flag)) {
                shortMarkLayout.setVisibility(View.VISIBLE);
            } else {
                shortMarkLayout.setVisibility(View.GONE);
            }
        }
        // The rate view is created and added to aprLayout only on the first bind; later binds only
        // update its rate, which keeps reloads from stacking duplicate views.
        if (retractableText == null) {
            retractableText = new RetractableTextView(this);
            // The rate view expects a Mark, so a throwaway Mark carrying only the transfer buy
            // rate is built for it.
            Mark mark = new Mark();
            mark.apr = detailMark.transfer_buy_apr;
            retractableText.setApr(mark, true);
            aprLayout.addView(retractableText.mView, retractableText.getLayoutParams());
        } else {
            Mark mark = new Mark();
            mark.apr = detailMark.transfer_buy_apr;
            retractableText.setApr(mark, true);
        }

        // With no investors yet (empty or "0") the row offers the original listing instead of a
        // member list; onClick decides the target by comparing against this same text.
        if (TextUtil.isEmpty(detailMark.transfer_invest_num) || detailMark.transfer_invest_num.equals("0")) {
            joinMemberText.setText("查看原标详情");
        } else {
            joinMemberText.setText(getString(R.string.join_member_info, detailMark.transfer_invest_num));
        }
        daysRemainText.setText(detailMark.days_remain);
        payTypeText.setText(detailMark.pay_type);
        investDemandText.setText(detailMark.invest_demand);
        // Values go through the formatting helpers as strings; amounts below are first given two
        // decimals and then thousands separators.
        expectedIncomeText.setText(CommonUtils.formatFloatTwoDecimals(detailMark.interest_tt));

        String borrowGuarentee = detailMark.borrow_guarantee;
        // An empty guarantee hides both the guarantee text and its icon; a non-empty one only sets
        // the text, so a view hidden by an earlier bind stays hidden.
        if (TextUtil.isEmpty(borrowGuarentee)) {
            supportText.setVisibility(View.GONE);
            findViewById(R.id.iv_marktype).setVisibility(View.GONE);
        } else {
            supportText.setText(borrowGuarentee);
        }

        syjeTitleText.setText("可出借金额");
        syjeMoneyText.setText(CommonUtils.formatThousands(CommonUtils.formatFloatTwoDecimals(detailMark.transfer_price_remain)));
        zrzeMoneyText.setText(CommonUtils.formatThousands(CommonUtils.formatFloatTwoDecimals(detailMark.transfer_price)));

        // Only transfer_status "1" gets the can-invest label and background; every other status is
        // shown as transferred.
        if ("1".equals(detailMark.transfer_status)) {
            bottomTitleText.setText("马上加入");
            investNowLayout.setBackgroundResource(R.drawable.can_invest_bg);
        } else {
            bottomTitleText.setText("转让成功");
            investNowLayout.setBackgroundResource(R.drawable.cannot_invest_bg);
        }

        // Dismissing again is harmless here and covers the case where the HUD was shown after the
        // success branch had already dismissed it.
        dismissProgressHUD();
        mScrollView.setVisibility(View.VISIBLE);

        // Both animations run 500 ms from the bar's resting place: opacity goes 0 to 1 while it
        // moves up by 48 dp converted to pixels, and they run again on every reload.
        ObjectAnimator.ofFloat(bottomInvestLayout, "alpha", 0, 1).setDuration(500).start();
        ObjectAnimator.ofFloat(bottomInvestLayout, "translationY", 0, -DensityUtil2.dip2px(this, 48)).setDuration(500).
                start();
    }

    @Override
    public void onClick(View v) {
        // One handler serves every clickable view registered in initUI and initTitle; ids that are
        // never registered simply never arrive here.
        switch (v.getId()) {
            case R.id.cancle_layout:
            case R.id.rlv_invest_now:
                onClickToInvest();
                break;
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.change_question_mark_layout: {
                // Opens an explanatory popup anchored to the question row; it does not use
                // detailMark, so it works before the first load.
                new CR_ChangeQuestionPopWindow(CR_MarkDetailActivity.this, mQuestionLayout).showPopupWindow();
                break;
            }
            case R.id.iv_basetitle_rightimg:  //share
                // Sharing needs the loaded listing's id, rate and remaining days, so it does
                // nothing until a load has succeeded.
                if (detailMark == null)
                    return;
                if (!UserSession.isLoggedIn(this)) {
                    forwardToLogin();
                    return;
                }
                new SharePopWindow(this, mScrollView, detailMark.borrow_id, detailMark.transfer_buy_apr, detailMark.days_remain).show();
                break;
            case R.id.iv_invest_now:
                if (detailMark == null)
                    return;
                // Opens the calculator for this transfer with "50" and mHandler as fixed
                // arguments, again only after detailMark is loaded.
                new CaculatePopupWindow(CR_MarkDetailActivity.this, investNowImage, detailMark.transfer_id, "50", mHandler, true).show();
                break;
            case R.id.mark_detail_insurance_layout:
                ActivityNavigator.forwordToYiAnInsurance(this);
                break;
            case R.id.rlv_join_member_info:
                // Branches on the text bindDetail wrote: the fallback label opens the original
                // listing, any member-count text opens the member list for this transfer.
                if ("查看原标详情".equals(joinMemberText.getText().toString())) {
                    ActivityNavigator.forwardToOriginalMarkDetail(CR_MarkDetailActivity.this, detailMark.borrow_id,detailMark.btransfer_id);
                } else {
                    ActivityNavigator.forwardToJoinMemberList(CR_MarkDetailActivity.this, transferId);
                }
                break;
            case R.id.rlv_product_detail:         //show the product detail
                // Product detail requires login; when logged out the user is sent to login with
                // this activity remembered on the stack.
                if (!UserSession.isLoggedIn(this)) {
                    forwardToLogin();
                    return;
                }
                ActivityNavigator.forwardToProductDetail(this, detailMark.borrow_id, transferId,
                        detailMark.borrow_apr, detailMark.invest_amount_all,
                        detailMark.borrow_days, detailMark.fair_amount,detailMark.btransfer_id);
                break;
            case R.id.rlv_short:
                // Each tag turns its text white before its popup opens; onDismiss later sets the
                // text colour back to the tag blue.
                shortMarkText.setTextColor(getResources().getColor(R.color.white));
                new ExtendInfoPopWindow(this, shortLayout, getResources().getString(R.string.cr_cash_flow), "1", false, this).showPopupWindow();
                break;
            case R.id.rlv_star_mark:
                starMarkText.setTextColor(getResources().getColor(R.color.white));
                new ExtendInfoPopWindow(this, starMarkLayout, getResources().getString(R.string.cr_linghuo_invest), "1", this).showPopupWindow();
                break;
        }
    }

    /**
     * Runs the pre-invest checks in a fixed order, stopping at the first one that fails. For each
     * bank step the popup is shown at most once per day per key, as recorded through
     * FrequencyStore; after that the same tap goes straight to the bank operation.
     */
    private void onClickToInvest() {
        // Leaves unless the bottom label equals the get_money_now string resource, so a listing
        // whose label was set otherwise in bindDetail, or one not loaded yet, cannot start the
        // flow.
        if (!bottomTitleText.getText().equals(getString(R.string.get_money_now)))               //the mark can not be invested now
            return;

        if (!UserSession.isLoggedIn(this))           //not login
        {
            forwardToLogin();
            return;
        }

        if (!BankAccountHelper.isBankSystemOpened(this))           //banksystem is not open
        {
            if (FrequencyStore.isDailyActionAllowed(this, "openbanksystem")) {
                // The use is recorded before the popup is shown, so a second tap on the same day
                // skips the popup and goes straight to the bank system screen.
                FrequencyStore.recordDailyAction(this, "openbanksystem");
                new BankSystemPopWindow(this, investNowLayout, this, BankSystemPopWindow.BankOperationType.NOT_OPEN_BANKSYSTEM).show();
            } else {
                forwardToOpenBankSystem();
            }
            return;
        }

        if (!BankAccountHelper.isBankCardBound(this))           //bind card  popwindow
        {
            if (FrequencyStore.isDailyActionAllowed(this, "bindbankcard")) {
                FrequencyStore.recordDailyAction(this, "bindbankcard");
                new BankSystemPopWindow(this, investNowLayout, this, BankSystemPopWindow.BankOperationType.NOT_BIND_BANK).show();
            } else {
                forwardToBindBankCard();
            }
            return;
        }

        if (!BankAccountHelper.isTradePsdSet(this))           //trade password is not set
        {
            if (FrequencyStore.isDailyActionAllowed(this, "settradepsd")) {
                FrequencyStore.recordDailyAction(this, "settradepsd");
                new BankSystemPopWindow(this, investNowLayout, this, BankSystemPopWindow.BankOperationType.NOT_SET_TRADE_PSD).show();
            } else {
                forwardToSetTradePsd();
            }
            return;
        }

        // A non-empty, non-"0" ce_ping value goes through the submit popup with that value as its
        // pay type; otherwise the invest screen opens directly.
        if (!TextUtil.isEmpty(detailMark.ce_ping) && !detailMark.ce_ping.equals("0")) {
            submitInvest(detailMark.ce_ping, "", "");
        } else {
            startInvest("");
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets the library decide whether a pull starts, based on whether the content is already
        // scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Scrolls back to the top before reloading, so the rebound content is seen from its start.
        mScrollView.smoothScrollTo(0, 0);
        loadDetail();
    }

    private void forwardToLogin() {
        // Pushes this activity onto the app's activity stack before opening login, keeping a
        // reference to it there.
        ActivityStack.getInstance().pushActivity(this);
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void startInvest(String maxInvestMoney) {
        Intent intent = new Intent(this, CR_DoInvestAct.class);
        // The invest screen receives the transfer id and the expected income, the same two-decimal
        // value shown in expectedIncomeText.
        intent.putExtra("transfer_id", detailMark.transfer_id);
        intent.putExtra("expectIncome", CommonUtils.formatFloatTwoDecimals(detailMark.interest_tt));
        startActivity(intent);
    }

    @Override
    public void onClickSure(BankSystemPopWindow.BankOperationType type) {//点击激活和绑卡按钮时触发
        switch (type) {
            case NEW_INVEST_OLD:
                handleNewInvestOld();
                break;
            case NOT_BIND_BANK:
                forwardToBindBankCard();
                break;
            case NOT_OPEN_BANKSYSTEM:
                forwardToOpenBankSystem();
                break;
            case NOT_SET_TRADE_PSD:
                forwardToSetTradePsd();
                break;
            case INVEST_INVITE_NEWPLAYER:
                forwardToShareGuide();
                break;
        }
    }

    private void forwardToOpenBankSystem() {
        // Each bank operation is started with its own request code, which onActivityResult uses to
        // tell the returns apart.
        BankAccountHelper.startBankOperation(this, BankAccountHelper.REQUEST_OPEN_BANK_SYSTEM, BankAccountHelper.TYPE_OPEN_BANK_SYSTEM);
    }

    private void forwardToBindBankCard() {
        BankAccountHelper.startBankOperation(this, BankAccountHelper.REQUEST_BIND_BANK_CARD, BankAccountHelper.TYPE_BIND_BANK_CARD);

    }

    private void forwardToSetTradePsd() {
        BankAccountHelper.startBankOperation(this, BankAccountHelper.REQUEST_SET_TRADE_PSD, BankAccountHelper.TYPE_SET_TRADE_PSD);
    }

    private void forwardToShareGuide() {
        ActivityNavigator.forwardToActivity(this, GuideToShareAct.class);
    }

    private void handleNewInvestOld() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three checks are independent: each one resumes the invest flow only if its request
        // code matches and the matching setup step is now complete, so a cancelled step does
        // nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (BankAccountHelper.REQUEST_OPEN_BANK_SYSTEM == requestCode && BankAccountHelper.isBankSystemOpened(this)) {           //open banksystem callback
            // Re-entering onClickToInvest runs the whole check chain again, so a user still
            // missing a later step is sent on to that step next.
            onClickToInvest();
        }
        if (BankAccountHelper.REQUEST_BIND_BANK_CARD == requestCode && BankAccountHelper.isBankCardBound(this)) {             //bind card  callback
            onClickToInvest();
        }
        if (BankAccountHelper.REQUEST_SET_TRADE_PSD == requestCode && BankAccountHelper.isTradePsdSet(this)) {             //set trade password callback
            onClickToInvest();
        }
    }

    @Override
    public void onDismiss() {
        starMarkLayout.setBackgroundResource(R.drawable.jx_plan_lebelling);
        shortLayout.setBackgroundResource(R.drawable.jx_plan_lebelling);
        starMarkText.setTextColor(getResources().getColor(R.color.color_6789ff));
        shortMarkText.setTextColor(getResources().getColor(R.color.color_6789ff));
    }

    @Override
    public void onInvestTest() {
        // Called through CallbackHub once this activity is registered in onCreate; shows a
        // blocking progress HUD while the user's investment style is fetched.
        showProgressHUD(this, "校验中", true);
        UserApi.getInvestStyle1(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    InvestStyle1 item = (InvestStyle1) response;
                    dismissProgressHUD();
                    // One specific style caption submits pay type "2" with no style text; every
                    // other caption submits "0" with the caption and content so the popup can show
                    // them.
                    if (item.resultmap.caption.equals("理想主义型")) {
                        submitInvest("2", "", "");
                    } else {
                        submitInvest("0", item.resultmap.caption, item.resultmap.content);
                    }
                } else {
                    dismissProgressHUD();
                    SuperToast.show(response.ret_desc, CR_MarkDetailActivity.this);
                }
            }

            @Override
            public void onFail() {
                // A network failure only hides the HUD; no message is shown, unlike the
                // error-response branch above.
                dismissProgressHUD();
            }
        });
    }

    /**
     * Reloads the listing first so the data behind the popup is fresh, then shows the submit
     * popup. On confirm, pay type "0" opens the invest screen and any other value opens the
     * investment style retest.
     */
    private void submitInvest(final String payType, String investType, String investTypeContent) {
        loadDetail();
        new SubmitMoneyPopWindow(this, investNowLayout, payType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payType.equals("0")) {
                    startInvest("");
                } else {
                    ActivityNavigator.forwardToActivity(CR_MarkDetailActivity.this, InvestStyleAgainTestActivity.class);
                }
            }
        }, investType, investTypeContent).show();
    }
}

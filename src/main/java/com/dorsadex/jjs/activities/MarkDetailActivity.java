/*
 * Shows one loan listing's detail screen and guides the user through the checks that lead to the
 * invest screen. initData reads the borrow and transfer ids from the intent, loadMarkDetail
 * fetches the Mark, and fillMarkData, posted to mHandler, fills the labels, rate view, amounts and
 * bottom invest button; pull-to-refresh and showSubmitWindow run the same fetch again. Before the
 * opening time a Timer ticks every second through a replacement mHandler to show a countdown, and
 * it unlocks the button once server time passes the opening time. A tap on the invest button runs
 * onClickToInvest, a chain of login, account, card, trade password, evaluation and target-password
 * gates; popup callbacks (the onClickSure overloads and onInvestTest) carry the flow on until
 * startInvest opens NewDoInvestActivity. mMark is shared by all of these steps and stays null
 * until the first successful load.
 */
package com.dorsadex.jjs.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.FrequencyStore;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.InvestStyle1;
import com.dorsadex.jjs.model.Mark;
import com.dorsadex.jjs.model.MarkTypeModel;
import com.dorsadex.jjs.views.others.RetractableTextView;
import com.dorsadex.jjs.views.popupwindow.ActivityBrrowPopWindow;
import com.dorsadex.jjs.views.popupwindow.BankBottomPopWindow;
import com.dorsadex.jjs.views.popupwindow.BankSystemPopWindow;
import com.dorsadex.jjs.views.popupwindow.CaculatePopupWindow;
import com.dorsadex.jjs.views.popupwindow.ExtendInfoPopWindow;
import com.dorsadex.jjs.views.popupwindow.PasswordCheckPopWindow;
import com.dorsadex.jjs.views.popupwindow.SharePopWindow;
import com.dorsadex.jjs.views.popupwindow.SubmitMoneyPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import com.dorsadex.jjs.views.fragments.MyTeamMemberFragment;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 标的详情
 */
public class MarkDetailActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener,
        CallbackHub.InvestTestListener, RetractableTextView.ExtendCallback, BankBottomPopWindow.SureClickCallback,
        BankSystemPopWindow.SureClickCallback, PasswordCheckPopWindow.onClickSureInterface, PtrHandler {

    ImageView markTypeImage;
    RetractableTextView aprView;
    LinearLayout aprLayout;
    TextView joinMemberInfo;
    TextView remainingMoneyTitle;
    TextView remainingMoneyCount;
    TextView interestStartText;
    RelativeLayout transferTitleLayout;
    TextView transferTitle;
    TextView projectPeriod;
    TextView repaymentMethod;
    TextView investPeriod;
    TextView expectIncome;
    ImageView investNowImage;
    TextView robotText;
    TextView bottomTitle;
    TextView shortMarkText;
    TextView bossMarkText;
    TextView starMarkText;
    TextView supportText;
    TextView borrowName;
    RelativeLayout robotLayout;
    LinearLayout detailLayout;
    RelativeLayout productDetailLayout;
    RelativeLayout bottomInvestLayout;
    RelativeLayout investNowLayout;
    RelativeLayout shortLayout;
    RelativeLayout joinMemberLayout;
    RelativeLayout bossMarkLayout;
    RelativeLayout debtLayout;
    RelativeLayout bossLayout;
    RelativeLayout starMarkLayout;
    ImageView mMarkType1;
    ImageView mMarkType2;
    ImageView mMarkType3;

    ScrollView mScrollView;
    /**
     * Typed as MyTeamMemberFragment, but used here as the pull-to-refresh frame: this activity is
     * its PtrHandler, and refreshComplete is called on it after every load outcome.
     */
    MyTeamMemberFragment mPtrFrameLayout;
    String mBorrowId;
    /**
     * Overwritten in initData with the "isNewRegister" extra, so it can become null. Every check
     * uses "1".equals(newRegisterFlag), which is false for null. The value is also forwarded
     * unchanged to NewDoInvestActivity and to openNewBorrowDetail.
     */
    String newRegisterFlag = "0";
    /**
     * Comes from the "btransfer_id" intent extra and is sent with mBorrowId on every detail
     * request. Only this intent value decides whether robotLayout is shown; the label badges
     * instead read mMark.btransfer_id from the response.
     */
    String mBTransferId;// 转让id
    RelativeLayout insuranceLayout;
    ImageView insuranceImage;

    /**
     * 滚动控件
     */
    RelativeLayout movableView;
    /**
     * Last successfully loaded listing. It is replaced on every successful refresh and read by the
     * click handlers, the countdown and the invest chain. The share and calculator clicks guard
     * against null.
     */
    Mark mMark;
    /**
     * Countdown timer. It only exists while the opening time is still ahead, and it is cancelled
     * when the time passes, when a refresh finds the listing already open, and in onDestroy.
     */
    private Timer mTimer;
    /**
     * Kept in a field so the same window reference is reused whether it is opened from
     * onClickToInvest or from the submit popup's confirm action.
     */
    PasswordCheckPopWindow passwordCheckWindow;
    /**
     * Looked up with the same view id as bossMarkText, so the text loadMarkDetail sets here by
     * class_id is what appears in the boss label.
     */
    private TextView bossTagText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before the content view is set, which is why this
        // call comes before super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_markdetail_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        // Registers this activity on the shared CallbackHub so onInvestTest is called back.
        // onDestroy clears it again, so the static hub stops referencing a destroyed activity.
        CallbackHub.instance.setInvestTestListener(this);

        // initUI must come before initData, because initData starts the load and the load
        // callbacks write into the views found in initUI.
        initUI();
        initData();
        ActivityStack.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the listener and cancels the timer before super.onDestroy. Without the cancel,
        // the timer thread would keep posting countdown messages to a handler whose views are
        // gone.
        CallbackHub.instance.setInvestTestListener(null);
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mScrollView = (ScrollView) findViewById(R.id.scv_detail);
        // Hidden until fillMarkData has run, so an empty or half-filled layout is never shown.
        // fillMarkData makes it visible at its end.
        mScrollView.setVisibility(View.GONE);
        detailLayout = (LinearLayout) findViewById(R.id.rlv_detail_layout);
        movableView = (RelativeLayout) findViewById(R.id.movable_view);
        mPtrFrameLayout = (MyTeamMemberFragment) findViewById(R.id.newptrlayout);
        // The header totals come from values already stored in UserSession, not from this
        // listing's response.
        mPtrFrameLayout.setTotalIncome(UserSession.getSumAmount(this));
        mPtrFrameLayout.setTotalPerson(UserSession.getRegMemberSum(this));
        // Stops horizontal swipes from starting a pull-to-refresh. setPtrHandler routes the pull
        // check and the refresh start to checkCanDoRefresh and onRefreshBegin below.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(this);
        borrowName = (TextView) findViewById(R.id.borrow_name);
        mMarkType1 = (ImageView) findViewById(R.id.iv_marktype1);
        mMarkType2 = (ImageView) findViewById(R.id.iv_marktype2);
        mMarkType3 = (ImageView) findViewById(R.id.iv_marktype3);
        joinMemberInfo = (TextView) findViewById(R.id.tv_join_member_info);
        joinMemberLayout = (RelativeLayout) findViewById(R.id.rlv_join_member_info);
        joinMemberLayout.setOnClickListener(this);
        aprLayout = (LinearLayout) findViewById(R.id.rlv_apr);
        remainingMoneyTitle = (TextView) findViewById(R.id.tv_syje_title);
        remainingMoneyCount = (TextView) findViewById(R.id.tv_syje_money_count);
        transferTitleLayout = (RelativeLayout) findViewById(R.id.rlv_zrze_title);
        transferTitleLayout.setVisibility(View.GONE);
        transferTitle = (TextView) findViewById(R.id.tv_zrze_title);
        projectPeriod = (TextView) findViewById(R.id.tv_xmqx_count);
        repaymentMethod = (TextView) findViewById(R.id.tv_syfs);
        investPeriod = (TextView) findViewById(R.id.tv_touziyq_count);
        expectIncome = (TextView) findViewById(R.id.tv_yjwysr);
        productDetailLayout = (RelativeLayout) findViewById(R.id.rlv_product_detail);
        productDetailLayout.setOnClickListener(this);
        supportText = (TextView) findViewById(R.id.tv_support);
        markTypeImage = (ImageView) findViewById(R.id.iv_marktype);
        investNowLayout = (RelativeLayout) findViewById(R.id.rlv_invest_now);
        investNowLayout.setOnClickListener(this);
        investNowImage = (ImageView) findViewById(R.id.iv_invest_now);
        investNowImage.setOnClickListener(this);

        bottomTitle = (TextView) findViewById(R.id.tv_bottom_title);
        interestStartText = (TextView) findViewById(R.id.tv_jxsj_text);
        starMarkLayout = (RelativeLayout) findViewById(R.id.rlv_star_mark);
        starMarkLayout.setOnClickListener(this);
        starMarkText = (TextView) findViewById(R.id.rlv_star_mark_tv);
        shortLayout = (RelativeLayout) findViewById(R.id.rlv_short);
        shortLayout.setOnClickListener(this);
        shortMarkText = (TextView) findViewById(R.id.rlv_short_mark_tv);
        bossLayout = (RelativeLayout) findViewById(R.id.rlv_boss);
        bossMarkLayout = (RelativeLayout) findViewById(R.id.rlv_boss_mark);
        debtLayout = (RelativeLayout) findViewById(R.id.rlv_zhaiquan);
        bossLayout.setOnClickListener(this);
        bossMarkText = (TextView) findViewById(R.id.rlv_boss_mark_tv);
        // Same id as bossMarkText above; the two fields point at one TextView.
        bossTagText = (TextView) findViewById(R.id.rlv_boss_mark_tv);

        bottomInvestLayout = (RelativeLayout) findViewById(R.id.bottom_invest_layout);
        
        insuranceImage = (ImageView) findViewById(R.id.ic_insurance_image);
        insuranceLayout = (RelativeLayout) findViewById(R.id.mark_detail_insurance_layout);
        insuranceLayout.setOnClickListener(this);

        robotText = (TextView) findViewById(R.id.tv_mjq_text);
        // robotLayout and its day count are toggled in fillMarkData according to the transfer id
        // from the intent.
        robotLayout = (RelativeLayout) findViewById(R.id.rl_mujiqi_layout);
    }
    
    @Override
    protected void initTitle() {
        super.initTitle();
        TextView title = (TextView) findViewById(R.id.tv_basetitle_cetener);
        title.setText(getString(R.string.mark_detail));
        ImageView shareImg = (ImageView) findViewById(R.id.iv_basetitle_rightimg);
        shareImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_bg));
        // The right title image is the share button and the left one is back; both are dispatched
        // by id in onClick.
        findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(this);
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }
    
    @Override
    protected void initData() {
        super.initData();
        mBorrowId = getIntent().getStringExtra("borrowId");
        // getStringExtra returns null when the caller did not put the extra. This replaces the "0"
        // default, so the null-tolerant "1".equals checks elsewhere matter.
        newRegisterFlag = getIntent().getStringExtra("isNewRegister");
        mBTransferId = getIntent().getStringExtra("btransfer_id");
        // Starts the first fetch. The screen fills in only when the response arrives, so no click
        // handler should assume mMark is set.
        loadMarkDetail();
    }

    /**
     * 获取标的详情
     */
    private void loadMarkDetail() {
        // The HUD is closed on the error paths here, but on success only at the end of
        // fillMarkData. A refresh therefore keeps the HUD up until the data is drawn.
        showProgressHUD(this, getString(R.string.pull_to_refresh_refreshing_label));
        UserNetRequests.requestBorrowTransfer(this, new RequestManager.ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    // The response object itself is the Mark, so this cast relies on
                    // requestBorrowTransfer returning that type on success.
                    mMark = (Mark) response;
                    // Only class_id "4" gets the fixed tag text; every other class gets the
                    // bossduct string resource.
                    if (mMark.class_id.equals("4")) {
                        bossTagText.setText("投前需知");
                    }else{
                        bossTagText.setText(getString(R.string.bossduct));
                    }
                    mPtrFrameLayout.refreshComplete();
                    // fillMarkData is posted rather than called directly, so it runs as a later
                    // message on mHandler's looper, after this callback returns.
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            fillMarkData();
                        }
                    });
                } else {
                    dismissProgressHUD();
                    // A failed response still ends the pull-to-refresh header, so the user can
                    // pull again. The server's ret_desc is shown as the toast text.
                    mPtrFrameLayout.refreshComplete();
                    SuperToast.show(response.ret_desc, MarkDetailActivity.this);
                }

            }

            @Override
            public void onFail() {
                dismissProgressHUD();
                SuperToast.show(getResources().getString(R.string.failed_to_load), MarkDetailActivity.this);
                mPtrFrameLayout.refreshComplete();
            }
        }, mBorrowId, mBTransferId);
    }

    /**
     * Renders mMark into the views and decides the bottom button state. It assumes class_id,
     * borr_type, nstatus and open_date.time are present: borr_type and open_date.time must parse
     * as numbers, otherwise parseInt or parseLong throws.
     */
    private void fillMarkData() {
        // Interest text priority: transfer id "0" gives the first text; otherwise
        // carry_interest_type "1" gives the second; anything else, including empty, gives the
        // third.
        if (!TextUtil.isEmpty(mMark.btransfer_id) && ("0").equals(mMark.btransfer_id)) {
            interestStartText.setText("满标后次日开始计息");
        }else if(!TextUtil.isEmpty(mMark.carry_interest_type) && ("1").equals(mMark.carry_interest_type)){
            interestStartText.setText("次日开始计息");
        }else{
            interestStartText.setText("当日开始计息");
        }
        
        // Uses the transfer id from the intent, not the one in the response. A missing extra
        // (null) hides the layout.
        if (!TextUtil.isEmpty(mBTransferId) && ("0").equals(mBTransferId)) {
            robotLayout.setVisibility(View.VISIBLE);
        } else {
            robotLayout.setVisibility(View.GONE);
        }

        robotText.setText(mMark.raise_days + " 天");

        try {
            // The insurance row is only ever made visible here, never hidden. A refresh that
            // changes is_1an away from "1" leaves a row that was already shown on screen.
            if (!(TextUtil.isEmpty(mMark.is_1an))) {
                if ("1".equals(mMark.is_1an)) {
                    insuranceImage.setVisibility(View.VISIBLE);
                    insuranceLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }

        borrowName.setText(mMark.caption);
        // Up to three slots show the server labels in order, and when mMark.btransfer_id is not
        // "0" (an empty id also counts) a transfer badge takes the next free slot. Example: one
        // label and btransfer_id "5" gives slot 1 the label, slot 2 the badge, and slot 3 hidden.
        // With three labels there is no room for the badge, and more than three labels hide all
        // slots.
        if (mMark.borrowLabelList.size() == 0) {
            if (!TextUtil.isEmpty(mMark.btransfer_id) && ("0").equals(mMark.btransfer_id)) {
            mMarkType1.setVisibility(View.GONE);
            mMarkType2.setVisibility(View.GONE);
            mMarkType3.setVisibility(View.GONE);
            } else {
                mMarkType1.setVisibility(View.VISIBLE);
                mMarkType2.setVisibility(View.GONE);
                mMarkType3.setVisibility(View.GONE);
                mMarkType1.setImageDrawable(getResources().getDrawable(R.drawable.b_transfer_id_small));
                // The transfer badge's click opens ActivityBrrowPopWindow with the transfer id
                // instead of a label image.
                showBTransferIdWindow(mMarkType1, mMark.btransfer_id);
            }
        } else if (mMark.borrowLabelList.size() == 1) {
            if (!TextUtil.isEmpty(mMark.btransfer_id) && "0".equals(mMark.btransfer_id)) {
                mMarkType1.setVisibility(View.VISIBLE);
                mMarkType2.setVisibility(View.GONE);
                mMarkType3.setVisibility(View.GONE);
                showBorrowTypeImg(mMarkType1, mMark.borrowLabelList.get(0));
            } else {
                mMarkType1.setVisibility(View.VISIBLE);
                mMarkType2.setVisibility(View.VISIBLE);
                mMarkType3.setVisibility(View.GONE);
                showBorrowTypeImg(mMarkType1, mMark.borrowLabelList.get(0));
                mMarkType2.setImageDrawable(getResources().getDrawable(R.drawable.b_transfer_id_small));
                showBTransferIdWindow(mMarkType2, mMark.btransfer_id);
            }
        } else if (mMark.borrowLabelList.size() == 2) {
            if (!TextUtil.isEmpty(mMark.btransfer_id) && "0".equals(mMark.btransfer_id)) {
                mMarkType1.setVisibility(View.VISIBLE);
                mMarkType2.setVisibility(View.VISIBLE);
                mMarkType3.setVisibility(View.GONE);
                showBorrowTypeImg(mMarkType1, mMark.borrowLabelList.get(0));
                showBorrowTypeImg(mMarkType2, mMark.borrowLabelList.get(1));
            } else {
                mMarkType1.setVisibility(View.VISIBLE);
                mMarkType2.setVisibility(View.VISIBLE);
                mMarkType3.setVisibility(View.VISIBLE);
                showBorrowTypeImg(mMarkType1, mMark.borrowLabelList.get(0));
                showBorrowTypeImg(mMarkType2, mMark.borrowLabelList.get(1));
                mMarkType3.setImageDrawable(getResources().getDrawable(R.drawable.b_transfer_id_small));
                showBTransferIdWindow(mMarkType3, mMark.btransfer_id);
            }
        } else if (mMark.borrowLabelList.size() == 3) {
            mMarkType1.setVisibility(View.VISIBLE);
            mMarkType2.setVisibility(View.VISIBLE);
            mMarkType3.setVisibility(View.VISIBLE);
            showBorrowTypeImg(mMarkType1, mMark.borrowLabelList.get(0));
            showBorrowTypeImg(mMarkType2, mMark.borrowLabelList.get(1));
            showBorrowTypeImg(mMarkType3, mMark.borrowLabelList.get(2));
        } else {
            mMarkType1.setVisibility(View.GONE);
            mMarkType2.setVisibility(View.GONE);
            mMarkType3.setVisibility(View.GONE);
        }
        // The rate view is built and added only once. Later refreshes skip this block, so they
        // neither add a second view nor call setApr again with the new mMark.
        if (aprView == null) {
            aprView = new RetractableTextView(this);
            aprView.setApr(mMark, false);
            aprView.setmExtendCallback(this);
            aprLayout.addView(aprView.mView, aprView.getLayoutParams());
            // doSwitch runs at 200 ms and again at 2200 ms, with clicks disabled in between. The
            // view therefore switches, holds for about two seconds, switches back, and only then
            // reacts to taps. Each doSwitch can trigger onExtend through the callback set above.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    aprView.doSwitch();
                    aprView.setClickable(false);
                }
            }, 200);

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    aprView.doSwitch();
                    aprView.setClickable(true);

                }
            }, 2200);

        }
        // A reward above zero shows the boss label. A non-numeric reward is swallowed and leaves
        // the visibility unchanged.
        if (!TextUtil.isEmpty(mMark.reward)) {
            try {
                float value = Float.parseFloat(mMark.reward);
                if (value > 0) {
                    bossMarkLayout.setVisibility(View.VISIBLE);
                } else {
                    bossMarkLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

        if (mMark.class_id.equals("7")) {
            debtLayout.setVisibility(View.GONE);
        } else {
            debtLayout.setVisibility(View.VISIBLE);
        }

        // The class_id check always runs after the reward check, so for the final boss label
        // visibility only class_id "4" counts.
        if (mMark.class_id.equals("4")) {
            bossMarkLayout.setVisibility(View.VISIBLE);
        } else {
            bossMarkLayout.setVisibility(View.GONE);
        }

        // borr_type 0 selects the shortduct text, 1 the mediaduct text, and every other number the
        // longduct text. The rlv_short click handler below uses the same mapping.
        int borrType = Integer.parseInt(mMark.borr_type);
        if (borrType == 0) {
            shortMarkText.setText(getString(R.string.shortduct));
        } else if (borrType == 1) {
            shortMarkText.setText(getString(R.string.mediaduct));
        } else {
            shortMarkText.setText(getString(R.string.longduct));
        }

        // A missing count or "0" shows the no-member text instead of a formatted count.
        if (!TextUtil.isEmpty(mMark.joinMemberCount) && !mMark.joinMemberCount.equals("0")) {
            joinMemberInfo.setText(getString(R.string.join_member_info, mMark.joinMemberCount));
        } else {
            joinMemberInfo.setText(getString(R.string.no_join_member));
        }
        
        projectPeriod.setText(mMark.days_borrow);
        repaymentMethod.setText(mMark.pay_name);
        investPeriod.setText(getString(R.string.invest_require, mMark.invest_min));
        // expectIncome is shown rounded to two decimals, the same formatting later passed to
        // NewDoInvestActivity.
        expectIncome.setText(CommonUtils.formatFloatTwoDecimals(mMark.expectIncome));
        
        String supported = getString(R.string.support_company, mMark.company_short);
        if (TextUtil.isEmpty(supported)) {
            markTypeImage.setVisibility(View.GONE);
            supportText.setVisibility(View.GONE);
        } else {
            // getString with a format argument returns the resource template with company_short
            // filled in.
            supportText.setText(getString(R.string.support_company, mMark.company_short));
        }
        // The defaults show the total amount under the zemoney title. Only the still-open branch
        // below switches to the remaining investable amount and the symoney title.
        remainingMoneyTitle.setText(getString(R.string.zemoney));
        remainingMoneyCount.setText(CommonUtils.formatThousands(CommonUtils.formatFloatTwoDecimals(mMark.amount)));
        // Compares server time with the listing's opening time, both as longs. If opening is still
        // ahead, the countdown timer takes over the bottom title and the button keeps the disabled
        // background.
        if (UserNetRequests.getServerTime() < Long.parseLong(mMark.open_date.time)) {
            initTimer();
            investNowLayout.setBackgroundResource(R.drawable.cannot_invest_bg);
        } else {
            // When the listing is already open, any timer left from an earlier refresh is stopped
            // so it cannot overwrite the status text set below.
            if (mTimer != null) {
                mTimer.cancel();
            }
            // nstatus values 1, 3, 4 and 5 each get their own status text and a disabled
            // background. Any other value counts as open for investment.
            if (mMark.nstatus.equals("1")) {
                bottomTitle.setText(getString(R.string.wait_shenhe));
                investNowLayout.setBackgroundResource(R.drawable.cannot_invest_bg);
            } else if (mMark.nstatus.equals("3")) {
                bottomTitle.setText(getString(R.string.full_mark));
                investNowLayout.setBackgroundResource(R.drawable.cannot_invest_bg);
            } else if (mMark.nstatus.equals("4")) {
                bottomTitle.setText(getString(R.string.paying_back));
                investNowLayout.setBackgroundResource(R.drawable.cannot_invest_bg);
            } else if (mMark.nstatus.equals("5")) {
                bottomTitle.setText(getString(R.string.complete_pay));
                investNowLayout.setBackgroundResource(R.drawable.cannot_invest_bg);
            } else {
                remainingMoneyTitle.setText(getString(R.string.symoney));
                // getCanInvestAmoutn is formatted with two decimals first and then thousands
                // separators.
                remainingMoneyCount.setText(CommonUtils.formatThousands(CommonUtils.formatFloatTwoDecimals((mMark
                        .getCanInvestAmoutn()))));
                // This text also serves as the invest gate: onClickToInvest only goes on when the
                // title equals one of the three get_money strings set here or by refreshCutDown.
                bottomTitle.setText(getString(R.string.get_money_now));
                try {
                    // amount_percent 0 selects get_money_first and 98 or more selects
                    // get_money_end; values in between keep get_money_now. A non-numeric percent
                    // keeps get_money_now because the exception is swallowed.
                    if (Float.parseFloat(mMark.amount_percent) == 0) {
                        bottomTitle.setText(getString(R.string.get_money_first));
                    }
                    if (Float.parseFloat(mMark.amount_percent) >= 98) {
                        bottomTitle.setText(getString(R.string.get_money_end));
                    }
                } catch (Exception e) {
                }

                investNowLayout.setBackgroundResource(R.drawable.can_invest_bg);
            }
        }

        // This is where a successful load ends: the HUD closes and the scroll view appears.
        dismissProgressHUD();
        mScrollView.setVisibility(View.VISIBLE);
        // The bottom bar fades in and slides up by 48 dp over 500 ms, and this runs again on every
        // refresh. For example, on a 3.0 density screen dip2px(48) gives 144 px.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(bottomInvestLayout, "alpha", 0.0f, 1.0f).setDuration(500);
        alphaAnimator.start();
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(bottomInvestLayout, "translationY", 0.0f, -DensityUtil2.dip2px(this, 48)).setDuration(500);
        translationAnimator.start();
    }

    /**
     * The slot first shows image1 from the CDN path. Tapping it opens the popup with image2 from
     * the same path and the label's url_mobile.
     */
    private void showBorrowTypeImg(ImageView imageView, final MarkTypeModel model) {
        ImageLoader.getInstance().displayImage(UserSession.getCdnPath(this) +
                            model.image1, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBorrowTypeWindow(v, UserSession.getCdnPath(MarkDetailActivity.this) + model.image2,
                                        model.url_mobile);
            }
        });
    }
    
    /**
     * Sets only the click action; the caller has already set the badge image.
     */
    private void showBTransferIdWindow(ImageView imageView, final String bTransfer) {
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityBrrowPopWindow window = new ActivityBrrowPopWindow(MarkDetailActivity.this, v, bTransfer);
                window.show();
            }
        });
    }

    /**
     * One listener serves the title bar, the detail rows, the label chips and the invest button.
     * The label chips turn their text white here, and onDismiss turns it back when their popup
     * closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_basetitle_leftimg:
            finish();
            break;
        case R.id.rlv_product_detail: 
            // Product details and sharing need a logged-in user; otherwise forwardToLogin opens
            // the login screen.
            if (!UserSession.isLoggedIn(this)) {
                forwardToLogin();
            } else {
            ActivityNavigator.forwardToProductDetail(this, mBorrowId);
            }
            break;
        case R.id.rlv_join_member_info:
            ActivityNavigator.forwardToJoinMembers(this, mBorrowId, mBTransferId);
            break;
        case R.id.iv_basetitle_rightimg:
            if (mMark == null) {
                return;
            }
            if (!UserSession.isLoggedIn(this)) {
                forwardToLogin();
            } else {
                SharePopWindow sharePopWindow = new SharePopWindow(this, mScrollView, mMark);
                sharePopWindow.show();
            }
            break;
        case R.id.rlv_invest_now:
        // cancle_layout is routed to the same invest chain. This activity is set as the cancel
        // listener of the NEW_INVEST_OLD popup in onClickToInvest, so cancelling that prompt
        // retries the chain.
        case R.id.cancle_layout:
            onClickToInvest();
            break;
        case R.id.iv_invest_now:
            if (mMark == null) {
                return;
            }
            // mHandler is handed to the calculator popup. After initTimer has run, that is the
            // countdown handler, which passes messages other than what 1 to the base Handler.
            CaculatePopupWindow window = new CaculatePopupWindow(MarkDetailActivity.this, investNowImage, mMark,
                    mHandler);
            window.show();
            break;
        case R.id.mark_detail_insurance_layout://保险跳转
            ActivityNavigator.forwordToYiAnInsurance(this);
            break;
        case R.id.rlv_star_mark:
            starMarkText.setTextColor(getResources().getColor(R.color.white));
            ExtendInfoPopWindow starWindow = new ExtendInfoPopWindow(MarkDetailActivity.this, starMarkLayout,
                    getResources().getString(R.string.linghuo_invest), "1",
                    MarkDetailActivity.this);
            starWindow.showPopupWindow();
            break;
        case R.id.rlv_boss:
            bossMarkText.setTextColor(getResources().getColor(R.color.white));
            // The boss popup text depends on class_id, so this branch reads mMark without a null
            // check and relies on a completed load.
            if (mMark.class_id.equals("4")) {
            ExtendInfoPopWindow bossMarkwindow = new ExtendInfoPopWindow(MarkDetailActivity.this, bossLayout,
                        "仅限新用户投资，出借上限 1 万元","1", true,
                    MarkDetailActivity.this);
            bossMarkwindow.showPopupWindow();
            } else {
                ExtendInfoPopWindow bossMarkwindow = new ExtendInfoPopWindow(MarkDetailActivity.this, bossLayout,
                        "示例平台对此项目有额外贴息", "1", true,
                        MarkDetailActivity.this);
                bossMarkwindow.showPopupWindow();
            }
            break;

        case R.id.rlv_short:
            // Uses the same borr_type mapping as fillMarkData, then shows an ExtendInfoPopWindow
            // with the matching explanation text. This activity is passed as the popup's dismiss
            // listener.
            int borrType = Integer.parseInt(mMark.borr_type);
            if (borrType == 0) {
                shortMarkText.setText(getString(R.string.shortduct));
                shortMarkText.setTextColor(getResources().getColor(R.color.white));
                ExtendInfoPopWindow shortWindow = new ExtendInfoPopWindow(MarkDetailActivity.this, shortLayout,
                        getResources().getString(R.string.cash_flow), "1",false,
                        MarkDetailActivity.this);
                shortWindow.showPopupWindow();
            } else if (borrType == 1) {
                shortMarkText.setText(getString(R.string.mediaduct));
                shortMarkText.setTextColor(getResources().getColor(R.color.white));
                ExtendInfoPopWindow shortWindow = new ExtendInfoPopWindow(MarkDetailActivity.this, shortLayout,
                        getResources().getString(R.string.middle_invest), "1",false,
                        MarkDetailActivity.this);
                shortWindow.showPopupWindow();
            } else {
                shortMarkText.setText(getString(R.string.longduct));
                shortMarkText.setTextColor(getResources().getColor(R.color.white));
                ExtendInfoPopWindow shortWindow = new ExtendInfoPopWindow(MarkDetailActivity.this, shortLayout,
                        getResources().getString(R.string.steady_high_invest), "1",false,
                        MarkDetailActivity.this);
                shortWindow.showPopupWindow();
            }

            break;
        default:
            break;
        }
    }

    /**
     * Runs the invest gates in a fixed order: open status, login, prompt for a user who is not new
     * on a class other than "4", bank system, bank card, trade password, new-player invite for
     * class "4", debt evaluation, target password, and finally startInvest. Each gate returns
     * early, so a later gate only runs once every earlier one passes.
     */
    private void onClickToInvest() {
        // The status text doubles as the open check. A countdown, full or repaying title matches
        // none of these strings, and then the tap does nothing.
        if (bottomTitle.getText().equals(getString(R.string.get_money_end))||
                bottomTitle.getText().equals(getString(R.string.get_money_now))||
                bottomTitle.getText().equals(getString(R.string.get_money_first))) {
            if (!UserSession.isLoggedIn(this)) {
                forwardToLogin();
                return;
            }
            
            if(!"1".equals(mMark.is_new_user) && !mMark.class_id.equals("4")){
                // The popup is shown only while FrequencyStore allows the key, and the key is
                // recorded at once. A later tap that is refused moves straight on to the next
                // gate.
                if (FrequencyStore.isDailyActionAllowed(this, "newInvestOld")) {
                    FrequencyStore.recordDailyAction(this, "newInvestOld");
                    BankSystemPopWindow mSystemPopWindow = new BankSystemPopWindow(this, investNowLayout, this, BankSystemPopWindow.BankOperationType.NEW_INVEST_OLD);
                    mSystemPopWindow.setCancleClickListener(this);
                    mSystemPopWindow.show();
                    return;
                }
            }
            
            if(!BankAccountHelper.isBankSystemOpened(this)) {
                // With the new-register flag a bottom confirm popup is shown. Otherwise the
                // rate-limited system popup is shown, or, once refused, the open-bank page is
                // launched directly. Both ways end this tap.
                if ("1".equals(newRegisterFlag)) {
                    new BankBottomPopWindow(this, investNowLayout, BankBottomPopWindow.SelectType.AFFIRM_INVEST, this).show();
                } else {
                    if (FrequencyStore.isDailyActionAllowed(this, "openbanksystem")) {
                        FrequencyStore.recordDailyAction(this, "openbanksystem");
                        BankSystemPopWindow mSystemPopWindow = new BankSystemPopWindow(this, investNowLayout, this, BankSystemPopWindow.BankOperationType.NOT_OPEN_BANKSYSTEM);
                        mSystemPopWindow.show();
                        return;
                    }
                    forwardToOpenBankSystem();
                }
                return;
            }
            
            // Same pattern as above: a rate-limited prompt first, then a direct jump to binding.
            // onActivityResult retries the whole chain when binding succeeds.
            if(!BankAccountHelper.isBankCardBound(this)) {
                if (FrequencyStore.isDailyActionAllowed(this, "bindbankcard")) {
                    FrequencyStore.recordDailyAction(this, "bindbankcard");
                    BankSystemPopWindow mSystemPopWindow = new BankSystemPopWindow(this, investNowLayout, this, BankSystemPopWindow.BankOperationType.NOT_BIND_BANK);
                    mSystemPopWindow.show();
                    return;
                }
                forwardToBindBankCard();
                return;
            }

            if(!BankAccountHelper.isTradePasswordSet(this)) {
                if (FrequencyStore.isDailyActionAllowed(this, "settradepsd")) {
                    FrequencyStore.recordDailyAction(this, "settradepsd");
                    BankSystemPopWindow mSystemPopWindow = new BankSystemPopWindow(this, investNowLayout, this, BankSystemPopWindow.BankOperationType.NOT_SET_TRADE_PSD);
                    mSystemPopWindow.show();
                    return;
                }
                forwardToSetTradePsd();
                return;
            }
            // For class "4", a user flagged as new gets the invite popup, whose confirm opens
            // GuideToShareAct, and the invest screen is not reached on this tap.
            if (mMark.class_id.equals("4")) {
                if ("1".equals(mMark.is_new_user)) {
                    BankSystemPopWindow mSystemPopWindow = new BankSystemPopWindow(this, investNowLayout, this, BankSystemPopWindow.BankOperationType.INVEST_INVITE_NEWPLAYER);
                    mSystemPopWindow.show();
                    return;
                }
            }
             //债项测评
            if (!TextUtil.isEmpty(mMark.ce_ping) && !mMark.ce_ping.equals("0")) {
                showSubmitWindow(mMark.ce_ping,"","");
                return;
            }
            // Listings marked is_target need the password popup; its confirm calls
            // onClickSure(String), which checks the password with the server before investing.
            if("1".equals(mMark.is_target)) {
                passwordCheckWindow = new PasswordCheckPopWindow(this, investNowLayout, mMark, mHandler);
                passwordCheckWindow.setOnClickSureInterface(this);
                passwordCheckWindow.show();
                return;
            }
            startInvest("");
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh only starts when the default check finds the content scrolled to its
        // top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Scrolls to the top before reloading so the refreshed content is seen from the beginning.
        mScrollView.smoothScrollTo(0, 0);
        loadMarkDetail();
    }

    private void forwardToLogin() {
        // Pushes this activity on ActivityStack again before opening login; onCreate has already
        // pushed it once.
        ActivityStack.getInstance().pushActivity(this);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * The password is empty unless the target-password check has passed. The ids come from the
     * loaded mMark, not from the intent extras, so a refresh can change them.
     */
    private void startInvest(String password) {
        Intent intent = new Intent(this, NewDoInvestActivity.class);
        intent.putExtra("borrowId", mMark.borrow_id);
        intent.putExtra("btransfer_id", mMark.btransfer_id);
        intent.putExtra("password", password);
        intent.putExtra("isNewRegister", newRegisterFlag);
        intent.putExtra("expectIncome", CommonUtils.formatFloatTwoDecimals(mMark.expectIncome));
        intent.putExtra("is_reward_new", mMark.is_reward_new);
        intent.putExtra("cardAmountLimit", mMark.cardAmountLimit);
        startActivity(intent);
    }

    private void showBorrowTypeWindow(View v, String url, String mobileUrl) {
        ActivityBrrowPopWindow window = new ActivityBrrowPopWindow(MarkDetailActivity.this, v, url, mobileUrl);
        window.show();
    }

    @Override
    public void onClickSure(final String password) {
        showProgressHUD(MarkDetailActivity.this, getResources().getString(R.string.checking));
        UserApi.bidBorrow(this, new RequestManager.ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                if (response.isSuccess()) {
                    startInvest(password);
                } else {
                    SuperToast.show(response.ret_desc, MarkDetailActivity.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }, password, mBorrowId);
    }

    /**
     * Replaces the activity's mHandler with one that handles what 1, so fillMarkData refreshes and
     * the popups later given mHandler use this handler. It is created on the thread that runs
     * fillMarkData.
     */
    @SuppressLint("HandlerLeak")
    private void initTimer() {
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1:
                    refreshCutDown();
                    break;
                }
                super.handleMessage(msg);
            }
        };

        // Cancelling any earlier timer before a new one is made keeps a refresh from leaving two
        // timers both ticking the countdown.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // Timer tasks run on the timer's background thread, so each tick only sends a message. The
        // views are changed in refreshCutDown on the handler's thread, first after one second and
        // then every second.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;

                mHandler.sendMessage(msg);
            }
        }, 1000, 1000);
    }

    /**
     * Shows the milliseconds left until opening. For example, an opening time of 1,000,060,000 and
     * a server time of 1,000,000,000 give 60,000 ms for formatRemainingTime. Once the time is
     * reached it stops the timer and sets get_money_first, which opens the invest gate.
     */
    private void refreshCutDown() {
        if (UserNetRequests.getServerTime() < Long.parseLong(mMark.open_date.time)) {
            long lastMills = Long.parseLong(mMark.open_date.time) - UserNetRequests.getServerTime();
            bottomTitle.setText(CommonUtils.formatRemainingTime(lastMills));
        } else {
            mTimer.cancel();
            bottomTitle.setText(getString(R.string.get_money_first));
            investNowLayout.setBackgroundResource(R.drawable.can_invest_bg);
        }
    }

    @Override
    public void onClickSure(BankSystemPopWindow.BankOperationType type) {
                // Confirm actions of the BankSystemPopWindow prompts, one for each operation type
                // shown in onClickToInvest. Any other type does nothing.
                switch (type) {
                case NOT_OPEN_BANKSYSTEM:
                    forwardToOpenBankSystem();
                    break;
                case NOT_BIND_BANK:
                    forwardToBindBankCard();
                    break;
                case NOT_SET_TRADE_PSD:
                    forwardToSetTradePsd();
                    break;
                case NEW_INVEST_OLD:
                    openNewBorrowDetail();
                    break;
                case INVEST_INVITE_NEWPLAYER:
                    forwardToGuideToShare();
                    break;
                }
    }
    
    private void openNewBorrowDetail() {
        // Without a newBorrowId the confirm does nothing. Otherwise a new instance of this screen
        // opens for that listing, without a transfer id and with the current new-register flag.
        if (TextUtil.isEmpty(mMark.newBorrowId)) {
            return;
        }
        Intent intent = new Intent(this, MarkDetailActivity.class);
        intent.putExtra("borrowId", mMark.newBorrowId);
        intent.putExtra("isNewRegister", newRegisterFlag);
        startActivity(intent);
    }
    
    private void forwardToOpenBankSystem() {
        // The request codes passed here and in the next two helpers are what onActivityResult
        // compares against. Of these, only REQUEST_BIND_BANK_CARD leads to a retry.
        BankAccountHelper.openBankPage(this, BankAccountHelper.REQUEST_OPEN_BANK_SYSTEM, BankAccountHelper.OPEN_BANK_SYSTEM_ACTION, true);
    }
    
    private void forwardToBindBankCard() {
        BankAccountHelper.openBindCardPage(this, BankAccountHelper.REQUEST_BIND_BANK_CARD, BankAccountHelper.BIND_BANK_CARD_ACTION);
    }
    
    private void forwardToSetTradePsd() {
        BankAccountHelper.openBankPage(this, BankAccountHelper.REQUEST_SET_TRADE_PSD, BankAccountHelper.SET_TRADE_PSD_ACTION, true);
    }
    
    private void forwardToGuideToShare() {
        ActivityNavigator.forward(this, GuideToShareAct.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the user returns from card binding and the card now counts as bound, the invest
        // chain runs again. Its earlier gates have passed before, so the flow moves on toward
        // investing without another tap.
        if (BankAccountHelper.REQUEST_BIND_BANK_CARD == requestCode && BankAccountHelper.isBankCardBound(this)) {
            onClickToInvest();
        }
    }

    /**
     * Called when an ExtendInfoPopWindow closes. It resets all three label chips to their normal
     * background and the color_6789ff text color, whichever one was opened.
     */
    @Override
    public void onDismiss() {
        starMarkLayout.setBackgroundResource(R.drawable.jx_plan_lebelling);
        bossLayout.setBackgroundResource(R.drawable.jx_plan_lebelling);
        shortLayout.setBackgroundResource(R.drawable.jx_plan_lebelling);
        starMarkText.setTextColor(getResources().getColor(R.color.color_6789ff));
        shortMarkText.setTextColor(getResources().getColor(R.color.color_6789ff));
        bossMarkText.setTextColor(getResources().getColor(R.color.color_6789ff));
    }

    @Override
    public void onClickSure(BankBottomPopWindow.SelectType type) {
        if(type == BankBottomPopWindow.SelectType.AFFIRM_INVEST) {
            forwardToOpenBankSystem();
        }
    }

    @Override
    public void onExtend(boolean shouldExpand) {
        if (shouldExpand) {
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(movableView, "translationY", 0.0f, 80.0f).setDuration(500);
            translationAnimator.start();
            movableView.setLayoutParams(movableView.getLayoutParams());
            RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) movableView.getLayoutParams();
            layoutParams.setMargins(0, DensityUtil2.dip2px(this, 160), 0, DensityUtil2.dip2px(this, 40));
            movableView.setLayoutParams(layoutParams);
        } else {
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(movableView, "translationY", 0.0f, -45f).setDuration(500);
            translationAnimator.start();
            movableView.setLayoutParams(movableView.getLayoutParams());
            RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) movableView.getLayoutParams();
            layoutParams.setMargins(0, DensityUtil2.dip2px(this, 160), 0, 0);
            movableView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onInvestTest() {
        showProgressHUD(this, "校验中", true);
        UserApi.getInvestStyle1(this, new RequestManager.ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    InvestStyle1 style = (InvestStyle1) response;
                    dismissProgressHUD();
                    if (style.resultmap.caption.equals("理想主义型")) {
                        showSubmitWindow("2", "", "");
                    } else {
                        showSubmitWindow("0", style.resultmap.caption ,style.resultmap.content);
                    }
                } else {
                    dismissProgressHUD();
                    SuperToast.show(response.ret_desc, MarkDetailActivity.this);
                }

            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        });
    }
    
    /**
     * Reloads the listing first, so the mMark read by the confirm action is usually the refreshed
     * one. Pay type "0" leads into the target-password check or straight into startInvest; every
     * other value opens InvestStyleAgainTestActivity.
     */
    private void showSubmitWindow(final String payType, String title, String content) {
        loadMarkDetail();
        SubmitMoneyPopWindow submitWindow = new SubmitMoneyPopWindow(MarkDetailActivity.this,investNowLayout, payType, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (payType.equals("0")) {
                    if("1".equals(mMark.is_target)) {
                        passwordCheckWindow = new PasswordCheckPopWindow(MarkDetailActivity.this, investNowLayout, mMark, mHandler);
                        passwordCheckWindow.setOnClickSureInterface(MarkDetailActivity.this);
                        passwordCheckWindow.show();
                    }else{
                        startInvest("");
                    }
                } else {
                    ActivityNavigator.forward(MarkDetailActivity.this, InvestStyleAgainTestActivity.class);
                }
                
            }
        }, title, content);
        submitWindow.show();
    }
}

/*
 * Runs the screen where a user confirms lending money to one loan item. It loads the item for the
 * borrowId extra, fills the views in bindMarkData, and recomputes expected income, coin ceiling,
 * pay amount and errors each time the amount or coin field changes. Coupon choices come back from
 * other screens through CallbackHub into selectAtIndex and onMjqSelected. submitInvest checks the
 * input, then shows a recharge or confirmation popup whose confirm button reaches doInvest or
 * openRecharge. mMark must be loaded before most handlers can work, and needRefresh, set after a
 * successful recharge, makes the next load submit again instead of rebinding.
 */
package com.dorsadex.jjs.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.AutoSubmitFormBuilder;
import com.dorsadex.jjs.api.BankApi;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.ExpectedInCome;
import com.dorsadex.jjs.model.InvestRewardModel;
import com.dorsadex.jjs.model.Mark;
import com.dorsadex.jjs.model.MarkTypeModel;
import com.dorsadex.jjs.model.bankSystem.BankInvestModel;
import com.dorsadex.jjs.views.others.KeyboardLayout;
import com.dorsadex.jjs.views.popupwindow.ActivityBrrowPopWindow;
import com.dorsadex.jjs.views.popupwindow.BankBottomPopWindow;
import com.dorsadex.jjs.views.popupwindow.BankSystemPopWindow;
import com.dorsadex.jjs.views.popupwindow.ImpowerSignaturePopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.text.TextUtil;

import com.dorsadex.jjs.views.fragments.MyTeamMemberFragment;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * Registers itself with CallbackHub for interest-coupon picks, full-cut picks and invest success,
 * and also serves as the click, keyboard, pull-to-refresh and popup-confirm listener. Most
 * handlers read mMark, so they act only after the first loadMarkData response.
 */
public class NewDoInvestActivity extends BaseActivity implements View.OnClickListener, CallbackHub.InvestSuccessListener, CallbackHub.JxqInterface, CallbackHub.MjqInterface, KeyboardLayout.onKybdsChangeListener, BankBottomPopWindow.SureClickCallback, BankSystemPopWindow.SureClickCallback, PtrHandler {
    KeyboardLayout keyboardLayout;
    MyTeamMemberFragment mPtrFrameLayout;
    ScrollView detailScrollView;
    TextView borrowNameTv;//项目标题
    ImageView mMarkType1;
    ImageView mMarkType2;
    ImageView mMarkType3;
    TextView mAprTv;//项目收益率
    TextView mDateTv;//项目期限
    TextView moneyCountTv;//项目可投金额
    EditText moneyInput;//出借金额输入框
    EditText jjbInput;//金晶币输入框
    TextView interestCouponTv;//加息券
    TextView fullCutCouponTv;//满减券
    TextView expectIncomeTv;//预计收益
    TextView balanceTv;//账户余额
    TextView jjbYuanTv;//可用加金币数量
    TextView payAmountTv;//实付金额
    TextView mSupportTv;//协议
    TextView supportCompanyTwo;//协议2
    TextView supportCompanyThree;//协议3
    ImageView markTypeSwitch;//协议开关
    ImageView investNowButton;//确认出借按钮
    RelativeLayout investNowLayout;//确认出借布局
    RelativeLayout insuranceLayout;
    ImageView investAllButton;//全投按钮
    TextView inputErrorTv;//错误提示
    TextView secondaryErrorTv;//二级错误提示
    ImageView interestCouponArrow;//加息券箭头
    ImageView fullCutArrow;//满减券箭头
    RelativeLayout jjbLayout;//金晶币布局
    RelativeLayout interestCouponLayout;//加息券布局
    RelativeLayout fullCutLayout;//满减券布局
    /**
     * The cardAmountLimit intent extra. "0" disables the coin field in initData and bindMarkData
     * and makes calculateCardAmount return early. It is separate from mMark.cardAmountLimit, which
     * picks between a proportional and a fixed coin ceiling.
     */
    private String cardAmountLimit;

    /**
     * Both fields stay at 0 in this class. They only seed the first pay-amount and expected-income
     * text in bindMarkData. refreshExpectIncome declares its own local investAmount.
     */
    float investAmount = 0, expectIncome = 0;//投资金额
    /**
     * -1 means no coupon is chosen. interestIndex indexes mMark.privList and is read by
     * refreshExpectIncome, showPaymentConfirm and doInvest. fullCutIndex is only handed to
     * FullCutSelectAct as "indexA".
     */
    int interestIndex = -1, fullCutIndex = -1;//利息index
    /**
     * Guards onKeyBoardStateChange so the detail view scrolls once per keyboard appearance.
     */
    Boolean keyboardShown = false;//键盘是否显示
    /**
     * investPassword comes from the "password" extra and goes to BankApi.requestInvest unchanged.
     * mBorrowId keys both the item request and the income requests.
     */
    String investPassword = "", mBorrowId;//密码
    ArrayList<InvestRewardModel> investRewards = new ArrayList<InvestRewardModel>();//加息券列表
    Mark mMark;
    int investCount = 0;
    /**
     * Set only by a successful recharge result. While it is true, each successful loadMarkData,
     * including a pull-to-refresh, runs the balance check and submitInvest instead of
     * bindMarkData. doInvest clears it.
     */
    boolean needRefresh = false;
    /**
     * Overwritten from the intent in initData and may be null there. Every check uses "1".equals,
     * which is false for null. "1" sends the over-balance case to the bottom payment popup.
     */
    String isNewRegister = "0";
    /**
     * Whole-number part of mMark.card_amount. It keeps its old value if parsing fails. It caps the
     * coins calculateCardAmount fills in and decides whether the coin field is enabled.
     */
    int availableCardAmount = 0;

    /**
     * txid of the chosen full-cut coupon, passed to requestInvest. It is set to "0" whenever a
     * selection is dropped, and is null until a coupon is picked or dropped.
     */
    String couponId;//优惠券单号
    /**
     * String copy of mMark.card_amount. validateCardAmount and submitInvest use it as the upper
     * bound for the typed coins.
     */
    String cardAmount; //金晶比数量
    /**
     * Coin ceiling from the last calculateCardAmount run. It stays 0 until an amount is typed on an
     * item that allows coins.
     */
    int cardAmountCap;//金晶币输入上限
    /**
     * Both are set only in the proportional branch of calculateCardAmount.
     */
    Double inputMoneyValue;//金额投资值
    Double cardProportionValue;//金晶币比例值
    /**
     * Set to false in onCreate before initUI, so the block in initUI that hides the coin and
     * coupon rows does not run on creation. When true, refreshExpectIncome and showPaymentConfirm
     * send a rate of "0" and updatePayAmount ignores coins.
     */
    Boolean noCoupons;
    String is_reward_new;//是否是新手 “1” 新手标

    /**
     * From the "btransfer_id" extra. It is sent with both the item request and the invest request.
     */
    String bTransferId;//债券转让标识
    /**
     * Copied from the invest response in doInvest and forwarded to InvestSuccessAct by
     * onInvestSuccess.
     */
    String investTimes;
    String randNum;
    /**
     * Flipped by the switch image. submitInvest refuses to continue while it is false.
     */
    boolean agreementChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doinvest_layout);
        // Registering with CallbackHub lets InterestSelectAct, FullCutSelectAct and the invest
        // flow report back into selectAtIndex, onMjqSelected and onInvestSuccess.
        CallbackHub.instance.setInterface(this);
        CallbackHub.instance.setInterfaceMJQ(this);
        CallbackHub.instance.setDoInvestSuccessCallback(this);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.root_view));
        noCoupons = false;
        // initUI has to run before initData, because initData changes the visibility and enabled
        // state of views that initUI looks up.
        initUI();
        initData();
        ActivityStack.getInstance().pushActivity(this);
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        bTransferId = getIntent().getStringExtra("btransfer_id");
        keyboardLayout = (KeyboardLayout) findViewById(R.id.root_view);
        keyboardLayout.setOnkbdStateListener(this);
        borrowNameTv = (TextView) findViewById(R.id.borrow_name);
        mMarkType1 = (ImageView) findViewById(R.id.iv_marktype1);
        mMarkType2 = (ImageView) findViewById(R.id.iv_marktype2);
        mMarkType3 = (ImageView) findViewById(R.id.iv_marktype3);
        mPtrFrameLayout = (MyTeamMemberFragment) findViewById(R.id.newptrlayout);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // The refresh layout is typed as MyTeamMemberFragment and gets two session totals before
        // this activity is set as its PtrHandler.
        mPtrFrameLayout.setTotalIncome(UserSession.getSumAmount(this));
        mPtrFrameLayout.setTotalPerson(UserSession.getRegMemberSum(this));
        mPtrFrameLayout.setPtrHandler(this);
        detailScrollView = (ScrollView) findViewById(R.id.scv_detail);
        detailScrollView.setVisibility(View.GONE);
        mAprTv = (TextView) findViewById(R.id.tv_apr_count);
        mDateTv = (TextView) findViewById(R.id.tv_date_count);
        moneyCountTv = (TextView) findViewById(R.id.tv_money_count);
        moneyInput = (EditText) findViewById(R.id.edv_input_money_cnt);
        jjbInput = (EditText) findViewById(R.id.edv_input_jjb_cnt);
        interestCouponTv = (TextView) findViewById(R.id.edv_input_jxq_cnt);
        fullCutCouponTv = (TextView) findViewById(R.id.edv_input_mjq_cnt);
        expectIncomeTv = (TextView) findViewById(R.id.tv_expect_income);
        balanceTv = (TextView) findViewById(R.id.tv_zhye);
        jjbYuanTv = (TextView) findViewById(R.id.tv_jjb_yuan);
        payAmountTv = (TextView) findViewById(R.id.tv_yfje);
        mSupportTv = (TextView) findViewById(R.id.tv_support_company);
        supportCompanyTwo = (TextView) findViewById(R.id.tv_support_company_two);
        supportCompanyThree = (TextView) findViewById(R.id.tv_support_company_thitd);
        markTypeSwitch = (ImageView) findViewById(R.id.iv_marktype);
        markTypeSwitch.setOnClickListener(this);
        mSupportTv.setOnClickListener(this);
        supportCompanyTwo.setOnClickListener(this);
        supportCompanyThree.setOnClickListener(this);
        investNowButton = (ImageView) findViewById(R.id.iv_invest_now);
        investNowButton.setOnClickListener(this);
        inputErrorTv = (TextView) findViewById(R.id.tv_input_error);
        secondaryErrorTv = (TextView) findViewById(R.id.tv_input_error2);
        interestCouponArrow = (ImageView) findViewById(R.id.tv_jxq_yuan);
        interestCouponArrow.setOnClickListener(this);
        fullCutArrow = (ImageView) findViewById(R.id.tv_mjq_yuan);
        fullCutArrow.setOnClickListener(this);
        jjbLayout = (RelativeLayout) findViewById(R.id.rlv_jjb_layout);
        interestCouponLayout = (RelativeLayout) findViewById(R.id.rlv_jxq_layout);
        interestCouponLayout.setOnClickListener(this);
        fullCutLayout = (RelativeLayout) findViewById(R.id.rlv_mjq_layout);
        fullCutLayout.setOnClickListener(this);
        if (noCoupons) {
            jjbLayout.setVisibility(View.GONE);
            fullCutLayout.setVisibility(View.GONE);
            interestCouponLayout.setVisibility(View.GONE);
        }

        // Each edit to the amount runs a chain in order: clamp, remaining-amount check, income
        // request, coin ceiling, pay amount, balance check.
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the amount is above the can-invest amount, it is replaced by that amount's
                // whole part. For example, typing 5000 when 3000.5 remains gives 3000. setText
                // runs this watcher again with the clamped value, which then passes the check.
                // Parse errors, including an unloaded mMark, are swallowed and leave the text
                // alone.
                if (isAmountOverLimit()) {
                    try {
                        int canInvestAmount = (int) Float.parseFloat(mMark.getCanInvestAmoutn());
                        moneyInput.setText(canInvestAmount + "");
                        moneyInput.setSelection((canInvestAmount + "").length());
                    } catch (Exception e) {

                    }
                }
                // When the amount would leave a positive remainder below the minimum, only the
                // error is shown. The early return skips the income, coin and pay updates, so
                // those keep their previous values.
                if (isRemainAmountBelowMin()) {
                    inputErrorTv.setVisibility(View.VISIBLE);
                    inputErrorTv.setText("剩余可出借金额不得小于 " + Float.parseFloat(mMark.invest_min) + " 元");
                    return;
                } else {
                    inputErrorTv.setVisibility(View.GONE);
                }
                refreshExpectIncome();
                // calculateCardAmount may set the coin field, which runs the coin watcher before
                // the pay amount below is recomputed from the new coin text.
                calculateCardAmount();
                updatePayAmount(moneyInput.getText().toString().trim(), jjbInput.getText().toString().trim());
                validateBalance();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        jjbInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Coin edits redo the pay amount and both error lines but not expected income,
                // which does not depend on coins.
                updatePayAmount(moneyInput.getText().toString().trim(), jjbInput.getText().toString().trim());
                validateCardAmount();
                validateBalance();
                try {
                    // Coins and full-cut coupons are mutually exclusive. When the item allows
                    // full-cut coupons, the label switches to a red warning. Any non-zero coin
                    // entry then drops the chosen coupon by resetting couponId and fullCutIndex.
                    if (TextUtil.isEmpty(mMark.ticket_flag) || !mMark.ticket_flag.equals("1")) {
                        fullCutCouponTv.setText("暂无可使用满减券");

                    } else {

                        fullCutCouponTv.setText("与京金币不可同时使用");
                        fullCutCouponTv.setTextColor(getResources().getColor(R.color.color_f35e5e));

                        String str = jjbInput.getText().toString().trim();
                        // An empty or "0" coin value keeps the coupon. This matters because
                        // calculateCardAmount and onMjqSelected write "0" into this field. A
                        // non-integer entry throws inside Integer.parseInt and is caught below, so
                        // the coupon is also kept.
                        if (TextUtil.isEmpty(str) || Integer.parseInt(str) == 0) {
                            return;
                        }
                        couponId = "0";
                        fullCutIndex = -1;

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        investNowLayout = (RelativeLayout) findViewById(R.id.rlv_invest_now);
        investNowLayout.setOnClickListener(this);
        insuranceLayout = (RelativeLayout) findViewById(R.id.new_do_invest_insurance_layout);
        insuranceLayout.setOnClickListener(this);
        investAllButton = (ImageView) findViewById(R.id.img_invest_all);
        investAllButton.setOnClickListener(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("出借确认");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mBorrowId = getIntent().getStringExtra("borrowId");
        investPassword = getIntent().getStringExtra("password");
        is_reward_new = getIntent().getStringExtra("is_reward_new");
        isNewRegister = getIntent().getStringExtra("isNewRegister");
        cardAmountLimit = getIntent().getStringExtra("cardAmountLimit");
        showProgressHUD(this, getString(R.string.pull_to_refresh_refreshing_label));
        loadMarkData();

        // New-user items show the coin and coupon rows, but every control in them is disabled and
        // carries a new-user hint. bindMarkData later overwrites some of these texts with new-user
        // strings as well.
        if (!TextUtil.isEmpty(is_reward_new) && "1".equals(is_reward_new)) {
            jjbLayout.setVisibility(View.VISIBLE);
            secondaryErrorTv.setVisibility(View.VISIBLE);
            interestCouponLayout.setVisibility(View.VISIBLE);
            fullCutLayout.setVisibility(View.VISIBLE);
            jjbInput.setEnabled(false);
            jjbInput.setHint(getString(R.string.new_user_jjb));
            interestCouponTv.setEnabled(false);
            interestCouponTv.setHint(getString(R.string.new_user_jxq));
            fullCutCouponTv.setEnabled(false);
            fullCutCouponTv.setHint(getString(R.string.new_user_mjq));
            interestCouponArrow.setEnabled(false);
            fullCutArrow.setEnabled(false);
            fullCutLayout.setEnabled(false);
            interestCouponLayout.setEnabled(false);
        }

        // An item that allows no coins gets a disabled coin field. bindMarkData repeats this at
        // its end because it rewrites the coin hint.
        if (!TextUtil.isEmpty(cardAmountLimit) && cardAmountLimit.equals("0")) {
            jjbLayout.setVisibility(View.VISIBLE);
            secondaryErrorTv.setVisibility(View.VISIBLE);
            jjbInput.setEnabled(false);
            jjbInput.setHint("此项目暂不支持使用");
        }
    }

    /**
     * Requests the item for this user, borrowId and transfer id. Both outcomes end the
     * pull-to-refresh animation. On success, mMark is replaced before any UI work is posted
     * through mHandler.
     */
    private void loadMarkData() {
        UserNetRequests.requestMarkForUser(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse model) {
                mMark = (Mark) model;
                mPtrFrameLayout.refreshComplete();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressHUD();
                        if (needRefresh) {
                            try {

                                // After a recharge, the amount is re-checked against the new
                                // balance and the minimum before submitInvest runs again. A parse
                                // failure leaves everything as it was.
                                if (Float.parseFloat(moneyInput.getText().toString()) > Float.parseFloat(mMark.balance)) {
                                    inputErrorTv.setVisibility(View.VISIBLE);
                                    inputErrorTv.setText("余额不足");
                                } else if (Float.parseFloat(moneyInput.getText().toString()) < Float.parseFloat(mMark.invest_min)) {
                                    inputErrorTv.setVisibility(View.VISIBLE);
                                    inputErrorTv.setText("不足最低出借要求");
                                } else {
                                    inputErrorTv.setVisibility(View.GONE);
                                    submitInvest();
                                }

                            } catch (Exception e) {

                            }

                        } else {
                            bindMarkData();
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                mPtrFrameLayout.refreshComplete();
            }
        }, mBorrowId, UserSession.getUserId(this), bTransferId);
    }

    private void bindMarkData() {
        // Up to three agreement names are split across three TextViews, and the last one shown
        // gets the risk-notice suffix. With zero or more than three entries none of the three
        // texts are set, although onClick still reads indexes 0 to 2 on tap.
        int protocolsNumber = mMark.protocolList.size();
        if (protocolsNumber == 1) {
            mSupportTv.setText(Html.fromHtml("<font color='#666666'" + ">我已阅读并同意</font> " + mMark.protocolList.get(0).protocol_name + "<font color='#666666'>已知悉网贷风险</font>"));
            supportCompanyTwo.setVisibility(View.GONE);
            supportCompanyThree.setVisibility(View.GONE);
        } else if (protocolsNumber == 2) {
            mSupportTv.setText(Html.fromHtml("<font color='#666666'" + ">我已阅读并同意</font> " + mMark.protocolList.get(0).protocol_name));
            supportCompanyTwo.setText(Html.fromHtml(mMark.protocolList.get(1).protocol_name + "<font color='#666666'>已知悉网贷风险</font>"));
            supportCompanyThree.setVisibility(View.GONE);
        } else if (protocolsNumber == 3) {
            mSupportTv.setText(Html.fromHtml("<font color='#666666'" + ">我已阅读并同意</font> " + mMark.protocolList.get(0).protocol_name));
            supportCompanyTwo.setText(mMark.protocolList.get(1).protocol_name);
            supportCompanyThree.setText(Html.fromHtml(mMark.protocolList.get(2).protocol_name + "<font color='#666666'>已知悉网贷风险</font>"));
        }
        try {
            // The insurance row is only ever made visible here. Nothing in this class hides it
            // again.
            if (!TextUtil.isEmpty(mMark.is_1an) && mMark.is_1an.equals("1")) {
                insuranceLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
        detailScrollView.setVisibility(View.VISIBLE);
        borrowNameTv.setText(mMark.caption);
        // Three icon slots hold the item's labels in order. When btransfer_id is not "0", the
        // transfer icon takes the next free slot. With three labels there is no slot left, and
        // with more than three all slots are hidden.
        if (mMark.borrowLabelList.size() == 0) {
            if (mMark.btransfer_id.equals("0")) {
                mMarkType1.setVisibility(View.GONE);
                mMarkType2.setVisibility(View.GONE);
                mMarkType3.setVisibility(View.GONE);
            } else {
                mMarkType1.setVisibility(View.VISIBLE);
                mMarkType2.setVisibility(View.GONE);
                mMarkType3.setVisibility(View.GONE);
                mMarkType1.setImageDrawable(getResources().getDrawable(R.drawable.b_transfer_id_small));
                showBTransferIdWindow(mMarkType1, mMark.btransfer_id);
            }

        } else if (mMark.borrowLabelList.size() == 1) {
            if (mMark.btransfer_id.equals("0")) {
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
            if (mMark.btransfer_id.equals("0")) {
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
        cardAmount = mMark.card_amount;
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) AppUtil.sp2px(this, 16));
        // The rate is formatted to two decimals twice. Both spans cover only the trailing "%",
        // which is shrunk to 16sp and greyed so the number stands out.
        SpannableString spannableString = new SpannableString(CommonUtils.formatFloatTwoDecimals(CommonUtils.formatFloatTwoDecimals(mMark.getTotalApr())) + "%");

        spannableString.setSpan(absoluteSizeSpan, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9b9b9b)), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mAprTv.setText(spannableString);
        mDateTv.setText(mMark.days_borrow);
        moneyCountTv.setText(CommonUtils.formatThousands(CommonUtils.formatFloatTwoDecimals(mMark.getCanInvestAmoutn())));
        String hint = getString(R.string.min_invest_cnt, mMark.invest_min);
        moneyInput.setHint(hint);

        try {
            // Keeps only the whole part of the coin balance, for example "12.9" becomes 12. On a
            // parse failure the previous value stays.
            availableCardAmount = (int) Float.parseFloat(mMark.card_amount);
        } catch (Exception e) {

        }

        //是否是新手的判断和  金晶币输入框内容的设置
        if (!TextUtil.isEmpty(is_reward_new) && "1".equals(is_reward_new)) {
            jjbInput.setEnabled(false);
            jjbInput.setHintTextColor(getResources().getColor(R.color.color_9b9b9b));
            jjbInput.setHint(getString(R.string.new_user_jjb));

        } else {
            jjbInput.setHintTextColor(getResources().getColor(R.color.color_9b9b9b));
            if (availableCardAmount > 0) {
                jjbInput.setEnabled(true);
                jjbInput.setHint(mMark.cardContent);


            } else {
                jjbInput.setEnabled(false);
                jjbInput.setHint("暂无可用京金币");

            }
        }
        String cardAmountStr = "账户可用：" + availableCardAmount;
        SpannableString stringJJBAmount = new SpannableString(cardAmountStr);

        // The grey span covers the first five characters, the label, so only the number keeps the
        // default colour.
        stringJJBAmount.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9b9b9b)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        jjbYuanTv.setText(stringJJBAmount);//京金币数量

        // The first interest coupon is preselected by setting interestIndex to 0. The orange span
        // starts at character 5, past the fixed prefix of the formatted string. New users keep
        // interestIndex at 0 but see the new-user text, and their rate is forced to "0" wherever
        // it is sent.
        if (mMark.privList.size() > 0) {//加息券计算
            String couponRateText = getString(R.string.use_jxq_precent, mMark.privList.get(0).reward_rate);
            SpannableStringBuilder builder = new SpannableStringBuilder(couponRateText);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_orange)), 5, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (!TextUtil.isEmpty(is_reward_new) && "1".equals(is_reward_new)) {
                interestCouponTv.setText(getString(R.string.new_user_jxq));
            } else {
                interestCouponTv.setText(builder);
            }
            interestIndex = 0;
        } else {//加息券为0

            interestIndex = -1;
            if (!TextUtil.isEmpty(is_reward_new) && "1".equals(is_reward_new)) {
                interestCouponTv.setText(getString(R.string.new_user_jxq));
            } else {
                interestCouponTv.setText("暂无可使用加息券");
            }
        }
        // Only a ticket_flag of "1" advertises full-cut coupons. For new users the new-user text
        // wins in both branches.
        if (!TextUtil.isEmpty(mMark.ticket_flag) && mMark.ticket_flag.equals("1")) {//满减劵判断
            fullCutCouponTv.setText("可使用满减券");

            if (!TextUtil.isEmpty(is_reward_new) && "1".equals(is_reward_new)) {
                fullCutCouponTv.setText(getString(R.string.new_user_mjq));
            }

        } else if (!TextUtil.isEmpty(is_reward_new) && "1".equals(is_reward_new)) {
            fullCutCouponTv.setText(getString(R.string.new_user_mjq));
        } else {
            fullCutCouponTv.setText("暂无可使用满减券");

        }


        expectIncomeTv.setText(CommonUtils.formatFloatTwoDecimals(expectIncome + ""));//预计收益

        // Resets the pay line from the field investAmount and zero coins, which shows 0 when first
        // bound.
        updatePayAmount(investAmount + "", "0");
        String balanceStr = "账户余额(元)" + ":" + CommonUtils.formatFloatTwoDecimals(mMark.balance);

        SpannableString balanceString = new SpannableString(balanceStr);
        // Greys the first eight characters, the label with its colon, leaving the formatted
        // balance in the default colour.
        balanceString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9b9b9b)), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        balanceTv.setText(balanceString);//账户余额
        if (!TextUtil.isEmpty(cardAmountLimit) && cardAmountLimit.equals("0")) {

            jjbInput.setEnabled(false);
            jjbInput.setHint("此项目暂不支持使用");
        }
    }

    private void showBorrowTypeImg(ImageView markType, final MarkTypeModel model) {
        // Loads the small label image from the session CDN path plus image1. A tap opens a popup
        // with image2 and the label's mobile link.
        ImageLoader.getInstance().displayImage(UserSession.getCdnPath(this) + model.image1, markType);
        markType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBorrowTypeWindow(view, UserSession.getCdnPath(NewDoInvestActivity.this) + model.image2, model.url_mobile);
            }
        });
    }

    /*
    * 债券转让标识
    * */
    private void showBTransferIdWindow(ImageView imageView, final String bTransferId) {
        // Tapping the transfer icon opens the same popup class, built with the transfer id instead
        // of an image and link.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ActivityBrrowPopWindow(NewDoInvestActivity.this, view, bTransferId).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Most branches read mMark, so they assume a load has finished.
        int i = v.getId();
        if (i == R.id.rlv_invest_now) {
            submitInvest();

        } else if (i == R.id.iv_marktype) {
            // The switch image only flips agreementChecked and its background. submitInvest reads
            // the flag.
            if (agreementChecked) {
                agreementChecked = false;
                markTypeSwitch.setBackgroundResource(R.drawable.icon_switch_off);
            } else {
                agreementChecked = true;
                markTypeSwitch.setBackgroundResource(R.drawable.icon_switch_on);
            }

        } else if (i == R.id.tv_support_company) {
            // Opens the first agreement in SimpleOutlinkActivity, addressed by user id and
            // protocol code. The next two branches do the same for entries 1 and 2, matching the
            // TextView that was tapped.
            Intent intent = new Intent(this, SimpleOutlinkActivity.class);
            intent.putExtra("openUrl", ApiUrls.mobileFrontProtocolUrl + "?userId=" + UserSession.getUserId(this) + "&protocolCode=" + mMark.protocolList.get(0).protocol_code);
            intent.putExtra("returnUrl", "");
            intent.putExtra("title", mMark.protocolList.get(0).protocol_name);
            startActivity(intent);

        } else if (i == R.id.tv_support_company_two) {
            Intent intent = new Intent(this, SimpleOutlinkActivity.class);
            intent.putExtra("openUrl", ApiUrls.mobileFrontProtocolUrl + "?userId=" + UserSession.getUserId(this) + "&protocolCode=" + mMark.protocolList.get(1).protocol_code);
            intent.putExtra("returnUrl", "");
            intent.putExtra("title", mMark.protocolList.get(1).protocol_name);
            startActivity(intent);

        } else if (i == R.id.tv_support_company_thitd) {
            Intent intent = new Intent(this, SimpleOutlinkActivity.class);
            intent.putExtra("openUrl", ApiUrls.mobileFrontProtocolUrl + "?userId=" + UserSession.getUserId(this) + "&protocolCode=" + mMark.protocolList.get(2).protocol_code);
            intent.putExtra("returnUrl", "");
            intent.putExtra("title", mMark.protocolList.get(2).protocol_name);
            startActivity(intent);

        } else if (i == R.id.iv_basetitle_leftimg) {
            finish();

        } else if (i == R.id.rlv_jxq_layout || i == R.id.tv_jxq_yuan) {
            // The chosen index comes back through CallbackHub into selectAtIndex, not through an
            // activity result.
            Intent intent = new Intent(this, InterestSelectAct.class);
            intent.putExtra("index", interestIndex);
            startActivity(intent);

        } else if (i == R.id.rlv_mjq_layout || i == R.id.tv_mjq_yuan) {
            // The coupon choice comes back through CallbackHub into onMjqSelected with index, txid
            // and the two amounts.
            Intent intent = new Intent(this, FullCutSelectAct.class);
            intent.putExtra("borrowId", mBorrowId);
            intent.putExtra("btransfer_id", mMark.btransfer_id);
            intent.putExtra("indexA", fullCutIndex);
            startActivity(intent);

        } else if (i == R.id.new_do_invest_insurance_layout) {
            ActivityNavigator.forwordToYiAnInsurance(this);

        } else if (i == R.id.img_invest_all) {
            // Fills the whole part of the balance, for example 5000.75 becomes "5000". The amount
            // watcher then clamps it to the can-invest amount if that is lower. A zero or
            // unparsable balance only shows a toast.
            int balance = 0;
            try {
                balance = (int) Float.parseFloat(mMark.balance);

            } catch (Exception e) {

            }

            if (balance > 0) {
                moneyInput.setText(balance + "");
                moneyInput.setSelection(moneyInput.getText().toString().trim().length());
            } else {
                SuperToast.show("当前余额为0", this);
            }

        }
    }

    private void refreshExpectIncome() {
        // Sends the typed amount, or "0" when empty, with the chosen coupon's rate. Failures leave
        // the previous income text in place.
        String investAmount = moneyInput.getText().toString().trim().length() > 0 ? moneyInput.getText().toString().trim() : "0";
        String rate = interestIndex >= 0 ? mMark.privList.get(interestIndex).reward_rate : "0";
        // && binds tighter than ||, so the rate is zeroed for a new-user item or whenever
        // noCoupons is true.
        if (!TextUtil.isEmpty(is_reward_new) && "1".equals(is_reward_new) || noCoupons) {
            rate = "0";
        }
        UserNetRequests.requestExpectedIncomeWithRate(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse model) {
                ExpectedInCome expectedInCome = (ExpectedInCome) model;
                expectIncomeTv.setText(CommonUtils.formatFloatTwoDecimals(expectedInCome.expectIncome));
            }

            @Override
            public void onFail() {

            }
        }, mBorrowId, investAmount, rate);
    }

    /*
    * 计算京金币最大输入值 每次输入触发计算
    * */
    private void calculateCardAmount() {
        // Skips the ceiling when there is no amount, for new-user items, and for items that allow
        // no coins. In those cases cardAmountCap keeps its last value.
        if (moneyInput.getText().toString().trim().length() <= 0) {
            return;
        }
        if (!TextUtil.isEmpty(is_reward_new) && "1".equals(is_reward_new)) {
            return;
        }
        if (!TextUtil.isEmpty(cardAmountLimit) && "0".equals(cardAmountLimit)) {
            return;
        }

        // "-1" means a proportional ceiling, cut to an integer. For example, 1000 typed with
        // cardProportion 2 gives 20. The field is filled with the smaller of that and
        // availableCardAmount, and that setText runs the coin watcher.
        if (mMark.cardAmountLimit.equals("-1")) {
            inputMoneyValue = Double.parseDouble(moneyInput.getText().toString());
            cardProportionValue = Double.parseDouble(mMark.cardProportion);
            int jjjbCap = (int) (inputMoneyValue * (cardProportionValue / 100.0));

            cardAmountCap = jjjbCap;//把输入金晶币上限值保存一遍，其他地方直接用
            if (cardAmountCap <= availableCardAmount) {
                jjbInput.setText(cardAmountCap + "");

            } else {
                jjbInput.setText(availableCardAmount + "");
            }
        } else {
            // Any other value is a fixed ceiling, stored as cardAmountCap for validateCardAmount;
            // no coins are filled in for it. Integer.parseInt requires it to be a whole number.
            cardAmountCap = Integer.parseInt(mMark.cardAmountLimit);
            jjbInput.setText("0");
        }
    }

    /*
    * 实付金额跟随计算
    * */
    private void updatePayAmount(String amountBeInvest, String cardAmount) {
        if (TextUtil.isEmpty(amountBeInvest)) {
            amountBeInvest = "0";
        }
        if (noCoupons) {
            cardAmount = "0";
        }
        if (TextUtil.isEmpty(cardAmount)) {
            cardAmount = "0";
        }
        int payAmountNumb = 0;
        try {
            payAmountNumb = (int) (Float.parseFloat(amountBeInvest) - Float.parseFloat(cardAmount));
        } catch (Exception e) {

        }
        String yfje = CommonUtils.formatFloatTwoDecimals(payAmountNumb + "");
        payAmountTv.setText(yfje);
    }

    /*
    * 是否超出最大可投额度
    * */
    private boolean isAmountOverLimit() {
        // False when the field is empty or not a number, or mMark is missing, because every parse
        // error is caught.
        try {
            if (Float.parseFloat(moneyInput.getText().toString()) > Float.parseFloat(mMark.getCanInvestAmoutn())) {
                return true;
            }

        } catch (Exception e) {

        }
        return false;
    }

    /*
    * 剩余可投额度是否小于起投金额
    * */
    private boolean isRemainAmountBelowMin() {
        try {
            float inputInvest = Float.parseFloat(moneyInput.getText().toString().trim());
            float canInvestAmount = Float.parseFloat(mMark.getCanInvestAmoutn());
            float investMin = Float.parseFloat(mMark.invest_min);
            float remainAmount = canInvestAmount - inputInvest;

            if (remainAmount < investMin && remainAmount > 0) {
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    /*
    * 记数限额提示
    * */
    private void validateBalance() {

        // An empty amount hides the error and skips both checks.
        if (moneyInput.getText().toString().length() == 0) {
            inputErrorTv.setVisibility(View.GONE);
            return;
        }
        String cardAmountNumb = jjbInput.getText().toString();
        boolean cardAmountIsEmpty = TextUtil.isEmpty(cardAmountNumb);

        try {
            if (cardAmountIsEmpty) {
                if (Float.parseFloat(moneyInput.getText().toString()) > Float.parseFloat(mMark.balance)) {//余额不足判断
                    inputErrorTv.setVisibility(View.VISIBLE);
                    inputErrorTv.setText("余额不足");
                } else if (Float.parseFloat(moneyInput.getText().toString()) < Float.parseFloat(mMark.invest_min)) {
                    inputErrorTv.setVisibility(View.VISIBLE);
                    inputErrorTv.setText("不足最低出借要求");//不足最低出借判断
                } else {
                    inputErrorTv.setVisibility(View.GONE);
                }

            } else {

                // With coins entered, only the amount minus coins must fit the balance. For
                // example, 1000 with 20 coins against a 985 balance passes, since 980 is at most
                // 985. The minimum check still uses the full amount. Parse failures leave the
                // error view as it was.
                if (Float.parseFloat(moneyInput.getText().toString()) - Float.parseFloat(jjbInput.getText().toString()) > Float.parseFloat(mMark.balance)) {
                    inputErrorTv.setVisibility(View.VISIBLE);
                    inputErrorTv.setText("余额不足");
                } else if (Float.parseFloat(moneyInput.getText().toString()) < Float.parseFloat(mMark.invest_min)) {
                    inputErrorTv.setVisibility(View.VISIBLE);
                    inputErrorTv.setText("不足最低出借要求");//不足最低出借判断
                } else {
                    inputErrorTv.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }

    }

    /*
    * 京金币上限值判断 提示
    * */
    private void validateCardAmount() {
        // The cardContent-based ceiling is checked before the owned-coin limit, and its message
        // wins. A non-integer coin value throws in parseInt and is caught, leaving the message
        // unchanged.
        if (jjbInput.getText().toString().length() == 0) {
            secondaryErrorTv.setVisibility(View.GONE);
            return;
        }

        try {
            int jjbInputNumb = Integer.parseInt(jjbInput.getText().toString());
            if (jjbInputNumb > cardAmountCap) {
                secondaryErrorTv.setVisibility(View.VISIBLE);
                secondaryErrorTv.setText("超出可使用京金币数量," + mMark.cardContent);
                return;
            } else if (Float.parseFloat(jjbInput.getText().toString()) > Float.parseFloat(cardAmount)) {
                secondaryErrorTv.setVisibility(View.VISIBLE);
                secondaryErrorTv.setText("超出您的可用余额");
            } else {
                secondaryErrorTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }


    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses the library's default test, which allows a pull only when the content cannot scroll
        // further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Scrolls to the top before reloading. loadMarkData ends the refresh in both of its
        // callbacks.
        detailScrollView.smoothScrollTo(0, 0);
        loadMarkData();
    }

    @Override
    public void onKeyBoardStateChange(int keyboardType) {
        // The 170dp scroll is applied once per appearance.
        if (keyboardType == KeyboardLayout.KEYBOARD_STATE_SHOW) {
            if (keyboardShown) {
                return;
            }
            // dip2px converts 170dp to pixels for the screen density.
            detailScrollView.smoothScrollBy(0, DensityUtil2.dip2px(this, 170.0F));
            keyboardShown = true;
        } else if (keyboardType == KeyboardLayout.KEYBOARD_STATE_HIDE) {
            keyboardShown = false;
        }
    }

    @Override
    public void selectAtIndex(int index) {
        interestIndex = index;
        if (interestIndex >= 0) {
            String interestCoupon = getString(R.string.use_jxq_precent, mMark.privList.get(interestIndex).reward_rate);
            SpannableStringBuilder builder = new SpannableStringBuilder(interestCoupon);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_orange)), 5, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (!TextUtil.isEmpty(is_reward_new) && "1".equals(is_reward_new)) {
                interestCouponTv.setText(getString(R.string.new_user_jxq));
            } else {
                interestCouponTv.setText(builder);
            }
        } else {

            if (!TextUtil.isEmpty(is_reward_new) && "1".equals(is_reward_new)) {
                interestCouponTv.setText(getString(R.string.new_user_jxq));
            } else {
                interestCouponTv.setText("不使用加息券");
            }
        }
        refreshExpectIncome();
    }

    @Override
    public void onMjqSelected(int index, String txid, String thresholdAmount, String ticket_amount) {
        fullCutIndex = index;
        int thresholdAmountNumb = (int) Float.parseFloat(ticket_amount);
        int moneyInputNumb = 0;
        if (!TextUtil.isEmpty(moneyInput.getText().toString().trim())) {
            try {
                moneyInputNumb = (int) Float.parseFloat(moneyInput.getText().toString().trim());
            } catch (Exception e) {
            }
        }


        // New-user items ignore the choice and reset the selection.
        if (!TextUtil.isEmpty(is_reward_new) && "1".equals(is_reward_new)) {
            fullCutCouponTv.setText(getString(R.string.new_user_mjq));
            fullCutIndex = -1;
            couponId = "0";
            return;

        }

        // A present ticket_flag other than "1" drops the choice without changing the label. An
        // empty flag falls through to the amount check.
        if (!TextUtil.isEmpty(mMark.ticket_flag) && !mMark.ticket_flag.equals("1")) {


            fullCutIndex = -1;
            couponId = "0";
            return;
        }

        if (moneyInputNumb < thresholdAmountNumb) {

            // Clearing the amount runs the amount watcher, whose validateBalance hides the error
            // for an empty field. Posting the message makes it run after that watcher, so it stays
            // visible.
            moneyInput.setText("");
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    inputErrorTv.setVisibility(View.VISIBLE);
                    inputErrorTv.setText("与满减券金额不符，请重新输入");
                }
            });
            fullCutIndex = -1;
            jjbInput.setText("0");

            fullCutCouponTv.setText("与使用条件不符，请重新输入");
            fullCutCouponTv.setTextColor(getResources().getColor(R.color.color_f35e5e));
            return;
        }

        // Writing "0" runs the coin watcher, which returns early for "0" and therefore does not
        // clear the coupon. couponId is then set to the new txid.
        jjbInput.setText("0");
        couponId = txid;

        String fullCutCoupon = getString(R.string.use_mjq_precent, thresholdAmount);
        SpannableStringBuilder builder = new SpannableStringBuilder(fullCutCoupon);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_orange)), 5, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        fullCutCouponTv.setText(builder);

        secondaryErrorTv.setVisibility(View.VISIBLE);
        fullCutCouponTv.setTextColor(Color.GRAY);
        secondaryErrorTv.setText("与满减券不可同时使用");
        // The pay line subtracts the coupon's thresholdAmount instead of coins.
        updatePayAmount(moneyInput.getText().toString().trim(), thresholdAmount);
    }

    private void submitInvest() {
        // Checks run in this order: remaining-below-minimum, empty amount, zero or unparsable
        // amount, coins over owned, agreement, amount over balance, signature authorisation. The
        // first failing check shows its message and stops.
        if (isRemainAmountBelowMin()) {//剩余小于起投金额
            SuperToast.show("剩余可出借金额不得小于 " + Float.parseFloat(mMark.invest_min) + " 元", this);
            return;
        }
        if (TextUtil.isEmpty(moneyInput.getText().toString().trim())) {
            SuperToast.show("请输入出借金额", this);
            return;
        }
        float moneyInputNumb = 0;
        try {
            moneyInputNumb = Float.parseFloat(moneyInput.getText().toString().trim());
        } catch (Exception e) {

        }
        // An unparsable amount leaves moneyInputNumb at 0 and gets the same empty-amount message.
        if (moneyInputNumb == 0) {//0元也不能投资
            SuperToast.show("请输入出借金额", this);
            return;
        }

        if (jjbInput.getText().toString().length() > 0) {
            try {
                // A parse failure of either the coins or cardAmount shows the format message and
                // stops.
                if (Float.parseFloat(jjbInput.getText().toString()) > Float.parseFloat(cardAmount)) {//这里使用到了cardAmount的值
                    SuperToast.show("超出可使用京金币数量," + mMark.cardContent, this);
                    return;
                }
            } catch (Exception e) {
                SuperToast.show("格式有误", this);
                return;
            }
        }
        if (!agreementChecked) {
            SuperToast.show("请阅读并同意相关协议", this);
            return;
        }

        try {

            // The full amount, without subtracting coins, is compared with the balance. A
            // shortfall leads to a recharge popup, for example amount 1500 against a balance of
            // 1000.5 shows a need of 499.50.
            if (Float.parseFloat(moneyInput.getText().toString().trim()) > Float.parseFloat(mMark.balance)) {//输入金额大于账户余额的情况
                if ("1".equals(isNewRegister)) {//新注册用户用底部弹出框
                    // The HUD shown here is dismissed by showPaymentConfirm's callbacks after the
                    // income request.
                    showProgressHUD(this, "加载中");
                    showPaymentConfirm();
                } else {//不是新手需要充值金额提醒

                    String needRechargeCnt = CommonUtils.formatFloatTwoDecimals((Float.parseFloat(moneyInput.getText().toString().trim()) - Float.parseFloat(mMark.balance)) + "");
                    new BankSystemPopWindow(this, investNowLayout, this, BankSystemPopWindow.BankOperationType.INVEST_NEED_RECHARGE, mMark.caption, moneyInput.getText().toString(), CommonUtils.formatFloatTwoDecimals(mMark.balance), needRechargeCnt).show();

                }
                return;
            }
        } catch (Exception e) {
            SuperToast.show("金额输入格式有误", this);
            Log.d("TAG", "onClickDoInvest: ");
            return;
        }

        // Only an explicit "0" asks for signature authorisation first. The popup's button
        // continues to showInvestConfirm, while a missing flag goes straight there.
        if (!TextUtil.isEmpty(mMark.is_auth_sign) && mMark.is_auth_sign.equals("0")) {//未授权签章
            new ImpowerSignaturePopWindow(this, investNowLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showInvestConfirm();
                }
            }).show();
            return;
        }

        showInvestConfirm();
    }

    /**
     * Also reached from the signature popup, so the balance check is repeated. When funds suffice,
     * the INVEST_SURE_TIP popup shows the pay-amount text, which already includes coins or coupon,
     * and its confirm reaches doInvest through onClickSure.
     */
    private void showInvestConfirm() {
        try {

            if (Float.parseFloat(moneyInput.getText().toString()) > Float.parseFloat(mMark.balance)) {//这里重复判断了下
                if ("1".equals(isNewRegister)) {//新注册用户用底部弹出框
                    showProgressHUD(this, "加载中");
                    showPaymentConfirm();
                } else {//不是新手需要充值金额提醒

                    String needRechargeCnt = CommonUtils.formatFloatTwoDecimals((Float.parseFloat(moneyInput.getText().toString()) - Float.parseFloat(mMark.balance)) + "");
                    new BankSystemPopWindow(this, investNowLayout, this, BankSystemPopWindow.BankOperationType.INVEST_NEED_RECHARGE, mMark.caption, moneyInput.getText().toString(), CommonUtils.formatFloatTwoDecimals(mMark.balance), needRechargeCnt).show();

                }
                return;
            } else {//不需要充值可以直接投标的确认
                new BankSystemPopWindow(this, investNowLayout, this, BankSystemPopWindow.BankOperationType.INVEST_SURE_TIP, mMark.caption, payAmountTv.getText().toString(), CommonUtils.formatFloatTwoDecimals(mMark.balance), "0").show();
                return;
            }
        } catch (Exception e) {
            SuperToast.show("格式有误", this);
            return;
        }
    }

    private void doInvest() {
        // An empty rate is sent when no interest coupon is chosen. The privList size check covers
        // a list that was emptied by a reload after the index was set.
        String rewardRate = "";
        if (interestIndex >= 0 && mMark.privList.size() > 0) {
            rewardRate = mMark.privList.get(interestIndex).reward_rate;
        }

        String realPassword = this.investPassword;

        String jjb = "";
        if (jjbInput.getText().toString().length() > 0) {
            jjb = jjbInput.getText().toString();
        }

        showProgressHUD(this, "载入中");
        // New-user items always send zero coins and a zero rate, whatever the fields hold.
        if ("1".equals(is_reward_new)) {
            jjb = "0";
            rewardRate = "0";
        }

        // A successful response opens BankUnderTakeAct with the returned post URL, the autoMap
        // fields and form params built from autoMapStr. investTimes and randNum are kept for
        // onInvestSuccess. An unsuccessful model shows its ret_desc.
        BankApi.requestInvest(this, mMark.borrow_id, moneyInput.getText().toString(), jjb, rewardRate, realPassword, "", new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse model) {
                dismissProgressHUD();
                if (model.isSuccess()) {
                    BankInvestModel returnModel = (BankInvestModel) model;
                    investTimes = returnModel.investTimes;
                    randNum = returnModel.randNum;
                    Intent intent = new Intent(NewDoInvestActivity.this, BankUnderTakeAct.class);
                    intent.putExtra("openUrl", returnModel.post_url);
                    intent.putExtra("page_type", 4);
                    intent.putExtra("checkURL", returnModel.autoMap.retUrl);
                    intent.putExtra("countDown", returnModel.countDown);
                    intent.putExtra("transNo", returnModel.autoMap.seqNo);
                    intent.putExtra("txDate", returnModel.autoMap.txDate);
                    intent.putExtra("txTime", returnModel.autoMap.txTime);
                    intent.putExtra("forgotURL", returnModel.autoMap.forgotPwdUrl);
                    intent.putExtra("params", AutoSubmitFormBuilder.buildParams(model.autoMapStr, returnModel.post_url));
                    startActivity(intent);
                } else {
                    SuperToast.show(model.ret_desc, NewDoInvestActivity.this);
                }
            }

            @Override
            public void onFail() {
                SuperToast.show("网络出错，请稍候重试", NewDoInvestActivity.this);
                dismissProgressHUD();

            }
        }, couponId, bTransferId);

        // Runs right after requestInvest returns, independently of its callback. It clears the
        // post-recharge flag and rebinds the item data.
        if (needRefresh) {
            needRefresh = false;
            bindMarkData();
        }
    }

    @Override
    public void onClickSure(BankSystemPopWindow.BankOperationType type) {
        if (type == BankSystemPopWindow.BankOperationType.INVEST_NEED_RECHARGE) {
            openRecharge();
        } else if (type == BankSystemPopWindow.BankOperationType.INVEST_SURE_TIP) {
            doInvest();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful recharge started by openRecharge is acted on. It arms needRefresh so
        // the reload below re-checks the amount and calls submitInvest.
        if (requestCode == BankAccountHelper.rechargeRequestCode && resultCode == BankAccountHelper.rechargeSuccessResultCode) {//充值成功
            needRefresh = true;
            loadMarkData();
        }
    }

    private void showBorrowTypeWindow(View view, String image2URL, String infoURL) {
        new ActivityBrrowPopWindow(this, view, image2URL, infoURL).show();

    }

    @Override
    public void onInvestSuccess() {
        loadMarkData();
        SuperToast.show(getString(R.string.invest_success), this);
        loadMarkData();
        moneyInput.setText("");
        jjbInput.setText("");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(NewDoInvestActivity.this, InvestSuccessAct.class);
                intent.putExtra("borrowId", mMark.borrow_id);
                intent.putExtra("invest_id", mMark.invest_id);
                intent.putExtra("isInVest", investTimes);
                intent.putExtra("randNumJJB", randNum);
                startActivity(intent);
            }
        }, 2300);
    }

    @Override
    public void onClickSure(BankBottomPopWindow.SelectType type) {
        if (type == BankBottomPopWindow.SelectType.AFFIRM_PAYMENT) {
            openRecharge();
        }
    }

    private void openRecharge() {
        // The needed recharge is the typed amount minus the balance, to two decimals. Starting for
        // a result with rechargeRequestCode is what lets onActivityResult recognise the return.
        Intent intent = new Intent(this, OpenBankHomeAct.class);
        intent.putExtra("pageType", BankAccountHelper.rechargePageType);
        intent.putExtra("requestType", BankAccountHelper.investRechargeRequestType);
        intent.putExtra("needRechargeCnt", CommonUtils.formatFloatTwoDecimals((Float.parseFloat(moneyInput.getText().toString()) - Float.parseFloat(mMark.balance)) + ""));
        startActivityForResult(intent, BankAccountHelper.rechargeRequestCode);
    }

    private void showPaymentConfirm() {

        // Rate selection matches refreshExpectIncome. The income is requested for the fixed amount
        // string "100000" rather than the typed amount, and the bottom popup shows that income
        // together with the shortfall. Both callbacks dismiss the HUD that submitInvest or
        // showInvestConfirm showed.
        String rate = interestIndex >= 0 ? mMark.privList.get(interestIndex).reward_rate : "0";
        if (!TextUtil.isEmpty(is_reward_new) && "1".equals(is_reward_new) || noCoupons) {
            rate = "0";
        }
        UserNetRequests.requestExpectedIncomeWithRate(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse model) {
                dismissProgressHUD();
                ExpectedInCome expectedInCome = (ExpectedInCome) model;
                String needRechargeCnt = CommonUtils.formatFloatTwoDecimals((Float.parseFloat(moneyInput.getText().toString()) - Float.parseFloat(mMark.balance)) + "");
                new BankBottomPopWindow(NewDoInvestActivity.this, NewDoInvestActivity.this.investNowLayout, BankBottomPopWindow.SelectType.AFFIRM_PAYMENT, NewDoInvestActivity.this, expectedInCome.expectIncome, needRechargeCnt).show();

            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }, mBorrowId, "100000", rate);
    }
}

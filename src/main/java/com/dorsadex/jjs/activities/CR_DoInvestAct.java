/*
 * Builds an Android screen for investing in a transfer, identified by the "transfer_id" extra, and
 * lets the user enter an amount and submit it. loadDetail fetches the transfer's detail into
 * investInfo, and showDetail draws it; pull-to-refresh, a finished recharge and a successful
 * invest all call loadDetail again. Each edit to the amount field clamps and trims the text,
 * requests the expected interest, updates the paid amount and shows any balance or minimum-amount
 * error. The invest button runs validateAndInvest, which leads to a recharge popup, a signature
 * popup or a confirm popup; confirming calls submitInvest, and a recharge returns through
 * onActivityResult with pendingRefresh set.
 */
package com.dorsadex.jjs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AutoSubmitFormBuilder;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.ChangeRealApi;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.bankSystem.BankInvestModelChangeReal;
import com.dorsadex.jjs.model.changeReal.ChangeInterest;
import com.dorsadex.jjs.model.changeReal.DoInvestChangeUI;
import com.dorsadex.jjs.views.others.KeyboardLayout;
import com.dorsadex.jjs.views.popupwindow.BankBottomPopWindow;
import com.dorsadex.jjs.views.popupwindow.BankSystemPopWindow;
import com.dorsadex.jjs.views.popupwindow.ImpowerSignaturePopWindow;
import com.dorsadex.jjs.views.popupwindow.ProductKindPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.text.TextUtil;

import com.dorsadex.jjs.views.fragments.MyTeamMemberFragment;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 债转投资页面
 */
public class CR_DoInvestAct extends BaseActivity implements View.OnClickListener,
        CallbackHub.InvestSuccessListener, KeyboardLayout.onKybdsChangeListener, BankBottomPopWindow.SureClickCallback,
        BankSystemPopWindow.SureClickCallback, PtrHandler {        //债转标

    /**
     * Pressing this runs validateAndInvest; it is also the anchor view for every popup this screen
     * shows.
     */
    RelativeLayout investNowLayout;

    ImageView investAllImg;

    /**
     * Hidden by the layout until showDetail finds is_1an equal to "1"; a tap opens the insurance
     * page.
     */
    RelativeLayout insuranceLayout;

    /**
     * Both are hidden in showDetail, so only mSupportTv shows the agreement text.
     */
    TextView supportCompanyTwoTv, supportCompanyThirdTv;
    /**
     * Switch image for the agreement; each tap flips agreementChecked and swaps the on/off
     * drawable.
     */
    ImageView markSwitchImg;

    KeyboardLayout keyboardLayout;

    /**
     * Kept GONE until the first successful showDetail, so no empty fields show while loading.
     */
    ScrollView detailScrollView;

    TextView borrowNameTv;

    TextView moneyCountTv, expectIncomeTv, balanceTv;

    EditText moneyEdit;
    TextView paidAmountTv, inputErrorTv;

    String transferId;

    /**
     * Null until the first successful detail response. exceedsRemain and checkInputError parse its
     * fields inside try blocks, so edits made before it loads leave the error text alone and skip
     * the clamp.
     */
    DoInvestChangeUI investInfo;

    /**
     * Stays 0, so showDetail always resets the paid amount display to 0.
     */
    float investAmount = 0;

    Boolean keyboardShown = false;

    /**
     * Set only by onActivityResult after a recharge; the next loadDetail success clears it and
     * re-runs validation.
     */
    boolean pendingRefresh = false;
    String expectIncome = "0";
    /**
     * Bumped for each interest request; a response is applied only if its captured number still
     * matches, so older replies that arrive late are ignored.
     */
    int interestSeq;

    TextView mAprTv, mDateTv;//年化利率，借款期限

    TextView mSupportTv;//支持公司
    ImageView mMarkType1, mMarkType2, mMarkType3;//标的标识

    MyTeamMemberFragment mPtrFrameLayout;//下拉刷新

    /**
     * Must be true before validateAndInvest will go on; only the mark switch changes it.
     */
    boolean agreementChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView; a window feature can't be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crdoinvest_layout);
        // Registers this screen so onInvestSuccess runs when the invest flow reports success.
        CallbackHub.instance.setDoInvestSuccessCallback(this);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.root_view));
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        keyboardLayout = (KeyboardLayout) findViewById(R.id.root_view);
        keyboardLayout.setOnkbdStateListener(this);
        borrowNameTv = (TextView) findViewById(R.id.borrow_name);

        mMarkType1 = (ImageView) findViewById(R.id.iv_marktype1);
        mMarkType2 = (ImageView) findViewById(R.id.iv_marktype2);
        mMarkType3 = (ImageView) findViewById(R.id.iv_marktype3);
        // All three mark icons start hidden; showDetail decides whether mMarkType1 shows.
        mMarkType1.setVisibility(View.GONE);
        mMarkType2.setVisibility(View.GONE);
        mMarkType3.setVisibility(View.GONE);

        mPtrFrameLayout = (MyTeamMemberFragment) findViewById(R.id.newptrlayout);
        // With this set, a horizontal swipe doesn't start a pull-to-refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setTotalIncome(UserSession.getSumAmount(this));
        mPtrFrameLayout.setTotalPerson(UserSession.getRegMemberSum(this));
        // Pull gestures come back to checkCanDoRefresh and onRefreshBegin below.
        mPtrFrameLayout.setPtrHandler(this);

        detailScrollView = (ScrollView) findViewById(R.id.scv_detail);
        detailScrollView.setVisibility(View.GONE);

        mAprTv = (TextView) findViewById(R.id.tv_apr_count);//年华利率
        mDateTv = (TextView) findViewById(R.id.tv_date_count);//借款期限
        moneyCountTv = (TextView) findViewById(R.id.tv_money_count);//剩余金额

        moneyEdit = (EditText) findViewById(R.id.edv_input_money_cnt);
        expectIncomeTv = (TextView) findViewById(R.id.tv_expect_income);
        balanceTv = (TextView) findViewById(R.id.tv_zhye);

        paidAmountTv = (TextView) findViewById(R.id.tv_yfje);
        mSupportTv = (TextView) findViewById(R.id.tv_support_company);
        inputErrorTv = (TextView) findViewById(R.id.tv_input_error);

        // These three rows are hidden on this screen and nothing here shows them again.
        findViewById(R.id.rlv_jjb_layout).setVisibility(View.GONE);
        findViewById(R.id.rlv_jxq_layout).setVisibility(View.GONE);
        findViewById(R.id.yf_layout).setVisibility(View.GONE);

        //投资金额
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drops the last typed character when the text has more than two decimals, e.g.
                // "12.345" becomes "12.34". setText fires this listener again with the trimmed
                // text.
                if (CommonUtils.hasMoreThanTwoDecimals(s)) {
                    CharSequence formated = s.subSequence(0, s.length() - 1);
                    moneyEdit.setText(formated);
                    moneyEdit.setSelection(formated.length());
                }
                // Caps the amount at the remaining transfer price, e.g. typing 5000 with 3000 left
                // gives "3000.00". The nested setText re-enters this method, which also re-runs
                // the steps below.
                if (exceedsRemain()) {
                    moneyEdit.setText(CommonUtils.formatFloatTwoDecimals(investInfo.transfer_price_remain));
                }
                // Each change sends one interest request; interestSeq makes sure only the newest
                // reply updates the view.
                loadInterest();
                updatePaidAmount(moneyEdit.getText().toString().trim(), "0");
                checkInputError();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        investNowLayout = (RelativeLayout) findViewById(R.id.rlv_invest_now);
        investNowLayout.setOnClickListener(this);

        investAllImg = (ImageView) findViewById(R.id.img_invest_all);
        investAllImg.setOnClickListener(this);

        insuranceLayout = (RelativeLayout) findViewById(R.id.new_do_invest_insurance_layout);
        insuranceLayout.setOnClickListener(this);

        mSupportTv = (TextView) findViewById(R.id.tv_support_company);
        markSwitchImg = (ImageView) findViewById(R.id.iv_marktype);
        supportCompanyTwoTv = (TextView) findViewById(R.id.tv_support_company_two);
        supportCompanyThirdTv = (TextView) findViewById(R.id.tv_support_company_thitd);
        mSupportTv.setOnClickListener(this);
        markSwitchImg.setOnClickListener(this);

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        TextView centerTv = (TextView) findViewById(R.id.tv_basetitle_cetener);
        centerTv.setText(getString(R.string.do_invest));

        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both extras are read once here; transferId is passed to every request on this screen.
        transferId = getIntent().getStringExtra("transfer_id");
        expectIncome = getIntent().getStringExtra("expectIncome");
        // loadDetail's callbacks dismiss this HUD on both success and failure.
        showProgressHUD(this, getString(R.string.pull_to_refresh_refreshing_label));
        loadDetail();
    }

    private void loadDetail() {
        // 获取即将订单的相关信息
        ChangeRealApi.getDoInvestChangeUI(this, transferId, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse result) {
                dismissProgressHUD();
                // Ends the pull-to-refresh animation whether the load came from a pull or not.
                mPtrFrameLayout.refreshComplete();
                if (result.isSuccess()) {
                    investInfo = (DoInvestChangeUI) result;
                    // The view updates run as a Runnable posted to mHandler.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressHUD();
                            // pendingRefresh is set only after returning from recharge. In that
                            // case the reload redraws the detail once, re-checks the amount
                            // against the new balance and goes straight back into
                            // validateAndInvest.
                            if (pendingRefresh) {
                                pendingRefresh = false;
                                showDetail();
                                try {
                                    // Same checks as checkInputError; the automatic invest runs
                                    // only when the amount is neither above the new balance nor
                                    // below the minimum. A parse failure is swallowed and does
                                    // nothing.
                                    if (Float.parseFloat(moneyEdit.getText().toString()) > Float.parseFloat(investInfo.balance_amount)) {
                                        inputErrorTv.setVisibility(View.VISIBLE);
                                        inputErrorTv.setText("余额不足");
                                    } else if (Float.parseFloat(moneyEdit.getText().toString()) < Float.parseFloat(investInfo.invest_min_limit)) {
                                        inputErrorTv.setVisibility(View.VISIBLE);
                                        inputErrorTv.setText("不足最低出借要求");
                                    } else {
                                        inputErrorTv.setVisibility(View.GONE);
                                        validateAndInvest();
                                    }
                                } catch (Exception e) {

                                }
                            } else {
                                showDetail();
                            }
                        }
                    });
                } else {
                    // On a failed result, investInfo keeps its last value and only the server
                    // message shows.
                    SuperToast.show(result.ret_desc, CR_DoInvestAct.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * 显示详情数据
     */
    private void showDetail() {
        // Expects protocolList to hold at least one entry; the first one's name sits between the
        // grey lead-in and the risk notice.
        mSupportTv.setText(Html.fromHtml("<font color='#666666'>我已阅读并同意</font>" +
                " " + investInfo.protocolList.get(0).protocol_name + "<font color='#666666'>已知悉网贷风险</font>"));
        supportCompanyTwoTv.setVisibility(View.GONE);
        supportCompanyThirdTv.setVisibility(View.GONE);
        //是否有忆安保险
        try {
            // is_1an equal to "1" reveals the insurance row; any other value leaves its visibility
            // unchanged.
            if (!TextUtil.isEmpty(investInfo.is_1an) && investInfo.is_1an.equals("1")) {
                insuranceLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        detailScrollView.setVisibility(View.VISIBLE);
        borrowNameTv.setText(investInfo.caption);

        //判断标识是否显示以及显示逻辑
        if ("1".equals(investInfo.transfer_type)) {
            //普通的债转
            mMarkType1.setVisibility(View.GONE);
        } else if ("2".equals(investInfo.transfer_type)) {
            //快信债转
            mMarkType1.setVisibility(View.VISIBLE);
            // Only transfer types "2" and "3" show an icon, each with its own drawable; the click
            // handler below opens a matching info popup.
            mMarkType1.setBackgroundResource(R.drawable.icon_cr_kx_small);
        } else if ("3".equals(investInfo.transfer_type)) {
            //快保债转
            mMarkType1.setVisibility(View.VISIBLE);
            mMarkType1.setBackgroundResource(R.drawable.icon_cr_kb_small);
        } else {
            //默认的也是普通债转
            mMarkType1.setVisibility(View.GONE);
        }
        // The listener is set on every showDetail call; it only acts for types "2" and "3", so a
        // tap on type "1" does nothing.
        mMarkType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("2".equals(investInfo.transfer_type)) {
                    ProductKindPopWindow popWindow = new ProductKindPopWindow(CR_DoInvestAct.this, mMarkType1, "8");
                    popWindow.show();
                } else if ("3".equals(investInfo.transfer_type)) {
                    ProductKindPopWindow popWindow = new ProductKindPopWindow(CR_DoInvestAct.this, mMarkType1, "9");
                    popWindow.show();
                }
            }
        });

        float moneyTv = 0;
        float increaseJxq;//加息劵的利率
        try {
            moneyTv = Float.parseFloat(investInfo.transfer_buy_apr);
            // The added rate is parsed from "0", so the displayed rate equals transfer_buy_apr. If
            // that parse fails, moneyTv stays 0 and the rate shows as 0.
            increaseJxq = Float.parseFloat("0");
        } catch (Exception e) {
            increaseJxq = 0;
        }

        //年化利率加上加息劵的利率
        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan((int) AppUtil.sp2px(this, 16));//利率符号大小
        SpannableString apr = new SpannableString(CommonUtils.formatFloatTwoDecimals(CommonUtils.formatFloatTwoDecimals("" + (moneyTv + increaseJxq))) + "%");
        // Only the final "%" gets the 16sp size and the grey colour; the number keeps the
        // TextView's own style.
        apr.setSpan(textSizeSpan, apr.length() - 1, apr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        apr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9b9b9b)), apr.length() - 1, apr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mAprTv.setText(apr);
        //借款期限显示剩余天数
        mDateTv.setText(investInfo.days_remain);
        // Remaining amount is formatted to two decimals and then grouped by thousands.
        moneyCountTv.setText(CommonUtils.formatThousands(CommonUtils.formatFloatTwoDecimals(investInfo.transfer_price_remain)));
        //获取最低出借金额
        String minInvestDes = getString(R.string.min_invest_cnt, investInfo.invest_min_limit);

        moneyEdit.setHint(minInvestDes);
        // Reset to zero here; the interest request from loadInterest fills it in once an amount is
        // typed.
        expectIncomeTv.setText("0.00");
        updatePaidAmount(investAmount + "", "0");

        SpannableString builder = new SpannableString("账户余额(元):" + CommonUtils.formatFloatTwoDecimals(investInfo.balance_amount));
        // Characters 0 to 8 cover the label "账户余额(元):", so the label is grey and the amount that
        // follows is not.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9b9b9b)), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        balanceTv.setText(builder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_invest_all:
                //获取总资产
                try {
                    // Uses the balance, not the remaining price, truncated to whole units: a
                    // balance of 1234.56 puts "1234" in the field. The text watcher then caps it
                    // at the remaining price.
                    int allcnt = (int) Float.parseFloat(investInfo.balance_amount);
                    if (allcnt > 0) {
                        moneyEdit.setText(allcnt + "");
                        // 设置光标到文本尾部
                        moneyEdit.setSelection(moneyEdit.getText().toString().trim().length());
                    } else {
                        // A balance below 1 also truncates to 0 and gives this toast.
                        SuperToast.show("当前余额为0", this);
                    }
                } catch (Exception e) {
                }
                // A missing investInfo or a balance that doesn't parse is swallowed, so the tap
                // does nothing.
                break;
            case R.id.rlv_invest_now:
                validateAndInvest();
                break;

            case R.id.iv_basetitle_leftimg:
                finish();
                break;

            case R.id.new_do_invest_insurance_layout:

                ActivityNavigator.forwordToYiAnInsurance(this);
                break;

            //支持公司
            case R.id.tv_support_company:
                // Opens the first protocol's page in a web screen, with the user id and protocol
                // code in the URL query.
                Intent intent = new Intent(CR_DoInvestAct.this, SimpleOutlinkActivity.class);
                String mUrl = ApiUrls.mobileFrontProtocolUrl + "?userId="
                        + UserSession.getUserId(this) + "&protocolCode="
                        + investInfo.protocolList.get(0).protocol_code;
                intent.putExtra("openUrl", mUrl);
                intent.putExtra("returnUrl", "");
                intent.putExtra("title", investInfo.protocolList.get(0).protocol_name);
                startActivity(intent);
                break;
            //单选框
            case R.id.iv_marktype:

                // Flips the agreement state and its image together, so the drawable always shows
                // agreementChecked.
                if (agreementChecked) {
                    agreementChecked = false;
                    markSwitchImg.setBackgroundResource(R.drawable.icon_switch_off);
                } else {
                    agreementChecked = true;
                    markSwitchImg.setBackgroundResource(R.drawable.icon_switch_on);
                }
                break;

        }
    }

    private void loadInterest() {
        String money = "0";
        // An empty field asks for the interest on "0".
        if (moneyEdit.getText().toString().trim().length() > 0) {
            money = moneyEdit.getText().toString().trim();
        }

        // 获取债转预计收益利息
        final int seq = ++interestSeq;
        ChangeRealApi.getChangeInterest(this, transferId, money, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Example: typing "1", "10", "100" sends requests numbered 1, 2, 3; if reply 2
                // arrives after reply 3, its number no longer matches and it is dropped.
                if (seq != interestSeq) {
                    return;
                }
                ChangeInterest changeInterest = (ChangeInterest) result;
                // Failures are ignored, so the last shown income stays after a failed request.
                expectIncomeTv.setText(CommonUtils.formatFloatTwoDecimals(changeInterest.invest_interest));
            }

            @Override
            public void onFail() {
            }
        });

    }

    /**
     * 更新实际支付金额
     */
    private void updatePaidAmount(String money, String increaseJxq) {
        // Empty input is treated as 0.
        if (TextUtil.isEmpty(money)) {
            money = "0";
        }

        int paidAmount = 0;//用户实际支付金额
        try {
            // The int cast drops the fraction, so "12.75" gives 12 before formatting; the second
            // argument isn't read and the subtraction is of 0. Text that doesn't parse leaves 0.
            paidAmount = (int) (Float.parseFloat(money) - Float.parseFloat("0"));
        } catch (Exception e) {
        }
        String paidAmountText = CommonUtils.formatFloatTwoDecimals(paidAmount + "");
        paidAmountTv.setText(paidAmountText);
    }

    private boolean exceedsRemain() {

        try {
            // Empty or non-numeric text, or a null investInfo, throws here and ends as false, so
            // nothing is clamped.
            if (Float.parseFloat(moneyEdit.getText().toString()) > Float.parseFloat(investInfo.transfer_price_remain)) {

                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 账号余额不足或者小于最小投资金额
     */
    private void checkInputError() {
        // An empty field clears the error rather than reporting a minimum shortfall.
        if (moneyEdit.getText().toString().length() == 0) {
            inputErrorTv.setVisibility(View.GONE);
        } else {
            try {
                // The balance check comes first, so an amount both above the balance and below the
                // minimum shows "余额不足".
                if (Float.parseFloat(moneyEdit.getText().toString()) > Float.parseFloat(investInfo.balance_amount)) {
                    inputErrorTv.setVisibility(View.VISIBLE);
                    inputErrorTv.setText("余额不足");
                } else if (Float.parseFloat(moneyEdit.getText().toString()) < Float.parseFloat(investInfo.invest_min_limit)) {
                    inputErrorTv.setVisibility(View.VISIBLE);
                    inputErrorTv.setText("不足最低出借要求");
                } else {
                    inputErrorTv.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        // Pull-down starts only when the content can't scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Scrolls back to the top before reloading so the refreshed detail shows from its start.
        detailScrollView.smoothScrollTo(0, 0);
        loadDetail();
    }

    @Override
    public void onKeyBoardStateChange(int state) {
        // keyboardShown stops repeated open events from scrolling the page down by 170dp more
        // than once.
        if (state == KeyboardLayout.KEYBOARD_STATE_SHOW) {
            if (keyboardShown) {
                return;
            }
            // Scrolls 170dp so the input area stays visible above the keyboard.
            int y = DensityUtil2.dip2px(this, 170);
            detailScrollView.smoothScrollBy(0, y);
            keyboardShown = true;
        } else if (state == KeyboardLayout.KEYBOARD_STATE_HIDE) {
            // Resetting on hide lets the next open scroll again.
            keyboardShown = false;
        }
    }

    /**
     * Checks run in order: empty amount, unchecked agreement, then balance; each failure shows a
     * message or popup and stops.
     */
    private void validateAndInvest() {
        if (moneyEdit.getText().toString().trim().length() == 0) {
            SuperToast.show("请输入出借金额", this);
            return;
        }

        if (!agreementChecked) {
            SuperToast.show("请阅读并同意相关协议", this);
            return;
        }
        try {
            // If the amount exceeds the balance, the recharge popup shows the shortfall, e.g. 500
            // against 320.5 gives "179.50", and the invest stops here. Confirming it calls
            // onClickSure with INVEST_NEED_RECHARGE.
            if (Float.parseFloat(moneyEdit.getText().toString()) > Float.parseFloat(investInfo.balance_amount)) {
                String needRechargeCntStr = CommonUtils.formatFloatTwoDecimals(
                        "" + (Float.parseFloat(moneyEdit.getText().toString()) -
                                Float.parseFloat(investInfo.balance_amount))
                );
                new BankSystemPopWindow(CR_DoInvestAct.this,
                        investNowLayout,
                        CR_DoInvestAct.this,
                        BankSystemPopWindow.BankOperationType.INVEST_NEED_RECHARGE,
                        investInfo.caption,
                        moneyEdit.getText().toString(),
                        CommonUtils.formatFloatTwoDecimals(investInfo.balance_amount),
                        needRechargeCntStr
                ).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when the amount or balance doesn't parse as a float.
            SuperToast.show("格式有误", this);
            return;
        }

        //显示授权的对话框
        if (!TextUtil.isEmpty(investInfo.is_auth_sign) && investInfo.is_auth_sign.equals("0")) {
            ImpowerSignaturePopWindow popWindow = new ImpowerSignaturePopWindow(this, investNowLayout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showConfirmPopup();
                }
            });
            popWindow.show();
        } else {
            showConfirmPopup();
        }


    }

    private void showConfirmPopup() {
        String currentBalance;
        try {
            currentBalance = CommonUtils.formatFloatTwoDecimals(investInfo.balance_amount);
            // The confirm popup passes "0" as the shortfall; its sure button calls onClickSure
            // with INVEST_SURE_TIP, which submits.
            new BankSystemPopWindow(CR_DoInvestAct.this,
                    investNowLayout,
                    CR_DoInvestAct.this,
                    BankSystemPopWindow.BankOperationType.INVEST_SURE_TIP,
                    investInfo.caption,
                    moneyEdit.getText().toString(),
                    currentBalance,
                    "0").show();
        } catch (Exception e) {
            SuperToast.show("格式有误", this);
        }

    }


    private void submitInvest() {
        showProgressHUD(this, "载入中");
        // Sends the transfer id and the raw field text; a success result carries the bank form
        // target and fields.
        ChangeRealApi.getBankInvestModelChangeReal(this, transferId, moneyEdit.getText().toString(),
                new RequestManager.ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        dismissProgressHUD();
                        if (result.isSuccess()) {
                            // Hands the bank page the post URL, the return-check URL, sequence
                            // number, date, time and forgot-password URL, plus the form fields
                            // built from autoMapStr, with page_type 5.
                            Intent intent = new Intent(CR_DoInvestAct.this, BankUnderTakeAct.class);
                            BankInvestModelChangeReal bankInvestModel = (BankInvestModelChangeReal) result;
                            intent.putExtra("openUrl", bankInvestModel.post_url);
                            intent.putExtra("page_type", 5);
                            intent.putExtra("checkURL", bankInvestModel.autoMap.retUrl);
                            intent.putExtra("transNo", bankInvestModel.autoMap.seqNo);
                            intent.putExtra("txDate", bankInvestModel.autoMap.txDate);
                            intent.putExtra("txTime", bankInvestModel.autoMap.txTime);
                            intent.putExtra("forgotURL", bankInvestModel.autoMap.forgotPwdUrl);
                            intent.putExtra("params", AutoSubmitFormBuilder.buildFormParams(result.autoMapStr, bankInvestModel.post_url));
                            startActivity(intent);
                        } else {
                            SuperToast.show(result.ret_desc, CR_DoInvestAct.this);
                        }
                    }

                    @Override
                    public void onFail() {
                        dismissProgressHUD();
                    }
                });

        // Runs right after the request is sent, not in its callback; if a reload is still flagged,
        // it clears the flag and redraws the detail.
        if (pendingRefresh) {
            pendingRefresh = false;
            showDetail();
        }
    }

    @Override
    public void onClickSure(BankSystemPopWindow.BankOperationType bankOperationType) {
        // One handler serves both BankSystemPopWindow types: the shortfall popup goes to recharge,
        // the confirm popup submits.
        if (bankOperationType == BankSystemPopWindow.BankOperationType.INVEST_NEED_RECHARGE) {
            openRechargePage();
        } else if (bankOperationType == BankSystemPopWindow.BankOperationType.INVEST_SURE_TIP) {
            submitInvest();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed recharge, matched by both request and result codes, triggers the reload
        // and re-validation; other results are ignored.
        if (requestCode == BankAccountHelper.RECHARGE_REQUEST_CODE && resultCode == BankAccountHelper.RECHARGE_RESULT_CODE) {
            pendingRefresh = true;
            loadDetail();
        }
    }

    @Override
    public void onInvestSuccess() {
        loadDetail();
        SuperToast.show(getString(R.string.invest_success), CR_DoInvestAct.this);
        loadDetail();
        moneyEdit.setText("");
        // After 2500ms it notifies CallbackHub and opens HomeActivity, leaving time for the
        // success toast to show.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CallbackHub.instance.notifyRegistSuccess();
                Intent intent = new Intent(CR_DoInvestAct.this, HomeActivity.class);
                startActivity(intent);
            }
        }, 2500);


    }

    @Override
    public void onClickSure(BankBottomPopWindow.SelectType type) {
        // Only AFFIRM_PAYMENT opens recharge; other selection types do nothing here.
        if (type == BankBottomPopWindow.SelectType.AFFIRM_PAYMENT) {
            openRechargePage();
        }
    }

    /**
     * Opens the bank screen in recharge mode for an invest; the result returns to onActivityResult
     * with RECHARGE_REQUEST_CODE.
     */
    private void openRechargePage() {
        Intent intent = new Intent(this, OpenBankHomeAct.class);
        intent.putExtra("pageType", BankAccountHelper.RECHARGE_PAGE_TYPE);
        intent.putExtra("requestType", BankAccountHelper.INVEST_REQUEST_TYPE);
        // Shortfall is the entered amount minus the balance, two decimals. These parses sit
        // outside any try block, so non-numeric text would throw here.
        intent.putExtra("needRechargeCnt", CommonUtils.formatFloatTwoDecimals("" +
                (Float.parseFloat(moneyEdit.getText().toString()) -
                        Float.parseFloat(investInfo.balance_amount))));
        startActivityForResult(intent, BankAccountHelper.RECHARGE_REQUEST_CODE);
    }

}

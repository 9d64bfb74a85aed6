/*
 * Shows the rewards from a completed lending, fetched by borrow id, and offers sharing. onCreate
 * binds views and reads intent extras in initUI, then loadRewardData requests the reward list.
 * Only a successful response makes showReward reveal the content, add the scan-for-reward view and
 * fill the amount fields; it also stores investId for the share popup. Every finish, including the
 * one from the back icon, notifies CallbackHub and clears the activity stack down to HomeActivity.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.InvestRewardListModel;
import com.dorsadex.jjs.views.others.ScanForRewardView;
import com.dorsadex.jjs.views.popupwindow.ShareSuccessPopWindow;
import com.standard.kit.text.TextUtil;

/**
 * 立即出借成功显示奖励页面
 */
public class InvestSuccessAct extends BaseActivity implements
        View.OnClickListener {

    TextView mNameView;
    TextView canGetAprMoneyView;
    TextView canGetAprRateView;
    TextView interestView;
    TextView jjbView;
    TextView amountView;
    RelativeLayout detailLayout;
    RelativeLayout scanLayout;
    /**
     * The first three come from intent extras. investId stays null until showReward reads it from
     * the response, so a share opened earlier receives a null investId.
     */
    String borrowId, randNumJjb, isInvest, investId;
    // 扫码奖励
    ScanForRewardView rewardScanView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_success_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.content_layout));
        // initUI must come first because it reads randNumJjb and binds scanLayout and the text
        // views that showReward fills.
        initUI();
        loadRewardData();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        isInvest = getIntent().getStringExtra("isInVest");
        randNumJjb = getIntent().getStringExtra("randNumJJB");
        scanLayout = (RelativeLayout) findViewById(R.id.scan_layout);
        mNameView = (TextView) findViewById(R.id.activity_invest_sucess_name);
        canGetAprMoneyView = (TextView) findViewById(R.id.can_get_apr_money);
        canGetAprRateView = (TextView) findViewById(R.id.can_get_apr_rate);
        jjbView = (TextView) findViewById(R.id.invest_success_jjb);
        interestView = (TextView) findViewById(R.id.invest_success_interest);
        amountView = (TextView) findViewById(R.id.invest_success_amount);
        detailLayout = (RelativeLayout) findViewById(R.id.see_invest_detail);
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(InvestSuccessAct.this, TradeRecordAct.class);
            }
        });
        findViewById(R.id.weixin).setOnClickListener(this);
        findViewById(R.id.friends).setOnClickListener(this);
        // When the "isInVest" extra equals "1", the title's right image becomes a share button and
        // the scan section is hidden. Otherwise that image gets no click listener.
        if (!TextUtil.isEmpty(isInvest) && isInvest.equals("1")) {
            ((ImageView) findViewById(R.id.iv_basetitle_rightimg)).setImageDrawable(getResources().getDrawable(R.drawable.icon_share_bg));
            findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(this);
            scanLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("出借成功");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Clears the inherited mCanSwipeBack flag for this screen.
        mCanSwipeBack = false;
    }

    /**
     * 加载奖励相关数据
     */
    private void loadRewardData() {
        borrowId = getIntent().getStringExtra("borrowId");
        UserApi.getInvestRewardList(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse responseModel) {
                // On failure or a non-success response nothing is drawn, so content_view keeps the
                // visibility set in the layout.
                dismissProgressHUD();
                if (responseModel.isSuccess()) {
                    InvestRewardListModel rewardListModel = (InvestRewardListModel) responseModel;
                    showReward(rewardListModel);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }, borrowId);
    }

    /**
     * 显示奖励数据
     */
    private void showReward(InvestRewardListModel rewardListModel) {
        // content_view is made visible only here, once reward data has arrived.
        findViewById(R.id.content_view).setVisibility(View.VISIBLE);
        this.investId = rewardListModel.invest_id;
        rewardScanView = new ScanForRewardView(this, randNumJjb, investId);
        RelativeLayout.LayoutParams rewardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the scan view 17 dp, converted to pixels, below the top of scanLayout.
        rewardParams.setMargins(0, DensityUtil2.dip2px(this, 17), 0, 0);
        scanLayout.addView(rewardScanView.getView(), rewardParams);
        String canGetAprMoney = CommonUtils.formatFloatTwoDecimals(rewardListModel.all_interest) + " 元";
        SpannableStringBuilder aprMoneyBuilder = new SpannableStringBuilder(canGetAprMoney);
        ForegroundColorSpan aprMoneySpan = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
        // The span stops one character short of the end, so only the unit stays uncolored. For
        // example, "12.50 元" has length 7, and the span covers "12.50 ".
        aprMoneyBuilder.setSpan(aprMoneySpan, 0, canGetAprMoney.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        canGetAprMoneyView.setText(aprMoneyBuilder);
        String canGetAprRate = rewardListModel.real_apr + " %";
        SpannableStringBuilder aprRateBuilder = new SpannableStringBuilder(canGetAprRate);
        ForegroundColorSpan aprRateBuilderSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
        // Here the span ends at the length of real_apr, so "8.5 %" colors only "8.5".
        aprRateBuilder.setSpan(aprRateBuilderSpan, 0, rewardListModel.real_apr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        canGetAprRateView.setText(aprRateBuilder);
        // A reward_type of "1" shows the coupon label with ticket_interest. Any other value,
        // including an empty one, shows the other label with card_interest.
        if (!TextUtil.isEmpty(rewardListModel.reward_type) && rewardListModel.reward_type.equals("1")) {
            mNameView.setText("满减券：");
            String canGetJjb = rewardListModel.ticket_interest + " 元";
            SpannableStringBuilder jjbBuilder = new SpannableStringBuilder(canGetJjb);
            ForegroundColorSpan jjbSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
            jjbBuilder.setSpan(jjbSpan, 0, rewardListModel.ticket_interest.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            jjbView.setText(jjbBuilder);
        } else {
            mNameView.setText("易融币：");
            String canGetJjb = rewardListModel.card_interest + " 元";
            SpannableStringBuilder jjbBuilder = new SpannableStringBuilder(canGetJjb);
            ForegroundColorSpan jjbSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
            jjbBuilder.setSpan(jjbSpan, 0, rewardListModel.card_interest.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            jjbView.setText(jjbBuilder);
        }

        String canGetInterest = rewardListModel.reward_interest + " 元";
        SpannableStringBuilder interestBuilder = new SpannableStringBuilder(canGetInterest);
        ForegroundColorSpan interestBuilderSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
        // As with the rate, only the reward_interest number itself is colored, not the space or
        // the unit.
        interestBuilder.setSpan(interestBuilderSpan, 0, rewardListModel.reward_interest.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        interestView.setText(interestBuilder);

        String canGetAmount = CommonUtils.formatFloatTwoDecimals(rewardListModel.the_interest) + " 元";
        SpannableStringBuilder amoutBuilder = new SpannableStringBuilder(canGetAmount);
        ForegroundColorSpan amoutBuilderSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
        // As with the total interest, the formatted value and its trailing space are colored and
        // the final unit character is left uncolored.
        amoutBuilder.setSpan(amoutBuilderSpan, 0, canGetAmount.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountView.setText(amoutBuilder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.weixin:
            case R.id.friends:
            case R.id.iv_basetitle_rightimg:
                // All three share entries open the same popup, anchored to the title's right image
                // and given borrowId and investId.
                new ShareSuccessPopWindow(this, (ImageView) findViewById(R.id.iv_basetitle_rightimg), borrowId, investId).show();
                break;
        }
    }

    @Override
    public void finish() {
        // Runs for every call to finish, including the one from the back icon. It notifies
        // CallbackHub and pops every activity except HomeActivity before finishing this one.
        CallbackHub.instance.notifyRegistSuccess();
        ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
        super.finish();
    }
}

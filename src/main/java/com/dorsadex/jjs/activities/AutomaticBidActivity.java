/*
 * Shows and manages a user's automatic-bid setup. The first load happens in onResume, and every
 * later resume fetches the state again. renderEntity turns that state into status steps, ranking,
 * rate, duration, amount and validity. autoBidEntity is the shared state that most handlers read,
 * and they reload instead of acting while it is null. Adding a plan runs a fixed chain of checks
 * and stops at the first one that fails, either with a popup or by forwarding to a bank page.
 * Toggling goes through updateAutoBidStatus and then reloads, and sending an SMS code starts a
 * 60-second countdown driven by a Timer and a Handler.
 */
package com.dorsadex.jjs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AutoSubmitFormBuilder;
import com.dorsadex.jjs.api.BankApi;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.FrequencyStore;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.AutoBidEntity;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.bankSystem.SetPasswordModel;
import com.dorsadex.jjs.views.popupwindow.AutomaticBidIsClosePopWindow;
import com.dorsadex.jjs.views.popupwindow.AutomaticBidPopWindow;
import com.dorsadex.jjs.views.popupwindow.BankSystemPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.format.DateTimeUtil;
import com.zcw.togglebutton.ToggleButton;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动投标详细页
 */
public class AutomaticBidActivity extends BaseActivity implements View.OnClickListener, CallbackHub.SetPsdSuccessListener,
        AutomaticBidIsClosePopWindow.AutoBidIsCloseSure, AutomaticBidPopWindow.AutoBidSureClickCallBack,
        BankSystemPopWindow.SureClickCallback, ToggleButton.OnToggleChanged {


    ImageView openBidImage1, awaitImage, openRingImage, lineRingImage, agreementCheckImage, mAutoImage;
    TextView openBidText, lineBidText, autoInvestText, agreementText, agreementTextTwo, addBidPlanText,
            rankingText, rateText, durationText, openNumText, mInvestSumView, effectiveDateText, openDateText,
            agreementTipText, mErrorView, sendPhoneText, mSendSmsTv;
    RelativeLayout agreementImageLayout, mSureLayout, mAgreementLayout,
            addSuccessLayout, toSettingLayout, sendSmsLayout;
    public ToggleButton autoBidToggle;
    /**
     * When true, onAddAutoBidClick stops with a toast. The flag starts true, and tapping the
     * checkbox layout flips it. renderEntity sets it to false for users who are already auto
     * members.
     */
    Boolean agreed = true;
    AutoBidEntity autoBidEntity;
    EditText mInputCodeEdt;
    /**
     * Seconds left in the SMS resend countdown. startSchedule resets it to 60 and updateTimeCount
     * decrements it once per tick.
     */
    int mSecond = 60;
    private Timer mTimer;
    private Handler mTimerHandler;
    /**
     * True from startSchedule until the countdown reaches zero. onDestroy reads it to decide
     * whether the timer still needs cancelling.
     */
    private boolean mIsInSchedule = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_motion_layout);
        // Registers this activity so onSetPsdSuccess is called when a trade password is set
        // elsewhere.
        CallbackHub.instance.setDoSetPsdSuccessCallBack(this);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.content_layout));
        // No data is fetched here; onResume calls loadData, which covers both the first start and
        // every return from another screen.
        initUI();
    }


    /**
     * Clickable part of the tip text that opens the user authorization agreement in
     * SimpleOutlinkActivity.
     */
    private class TrustAgreementSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(AutomaticBidActivity.this, SimpleOutlinkActivity.class);
            // The user id is appended as a bare query string after "?", so a user id of 123 gives
            // "...AutoInvestAgreementUrl?123".
            intent.putExtra("openUrl", ApiUrls.mobileV20MemberAutoInvestAgreementUrl + "?" + UserSession.getUserId(AutomaticBidActivity.this));
            intent.putExtra("returnUrl", "");
            intent.putExtra("title", "恒远通自动投标用户授权协议");
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link colour and underline, and the next line removes the underline
            // again. The visible colour then comes from the ForegroundColorSpan that renderEntity
            // adds.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Clickable part of the tip text that opens the risk notice page, the same page the agreement
     * text click opens.
     */
    private class RiskTipSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(AutomaticBidActivity.this, SimpleOutlinkActivity.class);
            intent.putExtra("openUrl", "https://www.lendplatform.example/article/3207.html");
            intent.putExtra("returnUrl", "");
            intent.putExtra("title", "自动投标风险提示函");
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        openBidImage1 = (ImageView) findViewById(R.id.open_automatic_bid_image_1);
        awaitImage = (ImageView) findViewById(R.id.open_automatic_bid_image_2);
        mAutoImage = (ImageView) findViewById(R.id.open_automatic_bid_image_3);
        openBidText = (TextView) findViewById(R.id.open_automatic_bid_text1);
        lineBidText = (TextView) findViewById(R.id.open_automatic_bid_text2);
        autoInvestText = (TextView) findViewById(R.id.open_automatic_bid_text3);
        openRingImage = (ImageView) findViewById(R.id.open_automatic_bid_image_ring_1);
        lineRingImage = (ImageView) findViewById(R.id.open_automatic_bid_image_ring_2);
        agreementText = (TextView) findViewById(R.id.self_motion_agreement_text);
        agreementTextTwo = (TextView) findViewById(R.id.self_motion_agreement_text_two);
        agreementCheckImage = (ImageView) findViewById(R.id.self_motion_agreement_image);
        mAgreementLayout = (RelativeLayout) findViewById(R.id.self_motion_agreement_layout);
        agreementImageLayout = (RelativeLayout) findViewById(R.id.self_motion_agreement_image_layout);
        agreementTipText = (TextView) findViewById(R.id.self_motion_agreement_tip);
        mSureLayout = (RelativeLayout) findViewById(R.id.rlv_add_self_motion_layout);
        addBidPlanText = (TextView) findViewById(R.id.rlv_add_self_motion_text);
        autoBidToggle = (ToggleButton) findViewById(R.id.networktoggle);
        rankingText = (TextView) findViewById(R.id.self_motion_ranking);
        openNumText = (TextView) findViewById(R.id.self_motion_open_num);
        rateText = (TextView) findViewById(R.id.self_motion_rate);
        durationText = (TextView) findViewById(R.id.self_motion_date);
        mInvestSumView = (TextView) findViewById(R.id.self_motion_sum);
        effectiveDateText = (TextView) findViewById(R.id.self_motion_effective_date);
        openDateText = (TextView) findViewById(R.id.self_motion_up_date_text);
        mErrorView = (TextView) findViewById(R.id.self_motion_error1);
        addSuccessLayout = (RelativeLayout) findViewById(R.id.add_self_motion_success_layout);
        toSettingLayout = (RelativeLayout) findViewById(R.id.activity_auto_bid_to_image);
        sendSmsLayout = (RelativeLayout) findViewById(R.id.anto_bid_send_sms_rl);
        sendPhoneText = (TextView) findViewById(R.id.anto_bid_send_phone_tv);
        mSendSmsTv = (TextView) findViewById(R.id.tv_send_correct_num);
        mInputCodeEdt = (EditText) findViewById(R.id.auto_bid_code_modification_edt);

        // Grey lead-in followed by the blue title. The whole TextView is clickable through onClick
        // rather than only the title.
        agreementText.setText(Html.fromHtml("<font color='#a1a1a1'>我已阅读并同意</font> <font color='#3caafa'>《自动投标风险提示函》</font> <font color='#a1a1a1'></font>"));
        agreementText.setOnClickListener(this);
        agreementTextTwo.setOnClickListener(this);
        mSureLayout.setOnClickListener(this);
        // Toggle changes are handled in onToggle, which can undo a flip when no state has been
        // loaded yet.
        autoBidToggle.setOnToggleChanged(this);
        agreementImageLayout.setOnClickListener(this);
        toSettingLayout.setOnClickListener(this);
        mSendSmsTv.setOnClickListener(this);

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(R.string.automatic_bid_title);
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);

        // The right-hand title text "规则" opens the rules screen through onRightTextManagerClick.
        setRightTextBt();
        setRightTextManagerClickable(true);
        setRightTextManagerTitle("规则");
    }

    /**
     * Shows the HUD, fetches the auto-bid state and renders it on success. autoBidEntity is
     * assigned only here; the click handlers that read it call loadData instead while it is still
     * null. On failure the HUD is closed and nothing is shown.
     */
    private void loadData() {
        showProgressHUD(AutomaticBidActivity.this, "加载中");
        UserApi.getAutoBid(AutomaticBidActivity.this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The response is cast to AutoBidEntity only on success, and only then is it
                // stored and rendered. An error response keeps any previous entity and shows the
                // server's message.
                if (response.isSuccess()) {
                    dismissProgressHUD();
                    autoBidEntity = (AutoBidEntity) response;
                    renderEntity(autoBidEntity);
                } else {
                    dismissProgressHUD();
                    SuperToast.show(response.ret_desc, AutomaticBidActivity.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        });
    }

    /**
     * Fills every status view from entity. A non-member returns early after showing only the
     * agreement area, so the status fields below are never rendered for that user. Several later
     * blocks overwrite rankingText, and the last write wins.
     */
    private void renderEntity(AutoBidEntity entity) {
        //判断是否开启自动投标
        if (entity.is_autoMember.equals("0")) {
            addSuccessLayout.setVisibility(View.GONE);
            mAgreementLayout.setVisibility(View.VISIBLE);
            addBidPlanText.setText("添加投标方案");
            agreementTipText.setText("*请知悉我们将根据实际签署合同的需要调用您的电子签名*");
            return;
        } else {
            addSuccessLayout.setVisibility(View.VISIBLE);
            mAgreementLayout.setVisibility(View.GONE);
            agreementTextTwo.setVisibility(View.GONE);
            addBidPlanText.setText("修改投标方案");
            // An existing member skips the checkbox, so clearing the flag lets onAddAutoBidClick
            // pass its first check.
            agreed = false;

            SpannableStringBuilder style = new SpannableStringBuilder("*请知悉我们将根据实际签署合同的需要调用您的电子签名*\n如:《自动投标风险提示函》《恒远通自动投标用户授权协议》");
            // The leading notice plus "*" is 27 characters, and "\n", "如" and ":" bring the offset
            // to 30. So 30 to 41 covers 《自动投标风险提示函》, which is 11 characters including both
            // brackets.
            style.setSpan(new RiskTipSpan(),30, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // From 41 to the end covers the second bracketed title, the user authorization
            // agreement.
            style.setSpan(new TrustAgreementSpan(), 41, "*请知悉我们将根据实际签署合同的需要调用您的电子签名*\n如:《自动投标风险提示函》《恒远通自动投标用户授权协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A single colour span from 30 to the end colours both titles at once.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 30,  "*请知悉我们将根据实际签署合同的需要调用您的电子签名*\n如:《自动投标风险提示函》《恒远通自动投标用户授权协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            agreementTipText.setText(style);
            // Without LinkMovementMethod the ClickableSpans would render but would not receive
            // taps.
            agreementTipText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        //判断自动投标是否开启
        if (entity.is_open.equals("1")) {
            openBidImage1.setBackgroundResource(R.drawable.ic_open_blue);
            openBidText.setTextColor(getResources().getColor(R.color.main_color));
            openRingImage.setBackgroundResource(R.drawable.ic__image_z);
        } else {
            openBidImage1.setBackgroundResource(R.drawable.ic_open_gray);
            openBidText.setTextColor(getResources().getColor(R.color.color_c1c1c1));
            openRingImage.setBackgroundResource(R.drawable.ic__image_f);
        }

        //判断是否在线等待
        if (entity.is_line.equals("1")) {
            lineRingImage.setBackgroundResource(R.drawable.ic__image_z);
            awaitImage.setBackgroundResource(R.drawable.ic_await_blue);
            lineBidText.setTextColor(getResources().getColor(R.color.main_color));
            // Ranking is only filled here when the user is waiting in line; the block after this
            // one and the toggle block can replace it.
            rankingText.setText(Html.fromHtml("<font color='#a1a1a1'>排名</font>" + entity.autoMember_serial + "<font color='#a1a1a1'>名</font>"));
        } else {
            lineRingImage.setBackgroundResource(R.drawable.ic__image_f);
            awaitImage.setBackgroundResource(R.drawable.ic_await_gray);
            lineBidText.setTextColor(getResources().getColor(R.color.color_c1c1c1));
        }

        // Not in line but open: the text shows either the start date or an expired notice.
        // end_time.time is parsed as epoch milliseconds and compared with the current time.
        if (!entity.is_line.equals("1") && entity.autoMember.is_open.equals("1")) {
            String startTime;
            if (System.currentTimeMillis() < Long.parseLong(entity.autoMember.end_time.time)) {
                // Example: while now is before end_time, a start time of 2 March renders as that
                // date in 年月日 form followed by "开始排名".
                startTime = DateTimeUtil.getFormatCurrentTime(entity.autoMember.start_time.time, "yyyy年MM月dd日") + "开始排名";
            } else {
                startTime = "有效期已过，暂停排名";
            }
            rankingText.setText(startTime);
        }

        //判断是否自动投标
        if (entity.is_autoInvest.equals("1")) {
            mAutoImage.setBackgroundResource(R.drawable.ic_automatic_bid_blue);
            autoInvestText.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            mAutoImage.setBackgroundResource(R.drawable.ic_automatic_bid_gray);
            autoInvestText.setTextColor(getResources().getColor(R.color.color_c1c1c1));
        }

        //开启人数
        openNumText.setText(Html.fromHtml(entity.autoMember_num
                + "<font color='#a1a1a1'>人已开启</font>"));

        //根据余额状态显示提示
        if (autoBidEntity.is_balance.equals("0")) {
            mErrorView.setVisibility(View.GONE);
        } else {
            mErrorView.setVisibility(View.VISIBLE);
        }

        //利率
        if (entity.autoMember.borrow_apr.equals("0.00")) {
            rateText.setText("不限");
        } else {
            rateText.setText(entity.autoMember.borrow_apr + "%");
        }

        //期限
        if (entity.autoMember.borrowDuration_min.equals("0")
                && entity.autoMember.borrowDuration_max.equals("0")) {
            durationText.setText("不限");
        } else {
            String minDays = entity.autoMember.borrowDuration_min.equals("0") ? "不限" : entity.autoMember.borrowDuration_min;
            String maxDays = entity.autoMember.borrowDuration_max.equals("0") ? "不限" : entity.autoMember.borrowDuration_max;
            durationText.setText(minDays + "天～" + maxDays + "天");
        }

        //投资金额
        String min = CommonUtils.getIntegerPart(entity.autoMember.investAmount_min).equals("0") ? "不限" : CommonUtils.getIntegerPart(entity.autoMember.investAmount_min);
        String max = CommonUtils.formatThousands(entity.autoMember.investAmount_max).equals("0") ? "不限" : CommonUtils.formatThousands(entity.autoMember.investAmount_max);
        mInvestSumView.setText(min + "元～" + max + "元");


        //判断自动投标是否开启
        if (entity.autoMember.is_open.equals("1")) {
            autoBidToggle.setToggleOn();
            // Uses the same open_time.time value as the ranking logic, formatted with seconds.
            openDateText.setText("启用日期:" + DateTimeUtil.getFormatCurrentTime(autoBidEntity.autoMember.open_time.time, "yyyy-MM-dd HH:mm:ss"));
        } else {
            autoBidToggle.setToggleOff();
            rankingText.setText("已停止自动投标");
        }

        //处理有效日期显示
        String effectiveDate;
        // is_longTerm "0" shows a start–end range; any other value shows no limit.
        if (entity.is_longTerm.equals("0")) {
            effectiveDate = "有效日期：" + DateTimeUtil.getFormatCurrentTime(entity.autoMember.start_time.time, "yyyy.MM.dd") +
                    "～" + DateTimeUtil.getFormatCurrentTime(entity.autoMember.end_time.time, "yyyy.MM.dd");
        } else {
            effectiveDate = "有效日期：不限";
        }
        SpannableStringBuilder style = new SpannableStringBuilder(effectiveDate);
        // "有效日期：" is 5 characters, so span 0 to 5 greys only the label and leaves the dates in the
        // default colour.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_c1c1c1)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        effectiveDateText.setText(style);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                this.finish();
                break;
            case R.id.rlv_add_self_motion_layout:
                //添加自动投标
                onAddAutoBidClick();
                break;
            case R.id.self_motion_agreement_image_layout:
                //改变是否同意协议
                if (agreed) {
                    agreementCheckImage.setBackgroundResource(R.drawable.ic_check_box_image_g);
                    agreed = false;

                } else {
                    agreementCheckImage.setBackgroundResource(R.drawable.ic_check_box_image_c);
                    agreed = true;
                }
                break;
            case R.id.self_motion_agreement_text:
                //打开自动投标风险提示
                Intent intent = new Intent(this, SimpleOutlinkActivity.class);
                intent.putExtra("openUrl", "https://www.lendplatform.example/article/3207.html");
                intent.putExtra("returnUrl", "");
                intent.putExtra("title", "自动投标风险提示函");
                this.startActivity(intent);
                break;
            case R.id.self_motion_agreement_text_two:
                // Same target as TrustAgreementSpan, with the user id appended after "?".
                Intent agreementIntent = new Intent(this, SimpleOutlinkActivity.class);
                agreementIntent.putExtra("openUrl", ApiUrls.mobileV20MemberAutoInvestAgreementUrl + "?" + UserSession.getUserId(this));
                agreementIntent.putExtra("returnUrl", "");
                agreementIntent.putExtra("title", "恒远通自动投标用户授权协议");
                this.startActivity(agreementIntent);
                break;

            // Reads autoBidEntity, which is set only after loadData has succeeded; until then the
            // tap reloads.
            case R.id.activity_auto_bid_to_image:
                if (autoBidEntity == null) {
                    loadData();
                    break;
                }
                Intent i = new Intent(this, AutomaticBidSettingActivity.class);
                i.putExtra("auto_id", autoBidEntity.autoMember.auto_id);
                i.putExtra("is_autoMember", autoBidEntity.is_autoMember);
                this.startActivity(i);
                break;
            case R.id.tv_send_correct_num:
                clickSendSms();
                break;
        }
    }


    private void clickSendSms() {
        // Shows the "refreshing" label while the request is pending. On an error response or a
        // failure it goes back to "发送验证码".
        mSendSmsTv.setText(this.getString(R.string.pull_to_refresh_refreshing_label));
        // The "autoBidAuthPlus" argument is passed to sendSmsCode along with the callback. Only a
        // successful response starts the countdown.
        BankApi.sendSmsCode(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    startSchedule();
                } else {
                    mSendSmsTv.setText("发送验证码");
                    SuperToast.show(response.ret_desc, AutomaticBidActivity.this);
                }
            }

            @Override
            public void onFail() {
                mSendSmsTv.setText("发送验证码");
            }
        },"autoBidAuthPlus");
    }

    /**
     * Each call restarts the countdown at 60 and cancels any earlier timer first, so two taps
     * never leave two timers running.
     */
    private void startSchedule() {
        // 设置标志为正在调度。
        mIsInSchedule = true;
        mSecond = 60;

        // 开启计时器
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // The TimerTask runs on the Timer's thread and only posts message 1. All view updates
        // happen in the Handler's handleMessage.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                mTimerHandler.sendMessage(message);
            }
        }, 1000, 1000);

        // 设置消息处理
        mTimerHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {

                // 判断消息
                if (message.what == 1) {

                    // 判断是否结束
                    if (mSecond <= 0) {
                        mTimer.cancel(); // 结束计时器
                        mIsInSchedule = false; // 不再调度
                    } else {

                        // 更新计数
                        updateTimeCount();
                    }
                }

                super.handleMessage(message);
            }
        };
    }

    /**
     * While seconds remain, the label shows the count and cannot be clicked. At zero it switches
     * to the resend text in white and becomes clickable again.
     */
    private void updateTimeCount() {
        mSecond--;
        if (mSecond <= 0) {
            mSendSmsTv.setText(getString(R.string.reget));
            mSendSmsTv.setTextColor(getResources().getColor(R.color.white));
            mIsInSchedule = false;
            mSendSmsTv.setClickable(true);

        } else {
            mSendSmsTv.setClickable(false);
            mSendSmsTv.setText(getString(R.string.reget_withtime, mSecond + ""));
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled only while a countdown is running; after it finishes it has
        // already been cancelled in handleMessage.
        if (mIsInSchedule) {
            mTimer.cancel();
        }
        super.onDestroy();
    }


    /**
     * 判断同意条件，跳转开通三方，绑卡，设交易密码。
     */
    private void onAddAutoBidClick() {
        if (agreed) {
            SuperToast.show("请同意并同意相关协议", this);
            return;
        }
        if (!BankAccountHelper.isBankSystemOpened(this)) {
            // When the store allows this action today, it is recorded and a popup is shown.
            // Otherwise the user is forwarded straight to the bank page. The same pattern repeats
            // for the card and password checks.
            if (FrequencyStore.isDailyActionAllowed(this, "openbanksystem")) {
                FrequencyStore.recordDailyAction(this, "openbanksystem");
                new BankSystemPopWindow(AutomaticBidActivity.this, mSureLayout, this,
                        BankSystemPopWindow.BankOperationType.NOT_OPEN_BANKSYSTEM).show();
            } else {
                forwardToOpenBankSystem();
            }
            return;
        }

        if (!BankAccountHelper.isBankCardBound(this)) {
            if (FrequencyStore.isDailyActionAllowed(this, "bindbankcard")) {
                FrequencyStore.recordDailyAction(this, "bindbankcard");
                new BankSystemPopWindow(AutomaticBidActivity.this, mSureLayout, this,
                        BankSystemPopWindow.BankOperationType.NOT_BIND_BANK).show();
            } else {
                forwardToBindBankCard();
            }
            return;
        }

        if (!BankAccountHelper.isTradePsdSet(this)) {
            if (FrequencyStore.isDailyActionAllowed(this, "settradepsd")) {
                FrequencyStore.recordDailyAction(this, "settradepsd");
                new BankSystemPopWindow(AutomaticBidActivity.this, mSureLayout, this,
                        BankSystemPopWindow.BankOperationType.NOT_SET_TRADE_PSD).show();
            } else {
                forwardToSetTradePsd();
            }
            return;
        }

        // A tap before the first successful load only triggers a reload and does not move on.
        if (autoBidEntity == null) {
            loadData();
            return;
        }
        // status_autobid "0" shows the confirmation popup, whose confirm calls onAutoBIdSureClick.
        // Any other value goes straight to the settings screen.
        if (autoBidEntity.status_autobid.equals("0")) {
            //显示自动投标确认弹窗
            new AutomaticBidPopWindow(this, mSureLayout ,this).show();
            return;
        }

        Intent i = new Intent(this, AutomaticBidSettingActivity.class);
        i.putExtra("auto_id", autoBidEntity.autoMember.auto_id);
        i.putExtra("is_autoMember", autoBidEntity.is_autoMember);
        startActivity(i);
    }


    @Override
    protected void onRightTextManagerClick() {
        super.onRightTextManagerClick();
        // Opens the rules screen when the "规则" title text set in initTitle is tapped.
        ActivityNavigator.start(this, AutomaticBidRuleActivity.class);
    }

    @Override
    public void onClickSure(BankSystemPopWindow.BankOperationType type) {
        switch (type) {
            case NOT_BIND_BANK:
                forwardToBindBankCard();
                break;
            case NOT_OPEN_BANKSYSTEM:
                forwardToOpenBankSystem();
                break;
            case NOT_SET_TRADE_PSD:
                forwardToSetTradePsd();
                break;
        }
    }

    private void forwardToOpenBankSystem() {
        BankAccountHelper.startBankPage(this, BankAccountHelper.OPEN_BANK_SYSTEM_TYPE,
                BankAccountHelper.OPEN_BANK_SYSTEM_PARAM, true);
    }

    private void forwardToBindBankCard() {
        // Unlike the other two forwards, this call passes no trailing boolean argument.
        BankAccountHelper.startBankPage(this, BankAccountHelper.BIND_BANK_CARD_TYPE,
                BankAccountHelper.BIND_BANK_CARD_PARAM);
    }

    private void forwardToSetTradePsd() {
        BankAccountHelper.startBankPage(this, BankAccountHelper.SET_TRADE_PSD_TYPE,
                BankAccountHelper.SET_TRADE_PSD_PARAM, true);
    }

    @Override
    public void onAutoBIdSureClick() {
        UserApi.getPasswordSettings(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    Intent intent = new Intent(AutomaticBidActivity.this, BankUnderTakeAct.class);
                    SetPasswordModel model = (SetPasswordModel) response;
                    intent.putExtra("openUrl", model.post_url);
                    // page_type 6 is passed as an int extra together with the form fields from
                    // autoMap.
                    intent.putExtra("page_type", 6);
                    intent.putExtra("checkURL", model.autoMap.retUrl);
                    intent.putExtra("transNo", model.autoMap.seqNo);
                    intent.putExtra("txTime", model.autoMap.txTime);
                    intent.putExtra("txDate", model.autoMap.txDate);
                    intent.putExtra("params", AutoSubmitFormBuilder.buildParams(response.autoMapStr, model.post_url));
                    startActivity(intent);
                } else {
                    SuperToast.show(response.ret_desc, AutomaticBidActivity.this);
                }
            }

            @Override
            public void onFail() {

            }

        }, mInputCodeEdt.getText().toString().trim());
    }

    @Override
    public void onSetPsdSuccess() {
        Intent i = new Intent(this, AutomaticBidSettingActivity.class);
        i.putExtra("auto_id", autoBidEntity.autoMember.auto_id);
        i.putExtra("is_autoMember", autoBidEntity.is_autoMember);
        startActivity(i);
    }

    @Override
    public void onToggle(boolean on) {
        //开关变化的状态监听
        if (autoBidEntity == null) {
            // Nothing loaded yet: undo the flip and reload.
            if (on) {
                autoBidToggle.setToggleOff();
            } else {
                autoBidToggle.setToggleOn();
            }
            loadData();
            return;
        }
        if (on) {
            // Turning on is sent to the server at once, while turning off first asks for
            // confirmation through the popup.
            setAutoBidState("1");
            openDateText.setVisibility(View.VISIBLE);
        } else {
            // The popup's cancel listener turns the toggle back on. Its confirm goes to
            // sureCloseAutoBid, which sends "0".
            new AutomaticBidIsClosePopWindow(AutomaticBidActivity.this, autoBidToggle,
                    autoBidEntity.autoMember_num,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            autoBidToggle.setToggleOn();
                        }
                    },
                    this).show();
            openDateText.setVisibility(View.GONE);
        }
    }

    @Override
    public void sureCloseAutoBid() {
        setAutoBidState("0");
    }


    /**
     * Sends the state for the loaded auto_id. On success it reloads so the steps, ranking and
     * dates are rendered again from the server. An error response only shows its message, and
     * onFail does nothing, leaving the toggle where the user put it.
     */
    private void setAutoBidState(String state) {//0停止,1开启
        UserApi.updateAutoBidStatus(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    SuperToast.show("操作成功", AutomaticBidActivity.this);
                    loadData();
                } else {
                    SuperToast.show(response.ret_desc, AutomaticBidActivity.this);
                }
            }

            @Override
            public void onFail() {

            }
        }, state, autoBidEntity.autoMember.auto_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any HUD left from the previous screen before loadData opens a new one.
        dismissProgressHUD();
        loadData();
    }

}

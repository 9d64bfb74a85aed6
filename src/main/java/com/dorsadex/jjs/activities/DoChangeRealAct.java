/*
 * Lets the user offer one investment for transfer at a price they choose. initData reads the
 * "investId" extra and loads the transfer details, then refreshUI fills the screen and puts the
 * fair amount in the price box. Through the TextWatcher, that text validates the price and
 * requests the fee and net amount. Each price edit is checked against the 50 minimum, the fair
 * amount and 80% of it, updates amountValid, and asks the server for fresh figures; countChangeSeq
 * discards replies that arrive after a newer edit. submitChange sends the transfer only when the
 * price is valid and non-empty and the agreement switch is on.
 */
package com.dorsadex.jjs.activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.ChangeRealApi;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.changeReal.ChangeFontUIModel;
import com.dorsadex.jjs.model.changeReal.CountChange;
import com.dorsadex.jjs.views.popupwindow.DoChangeSuccessPopwindow;
import com.dorsadex.jjs.views.popupwindow.GongYunDescPopWindow;
import com.dorsadex.jjs.views.popupwindow.ZQSYDescPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.format.DateTimeUtil;
import com.standard.kit.text.TextUtil;

import java.text.DecimalFormat;

public class DoChangeRealAct extends BaseActivity implements TextWatcher, View.OnClickListener {
    String invest_id;
    RelativeLayout aweekPayLayout;
    RelativeLayout doChangeButton;
    TextView mBorrowName;
    ImageView moreInfoArrow;
    /**
     * Tracks whether the extra detail section is open; toggleMoreInfo flips it together with the
     * section's visibility.
     */
    boolean moreInfoExpanded;
    RelativeLayout moreInfoLayout;
    TextView canChangeCntView;
    TextView mGongyunCnt;
    EditText changeCntInput;
    RelativeLayout changeCntTipView;
    TextView errorTipText;
    /**
     * Last price text that passed every check in onTextChanged; a later failing entry does not
     * clear it.
     */
    String validAmount;
    TextView investAmountView;
    TextView teamCountView;
    TextView lastTeamTimeView;
    TextView remainingRepayView;
    TextView deadlineView;
    TextView lastTeamTimePayView;
    TextView changeServiceCountView;
    TextView changeGetCountView;
    TextView protocolText;
    ChangeFontUIModel changeDetail;
    /**
     * Reward, remaining days and rates kept for the explanation popup. The detail reply fills all
     * four, and each count reply refreshes all of them except the remaining days.
     */
    String mTransferReward;
    String mDays_remain;
    String mTransfer_buy_apr;
    String mInvest_apr;
    ImageView switchIcon;
    /**
     * Starts off, so no transfer can be sent until the switch has been tapped.
     */
    boolean agreementChecked = false;
    /**
     * Starts true so that no error applies before a price is typed. onTextChanged keeps it in step
     * with the error text, and submitChange shows that text whenever this flag is false.
     */
    boolean amountValid = true;
    InputMethodManager mInputMethodManager;
    /**
     * Request counter: each count request takes the next value, and a reply is applied only if its
     * value still matches.
     */
    int countChangeSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_real_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.content_layout));
        findViewById(R.id.scrollView).setOnClickListener(this);
        // initUI must run before initData, because the detail reply writes into the views found
        // there.
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        aweekPayLayout = (RelativeLayout) findViewById(R.id.aweek_pay_layout);
        mBorrowName = (TextView) findViewById(R.id.borrow_name);
        moreInfoArrow = (ImageView) findViewById(R.id.more_info_arrow);
        findViewById(R.id.more_info_arrow_view).setOnClickListener(this);
        canChangeCntView = (TextView) findViewById(R.id.can_change_cnt);
        mGongyunCnt = (TextView) findViewById(R.id.gongyun_cnt);
        findViewById(R.id.gongyun_question_view).setOnClickListener(this);
        changeCntInput = (EditText) findViewById(R.id.edv_input_change_cnt);
        changeCntInput.addTextChangedListener(this);
        // The listener only fires on a later focus change, by which time changeCntTipView below
        // has been found. It shows the tip on focus but does not hide it.
        changeCntInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    changeCntTipView.setVisibility(View.VISIBLE);
                }
            }
        });
        changeCntTipView = (RelativeLayout) findViewById(R.id.change_cnt_tipView);
        errorTipText = (TextView) findViewById(R.id.error_tip_text);
        changeServiceCountView = (TextView) findViewById(R.id.change_service_count);
        changeGetCountView = (TextView) findViewById(R.id.change_get_count);
        findViewById(R.id.change_get_layout).setOnClickListener(this);
        protocolText = (TextView) findViewById(R.id.protocal_text);
        protocolText.setOnClickListener(this);
        findViewById(R.id.do_change).setOnClickListener(this);
        moreInfoLayout = (RelativeLayout) findViewById(R.id.more_info_layout);
        // The details section starts collapsed, with the flag matching and the arrow unrotated.
        moreInfoLayout.setVisibility(View.GONE);
        moreInfoExpanded = false;
        investAmountView = (TextView) findViewById(R.id.zqze);
        teamCountView = (TextView) findViewById(R.id.team_cnt);
        lastTeamTimeView = (TextView) findViewById(R.id.last_team_time);
        remainingRepayView = (TextView) findViewById(R.id.dhk);
        deadlineView = (TextView) findViewById(R.id.deadline);
        lastTeamTimePayView = (TextView) findViewById(R.id.last_team_time_pay);
        switchIcon = (ImageView) findViewById(R.id.switch_icon);
        switchIcon.setOnClickListener(this);
        doChangeButton = (RelativeLayout) findViewById(R.id.do_change);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("项目转让");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        invest_id = this.getIntent().getStringExtra("investId");
        loadDetail();

    }

    private void loadDetail() {
        this.showProgressHUD(this, "加载中");
        // Both outcomes dismiss the dialog. A reply whose isSuccess is false shows its ret_desc
        // and never reaches refreshUI.
        ChangeRealApi.getChangeFontUI(this, invest_id, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                DoChangeRealAct.this.dismissProgressHUD();
                if (response.isSuccess()){
                    changeDetail = (ChangeFontUIModel) response;
                    // These copies are kept apart from changeDetail so that count replies can
                    // overwrite the popup values without altering the detail model.
                    mTransferReward = changeDetail.transferReward;
                    mDays_remain = changeDetail.days_remain;
                    mTransfer_buy_apr = changeDetail.transfer_buy_apr;
                    mInvest_apr = changeDetail.invest_apr;
                    refreshUI();
                }else {
                    SuperToast.show(response.ret_desc,DoChangeRealAct.this);
                }

            }

            @Override
            public void onFail() {
                DoChangeRealAct.this.dismissProgressHUD();
            }
        });
    }

    /**
     * Reads only the first protocol entry, so the reply must contain at least one.
     */
    private void refreshUI() {
        findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
        // The protocol name sits between two grey fragments and keeps the text view's own colour.
        String protoContent = "<font color='#666666'>我已阅读并同意</font> " + changeDetail.protocolList.get(0).protocol_name
                + "<font color='#666666'>已知悉网贷风险</font>";
        protocolText.setText(Html.fromHtml(protoContent));
        // Both animations start together and run for 500 ms: the submit button fades in while
        // rising 48 dp, converted to pixels for the screen density.
        ObjectAnimator.ofFloat(doChangeButton, "alpha", 0f, 1f).setDuration(500).start();
        ObjectAnimator.ofFloat(doChangeButton, "translationY", 0f, -DensityUtil2.dip2px(this, 48f)).setDuration(500).start();
        // Only the value "1" shows the weekly payment block, which fades in over 500 ms while
        // sliding 20 dp down over 1000 ms. Any other value, or null, hides it.
        if ("1".equals(changeDetail.pay_flag)) {
            aweekPayLayout.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(aweekPayLayout, "alpha", 0f, 1f).setDuration(500).start();
            ObjectAnimator.ofFloat(aweekPayLayout, "translationY", 0f, DensityUtil2.dip2px(this, 20f)).setDuration(1000).start();
        } else {
            aweekPayLayout.setVisibility(View.GONE);
        }
        mBorrowName.setText(changeDetail.caption);
        canChangeCntView.setText(changeDetail.investAmount);
        mGongyunCnt.setText(changeDetail.fairAmount);
        // Setting this text fires onTextChanged, which validates the fair amount and sends a count
        // request at once. Until that request returns, the fee and net amount set below show the
        // detail reply's figures.
        changeCntInput.setText(changeDetail.fairAmount);
        investAmountView.setText(changeDetail.investAmount);
        // Shown as remaining terms over total terms, for example 3/12.
        teamCountView.setText(changeDetail.borrow_remain_term + "/" + changeDetail.borrow_term_total);
        lastTeamTimeView.setText(DateTimeUtil.getFormatCurrentTime(changeDetail.detail_recent_date.time, "yyyy.MM.dd"));
        remainingRepayView.setText(changeDetail.invest_remain_amount);
        deadlineView.setText(DateTimeUtil.getFormatCurrentTime(changeDetail.borrow_end_date.time, "yyyy.MM.dd"));
        lastTeamTimePayView.setText(changeDetail.detail_recent_amount);
        changeServiceCountView.setText(CommonUtils.formatFloatTwoDecimals(changeDetail.rateDebtAmount));
        changeGetCountView.setText(CommonUtils.formatFloatTwoDecimals(changeDetail.transferRealAmount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                this.finish();
                try {
                    // finish only schedules closing, so the keyboard can still be hidden here. The
                    // try swallows failures such as getCurrentFocus returning null when no view
                    // has focus.
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }catch (Exception e){

                }

                break;
            case R.id.sure_layout:
                onClickSure();
                break;
            case R.id.more_info_arrow_view:
                toggleMoreInfo();
                break;
            case R.id.gongyun_question_view:
                new GongYunDescPopWindow(DoChangeRealAct.this, DoChangeRealAct.this.findViewById(R.id.gongyun_question_view)).show();
                break;
            case R.id.protocal_text:
                Intent intent=new Intent(this,SimpleOutlinkActivity.class);
                // Protocol page address carrying the user id and the first protocol's code as
                // query parameters, sent along with an empty returnUrl.
                intent.putExtra("openUrl",ApiUrls.mobileFrontProtocolUrl+"?userId="
                        +UserSession.getUserId(this)+"&protocolCode="+changeDetail.protocolList.get(0).protocol_code);
                intent.putExtra("returnUrl","");
                intent.putExtra("title", changeDetail.protocolList.get(0).protocol_name);
                startActivity(intent);
                break;
            case R.id.switch_icon:
                // Flips the agreement flag and swaps the switch drawable to match; submitChange
                // reads the flag.
                if (agreementChecked) {
                    agreementChecked = false;
                    switchIcon.setBackgroundResource(R.drawable.icon_switch_off);
                } else {
                    agreementChecked = true;
                    switchIcon.setBackgroundResource(R.drawable.icon_switch_on);
                }
                break;
            case R.id.content_layout:
                // Hides the keyboard and the input tip; changeCntInput is set in initUI, so this
                // check only fails before that runs.
                if (changeCntInput != null){
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    changeCntTipView.setVisibility(View.GONE);
                }
                break;
            case R.id.do_change:
                submitChange();
                break;
            case R.id.change_get_layout:
                // The popup receives the reward and rate values as last updated, so it reflects
                // the most recent successful count reply.
                new ZQSYDescPopWindow(DoChangeRealAct.this, DoChangeRealAct.this.findViewById(R.id.change_get_layout), mTransferReward, mDays_remain, mTransfer_buy_apr, mInvest_apr).show();
                break;
        }
    }

    /**
     * 点击确定：通知转让成功并关闭页面
     */
    private void onClickSure() {
        CallbackHub.instance.notifyChangeSuccess();
        this.finish();
    }


    /**
     * 请求提交转让
     */
    private void submitChange() {
        // The checks run in this order, so an invalid amount shows its stored error even when the
        // switch is also off. The empty check is needed because clearing the box leaves
        // amountValid unchanged.
        if (!amountValid) {
            SuperToast.show(errorTipText.getText().toString(), this);
        }else if (TextUtil.isEmpty(changeCntInput.getText().toString().trim())) {
            SuperToast.show("请输入转让金额", this);
        }else if (!agreementChecked) {
            SuperToast.show("请阅读并同意相关协议", this);
        }else {
            showProgressHUD(this, "处理中...");
            // Sends the trimmed input text, not validAmount, together with the invest id from the
            // detail reply rather than the one from the intent.
            ChangeRealApi.changeTransferPrice(this, changeDetail.invest_id, changeCntInput.getText().toString().trim(), new RequestManager.ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    if (response.isSuccess()){
                        new DoChangeSuccessPopwindow(DoChangeRealAct.this, DoChangeRealAct.this.findViewById(R.id.change_get_layout), DoChangeRealAct.this).show();
                        // Clearing the box re-enters onTextChanged with empty text, which voids
                        // pending count replies and resets the shown net amount to 0.00.
                        changeCntInput.setText("");
                    }else {
                        SuperToast.show(response.ret_desc,DoChangeRealAct.this);
                    }

                    dismissProgressHUD();
                }

                @Override
                public void onFail() {
                    dismissProgressHUD();
                }
            });
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty input shows the tip, hides the error and resets the net amount, but it leaves
        // amountValid as it was.
        if (s.length() == 0) {
            // A reply still on its way is for an earlier amount.
            countChangeSeq++;
            changeCntTipView.setVisibility(View.VISIBLE);
            errorTipText.setVisibility(View.GONE);
            changeGetCountView.setText("0.00");
            return;
        }
        // When CommonUtils reports too many decimals, the last character is removed and the caret
        // moved to the end. setText re-enters this method with the shorter text, and this call
        // then goes on checking that same shortened value.
        if (CommonUtils.hasMoreThanTwoDecimals(s)) {
            s = s.subSequence(0, s.length() - 1);
            changeCntInput.setText(s);
            changeCntInput.setSelection(s.length());
        }
        // Text that is not a number, such as a lone ".", ends here with no validation and no count
        // request.
        try {
            Float.parseFloat(s.toString());
        } catch (Exception e) {
            return;
        }
        try {
            Double changeAmount = Double.parseDouble(s.toString());
            // The bounds come from the fair amount shown on screen, which is the value from the
            // detail reply.
            Double canChangeAmount = Double.parseDouble(mGongyunCnt.getText().toString());

            //最低价格 0.8*公允价格
            Double minAmount = Double.parseDouble(new DecimalFormat("##0.00").format(canChangeAmount * 0.8));
            // The 50 floor is tested first, so an amount below both 50 and the 80% floor shows the
            // 50 message.
            if (changeAmount < 50) {
                changeCntTipView.setVisibility(View.GONE);
                errorTipText.setVisibility(View.VISIBLE);
                errorTipText.setText("只支持50元以上项目转让");
                amountValid = false;
            } else if (changeAmount > canChangeAmount) {
                changeCntTipView.setVisibility(View.GONE);
                errorTipText.setVisibility(View.VISIBLE);
                errorTipText.setText("金额不能超出公允价格");
                amountValid = false;
            } else if (changeAmount < minAmount) {
                changeCntTipView.setVisibility(View.GONE);
                errorTipText.setVisibility(View.VISIBLE);
                errorTipText.setText("金额最低可输入" + minAmount + "元");
                amountValid = false;
            } else {
                validAmount = s.toString();
                changeCntTipView.setVisibility(View.VISIBLE);
                errorTipText.setVisibility(View.GONE);
                amountValid = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs for invalid amounts as well, so figures are requested for every entry that parses
        // as a number.
        refreshCountChange();

    }

    /**
     * Each tap turns the arrow half a turn about its centre. fillAfter keeps the end angle, so the
     * arrow rests at 180 degrees when collapsed and at 360 when expanded, which looks the same as
     * its start.
     */
    private void toggleMoreInfo() {
        if (moreInfoExpanded) {
            moreInfoLayout.setVisibility(View.GONE);
            moreInfoExpanded = false;
            RotateAnimation animation = new RotateAnimation(0, 180,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            moreInfoArrow.startAnimation(animation);
        } else {
            moreInfoLayout.setVisibility(View.VISIBLE);
            moreInfoExpanded = true;
            RotateAnimation animation = new RotateAnimation(180, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            moreInfoArrow.startAnimation(animation);
        }
    }

    private void refreshCountChange() {
        // The pre-increment takes a new number, which invalidates every earlier request before
        // this one is sent.
        final int seq = ++countChangeSeq;
        ChangeRealApi.getCountChange(this, this.invest_id, changeCntInput.getText().toString().trim(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A newer edit or a cleared box has moved the counter on, so this reply belongs to
                // an old amount and is dropped.
                if (seq != countChangeSeq) {
                    return;
                }
                // This reply carries no remaining days, so that popup value keeps the figure from
                // the detail reply.
                if (response.isSuccess()){
                    CountChange result = (CountChange) response;
                    changeServiceCountView.setText(CommonUtils.formatFloatTwoDecimals(result.rateDebtAmount));
                    changeGetCountView.setText(CommonUtils.formatFloatTwoDecimals(result.transferRealAmount));
                    mTransferReward = result.transferReward;
                    mTransfer_buy_apr = result.transfer_buy_apr;
                    mInvest_apr = result.invest_apr;
                }
            }

            @Override
            public void onFail() {

            }
        });

    }
}

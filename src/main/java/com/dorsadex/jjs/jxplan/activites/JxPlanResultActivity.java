/*
 * Shows the outcome of a lend request. onCreate reads the target id and amount from the Intent,
 * binds the views and wires the listeners, then loadData submits the request through
 * JxPlanManager. The reply fills either the success layout or the failure layout. The mType field
 * is set only by showSucceedDatas or showFailDatas, and it decides where the right button leads;
 * until a reply arrives it stays null and that button does nothing. Both the back arrow and the
 * left button cut the activity stack back to HomeActivity and notify CallbackHub before this
 * screen closes.
 */
package com.dorsadex.jjs.jxplan.activites;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.jxplan.entity.JxPlanMarkEntity;
import com.dorsadex.jjs.jxplan.manager.JxPlanManager;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.views.popupwindow.MakeCallTelPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.format.DateTimeUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class JxPlanResultActivity extends BaseActivity{

    TextView mStatusTv;
    TextView mExplainTv;
    ImageView mStatusImage;
    TextView mLeftBtn;
    TextView mRightBtn;
    RelativeLayout mCallLayout;
    TextView mProjectNameTv;
    TextView mProjectBalanceTv;
    TextView mEarningsTv;
    TextView mEarningsLeftTv;
    TextView mRaiseTv;
    TextView mRaiseLeftTv;
    TextView mRepaymentTv;
    TextView mGoneTv;
    TextView mRiseTimeTv;
    TextView mBottomSloganTv;
    TextView mCounttime;
    LinearLayout mListLayout;
    RelativeLayout mGoneLayout;
    LinearLayout mSucceedTipLayout;
    RelativeLayout mNameLayout;

    String mDeptsId;
    String mInputSum;
    String mType;
    JxPlanMarkEntity mMarkEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView; here it is called even before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jx_plan_activity_result_layout);

        setDropDownActionBar((RelativeLayout) findViewById(R.id.content_layout));
        // The order matters: initData must fill mDeptsId and mInputSum before loadData sends them,
        // and initUI must bind every view that initListeners and the response handlers use.
        initData();
        initUI();
        initListeners();
        loadData();
    }

    @Override
    protected void initData() {
        super.initData();
        // Both extras go unchanged into the request as parameters; a missing extra leaves its
        // field null.
        mDeptsId = getIntent().getStringExtra("deptsId");
        mInputSum = getIntent().getStringExtra("money");
    }

    @Override
    protected void initUI() {
        super.initUI();

        initTitle();
        mCallLayout = (RelativeLayout) findViewById(R.id.jx_plan_result_call_rl);
        mExplainTv = (TextView) findViewById(R.id.jx_plan_result_fail_explain);
        mStatusTv = (TextView) findViewById(R.id.jx_plan_result_status);
        mStatusImage = (ImageView) findViewById(R.id.jx_plan_result_status_image);
        mListLayout = (LinearLayout) findViewById(R.id.jx_plan_detail_list);
        mSucceedTipLayout = (LinearLayout) findViewById(R.id.jx_plan_result_succee_rl);
        mNameLayout = (RelativeLayout) findViewById(R.id.jx_plan_mark_detail_name_layout);
        mNameLayout.setVisibility(View.VISIBLE);
        mBottomSloganTv = (TextView) findViewById(R.id.jx_plan_result_keep);
        mLeftBtn = (TextView) findViewById(R.id.jx_plan_result_to_plan);
        mRightBtn = (TextView) findViewById(R.id.jx_plan_result_to_again);
        mProjectNameTv = (TextView) findViewById(R.id.jx_plan_mark_detail_name);
        mProjectBalanceTv = (TextView) findViewById(R.id.jx_plan_mark_detail_amount);
        mEarningsTv = (TextView) findViewById(R.id.jx_plan_mark_detail_earnings);
        mEarningsLeftTv = (TextView) findViewById(R.id.jx_plan_mark_detail_earnings_left);
        mRaiseTv = (TextView) findViewById(R.id.jx_plan_mark_detail_time_limit);
        mRaiseLeftTv = (TextView) findViewById(R.id.jx_plan_mark_detail_time_limit_left);
        mRepaymentTv = (TextView) findViewById(R.id.jx_plan_mark_detail_mode);
        mRiseTimeTv = (TextView) findViewById(R.id.jx_plan_mark_detail_time_tow);
        mRiseTimeTv.setVisibility(View.VISIBLE);
        mCounttime = (TextView) findViewById(R.id.jx_plan_result_count_time);
        mGoneLayout = (RelativeLayout) findViewById(R.id.jx_plan_mark_detail_time_layout);
        mGoneTv = (TextView) findViewById(R.id.jx_plan_mark_detail_time);
        // The detail rows are reshaped for this screen: the name row and the rise-time row are
        // forced visible, while the plain time row and its layout are hidden.
        mGoneTv.setVisibility(View.GONE);
        mGoneLayout.setVisibility(View.GONE);
        // The left labels are renamed to term and expected annual rate, because showSucceedDatas
        // writes the borrow days into mEarningsTv and the apr into mRaiseTv.
        mEarningsLeftTv.setText("项目期限");
        mRaiseLeftTv.setText("期望年化");
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        TextView tv_center = (TextView) findViewById(R.id.tv_basetitle_cetener);
        tv_center.setText("出借结果");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        // The back arrow goes through goToJxPlanHome rather than a plain finish, so the stack is
        // also cut back to HomeActivity.
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToJxPlanHome();
            }
        });
    }

    private void initListeners() {
        mCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MakeCallTelPopWindow popWindow= new MakeCallTelPopWindow(JxPlanResultActivity.this,mCallLayout);
                popWindow.show();
            }
        });
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToJxPlanHome();
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRightBtn();
            }
        });
    }

    private void loadData() {
        // The HUD is dismissed on every response path below, both success and failure.
        showProgressHUD(this,getString(R.string.bbs_proress_content));
        JxPlanManager.requestJxPlanInvestResult(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // On success the reply is cast to JxPlanMarkEntity, so the request must yield that
                // type; otherwise the fail layout is shown and the server's ret_desc appears as a
                // toast.
                if (response.isSuccess()){
                    mMarkEntity = (JxPlanMarkEntity) response;
                    showSucceedDatas(mMarkEntity);
                    dismissProgressHUD();
                }else {
                    dismissProgressHUD();
                    showFailDatas();
                    SuperToast.show(response.ret_desc,JxPlanResultActivity.this);
                }
            }

            @Override
            public void onFail() {
            // A transport failure only hides the HUD; neither layout is applied, so mType stays
            // null and the right button stays inert.
            dismissProgressHUD();
            }
        },mDeptsId,mInputSum);
    }

    private void showSucceedDatas(JxPlanMarkEntity entity) {
        // "0" marks the success state; clickRightBtn then opens the record screen.
        mType = "0";
        mListLayout.setVisibility(View.VISIBLE);
        mSucceedTipLayout.setVisibility(View.VISIBLE);
        //判断后天计息还是明天
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
        java.util.Date now = Calendar.getInstance().getTime();
        calendar.setTimeInMillis(now.getTime());

        // Calendar months are zero-based, hence the +1; the fields are not zero-padded. The string
        // is today's 09:00 cutoff, which DateTimeUtil.getTimeStrToSecond parses back for the
        // comparison below.
        String cutoffTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE) + " 09:00";
        mStatusTv.setText("出借成功");
        mStatusImage.setImageResource(R.drawable.jx_plan_success);
        mRightBtn.setText("查看出借记录");
        mBottomSloganTv.setText("资金暂时冻结在您的江西银行账户");
        mStatusTv.setTextColor(getResources().getColor(R.color.color_49be37));
        mProjectNameTv.setText(entity.caption);
        // The span stops at length−1, so every character but the final 元 is coloured. For example,
        // "50万 元" has length 5, so indices 0 to 3 ("50万 ") turn red.
        String strBalance = CommonUtils.getIntegerPart(entity.amount)+"万 元";
        SpannableString valueSpannable = new SpannableString(strBalance);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_fd5f53));
        int end = strBalance.length() - 1;
        valueSpannable.setSpan(span, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProjectBalanceTv.setText(valueSpannable);

        // Same colouring rule: "30 天" has length 4, so the span covers "30 " and leaves 天 plain.
        String strDays = CommonUtils.getIntegerPart(entity.daysBorrow)+" 天";
        SpannableString valueDaysSpannable = new SpannableString(strDays);
        ForegroundColorSpan spanDays = new ForegroundColorSpan(getResources().getColor(R.color.color_fd5f53));
        int endDays = strDays.length() - 1;
        valueDaysSpannable.setSpan(spanDays, 0, endDays, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEarningsTv.setText(valueDaysSpannable);
        mRaiseTv.setText(entity.apr+"%");
        mRaiseTv.setTextColor(getResources().getColor(R.color.color_fd5f53));
        mRepaymentTv.setText(CommonUtils.getIntegerPart(entity.payName));
        // After the cutoff the start is labelled as the day after tomorrow, otherwise as tomorrow.
        // In both cases the printed date comes from entity.workTime.time; only the suffix text
        // differs.
        if (System.currentTimeMillis() > DateTimeUtil.getTimeStrToSecond(cutoffTime)) {
            //后天计息
            mCounttime.setText("预计后天计息");
            mRiseTimeTv.setText(DateTimeUtil.getFormatCurrentTime(entity.workTime.time, "yyyy.MM.dd") + "(后天)");
        } else {
            //明天计息
            mCounttime.setText("预计明天计息");
            mRiseTimeTv.setText(DateTimeUtil.getFormatCurrentTime(entity.workTime.time, "yyyy.MM.dd") + "(明天)");
        }
        // Removes all compound drawables from the rise-time view so it shows text only.
        mRiseTimeTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
    }

    private void showFailDatas() {
        // "1" marks the failure state; clickRightBtn then unwinds for a retry.
        mType = "1";
        mStatusTv.setText("出借失败");
        mStatusImage.setImageResource(R.drawable.jx_plan_fali);
        mExplainTv.setVisibility(View.VISIBLE);
        mCallLayout.setVisibility(View.VISIBLE);
        mRightBtn.setText("重新操作");
        mBottomSloganTv.setText("您的账户资金未发生变动，请放心");
    }

    private void goToJxPlanHome(){
        // Pops every activity except HomeActivity, notifies listeners through CallbackHub, and
        // then closes this screen too.
        ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
        CallbackHub.instance.notifyJxPlanHome();
        finish();
    }

    private void clickRightBtn(){
        // mType is null until a reply has been handled, and it stays null after a transport
        // failure.
        if (mType == null) {
            return;
        }
        // On failure this screen closes and the stack unwinds to JxPlanMarkDetailActivity so the
        // user can try again; on success JxPlanUserHomeActivity is opened on top.
        if (mType.equals("1")) {
            finish();
            ActivityStack.getInstance().popAllActivityExceptOne(JxPlanMarkDetailActivity.class);
        }else {
            ActivityNavigator.startActivity(this, JxPlanUserHomeActivity.class);
        }
    }

}

/*
 * Shows a repayment calendar: a picker spanning one year back to one year ahead, a running month
 * summary and the repayment list for the selected day. Month changes go through loadMonthPay,
 * which fills the amount due and amount paid and passes the month's repayment list to the
 * calendar. Day changes go through loadRepaymentInfo, which refills the shared mDatas list behind
 * the ListView. Both loaders record their latest request key, and a callback whose captured key
 * differs from it is dropped, so a slow earlier response cannot overwrite a later selection. The
 * first loads for today run 500 ms after the calendar is set up.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.MonthPayModel;
import com.dorsadex.jjs.model.RepaymentInfo;
import com.dorsadex.jjs.model.RepaymentInfoModel;
import com.dorsadex.jjs.views.adapter.DatePayAdapter;
import com.dorsadex.jjs.widgts.HorizontalCalendarListview.CalendarCellDecorator;
import com.dorsadex.jjs.widgts.HorizontalCalendarListview.CalendarPickerView;
import com.dorsadex.jjs.widgts.HorizontalCalendarListview.SampleDecorator;
import com.dorsadex.jjs.widgts.expandedView.ListViewForScrollView;
import com.standard.kit.format.DateTimeUtil;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ReturnMoneyCalendarAct extends BaseActivity implements View.OnClickListener,
        CalendarPickerView.OnDateSelectedListener, CalendarPickerView.OnMonthSelectListener {
    ListViewForScrollView repaymentListView;  //还款列表
    TextView deadlineView; // 截止该笔应还数额
    TextView paidAmountView;  //已还数额
    TextView todayDateView; //当前选中日期

    /**
     * Made visible when the selected day has no repayments and hidden otherwise.
     */
    TextView tipView;

    RepaymentInfoModel repaymentInfo;
    MonthPayModel monthPay;

    /**
     * The same list instance is handed to DatePayAdapter, so it is only cleared and refilled in
     * place, never reassigned.
     */
    ArrayList<RepaymentInfo> mDatas = new ArrayList<RepaymentInfo>();
    DatePayAdapter payAdapter;

    private CalendarPickerView calendarView;

    // Day key of the most recent day-list request; older responses are ignored.
    private String latestRepaymentDate;
    // Month key of the most recent month-total request; older responses are ignored.
    private String latestMonthPayDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returnmoney_calendar_view);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        mCanSwipeBack = true;
        initUI();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        initCalendar();

        deadlineView = (TextView) findViewById(R.id.tv_deadline);
        paidAmountView = (TextView) findViewById(R.id.tv_money_count);
        todayDateView = (TextView) findViewById(R.id.tv_today_date);
        tipView = (TextView) findViewById(R.id.tv_tip);

        // DateTimeUtil takes the time as a millisecond string, hence the "" + getTime()
        // concatenation; the header starts on today before any date is tapped.
        todayDateView.setText(DateTimeUtil.getFormatCurrentTime("" + new Date().getTime(), "yyyy年MM月dd日"));
        // 初始化列表
        repaymentListView = (ListViewForScrollView) findViewById(R.id.listview_daypay_list);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.return_money_cenlder));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    private void initCalendar() {
        // Despite its name, this is the end bound of the calendar: now plus one year.
        Calendar beginDate = Calendar.getInstance();
        beginDate.add(Calendar.YEAR, 1);
        // 设置日历开始时间
        Calendar firstDate = Calendar.getInstance();
        firstDate.add(Calendar.YEAR, -1);
        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        calendarView.setOnDateSelectedListener(this);
        calendarView.setOnMothSelectedListener(this);
        calendarView.setDecorators(Collections.<CalendarCellDecorator>emptyList());

        //初始化日历的开始时间，结束时间，当前要显示的时间
        Date today = new Date();
        // init needs both bounds, and today must fall between them, which it always does because
        // the range is one year either side.
        calendarView.init(firstDate.getTime(), beginDate.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(today);

        List<CalendarCellDecorator> decorators = new ArrayList<CalendarCellDecorator>();
        decorators.add(new SampleDecorator());

        calendarView.setDecorators(decorators);

        // Both first loads are deferred 500 ms on the base class's mHandler instead of running
        // directly in onCreate.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                initData();
            }
        }, 500);
    }

    @Override
    protected void initData() {
        // The month key uses six digits (yyyyMM) and the day key eight (yyyyMMdd); each loader
        // stores its key as the latest one before it sends the request.
        loadMonthPay(DateTimeUtil.getFormatCurrentTime("" + new Date().getTime(), "yyyyMM"));
        loadRepaymentInfo(DateTimeUtil.getFormatCurrentTime("" + new Date().getTime(), "yyyyMMdd"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * The first call binds a new adapter to mDatas; later calls only notify it, because it already
     * holds the refilled list.
     */
    private void loadAdapter() {
        if (payAdapter == null) {
            payAdapter = new DatePayAdapter(this, mDatas);
            repaymentListView.setAdapter(payAdapter);
        } else {
            payAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDateSelected(Date date) {
        todayDateView.setText(DateTimeUtil.getFormatCurrentTime("" + date.getTime(), "yyyy年MM月dd日"));
        loadRepaymentInfo(DateTimeUtil.getFormatCurrentTime("" + date.getTime(), "yyyyMMdd"));
    }

    @Override
    public void onDateUnselected(Date date) {

    }

    @Override
    public void onMonthSelected(Date date) {
        loadMonthPay(DateTimeUtil.getFormatCurrentTime("" + date.getTime(), "yyyyMM"));
    }

    /**
     * Stale-response guard, e.g. select month A and then month B: A's callback captured "A" but
     * latestMonthPayDate is now "B", so A's late response is discarded.
     */
    private void loadMonthPay(final String date) {
        latestMonthPayDate = date;
        UserApi.getMonthPay(ReturnMoneyCalendarAct.this,
                new RequestManager.ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (!date.equals(latestMonthPayDate)) {
                            return;
                        }
                        monthPay = (MonthPayModel) response;
                        // Any exception thrown while handing the list to the calendar is caught,
                        // so updateSummary still runs.
                        try {
                            calendarView.setRepaymentList(monthPay.repaymentList);
                        } catch (Exception e) {

                        }
                        updateSummary();
                    }

                    @Override
                    public void onFail() {
                    }
                }, UserSession.getUserId(ReturnMoneyCalendarAct.this), date);
    }

    private void updateSummary() {
        // An empty amount is shown as the placeholder "暂无" instead of a blank field.
        deadlineView.setText(TextUtil.isEmpty(monthPay.monthAmount) ? "暂无" : monthPay.monthAmount);
        paidAmountView.setText(TextUtil.isEmpty(monthPay.paidAmount) ? "暂无" : monthPay.paidAmount);
    }

    /**
     * Uses the same latest-key guard as loadMonthPay, keyed by the eight-digit day string.
     */
    private void loadRepaymentInfo(final String date) {
        latestRepaymentDate = date;
        UserApi.getRepaymentInfo(ReturnMoneyCalendarAct.this,
                new RequestManager.ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (!date.equals(latestRepaymentDate)) {
                            return;
                        }
                        repaymentInfo = (RepaymentInfoModel) response;
                        // Clearing first means a day with no entries leaves the list empty instead
                        // of showing the previous day's rows.
                        mDatas.clear();
                        mDatas.addAll(repaymentInfo.repaymentInfoList);

                        if (mDatas.isEmpty()) {
                            tipView.setVisibility(View.VISIBLE);
                        } else {
                            tipView.setVisibility(View.GONE);
                        }

                        loadAdapter();

                        if (mDatas.isEmpty()) {
                            return;
                        }
                    }

                    @Override
                    public void onFail() {
                    }
                }, UserSession.getUserId(ReturnMoneyCalendarAct.this), date);
    }

}

/*
 * Investment income calculator screen. The user enters an amount, an annual rate, a term and a
 * start date and picks a repayment type, and each change sends a server request whose result fills
 * the total, interest and per-period amounts. onCreate builds the views; requestCaculateData then
 * fetches the repayment types and defaults, which applyCaculateData turns into paytype_id, termId
 * and the unit labels. Text watchers and popup selections all lead to recalculate, which snapshots
 * the inputs through readInputs into the string fields used as request parameters. The
 * calculateSeq counter lets only the newest request update the result views.
 */
package com.dorsadex.jjs.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.CaculateDetailModel;
import com.dorsadex.jjs.model.CaculateModel;
import com.dorsadex.jjs.model.InvestResultModel;
import com.dorsadex.jjs.views.popupwindow.CaculatePopWindow;
import com.dorsadex.jjs.views.popupwindow.DatePopWindow;
import com.dorsadex.jjs.views.popupwindow.RepaymentPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import mirko.android.datetimepicker.date.DatePickerDialog;

/**
 * Also serves as the TextWatcher for the amount, rate, start-date and repayment-method fields, and
 * as the click listener for the repayment type rows.
 */
public class IncomeCaculateActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private EditText investMoneyInput;
    private EditText yearRateInput;
    private EditText daysInput;
    private TextView repayMethodContent;
    private RelativeLayout dropDownLayout;
    private RelativeLayout repaymentLayout;
    private RelativeLayout dropDownDateLayout;
    private RelativeLayout investDaysLayout;
    private RelativeLayout repaymentDateLayout;
    private ImageView repayKindIcon;
    private ImageView investDateKindIcon;
    private TextView mDateTv;
    private TextView everydayContent;
    private TextView mTotalMoney;
    private TextView interestMoneyCount;
    private TextView everydayMoneyCount;
    private RelativeLayout dateSelectLayout;
    private RelativeLayout interestDateDropDownLayout;
    private RelativeLayout interestDownLayout;
    private TextView interestDateContent;
    private TextView interestMethodContent;
    private ImageView interestRepaymentKindIcon;

    /**
     * Server response holding the defaults and the repayment type list; it is null until
     * requestCaculateData succeeds.
     */
    private CaculateModel caculateModel;
    /**
     * Backing list for the repayment type popup, appended to from the response.
     */
    private ArrayList<CaculateDetailModel> paymentTypes = new ArrayList<CaculateDetailModel>();

    /**
     * One-based position chosen in the repayment date popup; readInputs copies it into
     * repaymentMethod.
     */
    private String repaymentMethodId = "1";

    // repayment parameters
    private String startDate;
    /**
     * Snapshots written by readInputs and sent as request parameters by recalculate.
     */
    private String repaymentMethod;
    private String amount;
    private String apr;
    private String days;
    /**
     * Selected repayment type id. It is set from the response default and from the type popup, and
     * the term watcher checks it for "6" and "7".
     */
    private String paytype_id;
    /**
     * Term unit id, taken from the response or from the one-based position in the duration popup.
     * In applyCaculateData, "1" selects month labels and "2" selects day labels.
     */
    private String termId;
    /**
     * Increments on every recalculate. Each request keeps its own value and drops its response if
     * this counter has moved on.
     */
    int calculateSeq;

    /**
     * Built on the first click and reused afterwards; the other two popups follow the same
     * pattern.
     */
    private CaculatePopWindow caculatePopWindow;

    DatePopWindow datePopWindow;

    RepaymentPopWindow repaymentPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.income_caculate_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.content_layout));
        // initData only calls super, so the order that matters is initUI before loadData: the
        // views must exist before the response is applied to them.
        initData();
        initUI();
        loadData();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.income_tool));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        dropDownLayout = (RelativeLayout) findViewById(R.id.drop_down_layout);
        dropDownLayout.setOnClickListener(this);
        repaymentLayout = (RelativeLayout) findViewById(R.id.repayment_layout);
        repaymentLayout.setOnClickListener(this);

        repayKindIcon = (ImageView) findViewById(R.id.invest_repay_kind);

        investMoneyInput = (EditText) findViewById(R.id.invest_money_count);
        investMoneyInput.addTextChangedListener(this);
        // The phone input type brings up a phone-style keypad for these fields.
        investMoneyInput.setInputType(InputType.TYPE_CLASS_PHONE);
        yearRateInput = (EditText) findViewById(R.id.invest_year_rate);
        yearRateInput.addTextChangedListener(this);
        yearRateInput.setInputType(InputType.TYPE_CLASS_PHONE);
        daysInput = (EditText) findViewById(R.id.invest_days);
        daysInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For type "7" the term must be a multiple of 6, and for type "6" a multiple of 3.
                // A wrong value only warns: for example, 8 with type "7" shows the toast and still
                // recalculates. Any exception, such as a non-numeric term under types "6" and "7"
                // or paytype_id still null before the response arrives, skips recalculate
                // silently.
                try {
                    if (paytype_id.equals("7")) {
                        int daysValue = Integer.parseInt(s.toString());
                        if (daysValue % 6 != 0) {
                            SuperToast.show("请输入6的倍数", IncomeCaculateActivity.this);
                        }
                    } else if (paytype_id.equals("6")) {
                        int daysValue = Integer.parseInt(s.toString());
                        if (daysValue % 3 != 0) {
                            SuperToast.show("请输入3的倍数", IncomeCaculateActivity.this);
                        }
                    }
                    recalculate();
                } catch (Exception e) {

                }
            }
        });
        daysInput.setInputType(InputType.TYPE_CLASS_PHONE);
        mTotalMoney = (TextView) findViewById(R.id.money_count);
        mTotalMoney.setText("0.00");
        interestMoneyCount = (TextView) findViewById(R.id.interest_money_count);
        interestMoneyCount.setText("0.00");
        everydayMoneyCount = (TextView) findViewById(R.id.everyday_money_count);
        everydayMoneyCount.setText("0.00");
        dropDownDateLayout = (RelativeLayout) findViewById(R.id.drop_down_date_layout);
        investDaysLayout = (RelativeLayout) findViewById(R.id.invest_days_layout);
        investDaysLayout.setOnClickListener(this);
        investDateKindIcon = (ImageView) findViewById(R.id.invest_date_kind);
        repaymentDateLayout = (RelativeLayout) findViewById(R.id.repayment_date_layout);
        String durationLabel = getString(R.string.invest_duration, getResources().getString(R.string.time_unit));
        String everydayLabel = getString(R.string.everyday_money_content, getResources().getString(R.string.time_unit));
        mDateTv = (TextView) findViewById(R.id.tv_date);
        everydayContent = (TextView) findViewById(R.id.everyday_content);
        mDateTv.setText(durationLabel);
        everydayContent.setText(everydayLabel);

        dateSelectLayout = (RelativeLayout) findViewById(R.id.date_select_layout);
        interestDateDropDownLayout = (RelativeLayout) findViewById(R.id.intevest_drop_down_layout);

        // The watcher is added before setText, so the initial date already triggers recalculate.
        // That call sends nothing while the other inputs are empty.
        interestDateContent = (TextView) findViewById(R.id.intevest_method_content);
        interestDateContent.addTextChangedListener(this);
        // Today's date in yyyy-MM-dd form becomes the default start date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String nowDate = sdf.format(date).toString();
        interestDateContent.setText(nowDate);
        interestDownLayout = (RelativeLayout) findViewById(R.id.intevest_down_layout);
        interestMethodContent = (TextView) findViewById(R.id.interest_method_content);
        interestMethodContent.addTextChangedListener(this);
        interestMethodContent.setText(getResources().getString(R.string.date_day));
        interestRepaymentKindIcon = (ImageView) findViewById(R.id.intevest_repayment_kind);
        repayMethodContent = (TextView) findViewById(R.id.repay_method_content);
        // Takes a first snapshot so the parameter fields reflect the initial view text.
        readInputs();
    }

    /**
     * Copies the current view text into the request fields, which recalculate then sends instead
     * of reading the views.
     */
    public void readInputs() {
        try {
            amount = investMoneyInput.getText().toString();
            apr = yearRateInput.getText().toString();
            days = daysInput.getText().toString();
            startDate = interestDateContent.getText().toString();
            repaymentMethod = repaymentMethodId;
        } catch (Exception e) {

        }
    }

    /**
     * Shows a progress HUD while fetching the calculator defaults. On success the response is cast
     * to CaculateModel, its types are appended to paymentTypes and then applied; on failure a
     * toast is shown.
     */
    public void requestCaculateData() {
        showProgressHUD(IncomeCaculateActivity.this, getString(R.string.bbs_proress_content));
        UserApi.calculateEarning(this,
                new RequestManager.ResponseCallback() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissProgressHUD();
                        caculateModel = (CaculateModel) response;
                        paymentTypes.addAll(caculateModel.ListPaymenttype);
                        applyCaculateData();
                    }

                    @Override
                    public void onFail() {
                        dismissProgressHUD();
                        try {
                            SuperToast.show(getString(R.string.failed_to_load),
                                    IncomeCaculateActivity.this);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Sets paytype_id and termId from the response defaults and picks the unit labels. A termId
     * other than "1" or "2" leaves the labels as initUI set them.
     */
    public void applyCaculateData() {
        paytype_id = caculateModel.paytype_id;
        // The default type is shown by the name of the listed type with that id.
        for (CaculateDetailModel type : caculateModel.ListPaymenttype) {
            // If several listed types share the id, the last matching name stays shown.
            if (type.paytype_id.equals(paytype_id)) {
                repayMethodContent.setText(type.pay_name);
            }
        }
        termId = caculateModel.termId;
        if (caculateModel.termId.equals("1")) {
            setMonthUnitLabels();
        } else if (caculateModel.termId.equals("2")) {
            setDayUnitLabels();
        }
    }

    /**
     * Uses the chosen popup item's own text as the unit in both labels.
     */
    public void updateDurationLabels(AdapterView<?> parent, int position) {
        String durationLabel = (String) parent.getItemAtPosition(position);
        String uniformLabel = getString(R.string.invest_duration, durationLabel);
        String everydayLabel = getString(R.string.everyday_money_content, durationLabel);
        mDateTv.setText(uniformLabel);
        everydayContent.setText(everydayLabel);
    }

    public void setMonthUnitLabels() {
        String durationLabel = getString(R.string.invest_duration, getResources().getString(R.string.time_unit_month));
        String everydayLabel = getString(R.string.everyday_money_content, getResources().getString(R.string.time_unit_month));
        mDateTv.setText(durationLabel);
        everydayContent.setText(everydayLabel);
    }

    public void setDayUnitLabels() {
        String durationLabel = getString(R.string.invest_duration, getResources().getString(R.string.time_unit));
        String everydayLabel = getString(R.string.everyday_money_content, getResources().getString(R.string.time_unit));
        mDateTv.setText(durationLabel);
        everydayContent.setText(everydayLabel);
    }

    /**
     * Rotates the arrow icon half a turn around its centre over 500 ms and keeps the end state.
     * downAnimation continues from 180 to 360, so the icon returns to its starting look.
     */
    public void upAnimation(View v) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        v.startAnimation(rotateAnimation);
    }

    public void downAnimation(View v) {
        RotateAnimation rotateAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        v.startAnimation(rotateAnimation);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void loadData() {
        requestCaculateData();
    }

    @Override
    public void onClick(View v) {
        // Both the row and its drop-down area open the repayment type popup.
        if (v.getId() == R.id.repayment_layout || v.getId() == R.id.drop_down_layout) {
            hideKeyboard();
            if (paymentTypes != null) {
                upAnimation(repayKindIcon);
                // The first click builds the popup with its dismiss and selection listeners; later
                // clicks reuse it through showPopupWindow.
                if (caculatePopWindow == null) {
                    caculatePopWindow = new CaculatePopWindow(IncomeCaculateActivity.this,
                            repaymentLayout, paymentTypes, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            downAnimation(repayKindIcon);
                        }
                    }, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            repayMethodContent.setText(paymentTypes.get(position).pay_name);
                            // paytype_id is updated before the switch, so the term watcher fired
                            // by setText in cases 7 and 6 already checks against the new type.
                            paytype_id = paymentTypes.get(position).paytype_id;
                            int paytypeId = Integer.parseInt(paymentTypes.get(position).paytype_id);
                            // Type 7 presets a term of 6 and type 6 a term of 3, both in month
                            // units and both valid multiples for the watcher. Type 8 reveals the
                            // start-date, repayment-date and duration pickers. Type 3 reveals only
                            // the duration picker. Every other type uses month units with both
                            // picker rows hidden.
                            switch (paytypeId) {
                                case 7:
                                    daysInput.setText("6");
                                    setMonthUnitLabels();
                                    dateSelectLayout.setVisibility(View.GONE);
                                    dropDownDateLayout.setVisibility(View.GONE);
                                    break;
                                case 6:
                                    daysInput.setText("3");
                                    setMonthUnitLabels();
                                    dateSelectLayout.setVisibility(View.GONE);
                                    dropDownDateLayout.setVisibility(View.GONE);
                                    break;
                                case 8:
                                    setupRepaymentPickers();
                                    setupRepayDatePicker();
                                    break;
                                case 3:
                                    setupRepayDatePicker();
                                    dateSelectLayout.setVisibility(View.GONE);
                                    dropDownDateLayout.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    setMonthUnitLabels();
                                    dateSelectLayout.setVisibility(View.GONE);
                                    dropDownDateLayout.setVisibility(View.GONE);
                            }
                            // In cases 7 and 6 the daysInput change may already have requested a
                            // calculation; this call bumps calculateSeq again so only its own
                            // response is shown.
                            recalculate();
                            caculatePopWindow.dismissPopupWindow();
                        }
                    });
                } else {
                    caculatePopWindow.showPopupWindow();
                }
            } else {
                SuperToast.show(getString(R.string.failed_to_load), this);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by the amount, rate, start-date and repayment-method fields.
        recalculate();
    }

    public void recalculate() {
        readInputs();
        // The counter is taken before the empty check, so even an incomplete form invalidates any
        // request still in flight. For example, typing "1" then "10" sends seq 1 and seq 2; if seq
        // 1 replies last, calculateSeq is 2 and that reply is ignored.
        final int seq = ++calculateSeq;
        // No request is sent unless all five snapshot values are non-empty; paytype_id and termId
        // are passed as they stand.
        if (!TextUtils.isEmpty(amount) &&
                !TextUtils.isEmpty(apr) &&
                !TextUtils.isEmpty(days) &&
                !TextUtils.isEmpty(startDate) &&
                !TextUtils.isEmpty(repaymentMethod)) {
            UserApi.calculateInvest(this, new RequestManager.ResponseCallback() {

                @Override
                public void onSuccess(BaseResponse response) {
                    // Drops replies from superseded requests.
                    if (seq != calculateSeq) {
                        return;
                    }
                    InvestResultModel investResultModel = (InvestResultModel) response;
                    mTotalMoney.setText(investResultModel.money_sum);
                    interestMoneyCount.setText(investResultModel.money_interest);
                    everydayMoneyCount.setText(investResultModel.money_one);
                }

                @Override
                public void onFail() {

                }
            }, paytype_id, amount, apr, startDate, repaymentMethod, days, termId);
        }
    }

    /**
     * Reveals the duration row and binds its click to a popup, built on first use, of the
     * repay_date items. Picking position p sets termId to p+1 (the first item gives "1"), relabels
     * the units and recalculates.
     */
    public void setupRepayDatePicker() {
        final ArrayList<String> dateList = new ArrayList<String>(
                Arrays.asList(getResources().getStringArray(R.array.repay_date)));
        dropDownDateLayout.setVisibility(View.VISIBLE);
        dropDownDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                upAnimation(investDateKindIcon);
                if (datePopWindow == null) {
                    datePopWindow = new DatePopWindow(IncomeCaculateActivity.this,
                            investDaysLayout, dateList, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            downAnimation(investDateKindIcon);
                        }
                    }, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            termId = String.valueOf(position + 1);
                            updateDurationLabels(parent, position);
                            recalculate();
                            datePopWindow.dismissPopupWindow();
                        }
                    });
                } else {
                    datePopWindow.showPopupWindow();
                }
            }
        });
    }

    /**
     * Reveals the start-date row and wires two pickers: a date dialog that writes the start date
     * text, and a popup of repayment_date items that sets repaymentMethodId.
     */
    public void setupRepaymentPickers() {
        dateSelectLayout.setVisibility(View.VISIBLE);
        // Captured once here, so the dialog always opens on the date this setup ran, not on the
        // one last chosen.
        final Calendar calendar = Calendar.getInstance();
        interestDateDropDownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        // The month is zero-based, hence the +1. The result is not zero-padded, so
                        // its form can differ from the yyyy-MM-dd default. This setText fires the
                        // watcher and recalculates.
                        interestDateContent.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), "1");
                datePickerDialog.show(getFragmentManager(), "tag");
            }
        });

        interestDownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item list is rebuilt on every click but is only used when the popup is first
                // created.
                final ArrayList<String> repaymentDates = new ArrayList<String>(
                        Arrays.asList(getResources().getStringArray(R.array.repayment_date)));
                hideKeyboard();
                upAnimation(interestRepaymentKindIcon);
                if (repaymentPopWindow == null) {
                    repaymentPopWindow = new RepaymentPopWindow(IncomeCaculateActivity.this,
                            repaymentDateLayout, repaymentDates, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            downAnimation(interestRepaymentKindIcon);
                        }
                    }, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            String dateName = (String) parent.getItemAtPosition(position);
                            // One-based position; for example, the second item gives "2".
                            repaymentMethodId = "" + (position + 1);
                            // This setText starts a recalculation with the updated
                            // repaymentMethodId.
                            interestMethodContent.setText(dateName);
                            repaymentPopWindow.dismissPopupWindow();
                        }
                    });
                } else {
                    repaymentPopWindow.showPopupWindow();
                }
            }
        });
    }

    public void hideKeyboard() {
        // Uses the focused view's window token to hide the soft keyboard before a popup opens.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

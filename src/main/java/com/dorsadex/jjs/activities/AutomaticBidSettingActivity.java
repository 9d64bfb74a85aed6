/*
 * Lets the user create or edit automatic-bid settings and submits them to the server through
 * UserApi.saveAutoBid. onCreate reads the intent extras, binds the views and listeners, and loads
 * the stored settings with loadData when the user already has auto-bidding on. fillForm then
 * copies those settings into the views. The views and a set of string flags are kept in step by
 * the select and toggle methods, and submitBid reads both. Results from other screens come back
 * through the CallbackHub callbacks and the date popup: doJXQUpSum, onProjectTypeSelected and
 * doSelectType.
 */
package com.dorsadex.jjs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.AutoBidEditEntity;
import com.dorsadex.jjs.model.AutoBidJXQEntity;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.MoneyDetailModel;
import com.dorsadex.jjs.views.adapter.AutoSettingJXQAdapter;
import com.dorsadex.jjs.views.common.CustomDatePicker;
import com.dorsadex.jjs.views.popupwindow.AutomaticBidInversDatePopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.format.DateTimeUtil;
import com.standard.kit.text.TextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Implements every listener it registers, so the popup windows and the activities opened from here
 * report back into this one instance.
 */
public class AutomaticBidSettingActivity extends BaseActivity implements
        View.OnClickListener, CallbackHub.AutoBidProjectTypeListener,
        CallbackHub.JxqUpSumListener, AutomaticBidInversDatePopWindow.SelectBottowDateOrRate {

    // 加息券
    RelativeLayout jxqLayout;
    // 代金券
    RelativeLayout voucherLayout, voucherDetailLayout;
    // 邀投码
    RelativeLayout inviteLayout;
    // 项目类型
    RelativeLayout projectTypeLayout, investDateMinLayout, investDateMaxLayout,
            validDateStartLayout, validDateEndLayout, minRateLayout,
            validDateAllLayout, welfareAllLayout, longTermLayout,
            limitedDateLayout, welfareYesLayout, welfareNoLayout;
    // 开启 自动投标
    RelativeLayout mSureLayout;
    ImageView longTermImage, limitedDateImage, welfareYesImage, welfareNoImage,
            voucherImage, voucherFirstImage, inviteImage;
    // 项目类型
    TextView projectTypeText, investDateMinText, investDateMaxText,
            validDateStartText, validDateEndText, minRateText,
            ticketEmptyErrorText;

    EditText investMinInput, investMaxInput, retainSumInput;

    /**
     * Both come from the launching intent; autoId "0" is treated as a new setting on save, any
     * other value as an edit.
     */
    String isAutoMember, autoId;
    /**
     * Set only after a successful load; it stays null when the screen opens for a new setting.
     */
    AutoBidEditEntity editEntity;
    /**
     * Each boolean means "the next toggle turns this option on", so true here shows the option as
     * off. The toggles flip it after every call.
     */
    boolean voucherChecked = true, voucherFirstChecked = true,
            inviteChecked = true;
    /**
     * inviteJson holds the Gson form of privilegeList while the ticket option is on, and "" after
     * toggleInvite turns it off. The other three are recomputed by submitBid from the label texts
     * just before sending.
     */
    String inviteJson, investDaysMin, investDaysMax, minRate;
    /**
     * The adapter is built on this very list, so any change to it must be followed by loadAdapter
     * to show up.
     */
    ArrayList<AutoBidJXQEntity> privilegeList = new ArrayList<>();
    /**
     * Filled only by loadData; fillForm reads it to build the project type label and ids.
     */
    ArrayList<MoneyDetailModel> borrowClassList = new ArrayList<>();
    RecyclerView mRecyclerView;
    AutoSettingJXQAdapter jxqAdapter;

    /**
     * Flags sent as they are: longTermFlag "1" long term or "2" limited dates; welfareFlag "1"
     * include or "2" exclude; voucherFlag "0"/"1"; voucherFirstFlag "1"/"2"; inviteFlag "0"/"1".
     * projectTypeIds is a comma-joined id list.
     */
    String projectTypeIds = "", longTermFlag = "1", welfareFlag = "1",
            voucherFlag = "0", voucherFirstFlag = "1", inviteFlag = "0";

    NestedScrollView scrollView;

    // 时间选择器
    private CustomDatePicker startDatePicker, endDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before the content view is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_automatic_bid_setting_layout);
        // 注册回调
        CallbackHub.instance.setSelectJXQUpSumCallBack(this);
        // Registers this activity on the shared CallbackHub, so the ticket list and project type
        // screens started from here can hand their choices back.
        CallbackHub.instance.setAutoBidProjectTypeCallBack(this);

        setDropDownActionBar((RelativeLayout) findViewById(R.id.content_layout));
        initUI();
        initData();
        // 绑定点击事件
        bindClickListeners();
        // isAutoMember must already be read by initData, which is why initData runs first. Only
        // "1" triggers a server load; otherwise the form keeps its defaults.
        if (isAutoMember.equals("1")) {
            // 自动投标开启状态 获取数据
            loadData();
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();

        // The amount inputs are read as whole numbers by the max-amount watcher and by submitBid.
        investMinInput = (EditText) findViewById(R.id.setting_top_invest_sum_left);
        investMaxInput = (EditText) findViewById(R.id.setting_top_invest_sum_right);
        retainSumInput = (EditText) findViewById(R.id.setting_top_retain_sum);

        // The rl6 layout sets the minimum term and rl5 the maximum; each opens the same popup with
        // a different index.
        investDateMinLayout = (RelativeLayout) this
                .findViewById(R.id.top_layout_rl6);
        investDateMaxLayout = (RelativeLayout) this
                .findViewById(R.id.top_layout_rl5);
        validDateStartLayout = (RelativeLayout) this
                .findViewById(R.id.setting_bottom_top_layout_left);
        validDateEndLayout = (RelativeLayout) this
                .findViewById(R.id.setting_bottom_top_layout_right);
        minRateLayout = (RelativeLayout) this
                .findViewById(R.id.top_layout_rate);
        // 生效日期总layout
        validDateAllLayout = (RelativeLayout) this
                .findViewById(R.id.setting_bottom_validt_all_layout);
        // 是否啊享受福利标
        welfareAllLayout = (RelativeLayout) this
                .findViewById(R.id.setting_bottom_boon_all_layout);
        // 代金券
        voucherDetailLayout = (RelativeLayout) this.findViewById(R.id.rl4);
        voucherLayout = (RelativeLayout) this.findViewById(R.id.rl3);
        // 是否长期有效
        longTermLayout = (RelativeLayout) this
                .findViewById(R.id.setting_date_layout_1);
        limitedDateLayout = (RelativeLayout) this
                .findViewById(R.id.setting_date_layout_2);
        welfareYesLayout = (RelativeLayout) this
                .findViewById(R.id.setting_welfare_layout_1);
        welfareNoLayout = (RelativeLayout) this
                .findViewById(R.id.setting_welfare_layout_2);
        inviteLayout = (RelativeLayout) this.findViewById(R.id.rl5);
        // 可用加息券
        jxqLayout = (RelativeLayout) this
                .findViewById(R.id.auto_bid_setting_image);
        // 启用自动投标
        mSureLayout = (RelativeLayout) this.findViewById(R.id.bid_setting_bun_layout);

        // 项目类型
        projectTypeLayout = (RelativeLayout) findViewById(R.id.top_layout_rl9);
        // 是否长期有效
        longTermImage = (ImageView) this.findViewById(R.id.setting_date_image_1);
        limitedDateImage = (ImageView) this
                .findViewById(R.id.setting_date_image_2);
        welfareYesImage = (ImageView) this
                .findViewById(R.id.setting_welfare_image_1);
        welfareNoImage = (ImageView) this
                .findViewById(R.id.setting_welfare_image_2);
        voucherImage = (ImageView) this.findViewById(R.id.image_jjb_jxp);
        voucherFirstImage = (ImageView) this.findViewById(R.id.image_mjp_jjb);
        inviteImage = (ImageView) this.findViewById(R.id.image_interest_ticket);

        projectTypeText = (TextView) findViewById(R.id.setting_project_type_text);
        investDateMinText = (TextView) findViewById(R.id.setting_top_invest_date_left);
        investDateMaxText = (TextView) findViewById(R.id.setting_top_invest_date_right);
        validDateStartText = (TextView) findViewById(R.id.setting_bottom_validt_date_left);
        validDateEndText = (TextView) findViewById(R.id.setting_bottom_validt_date_right);
        minRateText = (TextView) findViewById(R.id.setting_top_min_rate);
        ticketEmptyErrorText = (TextView) findViewById(R.id.image_interest_ticket_is_empty_error);
        // Holds the selected interest tickets; it is shown only while the ticket option is on.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        scrollView = (NestedScrollView) findViewById(R.id.scrollview);

        // Auto-measure lets the list size itself to its rows, since it sits inside the scroll view
        // rather than scrolling on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the rows scroll together with the outer NestedScrollView.
        mRecyclerView.setNestedScrollingEnabled(false);

        // 初始化时间选择器
        initDatePickers();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The left title image is made visible and routed to onClick, where it closes the screen.
        TextView title = (TextView) findViewById(R.id.tv_basetitle_cetener);
        title.setText(R.string.automatic_bid_setting);
        View view = findViewById(R.id.iv_basetitle_leftimg);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Either extra may be absent; onCreate and submitBid call equals on these values.
        isAutoMember = getIntent().getStringExtra("is_autoMember");
        autoId = getIntent().getStringExtra("auto_id");
    }

    /**
     * 绑定点击事件及投标金额上限监听
     */
    private void bindClickListeners() {
        investDateMinLayout.setOnClickListener(this);
        investDateMaxLayout.setOnClickListener(this);
        validDateStartLayout.setOnClickListener(this);
        validDateEndLayout.setOnClickListener(this);
        minRateLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        jxqLayout.setOnClickListener(this);
        projectTypeLayout.setOnClickListener(this);
        mSureLayout.setOnClickListener(this);
        longTermLayout.setOnClickListener(this);
        limitedDateLayout.setOnClickListener(this);
        welfareYesLayout.setOnClickListener(this);
        welfareNoLayout.setOnClickListener(this);
        voucherLayout.setOnClickListener(this);
        voucherDetailLayout.setOnClickListener(this);
        // Caps the maximum amount while it is typed. Text that does not parse as an int, such as
        // an empty field, is ignored. A value above 2,000,000 loses its last character: typing
        // "2000001" leaves "200000". The setText call runs this watcher again on the shorter text.
        investMaxInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    Integer.parseInt(investMaxInput.getText().toString().trim());
                } catch (Exception e) {
                    return;
                }
                // The text is parsed a second time here because the first parse only served as the
                // validity check.
                if (Integer.parseInt(investMaxInput.getText().toString().trim()) > 2000000) {
                    SuperToast.show("投标金额上限不能超过200万",
                            AutomaticBidSettingActivity.this);
                    // The cursor is moved to the end after the change, because setText would
                    // otherwise leave it at the start.
                    investMaxInput.setText(investMaxInput.getText().subSequence(0, investMaxInput.getText().length() - 1));
                    investMaxInput.setSelection(investMaxInput.getText().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * A progress HUD is shown for the whole request and dismissed on every outcome: success, a
     * failed status or transport failure.
     */
    private void loadData() {
        showProgressHUD(this, "加载中");
        UserApi.getAutoBidEdit(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    dismissProgressHUD();
                    // The response is cast straight to the edit entity. Both lists are appended to
                    // and not cleared, then shown before fillForm, which reads them.
                    editEntity = (AutoBidEditEntity) baseResponse;
                    privilegeList.addAll(editEntity.privilegeList);
                    borrowClassList.addAll(editEntity.borrowClassList);
                    loadAdapter();
                    fillForm(editEntity);
                } else {
                    dismissProgressHUD();
                    SuperToast.show(baseResponse.ret_desc, AutomaticBidSettingActivity.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }, autoId);
    }

    /**
     * Creates the adapter on the first call only; later calls just notify it, since it already
     * holds privilegeList.
     */
    private void loadAdapter() {
        if (jxqAdapter == null) {
            jxqAdapter = new AutoSettingJXQAdapter(this,
                    privilegeList);
            mRecyclerView.setAdapter(jxqAdapter);
        } else {
            jxqAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the views in the same way a user would, through the select and toggle methods, so the
     * images and flags are updated along with the visible state.
     */
    private void fillForm(AutoBidEditEntity editEntity) {
        if (borrowClassList.size() > 0) {
            String projectType = "";
            // Two classes "A" and "B" with ids 3 and 5 give the label "A/B/" and append "3,5," to
            // projectTypeIds.
            for (int i = 0; i < borrowClassList.size(); i++) {
                projectType += borrowClassList.get(i).class_name + "/";
                projectTypeIds += borrowClassList.get(i).class_id + ",";
            }
            projectTypeText.setText(projectType);
        } else {
            projectTypeText.setText("不限");
        }

        // getIntegerPart is used so the integer-only inputs get amounts such as "100.00" as whole
        // numbers.
        investMinInput.setText(CommonUtils.getIntegerPart(editEntity.investAmount_min));

        investMaxInput.setText(CommonUtils.getIntegerPart(editEntity.investAmount_max));
        // The server sends "0.00" for no minimum rate and "0" for no term limit; these show as 不限,
        // which submitBid turns back into "0".
        if (editEntity.borrow_apr.equals("0.00")) {
            minRateText.setText("不限");
        } else {
            minRateText.setText(editEntity.borrow_apr + "%");
        }
        if (editEntity.borrowDuration_min.equals("0")) {
            investDateMinText.setText("不限");
        } else {
            // The 天 and % suffixes added here are the last character that submitBid strips off.
            investDateMinText.setText(editEntity.borrowDuration_min + "天");
        }
        if (editEntity.borrowDuration_max.equals("0")) {
            investDateMaxText.setText("不限");
        } else {
            investDateMaxText.setText(editEntity.borrowDuration_max + "天");
        }
        // Only limited-date settings carry start and end times; for long-term settings the date
        // texts keep today's date from initDatePickers.
        retainSumInput.setText(editEntity.remain_balance);

        if (editEntity.is_longTerm.equals("1")) {
            selectLongTerm();
        } else {
            selectLimitedDate();
            validDateStartText.setText(DateTimeUtil.getFormatCurrentTime(editEntity.start_time.time, "yyyy-MM-dd"));
            validDateEndText.setText(DateTimeUtil.getFormatCurrentTime(editEntity.end_time.time, "yyyy-MM-dd"));
        }

        if (editEntity.is_welfare.equals("1")) {
            selectWelfareYes();
        } else {
            selectWelfareNo();
            if (editEntity.is_voucher.equals("1")) {
                // Setting the flag true before toggling makes toggleVoucher take its "on" branch.
                // voucher_first "2" is turned on in the same way, any other value off.
                voucherChecked = true;
                toggleVoucher();
                if (editEntity.voucher_first.equals("2")) {
                    voucherFirstChecked = true;
                    toggleVoucherFirst();
                } else {
                    voucherFirstChecked = false;
                    toggleVoucherFirst();
                }
            } else {
                voucherChecked = false;
                toggleVoucher();
            }

            // Turns the ticket option on directly instead of through toggleInvite, so the ticket
            // list screen is not opened while the form is being filled. inviteChecked false means
            // the next toggle turns it off.
            if (editEntity.is_invite.equals("1")) {
                inviteFlag = "1";
                inviteJson = new Gson().toJson(privilegeList);
                inviteImage
                        .setBackgroundResource(R.drawable.ic_check_box_image_g);
                inviteChecked = false;
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                // With the flag false, toggleInvite takes its "off" branch, which resets
                // inviteFlag, inviteJson and the list.
                inviteChecked = false;
                toggleInvite();
            }

        }
    }

    private void initDatePickers() {
        // The pickers take and return "yyyy-MM-dd HH:mm" text, so the date part is taken by
        // splitting at the space. Both date labels start at today.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        validDateStartText.setText(now.split(" ")[0]);
        validDateEndText.setText(now.split(" ")[0]);
        // Each picker allows dates from now up to the fixed upper bound, so a date before today
        // cannot be picked.
        startDatePicker = new CustomDatePicker(AutomaticBidSettingActivity.this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                validDateStartText.setText(time.split(" ")[0]);
            }
        }, now, "2100-12-12 00:00");
        startDatePicker.showSpecificTime(false); // 不显示时和分
        startDatePicker.setIsLoop(false); // 不允许循环滚动
        endDatePicker = new CustomDatePicker(AutomaticBidSettingActivity.this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                validDateEndText.setText(time.split(" ")[0]);
            }
        }, now, "2100-12-12 00:00");
        endDatePicker.showSpecificTime(false); // 不显示时和分
        endDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each click is routed by the clicked view's id; the ids match the layouts bound in
            // bindClickListeners.
            case R.id.bid_setting_bun_layout:
                submitBid();
                break;
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.auto_bid_setting_image:
                // inviteChecked false means the ticket option is on, so the ticket list opens only
                // then. It receives the current selection to start from.
                if (!inviteChecked) {
                    // 启动 加息券页面
                    Intent intent = new Intent(this, AutomaticBidJXQListActivity.class);
                    intent.putExtra("index", "1");
                    intent.putParcelableArrayListExtra("mSelectList", privilegeList);
                    startActivity(intent);
                }
                break;
            // All three popups are anchored at investDateMinLayout. The index (1 minimum term, 2
            // maximum term, 3 minimum rate) comes back in doSelectType to choose which label to
            // set.
            case R.id.top_layout_rl6:
                // 投标期限
                new AutomaticBidInversDatePopWindow(this, investDateMinLayout,
                        1, this).show();
                break;
            case R.id.top_layout_rl5:
                // 投标期限
                new AutomaticBidInversDatePopWindow(this, investDateMinLayout,
                        2, this).show();
                break;
            case R.id.top_layout_rate:
                // 最低年化利率
                new AutomaticBidInversDatePopWindow(this, investDateMinLayout,
                        3, this).show();
                break;
            // Turning the option on also opens the ticket list through toggleInvite.
            case R.id.rl5:// 邀投码
                toggleInvite();
                break;
            case R.id.setting_bottom_top_layout_left:
                // 有效日期 - 开始时间
                startDatePicker.show(validDateStartText.getText().toString());
                break;
            case R.id.setting_bottom_top_layout_right:
                // 有效日期 - 结束时间
                endDatePicker.show(validDateEndText.getText().toString());
                break;
            case R.id.setting_date_layout_1:
                // 长期有效
                selectLongTerm();
                break;
            case R.id.setting_date_layout_2:
                // 期限有效日期
                selectLimitedDate();
                break;
            case R.id.setting_welfare_layout_1:
                // 包括福利标
                selectWelfareYes();
                break;
            case R.id.setting_welfare_layout_2:
                // 不包括福利标
                selectWelfareNo();
                break;
            case R.id.rl3:// 代金券
                toggleVoucher();
                break;
            case R.id.rl4:// 优先鉴选
                toggleVoucherFirst();
                break;
            case R.id.top_layout_rl9:
                // 项目类型
                Intent projectTypeIntent = new Intent(this, AutomaticBidProjectTypeActivity.class);
                projectTypeIntent.putExtra("mProjectType", projectTypeIds);
                startActivity(projectTypeIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Excluding welfare projects shows the voucher and ticket options inside welfareAllLayout.
     */
    private void selectWelfareNo() {
        welfareYesImage.setBackgroundResource(R.drawable.ic_check_box_gray);
        welfareNoImage.setBackgroundResource(R.drawable.ic_check_box_blue);
        welfareAllLayout.setVisibility(View.VISIBLE);
        welfareFlag = "2";
    }

    /**
     * Limited dates show the start and end pickers; selectLongTerm hides them again. The date
     * texts are sent in both cases.
     */
    private void selectLimitedDate() {
        longTermImage.setBackgroundResource(R.drawable.ic_check_box_gray);
        limitedDateImage.setBackgroundResource(R.drawable.ic_check_box_blue);
        validDateAllLayout.setVisibility(View.VISIBLE);
        longTermFlag = "2";
    }

    private void selectLongTerm() {
        longTermImage.setBackgroundResource(R.drawable.ic_check_box_blue);
        limitedDateImage.setBackgroundResource(R.drawable.ic_check_box_gray);
        validDateAllLayout.setVisibility(View.GONE);
        longTermFlag = "1";
    }

    /**
     * Including welfare projects hides the voucher and ticket block and turns its options off.
     */
    private void selectWelfareYes() {
        welfareFlag = "1";
        welfareYesImage.setBackgroundResource(R.drawable.ic_check_box_blue);
        welfareNoImage.setBackgroundResource(R.drawable.ic_check_box_gray);
        welfareAllLayout.setVisibility(View.GONE);
        // 隐藏代金券 加息券 福利标
        voucherChecked = false;
        voucherFirstChecked = false;
        inviteChecked = false;
        toggleVoucher();
        toggleVoucherFirst();
        toggleInvite();
    }

    /**
     * Turning vouchers off also resets the "first" option: voucherFirstChecked is forced false, so
     * its toggle sets voucherFirstFlag back to "1".
     */
    private void toggleVoucher() {
        if (voucherChecked) {
            voucherImage.setBackgroundResource(R.drawable.ic_check_box_image_g);
            voucherDetailLayout.setVisibility(View.VISIBLE);
            voucherChecked = false;
            voucherFlag = "1";
        } else {
            voucherFlag = "0";
            voucherImage.setBackgroundResource(R.drawable.ic_check_box_image_c);
            voucherDetailLayout.setVisibility(View.GONE);
            voucherChecked = true;
            voucherFirstChecked = false;
            toggleVoucherFirst();
        }
    }

    /**
     * Flag "2" means the option is on, shown with the yellow image; "1" means off.
     */
    private void toggleVoucherFirst() {
        if (voucherFirstChecked) {
            voucherFirstFlag = "2";
            voucherFirstImage.setBackgroundResource(R.drawable.ic_yellow);
            voucherFirstChecked = false;
        } else {
            voucherFirstFlag = "1";
            voucherFirstImage
                    .setBackgroundResource(R.drawable.ic_check_box_image_c);
            voucherFirstChecked = true;
        }
    }

    /**
     * The "on" branch opens the ticket list at once, and the chosen tickets return through
     * doJXQUpSum. The "off" branch clears inviteJson so no stale ticket list is sent.
     */
    private void toggleInvite() {
        if (inviteChecked) {
            inviteFlag = "1";
            inviteImage.setBackgroundResource(R.drawable.ic_check_box_image_g);
            inviteChecked = false;
            ActivityNavigator.start(this, AutomaticBidJXQListActivity.class);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            inviteFlag = "0";
            inviteJson = "";
            inviteImage.setBackgroundResource(R.drawable.ic_check_box_image_c);
            inviteChecked = true;
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the form, converts the labels back to numbers and sends everything in one request.
     * Any failed check shows a toast and sends nothing.
     */
    private void submitBid() {
        int min = 0, max = 0;
        try {
            // Empty fields stay 0 here. The next check rejects them, so the parse only has to deal
            // with text that is present.
            if (!TextUtil.isEmpty(investMinInput.getText().toString().trim())) {
                min = Integer.parseInt(investMinInput.getText().toString().trim());
            }
            if (!TextUtil.isEmpty(investMaxInput.getText().toString().trim())) {
                max = Integer.parseInt(investMaxInput.getText().toString().trim());
            }
        } catch (NumberFormatException e) {
            SuperToast.show("出借金额输入有误，请重新输入",
                    AutomaticBidSettingActivity.this);
            return;
        }
        // The minimum must be at least 50 and not above the maximum: 100 and 50 is rejected, 100
        // and 100 passes.
        if (TextUtil.isEmpty(investMinInput.getText().toString().trim())
                || TextUtil
                .isEmpty(investMaxInput.getText().toString().trim())
                || min < 50 || max < min) {
            SuperToast.show("出借金额输入有误，请重新输入",
                    AutomaticBidSettingActivity.this);
            return;
        }
        if (TextUtil.isEmpty(retainSumInput.getText().toString().trim())) {
            SuperToast.show("请输入保留金额",
                    AutomaticBidSettingActivity.this);
            return;
        }


        // "不限" becomes "0"; any other label loses its last character, so "30天" becomes "30" and
        // "8.5%" becomes "8.5".
        investDaysMin = investDateMinText.getText().toString()
                .equals("不限") ? "0" : investDateMinText.getText().toString()
                .substring(0, investDateMinText.getText().toString().length() - 1);
        investDaysMax = investDateMaxText.getText().toString()
                .equals("不限") ? "0" : investDateMaxText.getText().toString()
                .substring(0, investDateMaxText.getText().toString().length() - 1);
        minRate = minRateText.getText().toString()
                .equals("不限") ? "0" : minRateText.getText().toString()
                .substring(0, minRateText.getText().toString().length() - 1);

        // The term limits are compared as whole days: a minimum of 60 with a maximum of 30 is
        // rejected.
        if (Integer.parseInt(investDaysMin) > Integer.parseInt(investDaysMax)) {
            SuperToast.show("投标期限输入有误，请重新输入",
                    AutomaticBidSettingActivity.this);
            return;
        }
        showProgressHUD(this, "申请中");
        UserApi.saveAutoBid(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    dismissProgressHUD();
                    // The success message depends on whether this was a new setting ("0") or an
                    // edit of an existing one.
                    if (autoId.equals("0")) {
                        SuperToast.show("申请成功", AutomaticBidSettingActivity.this);
                    } else {
                        SuperToast.show("修改成功", AutomaticBidSettingActivity.this);
                    }
                    // The screen closes only when the save succeeds; on a failed status or
                    // transport failure the form stays open for another try.
                    finish();
                } else {
                    dismissProgressHUD();
                    SuperToast.show(baseResponse.ret_desc, AutomaticBidSettingActivity.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }, autoId, investMinInput.getText().toString(), investMaxInput.getText().toString(), investDaysMin, investDaysMax, minRate, projectTypeIds, retainSumInput.getText().toString(), longTermFlag, validDateStartText.getText().toString(), validDateEndText.getText().toString(), welfareFlag, voucherFlag, voucherFirstFlag, inviteFlag, inviteJson);
    }

    /**
     * Called by the popup with the index it was opened with. Empty text is ignored, so the label
     * keeps its old value.
     */
    @Override
    public void doSelectType(String type, int index) {
        if (!TextUtil.isEmpty(type) && index == 1) {
            investDateMinText.setText(type);
        } else if (!TextUtil.isEmpty(type) && index == 2) {
            investDateMaxText.setText(type);
        } else if (!TextUtil.isEmpty(type) && index == 3) {
            minRateText.setText(type);
        }
    }

    @Override
    public void doJXQUpSum(ArrayList<AutoBidJXQEntity> select) {
        privilegeList.clear();
        privilegeList.addAll(select);
        int min = 0;
        for (Iterator<AutoBidJXQEntity> iterator = privilegeList
                .iterator(); iterator.hasNext(); ) {
            AutoBidJXQEntity entity = iterator.next();
            // min carries over from the previous ticket, but the second check removes an empty
            // amount in any case.
            if (!TextUtil.isEmpty(entity.invest_amount)) {
                min = (int) Float.parseFloat(entity.invest_amount);
            }

            if (min <= 0 || TextUtil.isEmpty(entity.invest_amount)) {
                iterator.remove();
            }
        }

        // When nothing is left, the ticket option falls back to flag "0" with empty JSON, shows
        // the error text and returns early, before loadAdapter.
        if (privilegeList.size() == 0) {
            ticketEmptyErrorText.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            inviteJson = "";
            inviteFlag = "0";
            return;
        } else {
            ticketEmptyErrorText.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            inviteFlag = "1";
            // The JSON is rebuilt from the filtered list, so only the tickets that are kept are
            // sent by submitBid.
            inviteJson = new Gson().toJson(privilegeList);
        }
        loadAdapter();
        // The scroll is posted so it runs after the list has been laid out with its new rows,
        // bringing them into view at the bottom.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onProjectTypeSelected(String mProjectTypeIds, String mProjectTypeNames) {
        projectTypeText.setText(mProjectTypeNames);
        projectTypeIds = mProjectTypeIds;
    }
}

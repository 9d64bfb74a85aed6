/*
 * Shows money-flow records for two accounts: the bank depository on the left tab and HuiFu on the
 * right, each a BankRecordListFragment built with "1" or "0". Tapping the title opens a popup of
 * eight record categories. The chosen position is kept per tab in leftIndex or rightIndex, and its
 * class_id is passed to that tab's fragment through refreshList. currentTab decides which tab's
 * index the popup and item clicks use. When the bank account is not opened, the left tab shows
 * OpenBankNotOpenFragment. The activity registers with CallbackHub, and onOpenSystemSuccss swaps
 * in the record list once the account is opened.
 */
package com.dorsadex.jjs.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.model.MoneyDetailModel;
import com.dorsadex.jjs.views.fragments.BankRecordListFragment;
import com.dorsadex.jjs.views.fragments.OpenBankNotOpenFragment;
import com.dorsadex.jjs.views.popupwindow.MoneyDetailPopWindow;

import java.util.ArrayList;

/**
 * Description: 江西资金交易记录界面.
 */
public class BankTradeRecordAct extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, CallbackHub.OpenBankSystemListener {
    RelativeLayout mLeftTabLayout, mRightTabLayout;
    RelativeLayout mTabLayout;
    TextView mLeftTitle, mRightTitle;
    TextView mTitleTv;
    InputMethodManager mInputMethodManager;
    FragmentManager mFragmentManager;
    FragmentTransaction transaction;
    OpenBankNotOpenFragment notOpenFragment;
    Fragment currentFragment;
    BankRecordListFragment leftRecordFragment;
    BankRecordListFragment rightRecordFragment;
    ImageView titleArrow;
    RelativeLayout titleLayout;

    /**
     * Positions into moneyDetailModels. Position 0 is the total entry, whose class id is empty.
     */
    private int leftIndex = 0;
    private String leftClassId = "";
    private int rightIndex = 0;
    private String rightClassId = "";
    int currentTab = 0; //0:银行存管， 1:汇付托管．
    ArrayList<MoneyDetailModel> moneyDetailModels;// popupWindow中显示的model.
    private MoneyDetailPopWindow moneyDetailPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fragments are not restored: their balance type comes only from the constructor, and a
        // new one is added anyway.
        super.onCreate(null);
        setContentView(R.layout.activity_bank_traderecord_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        // Registered before the UI is built, so an open-account success reported through
        // CallbackHub reaches this activity while it is alive.
        CallbackHub.instance.setmOpenBankSystemCallBack(this);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        // mTabLayout is assigned inside initTitle, so that call has to come first or this line
        // would dereference null. The HuiFu tab row appears only when HuiFu is opened.
        if (BankAccountHelper.isHuiFuOpened(this)) {
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTitleTv = (TextView)findViewById(R.id.tv_basetitle_cetener);
        mTitleTv.setOnClickListener(this);
        titleArrow = (ImageView)findViewById(R.id.title_arrow);
        titleArrow.setOnClickListener(this);
        titleArrow.setVisibility(View.VISIBLE);
        titleLayout = (RelativeLayout) findViewById(R.id.rlv_title_layout);
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);

        mLeftTabLayout = (RelativeLayout) findViewById(R.id.rlv_left);
        mLeftTabLayout.setOnClickListener(this);
        mRightTabLayout = (RelativeLayout) findViewById(R.id.rlv_right);
        mRightTabLayout.setOnClickListener(this);
        mLeftTitle = (TextView)findViewById(R.id.tv_left_title);
        mRightTitle = (TextView)findViewById(R.id.tv_right_title);
        mLeftTitle.setText("银行存管");
        mRightTitle.setText("汇付托管");
        mTabLayout = (RelativeLayout) findViewById(R.id.top_tablayout_content);
    }

    @Override
    protected void initData() {
        super.initData();
        mFragmentManager = getSupportFragmentManager();
        mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        // The order of these eight entries fixes the popup positions that leftIndex and rightIndex
        // point at; for example, position 1 maps to class id "3".
        MoneyDetailModel model0 = new MoneyDetailModel();
        model0.class_name = getResources().getString(R.string.total_notes);
        model0.class_id= "";
        MoneyDetailModel model1 = new MoneyDetailModel();
        model1.class_name = getResources().getString(R.string.recharge_notes);
        model1.class_id= "3";
        MoneyDetailModel model2 = new MoneyDetailModel();
        model2.class_name = getResources().getString(R.string.return_notes);
        model2.class_id= "9";
        MoneyDetailModel model3 = new MoneyDetailModel();
        model3.class_name = getResources().getString(R.string.charge_notes);
        model3.class_id= "121";
        MoneyDetailModel model4 = new MoneyDetailModel();
        model4.class_name = getResources().getString(R.string.unfreeze_notes);
        model4.class_id= "8";
        MoneyDetailModel model5 = new MoneyDetailModel();
        model5.class_name = getResources().getString(R.string.cash_notes);
        model5.class_id= "51";
        MoneyDetailModel model6 = new MoneyDetailModel();
        model6.class_name = getResources().getString(R.string.invest_notes);
        model6.class_id= "7";
        MoneyDetailModel model7 = new MoneyDetailModel();
        model7.class_name = getResources().getString(R.string.repayment_notes);
        model7.class_id= "15";
        moneyDetailModels = new ArrayList<MoneyDetailModel>();
        moneyDetailModels.add(model0);
        moneyDetailModels.add(model1);
        moneyDetailModels.add(model2);
        moneyDetailModels.add(model3);
        moneyDetailModels.add(model4);
        moneyDetailModels.add(model5);
        moneyDetailModels.add(model6);
        moneyDetailModels.add(model7);

        // This comes after the list is filled, because updateTitle reads
        // moneyDetailModels.get(leftIndex).
        updateTitle(true);
        showDefaultFragment();
    }

    /**
     * 默认显示
     */
    private void showDefaultFragment() {
        // An opened bank account gets the record list of type "1". Otherwise the not-opened
        // fragment is shown with BankAccountHelper.bankNotOpenTip.
        if (BankAccountHelper.isBankOpened(this)) {
            if (leftRecordFragment == null) {
                leftRecordFragment = new BankRecordListFragment("1");
            }
            switchFragment(leftRecordFragment);
        } else {
            if (notOpenFragment == null) {
                notOpenFragment = new OpenBankNotOpenFragment(BankAccountHelper.bankNotOpenTip);
            }
            switchFragment(notOpenFragment);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.rlv_left:
                // Tab clicks restyle both tabs and switch fragments but leave leftIndex and
                // rightIndex as they were, so each tab keeps its own filter and title.
                mLeftTabLayout.setBackgroundResource(R.drawable.bg_tableft_p);
                mRightTabLayout.setBackgroundResource(R.drawable.bg_tabright_n);
                mLeftTitle.setTextColor(getResources().getColor(R.color.white));
                mRightTitle.setTextColor(getResources().getColor(R.color.main_color));
                showDefaultFragment();
                updateTitle(true);
                // currentTab is set after updateTitle, which takes the side as a parameter, so the
                // order does not matter there. The popup code reads currentTab afterwards.
                currentTab = 0;
                break;
            case R.id.rlv_right:
                mLeftTabLayout.setBackgroundResource(R.drawable.bg_tableft_n);
                mRightTabLayout.setBackgroundResource(R.drawable.bg_tabright_p);
                mLeftTitle.setTextColor(getResources().getColor(R.color.main_color));
                mRightTitle.setTextColor(getResources().getColor(R.color.white));
                showTransferFragment();
                updateTitle(false);
                currentTab = 1;
                break;
            // 点击了popwindow的筛选.
            case R.id.title_arrow:
            case R.id.tv_basetitle_cetener:
                // 只有开通了存管才能点击标题.
                if (!BankAccountHelper.isBankOpened(BankTradeRecordAct.this) && currentTab==0) {
                    return;
                }
                showPopWindow();
                break;
        }
    }

    /**
     * 显示汇付托管记录界面.
     */
    private void showTransferFragment() {
        if (rightRecordFragment == null) {
            // The HuiFu list uses type "0" and is created on the first visit to the right tab.
            rightRecordFragment = new BankRecordListFragment("0");
        }
        switchFragment(rightRecordFragment);
    }

    private void updateTitle(boolean isLeft) {
        if (isLeft) {
            if (BankAccountHelper.isBankOpened(this)) {
                // For example, leftIndex 2 shows the return_notes string as the title.
                mTitleTv.setText(moneyDetailModels.get(leftIndex).class_name);
                titleArrow.setVisibility(View.VISIBLE);
            } else {
                // Without an opened bank account, the left tab shows a fixed title and hides the
                // arrow. The title text stays clickable, which is why onClick checks again.
                mTitleTv.setText("资金明细");
                titleArrow.setVisibility(View.GONE);
            }
        } else {
            mTitleTv.setText(moneyDetailModels.get(rightIndex).class_name);
            titleArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开通银行存管之后的回调。
     */
    @Override
    public void onOpenSystemSuccss() {
        // The keyboard is closed against the currently focused view's window, if any view has
        // focus, before the record list is shown.
        if (getCurrentFocus() != null) {
            mInputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (leftRecordFragment == null) {
            leftRecordFragment = new BankRecordListFragment("1");
        }
        transaction = mFragmentManager.beginTransaction();
        // Unlike switchFragment, this skips hiding when the list is already current and adds the
        // list even when nothing has been shown yet. It then sets currentTab to 0, so later popup
        // choices apply to the left list.
        if (currentFragment != null && currentFragment != leftRecordFragment) {
            transaction.hide(currentFragment);
        }
        if (leftRecordFragment.isAdded()) {
            transaction.show(leftRecordFragment);
        } else {
            transaction.add(R.id.fragment_container, leftRecordFragment);
        }
        currentFragment =  leftRecordFragment;
        currentTab = 0;
        // commitAllowingStateLoss is used because this callback can arrive while the activity is
        // in the background with its state already saved.
        transaction.commitAllowingStateLoss();
        // 修改了title.
        updateTitle(true);
    }

    /**
     * Uses plain commit, which throws if called after the state is saved. It is reached only from
     * initData and tab clicks, through showDefaultFragment and showTransferFragment.
     */
    private void switchFragment(Fragment fragment) {
        transaction = mFragmentManager.beginTransaction();
        if (currentFragment == null) {
            // The first fragment is added rather than replacing the container's content.
            transaction.add(R.id.fragment_container, fragment).commit();
        } else {
            if (fragment.isAdded()) {
                transaction.hide(currentFragment).show(fragment).commit();
            } else {
                transaction.hide(currentFragment).add(R.id.fragment_container, fragment).commit();
            }
        }
        currentFragment = fragment;
    }

    /**
     * 显示下拉popWiondw.
     */
    private void showPopWindow() {
        if (moneyDetailPopWindow == null) {
            // The first call only constructs the window, passing this activity as its item-click
            // and dismiss listener. Later calls reuse the same window through showPopupWindow.
            moneyDetailPopWindow = new MoneyDetailPopWindow(this, titleLayout, moneyDetailModels, this, this);
        } else {
            moneyDetailPopWindow.showPopupWindow();
        }
        // The highlighted row is set from the current tab's own position, so switching tabs shows
        // that tab's last choice.
        if (currentTab == 0) {
            moneyDetailPopWindow.setIndex(leftIndex);
        } else {
            moneyDetailPopWindow.setIndex(rightIndex);
        }
    }


    /**
     * PopupWindow item的点击事件。
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (moneyDetailPopWindow != null) {
            moneyDetailPopWindow.dismissPopupWindow();
        }
        // The position is stored per tab, and the class id is read from the same list. For
        // example, position 5 on the left tab stores leftIndex 5 and passes "51" to the left list.
        if (currentTab == 0) {
            leftIndex = position;
            leftClassId = moneyDetailModels.get(leftIndex).class_id;
            mTitleTv.setText(moneyDetailModels.get(leftIndex).class_name);
            // With no left list yet, as on the not-opened path, only the stored index and title
            // change.
            if (null != leftRecordFragment) {
                leftRecordFragment.refreshList(leftClassId);
            }
        } else {
            rightIndex = position;
            rightClassId = moneyDetailModels.get(rightIndex).class_id;
            mTitleTv.setText(moneyDetailModels.get(rightIndex).class_name);
            if (null != rightRecordFragment) {
                rightRecordFragment.refreshList(rightClassId);
            }
        }
    }

    @Override
    public void onDismiss() {

    }


}

/*
 * Shows the total-assets screen by fetching the account totals once through BankApi.getTotalMoney
 * and then placing one of two fragments in the fragment container. The request callback stores the
 * response in mTotalMoneyModel before calling showContentFragment, which reads it to pick the
 * fragment; switchFragment then records the shown fragment in currentFragment for the next switch.
 * A response that is not a success still shows a fragment, with zeroed figures. A failed request
 * only closes the progress dialog and adds no fragment.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.BankApi;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.bankSystem.TotalMoneyModel;
import com.dorsadex.jjs.views.fragments.BankTotalMoneyFragment;
import com.dorsadex.jjs.views.fragments.HuiFuTotalMoneyFragment;

/**
 * Description: 总资产界面．
 */
public class BankTotalMoneyAct extends BaseFragmentActivity implements View.OnClickListener {

    TextView mTitleTv;

    TotalMoneyModel mTotalMoneyModel;
    FragmentManager mFragmentManager;
    FragmentTransaction transaction;
    Fragment currentFragment;
    BankTotalMoneyFragment bankFragment; //银行存管的金额.
    HuiFuTotalMoneyFragment huiFuFragment; //汇付的金额．
    InputMethodManager mInputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requesting a window feature has to happen before any content is set, which is why it
        // runs ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fragments are not restored: they get their model only from the constructor, so a
        // restored one has none, and initData loads the figures and adds a new one anyway.
        super.onCreate(null);
        setContentView(R.layout.activity_bank_totalmoney_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
        initData();
        // Registers the screen in the shared ActivityStack, the same stack that BankUnderTakeAct
        // queries and trims.
        ActivityStack.getInstance().pushActivity(this);
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTitleTv = (TextView)findViewById(R.id.tv_basetitle_cetener);
        mTitleTv.setText("总资产");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mFragmentManager = getSupportFragmentManager();
        mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both callbacks below dismiss this dialog, so it closes whether the request succeeds, is
        // rejected or fails.
        showProgressHUD(this, "加载中");
        BankApi.getTotalMoney(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(final BaseResponse result) {
                dismissProgressHUD();
                if (result.isSuccess()) {
                    // The cast relies on the success response to this request being a
                    // TotalMoneyModel instance.
                    mTotalMoneyModel = (TotalMoneyModel)result;
                    showContentFragment();
                } else {
                    // A rejected response still shows the screen: a fresh model gets "0" for each
                    // of the five figures the fragments display, and isClear is not set here.
                    mTotalMoneyModel = new TotalMoneyModel();
                    mTotalMoneyModel.accountTotal = "0";
                    mTotalMoneyModel.bank_balance = "0";
                    mTotalMoneyModel.bank_frozen_bal = "0";
                    mTotalMoneyModel.bank_loanAmount = "0";
                    mTotalMoneyModel.bank_loanInterest = "0";
                    showContentFragment();
                }
            }

            @Override
            public void onFail() {
                // No fragment is added on this path, so the container stays empty until the screen
                // is reopened.
                dismissProgressHUD();
            }
        });
    }

    /**
     * 显示对应的view.
     */
    private void showContentFragment() {
        // The HuiFu fragment is shown only when HuiFu is opened and isClear is exactly "1". Any
        // other value, or HuiFu not opened, shows the bank fragment.
        if (BankAccountHelper.isHuiFuOpened(BankTotalMoneyAct.this)) {
            if ("1".equals(mTotalMoneyModel.isClear)) {
                // Each fragment is built once and keeps the model it was constructed with.
                if (null == huiFuFragment) {
                    huiFuFragment = new HuiFuTotalMoneyFragment(mTotalMoneyModel);
                }
                switchFragment(huiFuFragment);
            } else {
                if (null == bankFragment) {
                    bankFragment = new BankTotalMoneyFragment(mTotalMoneyModel);
                }
                switchFragment(bankFragment);
            }
        } else {
            if (null == bankFragment) {
                bankFragment = new BankTotalMoneyFragment(mTotalMoneyModel);
            }
            switchFragment(bankFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
        }
    }

    /**
     * The first call replaces whatever the container holds with the fragment. Later calls hide the
     * current one and show or add the target.
     */
    private void switchFragment(Fragment fragment) {
        transaction = mFragmentManager.beginTransaction();
        if (currentFragment == null) {
            // commitAllowingStateLoss is used because this runs from a network callback that can
            // arrive after the activity has saved its state, where a plain commit would throw.
            transaction.replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        } else {
            if (fragment.isAdded()) {
                transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).add(R.id.fragment_container, fragment).commitAllowingStateLoss();
            }
        }
        // Stored after the commit so that the next switch hides this fragment.
        currentFragment = fragment;
    }
}

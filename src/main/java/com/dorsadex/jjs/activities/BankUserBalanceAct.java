/*
 * Shows the user's available balance in fragments that share one container,
 * R.id.fragment_container. The left tab shows either an opened-account balance fragment built with
 * "1" or a not-opened prompt, depending on BankAccountHelper.isBankAccountOpened. The right tab
 * shows a second balance fragment built with "0". Each of the three fragments is created once and
 * then reused. switchFragment hides the one in currentFragment and shows or adds the target.
 * Registering with CallbackHub lets a successful account opening replace the prompt with the
 * balance fragment.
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
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.views.fragments.BankBalanceFragment;
import com.dorsadex.jjs.views.fragments.OpenBankNotOpenFragment;

public class BankUserBalanceAct extends BaseFragmentActivity implements View.OnClickListener, CallbackHub.OpenBankSystemListener {

    TextView mTitleTv;

    RelativeLayout mLeftTabLayout;
    RelativeLayout mRightTabLayout;
    RelativeLayout mTabLayout;
    TextView mLeftTitle;
    TextView mRightTitle;
    FragmentManager mFragmentManager;
    InputMethodManager mInputMethodManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Fragment now visible in the container; it is null until the first switch, which is why
     * switchFragment then adds without hiding anything.
     */
    Fragment currentFragment;   //当前的fragment
    BankBalanceFragment bankBalanceFragment;  //银行存管fragment
    OpenBankNotOpenFragment openBankNotOpenFragment;  //未开通银行存管fragment
    BankBalanceFragment secondBankBalanceFragment;  //汇付托管fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fragments are not restored: their balance type comes only from the constructor, and
        // initData adds a new one anyway.
        super.onCreate(null);
        setContentView(R.layout.activity_bank_userbalance_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        // Registers this instance as the CallbackHub open-bank listener, so onOpenSystemSuccss
        // below is called on it.
        CallbackHub.instance.setmOpenBankSystemCallBack(this);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        // initTitle, called just above, must run first because it assigns mTabLayout and mTitleTv.
        // When the tabs are visible the plain title is hidden, and the reverse otherwise.
        if(BankAccountHelper.shouldShowBalanceTabs(this)){
            mTabLayout.setVisibility(View.VISIBLE);
            mTitleTv.setVisibility(View.GONE);
        }else{
            mTabLayout.setVisibility(View.GONE);
            mTitleTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTitleTv = (TextView) findViewById(R.id.tv_basetitle_cetener);
        mTitleTv.setText("可用余额");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        mLeftTabLayout = (RelativeLayout)findViewById(R.id.rlv_left);
        mLeftTabLayout.setOnClickListener(this);
        mRightTabLayout = (RelativeLayout)findViewById(R.id.rlv_right);
        mRightTabLayout.setOnClickListener(this);
        mLeftTitle = (TextView)findViewById(R.id.tv_left_title);
        mRightTitle = (TextView)findViewById(R.id.tv_right_title);

        mLeftTitle.setText("银行存管");
        mRightTitle.setText("汇付托管");
        mTabLayout = (RelativeLayout)findViewById(R.id.top_tablayout);
    }

    @Override
    protected void initData() {
        super.initData();
        // mFragmentManager must be set before showBalanceFragment, since switchFragment begins its
        // transaction on it. onOpenSystemSuccss later uses mInputMethodManager to hide the
        // keyboard.
        mFragmentManager = getSupportFragmentManager();
        mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        showBalanceFragment();
    }

    /**
     * 根据银行存管开户状态，显示页面
     */
    private void showBalanceFragment(){
        // 用户开户，显示我的账户页面
        if (BankAccountHelper.isBankAccountOpened(this)) {
            // Created lazily and kept, so repeated taps on the left tab reuse this instance, which
            // switchFragment then only shows again.
            if(bankBalanceFragment == null){
                bankBalanceFragment = new BankBalanceFragment("1");
            }
            switchFragment(bankBalanceFragment);
        } else {
            // 如果用户未开户，显示未开户页面
            if(openBankNotOpenFragment == null){
                // The prompt text is read from BankAccountHelper.bankNotOpenTip only when this
                // fragment is first created; later switches reuse the same instance.
                openBankNotOpenFragment = new OpenBankNotOpenFragment(BankAccountHelper.bankNotOpenTip);
            }
            switchFragment(openBankNotOpenFragment);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_basetitle_leftimg:
                finish();
                // falls through: the left tab is selected as well
            case R.id.rlv_left:
                // Pressed drawable and white text mark the left tab as selected, while the right
                // tab gets its normal drawable and main_color text. The rlv_right case mirrors
                // this.
                mLeftTabLayout.setBackgroundResource(R.drawable.bg_tableft_p);
                mRightTabLayout.setBackgroundResource(R.drawable.bg_tabright_n);
                mLeftTitle.setTextColor(getResources().getColor(R.color.white));
                mRightTitle.setTextColor(getResources().getColor(R.color.main_color));
                //显示我的账户页面
                showBalanceFragment();
                setLeftTabSelected(true);
                break;
            case R.id.rlv_right:
                mLeftTabLayout.setBackgroundResource(R.drawable.bg_tableft_n);
                mRightTabLayout.setBackgroundResource(R.drawable.bg_tabright_p);
                mLeftTitle.setTextColor(getResources().getColor(R.color.main_color));
                mRightTitle.setTextColor(getResources().getColor(R.color.white));
                // The two balance fragments stay added side by side in the container. Switching
                // tabs only hides one and shows the other, so each keeps its state.
                showEscrowBalanceFragment();
                setLeftTabSelected(false);
                break;
        }
    }

    /**
     * 显示汇付托管页面
     */
    private void showEscrowBalanceFragment(){
        if(secondBankBalanceFragment == null){
            secondBankBalanceFragment = new BankBalanceFragment("0");
        }
        switchFragment(secondBankBalanceFragment);
    }

   //选择tab
    private void setLeftTabSelected(boolean isLeft){
    }

    @Override
    public void onOpenSystemSuccss() {
        // 隐藏键盘
        if (getCurrentFocus() != null)
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Same lazy instance as in showBalanceFragment, so if the left tab already added it, it is
        // shown rather than added a second time.
        if(bankBalanceFragment == null){
            bankBalanceFragment = new BankBalanceFragment("1");
        }
        fragmentTransaction = mFragmentManager.beginTransaction();
        // Hides whatever was visible, typically the not-opened prompt, unless the balance fragment
        // is already current. The prompt stays added but hidden.
        if (currentFragment != null && currentFragment != bankBalanceFragment) {
            fragmentTransaction.hide(currentFragment);
        }
        if (bankBalanceFragment.isAdded()) {
            fragmentTransaction.show(bankBalanceFragment);
        } else {
            fragmentTransaction.add(R.id.fragment_container, bankBalanceFragment);
        }
        currentFragment  = bankBalanceFragment;
        // commitAllowingStateLoss lets the transaction go through even if the callback arrives
        // after the activity has saved its state, where commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Example: with no currentFragment, a first call only adds the target A. Switching to a new B
     * hides A and adds B. Switching back to A hides B and shows A, since A is already added.
     * Because this uses commit, it must run before the activity state is saved.
     */
    private void switchFragment(Fragment targetFragment) {
        fragmentTransaction = mFragmentManager.beginTransaction();
        // 如果当前还没有Fragment，则直接添加
        if(currentFragment == null){
            fragmentTransaction.add(R.id.fragment_container, targetFragment).commit();
        }else if (targetFragment.isAdded()) { // 判断当前Fragment是否已添加，如果有，显示将要显示的Fragment，并隐藏之前的Fragment
            fragmentTransaction
                    .hide(currentFragment)
                    .show(targetFragment)
                    .commit();
        } else { // 将要显示的Fragment没被添加，则隐藏之前的Fragment，添加将要显示的Fragment
            fragmentTransaction.hide(currentFragment);
            fragmentTransaction.add(R.id.fragment_container, targetFragment).commit();
        }
        // Set after the commit so the next switch knows which fragment to hide.
        currentFragment = targetFragment;
    }
}

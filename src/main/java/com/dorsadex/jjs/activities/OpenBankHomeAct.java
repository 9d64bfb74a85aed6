/*
 * Hosts the bank custody screen and picks which fragments to show from the "pageType" intent
 * extra: custody account status, recharge, withdraw or auto-bid authorization. onCreate registers
 * the activity with CallbackHub, reads the extras, then runs initUI and initData, which ends in
 * showPageByType. Accounts that are not yet open get a not-open fragment in fragment_container,
 * and the auto-bid page also uses that container. The other pages live in fragment_container1
 * under a two-tab header: the left tab refreshes the main page and the right tab switches to the
 * password or HuiFu fragment. showFragment hides whatever currentFragment holds, so each show path
 * records its fragment there, and callbacks from child fragments re-run the show or refresh method
 * for the current page type.
 */
package com.dorsadex.jjs.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.jxplan.fragment.JxPlanImpowerAutoFragment;
import com.dorsadex.jjs.views.fragments.BankRechargeFragment;
import com.dorsadex.jjs.views.fragments.BankWithdrawFragment;
import com.dorsadex.jjs.views.fragments.HuiFuRechargeFragment;
import com.dorsadex.jjs.views.fragments.HuiFuWithdrawFragment;
import com.dorsadex.jjs.views.fragments.OpenBankDisbandFragment;
import com.dorsadex.jjs.views.fragments.OpenBankNotOpenFragment;
import com.dorsadex.jjs.views.fragments.OpenBankOpenedFragment;
import com.dorsadex.jjs.views.fragments.OpenBankPsdInfoFragment;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

/**
 * 开通银行存管界面
 */
public class OpenBankHomeAct extends BaseFragmentActivity implements View.OnClickListener, CallbackHub.SetPsdSuccessListener,
                CallbackHub.JxPlanImpowerListener, CallbackHub.OpenBankSystemListener, OpenBankDisbandFragment.BindBankSuccess,
                OpenBankNotOpenFragment.ShowBindbankFragemt, OpenBankOpenedFragment.DisBindBankSuccess {

        /**
         * Header tabs. Clicks on both go through onClick, and their labels are rewritten when the
         * HuiFu channel is enabled.
         */
        RelativeLayout mLeftTabLayout;
        RelativeLayout mRightTabLayout;
        TextView       mLeftTitle;
        TextView       mRightTitle;
        /**
         * Read once from the "pageType" extra (default 0) and compared against the
         * BankAccountHelper PAGE_TYPE constants; every branch in this class depends on it.
         */
        int            mPageType;
        InputMethodManager mInputMethodManager;

        /**
         * Shared slot for the most recent transaction; each method begins a fresh one before using
         * it.
         */
        FragmentTransaction transaction;
        FragmentManager     mFragmentManager;
        /**
         * The fragment that showFragment will hide next, so it has to be the one currently visible
         * in fragment_container1.
         */
        Fragment            currentFragment;

        /**
         * The fragment fields are created lazily and stay null until their page is first reached.
         */
        OpenBankNotOpenFragment   notOpenFragment;
        OpenBankOpenedFragment    openedFragment;
        /**
         * The show methods toggle these two containers so that only one is visible at a time.
         */
        FrameLayout fragmentContainer;
        FrameLayout fragmentContainer1;
        OpenBankDisbandFragment disbandFragment;
        /**
         * Created together with the opened or disband fragment, but not added until the right tab
         * shows it.
         */
        OpenBankPsdInfoFragment psdInfoFragment;
        BankRechargeFragment      bankRechargeFragment;
        HuiFuRechargeFragment     huiFuRechargeFragment;
        BankWithdrawFragment      bankWithdrawFragment;
        HuiFuWithdrawFragment     huiFuWithdrawFragment;
        JxPlanImpowerAutoFragment jxPlanImpowerAutoFragment;
        
        /**
         * Read by refreshCurrentPage and switchTabFragment in deposit mode to pick the withdraw
         * branch; it is not assigned anywhere in this class.
         */
        public boolean isTabRight = false;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                // Must run before setContentView, because window features cannot be requested once
                // content exists.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The fragments are not restored: their page type comes only from the constructor,
                // and a new one is added anyway.
                super.onCreate(null);
                setContentView(R.layout.activity_openbank_layout);
                setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
                //设置开通存管系统监听
                CallbackHub.instance.setmOpenBankSystemCallBack(OpenBankHomeAct.this);
                // Registers this activity so onSetPsdSuccess and onJxPlanImpower receive the
                // password and authorization events.
                CallbackHub.instance.setDoSetPsdSuccessCallBack(this);
                CallbackHub.instance.setJxPlanImpowerAutoCallBack(this);
                // Read before initData, because showPageByType can reach showRechargePage, which
                // passes this amount to the recharge fragment.
                mNeedRechargeCnt = getIntent().getStringExtra("needRechargeCnt");
                ActivityStack.getInstance().pushActivity(this);
                initUI();
                initData();
        }

        @Override
        protected void initUI() {
                super.initUI();
                initTitle();
                mLeftTabLayout = (RelativeLayout) findViewById(R.id.rlv_left);
                mLeftTabLayout.setOnClickListener(this);
                mRightTabLayout = (RelativeLayout) findViewById(R.id.rlv_right);
                mRightTabLayout.setOnClickListener(this);
                mLeftTitle = (TextView) findViewById(R.id.tv_left_title);
                mRightTitle = (TextView) findViewById(R.id.tv_right_title);
                // Default labels. switchTabFragment compares mLeftTitle against "银行卡" to tell
                // whether the HuiFu labels replaced them.
                mLeftTitle.setText("银行卡");
                mRightTitle.setText("交易密码");
                // The field is declared near the end of the class; the page methods show this
                // header or hide it.
                mTabLayout = (RelativeLayout) findViewById(R.id.top_tablayout);
                fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
                fragmentContainer1 = (FrameLayout) findViewById(R.id.fragment_container1);
        }
        
        /**
         * 初始化标题栏
         */
        @Override
        protected void initTitle() {
                super.initTitle();
                TextView mTitleTxt = (TextView) findViewById(R.id.tv_basetitle_cetener);
                mTitleTxt.setText("银行存管");
                // The back arrow is routed through onClick to onBackPressed.
                findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        }

        @Override
        protected void initData() {
                super.initData();
                mFragmentManager = getSupportFragmentManager();
                mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // If the value matches none of the four PAGE_TYPE constants, showPageByType adds
                // no fragment and the containers stay empty.
                mPageType = getIntent().getIntExtra("pageType", 0);
                showPageByType();
        }

        /**
         * 根据Type显示各界面
         */
        private void showPageByType() {
                // 显示银行存管
                if (mPageType == BankAccountHelper.PAGE_TYPE_DEPOSIT) {
                        // Example: custody opened gives the opened page in fragment_container1;
                        // otherwise the not-open page appears in fragment_container.
                        if (BankAccountHelper.isDepositOpened(OpenBankHomeAct.this)) {
                                showOpenedPage();
                        } else {
                                showNotOpenPage();
                        }
                } 
                // 显示充值页面
                else if (mPageType == BankAccountHelper.PAGE_TYPE_RECHARGE) {
                        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("充值");
                        // Recharge needs both an opened custody account and a normal account
                        // state; failing either check falls back to the not-open page.
                        if (BankAccountHelper.isDepositOpened(OpenBankHomeAct.this)
                                        && BankAccountHelper.isAccountNormal(OpenBankHomeAct.this)) {
                                showRechargePage();
                        } else {
                                showNotOpenPage();
                        }
                }
                //显示提现页面
                else if (mPageType == BankAccountHelper.PAGE_TYPE_WITHDRAW) {
                        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("提现");
                        if (BankAccountHelper.isDepositOpened(OpenBankHomeAct.this)
                                        && BankAccountHelper.isAccountNormal(OpenBankHomeAct.this)) {
                                showWithdrawPage();
                        } else {
                                showNotOpenPage();
                        }
                }  else if (mPageType == BankAccountHelper.PAGE_TYPE_AUTO_BID) {
                        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("自动投标授权");
                        // The auto-bid page is shown without any account status check.
                        showJxPlanImpowerPage();
                }
        }

        /**
         * 显示自动投标授权Fragment
         */
        private void showJxPlanImpowerPage() {
                jxPlanImpowerAutoFragment = new JxPlanImpowerAutoFragment();
                transaction = mFragmentManager.beginTransaction();
                // replace removes whatever fragment_container already holds before adding the
                // authorization fragment.
                transaction.replace(R.id.fragment_container, jxPlanImpowerAutoFragment);
                currentFragment = jxPlanImpowerAutoFragment;
                // commitAllowingStateLoss lets the commit run even after state was saved, at the
                // cost of the change not being restored with that state.
                transaction.commitAllowingStateLoss();
        }

        /**
         * 显示未开通页面
         */
        private void showNotOpenPage() {
            fragmentContainer.setVisibility(View.VISIBLE);
            fragmentContainer1.setVisibility(View.GONE);
            // The null guard keeps repeated calls from stacking a second not-open fragment in the
            // container.
            if(notOpenFragment == null) {
                // Passes mPageType so the fragment knows which flow it is gating.
                notOpenFragment = new OpenBankNotOpenFragment(mPageType);
                notOpenFragment.setmShowBindbankFragemt(this);
                transaction = mFragmentManager.beginTransaction();
                transaction.add(R.id.fragment_container, notOpenFragment);
                transaction.commitAllowingStateLoss();
            }
        }

        /**
         * 显示已开通界面以及交易密码设置界面
         */
        public void showOpenedPage() {
        	fragmentContainer.setVisibility(View.GONE);
        	fragmentContainer1.setVisibility(View.VISIBLE);
            // The tab header is shown for the custody page here; the recharge and withdraw pages
            // decide for themselves.
            mTabLayout.setVisibility(View.VISIBLE);
            // A bound card gets the opened fragment and no card gets the disband (bind) fragment,
            // each added only once thanks to the null checks.
            if (UserSession.isBindfBank(this)) {
                if(openedFragment==null) {
                	openedFragment = new OpenBankOpenedFragment();
                	openedFragment.setmDisBindBankSuccess(this);
                    psdInfoFragment = new OpenBankPsdInfoFragment();
                    transaction = mFragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_container1, openedFragment);
                    currentFragment = openedFragment;
                    transaction.commitAllowingStateLoss();
                }
            } else {
            	if(disbandFragment==null) {
            		disbandFragment = new OpenBankDisbandFragment();
            		disbandFragment.setmBindBankSuccess(this);
            		psdInfoFragment = new OpenBankPsdInfoFragment();
            		transaction = mFragmentManager.beginTransaction();
            		transaction.add(R.id.fragment_container1, disbandFragment);
            		currentFragment = disbandFragment;
            		transaction.commitAllowingStateLoss();
            	}
            }
            // A "requestType" extra equal to REQUEST_TYPE_TRADE_PASSWORD jumps straight to the
            // password tab after the main fragment is queued.
            if (getIntent().getIntExtra("requestType", 0) == BankAccountHelper.REQUEST_TYPE_TRADE_PASSWORD) {
                //跳转到交易密码页面
                onRightTabSelected();
            }
        }

        /**
         * 显示充值界面
         */
        private void showRechargePage() {
        	fragmentContainer.setVisibility(View.GONE);
        	fragmentContainer1.setVisibility(View.VISIBLE);
        	// The HuiFu tab appears only when both HuiFu flags are on. The relabelled left title
        	// then no longer equals "银行卡", so switchTabFragment shows the HuiFu fragment on the
        	// right tab.
        	if (BankAccountHelper.isHuiFuEnabled(OpenBankHomeAct.this)
        	                && BankAccountHelper.isHuiFuRechargeEnabled(getApplicationContext())) {
                mTabLayout.setVisibility(View.VISIBLE);
                mLeftTitle.setText("江西银行");
                mRightTitle.setText("汇付天下");
		        // Prepared here, but only added to the container when the right tab is selected.
		        huiFuRechargeFragment = new HuiFuRechargeFragment();
        	} else{
        		mTabLayout.setVisibility(View.GONE);
        	}
            // A new bank recharge fragment is created on each call and replaces every fragment
            // already in fragment_container1.
            bankRechargeFragment = new BankRechargeFragment();
            transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container1, bankRechargeFragment);
            currentFragment = bankRechargeFragment;
            transaction.commitAllowingStateLoss();
            // Called after commit, which runs asynchronously, so the amount is set on the object
            // before the fragment attaches; empty amounts are skipped.
            if (!TextUtil.isEmpty(mNeedRechargeCnt)) {
                bankRechargeFragment.setNeedRechargeCnt(mNeedRechargeCnt);
            }
        }

        /**
         * 显示提现页面
         */
        public void showWithdrawPage() {
        	fragmentContainer.setVisibility(View.GONE);
        	fragmentContainer1.setVisibility(View.VISIBLE);
        	// Unlike recharge, withdraw checks only isHuiFuEnabled before offering the HuiFu tab.
        	if (BankAccountHelper.isHuiFuEnabled(OpenBankHomeAct.this)) {
                mTabLayout.setVisibility(View.VISIBLE);
                mLeftTitle.setText("江西银行");
                mRightTitle.setText("汇付天下");
				huiFuWithdrawFragment = new HuiFuWithdrawFragment();
        	} else{
        		mTabLayout.setVisibility(View.GONE);
        	}
            bankWithdrawFragment = new BankWithdrawFragment();
            transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container1, bankWithdrawFragment);
            currentFragment = bankWithdrawFragment;
            transaction.commitAllowingStateLoss();
        }

        /**
         * Click事件
         */
        @Override
        public void onClick(View v) {
                // The two tabs and the title back arrow are the only views registered with this
                // listener.
                switch (v.getId()) {
                case R.id.rlv_left:    //点击银行卡Tab
                        onLeftTabSelected();
                        break;
                case R.id.rlv_right:      //点击交易密码Tab
                        onRightTabSelected();
                        break;
                case R.id.iv_basetitle_leftimg:
                        onBackPressed();
                        break;
 
                default:
                        break;
                }

        }

        /**
         * 点击银行卡Tab 设置相关样式，刷新当前页面 设置title
         */
        private void onLeftTabSelected() {
                mLeftTabLayout.setBackgroundResource(R.drawable.bg_tableft_p);
                mRightTabLayout.setBackgroundResource(R.drawable.bg_tabright_n);
                mLeftTitle.setTextColor(getResources().getColor(R.color.white));
                mRightTitle.setTextColor(getResources().getColor(R.color.main_color));
                // The left tab re-shows the main fragment for the page type, while the right tab
                // goes through switchTabFragment.
                refreshCurrentPage();
                updateTitleForTab(true);
        }

        /**
         * 点击交易密码Tab 设置相关样式，根据用户开通状态显示不同界面，刷新当前页面，设置title
         */
        private void onRightTabSelected() {
                mLeftTabLayout.setBackgroundResource(R.drawable.bg_tableft_n);
                mRightTabLayout.setBackgroundResource(R.drawable.bg_tabright_p);
                mLeftTitle.setTextColor(getResources().getColor(R.color.main_color));
                mRightTitle.setTextColor(getResources().getColor(R.color.white));
                switchTabFragment();
                // updateTitleForTab changes the title only on the custody page.
                updateTitleForTab(false);
        }

        /**
         * 刷新当前页面
         */
        public void refreshCurrentPage() {
                // On the custody page, isTabRight sends the left tab to the withdraw refresh
                // instead of the opened page.
                if (mPageType == BankAccountHelper.PAGE_TYPE_DEPOSIT) {
                        if (isTabRight) {
                                refreshWithdrawPage();
                        } else {
                                refreshOpenedPage();
                        }
                }
                // If the account is not normal, the recharge page falls back to the opened or
                // disband fragment.
                if (mPageType == BankAccountHelper.PAGE_TYPE_RECHARGE) {// 充值页面
                        if (BankAccountHelper.isAccountNormal(OpenBankHomeAct.this)) {
                        	if (BankAccountHelper.isHuiFuEnabled(OpenBankHomeAct.this)
                        	                && BankAccountHelper.isHuiFuRechargeEnabled(getApplicationContext())) {
                                mTabLayout.setVisibility(View.VISIBLE);
                                mLeftTitle.setText("江西银行");
                                mRightTitle.setText("汇付天下");
                        	} else{
                        		mTabLayout.setVisibility(View.GONE);
                        	}
                        	// The first time, the bank fragment replaces the container. After
                        	// that, the current fragment is hidden and the bank fragment shown.
                        	if(bankRechargeFragment==null) {
                        		// This first-time branch replaces the container without updating
                        		// currentFragment.
                        		bankRechargeFragment = new BankRechargeFragment();
                        		transaction = mFragmentManager.beginTransaction();
                        		transaction.replace(R.id.fragment_container1, bankRechargeFragment);
                        		transaction.commitAllowingStateLoss();
                        	} else{
		    	                showFragment(bankRechargeFragment);
                        	}
                        } else {
                                refreshOpenedPage();
                        }
                }
                if (mPageType == BankAccountHelper.PAGE_TYPE_WITHDRAW) {// 提现页面
                        refreshWithdrawPage();
                }
        }

        
        /**
         * 刷新提现页面
         */
        private void refreshWithdrawPage() {
                // Same pattern as recharge: the tab header follows the HuiFu flag, and the
                // fragment is replaced the first time and shown through showFragment afterwards.
                if (BankAccountHelper.isAccountNormal(OpenBankHomeAct.this)) {
                	if (BankAccountHelper.isHuiFuEnabled(OpenBankHomeAct.this)) {
                        mTabLayout.setVisibility(View.VISIBLE);
                        mLeftTitle.setText("江西银行");
                        mRightTitle.setText("汇付天下");
                	} else{
                		mTabLayout.setVisibility(View.GONE);
                	}
                	if(bankWithdrawFragment == null) {
                		bankWithdrawFragment = new BankWithdrawFragment();
                		transaction = mFragmentManager.beginTransaction();
                		transaction.replace(R.id.fragment_container1, bankWithdrawFragment);
                		transaction.commitAllowingStateLoss();
                	} else{
    	                showFragment(bankWithdrawFragment);
                	}
                } else {
                        // An abnormal account falls back to the opened or disband fragment.
                        refreshOpenedPage();
                }
        }
        
        /**
         * 刷新已开通页面
         */
        private void refreshOpenedPage() {
    		// 已绑定银行卡
        	if (UserSession.isBindfBank(OpenBankHomeAct.this)) {
                // The tab header is shown only when a card is bound, so the password tab is
                // reachable.
                mTabLayout.setVisibility(View.VISIBLE);
        		if (openedFragment == null) {
        			openedFragment = new OpenBankOpenedFragment();
        			openedFragment.setmDisBindBankSuccess(this);
    			} else{
					// A reused fragment reloads its data, because hiding and showing does not
					// restart it.
					openedFragment.initData();
				}
        		// showFragment adds the fragment on first use and otherwise just un-hides it.
        		showFragment(openedFragment);
        	} else {// 未绑定银行卡
            	if (disbandFragment == null) {
            		disbandFragment = new OpenBankDisbandFragment();
            		disbandFragment.setmBindBankSuccess(this);
            	}
            	showFragment(disbandFragment);
        	}
        }

        /**
         * 切换到交易密码
         */
        private void switchTabFragment() {
                // On the custody page the right tab normally shows the password fragment;
                // isTabRight with a normal account shows HuiFu withdraw instead.
                if (mPageType == BankAccountHelper.PAGE_TYPE_DEPOSIT) {
                        if (isTabRight) {
                                if (BankAccountHelper.isAccountNormal(this)) {
                                	if(huiFuWithdrawFragment==null) {
                                		huiFuWithdrawFragment = new HuiFuWithdrawFragment();
                                	}
                                	showFragment(huiFuWithdrawFragment);
                                } else {
                                	// psdInfoFragment is only created in showOpenedPage; this
                                	// branch relies on that method having run first.
                                	showFragment(psdInfoFragment);
                                }
                        } else {
        	                showFragment(psdInfoFragment);
                        }
                        
                } else if (mPageType == BankAccountHelper.PAGE_TYPE_RECHARGE) {
                        // "银行卡" means the HuiFu labels were not applied, so the right tab means
                        // trade password; any other label means the right tab is HuiFu.
                        if (mLeftTitle.getText().equals("银行卡")) {
                        	if(psdInfoFragment==null) {
                        		psdInfoFragment = new OpenBankPsdInfoFragment();
                        	}
                        	showFragment(psdInfoFragment);
                        } else {
                        	if(huiFuRechargeFragment==null) {
                        		huiFuRechargeFragment = new HuiFuRechargeFragment();
                        	}
        	                showFragment(huiFuRechargeFragment);
                        }
                }
                else if (mPageType == BankAccountHelper.PAGE_TYPE_WITHDRAW) {
                        if (mLeftTitle.getText().equals("银行卡")) {
                        	if(psdInfoFragment==null) {
                        		psdInfoFragment = new OpenBankPsdInfoFragment();
                        	}
                        	showFragment(psdInfoFragment);
                        } else {
                        	if(huiFuWithdrawFragment==null) {
                        		huiFuWithdrawFragment = new HuiFuWithdrawFragment();
                        	}
        	                showFragment(huiFuWithdrawFragment);
                        }
                }
        }

        /**
         * 根据选中的Tab设置Title
         * 
         * @param isLeftTab 是否选中左侧Tab
         */
        private void updateTitleForTab(boolean isLeftTab) {
                // Recharge and withdraw keep the title set in showPageByType.
                if (mPageType != BankAccountHelper.PAGE_TYPE_DEPOSIT) {
                        return;
                }
                if (isLeftTab) {
                        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("银行存管");
                } else {
                        // Example: once a password exists the title reads "modify trade password",
                        // otherwise "set trade password".
                        if (UserSession.isBankPsdSet(this)) {
                                ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("修改交易密码");
                        } else {
                                ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("设置交易密码");
                        }
                }
        }

        /**
         * 绑定银行卡成功
         */
        @Override
        public void bindBandSuccess() {
                // getCurrentFocus is null when no view holds focus, so the keyboard is hidden only
                // when there is a focused window token to use.
                if (getCurrentFocus() != null) {
                	mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Re-running the refresh swaps the disband fragment for the opened one now that a
                // card is bound.
                refreshCurrentPage();
        }

        /**
         * 解绑银行卡成功
         */
        @Override
        public void disbindBandSuccess() {
                // After unbinding, the refresh shows the disband fragment again, because
                // isBindfBank now returns false.
                refreshCurrentPage();
        }

        /**
         * 成功开通存管系统后跳转至正常页面
         */
        @Override
        public void onOpenSystemSuccss() {
                // Hides the keyboard left open by the custody-opening form before the page
                // changes.
                if (getCurrentFocus() != null) {
                	mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Each page type rebuilds its normal page after the account opens; auto-bid has no
                // branch here.
                if (mPageType == BankAccountHelper.PAGE_TYPE_DEPOSIT) {
                        showOpenedPage();
                }
                if (mPageType == BankAccountHelper.PAGE_TYPE_RECHARGE) {
                        showRechargePage();
                }
                if (mPageType == BankAccountHelper.PAGE_TYPE_WITHDRAW) {
                	showWithdrawPage();
                }
        }

        /**
         * The extra amount read in onCreate, and the tab header found in initUI.
         */
        String mNeedRechargeCnt;
		RelativeLayout mTabLayout;

        @Override
        public void showBindbank() {
                // Called by the not-open fragment to move on to the opened/bind page.
                showOpenedPage();
        }

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Results are forwarded to the HuiFu fragments by request and result code pair, and
			// only if that fragment exists.
			if(requestCode==1005&&resultCode==1006){
				if(huiFuRechargeFragment!=null){
					huiFuRechargeFragment.onActivityResult(requestCode, resultCode, data);
				}
			} else if(requestCode==1014&&resultCode==1015){
				if(huiFuRechargeFragment!=null){
					huiFuRechargeFragment.onActivityResult(requestCode, resultCode, data);
				}
			}
			// This chain is checked on its own, so the 1005/1006 pair reaches both the recharge
			// and the withdraw HuiFu fragments.
			if(requestCode==1005&&resultCode==1006){
				if(huiFuWithdrawFragment!=null){
					huiFuWithdrawFragment.onActivityResult(requestCode, resultCode, data);
				}
			} else if(requestCode==1002&&resultCode==1003){
				if(huiFuWithdrawFragment!=null){
					huiFuWithdrawFragment.onActivityResult(requestCode, resultCode, data);
				}
			} 
		}
		
        /**
         * Hides currentFragment, then shows the target, adding it to fragment_container1 if it was
         * never added. Example: showing psdInfoFragment over openedFragment hides openedFragment
         * and adds psdInfoFragment.
         */
        private void showFragment(Fragment fragment) {
    		try{
				transaction = mFragmentManager.beginTransaction();
				if (fragment.isAdded()) {
					// Uses plain commit, unlike the other methods; if anything in the try throws,
					// the exception is dropped and currentFragment keeps its old value.
					transaction.hide(currentFragment).show(fragment).commit();
				} else{
					transaction.hide(currentFragment).add(R.id.fragment_container1, fragment).commit();
				}
				// Recorded last, so the next call hides this fragment.
				currentFragment = fragment;
    		} catch(Exception e){
    			
    		}
    	}
		
		/**重置头部左右两个Tab的标准字样*/
        public void resetTabTitles() {
        	// Restoring these labels makes switchTabFragment treat the right tab as the
        	// trade-password tab again.
        	mLeftTitle.setText("银行卡");
        	mRightTitle.setText("交易密码");
        }

		@Override
		public void onSetPsdSuccess() {
			// When opened from the bank detail screen with "isFromBankDetail" set to "1", the
			// activity returns RESULT_OK and finishes; the toast below still runs.
			if("1".equals(getIntent().getStringExtra("isFromBankDetail"))) {
				setResult(Activity.RESULT_OK);
				finish();
			}
			try{
				// The message is chosen by isBankPsdSet, which is read after the success event.
				if(UserSession.isBankPsdSet(OpenBankHomeAct.this)) {
					SuperToast.show("修改成功!", OpenBankHomeAct.this);
				}else{
					SuperToast.show("设置成功!", OpenBankHomeAct.this);
				}
			}catch(Exception e){
				
			}
		}

		@Override
		public void onJxPlanImpower() {
			// After a successful authorization the activity shows a toast and closes.
			SuperToast.show("授权成功!", OpenBankHomeAct.this);
			finish();
		}		
}

/*
 * Shows the detail page for one plan. onCreate builds the views and listeners from the "deptsId"
 * intent extra. Every onResume reloads the plan through JxPlanManager and posts loadProductInfo to
 * fill the labels once a response succeeds. While the server time is before the plan's open time,
 * a one-second Timer drives a Handler that rewrites the join button with the time remaining.
 * Tapping the join button runs bank-account checks, then the auto-bid check, then status and label
 * checks, and only then starts JxPlanInvestActivity. A vertical fling opens or closes a slide-in
 * fragment kept on the back stack.
 */
package com.dorsadex.jjs.jxplan.activites;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.api.FrequencyStore;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.jxplan.entity.JxPlanMarkEntity;
import com.dorsadex.jjs.jxplan.fragment.JxPlanMarkSlideFragment;
import com.dorsadex.jjs.jxplan.manager.JxPlanManager;
import com.dorsadex.jjs.jxplan.popwindow.JxPlanInterestTimePopWindow;
import com.dorsadex.jjs.jxplan.popwindow.JxPlanIsAutoBidPopWindow;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.views.popupwindow.BankSystemPopWindow;
import com.dorsadex.jjs.views.popupwindow.NewRecommendPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.format.DateTimeUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements SureClickCallback so the bank-system popups can route their confirm button back to
 * onClickSure.
 */
public class JxPlanMarkDetailActivity extends BaseActivity implements BankSystemPopWindow.SureClickCallback {

	RelativeLayout mRiseTimeRl;
	TextView mProjectSumTv, mProjectDayTv, mJoinNumv,mProjectBalanceTv,
			mRaiseTv, mRepaymentTv, mJoinBtn,mAprTv, mTitleTv,mEarningsTv;
	RelativeLayout mInvestRequire,mJoinNumLayout;
	/**
	 * Created by initTimer, which first cancels any earlier timer, so this code runs at most one
	 * countdown at a time; it is also cancelled when a load finds the plan already open, when the
	 * countdown ends, and in onDestroy.
	 */
	private Timer mTimer;
	/**
	 * Null until the first successful load; onClickToInvest returns early while it is null, and
	 * refreshCutDown reads its open time on every tick.
	 */
	JxPlanMarkEntity mMarkEntity;
	View mSlideLayout;
	JxPlanMarkSlideFragment mSlideFragment;
	RelativeLayout mLeftBackground,mCenterBackground , mRightBackground;
	TextView mLeftTv,mCenterTv,mRightTv;
	/**
	 * Read once from the intent and sent with every detail request.
	 */
	String mDeptsId;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {   
        //设置为无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jx_plan_mark_detail_view_rl);
        setDropDownActionBar((RelativeLayout)findViewById(R.id.content_layout));
        initData();
		initUI();
        initListeners();
        ActivityStack.getInstance().pushActivity(this);
    }
    
    @Override 
    protected void initUI() {
    	super.initUI();
		initTitle();
		mTitleTv = (TextView) findViewById(R.id.borrow_name);
		mTitleTv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_858f9b, null));
		mInvestRequire = (RelativeLayout) findViewById(R.id.jx_plan_mark_detail_invest_require);
		mInvestRequire.setVisibility(View.VISIBLE);
		mProjectSumTv = (TextView) findViewById(R.id.jx_plan_mark_detail_surplus_sum);
		mProjectDayTv = (TextView) findViewById(R.id.jx_plan_mark_detail_deadline);
		mJoinNumLayout = (RelativeLayout) findViewById(R.id.jx_plan_mark_detail_join_man_num);
		mJoinNumv = (TextView) findViewById(R.id.jx_plan_mark_detail_join_man_num_tv);
		mProjectBalanceTv = (TextView) findViewById(R.id.jx_plan_mark_detail_amount);
		mEarningsTv = (TextView) findViewById(R.id.jx_plan_mark_detail_earnings);
		mRaiseTv = (TextView) findViewById(R.id.jx_plan_mark_detail_time_limit);
		mRepaymentTv = (TextView) findViewById(R.id.jx_plan_mark_detail_mode);
		mRiseTimeRl = (RelativeLayout) findViewById(R.id.jx_plan_mark_detail_time_layout);
		mJoinBtn = (TextView) findViewById(R.id.jx_plan_mark_detail_join_btn);
		mAprTv = (TextView) findViewById(R.id.jx_plan_mark_detail_apr);
		mSlideLayout = findViewById(R.id.jx_plan_mark_detail_slide_view);


		mLeftBackground = (RelativeLayout) findViewById(R.id.new_recommen_rl2_left);
		mCenterBackground = (RelativeLayout) findViewById(R.id.new_recommen_rl2_center);
		mRightBackground = (RelativeLayout) findViewById(R.id.new_recommen_rl2_right);
		mLeftTv = (TextView) findViewById(R.id.new_recommen_rl2_left_tv);
		mCenterTv = (TextView) findViewById(R.id.new_recommen_rl2_center_tv);
		mRightTv = (TextView) findViewById(R.id.new_recommen_rl2_right_tv);

		Drawable lDrawablea = getResources().getDrawable(R.drawable.jx_plan_mark_left);
		Drawable lDrawableb = getResources().getDrawable(R.drawable.jx_plan_mark_center);
		Drawable lDrawablec = getResources().getDrawable(R.drawable.jx_plan_mark_right);
		mLeftTv.setCompoundDrawablesWithIntrinsicBounds(lDrawablea, null, null, null);//图片大小自适应
		mCenterTv.setCompoundDrawablesWithIntrinsicBounds(lDrawableb, null, null, null);//图片大小自适应
		mRightTv.setCompoundDrawablesWithIntrinsicBounds(lDrawablec, null, null, null);//图片大小自适应
		// The three feature boxes get fixed short labels here; their click listeners in
		// initListeners show a longer line for the same feature.
		mLeftTv.setText("超短期限");
		mCenterTv.setText("分散投资");
		mRightTv.setText("预先投标");
    }
    
    @Override
    protected void initTitle() {
    	super.initTitle();
    	findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
    
    private void initListeners() {
		mJoinBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickToInvest();
			}
		});

		// Each feature box opens a NewRecommendPopWindow anchored to that box, with a one-line
		// description of the feature.
		mLeftBackground.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new NewRecommendPopWindow(JxPlanMarkDetailActivity.this, mLeftBackground, "资金周转灵活  本息一同回款").showPopupWindow();
			}
		});

		mCenterBackground.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new NewRecommendPopWindow(JxPlanMarkDetailActivity.this, mCenterBackground, "系统高速匹配  资金资产一一对应").showPopupWindow();
			}
		});

		mRightBackground.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new NewRecommendPopWindow(JxPlanMarkDetailActivity.this , mRightBackground,"优质资产预投  计息方式稳定").showPopupWindow();
			}
		});


		// Tapping the time row shows the interest-time popup anchored to that row.
		mRiseTimeRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new JxPlanInterestTimePopWindow(JxPlanMarkDetailActivity.this, mRiseTimeRl).showPopupWindow();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		mDeptsId = getIntent().getStringExtra("deptsId");
	}
    
    /**
     * Runs from onResume, so each return to this screen refetches the plan and reruns
     * loadProductInfo. The progress HUD is dismissed on success, on an error response and on
     * failure alike.
     */
    private void loadData() {
		showProgressHUD(this, getString(R.string.bbs_proress_content));
		JxPlanManager.requestJxPlanMarkDetail(this, new RequestManager.ResponseCallback() {

			@Override
			public void onSuccess(BaseResponse response) {
				if (response.isSuccess()) {
					// A successful response is itself the plan entity, so it is cast rather than
					// unwrapped.
					mMarkEntity = (JxPlanMarkEntity) response;
					// The labels are filled through mHandler.post rather than inside the callback,
					// and the HUD is dismissed right away, possibly before the posted fill has
					// run.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
                            loadProductInfo(mMarkEntity);
						}
					});
					dismissProgressHUD();
				} else {
					dismissProgressHUD();
					SuperToast.show(response.ret_desc,JxPlanMarkDetailActivity.this);
				}
			}

			@Override
			public void onFail() {
                dismissProgressHUD();
			}
		}, mDeptsId);
	}
    
    private void loadProductInfo(JxPlanMarkEntity entity) {
		((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(entity.caption + "—详情页");
		mAprTv.setText(CommonUtils.formatDoubleTwoDecimals(entity.apr));
		mTitleTv.setText(entity.caption);
		mProjectSumTv.setText(CommonUtils.formatIntegerThousands(entity.surAmount));
		mProjectDayTv.setText(entity.daysBorrow);
		mJoinNumv.setText(DateTimeUtil.getFormatCurrentTime(
				entity.createTime.time, "yyyy.MM.dd") + " 上线，目前已有 "
				+ entity.people + " 人加入");
		// The colour span runs from 0 to length - 1, so every character except the final "元" is
		// coloured. For an integer part "50", the text "50万 元" has length 5, and indices 0 to 3
		// ("50万 ") are coloured.
		String balance = CommonUtils.getIntegerPart(entity.amount) + "万 元";
		SpannableString mProjectBalance = new SpannableString(balance);
		mProjectBalance.setSpan(new ForegroundColorSpan(getResources()
				.getColor(R.color.color_fd5f53)), 0, balance.length() -1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mProjectBalanceTv.setText(mProjectBalance);
		// Same pattern: "12.34 元" has length 7, so "12.34 " is coloured and the unit keeps the
		// default colour.
		String earnings = CommonUtils.formatFloatTwoDecimals(entity.profit) + " 元";
		SpannableString mEarnings = new SpannableString(earnings);
		mEarnings.setSpan(new ForegroundColorSpan(getResources()
				.getColor(R.color.color_fd5f53)), 0, earnings.length()-1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mEarningsTv.setText(mEarnings);
		mRaiseTv.setText(entity.raise + "天");
		mRepaymentTv.setText(entity.payName);
		// The open time is parsed from text and compared with the server clock. Before it, a
		// countdown starts. Otherwise any running countdown stops, and the button reads "已完结" when
		// nstatus is "1" and "马上加入" otherwise.
		if (UserNetRequests.getServerTime() < Long
				.parseLong(entity.openDate.time)) {
			initTimer();
		} else {
			if (mTimer != null) {
				mTimer.cancel();
			}
			if (entity.nstatus.equals("1")){
				mJoinBtn.setText("已完结");
			}else{
				mJoinBtn.setText("马上加入");
			}
		}
	}
    
    /**
	 * 判断是否开通银行存管、绑定银行卡，设置交易密码
	 */
	private void onClickToInvest() {
		// Only the first failing check acts. When FrequencyStore allows that check's action key,
		// the key is recorded and a popup is shown; its confirm button reaches the same forward
		// method through onClickSure. When the key is not allowed, the page opens directly with no
		// popup.
		if (!BankAccountHelper.isBankSystemOpened(this)) {
			// 未开通
			if(FrequencyStore.isDailyActionAllowed(this, "openbanksystem")){
				FrequencyStore.recordDailyAction(this, "openbanksystem");
				new BankSystemPopWindow(JxPlanMarkDetailActivity.this, mJoinBtn, this, BankSystemPopWindow.BankOperationType.NOT_OPEN_BANKSYSTEM).show();
			}else{
				forwardToOpenBankSystem();
			}
		} else if (!BankAccountHelper.isBankCardBound(this)) {
			// 未绑定银行卡
			if(FrequencyStore.isDailyActionAllowed(this, "bindbankcard")){
				FrequencyStore.recordDailyAction(this, "bindbankcard");
				new BankSystemPopWindow(JxPlanMarkDetailActivity.this, mJoinBtn, this, BankSystemPopWindow.BankOperationType.NOT_BIND_BANK).show();
			}else {
				forwardToBindBankCard();
			}
		} else if (!BankAccountHelper.isTradePsdSet(this)) {
			// 未设置交易密码
			if(FrequencyStore.isDailyActionAllowed(this, "settradepsd")){
				FrequencyStore.recordDailyAction(this, "settradepsd");
				new BankSystemPopWindow(JxPlanMarkDetailActivity.this, mJoinBtn, this, BankSystemPopWindow.BankOperationType.NOT_SET_TRADE_PSD).show();
			}else {
				forwardToSetTradePsd();
			}
		} else {

			// Without a loaded plan there is nothing to check, so the click is ignored.
			if (mMarkEntity == null) {
				return;
			}
			// When isAuto is "0", this click only offers the auto-bid authorization page and never
			// reaches the invest page.
			if (mMarkEntity.isAuto.equals("0")) {
				new JxPlanIsAutoBidPopWindow(this,mJoinBtn, new JxPlanIsAutoBidPopWindow.SureClickCallback() {
					@Override
					public void onClickIsAutoBid() {
						forwardToImpowerAutoBid();
					}
				}).show();
			} else {
				// An nstatus of "1" is the same value that loadProductInfo labels "已完结".
				if (mMarkEntity.nstatus.equals("1")){
					SuperToast.show("该项目已满标", JxPlanMarkDetailActivity.this);
				}else {
					// The button label must equal the get_money_now string. Any other label, such
					// as a countdown text written by refreshCutDown, makes the click do nothing.
					if (!mJoinBtn.getText().equals(getString(R.string.get_money_now))){
						return;
					}
					Intent intent = new Intent(this, JxPlanInvestActivity.class);
					// The invest page gets the loaded entity's deptsId, not the intent extra.
					intent.putExtra("deptsId", mMarkEntity.deptsId);
					startActivity(intent);
				}
			}

		}
	}


	
	/**
	 * Replaces mHandler with a Handler bound to the looper of the thread running this method. It
	 * then schedules a TimerTask that sends message 1 every second, starting one second from now.
	 * The task runs on the Timer's own thread, so view updates happen in handleMessage instead.
	 * Later mHandler.post calls in loadData and onFling go to this new Handler.
	 */
	@SuppressLint("HandlerLeak")
	private void initTimer() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					refreshCutDown();
				}
				super.handleMessage(msg);
			}
		};
		// stop the countdown started by an earlier load before starting a new one
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
			}
		}, 1000, 1000);
	}
    
    /**
     * Each tick recomputes the remaining time from the server clock. For example, an open time of
     * 1,000,000 and a server time of 940,000 pass 60,000 to formatRemainingTime. Once the open
     * time is reached, the timer is cancelled and the button switches to "马上加入".
     */
    private void refreshCutDown() {
		if (UserNetRequests.getServerTime() < Long
				.parseLong(mMarkEntity.openDate.time)) {

			long lastMills = Long.parseLong(mMarkEntity.openDate.time)
					- UserNetRequests.getServerTime();
			mJoinBtn.setText(CommonUtils.formatRemainingTime(lastMills));
		} else {
			mTimer.cancel();
			mJoinBtn.setText("马上加入");
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
		float y_1 = e1.getY();
		float y_2 = e2.getY();
		if (y_1 - y_2 > 120 && Math.abs(velocityY) > 0){
			if (!mFragmentIsVisibility()){
				mSlideLayout.setVisibility(View.VISIBLE);
				mSlideFragment = new JxPlanMarkSlideFragment();
				// Adding the fragment to the back stack lets the back button or popBackStack
				// remove it with the reverse animations.
				getSupportFragmentManager().beginTransaction().
						setCustomAnimations(R.anim.push_left_in,R.anim.push_left_out,R.anim.push_right_in,R.anim.push_right_out).
						add(R.id.jx_plan_mark_detail_slide_view, mSlideFragment).
						addToBackStack(null).
						commit();
			}
		}else if (y_2 - y_1 > 120 && Math.abs(velocityY) > 0 && mFragmentIsVisibility()){
			getSupportFragmentManager().popBackStack();
			// The container is hidden 500 ms after the pop, so the exit animation can play first.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mSlideLayout.setVisibility(View.GONE);
				}
			}, 500);
		}
		// Returning false reports the fling as not consumed.
		return false;
	}

	/**
	 * Only VISIBLE counts as shown; INVISIBLE returns false, the same as GONE.
	 */
	public boolean mFragmentIsVisibility(){
		if (mSlideLayout.getVisibility() == View.GONE){
			return false;
		}else if (mSlideLayout.getVisibility() == View.VISIBLE){
			return true;
		}
		return false;
	}

   @Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer thread so it sends no more tick messages after the activity is gone.
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}
   
   @Override
   public void onClickSure(BankSystemPopWindow.BankOperationType type) {
	   // A BankSystemPopWindow calls this from its confirm button with the type it was built with.
	   // Each type opens the same page that onClickToInvest opens when it skips the popup.
	   switch (type) {
		   case NOT_OPEN_BANKSYSTEM:
			   forwardToOpenBankSystem();
			   break;
		   case NOT_BIND_BANK:
			   forwardToBindBankCard();
			   break;
		   case NOT_SET_TRADE_PSD:
			   forwardToSetTradePsd();
			   break;
	   }

   }

	private void forwardToOpenBankSystem() {
		BankAccountHelper.openBankPage(JxPlanMarkDetailActivity.this,
				BankAccountHelper.openBankSystemType, BankAccountHelper.openBankSystemPage, true);
	}
	private void forwardToBindBankCard() {
		BankAccountHelper.openBankCardPage(JxPlanMarkDetailActivity.this,
				BankAccountHelper.bindBankCardType, BankAccountHelper.bindBankCardPage);
	}
	private void forwardToSetTradePsd() {
		BankAccountHelper.openBankPage(JxPlanMarkDetailActivity.this,
				BankAccountHelper.setTradePsdType, BankAccountHelper.setTradePsdPage, true);
	}
	private void forwardToImpowerAutoBid() {
		BankAccountHelper.openAutoBidAuthorization(this, BankAccountHelper.impowerAutoBidType);
	}

}

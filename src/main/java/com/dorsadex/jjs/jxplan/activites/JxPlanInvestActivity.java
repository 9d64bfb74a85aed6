/*
 * Shows a confirmation screen for lending into one project, fetched by the id passed in the
 * launching intent, and checks the typed amount before opening a confirm popup. Data flows from
 * loadData, run on every resume and on each pull-down refresh, into mMarkEntity and then into the
 * text views via loadProductInfo. The input watcher gives live feedback, while clickBtnInvest
 * re-checks the amount against the stored entity and, once confirmed, starts the result screen.
 */
package com.dorsadex.jjs.jxplan.activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.jxplan.entity.JxPlanMarkEntity;
import com.dorsadex.jjs.jxplan.manager.JxPlanManager;
import com.dorsadex.jjs.jxplan.popwindow.JxPlanDoInvestPopWindow;
import com.dorsadex.jjs.jxplan.popwindow.JxPlanInterestTimePopWindow;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import com.dorsadex.jjs.views.fragments.MyTeamMemberFragment;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Acts as its own pull-to-refresh handler, so a pull gesture on the layout ends up in loadData.
 */
public class JxPlanInvestActivity extends BaseActivity implements PtrHandler {

	MyTeamMemberFragment mPtrFrameLayout;//下拉刷新布局
	RelativeLayout mAmountLayout;//项目金额
	TextView mTitleTv;//标题
	TextView mRateTv;//预期年化收益率
	TextView mProjectSumTv;//项目可投金额
	TextView mProjectDayTv;//项目期限
	TextView mEarningsTv;//预期收益
	TextView mRaiseTv;//加息天数
	TextView mRepaymentTv;//还款方式
	RelativeLayout mRiseTimeRl;//加息类型
	TextView mAccountSumTv;//账户金额
	TextView mErrorTv;// 提示信息
	EditText mInputSumText;//输入投资金额

	TextView mJoinBtn; //加入

	/**
	 * Null until the first successful load; clickBtnInvest does nothing while it is still null.
	 */
	JxPlanMarkEntity mMarkEntity;//标的对象

	/**
	 * Project id read from the launching intent and sent with each detail request.
	 */
	String mDeptsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jx_plan_activity_invest_layout);
		setDropDownActionBar((RelativeLayout)findViewById(R.id.content_layout));
		// initData runs first so mDeptsId is set before onResume triggers the first request.
		initData();
		initUI();
		inintListener();
		ActivityStack.getInstance().pushActivity(this);
	}

	@Override
	protected void initData() {
		super.initData();
		mDeptsId = getIntent().getStringExtra("deptsId");
	}

	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		mPtrFrameLayout = (MyTeamMemberFragment) findViewById(R.id.newptrlayout);
		mPtrFrameLayout.setTotalIncome(UserSession.getSumAmount(this));
		mPtrFrameLayout.setTotalPerson(UserSession.getRegMemberSum(this));
		mPtrFrameLayout.disableWhenHorizontalMove(true);
		mPtrFrameLayout.setPtrHandler(this);
		mAmountLayout = (RelativeLayout) findViewById(R.id.jx_plan_mark_detail_amount_layout);
		// The amount row is hidden on this screen.
		mAmountLayout.setVisibility(View.GONE);

		mTitleTv = (TextView) findViewById(R.id.borrow_name);
		mTitleTv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_858f9b,null));
		mRateTv = (TextView) findViewById(R.id.jx_plan_invest_rate);
		mProjectSumTv = (TextView) findViewById(R.id.jx_plan_invest_can_sum);
		mProjectDayTv = (TextView) findViewById(R.id.jx_plan_invest_day);
		mEarningsTv = (TextView) findViewById(R.id.jx_plan_mark_detail_earnings);
		mRaiseTv = (TextView) findViewById(R.id.jx_plan_mark_detail_time_limit);
		mRepaymentTv = (TextView) findViewById(R.id.jx_plan_mark_detail_mode);
		mRiseTimeRl = (RelativeLayout) findViewById(R.id.jx_plan_mark_detail_time_layout);
		mAccountSumTv = (TextView) findViewById(R.id.jx_plan_mark_detail_require);
		mErrorTv = (TextView) findViewById(R.id.jx_plan_invest_error);

		mInputSumText = (EditText) findViewById(R.id.jx_plan_invest_edv_input);
		mJoinBtn = (TextView) findViewById(R.id.jx_plan_mark_detail_join_btn);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		TextView mTitleText = (TextView) findViewById(R.id.tv_basetitle_cetener);
		mTitleText.setText("出借确认");
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void inintListener(){
		//投资按钮
		mJoinBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickBtnInvest();
			}
		});
		//加息选择
		mRiseTimeRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new JxPlanInterestTimePopWindow(JxPlanInvestActivity.this, mRiseTimeRl).showPopupWindow();
			}
		});

		mInputSumText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text is skipped, so clearing the field leaves the last hint in place.
				// Examples: "250" gives 250 % 100 = 50 and shows the hint; "300" gives 0 and
				// clears it; "abc" falls back to 1 and shows the hint.
				if (s.length() > 0){
					double has;
					try {
						has = Double.parseDouble(mInputSumText.getText().toString().trim());
					} catch (NumberFormatException e) {
						has = 1; // not a number: shown as not a multiple of 100
					}
					double i = has % 100;
					if (i != 0){
						mErrorTv.setText("投资金额只能是 100 的整数倍");
					}else {
						mErrorTv.setText("");
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Shows a progress HUD, then requests the project detail; every outcome ends the refresh
	 * animation and hides the HUD, and a server-side failure also toasts the returned description.
	 */
	private void loadData() {
		showProgressHUD(this, getString(R.string.bbs_proress_content));
		JxPlanManager.requestJxPlanMarkDetail(this, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse result) {
				if (result.isSuccess()) {
					// Kept in the field so clickBtnInvest can check against the latest balance and
					// remaining amount.
					mMarkEntity = (JxPlanMarkEntity)result;
					// The view update is posted through mHandler rather than run inside the
					// callback.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							loadProductInfo(mMarkEntity);
						}
					});
					mPtrFrameLayout.refreshComplete();
					dismissProgressHUD();
				}else {
					mPtrFrameLayout.refreshComplete();
					dismissProgressHUD();
					SuperToast.show(result.ret_desc, JxPlanInvestActivity.this);
				}
			}

			@Override
			public void onFail() {
				mPtrFrameLayout.refreshComplete();
				dismissProgressHUD();
			}
		}, mDeptsId);
	}

	/**
	 * The parameter shadows the field; the values come from the entity passed in.
	 */
	private void loadProductInfo(JxPlanMarkEntity mMarkEntity) {
		mTitleTv.setText(mMarkEntity.caption);//标题
		mRateTv.setText(CommonUtils.formatFloatTwoDecimals(mMarkEntity.apr));//预期年化
		mProjectSumTv.setText(CommonUtils.formatIntegerThousands(mMarkEntity.surAmount));//项目可投金额
		mProjectDayTv.setText(mMarkEntity.daysBorrow);//项目期限
		String mEarnings = CommonUtils.formatFloatTwoDecimals(mMarkEntity.profit) + " 元";
		SpannableString spannableString = new SpannableString(mEarnings);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_fd5f53));
		// The span ends one character short, so the amount and the space are coloured while the
		// trailing unit character keeps the default colour.
		spannableString.setSpan(foregroundColorSpan,0,mEarnings.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mEarningsTv.setText(spannableString);//预期收益
		mRaiseTv.setText(mMarkEntity.raise + "天");//加息天数
		mRepaymentTv.setText(mMarkEntity.payName);//还款方式
		String mAccountSum = CommonUtils.formatIntegerThousands(mMarkEntity.amountUser) + " 元";
		SpannableString spannableString1 = new SpannableString(mAccountSum);
		ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.color_fd5f53));
		spannableString1.setSpan(foregroundColorSpan1,0,mAccountSum.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mAccountSumTv.setText(spannableString1);//账户金额
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on each return to the screen, so balance and remaining amount reflect changes
		// made elsewhere.
		loadData();
	}

	/**
	 * Checks run in a fixed order and stop at the first failure; apart from the empty and
	 * not-loaded cases, each failure toasts and clears the input.
	 */
	private void clickBtnInvest(){
		String mJoinSum = mInputSumText.getText().toString().trim();
		if (TextUtil.isEmpty(mJoinSum)){
			SuperToast.show("请输入投资金额", this);
			return;
		}
		// Nothing to check against until a load has succeeded; returns silently.
		if (mMarkEntity == null){
			return;
		}
		double mShen;
		try {
			mShen = Double.parseDouble(mJoinSum);
		} catch (NumberFormatException e) {
			mShen = 1; // not a number: refused below as not a multiple of 100
		}
		double mThan = Double.parseDouble(mMarkEntity.amountUser);
		double mSurThan = Double.parseDouble(mMarkEntity.surAmount);
		// A balance under 100 cannot cover even the smallest allowed amount, so this is refused
		// before the input itself is looked at.
		if (mThan < 100){
			SuperToast.show("账户余额不足", this);
			mInputSumText.setText("");
			return;
		}

		if (mShen % 100 != 0){
			SuperToast.show("请按照 100 的整数倍起投", this);
			mInputSumText.setText("");
			return;
		}

		// Example: balance 500, remaining 300, input 400 passes this balance check but is refused
		// by the next one as above the remaining amount.
		if (mShen > mThan){
			SuperToast.show("用户余额不足", this);
			mInputSumText.setText("");
			return;
		}

		if (mShen > mSurThan){
			SuperToast.show("投资金额大于可投金额", this);
			mInputSumText.setText("");
			return;
		}
		// The popup receives the project caption, the typed amount and the balance as shown
		// strings; the result screen only opens when the user confirms.
		new JxPlanDoInvestPopWindow(this, mJoinBtn, new JxPlanDoInvestPopWindow.SureClickCallback() {
			@Override
			public void onSureDoInvest() {
				Intent intent = new Intent(JxPlanInvestActivity.this, JxPlanResultActivity.class);
				// Uses the id from the loaded entity rather than the one from the launching
				// intent.
				intent.putExtra("deptsId",mMarkEntity.deptsId);
				intent.putExtra("money",mInputSumText.getText().toString().trim());
				startActivity(intent);
			}
		}, mMarkEntity.caption, mInputSumText.getText().toString().trim(), mMarkEntity.amountUser).show();
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Lets a pull start only when the library's default check says the content can be pulled
		// down.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// The refresh animation is ended inside loadData's callbacks through refreshComplete.
		loadData();
	}
}

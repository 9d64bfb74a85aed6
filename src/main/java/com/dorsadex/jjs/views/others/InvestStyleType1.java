/*
 * Shows one recommended investment product from the questionnaire result and lets the user
 * estimate earnings on an amount. The constructor inflates and wires the views. A caller then sets
 * a non-empty type with setType and calls loadData. On success the server response is stored in
 * mInvestStyle, and showDatas fills either the product panel or the empty panel with its retest
 * button. Rate, day count, style name and product_id from that response drive the earnings
 * calculation, the colour scheme and the invest button's navigation. The context is cast to
 * InvestStyleActivity in the load callbacks.
 */
package com.dorsadex.jjs.views.others;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.InvestStyleActivity;
import com.dorsadex.jjs.activities.InvestStyleAgainTestActivity;
import com.dorsadex.jjs.activities.PersonnalBorrowHomeAct;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.InvestResultModel;
import com.dorsadex.jjs.model.InvestStyle1;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

/**
 * 投资风格问卷第一种风格
 */
public class InvestStyleType1 {
	ImageView mClicleImage;
	TextView mNameText;//名字
	private View mView;
	private Context mContext;
	TextView mExplainText;//说明
	TextView mInvestSumText;// 投资金额如果xx个月/天前投资
	EditText mInputEdit;// 输入框-计算收益用
	TextView mEarningsText;// -计算收益显示用
	TextView mInvestTestLayout;//投资按钮文字
	RelativeLayout mInvestLayout;//投资按钮布局
	RelativeLayout mNoEmptyLayout;
	RelativeLayout mEmptyLayout;
	RelativeLayout mEmptyButtonLayout;
	/**
	 * 风格与收益需要的值
	 */
	private String mType="";
	InvestStyle1 mInvestStyle;
	/**
	 * Rate and day count of the recommended product, copied in showDatas and used by the local
	 * earnings formula; both stay 0 until a load succeeds.
	 */
	double mRate;
	int mDay;
	/**
	 * Static, so every instance shares the style name and explanation last written by a successful
	 * load.
	 */
	public static  String styleName;
	public static  String styleExplain;
	/**
	 * Only builds views; no request is made until setType and loadData are called.
	 */
	public InvestStyleType1(Context context) {
		mContext = context;
		initView();
	}
	/**
	 *设置当前类型
	 */
	public void setType(String type) {
		mType = type;
	}

	private void initView() {
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.view_invest_style_type_1_layout, null);
		mClicleImage = (ImageView) mView.findViewById(R.id.view_invest_stiyle_type_1_image);
		
		mNameText=(TextView) mView.findViewById(R.id.view_invest_stiyle_type_1_title);
		mExplainText=(TextView) mView.findViewById(R.id.view_invest_stiyle_type_1_text);
		mInvestSumText=(TextView)mView.findViewById(R.id.view_invest_stiyle_type_1_money);
		mEarningsText=(TextView) mView.findViewById(R.id.view_invest_stiyle_type_1_earnings);
		mEarningsText.setVisibility(View.GONE);
		
		mInvestTestLayout = (TextView) mView.findViewById(R.id.view_invest_stiyle_type_1_button_text_layout);
		mInvestLayout   = (RelativeLayout) mView.findViewById(R.id.view_invest_stiyle_type_1_button_layout);
		// mInvestStyle is read here, so this handler relies on a completed load.
		mInvestLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ids 1 to 4 clear the activity stack down to HomeActivity, notify the planner and
				// then fire the delayed style callback. Id 5 does the same calls with the first
				// two swapped.
				if (mInvestStyle.recommendProduct.product_id.equals("1")
						||mInvestStyle.recommendProduct.product_id.equals("2")
						||mInvestStyle.recommendProduct.product_id.equals("3")
						||mInvestStyle.recommendProduct.product_id.equals("4")) {
					ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
					CallbackHub.instance.notifyInvestPlanner();
					investStylecallBack(mInvestStyle.recommendProduct.product_id);
				}else if (mInvestStyle.recommendProduct.product_id.equals("5")) {
					CallbackHub.instance.notifyInvestPlanner();
					ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
					investStylecallBack(mInvestStyle.recommendProduct.product_id);
				}else if (mInvestStyle.recommendProduct.product_id.equals("6")) {
					ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
					ActivityNavigator.startActivity(mContext, PersonnalBorrowHomeAct.class);
				}
			}
		});
		mNoEmptyLayout=(RelativeLayout) mView.findViewById(R.id.view_invest_stiyle_type_1_layout);
		mEmptyLayout=(RelativeLayout) mView.findViewById(R.id.view_invest_stiyle_type_1_empty_layout);
		mEmptyButtonLayout=(RelativeLayout) mView.findViewById(R.id.view_invest_stiyle_type_1_again_test);
		// Shown inside the empty panel, this button starts the questionnaire again.
		mEmptyButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityNavigator.startActivity(mContext, InvestStyleAgainTestActivity.class);
			}
		});
		mInputEdit=(EditText) mView.findViewById(R.id.view_invest_stiyle_type_1_edit);
	}

	public void loadData() {
		// With no type set, loadData returns before any request or progress HUD, so setType must
		// come first.
		if (mType.equals("")) {
			return ;
		}
		//类型为1时显示圆形进度条
		if ("1".equals(mType)) {
			((InvestStyleActivity)mContext).showProgressHUD(mContext, "加载中", true);
		}
		// Both callbacks cast mContext to InvestStyleActivity to dismiss the HUD, even when type
		// is not "1" and no HUD was shown.
		UserApi.getInvestStyle1(mContext, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				if (response.isSuccess()) {
					mInvestStyle= (InvestStyle1)response;
					((InvestStyleActivity)mContext).dismissProgressHUD();
					showDatas();
				}else {
					((InvestStyleActivity)mContext).dismissProgressHUD();
					SuperToast.show(response.ret_desc, mContext);
				}
			}

			@Override
			public void onFail() {
				((InvestStyleActivity)mContext).dismissProgressHUD();
			}
		});
	}

	/**
	 * 显示数据
	 */
	private void showDatas() {
		//获取当前产品的利率与天数
		if (!TextUtil.isEmpty(""+mInvestStyle.recommendProduct.useRate)) {
			mRate=mInvestStyle.recommendProduct.useRate;
		}
		// The day count arrives as text and is parsed to an int for the earnings formula.
		if (!TextUtil.isEmpty(mInvestStyle.recommendProduct.day)) {
			mDay=Integer.parseInt(mInvestStyle.recommendProduct.day);
		}
		//保存风格名称与说明
		styleName=mInvestStyle.resultmap.caption;
		styleExplain=mInvestStyle.resultmap.content;
		//添加输入框监听事件
		mInputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clearing the box computes nothing and leaves the previous earnings text in
				// place.
				if(s.length()>0){
					//计算收益
					int sum=Integer.parseInt(mInputEdit.getText().toString().trim());
					// Product 4 asks the server for its earnings; every other product uses simple
					// daily interest on a 365-day year.
					if (mInvestStyle.recommendProduct.product_id.equals("4")) {
						calculateEarnings(sum);
					}else {
						// For example, sum 10000, mDay 30 and mRate 0.073 give 10000*30*0.073/365
						// = 60.0, shown as 60.00.
						double mEarnings=(sum*mDay*mRate)/365;
						mEarningsText.setText(Html.fromHtml("<font color='#666666'>"+"您已获得收益 "+"</font> "+ CommonUtils.formatFloatTwoDecimals(""+mEarnings) + "<font color='#666666'>元"+"</font>"));
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
							
			@Override
			public void afterTextChanged(Editable s) {}
		});
		// The box is hidden here and the earnings text was hidden in initView, so the calculation
		// updates views that start out invisible.
		mInputEdit.setVisibility(View.GONE);
		InvestStyleActivity.updateStyleText();
		// A non-empty product rate selects the product panel; otherwise the empty panel with the
		// retest button is shown.
		if (!TextUtil.isEmpty(mInvestStyle.recommendProduct.rate)) {
			mEmptyLayout.setVisibility(View.GONE);
			mNoEmptyLayout.setVisibility(View.VISIBLE);
			mNameText.setText(mInvestStyle.recommendProduct.title+"\t\t"+ mInvestStyle.recommendProduct.rate);
			mExplainText.setText(mInvestStyle.recommendProduct.content);
			mInvestSumText.setText(Html.fromHtml("<font color='#666666'>"+"如果您在 "+"</font><B> "+mInvestStyle.recommendProduct.time+"</B>"+ "<font color='#666666'>前投入"+"</font>"));
			mInvestSumText.setVisibility(View.GONE);
			mInputEdit.setText(mInvestStyle.recommendProduct.money);
			// Puts the cursor after the pre-filled amount.
			mInputEdit.setSelection(mInvestStyle.recommendProduct.money.length());
			// Each of ids 1 to 5 picks a matching image, text colour and button background; any
			// other id falls through to the sixth set.
			if (mInvestStyle.recommendProduct.product_id.equals("1")) {
				mClicleImage.setImageResource(R.drawable.iz_image_a);
				mNameText.setTextColor(mContext.getResources().getColor(R.color.color_57d3bc));
				mInvestLayout.setBackgroundResource(R.drawable.iz_button_a);
				mInvestTestLayout.setTextColor(mContext.getResources().getColor(R.color.color_57d3bc));
			} else if (mInvestStyle.recommendProduct.product_id.equals("2")) {
				mClicleImage.setImageResource(R.drawable.iz_image_b);
				mNameText.setTextColor(mContext.getResources().getColor(R.color.color_af86fe));
				mInvestLayout.setBackgroundResource(R.drawable.iz_button_b);
				mInvestTestLayout.setTextColor(mContext.getResources().getColor(R.color.color_af86fe));
			} else if (mInvestStyle.recommendProduct.product_id.equals("3")) {
				mClicleImage.setImageResource(R.drawable.iz_image_c);
				mNameText.setTextColor(mContext.getResources().getColor(R.color.color_5696ff));
				mInvestLayout.setBackgroundResource(R.drawable.iz_button_c);
				mInvestTestLayout.setTextColor(mContext.getResources().getColor(R.color.color_5696ff));
			} else if (mInvestStyle.recommendProduct.product_id.equals("4")) {
				mClicleImage.setImageResource(R.drawable.iz_image_d);
				mNameText.setTextColor(mContext.getResources().getColor(R.color.color_ff8868));
				mInvestLayout.setBackgroundResource(R.drawable.iz_button_d);
				mInvestTestLayout.setTextColor(mContext.getResources().getColor(R.color.color_ff8868));
			} else if (mInvestStyle.recommendProduct.product_id.equals("5")) {
				mClicleImage.setImageResource(R.drawable.iz_image_e);
				mNameText.setTextColor(mContext.getResources().getColor(R.color.color_ffb660));
				mInvestLayout.setBackgroundResource(R.drawable.iz_button_e);
				mInvestTestLayout.setTextColor(mContext.getResources().getColor(R.color.color_ffb660));
			}else{
				mClicleImage.setImageResource(R.drawable.iz_image_f);
				mNameText.setTextColor(mContext.getResources().getColor(R.color.color_ff64ca));
				mInvestLayout.setBackgroundResource(R.drawable.iz_button_f);
				mInvestTestLayout.setTextColor(mContext.getResources().getColor(R.color.color_ff64ca));
			}
		} else {
			mEmptyLayout.setVisibility(View.VISIBLE);
			mNoEmptyLayout.setVisibility(View.GONE);
		}
	}	
	

	/**
	 * 计算收益
	 */
	private void calculateEarnings(int sum){
		// Asks the server for the earnings on sum and writes its money_interest field into the
		// earnings text. A failed request leaves that text unchanged.
		UserApi.calculateInvest(mContext, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				InvestResultModel  retResponse=(InvestResultModel)response;
				mEarningsText.setText(Html.fromHtml("<font color='#666666'>"+"您已获得收益 "+"</font> "+ CommonUtils.formatFloatTwoDecimals(retResponse.money_interest) + "<font color='#666666'>元"+"</font>"));
				
			}
			@Override
			public void onFail() {
			}
		}, "2",sum+"",mRate*100+"",null, null, "12","1");
	}
	public View getView() {
		return mView;
	}
	private void investStylecallBack(final String product_id){
		// A Handler made with no arguments posts to the calling thread's looper. The callback
		// therefore runs 100 ms after the click handler's stack pop and notify calls have
		// returned.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				CallbackHub.instance.doInvestStyleTestCallBack(product_id);
			}
		}, 100);
	}

}

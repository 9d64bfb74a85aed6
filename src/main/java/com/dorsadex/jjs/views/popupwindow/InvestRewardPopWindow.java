/*
 * Shows a centered result dialog after an investment. Its title, image and bonus row are chosen by
 * the reward code in the given model, and it always shows the model's interest amount. The close
 * icon dismisses it. The share area opens an InvestSharePopWindow for the same model and borrow id
 * on top of it, leaving this dialog open. The caller's dismiss listener, if any, is attached when
 * the dialog is shown.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.InvestRewardModel;
import com.standard.kit.apk.AppUtil;

public class InvestRewardPopWindow implements OnClickListener{

	
	Context mContext;
	Dialog alertDialog;
	OnDismissListener mOnDismissListener;
	View mView;
	String mBorrowId;
	InvestRewardModel mInvestRewardModel;
	
	ImageView mRewardImg,mCloseImg;
	RelativeLayout mRewardTipLine1,mShareLayout;
	TextView  JJBIncome,interestIncome,mTitle, mTipText,mSingleLine;
	
	/**
	 * The parent argument is not used; the model must not be null, because initUI reads its fields
	 * straight away.
	 */
	public InvestRewardPopWindow(Context context, View parent,InvestRewardModel irm, OnDismissListener dismissListener, String borrowId) {
		super();
		this.mContext = context;
		this.mBorrowId = borrowId;
		this.mOnDismissListener = dismissListener;
		this.mInvestRewardModel = irm;
		initUI();
	}

	private void initUI() {
		mView = LayoutInflater.from(mContext).inflate(R.layout.pop_invest_success_view,null);
		mTitle = (TextView)mView.findViewById(R.id.tv_title);
		mCloseImg = (ImageView)mView.findViewById(R.id.iv_close);
		mCloseImg.setOnClickListener(this);
		
		mSingleLine = (TextView)mView.findViewById(R.id.tv_desc1);
		mRewardTipLine1 = (RelativeLayout)mView.findViewById(R.id.rlv_top_line);
		
		JJBIncome = (TextView)mView.findViewById(R.id.line1_center);
		interestIncome = (TextView)mView.findViewById(R.id.line2_center);
		mRewardImg = (ImageView)mView.findViewById(R.id.redbox);
		mShareLayout = (RelativeLayout)mView.findViewById(R.id.rlv_share);
		mShareLayout.setOnClickListener(this);
		
		//irm.invest_reward可以为空
		if ("1".equals(mInvestRewardModel.invest_reward)) {
			mTitle.setText("捷足先登");
			mSingleLine.setVisibility(View.GONE);
			mRewardTipLine1.setVisibility(View.VISIBLE);
			mRewardImg.setImageResource(R.drawable.reward_pic4);
			JJBIncome.setText("10元");
		}else if ("2".equals(mInvestRewardModel.invest_reward)) {
			mTitle.setText("完美收官");
			mSingleLine.setVisibility(View.GONE);
			mRewardTipLine1.setVisibility(View.VISIBLE);
			mRewardImg.setImageResource(R.drawable.reward_pic3);
			JJBIncome.setText("30元");
		}else if ("3".equals(mInvestRewardModel.invest_reward)) {
			mTitle.setText("财富至尊");
			mSingleLine.setVisibility(View.GONE);
			mRewardTipLine1.setVisibility(View.VISIBLE);
			mRewardImg.setImageResource(R.drawable.reward_pic2);
			JJBIncome.setText("30元");
		}else {
			mTitle.setText("投资成功");
			mSingleLine.setVisibility(View.VISIBLE);
			mRewardTipLine1.setVisibility(View.GONE);
			mRewardImg.setImageResource(R.drawable.reward_pic1);
		}
		
		// Set in every branch, so the interest line appears whether or not a reward code matched.
		interestIncome.setText(mInvestRewardModel.interest+"元");
	}
	
	public void show(){
		alertDialog = new Dialog(mContext, R.style.shareDialog1);
		alertDialog.setContentView(mView, new LayoutParams(AppUtil.getWidth(mContext)-AppUtil.dip2px(mContext, 50), LayoutParams.WRAP_CONTENT));
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		// Touches outside don't close this dialog; the close icon is the way to dismiss it.
		alertDialog.setCanceledOnTouchOutside(false);
		// With no listener, nothing is attached and dismissing has no callback.
		if (mOnDismissListener != null) {
			alertDialog.setOnDismissListener(mOnDismissListener);
		}
		alertDialog.show();
	}

	public void dismiss(){
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			dismiss();
			break;
		case R.id.rlv_share:
			// Builds a new share dialog on each tap and passes the model and borrow id on, so the
			// share link can carry the invest id.
			InvestSharePopWindow sharePopWindow = new InvestSharePopWindow(mContext, mView, mInvestRewardModel, mBorrowId);
			sharePopWindow.show();
			break;
		}
	}

}

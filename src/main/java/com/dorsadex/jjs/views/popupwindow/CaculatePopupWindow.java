/*
 * Shows a dialog where the user types an investment amount and sees the returned total, interest
 * and monthly interest for one borrow. Each edit goes through afterTextChanged, which checks the
 * text and sends a request to one of two backends chosen by isChange. Replies arrive in callbacks
 * that fill the three result fields. mCalcSeq is shared between the watcher and those callbacks,
 * so a reply is drawn only if no later edit has happened since its request was sent. The
 * constructor builds the view and fires the first request, and show() must be called afterwards to
 * put the view in a dialog.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ChangeRealApi;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.ExpectedInCome;
import com.dorsadex.jjs.model.Mark;
import com.dorsadex.jjs.model.changeReal.ChangeRealCacluteModel;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.text.TextUtil;

public class CaculatePopupWindow implements TextWatcher, View.OnClickListener{

	Context mContext;
	Handler mHandler;
	Dialog alertDialog;
	String mBorrowId;
    /**
     * Starting amount placed in the input; it must be non-null, since initUI calls length() on it.
     */
    String mInvestMin;

	View mView;
	TextView mIncomeTv;
	TextView mTotalIncomes;
	TextView mAverageIncomes;

	EditText mMoneyInput;

	ImageView mCloseImg;

	/**
	 * Selects the backend: true uses ChangeRealApi and reads amount_all, invest_interest and
	 * month_interest; false uses UserNetRequests and adds the typed amount to expectIncome for the
	 * total.
	 */
	boolean isChange = false;
	/** Counts the amounts asked for; only the reply for the latest one is shown. */
	int mCalcSeq;

	/**
	 * Takes the borrow id and starting amount from the Mark's borrow_id and invest_min fields.
	 */
	public CaculatePopupWindow(Context context, View parent,Mark mark,Handler handler){

		this.mContext = context;
		this.mHandler = handler;
		this.mInvestMin = mark.invest_min;
		this.mBorrowId = mark.borrow_id;

		initUI();
	}

	public CaculatePopupWindow(Context context, View parent, String borrow_id, String invest_min, Handler handler){

		this.mBorrowId = borrow_id;
		this.mInvestMin = invest_min;
		this.mContext = context;
		this.mHandler = handler;

		initUI();
	}

    /**
     * Only this constructor can set isChange; the other two leave it false.
     */
    public CaculatePopupWindow(Context context, View parent, String borrow_id, String invest_min, Handler handler,boolean isChange){

        this.mBorrowId = borrow_id;
        this.mInvestMin = invest_min;
        this.mContext = context;
        this.mHandler = handler;
        this.isChange = isChange;

        initUI();
    }

	private void initUI(){
		mView = LayoutInflater.from(mContext).inflate(R.layout.pop_caculate_view,null);
		mIncomeTv =  (TextView)mView.findViewById(R.id.tv_income);
		mTotalIncomes = (TextView)mView.findViewById(R.id.tv_total_incomes);
		mAverageIncomes = (TextView)mView.findViewById(R.id.tv_average_incomes);

		mCloseImg = (ImageView)mView.findViewById(R.id.iv_close);

		mCloseImg.setOnClickListener(this);
		//初始值为每次最小投资值
		mMoneyInput = (EditText)mView.findViewById(R.id.edv_input_money);

        mMoneyInput.requestFocus();
        // The keyboard request is posted 100 ms later because the input is not in a shown window
        // until show() has run.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mMoneyInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mMoneyInput, 0);
            }
        }, 100);

        // The listener is added before setText, so setting the starting amount already runs
        // afterTextChanged once and sends a request for it.
        mMoneyInput.addTextChangedListener(this);

		mMoneyInput.setText(mInvestMin);
		mMoneyInput.setSelection(mInvestMin.length());

        // By now that setText call has raised mCalcSeq, so this request and the one sent from
        // afterTextChanged carry the same number, and either reply is drawn until the user edits.
        final int seq = mCalcSeq;
        if (isChange){
            ChangeRealApi.getChangeRealCaclute(mContext,mBorrowId,mInvestMin, new RequestManager.ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    if (response.isSuccess() && seq == mCalcSeq){
                        ChangeRealCacluteModel model = (ChangeRealCacluteModel) response;
                        mIncomeTv.setText(CommonUtils.formatFloatTwoDecimals(model.amount_all));
                        mTotalIncomes.setText(CommonUtils.formatFloatTwoDecimals(model.invest_interest));
                        mAverageIncomes.setText(CommonUtils.formatFloatTwoDecimals(model.month_interest));
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }else{
            //预期收益显示
            UserNetRequests.requestExpectedIncome(mContext, new RequestManager.ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    if (response.isSuccess() && seq == mCalcSeq) {
                        ExpectedInCome expectedIncome = (ExpectedInCome) response;

                        // The total is expected income plus the starting amount; for example
                        // expectIncome "12.5" with mInvestMin "1000" gives 1012.5 before
                        // two-decimal formatting.
                        mIncomeTv.setText(CommonUtils.formatFloatTwoDecimals(Float.parseFloat(expectedIncome.expectIncome) + Float.parseFloat(mInvestMin) + ""));
                        mTotalIncomes.setText(CommonUtils.formatFloatTwoDecimals(expectedIncome.expectIncome));
                        mAverageIncomes.setText(CommonUtils.formatFloatTwoDecimals(expectedIncome.monthIncome));
                    }
                }

                @Override
                public void onFail() {
                }
            }, mBorrowId, mInvestMin);
        }
	}

	public void show() {		
		// A new Dialog is made on each call, as wide as the screen minus 50 dp; outside touches do
		// not close it, so the close icon is the on-screen way out.
		alertDialog = new Dialog(mContext,R.style.shareDialog1);
		alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 50), ViewGroup.LayoutParams.WRAP_CONTENT));
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		alertDialog.setCanceledOnTouchOutside(false);

		alertDialog.show();
	}

	 public void dismiss(){
		 if(alertDialog!=null){
			 alertDialog.dismiss();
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
		// Every edit, valid or not, bumps the counter first, so any reply still pending for an
		// older amount is ignored.
		final int seq = ++mCalcSeq;
		try{
			// Empty input shows zeros and sends no request.
			if(TextUtil.isEmpty(s.toString())){
				mIncomeTv.setText("0");
				mTotalIncomes.setText("0");
				mAverageIncomes.setText("0");
				return;
			}

			// Only plain digits pass, so decimal points and signs are rejected.
			if(!isDigital(s.toString())){
				SuperToast.show("格式有误",mContext);
				int index = s.toString().length();
				// Deleting re-enters afterTextChanged, which checks again. It removes the last
				// character rather than the bad one, so "1a2" becomes "1a" and then "1" before a
				// request for 1 goes out.
				s.delete(index - 1, index); //删除改变字串的最后一个字符
				return;
			}

            if (isChange){
                ChangeRealApi.getChangeRealCaclute(mContext,mBorrowId,mMoneyInput.getText().toString(), new RequestManager.ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response.isSuccess() && seq == mCalcSeq){
                            ChangeRealCacluteModel model = (ChangeRealCacluteModel) response;
                            mIncomeTv.setText(CommonUtils.formatFloatTwoDecimals(model.amount_all));
                            mTotalIncomes.setText(CommonUtils.formatFloatTwoDecimals(model.invest_interest));
                            mAverageIncomes.setText(CommonUtils.formatFloatTwoDecimals(model.month_interest));
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }else {
                UserNetRequests.requestExpectedIncome(mContext, new RequestManager.ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response.isSuccess() && seq == mCalcSeq) {
                            ExpectedInCome expectedIncome = (ExpectedInCome) response;
                            // Reads the input again when the reply arrives. This is the amount
                            // that was sent, because any later edit would have changed mCalcSeq
                            // and skipped this branch. For example, expectIncome "30" with input
                            // "2000" shows 2030.
                            mIncomeTv.setText(CommonUtils.formatFloatTwoDecimals(
                                    (Float.parseFloat(expectedIncome.expectIncome)
                                            + Float.parseFloat(mMoneyInput.getText().toString().trim())) + ""));
                            mTotalIncomes.setText(CommonUtils.formatFloatTwoDecimals(expectedIncome.expectIncome));
                            mAverageIncomes.setText(CommonUtils.formatFloatTwoDecimals(expectedIncome.monthIncome));
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                }, mBorrowId, mMoneyInput.getText().toString());
            }
		}catch(Exception e){

		}
	}

	/**
	 * True only for one or more ASCII digits; an empty string gives false.
	 */
	public static boolean isDigital(String pStrVal) {
		return pStrVal.matches("^[0-9]+$");
	}

	@Override
	public void onClick(View v) {
         switch (v.getId()){
			 case  R.id.iv_close:
				 dismiss();
				 break;
		 }
	}
}

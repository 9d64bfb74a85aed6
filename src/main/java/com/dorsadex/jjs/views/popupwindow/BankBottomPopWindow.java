/*
 * Builds a bottom-sheet dialog that confirms either a lending step or a payment, chosen by
 * SelectType. initUI inflates one layout and switches on the type. AFFIRM_INVEST fills the reward
 * lines with fixed HTML text and keeps the default sections. AFFIRM_PAYMENT hides those sections,
 * shows the payment block and renders the earnings and recharge amounts from the six-argument
 * constructor. Both branches then set the header and button labels. Tapping the operation area
 * hands the type back through SureClickCallback, and the close area dismisses through onClick.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.CommonUtils;
import com.standard.kit.apk.AppUtil;

public class BankBottomPopWindow implements View.OnClickListener{

    SureClickCallback mSureClickCallback;


    public interface  SureClickCallback{
        /**
         * Receives the type the dialog was built with, so one callback can tell the two flows
         * apart.
         */
        void onClickSure(SelectType type);
    }
    public enum  SelectType{
        AFFIRM_INVEST,
        AFFIRM_PAYMENT,
    }

    Context mContext;
    View mView;
    Dialog alertDialog;
    RelativeLayout mCloselayout;
    RelativeLayout mInvestlayout;
    RelativeLayout mPaymentlayout;
    private RelativeLayout mRelativelayout1;
    private RelativeLayout mRelativelayout2;
    private RelativeLayout mOperationLayout;
    private TextView mPopHeaderText;
    private TextView mPopBottomText;
    private TextView mPacketText;
    private TextView mTicketText;
    private TextView mPaymentHeadTex;
    private TextView mPaymentBottomText;

    String sureTitleStr;
    String titleStr;
    /**
     * Set only by the six-argument constructor and read only in the AFFIRM_PAYMENT branch.
     */
    String mEarnCnt;
    String mRechargeCnt;
    SelectType mType;
    /**
     * The AFFIRM_INVEST branch reads neither amount, so this constructor is enough for that type.
     */
    public BankBottomPopWindow(Context context , View parentView, SelectType type, SureClickCallback click){
        mContext = context;
        mType = type;
        mSureClickCallback = click;

        initUI();
    }

    /**
     * Needed for AFFIRM_PAYMENT, whose branch formats mEarnCnt and shows mRechargeCnt exactly as
     * given.
     */
    public BankBottomPopWindow(Context context , View parentView,SelectType type, SureClickCallback click,String mEarnCnt,String mRechargeCnt){
        mContext = context;
        mType = type;
        this.mEarnCnt = mEarnCnt;
        this.mRechargeCnt = mRechargeCnt;
        mSureClickCallback = click;
        initUI();
    }

    private void initUI(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_bank_bottom_view, null);
        mRelativelayout1 = (RelativeLayout) mView.findViewById(R.id.relativeLayout2);
        // This line holds two statements; the second finds the operation area that acts as the
        // confirm button.
        mRelativelayout2 = (RelativeLayout) mView.findViewById(R.id.relativeLayout3);        mOperationLayout = (RelativeLayout) mView.findViewById(R.id.rlv_logout_layout);
        mOperationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The callback and dismiss() both sit inside the null check, so without a callback
                // a tap here does nothing.
                if(mSureClickCallback != null){
                    mSureClickCallback.onClickSure(mType);
                    dismiss();
                }
            }
        });




        mInvestlayout = (RelativeLayout) mView.findViewById(R.id.pop_invest_relativeLayout);
        mPaymentlayout = (RelativeLayout) mView.findViewById(R.id.pop_payment_relativeLayout);

        mPopBottomText = (TextView) mView.findViewById(R.id.popWindow_type_textView);
        mPopHeaderText = (TextView) mView.findViewById(R.id.popWindow_head_textView);
        mPacketText = (TextView) mView.findViewById(R.id.popWindow_packet_textView);
        mTicketText = (TextView) mView.findViewById(R.id.popWindow_ticket_textView);
        mPaymentHeadTex = (TextView) mView.findViewById(R.id.popWindow_payment_head_texeView);
        mPaymentBottomText = (TextView) mView.findViewById(R.id.popWindow_payment_bottom_textView);
        mCloselayout = (RelativeLayout) mView.findViewById(R.id.popWindow_close_layout);
        // The close area uses this class's own onClick, which matches on its id; the operation
        // area above uses an anonymous listener instead.
        mCloselayout.setOnClickListener(this);

        // mType must already be set before initUI runs, and both constructors assign it first.
        switch (mType){
            case AFFIRM_INVEST:{
                titleStr = "确认出借";
                sureTitleStr = "开通银行存管";
                // Html.fromHtml turns the font and big tags into styled text. The amounts in this
                // branch are fixed in the markup rather than taken from fields.
                mPacketText.setText(Html.fromHtml("<font color='#2f2f2f'>红包</font> <font color='#fa0b0b'><big>280</big></font>  <font color='#2f2f2f'>元</font> "));
                mTicketText.setText(Html.fromHtml("<font color='#2f2f2f'>加息券</font> <font color='#fa0b0b'><big>0.3</big></font>  <font color='#2f2f2f'>%</font> "));
                break;
            }
            case AFFIRM_PAYMENT:{
                titleStr = "支付确认";
                sureTitleStr = "立即充值";
                // Hiding both reward rows and the invest block leaves the payment block as the
                // only body content.
                mRelativelayout1.setVisibility(View.GONE);
                mRelativelayout2.setVisibility(View.GONE);
                mInvestlayout.setVisibility(View.GONE);
                mPaymentlayout.setVisibility(View.VISIBLE);
                // mEarnCnt is replaced by its two-decimal formatted form before it goes into the
                // markup; mRechargeCnt is inserted as passed.
                mEarnCnt = CommonUtils.formatFloatTwoDecimals(mEarnCnt);
                mPaymentHeadTex.setText(Html.fromHtml("<font color='#2f2f2f'>出借10万可享受收益</font> <font color='#fa0b0b'>"+mEarnCnt+"</font>  <font color='#2f2f2f'>元</font> "));
                mPaymentBottomText.setText(Html.fromHtml("<font color='#2f2f2f'>确认充值</font> <font color='#fa0b0b'>"+mRechargeCnt+"</font>  <font color='#2f2f2f'>元</font> "));
                break ;
            }
        }
        // Written after the switch so both branches share one place that sets the labels.
        mPopBottomText.setText(sureTitleStr);
        mPopHeaderText.setText(titleStr);
    }

    public void show(){
        // Each call makes a new Dialog that spans the full width from AppUtil.getWidth and sits at
        // the bottom, with a transparent background drawable and a window animation style.
        alertDialog = new Dialog(mContext, R.style.shareDialog);
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.qhq_alert_transparent_bg);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setWindowAnimations(R.style.my_animation_style);
        alertDialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.popWindow_close_layout:
                dismiss();
                break;
        }
    }

    public void dismiss(){
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }
}

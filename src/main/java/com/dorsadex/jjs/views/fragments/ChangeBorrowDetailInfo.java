/*
 * Shows the details of one borrow transfer from values handed to its constructor: rate,
 * transferred amount, term and fair value. Tapping the more-info image opens the transfer screen
 * for that borrow.
 */
package com.dorsadex.jjs.views.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.CommonUtils;

public class ChangeBorrowDetailInfo extends BaseFragment{

    String mBorrowId;
    String mborrow_apr;
    String minvest_amount_all;
    String mborrow_days;
    String mfair_amount;
    String mBTransferId;

    /**
     * Values are kept only in fields, so when Android recreates the fragment through the
     * no-argument constructor they are all null.
     */
    @SuppressLint("ValidFragment")
    public ChangeBorrowDetailInfo(String borrowId,String borrow_apr,String  amount_all,String  borrow_days,String fair_amount,String BTransferId){
        mBorrowId=borrowId;
        mborrow_apr=borrow_apr;
        minvest_amount_all=amount_all;
        mborrow_days=borrow_days;
        mfair_amount=fair_amount;
        mBTransferId=BTransferId;
    }

    public ChangeBorrowDetailInfo(){

    }

    ImageView mSeeOrigianImg;
    TextView mAprTv;
    TextView mChangeCntTv;
    TextView mDateTv;
    TextView mGongyunCnt;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_change_borrow_info,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mView is taken from getView here because onCreateView does not store it, and initUI
        // needs it set.
        mView=getView();
        mActivity=getActivity();
        mHandler = new Handler(mActivity.getMainLooper());
        initUI();
        requestData();
    }

    private void initUI() {
        mSeeOrigianImg = (ImageView) mView.findViewById(R.id.img_see_moreinfo);
        mSeeOrigianImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the transfer screen with both ids held since construction.
                ActivityNavigator.openBorrowTransfer(getActivity(),mBorrowId,mBTransferId);

            }
        });

        mAprTv=(TextView) mView.findViewById(R.id.tv_ysnh);
        mChangeCntTv=(TextView) mView.findViewById(R.id.tv_zrbj);
        mDateTv=(TextView) mView.findViewById(R.id.tv_xmqx);
        mGongyunCnt=(TextView) mView.findViewById(R.id.tv_gyjz);

        // If a formatting call throws, the remaining setText calls are skipped and those views
        // keep their layout text.
        try{
            // Rate gets two decimals and a percent sign, days a 天 suffix, fair value two decimals
            // and 元, transfer amount thousands grouping and 元.
            mAprTv.setText(CommonUtils.formatFloatTwoDecimals(mborrow_apr)+"%");
            mDateTv.setText(mborrow_days+"天");
            mGongyunCnt.setText(CommonUtils.formatFloatTwoDecimals(mfair_amount)+"元");
            mChangeCntTv.setText(CommonUtils.formatThousands(minvest_amount_all)+"元");
        }catch (Exception e){

        }




    }


    private void requestData() {

    }




}

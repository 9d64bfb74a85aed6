/*
 * Inflates the borrow-name layout in the constructor and looks up one TextView and three
 * ImageViews from it once. getView returns that same root View for a caller to attach.
 * updataBorrowName takes a list of InvestRewardModle.
 */
package com.dorsadex.jjs.views.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.InvestRewardModle;

import java.util.ArrayList;

public class BorrowNameView {
    private Context mContext;
    private View mView;
    TextView mBorrowName;
    /**
     * Three image slots whose ids are iv_marktype1 to iv_marktype3 in the inflated layout.
     */
    ImageView mTypeImg1;
    ImageView mTypeImg2;
    ImageView mTypeImg3;


    /**
     * The layout is inflated with a null parent, which the InflateParams lint check flags; the
     * annotation silences that warning.
     */
    @SuppressLint("InflateParams")
    public BorrowNameView(Context context) {
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.borrow_name_view, null);
        mBorrowName = (TextView) mView.findViewById(R.id.borrow_name);
        mTypeImg1 = (ImageView) mView.findViewById(R.id.iv_marktype1);
        mTypeImg2 = (ImageView) mView.findViewById(R.id.iv_marktype2);
        mTypeImg3 = (ImageView) mView.findViewById(R.id.iv_marktype3);
    }

    public View getView() {
        return mView;
    }

    public void updataBorrowName(ArrayList<InvestRewardModle> list) {
    }
}

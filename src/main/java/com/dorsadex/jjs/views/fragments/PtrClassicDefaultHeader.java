package com.dorsadex.jjs.views.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.R;

/**
 * The pull-to-refresh header of MyTeamMemberFragment: the library's classic header with a row above
 * it that shows the total income and the person count, each under its title image.
 */
public class PtrClassicDefaultHeader extends in.srain.cube.views.ptr.PtrClassicDefaultHeader {

    private TextView mTotalIncomeTv;
    private TextView mTotalPersonTv;

    public PtrClassicDefaultHeader(Context context) {
        this(context, false);
    }

    /**
     * changeColor true shows all header texts in white, for pages with a dark header background.
     */
    public PtrClassicDefaultHeader(Context context, boolean changeColor) {
        super(context);
        LinearLayout totalsRow = new LinearLayout(context);
        mTotalIncomeTv = newTotalText(context, totalsRow);
        mTotalPersonTv = newTotalText(context, totalsRow);
        // The inflated library layout is the only child; the totals row goes above its content.
        LinearLayout root = (LinearLayout) getChildAt(0);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(totalsRow, 0);
        if (changeColor) {
            changeColor();
        }
    }

    private TextView newTotalText(Context context, LinearLayout row) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#666666"));
        row.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return textView;
    }

    public void setTotalIncome(String totalIncome) {
        mTotalIncomeTv.setText(totalIncome);
    }

    public void setTotalPerson(String totalPerson) {
        mTotalPersonTv.setText(totalPerson);
    }

    public void setTitleImg1(int resId) {
        mTotalIncomeTv.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setTitleImg2(int resId) {
        mTotalPersonTv.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void changeColor() {
        mTotalIncomeTv.setTextColor(Color.WHITE);
        mTotalPersonTv.setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.ptr_classic_header_rotate_view_header_title)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.ptr_classic_header_rotate_view_header_last_update)).setTextColor(Color.WHITE);
    }
}

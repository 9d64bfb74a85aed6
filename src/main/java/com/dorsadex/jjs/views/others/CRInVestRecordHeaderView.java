/*
 * Inflates the investment-record header layout once in the constructor and returns that same View
 * from every getView call.
 */
package com.dorsadex.jjs.views.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorsadex.jjs.R;

public class CRInVestRecordHeaderView {
    private Context mContext;
    private View mView;

    @SuppressLint("InflateParams")
    public CRInVestRecordHeaderView(Context context) {
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.cr_view_invest_record_header, null);
    }

    public View getView() {
        return mView;
    }
}

/*
 * Inflates the header layout once in the constructor with no parent, so getView returns a detached
 * view that the caller must attach.
 */
package com.dorsadex.jjs.jxplan.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorsadex.jjs.R;

public class JxPlanHomeHeader {
    private Context mContext;
    private View mView;

    @SuppressLint("InflateParams")
    public JxPlanHomeHeader(Context context) {
        this.mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.jx_plan_home_header_view, null);
    }

    public View getView() {
        return mView;
    }
}

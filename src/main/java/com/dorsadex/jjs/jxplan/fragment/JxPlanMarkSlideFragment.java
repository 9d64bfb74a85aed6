/*
 * Fragment that only inflates its layout and keeps the root view; it loads no data and sets no
 * listeners.
 */
package com.dorsadex.jjs.jxplan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.fragments.BaseFragment;

public class JxPlanMarkSlideFragment extends BaseFragment {
    View mView;

    /**
     * The inflated root is kept in mView as well as returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.jx_plan_fragmet_mark_slide_layout, container, false);
        return mView;
    }


}

/*
 * Adds a RecommandFinancingView to a container layout and starts its data load with a progress
 * dialog shown. onActivityCreated finds the container, adds the view, and then calls showData.
 * updatePlatInfo and investNow pass their calls on to the view once it exists.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.NewPlayerRecommandList;
import com.dorsadex.jjs.views.others.RecommandFinancingView;

public class NewPlayerRecommandFragment extends BaseFragment {

    RecommandFinancingView mFinancingView;

    RelativeLayout mContainerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.container_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContainerLayout = (RelativeLayout) mView.findViewById(R.id.container_relativelayout);
        initView();
        isHasLoad = false;
        showData();
    }

    /**
     * Casts the host activity to NewPlayerRecommandList, so this fragment must be attached to that
     * activity; the dialog is shown before loadData starts.
     */
    public void showData(){
        ((NewPlayerRecommandList)getActivity()).showProgressHUD(getActivity(),"加载中");
        mFinancingView.loadData();
    }

    private void initView(){
        mFinancingView = new RecommandFinancingView(getActivity());
        mContainerLayout.addView(mFinancingView.getView());
    }

    @Override
    public void updatePlatInfo() {
        if (mFinancingView != null) {
            mFinancingView.updatePlatInfo();
        }
    }

    public void investNow() {
        if (mFinancingView != null) {
            // Passes the call on to the view's userNow.
            mFinancingView.userNow();
        }
    }

    boolean isHasLoad;
}

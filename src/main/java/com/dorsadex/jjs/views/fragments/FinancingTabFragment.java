/*
 * Page fragment that hosts one FinancingView in its container layout and forwards data loads and
 * platform-info updates to it. The view is built in onActivityCreated, so calls before then do
 * nothing.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.others.FinancingView;

public class FinancingTabFragment extends BaseFragment
{
	RelativeLayout mContainerLayout;
	FinancingView mFinancingView;
	boolean isHasLoad;
	
	public FinancingTabFragment()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		mView=inflater.inflate(R.layout.container_layout, container,false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Needs mView, which onCreateView sets.
		mContainerLayout= (RelativeLayout) mView.findViewById(R.id.container_relativelayout);
		initView();
		isHasLoad=false;
	}
	
	/**
	 * Loads the first page of the given type; returns without effect while mFinancingView is not
	 * yet built.
	 */
	public void showData(String type) {
		if (mFinancingView == null) {
			return;
		}
		mFinancingView.setType(type);
		mFinancingView.setPage(1);
		mFinancingView.loadData();
	}
	
	private void initView() {
		mFinancingView=new FinancingView(this.getActivity());
		mContainerLayout.addView(mFinancingView.getView());
	}
	
    @Override
    public void updatePlatInfo() {
        if (mFinancingView != null) {
            mFinancingView.updatePlatInfo();
        }
    }
	
}

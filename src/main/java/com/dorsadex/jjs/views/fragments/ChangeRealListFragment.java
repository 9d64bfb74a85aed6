/*
 * Wraps a ChangeRealView in a container layout and loads its first page for the type passed
 * through newInstance.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.others.ChangeRealView;

public class ChangeRealListFragment extends BaseFragment {
	public final static String TYPE = "type";
	
	RelativeLayout mContainerLayout;
	boolean isHasLoad;
	/**
	 * Defaults to "0" when the fragment has no arguments; with arguments but no "type" key,
	 * Bundle.getString yields null.
	 */
	private String mType = "0";
	
	ChangeRealView mChangeRealView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
			mType = getArguments().getString("type");
	}

	/**
	 * Stores the type in the arguments bundle, which Android keeps when it recreates the fragment,
	 * so onCreate can read it back.
	 */
	public static ChangeRealListFragment newInstance(String type) {
		ChangeRealListFragment fragment = new ChangeRealListFragment();
		Bundle args = new Bundle();
		args.putString(TYPE, type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.container_layout, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContainerLayout = (RelativeLayout) mView.findViewById(R.id.container_relativelayout);
		initView();
		showData();
		isHasLoad = false;
	}
	
	/**
	 * The type must be set before loadData so the first page is fetched for it; the page is reset
	 * to 1 on every call.
	 */
	public void showData(){
		mChangeRealView.setType(mType);
		mChangeRealView.setPage(1);
		mChangeRealView.loadData();
	}

	private void initView() {
		mChangeRealView = new ChangeRealView(getActivity());
		mContainerLayout.addView(mChangeRealView.getView());
	}

}

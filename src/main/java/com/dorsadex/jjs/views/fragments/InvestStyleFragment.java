/*
 * Picks one of two views by a type string and adds it to a container layout, then has that view
 * set its type and load its data. newInstance stores the type in the arguments and onCreate reads
 * it back. onCreateView inflates the container, and onActivityCreated finds it and calls initView,
 * which adds the chosen view to it.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.others.InvestStyleType1;
import com.dorsadex.jjs.views.others.InvestStyleType2;

public class InvestStyleFragment extends BaseFragment {
	/**
	 * Argument key under which newInstance stores the type and onCreate reads it back.
	 */
	public static final String TYPE = "type";

	/**
	 * Default that stays in place only when the fragment has no arguments bundle.
	 */
	private String mType="1";
	InvestStyleType2 mInvestStyleType2;
	InvestStyleType1 mInvestStyleType1;


	RelativeLayout mContainerLayout;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mType = getArguments().getString(TYPE);
		}
	}

	public static InvestStyleFragment newInstance(String type) {
		InvestStyleFragment fragment = new InvestStyleFragment();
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
		// Looked up from mView, which onCreateView set, and must be found before initView adds a
		// child to it.
		mContainerLayout = (RelativeLayout) mView.findViewById(R.id.container_relativelayout);
		initView();
	}

	private void initView(){
		// Only the exact string "1" selects InvestStyleType1; any other value, such as "2",
		// selects InvestStyleType2, and the same string is then passed to the chosen view through
		// setType before loadData.
		if(mType.equals("1")){
			mInvestStyleType1 = new InvestStyleType1(getActivity());
			mContainerLayout.addView(mInvestStyleType1.getView());
			mInvestStyleType1.setType(mType);
			mInvestStyleType1.loadData();
		}else{
			mInvestStyleType2 = new InvestStyleType2(getActivity());
			mContainerLayout.addView(mInvestStyleType2.getView());
			mInvestStyleType2.setType(mType);
			mInvestStyleType2.loadData();
		}
	}

	boolean isHasLoad;

}

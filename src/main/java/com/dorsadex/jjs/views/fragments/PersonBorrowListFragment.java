/*
 * Puts one borrow list into a plain container and picks the list class from the type argument.
 * newInstance stores the type in the arguments, and onCreate reads it back. onActivityCreated then
 * builds the list, adds its view and loads page 1.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.others.PersonalViewType1;
import com.dorsadex.jjs.views.others.PersonalViewType2;

/**
 * One tab of the VIP list: type "1" 待投资 (PersonalViewType1), "2" 还款中 and "3" 已结束
 * (PersonalViewType2).
 */
public class PersonBorrowListFragment extends BaseFragment {
    public final static String TYPE = "type";

    RelativeLayout mContainerLayout;
    /**
     * Stays "1" when the fragment has no arguments.
     */
    private String mType = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With arguments but no type key, mType becomes null and the PersonalViewType2 branch is
        // taken.
        if (getArguments() != null)
            mType = getArguments().getString(TYPE);
    }

    public static PersonBorrowListFragment newInstance(String type) {
        PersonBorrowListFragment fragment = new PersonBorrowListFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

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
        // Every type other than "1", including "2" and "3", uses PersonalViewType2.
        if ("1".equals(mType)) {
            PersonalViewType1 listView = new PersonalViewType1(getActivity());
            mContainerLayout.addView(listView.getView());
            // Each list gets its type and page 1 before loadData, which runs last.
            listView.setType(mType);
            listView.setPage(1);
            listView.loadData();
        } else {
            PersonalViewType2 listView = new PersonalViewType2(getActivity());
            mContainerLayout.addView(listView.getView());
            listView.setType(mType);
            listView.setPage(1);
            listView.loadData();
        }
    }
}

/*
 * Tab page that fills one ListView from a string array chosen by its title. newInstance stores the
 * title in the arguments bundle, onCreate reads it back into mTitle, and onCreateView uses it to
 * choose between two setups. One is the four_good_detail array with PersonBorrowGoodDeatilAdapter,
 * the other the questions array with PersonBorrowQuestionAdapter.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.adapter.PersonBorrowGoodDeatilAdapter;
import com.dorsadex.jjs.views.adapter.PersonBorrowQuestionAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabFragment extends Fragment {

    public static final String TITLE = "title";
    /**
     * Fallback used when no arguments were set. It matches no special title, so such a fragment
     * shows the questions list.
     */
    private String mTitle = "Defaut Value";
    private ListView mListView;

    List<String> mTitles = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            mTitle = getArguments().getString(TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        mListView = (ListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Only an exact match of this literal title selects the detail list; every other title
        // falls through to the questions list.
        if (mTitle.equals("四大优势")) {
            // Copied into an ArrayList because Arrays.asList returns a fixed-size view, so the
            // adapter gets a resizable list.
            mTitles = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.four_good_detail)));
            PersonBorrowGoodDeatilAdapter adapter = new PersonBorrowGoodDeatilAdapter(getActivity(), 1, mTitles);
            mListView.setAdapter(adapter);
        } else {
            mTitles = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.questions)));
            PersonBorrowQuestionAdapter adapter = new PersonBorrowQuestionAdapter(getActivity(), 1, mTitles);
            mListView.setAdapter(adapter);
        }

        return view;
    }

    public static TabFragment newInstance(String title) {

        TabFragment tabFragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TabFragment.TITLE, title);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }
}

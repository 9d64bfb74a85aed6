/*
 * Wraps a RichListView inside a container layout. onCreateView inflates the container and adds the
 * list's view to it, and showData later points the list at a page type and reloads it.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.others.RichListView;

public class RichListFragment extends BaseFragment {

    RelativeLayout mContainerLayout;

    RichListView mRichListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentLayout = inflater.inflate(R.layout.container_richlist_relativelayout, container, false);
        mContainerLayout = (RelativeLayout) contentLayout.findViewById(R.id.left_container_relativelayout);
        initView();
        return contentLayout;
    }

    private void initView() {
        mRichListView = new RichListView(getActivity());
        mContainerLayout.addView(mRichListView.getView());
    }

    /**
     * Must run after onCreateView, since mRichListView is created only in initView. The page is
     * reset to 1 before loading so each new type starts from its first page.
     */
    public void showData(String pageType) {
        mRichListView.setType(pageType);
        mRichListView.setPage(1);
        mRichListView.loadData();
    }
}

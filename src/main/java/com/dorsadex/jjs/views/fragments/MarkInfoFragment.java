/*
 * Loads the borrow list for a borrow id and function string and shows it in a ListView.
 * onCreateView finds the list, and onActivityCreated sets mActivity and a handler on the main
 * looper before it calls requestData. The success callback fills mDatas and then posts
 * loadInfoAdapter to that handler, which attaches an adapter built over the same list.
 */
package com.dorsadex.jjs.views.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.Borrow;
import com.dorsadex.jjs.model.BorrowList;
import com.dorsadex.jjs.views.adapter.ProductInfoAdapter;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class MarkInfoFragment extends BaseFragment {


    /**
     * Filled by the request callback and handed to the adapter as the same list object.
     */
    ArrayList<Borrow> mDatas = new ArrayList<Borrow>();
    ProductInfoAdapter mAdapter;

    ListView mMarkInfoList;


    String mBorrowId;
    String mFunction;

    /**
     * Both values are kept only in fields and passed unchanged to requestBorrowList.
     */
    @SuppressLint("ValidFragment")
    public MarkInfoFragment(String mBorrowId,String mFunction) {
        this.mBorrowId = mBorrowId;
        this.mFunction = mFunction;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_markinfo_layout, container, false);

        mMarkInfoList = (ListView) view.findViewById(R.id.mark_info_list);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mView = getView();
        mActivity = getActivity();

        // Must exist before requestData runs, because the success callback posts to it.
        mHandler = new Handler(mActivity.getMainLooper());
        requestData();
    }



    private void requestData(){
        UserNetRequests.requestBorrowList(mActivity, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The response must be a BorrowList. Its results replace what an earlier view of
                // this fragment loaded.
                mDatas.clear();
                mDatas.addAll(((BorrowList) response).borrow_info);
                // getHtmlItems runs on every item before the adapter is built.
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).getHtmlItems();
                }
                // The adapter is created and attached on the main looper through the handler, not
                // directly in the callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadInfoAdapter();
                    }
                });
            }

            // On failure nothing changes, and the list keeps whatever it showed before.
            @Override
            public void onFail() {

            }
        }, mBorrowId,mFunction);
    }


    /**
     * Creates a new adapter on every call and replaces the one the list had before.
     */
    private void loadInfoAdapter(){
        mAdapter = new ProductInfoAdapter(mActivity, mDatas);
        mMarkInfoList.setAdapter(mAdapter);
    }



}

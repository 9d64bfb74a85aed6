/*
 * Loads the images for a borrow id and the current user and shows them in a ListView; tapping a
 * row opens an image browser. The success callback stores the image list and the cdn_path prefix
 * and then posts loadInfoAdapter to a handler on the main looper. onItemClick joins that prefix
 * with each image's url to build the full addresses it passes to the browser.
 */
package com.dorsadex.jjs.views.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.ImgBrowserAcitivity;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.ImageBean;
import com.dorsadex.jjs.model.ImgFile;
import com.dorsadex.jjs.views.adapter.ProductPhotoAdapter;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class MarkPhotoFragment extends BaseFragment implements AdapterView.OnItemClickListener {


	ArrayList<ImageBean> mDatas = new ArrayList<ImageBean>();
	ProductPhotoAdapter mAdapter;

	ListView mMarkInfoList;

	/**
	 * Taken from the response's cdn_path and joined to each image_url by plain concatenation, both
	 * in the adapter and in onItemClick.
	 */
	String mPhotoHeaderPath;

	String mBorrowId;

	public MarkPhotoFragment(String borrow_id, String function) {
		this.mBorrowId = borrow_id;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_markinfo_layout, container, false);
		mMarkInfoList = (ListView) view.findViewById(R.id.mark_info_list);
		// Set before any data is loaded; onItemClick reads mDatas when the click happens, not when
		// the listener is set.
		mMarkInfoList.setOnItemClickListener(this);
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mView = getView();
		mActivity = getActivity();

		mHandler = new Handler(mActivity.getMainLooper());

		requestData();
	}


	private void requestData() {
		UserNetRequests.requestBorrowImages(mActivity, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				mDatas.clear();
				mDatas.addAll(((ImgFile) response).image_list);
				mPhotoHeaderPath = ((ImgFile) response).cdn_path;
				mHandler.post(new Runnable() {
					@Override
					public void run() {

						loadInfoAdapter();
					}
				});
			}

			@Override
			public void onFail() {

			}
		}, mBorrowId, UserSession.getUserId(mActivity));
	}

	private void loadInfoAdapter() {
		mAdapter = new ProductPhotoAdapter(mActivity, mDatas, mPhotoHeaderPath);
		mMarkInfoList.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mActivity, ImgBrowserAcitivity.class);
		ArrayList<String> urls = new ArrayList<>();
		ArrayList<String> captions = new ArrayList<>();
		for (ImageBean image : mDatas) {
			urls.add(mPhotoHeaderPath + image.image_url);
			captions.add(image.caption);
		}
		intent.putExtra("data", urls);
		intent.putExtra("desc", captions);
		intent.putExtra("index", position);
		mActivity.startActivity(intent);
	}

}

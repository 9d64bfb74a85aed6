/*
 * Lets the user find and add chat contacts. Typing in the search box sends one search per text
 * change and swaps the default content for the results list. The other entries open a QR code
 * screen, a scanner or a contacts picker. Tapping add on a result goes from SearchResultAdapter to
 * addFriendByRequest, which opens a popup with this activity as its listener. The popup then calls
 * sendRequestWithReason, which sends the friend request and reports the outcome in a toast.
 * initData creates mInputMethodManager, which hideSoftKeyboard needs.
 */
package com.dorsadex.jjs.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.hxchat.chatui.adapter.SearchResultAdapter;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.SearchUser;
import com.dorsadex.jjs.model.chatCenter.SearchUserList;
import com.dorsadex.jjs.views.popupwindow.SendAddFriendPopWindow;
import com.dorsadex.jjs.widgts.Zxing.MipcaActivityCapture;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

public class ChatAddContactAct extends BaseActivity implements View.OnClickListener, SearchResultAdapter.RequestAddFriendsCallback, SendAddFriendPopWindow.SendAddRequestWithReason {

	RelativeLayout centerErcodeLayout;
	/**
	 * 内容区域
	 */
	RelativeLayout contentLayout;
	/**
	 * 好友搜索
	 */
	protected EditText query;
	/**
	 * 删除键
	 */
	protected ImageButton clearSearch;
	/**
	 * ListView
	 */
	ListView mListView;
	/**
	 * 搜索适配器
	 */
	SearchResultAdapter searchAdapter;
	/**
	 * 结果集
	 */
	ArrayList<SearchUser> results = new ArrayList<SearchUser>();
	/**
	 * Only assigned in initData, so hideSoftKeyboard depends on initData having already run in
	 * onCreate.
	 */
	InputMethodManager mInputMethodManager;//隐藏软键盘

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_addcontact_layout);
		setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
		initUI();
		initData();

	}

	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		findViewById(R.id.forward_contacts_layout).setOnClickListener(this);
		findViewById(R.id.forward_scan_ercode_layout).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.list);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		centerErcodeLayout = (RelativeLayout) findViewById(R.id.center_ercode_layout);
		centerErcodeLayout.setOnClickListener(this);

		query = (EditText) findViewById(R.id.query);
		clearSearch = (ImageButton) findViewById(R.id.search_clear);

		query.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every change fires its own request: typing "abc" sends "a", "ab" and "abc".
				// Empty text hides the list and the clear button but leaves the last results in
				// the list.
				if (s.length() > 0) {
					searchUsers(s.toString());
					clearSearch.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.VISIBLE);
					contentLayout.setVisibility(View.GONE);
				} else {
					mListView.setVisibility(View.GONE);
					clearSearch.setVisibility(View.GONE);
					contentLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		clearSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text triggers onTextChanged with an empty string, which brings back
				// the default content layout.
				query.getText().clear();
				hideSoftKeyboard();
			}
		});
	}

	@Override
	protected void initTitle() {
		titleLayout = (RelativeLayout) findViewById(R.id.rlv_title_layout);
		((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("添加好友");

		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);

		super.initTitle();
	}

	@Override
	protected void initData() {
		super.initData();
		UserSession.getQrCode(this);
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.center_ercode_layout:
				ActivityNavigator.startActivity(this, ErCodeAct.class);
				break;
			case R.id.forward_scan_ercode_layout:
				ActivityNavigator.startActivity(this, MipcaActivityCapture.class);
				break;
			case R.id.forward_contacts_layout:
				ActivityNavigator.startActivity(this, TYQContactsForAddFriendAct.class);
				break;
			case R.id.iv_basetitle_leftimg:
				this.finish();
				break;
		}
	}

	protected void hideSoftKeyboard() {
		// Skipped when the window's soft input mode is already the hidden state. Also skipped when
		// nothing has focus, since hiding needs a window token from the focused view.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void searchUsers(final String keyWord) {
		// The list is cleared when a reply for the current text arrives. The adapter
		// holds this same list object.
		ChatRequests.searchUser(this, keyWord, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				// Drops stale replies. If the reply for "ab" arrives after the user has typed
				// "abc", it is ignored, so the list only ever shows results for the text currently
				// in the box.
				if (!keyWord.equals(query.getText().toString())) {
					return;
				}
				SearchUserList mSearchUserList = (SearchUserList) response;
				results.clear();
				results.addAll(mSearchUserList.userlist);
				// The adapter is built on the first reply and given the results list itself. Later
				// replies refill that list in place and only need to notify the adapter.
				if (searchAdapter == null) {
					searchAdapter = new SearchResultAdapter(ChatAddContactAct.this, 1, results);
					searchAdapter.setmRequestAddFriendsCallback(ChatAddContactAct.this);
					mListView.setAdapter(searchAdapter);
				} else {
					searchAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFail() {
				dismissProgressHUD();
			}
		});
	}

	@Override
	public void addFriendByRequest(String hx_id) {
		SendAddFriendPopWindow window = new SendAddFriendPopWindow(this, query,"验证信息",hx_id);
		// Registering this activity as the listener is what routes the popup's send action to
		// sendRequestWithReason.
		window.setmSendAddRequestWithReason(this);
		window.show();
	}

	@Override
	public void sendRequestWithReason(final String hx_id, String requestString) {
		// The HUD shown here is dismissed in both callbacks. A reply whose isSuccess is false
		// shows the server's ret_desc instead of the confirmation toast.
		showProgressHUD(this,"添加中");
		ChatRequests.addFriend(this, hx_id, new RequestManager.ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissProgressHUD();
				if (response.isSuccess()) {
					SuperToast.show("申请已发出",ChatAddContactAct.this);
				} else {
					SuperToast.show(response.ret_desc,ChatAddContactAct.this);
				}
			}

			@Override
			public void onFail() {
				dismissProgressHUD();
			}
		});
	}
}

/*
 * Screen that lists coupon requests for the user. A single request with operate_code "2" returns
 * two member lists, and showHistory merges them with two header strings into one list for
 * MyGiveHistoryAdapter. onCreate binds the views and calls initData, which shows a progress HUD
 * and sends the request; pulling the frame down calls initData again. Both callbacks end the
 * refresh and dismiss the HUD first, and only a successful HTTP reply whose ret_code is "000000"
 * reaches showHistory.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.httpService.ParamAdapter;
import com.dorsadex.jjs.httpService.ReqOperate;
import com.dorsadex.jjs.httpService.TeamHttpClient;
import com.dorsadex.jjs.model.MemberAllListBean;
import com.dorsadex.jjs.model.MemberDoListBean;
import com.dorsadex.jjs.model.MyCouponHistoryModel;
import com.dorsadex.jjs.views.adapter.MyGiveHistoryAdapter;
import com.dorsadex.jjs.views.others.FullyLinearLayoutManager;

import com.dorsadex.jjs.views.fragments.MyTeamMemberFragment;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamMyGiveAct extends BaseActivity implements View.OnClickListener, View.OnDragListener, PtrHandler{
	private ReqOperate reqOperate;
	private MyTeamMemberFragment mPtrClassicFrameLayout;
	private RecyclerView mRecyclerView;

	//标题栏
	private ImageView backButton;
	private TextView titleView;
	private TextView addNumberText;

	private MyGiveHistoryAdapter historyAdapter;
	/**
	 * Page number sent as a string in each request; initData sends whatever value it holds, which
	 * starts at 1.
	 */
	int page=1;
	/**
	 * Replaced by the reply's memberList_do in showHistory; the empty list only serves until the
	 * first reply arrives.
	 */
	List<MemberDoListBean> myGetCouponDos=new ArrayList<MemberDoListBean>();
	/**
	 * Replaced by the reply's memberList_al in showHistory.
	 */
	List<MemberAllListBean> myGetCouponAls=new ArrayList<MemberAllListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_mygive_layout);
		reqOperate = new ReqOperate(TeamMyGiveAct.this);
		LinearLayout dropDownLayout=(LinearLayout) findViewById(R.id.Team_FinaniceFirst_layout);
		setDropDownActionBar(dropDownLayout);
		// Clears the base class's mCanSwipeBack flag for this screen.
		mCanSwipeBack = false;
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		addNumberText = (TextView) findViewById(R.id.add_number);
		mPtrClassicFrameLayout = (MyTeamMemberFragment) findViewById(R.id.team_activity_framelayout);
		mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
		mPtrClassicFrameLayout.setTotalIncome(UserSession.getSumAmount(TeamMyGiveAct.this));
		mPtrClassicFrameLayout.setTotalPerson(UserSession.getRegMemberSum(TeamMyGiveAct.this));
		mPtrClassicFrameLayout.setPtrHandler(this);
		mPtrClassicFrameLayout.disableWhenHorizontalMove(true);

		historyAdapter = new MyGiveHistoryAdapter(this);
		mRecyclerView = (RecyclerView) findViewById(R.id.team_recyclerview);
		// A vertical FullyLinearLayoutManager lays out the rows; the adapter is attached only
		// after data arrives, in showHistory.
		FullyLinearLayoutManager fullyGridLayoutManager = new FullyLinearLayoutManager(this);
		fullyGridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		fullyGridLayoutManager.setSmoothScrollbarEnabled(true);
		mRecyclerView.setLayoutManager(fullyGridLayoutManager);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();	}

	@Override
	protected void initData() {
		super.initData();
		String user_id = UserSession.getUserId(this);
		showProgressHUD(TeamMyGiveAct.this,getString(R.string.bbs_proress_content));
		// reqOperate is reused, so each call sets every field this request needs before
		// ParamAdapter builds the map.
		reqOperate.userId=user_id;
		reqOperate.operate_code="2";
		reqOperate.subCoopId = AppInfo.getChannelId(this);
		reqOperate.page=""+page;
		Map<String, String> param = ParamAdapter.getParam(reqOperate);
		TeamHttpClient.getClient().getMyCouponHistoryService(param, new Callback<MyCouponHistoryModel>() {
			@Override
			public void onResponse(Call<MyCouponHistoryModel> call, Response<MyCouponHistoryModel> response) {
				// The refresh and HUD end first so that they also stop when the reply is rejected;
				// a rejected reply shows nothing and keeps the old list.
				mPtrClassicFrameLayout.refreshComplete();
				dismissProgressHUD();
				if(response.isSuccessful()&&response.body().ret_code.equals("000000")) {
					MyCouponHistoryModel historyModel = response.body();
					showHistory(historyModel);
				}

			}

			@Override
			public void onFailure(Call<MyCouponHistoryModel> call, Throwable t) {
				mPtrClassicFrameLayout.refreshComplete();
				dismissProgressHUD();
				// Network errors show the throwable's text in a long toast.
				Toast.makeText(TeamMyGiveAct.this,t.toString(),Toast.LENGTH_LONG).show();
			}
		});

	}

	private void showHistory(final MyCouponHistoryModel historyModel) {
		myGetCouponDos = historyModel.memberList_do;
		myGetCouponAls = historyModel.memberList_al;
		// The capacity covers both lists plus the two header rows.
		int totalCount =myGetCouponAls.size()+myGetCouponDos.size()+2;
		// A raw list that mixes String headers with bean rows; the adapter also receives both
		// source lists and operate_code.
		List giverList =new ArrayList<>(totalCount);

		// Rows: a header at 0, do items from 1, a second header at doSize+1, then al items from
		// doSize+2. With 3 requests and 2 history entries that gives a header at 0, items at 1-3,
		// a header at 4 and items at 5-6, seven rows in all.
		if (myGetCouponDos.size()==0) {
			giverList.add(0, new String("尚无索要中的加息券:"));
		}else {
			giverList.add(0, new String("共有"+myGetCouponDos.size()+"位好友向您索要加息券:"));
		}
		String operateCode=historyModel.operate_code;
		giverList.addAll(1,myGetCouponDos);
		if(myGetCouponAls.size()==0){
			giverList.add(myGetCouponDos.size()+1, new String("暂无我的索要历史记录"));
		}else {
			giverList.add(myGetCouponDos.size()+1, new String("我的索要历史记录"));
		}
		giverList.addAll(myGetCouponDos.size()+2,myGetCouponAls);
		historyAdapter.setData(giverList,myGetCouponDos,myGetCouponAls,operateCode);
		// The same adapter instance receives the new data and is set on the view again on each
		// load.
		mRecyclerView.setAdapter(historyAdapter);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		backButton = (ImageView) findViewById(R.id.iv_basetitle_leftimg);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView=(TextView) findViewById(R.id.tv_basetitle_cetener);
		titleView.setText(getString(R.string.team_change_give));
	}

	@Override
	public void onClick(View v) {
	switch (v.getId()){
		case  R.id.iv_basetitle_leftimg:
			finish();
		default:
			break;
	}
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		return true;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Same rule as the library default: a pull starts only when the list cannot scroll further
		// up.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame,content,header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Reloads the same page; the callbacks in initData end the refresh.
		initData();
	}
}

/*
 * Screen for inviting someone into the user's team by mobile number. On creation it shows a
 * progress HUD, binds the views and calls loadTeamInfo, which fills in the team id and monthly
 * investment text and then dismisses the HUD and ends any pull-to-refresh; pulling the frame down
 * runs the same load again. Tapping the invite button runs inviteByMobile, which checks the number
 * with the server and, for one result code, opens a popup whose confirm sends a second request and
 * then opens the SMS app addressed to that number. The number is copied from the input into a
 * shared field that the check request, the send-message parameters and the SMS intent all use.
 */
package com.dorsadex.jjs.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.httpService.ParamAdapter;
import com.dorsadex.jjs.httpService.ReqOperate;
import com.dorsadex.jjs.httpService.TeamHttpClient;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.FindFriendsModel;
import com.dorsadex.jjs.model.MobileInvestModel;
import com.dorsadex.jjs.model.SendMessageBean;
import com.dorsadex.jjs.views.popupwindow.TeamMemberPopupWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import com.dorsadex.jjs.views.fragments.MyTeamMemberFragment;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PtrHandler so the pull-to-refresh frame set up in initUI asks this activity whether a
 * pull may start and what to run when it does.
 */
public class TeamGotoAddAct extends BaseActivity implements
		View.OnClickListener, PtrHandler {

	private ImageView backButton;
	private TextView titleView;
	private TextView inviteButton;
	private TextView instructionButton;
	private TextView noticeText;
	private EditText phoneInput;
	private TextView teamIdText, teamFinanceText;
	/**
	 * Last value copied from phoneInput by readPhoneNumber; the invite check, the send-message
	 * parameters and the smsto: URI all read it, so it is refreshed before each invite.
	 */
	private String phoneNumber;
	private ScrollView mScrollView;
	private TextView leaderAgreeText;
	/**
	 * Pull-to-refresh frame around the content; the callbacks in loadTeamInfo call refreshComplete
	 * on it to end the pull animation.
	 */
	private MyTeamMemberFragment mPtrClassicFrameLayout;

	/**
	 * A new popup is created each time the invite check returns result "2"; the send-message
	 * callbacks dismiss whichever instance this field holds when they run.
	 */
	TeamMemberPopupWindow mTeamMemberPopupWindow;
	/**
	 * Reused request object whose fields are set just before ParamAdapter turns it into a
	 * parameter map.
	 */
	private ReqOperate reqOperate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.team_goadd_layout);

		reqOperate = new ReqOperate(TeamGotoAddAct.this);
		RelativeLayout dropDownLayout = (RelativeLayout) findViewById(R.id.Team_FinaniceFirst_layout);
		setDropDownActionBar(dropDownLayout);

		// Either callback of loadTeamInfo dismisses this HUD.
		showProgressHUD(TeamGotoAddAct.this,getString(R.string.bbs_proress_content));
		initUI();
		loadTeamInfo();

	}

	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		mPtrClassicFrameLayout = (MyTeamMemberFragment) findViewById(R.id.team_activity_framelayout);
		// Stops the frame from starting a pull while the finger moves sideways.
		mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
		// The totals come from UserSession, not from the request in loadTeamInfo, so a pull-down
		// refresh does not change them.
		mPtrClassicFrameLayout.setTotalIncome(UserSession
				.getSumAmount(TeamGotoAddAct.this));
		mPtrClassicFrameLayout.setTotalPerson(UserSession
				.getRegMemberSum(TeamGotoAddAct.this));
		mPtrClassicFrameLayout.setPtrHandler(TeamGotoAddAct.this);

		mScrollView = (ScrollView) findViewById(R.id.team_activity_scrollview);
		mScrollView.scrollTo(0, 0);
		mScrollView.smoothScrollTo(0, 20);

		inviteButton = (TextView) findViewById(R.id.instruction_provider_down);
		inviteButton.setOnClickListener(this);
		instructionButton = (TextView) findViewById(R.id.instruction_provider);
		instructionButton.setOnClickListener(this);
		teamIdText = (TextView) findViewById(R.id.my_team_id);
		teamFinanceText = (TextView) findViewById(R.id.my_team_finace);
		phoneInput = (EditText) findViewById(R.id.my_team_phone_number);
		noticeText = (TextView) findViewById(R.id.add_notice_content_tv);
		// The notice is passed through Html.fromHtml so that its <br/> tags become line breaks
		// between the numbered rules.
		noticeText
				.setText(Html
						.fromHtml("1.小队初始人数上限为5人,邀请好友注册可增加人数上限,小队最多20人/队;<br/><br/>2.一个用户只可能加入(或创建)一支队伍;<br/><br/>3.更多组队详情,请前往'京小队'了解。<br/><br/>"));
		leaderAgreeText = (TextView) findViewById(R.id.leader_agree);
		leaderAgreeText
				.setText(Html
						.fromHtml("收到入队申请后,队长前往京小队点击'同意'按钮"));

		// Captures the field's text at start-up; inviteByMobile reads the field again before it
		// uses the number.
		readPhoneNumber();
	}

	/**
	 * Copies the input text into phoneNumber; if reading fails, the exception is dropped and the
	 * previous value stays.
	 */
	public void readPhoneNumber() {
		try {
			phoneNumber = phoneInput.getText().toString();
		} catch (Exception e) {
		}
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		backButton = (ImageView) findViewById(R.id.iv_basetitle_leftimg);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_basetitle_cetener);
		titleView.setText(getString(R.string.team_fincial_title_second));
	}

	/**
	 * Requests team data through UserApi.findFriends and updates the screen in the callback; runs
	 * on creation and on every pull-down.
	 */
	public void loadTeamInfo() {
		UserApi.findFriends(TeamGotoAddAct.this,
				new RequestManager.ResponseCallback() {
					@Override
					public void onSuccess(BaseResponse response) {
						FindFriendsModel findFriendResp = (FindFriendsModel) response;
						dismissProgressHUD();
						// When the result is not a success, the server's ret_desc is shown as a
						// toast and the id and amount texts keep their old contents.
						if (findFriendResp.isSuccess()) {
							teamIdText.setText(getString(R.string.team_id)
									+ findFriendResp.team_id);
							if (TextUtils.isEmpty(String.valueOf(findFriendResp.team_investAmount)))
								return;
							// A zero amount reads "0.0" and counts as no investment.
							if (String
									.valueOf(findFriendResp.team_investAmount).equals("0.0")) {
								teamFinanceText
										.setText(getString(R.string.team_month_no_fincial));
							} else {
								// Example: an amount of 1500.0 shows the team_month_fincial text,
								// then "1500.0", then the yuan suffix.
								teamFinanceText
										.setText(getString(R.string.team_month_fincial)
												+ String.valueOf(findFriendResp
														.team_investAmount)+getString(R.string.team_month_fincial_yuan));
							}
							mPtrClassicFrameLayout.refreshComplete();
						} else {
							mPtrClassicFrameLayout.refreshComplete();
							SuperToast.show(findFriendResp.ret_desc,TeamGotoAddAct.this);
						}

					}

					@Override
					public void onFail() {
						dismissProgressHUD();
						mPtrClassicFrameLayout.refreshComplete();
					}
				});
	}

	/**
	 * Sends the entered number to UserApi.getMobileInvest and reacts to invite_result: "0", "1"
	 * and "3" only show a toast, "2" opens the popup that can send an SMS invitation, and any
	 * other code shows nothing.
	 */
	public void inviteByMobile() {
		readPhoneNumber();
		// An empty field stops here with a prompt toast, so no request is sent.
		if (TextUtils.isEmpty(phoneNumber)) {
			SuperToast.show("请输入手机号", TeamGotoAddAct.this);
			return;
		}
		UserApi.getMobileInvest(TeamGotoAddAct.this,
				new RequestManager.ResponseCallback() {
					@Override
					public void onSuccess(BaseResponse response) {
						MobileInvestModel mobileInvestModel = (MobileInvestModel) response;
						if (mobileInvestModel.isSuccess()) {
							if (mobileInvestModel.invite_result.equals("0")) {
								SuperToast.show("邀请已经发出",
										TeamGotoAddAct.this);
							} else if (mobileInvestModel.invite_result.equals("1")) {
								SuperToast.show("您今日已经向该队友发出邀请",
										TeamGotoAddAct.this);
							} else if (mobileInvestModel.invite_result.equals("2")) {
								UserSession.getUserId(TeamGotoAddAct.this);

								// The popup is anchored to inviteButton; its confirm listener runs
								// the send-message request below.
								mTeamMemberPopupWindow = new TeamMemberPopupWindow(
										TeamGotoAddAct.this, inviteButton,
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// The user id and number are read when the user taps
												// confirm, so they reflect the session and the
												// phoneNumber field at that moment.
												reqOperate.userId = UserSession.getUserId(TeamGotoAddAct.this);
												reqOperate.mobile = phoneNumber;

												Map<String, String> param = ParamAdapter
														.getParam(reqOperate);

												TeamHttpClient
														.getClient()
														.sendMesForInviteService(param, new Callback<SendMessageBean>() {
															@Override
															public void onResponse(
																	Call<SendMessageBean> call,
																	Response<SendMessageBean> response) {
																// The popup closes on every outcome, before the
																// result is handled.
																SendMessageBean send_messageModel = response.body();
																mTeamMemberPopupWindow.dismiss();
																// Retrofit gives a null body for a non-2xx reply, so
																// in that case the HTTP status message is shown
																// instead.
																if (send_messageModel == null) {
																	SuperToast.show(response.message(), TeamGotoAddAct.this);
																	return;
																}
																if (send_messageModel.ret_code.equals("000000")) {

																	// A ret_code of "000000" means success;
																	// ACTION_SENDTO with a smsto: URI opens an SMS
																	// composer addressed to the invited number with the
																	// text already filled in.
																	Uri smsToUri = Uri
																			.parse("smsto:" + phoneNumber);
																	Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
																	// The filled-in text includes the display name only
																	// when a real name is stored; otherwise the text
																	// without a name is used.
																	if (!TextUtil
																			.isEmpty(UserSession.getRealName(TeamGotoAddAct.this))) {
																		intent.putExtra("sms_body", getString(R.string.send_sms, UserSession.getDisplayName(TeamGotoAddAct.this)));
																	} else {
																		intent.putExtra("sms_body", getString(R.string.send_sms_none));
																	}
																	startActivity(intent);
																} else {
																	SuperToast.show(send_messageModel.ret_desc, TeamGotoAddAct.this);

																}
															}
															@Override
															public void onFailure(
																	Call<SendMessageBean> call,
																	Throwable t) {
																mTeamMemberPopupWindow.dismiss();
																SuperToast.show(
																		t.toString(),
																		TeamGotoAddAct.this);
															}
														});
											}
										}, "8");
								mTeamMemberPopupWindow.show();
							} else if (mobileInvestModel.invite_result
									.equals("3")) {
								SuperToast.show("您输入的手机号错误",
										TeamGotoAddAct.this);
							}
						} else {
							SuperToast.show(mobileInvestModel.ret_desc,
									TeamGotoAddAct.this);
						}
					}

					@Override
					public void onFail() {
						SuperToast.show("邀请数据加载失败",
								TeamGotoAddAct.this);
					}
				}, phoneNumber);
	}

	@Override
	public void onClick(View v) {
		// The invite button has the id instruction_provider_down, while instruction_provider opens
		// TeamInvestFriendsAct.
		switch (v.getId()) {
		case R.id.instruction_provider_down: {
			inviteByMobile();
			break;
		}
		case R.id.instruction_provider: {
			ActivityNavigator
					.open(this, TeamInvestFriendsAct.class);
			break;
		}
		case R.id.iv_basetitle_leftimg: {
			finish();
		}
		default:
			break;
		}
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
			View header) {
		// Uses the library default, which allows a pull only when the content cannot scroll
		// further up.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Scrolls back to the top, shows the HUD again and reloads; the callbacks in loadTeamInfo
		// end the refresh.
		mScrollView.smoothScrollTo(0, 0);
		showProgressHUD(TeamGotoAddAct.this,getString(R.string.bbs_proress_content));
		loadTeamInfo();
	}
}

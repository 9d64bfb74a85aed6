/*
 * Shows a signed-in user's account page: a pull-to-refresh header with investment or platform
 * totals, balance and earnings figures, a grid of shortcuts, and a wave gauge of how complete the
 * profile is. onActivityCreated binds the views and wires listeners in initUI. initData then
 * builds the grid adapter and starts two independent requests: getMemberIndex, whose result fills
 * mMemberIndex and then the labels through loadData on the main thread, and getPersonInfo, which
 * scores the profile. mMemberIndex is the shared state that loadData, click handling, the auto-bid
 * popup and updatePlatInfo all read, and it stays null until the first successful member response.
 * Later resumes, pull-down refreshes and becoming visible again re-run the requests or the popup
 * check.
 */
package com.dorsadex.jjs.views.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.AutomaticBidActivity;
import com.dorsadex.jjs.activities.BankTotalMoneyAct;
import com.dorsadex.jjs.activities.BankTradeRecordAct;
import com.dorsadex.jjs.activities.BankUserBalanceAct;
import com.dorsadex.jjs.activities.ChangeRealHomeListAct;
import com.dorsadex.jjs.activities.EveryDayEarningsActivity;
import com.dorsadex.jjs.activities.GuideToShareAct;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.IncomeCaculateActivity;
import com.dorsadex.jjs.activities.InvestStyleActivity;
import com.dorsadex.jjs.activities.InvestStyleAgainTestActivity;
import com.dorsadex.jjs.activities.MySignInAct;
import com.dorsadex.jjs.activities.PersonnalBorrowListAct;
import com.dorsadex.jjs.activities.RedBoxAct;
import com.dorsadex.jjs.activities.ReturnMoneyCalendarAct;
import com.dorsadex.jjs.activities.SettingAct;
import com.dorsadex.jjs.activities.SimpleOutlinkActivity;
import com.dorsadex.jjs.activities.TradeRecordAct;
import com.dorsadex.jjs.activities.UserInfoEditAct1;
import com.dorsadex.jjs.activities.YesterdayIncomAct;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.util.BitmapCache;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.MemberIndex;
import com.dorsadex.jjs.model.PersonInfoModel;
import com.dorsadex.jjs.views.adapter.UserCenterChoiceAdapter;
import com.dorsadex.jjs.views.popupwindow.AutomaticBidPersonalCenterPopWindow;
import com.dorsadex.jjs.views.popupwindow.YearIncomePopWindow;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;
import com.dorsadex.jjs.widgts.WaveLoadingView.WaveLoadingView;
import com.dorsadex.jjs.widgts.expandedView.MNoScrollGridView;
import com.dorsadex.jjs.widgts.expandedView.MyScrollView;
import com.standard.kit.text.TextUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Suppresses the lint Recycle check, which would otherwise flag the TypedArray obtained in
 * initData and passed to the adapter.
 */
@SuppressLint("Recycle")
public class UserHomeFragment extends BaseFragment implements OnClickListener, OnItemClickListener, PtrHandler {
    /**
     * Icon array for the shortcut grid, loaded in initData and passed to the adapter alongside
     * mTitles.
     */
    TypedArray mImages;
    /**
     * Grid labels; initData replaces this list with a fresh one built from
     * R.array.usercenter_type, so the empty list is only what the field holds before then.
     */
    ArrayList<String> mTitles = new ArrayList<String>();
    private LinearLayout mChargeLayout;
    TextView mTotalPforit, mYesterdayPforit, mBalance, mEveryDayText, mHelloText, mRechargeText, mYesterdayPforitTitle, mBalanceTitle;
    TextView mBindBankText, mWithDrawText;
    RelativeLayout mBalanceView, mWithDrawLay, mBindBankView, mRechargeLay, mTotalView, mYesterdayPforitLayout, mEveryDayLayout;
    CircleImageView mUserHeader;
    ImageView mSettingImg, mMessageImg;
    private ImageView mTopBackground;
    MNoScrollGridView mMNoScrollGridView;
    UserCenterChoiceAdapter mAdapter;
    ImageView mSmallImg;
    private TextView mLeftLine;
    private TextView mRightLine;
    /**
     * Static, so the last-bound scroll view is reachable without an instance; onRefreshBegin
     * scrolls it back to the top.
     */
    public static MyScrollView mContentScrollView;
    /**
     * Static count of auto-bid popups shown, shared by every instance of this fragment;
     * showAutoBidPopWindow shows one only while this is 0 and then increments it.
     */
    public static int count = 0;
    /**
     * Latest member summary from getMemberIndex; null until the first successful response, which
     * is why click cases and updatePlatInfo check it before use.
     */
    MemberIndex mMemberIndex;
    private RelativeLayout mUserCenterHeaderLayout;
    /**
     * Pull-to-refresh container found by R.id.newptrlayout; besides refreshing, it shows two
     * header figures and two title images set by initUI, loadData and updatePlatInfo.
     */
    MyTeamMemberFragment mPtrFrameLayout;
    int mTitleHeight;
    /**
     * Profile-completion gauge; hidden in initUI and later shown or hidden by getUserInfoPercent.
     */
    WaveLoadingView mWaveLoadingView;
    TextView mInvestStyleText;
    ImageView mInvestStyleImage;
    RelativeLayout mInvestStyleLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates without attaching; the fragment manager attaches the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.home_user_layout, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The inherited mView and mActivity fields are set here, before initUI and the request
        // callbacks use them.
        mView = getView();
        mActivity = getActivity();
        // Handler on the main looper so request callbacks can post UI work back to the main
        // thread.
        mHandler = new Handler(mActivity.getMainLooper());
        // initUI must run first, because initData and its callbacks use the views it looks up.
        initUI();
        initData();
    }

    private void initUI() {
        mPtrFrameLayout = (MyTeamMemberFragment) mView.findViewById(R.id.newptrlayout);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // Before any response arrives, the header shows the platform totals cached in UserSession;
        // loadData may later replace them with the member's own figures.
        mPtrFrameLayout.setTotalIncome(UserSession.getSumAmount(mActivity));
        mPtrFrameLayout.setTotalPerson(UserSession.getRegMemberSum(mActivity));
        // Lets this fragment decide when a pull may start, through checkCanDoRefresh, and what a
        // pull does, through onRefreshBegin.
        mPtrFrameLayout.setPtrHandler(this);
        mContentScrollView = (MyScrollView) mView.findViewById(R.id.scl_content_view);
        mUserHeader = (CircleImageView) mView.findViewById(R.id.iv_userinfo_header);
        mUserHeader.setOnClickListener(this);
        mWaveLoadingView = (WaveLoadingView) mView.findViewById(R.id.waveLoadingView);
        // The gauge starts hidden, with a placeholder level of 36; getUserInfoPercent decides
        // whether it appears and at what value.
        mWaveLoadingView.setWaveColor(getResources().getColor(R.color.color_0853ff));
        mWaveLoadingView.setProgressValue(36);
        mWaveLoadingView.setAmplitudeRatio(60);
        mWaveLoadingView.setVisibility(View.GONE);
        mWaveLoadingView.setBorderColor(getResources().getColor(R.color.color_63a7ff));
        // The border width is 1dp converted to pixels for the screen density.
        mWaveLoadingView.setBorderWidth(DensityUtil2.dip2px(getActivity(), 1));
        mUserCenterHeaderLayout = (RelativeLayout) mView.findViewById(R.id.rlv_usercenter_header_view);
        mHelloText = (TextView) mView.findViewById(R.id.tv_investcontent);
        mYesterdayPforitTitle = (TextView) mView.findViewById(R.id.tv_deadline_text);
        mYesterdayPforit = (TextView) mView.findViewById(R.id.tv_deadline);
        mTotalPforit = (TextView) mView.findViewById(R.id.tv_total);
        mBalanceView = (RelativeLayout) mView.findViewById(R.id.rlv_money_count);
        mTotalView = (RelativeLayout) mView.findViewById(R.id.rlv_total_money);
        mYesterdayPforitLayout = (RelativeLayout) mView.findViewById(R.id.rlv_deadline);
        mBalanceTitle = (TextView) mView.findViewById(R.id.tv_money_count_text);
        mBalance = (TextView) mView.findViewById(R.id.tv_money_count);
        mBalanceView.setOnClickListener(this);
        mTotalView.setOnClickListener(this);
        mYesterdayPforitLayout.setOnClickListener(this);
        mEveryDayLayout = (RelativeLayout) mView.findViewById(R.id.rlv_money_everyday);
        mEveryDayText = (TextView) mView.findViewById(R.id.tv_money_everyday);
        mEveryDayLayout.setOnClickListener(this);
        mMessageImg = (ImageView) mView.findViewById(R.id.iv_message);
        mMessageImg.setOnClickListener(this);
        mSettingImg = (ImageView) mView.findViewById(R.id.iv_setting);
        mSettingImg.setOnClickListener(this);
        mRechargeLay = (RelativeLayout) mView.findViewById(R.id.rlv_recharge);
        mBindBankView = (RelativeLayout) mView.findViewById(R.id.rlv_bindbank);
        mWithDrawLay = (RelativeLayout) mView.findViewById(R.id.rlv_withdraw);
        mRechargeLay.setOnClickListener(this);
        mWithDrawLay.setOnClickListener(this);
        mBindBankView.setOnClickListener(this);
        mBindBankText = (TextView) mView.findViewById(R.id.rlv_bindbank_text);
        mRechargeText = (TextView) mView.findViewById(R.id.rlv_recharge_text);
        mWithDrawText = (TextView) mView.findViewById(R.id.rlv_withdraw_text);
        mMNoScrollGridView = (MNoScrollGridView) mView.findViewById(R.id.grid_user_center);
        mMNoScrollGridView.setBackgroundColor(getResources().getColor(R.color.white));
        // Grid taps go to onItemClick, which maps the tapped position to a screen.
        mMNoScrollGridView.setOnItemClickListener(this);
        mSmallImg = (ImageView) mView.findViewById(R.id.spring_activity);
        mSmallImg.setOnClickListener(this);
        mLeftLine = (TextView) mView.findViewById(R.id.left_line);
        mRightLine = (TextView) mView.findViewById(R.id.right_line);
        mTopBackground = (ImageView) mView.findViewById(R.id.spring_pull_img);
        mChargeLayout = (LinearLayout) mView.findViewById(R.id.charge_llayout);
        changeTopBackground();
        mInvestStyleLayout = (RelativeLayout) mView.findViewById(R.id.user_center_invest_style_layout);
        mInvestStyleText = (TextView) mView.findViewById(R.id.user_center_invest_style_text);
        mInvestStyleImage = (ImageView) mView.findViewById(R.id.user_center_invest_style_image);
        // The invest-style views are styled later by loadData, once member data exists.
        mInvestStyleLayout.setOnClickListener(this);
    }

    public void changeTopBackground() {
    }

    private void initData() {
        mTitleHeight = DensityUtil2.dip2px(mActivity, 48);
        // Copied into an ArrayList so the adapter gets a modifiable list rather than the
        // fixed-size list Arrays.asList returns.
        mTitles = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.usercenter_type)));
        mImages = getResources().obtainTypedArray(R.array.usercenter_type_icon);
        // This progress overlay is dismissed by requestUserInfo's callbacks, on both success and
        // failure.
        showProgressHUD(getActivity(), getActivity().getResources().getString(R.string.bbs_proress_content));
        // The adapter is built before any request returns, so it receives mMemberIndex while that
        // is still null; later changes reach it through setmHasOverTimeFlag in loadData.
        setAdapter();
        // The two requests run independently; neither waits for the other.
        requestUserInfo();
        getUserInfoPercent();
    }

    private void requestUserInfo() {
        // Fetches the member summary for the stored user id; this runs on first load, on each
        // later resume while logged in, and on each pull-down refresh.
        UserApi.getMemberIndex(mActivity, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                mMemberIndex = (MemberIndex) response;
                    // Member info is saved to the session only when the response carries a user
                    // id, so a response without one leaves the cached values unchanged.
                    if (!TextUtil.isEmpty(mMemberIndex.user_id)) {
                        UserSession.saveMemberInfo(mActivity, mMemberIndex);
                    }
                // Ends the pull-to-refresh animation whether or not a pull started this request.
                mPtrFrameLayout.refreshComplete();
                // UI work is posted to the main-thread handler; dismissing the overlay, filling
                // the labels and the popup check all rely on mMemberIndex having been set just
                // above.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        dismissProgressHUD();
                        loadData();
                        showAutoBidPopWindow();
                    }
                });
            }

            @Override
            public void onFail() {
                // On failure mMemberIndex keeps its previous value, which is null on first load,
                // and the labels stay as they were.
                mPtrFrameLayout.refreshComplete();
                dismissProgressHUD();
            }
        }, UserSession.getUserId(mActivity));

    }
    /**
     * Holds the formatted todayPforit value that loadData writes to the every-day label.
     */
    String everyIncome;

    private void setAdapter() {
        mAdapter = new UserCenterChoiceAdapter(mActivity, mTitles, mImages, mMemberIndex);
        mMNoScrollGridView.setAdapter(mAdapter);
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(500);
        LayoutAnimationController controller = new LayoutAnimationController(aa);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
    }

    private void loadData() {
        // An overdue_flag of "1" switches the adapter into its overdue state and redraws the grid;
        // any other value leaves the adapter's flag as it was.
        if (mAdapter != null && "1".equals(mMemberIndex.overdue_flag)) {
            mAdapter.setmHasOverTimeFlag(true);
            mAdapter.notifyDataSetChanged();
        }
        try {
            // A zero investment keeps the platform totals and the default title images; for
            // example, "0.00" parses to 0 and lands here. A non-zero amount such as "1500" shows
            // the member's own invest_sum and interest_total with the 元 suffix. A null or
            // non-numeric invest_sum throws, the catch skips the header update, and the rest of
            // loadData still runs.
            if (Float.parseFloat(mMemberIndex.invest_sum) == 0) {
                mPtrFrameLayout.setTotalIncome(UserSession.getSumAmount(mActivity));
                mPtrFrameLayout.setTotalPerson(UserSession.getRegMemberSum(mActivity));
                mPtrFrameLayout.setTitleImg1(R.drawable.title1);
                mPtrFrameLayout.setTitleImg2(R.drawable.title2);
            } else if (!TextUtil.isEmpty(mMemberIndex.invest_sum) && !mMemberIndex.invest_sum.equals("0")) {
                mPtrFrameLayout.setTotalIncome(CommonUtils.formatFloatTwoDecimals(mMemberIndex.invest_sum) + "元");
                mPtrFrameLayout.setTotalPerson(CommonUtils.formatFloatTwoDecimals(mMemberIndex.interest_total) + "元");
                mPtrFrameLayout.setTitleImg1(R.drawable.user_title2);
                mPtrFrameLayout.setTitleImg2(R.drawable.user_title1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The avatar is taken from BitmapCache when an entry exists under the head-picture URL;
        // otherwise ImageLoader loads it, with personal_icon passed to the image options.
        String headpic = UserSession.getHeadPic(mActivity);
        if (BitmapCache.getBitmap(UserSession.getHeadPic(mActivity)) != null) {
            mUserHeader.setImageBitmap(BitmapCache.getBitmap(UserSession.getHeadPic(mActivity)));
        } else {
            ImageLoader.getInstance().displayImage(headpic, mUserHeader, ImageOptions.getExactSizeOptions(R.drawable.personal_icon));
        }
        // The greeting uses the nickname stored in the session, not a field of mMemberIndex.
        mHelloText.setText("欢迎您！" + UserSession.getUserNickName(mActivity));
        // With a stored invest style, the badge shows its name on a transparent background;
        // without one, it shows a risk-test prompt with an arrow drawable and a highlighted
        // background.
        if (!TextUtil.isEmpty(mMemberIndex.invest_style)) {
            mInvestStyleText.setText(mMemberIndex.invest_style);
            mInvestStyleImage.setBackgroundResource(R.drawable.iz_invest_stiyle_white);
            mInvestStyleLayout.setBackgroundColor(getResources().getColor(R.color.color_00000000));
            mInvestStyleText.setCompoundDrawables(null, null, null, null);
        } else {
            mInvestStyleImage.setBackgroundResource(R.drawable.iz_invest_stiyle_white_t);
            mInvestStyleText.setText("风险测评");
            Drawable drawable = getResources().getDrawable(R.drawable.iz_invest_stiyle_white_d);
            // setCompoundDrawables draws using the bounds already set on the drawable, so they are
            // set to its minimum size first; without this the arrow would be drawn with empty
            // bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mInvestStyleText.setCompoundDrawables(null, null, drawable, null);
            mInvestStyleText.setCompoundDrawablePadding(DensityUtil2.dip2px(getActivity(), 4));
            mInvestStyleLayout.setBackgroundResource(R.drawable.invest_style_test_drawable);
        }
        // Fills the deadline label from interest_total and the balance label from balance;
        // accountTotal and todayPforit go through the double formatter instead of the float
        // formatter.
        mYesterdayPforit.setText(CommonUtils.formatFloatTwoDecimals(mMemberIndex.interest_total));
        mBalance.setText(CommonUtils.formatFloatTwoDecimals(mMemberIndex.balance));
        mTotalPforit.setText(CommonUtils.formatDoubleTwoDecimals(mMemberIndex.accountTotal));
        everyIncome = CommonUtils.formatDoubleTwoDecimals(mMemberIndex.todayPforit);
        mEveryDayText.setText(everyIncome);
    }


    @Override
    public void onClick(View v) {
        // Each clickable view wired in initUI opens its own screen; any other id falls to default
        // and does nothing.
        switch (v.getId()) {
            case R.id.iv_userinfo_header:
                ActivityNavigator.startActivity(mActivity, UserInfoEditAct1.class);
                break;
            case R.id.iv_setting:
                ActivityNavigator.startActivity(mActivity, SettingAct.class);
                break;
            case R.id.iv_message:
                ActivityNavigator.startActivity(mActivity, MySignInAct.class);
                break;
            case R.id.rlv_total_money:
                ActivityNavigator.startActivity(mActivity, BankTotalMoneyAct.class);
                break;
            case R.id.rlv_money_count:
                ActivityNavigator.startActivity(mActivity, BankUserBalanceAct.class);
                break;
            case R.id.rlv_deadline:
                ActivityNavigator.startActivity(mActivity, YesterdayIncomAct.class);
                break;
            case R.id.rlv_money_everyday:
                ActivityNavigator.startActivity(mActivity, EveryDayEarningsActivity.class);
                break;
            case R.id.rlv_bindbank:
                // Binding a card, recharging and withdrawing all go through
                // BankAccountHelper.openBankPage with a different type constant.
                BankAccountHelper.openBankPage(mActivity, BankAccountHelper.TYPE_BIND_BANK);
                break;
            case R.id.rlv_recharge:
                BankAccountHelper.openBankPage(mActivity, BankAccountHelper.TYPE_RECHARGE);
                break;
            case R.id.rlv_withdraw:
                // If either blocking check holds, a popup anchored to the withdraw row is shown
                // instead of opening the withdraw page.
                if (BankAccountHelper.isWithdrawBlocked(mActivity) || BankAccountHelper.isWithdrawBlockedByAccount(mActivity)) {
                    new YearIncomePopWindow(mActivity, mWithDrawLay).show();
                } else {
                    BankAccountHelper.openBankPage(mActivity, BankAccountHelper.TYPE_WITHDRAW);
                }
                break;
            case R.id.spring_activity:
                // Needs mMemberIndex because the target URL is its small_icon_url, passed through
                // ApiUrls.signUrl and handed to SimpleOutlinkActivity as the openUrl extra.
                if (mMemberIndex == null) {
                    break;
                }
                Intent intent = new Intent(mActivity, SimpleOutlinkActivity.class);
                intent.putExtra("openUrl", ApiUrls.signUrl(mActivity, mMemberIndex.small_icon_url));
                mActivity.startActivity(intent);
                break;
            case R.id.user_center_invest_style_layout:
                if (mMemberIndex == null) {
                    break;
                }
                // With no invest style yet, this opens the test screen with the InvestStyleFrmo
                // extra set to "user"; with an existing style, it opens the style screen.
                if (TextUtil.isEmpty(mMemberIndex.invest_style)) {
                    Intent intent1 = new Intent(mActivity, InvestStyleAgainTestActivity.class);
                    intent1.putExtra("InvestStyleFrmo", "user");
                    startActivity(intent1);
                } else {
                    ActivityNavigator.startActivity(mActivity, InvestStyleActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Dispatch is by position only, so this switch and the order of the grid's items must stay
        // in step; any position above 8 does nothing.
        switch (position) {
            case 0:
                ActivityNavigator.startActivity(mActivity, BankTradeRecordAct.class);
                break;
            case 1:
                ActivityNavigator.startActivity(mActivity, ReturnMoneyCalendarAct.class);
                break;
            case 2:
                ActivityNavigator.startActivity(mActivity, TradeRecordAct.class);
                break;
            case 3:
                ActivityNavigator.startActivity(mActivity, RedBoxAct.class);
                break;
            case 4:
                ActivityNavigator.startActivity(mActivity, AutomaticBidActivity.class);
                break;
            case 5:
                ActivityNavigator.startActivity(mActivity, ChangeRealHomeListAct.class);
                break;
            case 6:
                ActivityNavigator.startActivity(mActivity, PersonnalBorrowListAct.class);
                break;
            case 7:
                ActivityNavigator.startActivity(mActivity, GuideToShareAct.class);
                break;
            case 8:
                ActivityNavigator.startActivity(mActivity, IncomeCaculateActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Lets onResume skip its first call, because onActivityCreated has just started the same
     * requests.
     */
    boolean isFirst = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            return;
        }
        // The host is cast to HomeActivity, and platform info is requested only while the host's
        // current index is 2.
        if (((HomeActivity) getActivity()).getCurrentIndex() == 2) {
            requestPlatInfo();
        }
        // Member data is refetched only while logged in, but the profile score is refetched on
        // every resume after the first.
        if (UserSession.isLoggedIn(getActivity())) {
            requestUserInfo();
        }
        getUserInfoPercent();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again re-checks the auto-bid popup, which still appears only while
        // count is 0.
        if (!hidden) {
            showAutoBidPopWindow();
        }
    }

    private void showAutoBidPopWindow() {
        try {
            // Shows the popup when isAutoInvest is "1" and count is 0, passing autocount,
            // autoamount and autoapr; if mMemberIndex is still null, the NullPointerException is
            // caught and nothing is shown.
            if (!TextUtil.isEmpty(mMemberIndex.isAutoInvest) && mMemberIndex.isAutoInvest.equals("1") && count == 0) {
                AutomaticBidPersonalCenterPopWindow autoBidPop = new AutomaticBidPersonalCenterPopWindow(getActivity(),
                        mMemberIndex.autocount, mMemberIndex.autoamount, mMemberIndex.autoapr);
                autoBidPop.show();
                count += 1;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the library's default check says the content can be pulled
        // down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Scrolls the static scroll view to the top and shows the overlay, which requestUserInfo's
        // callbacks later dismiss.
        mContentScrollView.smoothScrollTo(0, 0);
        showProgressHUD(getActivity(), getActivity().getResources().getString(R.string.bbs_proress_content));
        requestUserInfo();
    }

    @Override
    protected void updatePlatInfo() {
        super.updatePlatInfo();
        // When the member has a non-empty invest_sum other than "0", the header keeps the member's
        // own figures; otherwise, including when mMemberIndex is null, it shows the platform
        // totals from the session.
        if (mMemberIndex != null && !TextUtil.isEmpty(mMemberIndex.invest_sum) && !mMemberIndex.invest_sum.equals("0")) {
            return;
        }
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.setTotalIncome(UserSession.getSumAmount(mActivity));
            mPtrFrameLayout.setTotalPerson(UserSession.getRegMemberSum(mActivity));
        }
    }

    private void getUserInfoPercent() {
        // Fetches the profile and scores its completeness for the gauge; this runs alongside
        // requestUserInfo, not after it.
        UserApi.getPersonInfo(getActivity(), new RequestManager.ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                // A response that is not a success leaves the gauge as it was.
                if (response.isSuccess()) {
                    PersonInfoModel personInfoModel = (PersonInfoModel) response;
                    // each filled profile field adds 8 percent
                    int total = 0;
                    // Thirteen fields are checked, so a full profile scores 104 and twelve filled
                    // fields score 96; only a full profile reaches the >= 100 branch.
                    if (!TextUtil.isEmpty(personInfoModel.head_pic)) {
                        total += 8;
                    }
                    if (!TextUtil.isEmpty(personInfoModel.nick_name)) {
                        total += 8;
                    }
                    if (!TextUtil.isEmpty(personInfoModel.welcome)) {
                        total += 8;
                    }
                    if (!TextUtil.isEmpty(personInfoModel.detail_ad)) {
                        total += 8;
                    }
                    if (!TextUtil.isEmpty(personInfoModel.sex)) {
                        total += 8;
                    }
                    if (!TextUtil.isEmpty(personInfoModel.birthday)) {
                        total += 8;
                    }
                    if (!TextUtil.isEmpty(personInfoModel.married)) {
                        total += 8;
                    }
                    if (!TextUtil.isEmpty(personInfoModel.education)) {
                        total += 8;
                    }
                    if (!TextUtil.isEmpty(personInfoModel.district)) {
                        total += 8;
                    }
                    if (!TextUtil.isEmpty(personInfoModel.profession)) {
                        total += 8;
                    }
                    if (!TextUtil.isEmpty(personInfoModel.income)) {
                        total += 8;
                    }
                    if (!TextUtil.isEmpty(personInfoModel.email)) {
                        total += 8;
                    }
                    if (!TextUtil.isEmpty(personInfoModel.qq)) {
                        total += 8;
                    }
                    // With zero fields filled, the gauge shows no title at the placeholder level
                    // 36; at 100 or more, the gauge and the edit icon are hidden; anything in
                    // between shows the percentage.
                    if (total == 0) {
                        mWaveLoadingView.setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
                        mWaveLoadingView.setCenterTitle("");
                        mWaveLoadingView.setProgressValue(36);
                    } else if (total >= 100) {
                        mWaveLoadingView.setVisibility(View.GONE);
                        mWaveLoadingView.setVisibility(View.GONE);
                        mView.findViewById(R.id.edit_icon).setVisibility(View.GONE);
                    } else {
                        mWaveLoadingView.setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
                        mWaveLoadingView.setCenterTitle(total + "%");
                        mWaveLoadingView.setProgressValue(total);
                        // Above 50 means at least seven fields (56) and gives a white title; six
                        // fields (48) or fewer give the main_color title.
                        if (total > 50) {
                            mWaveLoadingView.setCenterTitleColor(getResources().getColor(R.color.white));
                        } else {
                            mWaveLoadingView.setCenterTitleColor(getResources().getColor(R.color.main_color));
                        }
                    }
                }
            }

            @Override
            public void onFail() {
                // On failure this only dismisses the overlay, and the gauge keeps its earlier
                // state.
                dismissProgressHUD();
            }
        });
    }

}

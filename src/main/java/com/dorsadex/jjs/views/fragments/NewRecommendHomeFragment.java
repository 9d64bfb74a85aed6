/*
 * Drives the recommendation home screen, which shows one featured loan item with its rate,
 * progress, deadline, balance and a join button, above an endless banner pager and a
 * pull-to-refresh header. Each load goes through requestData, whose success callback stores the
 * returned Mark in mRecommandMark and then runs loadData on the main thread to fill the views. The
 * header switch toggles mIsNewPlayer and picks the request type, "1" for the "新" side and "0" for
 * the "荐" side. A separate chain fetches the activity list, shows a one-time gift popup, then
 * checks for an app update. A Timer drives a per-second countdown while the item's open time is
 * still ahead of the server time.
 */
package com.dorsadex.jjs.views.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.SimpleOutlinkActivity;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.jxplan.views.AutoViewTv;
import com.dorsadex.jjs.model.ActivityListModel;
import com.dorsadex.jjs.model.Banner;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.FloatViewModel;
import com.dorsadex.jjs.model.Mark;
import com.dorsadex.jjs.model.VersionUpdateModel;
import com.dorsadex.jjs.views.others.NewArcProgressBar;
import com.dorsadex.jjs.views.popupwindow.GiftInfoPopWindow;
import com.dorsadex.jjs.views.popupwindow.NewRecommendPopWindow;
import com.dorsadex.jjs.views.popupwindow.UpdatePopWindow;
import com.dorsadex.jjs.widgts.banner.AlphaPageTransformer;
import com.dorsadex.jjs.widgts.banner.ScaleInTransformer;
import com.dorsadex.jjs.widgts.expandedView.MyScrollView;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import com.dorsadex.jjs.util.DensityUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 新推荐标
 */

public class NewRecommendHomeFragment extends BaseFragment implements PtrHandler {

    /**
     * Banner pager; initBanner installs a fresh adapter on every loadData.
     */
    private ViewPager mViewPager;
    RelativeLayout      mMainCardLayout;
    NewArcProgressBar   mProgressBar;
    TextView            mDeadlineTv;
    TextView            mRateTv;
    TextView            mJoinBtn;
    TextView            mEarningsTv;
    TextView            mBalanceTitleTv;
    TextView            mBalanceTv;
    TextView            mSwitchTitle;
    RelativeLayout      mSwitchIconLayout;
    RelativeLayout      mLeftLayout;
    RelativeLayout      mCenterLayout;
    RelativeLayout      mRightayout;
    TextView            mLeftTv;
    TextView            mCenterTv;
    TextView            mRightTv;
    /**
     * Pull-to-refresh container; this fragment is its PtrHandler, and it also shows the total
     * income and member counts read from UserSession.
     */
    MyTeamMemberFragment mPtrFrameLayout;
    AutoViewTv mAutoVerTv;

    /**
     * Last successful recommendation response; stays null until the first request succeeds, which
     * the click handlers check or catch.
     */
    Mark mRecommandMark;
    FloatViewModel mFloatViewModel;
    /**
     * Copy of the float view's nstatus; "1" means the float ad may be shown, and it stays null
     * until that request succeeds.
     */
    String mShowSuspend;
    ImageView rightBt;
    MyScrollView mScrollView;
    int mTitleHeight;
    /**
     * Switch state: true sends requestType "1" and shows "新", false sends "0" and shows "荐".
     */
    Boolean mIsNewPlayer = true;
    List<String> mAutoList = new ArrayList<String >();
    List<View> mAutoViews = new ArrayList<View>();
    /**
     * Copy of mRecommandMark.bannerList that the pager adapter reads; it is rebuilt on each
     * loadData.
     */
    ArrayList<Banner> bannerList;
    /**
     * True only from initData until the first switch animation ends, so that first automatic
     * switch does not fire a second request or the card flip.
     */
    boolean isFirst;
    View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mView is kept so the init methods and the popups can find views and anchor to it.
        mView = inflater.inflate(R.layout.new_home_recommen_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        // Main-looper handler used to run loadData on the UI thread; initTimer later replaces this
        // field.
        mHandler = new Handler(mActivity.getMainLooper());
        // Order matters: views must be bound before listeners attach and before data callbacks
        // fill them; initAutoTv needs mAutoVerTv from initView.
        initView();
        initListeners();
        initData();
        initAutoTv();
    }

    private void initView(){
        mViewPager = (ViewPager) mView.findViewById(R.id.new_id_viewpager);
        // Gap between banner pages, in pixels.
        mViewPager.setPageMargin(40);
        mMainCardLayout = (RelativeLayout) mView.findViewById(R.id.new_home_recommen_inc);
        mProgressBar = (NewArcProgressBar) mView.findViewById(R.id.new_recommen_progress_bar);

        rightBt = (ImageView) mView.findViewById(R.id.iv_basetitle_rightimg);
        rightBt.setBackgroundResource(R.drawable.bg_jiangli);
        mScrollView = (MyScrollView) mView.findViewById(R.id.scl_content_view);
        mPtrFrameLayout = (MyTeamMemberFragment) mView.findViewById(R.id.newptrlayout);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(this);
        // Header totals come from values cached in UserSession; updatePlatInfo refreshes them
        // later.
        mPtrFrameLayout.setTotalIncome(UserSession.getSumAmount(mActivity));
        mPtrFrameLayout.setTotalPerson(UserSession.getRegMemberSum(mActivity));

        TextView titleBt = (TextView) mView.findViewById(R.id.tv_basetitle_cetener);
        titleBt.setText(getString(R.string.bbs_tab_item_recommend_str));
        mView.findViewById(R.id.switch_layout).setVisibility(View.VISIBLE);
        mSwitchIconLayout = (RelativeLayout) mView.findViewById(R.id.switch_icon_layout);
        mSwitchTitle = (TextView) mView.findViewById(R.id.switch_title);
        mSwitchTitle.setText("新");
        mRateTv = (TextView) mView.findViewById(R.id.new_recommen_rate);
        mEarningsTv = (TextView) mView.findViewById(R.id.new_recommen_predict_earnings);
        mDeadlineTv = (TextView) mView.findViewById(R.id.new_recommen_deadline);
        mBalanceTitleTv = (TextView) mView.findViewById(R.id.new_recommen_money_count_title);
        mBalanceTv = (TextView) mView.findViewById(R.id.new_recommen_money_count);
        mJoinBtn = (TextView) mView.findViewById(R.id.new_home_recommen_btn);
        mLeftLayout = (RelativeLayout) mView.findViewById(R.id.new_recommen_rl2_left);
        mCenterLayout = (RelativeLayout) mView.findViewById(R.id.new_recommen_rl2_center);
        mRightayout = (RelativeLayout) mView.findViewById(R.id.new_recommen_rl2_right);
        mLeftTv = (TextView) mView.findViewById(R.id.new_recommen_rl2_left_tv);
        mCenterTv = (TextView) mView.findViewById(R.id.new_recommen_rl2_center_tv);
        mRightTv = (TextView) mView.findViewById(R.id.new_recommen_rl2_right_tv);
        mAutoVerTv = (AutoViewTv) mView.findViewById(R.id.new_recommen_auto_view);
    }

    /**
     * Builds one inflated row per fixed slogan and hands the five rows to mAutoVerTv in list
     * order.
     */
    private void initAutoTv(){
        mAutoList.add("借贷有风险，选择需谨慎");
        mAutoList.add("获A轮融资数千万元");
        mAutoList.add("中国互联网金融协会会员");
        mAutoList.add("用户资金由银行存管");
        mAutoList.add("支持16家银行卡绑定");
        for (int i = 0; i < mAutoList.size(); i++) {
            // Inflated with a null parent, so layout params from the row's root are not applied
            // until mAutoVerTv adds it.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.new_recomme_auto_view, null);
            TextView textView = (TextView) linearLayout.findViewById(R.id.new_recommen_auto_tv);
            textView.setText(mAutoList.get(i).toString());
            mAutoViews.add(linearLayout);
        }
        mAutoVerTv.setViews(mAutoViews);
    }

    /**
     * Wires the header switch, the gift button, the join button and the three info tiles; every
     * tile shows its tooltip anchored to itself.
     */
    private void initListeners(){
        mView.findViewById(R.id.switch_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftTitleBtClick();
            }
        });

        rightBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftInfoPopWindow mPopWindow=new GiftInfoPopWindow(mActivity,mView);
                mPopWindow.show();
            }
        });

        mJoinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mRecommandMark is null before the first successful load; the catch absorbs that
                // case and any navigation error, so the click does nothing.
                try {
                    ActivityNavigator.toBorrowDetail(mActivity,mRecommandMark.borrow_id,mRecommandMark.btransfer_id);
                    // The float ad is hidden once the user leaves for the detail screen.
                    App.getInstance().hideFloatAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRecommandMark == null) {
                    return;
                }
                // borr_type picks the tooltip: 0 and 1 have their own text, and any other value
                // falls to the third.
                int borrType=Integer.parseInt(mRecommandMark.borr_type);
                if(borrType==0){
                    new NewRecommendPopWindow(getActivity(), mLeftLayout, "更好的资金流动性").showPopupWindow();
                }else if(borrType==1){
                    new NewRecommendPopWindow(getActivity(), mLeftLayout, "利息回报与流动性相结合").showPopupWindow();
                }else{
                    new NewRecommendPopWindow(getActivity(), mLeftLayout, "风控严选的长期标的").showPopupWindow();
                }
            }
        });

        mCenterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRecommandMark == null) {
                    return;
                }
                // class_id "4" gets the first-time-user text; loadData also shows this tile only
                // for class_id "4".
                if(mRecommandMark.class_id.equals("4")){
                    new NewRecommendPopWindow(getActivity(), mCenterLayout, "仅限新用户,上限 1 万元").showPopupWindow();
                }else{
                    new NewRecommendPopWindow(getActivity(), mCenterLayout, "示例平台对此项目有额外贴息").showPopupWindow();
                }
            }
        });

        mRightayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new NewRecommendPopWindow(getActivity(), mRightayout, "项目起息后即可转让").showPopupWindow();
            }
        });
    }


    /**
     * Starts the first load: sets isFirst, shows the HUD, requests the item with an empty type,
     * and starts the activity-list, gift and update chain.
     */
    private void initData() {


        isFirst = true;
        mTitleHeight = DensityUtil2.dip2px(mActivity,48);
        showProgressHUD(mActivity, getString(R.string.pull_to_refresh_refreshing_label));
        // Empty type on the first call; later calls always send "1" or "0" depending on
        // mIsNewPlayer.
        requestData("");
        //请求活动列表
        requestAcitivityList();
        // The monthly amount request runs only for logged-in users, and its callbacks ignore the
        // result here.
        if (UserSession.isLoggedIn(getActivity())) {
            ChatRequests.getThisMonthAmount(getActivity(),new RequestManager.ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {

                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * Requests the featured item for recommendType and, after starting that request, always
     * requests the float view, whatever the outcome. On success the response is cast to Mark,
     * cached data is updated, and loadData runs on the handler; both success and failure end the
     * pull-to-refresh state and the HUD.
     */
    private void requestData(String recommendType){
        UserNetRequests.requestHomeRecommend(mActivity, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {

                // The cast assumes requestHomeRecommend delivers a Mark; cdn_path and nowStamp are
                // saved before any view work so banner URLs and the countdown use the new values.
                mRecommandMark = (Mark) response;
                UserSession.setCdnPath(mActivity, mRecommandMark.cdn_path);
                UserNetRequests.setServerTime(mRecommandMark.nowStamp);
                // Center tile label follows the same class_id "4" rule as its tooltip and
                // visibility.
                if(mRecommandMark.class_id.equals("4")){
                    mCenterTv.setText("投前需知");
                }else{
                    mCenterTv.setText(getString(R.string.bossduct));
                }
                mPtrFrameLayout.refreshComplete();
                // Dismissing the HUD, saving the session key and loadData are posted to mHandler
                // so they run on its looper, after the refresh header has been told to finish.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressHUD();
                        UserSession.setSessionKey(mActivity, mRecommandMark.APP_SESSION_KEY);
                        loadData();
                    }
                });
            }

            @Override
            public void onFail() {
                mPtrFrameLayout.refreshComplete();
                dismissProgressHUD();
            }
        }, UserSession.getUserId(mActivity),recommendType);

        //请求首页浮窗数据
        requestAddFloatView();
    }

    /**
     * Success, a non-success response and failure all reach showGiftPopWindow, so the update check
     * that follows it always runs once this request ends.
     */
    private void requestAcitivityList() {
        UserApi.getActivityList(mActivity, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Only a successful response replaces the app-wide ad list; otherwise the previous
                // list is kept.
                if (response.isSuccess()) {
                    ActivityListModel activityListModel = (ActivityListModel) response;
                    App.getInstance().setmAdList(activityListModel.image_list);
                    showGiftPopWindow();
                } else {
                    showGiftPopWindow();
                }
            }

            @Override
            public void onFail() {
                showGiftPopWindow();
            }
        });
    }

    /**
     * The gift popup appears only while the first-activity flag in UserSession is empty, and
     * saving the flag right after keeps it to a single showing. requestForUpdate is called last,
     * so the update popup opens after the gift popup.
     */
    private void showGiftPopWindow() {
        if(TextUtil.isEmpty(UserSession.getFirstAcPopFlag(mActivity))){
            GiftInfoPopWindow giftInfoPopWindow=new GiftInfoPopWindow(mActivity,mView);
            giftInfoPopWindow.show();
            UserSession.saveFirstAcPop(mActivity);//只弹出一次首页活动弹窗
        }
        //软件升级  申请奖励活动弹窗后再弹软件升级弹窗
        requestForUpdate();
    }

    /**
     * Fills the card from mRecommandMark, so it must only run after a successful requestData. It
     * also handles the first-load switch, rebuilds the banners, and picks the balance and button
     * text from the item's open time and nstatus.
     */
    private void loadData(){

        // A new list per load means the adapter created below reads this response's banners only.
        bannerList = new ArrayList<Banner>();
        bannerList.addAll(mRecommandMark.bannerList);
        // The fade-in is attached to the card as a layout animation, so it plays when the card's
        // children are next laid out.
        if(isFirst){

            AlphaAnimation aa=new AlphaAnimation(0.0F,1.0F);
            aa.setDuration(800);
            LayoutAnimationController lac=new LayoutAnimationController(aa);
            lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
            mMainCardLayout.setLayoutAnimation(lac);
             // On the first load mIsNewPlayer is still true, so both branches switch to "荐"; the
             // switch's animation end sees isFirst and clears it without sending another request.
             // If function is "1" and mIsNewPlayer is already false, only isFirst is cleared.
             if(!TextUtil.isEmpty(mRecommandMark.function)&&mRecommandMark.function.equals("1")){
                 if (mIsNewPlayer) {
                     mIsNewPlayer = false;
                     scrollToRight();
                 } else {
                     isFirst= false;
                 }
            }else{
                 mIsNewPlayer = false;
                 scrollToRight();
             }
        }
        //初始化轮播图信息
        initBanner();

        mEarningsTv.setText("每万元年息 "+CommonUtils.formatDoubleTwoDecimals(mRecommandMark.wanInterestAmount)+" 元") ;
        mRateTv.setText(CommonUtils.formatFloatTwoDecimals(mRecommandMark.getTotalApr()));
        // amount_percent is truncated to an int and clamped to 0..100 for the arc, e.g. "123.7"
        // gives 123 and then 100, and "-2" gives 0.
        int i=(int) Double.parseDouble(mRecommandMark.amount_percent);
        if(i<0){
            i=0;
        }else if(i<1&&i>0){
            i=1;
        }else if(i>100){
            i=100;
        }
        mProgressBar.setCurrentProgress(i);
        mDeadlineTv.setText(mRecommandMark.days_borrow);
        // Before the open time the balance shows the total amount and a per-second countdown
        // starts; otherwise any running countdown is cancelled.
        if (UserNetRequests.getServerTime() < Long.parseLong(mRecommandMark.open_date.time)) {
            initTimer();
            mBalanceTitleTv.setText("项目总额");
            mBalanceTv.setText(CommonUtils.formatThousands(CommonUtils.getIntegerPart(mRecommandMark.amount)));

        } else {
            // Needed when a refresh finds the open time already passed while the earlier countdown
            // is still running.
            if(mTimer != null){
                mTimer.cancel();
            }
            // nstatus "2" shows the remaining investable amount, and the button text depends on
            // the funded percentage.
            if (mRecommandMark.nstatus.equals("2")) {
                mBalanceTitleTv.setText("项目余额");
                mBalanceTv.setText(CommonUtils.formatThousands(CommonUtils.getIntegerPart(mRecommandMark.getCanInvestAmoutn())));
                mJoinBtn.setText(getString(R.string.get_money_now));
                try {
                    // Exactly 0 gets the first-investor text, 98 or more gets the closing text,
                    // e.g. "98.5", and anything between keeps the default; a parse error leaves
                    // the default set just above.
                    if(Float.parseFloat(mRecommandMark.amount_percent)==0){
                        mJoinBtn.setText(getString(R.string.get_money_first));
                    }else if(Float.parseFloat(mRecommandMark.amount_percent)>=98){
                        mJoinBtn.setText(getString(R.string.get_money_end));
                    }else{
                        mJoinBtn.setText(getString(R.string.get_money_now));
                    }
                } catch (Exception e) {
                }

            } else {//还款中或是已结清或是已满标
                // Statuses 3, 4 and 5 each set their own button text; any other value leaves the
                // text as it was, while the balance still shows the total with two decimals.
                if (mRecommandMark.nstatus.equals("3")) {
                    mJoinBtn.setText(getString(R.string.full_mark));
                }
                if (mRecommandMark.nstatus.equals("4")) {
                    mJoinBtn.setText(getString(R.string.paying_back));
                }
                if (mRecommandMark.nstatus.equals("5")) {
                    mJoinBtn.setText(getString(R.string.complete_pay));
                }
                mBalanceTv.setText(CommonUtils.formatThousands(CommonUtils.formatFloatTwoDecimals(mRecommandMark.amount)));
                mBalanceTitleTv.setText("项目总额");
            }
        }

        try {
            if(mRecommandMark.class_id.equals("4")){
                mCenterLayout.setVisibility(View.VISIBLE);
            }else{
                mCenterLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        // Same borr_type split as the left tooltip: 0, 1, or anything else.
        int borrType2=Integer.parseInt(mRecommandMark.borr_type);
        if(borrType2==0){
            mRightTv.setText(getString(R.string.shortduct));
        }else if(borrType2==1){
            mRightTv.setText(getString(R.string.mediaduct));
        }else{
            mRightTv.setText(getString(R.string.longduct));
        }
    }

    /**
     * Caches the float view settings for onHiddenChanged and shows the ad right away only when
     * nstatus is "1" and the host's current tab index is 0.
     */
    private void requestAddFloatView() {
        UserApi.getFloatView(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    mFloatViewModel = (FloatViewModel) response;
                    mShowSuspend = mFloatViewModel.nstatus;
                    if(mShowSuspend.equals("1")){
                        // Casts the host to HomeActivity, so this fragment expects to live in that
                        // activity.
                        if(((HomeActivity) getActivity()).getCurrentIndex()==0){
                            App.getInstance().showFloatAd(mFloatViewModel.image, mFloatViewModel.url);
                        }
                    }
                } else {
                    // A non-success response shows the server's ret_desc as a toast; a network
                    // failure is ignored.
                    SuperToast.show(response.ret_desc, getActivity());
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Countdown timer; cancelled when the open time is reached, when a reload finds it passed,
     * when a new countdown starts, and in onDestroyView.
     */
    private Timer mTimer;

    /**
     * Replaces mHandler with one that turns message what == 1 into a countdown refresh, then
     * schedules a tick every 1000 ms after an initial 1000 ms delay. Because mHandler is shared,
     * later requestData posts also go through this handler; their Runnables still run, since a
     * Handler runs a message's callback instead of handleMessage.
     */
    @SuppressLint("HandlerLeak")
    private void initTimer() {
        // Created with no looper argument, so it binds to the calling thread's looper; loadData
        // reaches here from a post to the main looper.
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 1) {
                    refreshCutDown();
                }
                super.handleMessage(msg);
            }
        };
        // Cancelling the old timer first keeps one countdown at a time when loadData runs again
        // before the open time.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // TimerTask runs on the Timer's own thread, so it only sends a message and the view update
        // happens on the handler's thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                android.os.Message message = new android.os.Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }, 1000, 1000);
    }

    /**
     * Runs on the handler's thread once per tick and compares the current server time with
     * open_date.time again.
     */
    private void refreshCutDown() {
        if (UserNetRequests.getServerTime() < Long.parseLong(mRecommandMark.open_date.time)) {
            // Remaining time is open time minus server time in the units both use, formatted by
            // formatRemainingTime; e.g. open 1000 and now 400 gives 600.
            long remainingTime = Long.parseLong(mRecommandMark.open_date.time) - UserNetRequests.getServerTime();
            mJoinBtn.setText(CommonUtils.formatRemainingTime(remainingTime));
        } else {
            // Once the open time is reached the timer stops and the button switches to the
            // first-investor text.
            mTimer.cancel();
            mJoinBtn.setText(getString(R.string.get_money_first));
        }
    }

    /**
     * Shows the update popup unless isVersion is "1"; clicking it opens versionUrl, and failures
     * and non-success responses are ignored.
     */
    private void requestForUpdate() {
        UserApi.checkVersionUpdate(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if(response.isSuccess()) {
                    final VersionUpdateModel versionUpdateModel=(VersionUpdateModel)response;
                    // isVersion is passed to the popup as it stands, along with the description
                    // and the dotted version string.
                    if(!"1".equals(versionUpdateModel.isVersion)) {
                        new UpdatePopWindow(getActivity(), mView, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doVersionUpdate(versionUpdateModel.versionUrl);
                            }
                        },versionUpdateModel.versionDesc,versionUpdateModel.isVersion,getVersionNum(versionUpdateModel.versionCode)).show();
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Opens the URL in any app that handles ACTION_VIEW; a bad URL or missing handler is caught
     * and nothing happens.
     */
    private void doVersionUpdate(String url){
        try{
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }catch(Exception e){
        }
    }
    /**
     * Joins the first three characters of the code with dots, e.g. "123" gives "1.2.3"; the code
     * must have at least three characters or charAt throws.
     */
    private String getVersionNum(String vsesionCod){
        char one=vsesionCod.charAt(0);
        char two=vsesionCod.charAt(1);
        char thr=vsesionCod.charAt(2);
        return ""+one+"."+two+"."+thr;
    }

    /**
     * Shows a loading HUD, then flips mIsNewPlayer and runs the matching switch animation; the
     * request started at animation end dismisses the HUD when it returns.
     */
    protected void leftTitleBtClick() {
        showProgressHUD(getActivity(),"加载中...");
        if (mIsNewPlayer) {
            mIsNewPlayer = false;
            scrollToRight();
        } else {
            mIsNewPlayer = true;
            scrollToLeft();
        }

    }


    /**
     * Slides the switch icon 16dp right while its alpha dips to 0.5 and back, both over 500 ms.
     */
    private void scrollToRight() {
        ObjectAnimator switchAnimator = ObjectAnimator.ofFloat(mSwitchIconLayout, "alpha", 1.0f, 0.5f, 1.0f);
        switchAnimator.setDuration(500);
        switchAnimator.start();

        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(mSwitchIconLayout, "translationX",
                0f, DensityUtil2.dip2px(getActivity(), 16));
        translationAnim.setDuration(500);
        translationAnim.start();
        // The listener is added after start(), which still works because the 500 ms animation has
        // not ended yet.
        translationAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the first load this requests type "0" and flips the card; during the first
                // load it only clears isFirst, since that load is already in progress.
                mSwitchTitle.setText("荐");
                if(!isFirst){
                    requestData("0");
                    onScrollAnim();
                }else{
                    isFirst = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Mirror of scrollToRight: slides the icon from 16dp back to 0, shows "新", and requests type
     * "1" once isFirst is false.
     */
    private void scrollToLeft() {

        ObjectAnimator switchAnimator = ObjectAnimator.ofFloat(mSwitchIconLayout, "alpha", 1.0f, 0.5f, 1.0f);
        switchAnimator.setDuration(500);
        switchAnimator.start();

        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(mSwitchIconLayout, "translationX",
                DensityUtil2.dip2px(getActivity(), 16), 0f);
        translationAnim.setDuration(500);
        translationAnim.start();
        translationAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mSwitchTitle.setText("新");
                if(!isFirst){
                    requestData("1");
                    onScrollAnim();
                }else{
                    isFirst = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * First of three chained card animations: scales the card to half size over 1000 ms, then
     * toRotationAnim spins it and scales it back, about 3 s in all.
     */
    private void onScrollAnim() {
        PropertyValuesHolder pvhY = PropertyValuesHolder.
                ofFloat("scaleY", 1.0f, 0.5f);
        PropertyValuesHolder pvhX = PropertyValuesHolder.
                ofFloat("scaleX", 1.0f, 0.5f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mMainCardLayout, pvhY, pvhX);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                toRotationAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Rotates the card a full turn around Y over 1000 ms; at its end the card is scaled from 0.5
     * back to 1, leaving it at its normal size.
     */
    private void toRotationAnim() {
        ObjectAnimator mRotationAnim = ObjectAnimator.ofFloat(mMainCardLayout,
                "rotationY", 0f, 360f);
        mRotationAnim.setDuration(1000);
        mRotationAnim.start();
        mRotationAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                PropertyValuesHolder pvhY = PropertyValuesHolder.
                        ofFloat("scaleY", 0.5f, 1.0f);
                PropertyValuesHolder pvhX = PropertyValuesHolder.
                        ofFloat("scaleX", 0.5f, 1.0f);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mMainCardLayout, pvhY, pvhX);
                animator.setDuration(1000);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    //================================================================
    //下拉刷新相关
    //================================================================
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Delegates to the library default, which allows a pull only when the content is scrolled
        // to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Scrolls to the top and shows the HUD, then reloads the current mode; requestData ends
        // the refresh on success or failure.
        mScrollView.smoothScrollTo(0,0);
        showProgressHUD(mActivity, getString(R.string.pull_to_refresh_refreshing_label));
        if(mIsNewPlayer){
            requestData("1");
        }else{
            requestData("0");
        }
    }

    /**
     * Reloads only when the host's current tab index is 0; requestPlatInfo is inherited from
     * BaseFragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(((HomeActivity) getActivity()).getCurrentIndex()==0){
            requestPlatInfo();
            refreshData();
        }
    }

    /**
     * Maps the switch state to the request type: true sends "1", false sends "0".
     */
    private void refreshData() {
        if (mIsNewPlayer) {
            requestData("1");
        } else {
            requestData("0");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its ticks no longer update views of a destroyed layout.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Reapplies the cached totals to the refresh header; the null check covers calls that arrive
     * before initView has bound it.
     */
    @Override
    protected void updatePlatInfo() {
        super.updatePlatInfo();
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.setTotalIncome(UserSession.getSumAmount(mActivity));
            mPtrFrameLayout.setTotalPerson(UserSession.getRegMemberSum(mActivity));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again the item is reloaded and the float ad restored if allowed; when hidden
        // the ad is removed.
        if(!hidden){
            refreshData();
            try {
                // mShowSuspend is null until the float view request succeeds; the catch absorbs
                // that case.
                if(mShowSuspend.equals("1")){
                    App.getInstance().showFloatAd(mFloatViewModel.image, mFloatViewModel.url);
                }
            } catch (Exception e) {
            }
        }else{
            App.getInstance().hideFloatAd();
        }
    }

    /**
     * Installs an endless banner adapter over bannerList and a scale-plus-alpha page transformer;
     * bannerList must not be empty, because the position math divides by its size.
     */
    private void initBanner(){
        mViewPager.setAdapter(new PagerAdapter() {

            // A huge count makes the pager appear endless; positions are mapped back to banners
            // with a modulo.
            @Override
            public int getCount() {
                return Integer.MAX_VALUE;
            }

            // POSITION_NONE makes the pager rebuild every page when the data set changes instead
            // of reusing old pages.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            // instantiateItem returns the page's ImageView itself, so identity is the page test.
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // e.g. with 3 banners, position 1073741824 gives real position 1.
                final int realPosition = getRealPosition(position);
                // Image URLs are the response's cdn_path plus each banner's relative image path;
                // the load uses rounded corners of 5dp and a fallback drawable on failure.
                String imageUrl = mRecommandMark.cdn_path + bannerList.get(realPosition).image;
                ImageLoader.getInstance().displayImage(imageUrl,
                        imageView, ImageOptions.getRoundedOptions(R.drawable.ic_home_page_failed, DensityUtil2.dip2px(getContext(), 5)));
                container.addView(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The click reads url and title from bannerList at click time and opens
                        // them in SimpleOutlinkActivity as "openUrl" and "title".
                        String router = bannerList.get(realPosition).url;
                        String title=bannerList.get(realPosition).title;
                        Intent intent = new Intent(getActivity(),
                                SimpleOutlinkActivity.class);
                        intent.putExtra("openUrl", router);
                        intent.putExtra("title", title);
                        getActivity().startActivity(intent);
                    }
                });
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // Before each update, an item at either end of the huge range is moved without
            // animation to the middle, so the user can swipe both ways from there.
            @Override
            public void startUpdate(ViewGroup container) {
                super.startUpdate(container);
                ViewPager viewPager = (ViewPager) container;
                int position = viewPager.getCurrentItem();

                if (position == 0) {
                    position = getFirstItemPosition();
                } else if (position == getCount() - 1) {
                    position = getLastItemPosition();
                }

                // With the position unchanged this just reselects the current item.
                viewPager.setCurrentItem(position, false);
            }

            /**
             * 获取真实数量
             * @return
             */
            private int getRealCount() {
                return bannerList.size();
            }

            /**
             * 获取真实位置
             * @param position
             * @return
             */
            private int getRealPosition(int position) {
                // Maps any pager position into 0..size-1.
                return position % getRealCount();
            }

            private int getFirstItemPosition() {
                // A multiple of the banner count near the middle of the range, so it maps to
                // banner 0; e.g. for 3 banners, 2147483647 / 3 / 2 * 3 = 1073741823.
                return Integer.MAX_VALUE / getRealCount() / 2 * getRealCount();
            }

            private int getLastItemPosition() {
                // One before the first item position, so it maps to the last banner; e.g. for 3
                // banners, 1073741822 maps to banner 2.
                return Integer.MAX_VALUE / getRealCount() / 2 * getRealCount()
                        - 1;
            }
        });
        // true draws pages in reverse order; the scale transformer wraps the alpha transformer.
        mViewPager.setPageTransformer(true, new ScaleInTransformer(new AlphaPageTransformer()));
    }
}

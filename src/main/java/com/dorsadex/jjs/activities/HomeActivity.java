/*
 * Hosts the app's main screen: a TabHost with five tabs whose content views are empty
 * placeholders, while the real pages are five support fragments added to R.id.realtabcontent and
 * shown or hidden on each tab change. onCreate builds the fragments first, then the tabs, then
 * reads the launch intent's extras to pick a starting tab or open another activity. CallbackHub
 * listeners let other screens switch tabs later, each switch deferred 50 ms through mHandler.
 * onTabChanged keeps one page visible, sets the status bar color, records currentIndex and runs a
 * rotating icon for one tab, which onResume restarts and onStop cancels.
 */
package com.dorsadex.jjs.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.views.fragments.FinancingHomeFragmentNew;
import com.dorsadex.jjs.views.fragments.InfoPublishFragment;
import com.dorsadex.jjs.views.fragments.NewRecommendHomeFragment;
import com.dorsadex.jjs.views.fragments.TeamFinancingFragment;
import com.dorsadex.jjs.views.fragments.UserHomeFragment;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 项目主页面
 */

public class HomeActivity extends BaseActivity implements TabHost.OnTabChangeListener, CallbackHub.TeamFinanceListener, CallbackHub.GoShoppingListener, CallbackHub.InvestPlannerListener, CallbackHub.JxPlanHomeListener, CallbackHub.LogoutOutListener, CallbackHub.RegistSuccessListener {
    /**
     * Set at the end of onCreate, so the newest HomeActivity wins; onDestroy clears it only if it
     * still points at that activity.
     */
    private static HomeActivity instance;
    private TabHost tabHost;//选项卡
    private FragmentManager mFragmentManager;//碎片管理
    /**
     * Created fresh at the start of each onTabChanged and used by showFragment and hideFragment;
     * it only has meaning during that call.
     */
    private FragmentTransaction fragmentTransaction;//碎片事务

    // 碎片
    private NewRecommendHomeFragment recommendFragment;//推荐
    /**
     * Instances made once in createFragments; each is added to the manager only the first time its
     * page is shown.
     */
    private FinancingHomeFragmentNew financingFragment;//融资
    private InfoPublishFragment infoPublishFragment;//更多
    private UserHomeFragment userFragment;//用户中心
    private TeamFinancingFragment teamFragment;//团体理财
    /**
     * Refreshed by findFragmentByTag on every tab change; null means that page was never added,
     * which makes showFragment add it instead of showing it.
     */
    private NewRecommendHomeFragment recommendFragmentByTag;//推荐
    private FinancingHomeFragmentNew financingFragmentByTag;//融资
    private InfoPublishFragment infoPublishFragmentByTag;//更多
    private UserHomeFragment userFragmentByTag;//用户中心
    private TeamFinancingFragment teamFragmentByTag;//团队理财

    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long lastBackPressTime;
    ImageView recommendIcon, financingIcon, userIcon, moreIcon,teamIcon;

    //用户中心图标
    ImageView userCenterIcon;
    TextView mCenterTv;
    /**
     * Built the first time the tab titled bbs_tab_item_more_str is selected; until then it and
     * mCenterTv are null, which is why every use checks it first.
     */
    RotateAnimation rotateAnimation;

    /**
     * Not the TabHost position: onTabChanged stores 0 for recommend, 1 for financing, 2 for team,
     * 3 for the user_str title and 4 for the more_str title, so tab position 2 gives 4 and
     * position 4 gives 2.
     */
    int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_home_tab_layout);

        // Fragments must exist before initTabs, because initTabs already selects tabs through the
        // intent handlers, and onTabChanged adds these instances.
        createFragments();
        initTabs();

        mCanSwipeBack = false;

        // Registers this activity as the receiver for six hub events; onDestroy removes them only
        // if instance is still this activity.
        CallbackHub.instance.setRegistSuccessListener(this);
        CallbackHub.instance.setmLogoutOutListener(this);
        CallbackHub.instance.setGoShoppingLisenter(this);
        CallbackHub.instance.setInvestPlannerLisenter(this);
        CallbackHub.instance.setTeamFinceLisenter(this);
        CallbackHub.instance.setJxPlanHomeLisenter(this);
        // Same color rule as the recommend tab in onTabChanged: new_year_color_title while
        // UserSession.isNowTimeStale is true, otherwise color_3571b0.
        if (UserSession.isNowTimeStale(this)) {
            applyStatusBarTint((RelativeLayout) findViewById(R.id.home_layout), getResources()
                                                                                        .getColor(R.color.new_year_color_title));
        } else {
            applyStatusBarTint((RelativeLayout) findViewById(R.id.home_layout), getResources().getColor(R.color.color_3571b0));

        }

        // Set here and cleared on the double-back exit path in onKeyDown.
        App.instance.adShown = true;

        instance = this;
    }

    /**
     * The home screen that is up, or null when none has been created.
     */
    public static HomeActivity getInstance() {
        return instance;

    }

    protected void applyStatusBarTint(View contentView, int bgColor) {
        // On API 19 and up the status bar is made translucent before SystemBarTintManager paints
        // both bars with bgColor.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(bgColor);

        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
        // Padding equal to the bar insets keeps the content clear of the tinted bars; left padding
        // is always 0 and getPixelInsetTop(false) leaves out any action bar height.
        contentView.setPadding(0, config.getPixelInsetTop(false), config.getPixelInsetRight(), config.getPixelInsetBottom());
    }

    // 创建碎片
    private void createFragments() {
        // Created with no arguments; these objects are reused for every later tab change of this
        // activity.
        recommendFragment = (NewRecommendHomeFragment) Fragment.instantiate(this, NewRecommendHomeFragment.class.getName(), null);
        financingFragment = (FinancingHomeFragmentNew) Fragment.instantiate(this, FinancingHomeFragmentNew.class.getName(), null);
        userFragment = (UserHomeFragment) Fragment.instantiate(this, UserHomeFragment.class.getName(), null);
        infoPublishFragment = (InfoPublishFragment) Fragment.instantiate(this, InfoPublishFragment.class.getName(), null);
        teamFragment = (TeamFinancingFragment) Fragment.instantiate(this, TeamFinancingFragment.class.getName(), null);
    }

    // 初始化各个选项卡
    private void initTabs() {
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        tabHost.setCurrentTab(0);
        tabHost.setClipChildren(false);
        tabHost.setOnTabChangedListener(this);
        // Assumes child 0 of the TabHost is a FrameLayout whose third child is the TabWidget; the
        // indicators are inflated against it only for layout params, not attached.
        TabWidget tabWidget = (TabWidget) ((FrameLayout) tabHost.getChildAt(0)).getChildAt(2);
        View tab_item1 = LayoutInflater.from(this).inflate(R.layout.bbs_tab_indicator_layout_recomment_festival, tabWidget, false);
        View tab_item2 = LayoutInflater.from(this).inflate(R.layout.bbs_tab_indicator_layout_financing_festival, tabWidget, false);

        View tab_item5 = LayoutInflater.from(this).inflate(R.layout.bbs_tab_indicator_layout_more_festival, tabWidget, false);
        View tab_item3 = LayoutInflater.from(this).inflate(R.layout.bbs_tab_indicator_layout_user_festival, tabWidget, false);
        View tab_item4 = LayoutInflater.from(this).inflate(R.layout.bbs_tab_indicator_layout_team_festival, tabWidget, false);

        // Adding order fixes the positions used everywhere else: 0 recommend, 1 financing, 2 the
        // more_str title, 3 the user_str title, 4 team.
        addTab(tabWidget, R.string.bbs_tab_item_recommend_str, tab_item1);
        addTab(tabWidget, R.string.bbs_tab_item_financing_str, tab_item2);

        addTab(tabWidget, R.string.bbs_tab_item_more_str, tab_item5);
        addTab(tabWidget, R.string.bbs_tab_item_user_str, tab_item3);
        addTab(tabWidget, R.string.bbs_tab_item_team_fincial, tab_item4);

        // Replaces the default click for position 4: logged-in users switch to it, others get
        // LoginGuideAct with TeamOrSelf 10 and request code 1000, and the current tab stays.
        tabHost.getTabWidget().getChildAt(4).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UserSession.isLoggedIn(HomeActivity.this)) {
                    tabHost.setCurrentTab(4);
                } else {
                    // Pushes this screen onto ActivityStack only when no HomeActivity is there, so
                    // repeated clicks don't add it twice.
                    if (!ActivityStack.getInstance().hasActivity(HomeActivity.class)) {
                        ActivityStack.getInstance().pushActivity(HomeActivity.this);
                    }
                    Intent intent = new Intent(HomeActivity.this, LoginGuideAct.class);
                    intent.putExtra("TeamOrSelf", 10);
                    startActivityForResult(intent, 1000);
                }
            }
        });
        // Same login gate for position 2, with TeamOrSelf 5.
        tabHost.getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UserSession.isLoggedIn(HomeActivity.this)) {
                    tabHost.setCurrentTab(2);
                } else {
                    if (!ActivityStack.getInstance().hasActivity(HomeActivity.class)) {
                        ActivityStack.getInstance().pushActivity(HomeActivity.this);
                    }
                    Intent intent = new Intent(HomeActivity.this, LoginGuideAct.class);
                    intent.putExtra("TeamOrSelf", 5);
                    startActivityForResult(intent, 1000);
                }
            }
        });

        // Position 3 selects itself with no login check; positions 0 and 1 keep the TabWidget's
        // own click handling.
        tabHost.getTabWidget().getChildAt(3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(3);
            }
        });

        // Runs after all tabs exist, since these methods select by index; handleGroupIntent's
        // immediate switch to position 4 overrides a notification choice, while the 50 ms posted
        // switches in handleLaunchIntent run after both.
        handleLaunchIntent();

        handleGroupIntent();
        // Each indicator layout must hold an ImageView with id recommend_img; its background is
        // swapped for the new_year drawable.
        if (UserSession.isNowTimeStale(this)) {
            recommendIcon = (ImageView) tab_item1.findViewById(R.id.recommend_img);
            recommendIcon.setBackgroundResource(R.drawable.new_year_bbs_tab_icon_recommend);
            financingIcon = (ImageView) tab_item2.findViewById(R.id.recommend_img);
            financingIcon.setBackgroundResource(R.drawable.new_year_bbs_tab_icon_financing);
            moreIcon = (ImageView) tab_item5.findViewById(R.id.recommend_img);
            moreIcon.setBackgroundResource(R.drawable.new_year_bbs_tab_icon_more);
            userIcon = (ImageView) tab_item3.findViewById(R.id.recommend_img);
            userIcon.setBackgroundResource(R.drawable.new_year_bbs_tab_icon_mine);
            teamIcon = (ImageView) tab_item4.findViewById(R.id.recommend_img);
            teamIcon.setBackgroundResource(R.drawable.new_year_bbs_tab_icon_group);
        }


    }

    public void handleGroupIntent(){
        // isEmpty comes first so a missing extra never reaches equals; only the exact value
        // "group" selects position 4.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("group"))){
            if(getIntent().getStringExtra("group").equals("group")){
                tabHost.setCurrentTab(4);
            }
        }
    }

    // 处理启动Intent
    private void handleLaunchIntent() {
        // The notification choice applies at once; the login and shopping_home switches below are
        // posted 50 ms later, so they override it when both extras are present.
        handleNotificationIntent();
        String action = getIntent().getStringExtra("login");
        if (!TextUtils.isEmpty(action) && "login".equals(action)) {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    tabHost.setCurrentTab(2);
                }
            }, 50);

        }


        // 根据skip_type跳转到对应页面
        String skipType = getIntent().getStringExtra("skip_type");
        final String skipUrl = getIntent().getStringExtra("skip_url");
        // Without skip_type nothing more happens; a login switch above is already queued.
        if (TextUtils.isEmpty(skipType)) {
            return;
        }
        if (skipType.equals("shopping_home")) {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    tabHost.setCurrentTab(3);
                }

            }, 50);
        } else if (skipType.equals("shopping_detail")) {
            // shopping_detail and outlink open a page on top without changing tabs; skip_url is
            // passed as is under openUrl, even when null.
            Intent web = new Intent(HomeActivity.this, HappyShoppingAct.class);
            web.putExtra("openUrl", skipUrl);
            startActivity(web);
        } else if (skipType.equals("outlink")) {
            Intent web = new Intent(HomeActivity.this, SimpleOutlinkActivity.class);
            web.putExtra("openUrl", skipUrl);
            web.putExtra("title", "最新活动");
            startActivity(web);
        }
    }

    public void handleNotificationIntent() {
        // A missing extra gives -1 and selects nothing; 5 picks position 3 and 10 picks position
        // 1.
        int notificationType = getIntent().getIntExtra("Notification", -1);
        if (notificationType == 5) {
            tabHost.setCurrentTab(3);
        } else if (notificationType == 10) {
            tabHost.setCurrentTab(1);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // Fetched lazily because the first tab change can happen inside onCreate, before anything
        // else sets it.
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }

        fragmentTransaction = mFragmentManager.beginTransaction();
        // Hides every one of the five pages already added, within this transaction, so after
        // showFragment only the chosen one is visible.
        findTabFragments();

        // 显示对应的界面
        if (isTabTitle(tabId, R.string.bbs_tab_item_recommend_str)) {
            // Leaving the rotating tab stops the icon and resets its label color; the null check
            // covers the time before that tab was first opened.
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
                mCenterTv.setTextColor(getResources().getColor(R.color.color_858f9b));
            }
            showFragment(recommendFragmentByTag, recommendFragment, R.string.bbs_tab_item_recommend_str);
            currentIndex = 0;
            if (UserSession.isNowTimeStale(this)) {
                applyStatusBarTint((RelativeLayout) findViewById(R.id.home_layout), getResources()
                                                                                            .getColor(R.color.new_year_color_title));
            } else {
                applyStatusBarTint((RelativeLayout) findViewById(R.id.home_layout), getResources().getColor(R.color.color_3571b0));

            }
        } else if (isTabTitle(tabId, R.string.bbs_tab_item_financing_str)) {
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
                mCenterTv.setTextColor(getResources().getColor(R.color.color_858f9b));
            }
            showFragment(financingFragmentByTag, financingFragment, R.string.bbs_tab_item_financing_str);
            currentIndex = 1;
            applyStatusBarTint((RelativeLayout) findViewById(R.id.home_layout), getResources().getColor(R.color.color_3571b0));
        } else if (isTabTitle(tabId, R.string.bbs_tab_item_team_fincial)) {
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
                mCenterTv.setTextColor(getResources().getColor(R.color.color_858f9b));
            }
            showFragment(teamFragmentByTag, teamFragment, R.string.bbs_tab_item_team_fincial);
            currentIndex = 2;
            applyStatusBarTint((RelativeLayout) findViewById(R.id.home_layout), getResources().getColor(R.color.color_3571b0));
        } else if (isTabTitle(tabId, R.string.bbs_tab_item_user_str)) {
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
                mCenterTv.setTextColor(getResources().getColor(R.color.color_858f9b));
            }
            // The user_str tab shows InfoPublishFragment under the more_str tag, and the more_str
            // tab below shows UserHomeFragment under the user_str tag; findTabFragments looks them
            // up with the same pairing.
            showFragment(infoPublishFragmentByTag, infoPublishFragment, R.string.bbs_tab_item_more_str);
            currentIndex = 3;
            applyStatusBarTint((RelativeLayout) findViewById(R.id.home_layout), getResources().getColor(R.color.color_3571b0));
        } else if (isTabTitle(tabId, R.string.bbs_tab_item_more_str)) {
            showFragment(userFragmentByTag, userFragment, R.string.bbs_tab_item_user_str);
            currentIndex = 4;
            if (UserSession.isNowTimeStale(this)) {
                applyStatusBarTint((RelativeLayout) findViewById(R.id.home_layout), getResources()
                                                                                            .getColor(R.color.new_year_color_title));
            } else {
                applyStatusBarTint((RelativeLayout) findViewById(R.id.home_layout), getResources().getColor(R.color.color_3571b0));
            }
            // Looked up in the whole activity; a new RotateAnimation replaces any earlier one each
            // time this tab is picked.
            userCenterIcon = (ImageView) findViewById(R.id.user_center_bottom_icon);
            mCenterTv = (TextView) findViewById(R.id.user_center_bottom_tv);
            mCenterTv.setTextColor(getResources().getColor(R.color.color_7191ff));
            // Turns 0 to 360 degrees about the icon's center every 4000 ms, repeating forever at
            // linear speed, so 90 degrees per second.
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(4000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);//设置动画循环执行的次数
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setStartTime(Animation.START_ON_FIRST_FRAME); // 设置开始时间
            LinearInterpolator interpolator = new LinearInterpolator();
            rotateAnimation.setInterpolator(interpolator);
            userCenterIcon.startAnimation(rotateAnimation);
        }

        // 提交所有事务，并执行一下Fragment的变化
        fragmentTransaction.commitAllowingStateLoss();
        // Applies the commit at once, so the next findTabFragments finds a newly added page by its
        // tag instead of adding it a second time.
        mFragmentManager.executePendingTransactions();

    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 判断tabTitle是否与tabTitleStrId指定的字符串一样。
     */
    private boolean isTabTitle(String tabTitle, int tabTitleStrId) {
        // Tab ids are the title strings given in addTab, so this names the tab; TextUtils.equals
        // also accepts null.
        return TextUtils.equals(tabTitle, this.getString(tabTitleStrId));
    }

    private void showFragment(Fragment tagFragment, Fragment tabFragment,
                              int tagTitleStrId) {
        // Only a page never added gets its tag here; later changes find it through that tag and
        // call show.
        if (tagFragment == null) {
            fragmentTransaction.add(R.id.realtabcontent, tabFragment,
                    getString(tagTitleStrId));
        } else {
            fragmentTransaction.show(tagFragment);
        }
    }

    private void addTab(TabWidget parent, int tagTitleResId, View indicatorView) {
        // Each tab's tag is its title string, which onTabChanged receives as tabId.
        TabHost.TabSpec recommend = tabHost.newTabSpec(this.getString(tagTitleResId));
        recommend.setIndicator(indicatorView);
        // 选项卡内容由碎片显示，这里只返回空视图
        recommend.setContent(new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(HomeActivity.this);
            }
        });
        // 最后加到tabHost中
        tabHost.addTab(recommend);
    }

    /**
     * 查找已经添加的底部tab碎片并隐藏
     */
    private void findTabFragments() {
        recommendFragmentByTag = (NewRecommendHomeFragment) findFragmentByTitleRes(R.string.bbs_tab_item_recommend_str);
        financingFragmentByTag = (FinancingHomeFragmentNew) findFragmentByTitleRes(R.string.bbs_tab_item_financing_str);
        infoPublishFragmentByTag = (InfoPublishFragment) findFragmentByTitleRes(R.string.bbs_tab_item_more_str);
        userFragmentByTag = (UserHomeFragment) findFragmentByTitleRes(R.string.bbs_tab_item_user_str);
        teamFragmentByTag = (TeamFinancingFragment) findFragmentByTitleRes(R.string.bbs_tab_item_team_fincial);
        hideFragment(recommendFragmentByTag);
        hideFragment(financingFragmentByTag);
        hideFragment(userFragmentByTag);
        hideFragment(infoPublishFragmentByTag);
        hideFragment(teamFragmentByTag);
    }

    private void hideFragment(Fragment fragment) {
        // Null means the page was never added, so there is nothing to hide.
        if (fragment != null) {
            fragmentTransaction.hide(fragment);
        }
    }

    private Fragment findFragmentByTitleRes(int tagTitleStrId) {
        return mFragmentManager.findFragmentByTag(getString(tagTitleStrId));
    }

    @Override
    protected void onResume() {
        App.getInstance().setActivity(this);
        refreshPlatInfo();
        // Restarts the rotation only when the recorded page is 4 (the more_str tab) and the
        // animation exists, matching the cancel in onStop.
        if (currentIndex == 4) {
            if (rotateAnimation != null) {
                rotateAnimation.start();
                mCenterTv.setTextColor(getResources().getColor(R.color.color_7191ff));
            }
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every stop sends the cancelAutoBid request through logout; the session key is not
        // cleared here.
        logout();
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            mCenterTv.setTextColor(getResources().getColor(R.color.color_858f9b));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit: a first press at 10000 stores 10000 and shows the
            // toast; one at 11500 gives 1500 and exits, one at 12500 gives 2500 and only restarts
            // the window. The 0 check makes the very first press show the toast.
            if (lastBackPressTime != 0 && System.currentTimeMillis() - lastBackPressTime <= 2000) {
                SuperToast.cancelAllSuperToasts();

                // The posted exit clears adShown, sends cancelAutoBid, empties the stored
                // "sessonkey", finishes through super.finish so the overridden slide animation is
                // skipped, then ends the process.
                mHandler.post(new Runnable() {

                    public void run() {
                        App.instance.adShown = false;
                        if (Build.VERSION.SDK_INT < 8) {
                            logout();
                            UserSession.prefs.putString("sessonkey", "");
                            HomeActivity.super.finish();
                            System.exit(0);
                            ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(getPackageName());
                        } else {
                            logout();
                            UserSession.prefs.putString("sessonkey", "");
                            HomeActivity.super.finish();
                            ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(getPackageName());
                            System.exit(0);//正常退出App
                        }
                    }
                });

            } else {
                SuperToast.show("再按一次退出示例金融", App.getInstance(), true);
                lastBackPressTime = System.currentTimeMillis();
            }

            // Back is consumed in both branches, so the base class never sees it.
            return true;
        } else
            return super.onKeyDown(keyCode, event);

    }

    @Override
    public void finish() {
        // Any finish() on this activity plays the bottom slide animation; the back-key exit calls
        // super.finish and skips it.
        super.finish();
        // 切换动画效果
        overridePendingTransition(R.anim.slide_in_from_bottom,
                R.anim.slide_out_to_bottom);
    }

    private void logout() {
        // Only a successful response matters, resetting UserHomeFragment.count to 0; a failure is
        // ignored.
        UserApi.cancelAutoBid(this, new RequestManager.ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    UserHomeFragment.count = 0;
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    @Override
    public void onRegistSuccess() {
        // Switches to position 2, the more_str tab with UserHomeFragment, 50 ms later.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                tabHost.setCurrentTab(2);
            }
        }, 50);
    }

    @Override
    public void onLogoutOut() {// 退出登录
        // Tab switch and toast are deferred, but the cancelAutoBid request and clearing of
        // "sessonkey" below run right away; the toast is posted again so it follows the switch to
        // position 0.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                tabHost.setCurrentTab(0);
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        SuperToast.show("您已安全退出登录", HomeActivity.this);
                    }
                });
            }
        }, 50);
        logout();
        UserSession.prefs.putString("sessonkey", "");
    }

    @Override
    public void onGoShopping() {
        // Hub callbacks only schedule a tab change 50 ms later; this one and onJxPlanHome both go
        // to position 3.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                tabHost.setCurrentTab(3);
            }
        }, 50);
    }

    @Override
    public void onInvestPlanner() {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // Position 1, the financing tab.
                tabHost.setCurrentTab(1);
            }
        }, 50);

    }

    @Override
    public void onTeamFinance() {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // Goes to position 4 with no login check, unlike a tap on that tab.
                tabHost.setCurrentTab(4);
            }
        }, 50);

    }

    @Override
    protected void onDestroy() {
        // Only the latest HomeActivity holds the hub listeners and the static instance.
        if (instance == this) {
            CallbackHub.instance.setRegistSuccessListener(null);
            CallbackHub.instance.setmLogoutOutListener(null);
            CallbackHub.instance.setGoShoppingLisenter(null);
            CallbackHub.instance.setInvestPlannerLisenter(null);
            CallbackHub.instance.setTeamFinceLisenter(null);
            CallbackHub.instance.setJxPlanHomeLisenter(null);
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onJxPlanHome() {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                tabHost.setCurrentTab(3);
            }
        }, 50);
    }


}

/*
 * Shows the member list of the user's team in a pull-to-refresh list and lets the user act on the
 * team through a menu on the right title button. onCreate builds the views and then calls
 * loadData. On success, loadData refills mDatas, rebinds the adapter, replaces the scroll listener
 * and re-registers the load-more and confirm-delete handlers, so refreshes, later pages and
 * successful deletes all come back through it. The right button cycles among delete mode,
 * change-leader mode and neither, each with its own background. Which menu opens depends on
 * memberModel.is_captain from the last successful load.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.GetMemberListModel;
import com.dorsadex.jjs.model.GetMemberModel;
import com.dorsadex.jjs.model.TeamDeleteModel;
import com.dorsadex.jjs.model.deleteMemberMes;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.views.adapter.TeamMyMemberAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.views.popupwindow.ErcodeManagerPopWindow;
import com.dorsadex.jjs.views.popupwindow.TeamInvestJustPopuWindow;
import com.dorsadex.jjs.views.popupwindow.TeamMemberPopupWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 小队管理界面
 */
public class TeamMyMemberAct extends BaseActivity implements View.OnClickListener, TeamMyMemberAdapter.OnItemDelete, TeamMyMemberAdapter.OnMultipleMode {
    private TextView tvTitle;                           // titlebar 的内容
    private RecyclerView recyclerView;
    private ImageView ivLeftImage, ivRightImage;
    private PtrFrameLayout mPtrFrameLayout;             // 用来更新界面
    /**
     * Replaced by the response of each successful load; until then it is a freshly constructed
     * model, so onClick guards is_captain with TextUtils.isEmpty before comparing it.
     */
    private GetMemberModel memberModel = new GetMemberModel();   // 获取小队成员的model
    private TeamMyMemberAdapter memberAdapter = new TeamMyMemberAdapter();
    private TeamMemberPopupWindow mTeamMemberPopupWindow;
    /**
     * Labels for the captain's menu, replaced in initTitle from the member_setting string array;
     * their order fixes the item positions that onItemClick switches on.
     */
    ArrayList<String> settingItems = new ArrayList<>();        // 队长的设置的popupWindow数据
    /**
     * Reset to 1 by pull-to-refresh and incremented by load-more; loadData clears mDatas only when
     * it is 1, so at page 1 the response replaces the list and at page 2 or 3 it is appended.
     */
    private int mPage = 1;
    /**
     * The accumulated list handed to the adapter on every load; the captain's delete menu item
     * refuses to enter delete mode while it is empty.
     */
    private ArrayList<GetMemberListModel> mDatas = new ArrayList<>();
    private ErcodeManagerPopWindow ercodeManagerPopWindow;  // 设置的popupWindow
    ImageButton confirmDeleteButton;
    /**
     * A separately inflated copy of the screen layout that is never attached; it is only handed to
     * ErcodeManagerPopWindow when a menu is built.
     */
    private View mView;
    /**
     * Labels for the ordinary member's menu, loaded from member_setting_member in initTitle.
     */
    private ArrayList<String> mMembers = new ArrayList<>();            // 队员的设置的popupWindow数据
    /**
     * True while the captain has entered delete mode from the menu and the right button shows the
     * sure drawable; the next right-button tap uses it to leave that mode.
     */
    private boolean deleteMode = false;
    /**
     * Read by the scroll listener and by onBackPressed; kept in step with the adapter through
     * onMultipleModeChange.
     */
    private boolean multipleMode;                           // 批量删除标志位
    /**
     * True while the right button shows the cancel drawable for choosing a new captain; cleared by
     * the right button or by the adapter's refresh callback.
     */
    private boolean changeLeaderMode = false;
    /**
     * Kept so each reload can remove the previous listener before adding a new one; otherwise
     * every load would stack one more listener on the same RecyclerView.
     */
    private RecyclerView.OnScrollListener mScrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_mymember_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.Team_FinaniceFirst_layout));
        // 禁止左滑返回
        mCanSwipeBack = false;
        mView = View.inflate(this, R.layout.team_mymember_layout, null);

        // initUI must come first because loadData's callbacks use recyclerView,
        // confirmDeleteButton and mPtrFrameLayout, which initUI assigns.
        initUI();
        loadData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();     // 初始化左按钮,右按钮以及titlebar中心的UI
        RelativeLayout mFragmentLayout = (RelativeLayout) findViewById(R.id.member_layout);
        // The pull-to-refresh container is built in code; its view is added to member_layout
        // below, and its own RecyclerView becomes the list.
        mPtrFrameLayout = new PtrFrameLayout(this);
        // 删除成员时按钮
        confirmDeleteButton = (ImageButton) findViewById(R.id.confirm_delete);
        recyclerView = mPtrFrameLayout.getRecyclerView();
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // 界面向下移动DensityUtil2.dip2px(this, 30)个单位
        params.setMargins(0, DensityUtil2.dip2px(this, 30), 0, 0);
        recyclerView.setLayoutParams(params);
        recyclerView.hasFixedSize();
        // Swipe-deletes of a single item in the adapter come back to onDeleted.
        memberAdapter.setOnItemDelete(this);   // 成员删除的监听事件
        mFragmentLayout.addView(mPtrFrameLayout.getView());

        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the following load clear mDatas instead of appending
                // to it.
                mPage = 1;
                loadData();
            }
        });
    }

    public void loadData() {
        // Both outcomes stop the refresh indicator, so a pull never stays spinning after this
        // request ends.
        UserApi.getMemberInfo(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The cast assumes the API returns a GetMemberModel for this call; every later use
                // of team_id and is_captain reads from the model stored here.
                memberModel = (GetMemberModel) response;
                // Stores the response's cdn_path and is_captain in the session.
                UserSession.setCdnPath(TeamMyMemberAct.this, memberModel.cdn_path);
                UserSession.setCaption(TeamMyMemberAct.this, memberModel.is_captain);
                if (mPage == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(memberModel.memberList);
                // The refresh listener is what the adapter calls after a captain transfer: it
                // reloads and puts the right button back to the list drawable.
                memberAdapter.setDatas(mDatas, TeamMyMemberAct.this, new TeamMyMemberAdapter.RefreshLisenter() {
                    // 转让队长时刷界面
                    @Override
                    public void refresh() {
                        loadData();
                        // 恢复右上角按钮的背景图片
                        ivRightImage.setBackgroundResource(R.drawable.list);
                        changeLeaderMode = false;
                    }
                });
                memberAdapter.notifyDataSetChanged();
                // The adapter is set again on every load; the multi-select listener is
                // re-registered right after it.
                recyclerView.setAdapter(memberAdapter);
                memberAdapter.setMultipleModeListener(TeamMyMemberAct.this);

                recyclerView.removeOnScrollListener(mScrollListener);
                mScrollListener = new RecyclerView.OnScrollListener() {
                    //监听RecyclerView滚动状态
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // Outside multi-select, starting a drag closes any item that was swiped
                        // open; in multi-select, open items are left alone.
                        if (!multipleMode && RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                            memberAdapter.closeOpenedSwipeItemLayoutWithAnim();
                        }
                    }
                };
                recyclerView.addOnScrollListener(mScrollListener);
                // The confirm button gets its click handler only here, so it does nothing before
                // the first successful load.
                confirmDeleteButton.setOnClickListener(TeamMyMemberAct.this);
                initData();
                // 加载完毕之后恢复上拉加载更多状态
                if (memberModel.memberList.size() < AppInfo.imageLoadThreads) {
                    memberAdapter.canLoadMore(false);
                } else {
                    memberAdapter.canLoadMore(true);
                }
                mPtrFrameLayout.stopPtrRefresh();
            }

            @Override
            public void onFail() {
                mPtrFrameLayout.stopPtrRefresh();
                // mDatas and the adapter are left as they were when the request fails.
                SuperToast.show("获取成员列表失败", TeamMyMemberAct.this);
            }
        });
    }

    // 未进入多选时正常返回,多选模式下按返回键只退出删除模式
    @Override
    public void onBackPressed() {
        // Leaves multi-select in three places: the field, the confirm button's visibility through
        // onMultipleModeChange, and the adapter.
        if (multipleMode) {
            multipleMode = false;
            onMultipleModeChange(false);
            memberAdapter.setMultipleMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initData() {
        // Runs after each successful load, so each time a fresh load-more listener replaces the
        // previous one.
        super.initData();
        if (mDatas.size() == 0 && mDatas == null)
            return;
        memberAdapter.setLoadMoreListener(new TeamMyMemberAdapter.RecyclerAdapterListener() {
            @Override
            public void OnLoadMore() {
                // Moving to the next page makes loadData append the response to mDatas instead of
                // clearing it.
                mPage++;
                loadData();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ivLeftImage = (ImageView) findViewById(R.id.iv_basetitle_leftimg);
        ivLeftImage.setVisibility(View.VISIBLE);
        ivLeftImage.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_basetitle_cetener);
        tvTitle.setText(getString(R.string.team_my_member));
        // The right button is resized here to 40dp square, pinned right and vertically centered
        // with 12dp top and 8dp right margins; the menu handlers repeat the same parameters
        // whenever they change its drawable.
        ivRightImage = (ImageView) findViewById(R.id.iv_basetitle_rightimg);

        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(DensityUtil2.dip2px(this, 40),
                DensityUtil2.dip2px(this, 40));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(0, DensityUtil2.dip2px(this, 12), DensityUtil2.dip2px(this, 8), 0);
        ivRightImage.setLayoutParams(params);
        ivRightImage.setBackgroundResource(R.drawable.list);
        ivRightImage.setVisibility(View.VISIBLE);
        ivRightImage.setOnClickListener(this);

        // Both menus are copied into ArrayLists from string array resources, so the menu order
        // comes from resources.
        settingItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.member_setting)));
        mMembers = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.member_setting_member)));
    }

    @Override
    public void onClick(View view) {
        // Replaced in the confirm-delete case; the other cases never read it.
        List<GetMemberListModel> pendingDeletes = new ArrayList<>();
        switch (view.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.confirm_delete:
                // 得到点击过的项
                pendingDeletes = memberAdapter.getPendingDelete();
                // Sends one request per selected member without waiting for the others; each
                // success reloads the list on its own.
                for (int i = 0; i < pendingDeletes.size(); i++) {
                    deleteMember(pendingDeletes.get(i));
                }
                // A false result is reported as having nothing to delete, and multipleMode is then
                // left unchanged.
                if (memberAdapter.deletePendingList()) {
                    multipleMode = false;
                } else {
                    SuperToast.show("没有要删除的选项", this);
                }
                break;
            case R.id.iv_basetitle_rightimg:
                // 退出删除界面
                if (deleteMode) {
                    deleteMode = false;
                    ivRightImage.setBackgroundResource(R.drawable.list);
                    multipleMode = false;
                    onMultipleModeChange(false);
                    memberAdapter.setMultipleMode(false);
                }
                // 退出转让队长模式
                else if (changeLeaderMode) {
                    changeLeaderMode = false;
                    ivRightImage.setBackgroundResource(R.drawable.list);
                    memberAdapter.setChangeLeader(false);
                    // 刷新界面
                    memberAdapter.notifyDataSetChanged();
                }
                // 弹出popuWindow
                else {
                    // 1表示队长
                    if (!TextUtils.isEmpty(memberModel.is_captain) && memberModel.is_captain.equals("0")) {
                        // An is_captain of "0" opens the member menu built from mMembers; "1"
                        // opens the captain menu below; an empty or any other value opens nothing.
                        ercodeManagerPopWindow = new ErcodeManagerPopWindow(this, mView, mMembers,
                                null, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                                    long arg3) {
                                // The index of the tapped row in mMembers, so the case order must
                                // match the order of the member_setting_member array.
                                switch (arg2) {
                                    // 邀请队员
                                    case 0:
                                        ActivityNavigator.goTo(TeamMyMemberAct.this, TeamGotoAddAct.class);
                                        break;
                                    // 退出小队
                                    case 1:
                                        mTeamMemberPopupWindow = new TeamMemberPopupWindow(
                                                TeamMyMemberAct.this,
                                                arg1, new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // The quit request is sent only after the user
                                                // confirms in the popup, using the team_id from the
                                                // last load.
                                                UserNetRequests.requestQuitTeam(TeamMyMemberAct.this, new RequestManager.ResponseCallback() {
                                                    @Override
                                                    public void onSuccess(BaseResponse response) {
                                                        // On success the screen is closed and the user is
                                                        // told; otherwise the server's ret_desc is shown.
                                                        if (response.isSuccess()) {
                                                            TeamMyMemberAct.this.finish();
                                                            SuperToast.show("您已成功退出小队", TeamMyMemberAct.this);
                                                        } else {
                                                            SuperToast.show(response.ret_desc, TeamMyMemberAct.this);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFail() {
                                                        Toast.makeText(TeamMyMemberAct.this, "退出小队请求失败", Toast.LENGTH_LONG).show();
                                                    }
                                                }, memberModel.team_id);
                                            }
                                        }, "11");
                                        // With no break, control falls through into default, which
                                        // only breaks.
                                        mTeamMemberPopupWindow.show();
                                    default:
                                        break;
                                }
                            }
                        }, "2");
                        ercodeManagerPopWindow.showPopupWindow();
                    } else if (!TextUtils.isEmpty(memberModel.is_captain) && memberModel.is_captain.equals("1")) {
                        ercodeManagerPopWindow = new ErcodeManagerPopWindow(this, mView, settingItems,
                                null, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                                    long arg3) {
                                // The index of the tapped row in settingItems; positions 0 to 4
                                // must match the member_setting array.
                                switch (arg2) {
                                    // 邀请队员
                                    case 0:
                                        ActivityNavigator.goTo(TeamMyMemberAct.this, TeamGotoAddAct.class);
                                        break;
                                    // 删除队员
                                    case 1:
                                        // With no members loaded, the menu tap only shows a toast
                                        // and returns, and no mode is entered.
                                        if (mDatas.size() == 0 || mDatas == null) {
                                            SuperToast.show("您还没有队友", TeamMyMemberAct.this);
                                            return;
                                        }
                                        // Enters multi-select in the field, through
                                        // onMultipleModeChange and in the adapter, then switches
                                        // the right button to the sure drawable.
                                        multipleMode = true;
                                        onMultipleModeChange(true);
                                        memberAdapter.setMultipleMode(true);

                                        RelativeLayout.LayoutParams params;
                                        params = new RelativeLayout.LayoutParams(DensityUtil2.dip2px(TeamMyMemberAct.this, 40),
                                                DensityUtil2.dip2px(TeamMyMemberAct.this, 40));
                                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                                        params.setMargins(0, DensityUtil2.dip2px(TeamMyMemberAct.this, 12), DensityUtil2.dip2px(TeamMyMemberAct.this, 8), 0);
                                        ivRightImage.setLayoutParams(params);
                                        ivRightImage.setBackgroundResource(R.drawable.sure);
                                        ivRightImage.setVisibility(View.VISIBLE);
                                        // Set last so the next right-button tap takes the
                                        // leave-delete-mode branch.
                                        deleteMode = true;
                                        break;
                                    // 解散本队
                                    case 2:
                                        mTeamMemberPopupWindow = new TeamMemberPopupWindow(
                                                TeamMyMemberAct.this,
                                                arg1, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dissolveTeam();
                                            }
                                        }, "10");
                                        mTeamMemberPopupWindow.show();
                                        break;
                                    // 转让队长
                                    case 3:
                                        // Checks the member list of the most recent response, not
                                        // the accumulated mDatas; a single entry shows
                                        // TeamInvestJustPopuWindow instead of the transfer
                                        // confirmation.
                                        if (memberModel.memberList.size() == 1) {
                                            new TeamInvestJustPopuWindow(TeamMyMemberAct.this, arg1, "1").show();
                                        } else {
                                            mTeamMemberPopupWindow = new TeamMemberPopupWindow(
                                                    TeamMyMemberAct.this,
                                                    arg1, new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    // 将右上角的布局向右对齐并修改背景图片
                                                    RelativeLayout.LayoutParams params;
                                                    params = new RelativeLayout.LayoutParams(DensityUtil2.dip2px(TeamMyMemberAct.this, 40),
                                                            DensityUtil2.dip2px(TeamMyMemberAct.this, 40));
                                                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                                                    params.setMargins(0, DensityUtil2.dip2px(TeamMyMemberAct.this, 12), DensityUtil2.dip2px(TeamMyMemberAct.this, 8), 0);
                                                    ivRightImage.setLayoutParams(params);
                                                    ivRightImage.setBackgroundResource(R.drawable.cancle);
                                                    ivRightImage.setVisibility(View.VISIBLE);

                                                    // Marks change-leader mode so the next right-button
                                                    // tap leaves it; the adapter redraws its rows for
                                                    // choosing a new captain.
                                                    changeLeaderMode = true;
                                                    memberAdapter.setChangeLeader(true);
                                                    memberAdapter.notifyDataSetChanged();
                                                    // 手动销毁popupWindow
                                                    mTeamMemberPopupWindow.dismiss();
                                                }
                                            }, "1");
                                            mTeamMemberPopupWindow.show();
                                        }
                                        break;
                                    // Also ends in dissolveTeam, but through a popup built with a
                                    // different type string from case 2.
                                    case 4:
                                        new TeamMemberPopupWindow(
                                                TeamMyMemberAct.this,
                                                arg1, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dissolveTeam();
                                            }
                                        }, "7").show();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }, "2");
                        ercodeManagerPopWindow.showPopupWindow();
                    }
                }
                break;
            default:
                break;
        }
    }

    // 解散小队
    public void dissolveTeam() {
        // Uses team_id from the last loaded model; on success the screen closes before the toast
        // is shown.
        UserApi.deleteTeam(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The cast assumes the delete-team call returns a TeamDeleteModel.
                TeamDeleteModel teamDeleteModel = (TeamDeleteModel) response;
                if (teamDeleteModel.isSuccess()) {
                    finish();
                    SuperToast.show("您已经成功解散小队", TeamMyMemberAct.this);
                } else {
                    SuperToast.show(teamDeleteModel.ret_desc, TeamMyMemberAct.this);
                }
            }

            @Override
            public void onFail() {
                SuperToast.show("解散请求失败", TeamMyMemberAct.this);
            }
        }, memberModel.team_id);
    }

    @Override
    public boolean onMultipleModeChange(boolean multipleMode) {
        this.multipleMode = multipleMode;
        // The confirm button's visibility changes only when the session's member caption equals
        // "0"; otherwise it stays as it was.
        if (UserSession.getMemberCaption(this).equals("0")) {
            confirmDeleteButton.setVisibility(this.multipleMode ? View.VISIBLE : View.GONE);
        }
        return this.multipleMode;
    }

    // 成员删除
    private void deleteMember(GetMemberListModel item) {
        // Used by the batch confirm path; each call deletes one member by member_userId.
        UserNetRequests.requestDeleteMemberMessage(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // 如果成功删除了, 恢复右上角按钮和界面
                deleteMemberMes model = (deleteMemberMes) response;
                if (model.isSuccess()) {
                    // A successful delete reloads the list, puts the right button back to the list
                    // drawable and leaves delete mode.
                    loadData();
                    // 恢复右上角按钮的背景图片
                    ivRightImage.setBackgroundResource(R.drawable.list);
                    // 批量删除
                    deleteMode = false;
                    SuperToast.show("删除成功", TeamMyMemberAct.this);
                } else {
                    SuperToast.show(model.ret_desc, TeamMyMemberAct.this);
                }
                // Runs after the server's answer whether the delete succeeded or not, but not when
                // the request itself fails.
                mPtrFrameLayout.autoRefresh();
            }

            @Override
            public void onFail() {
                SuperToast.show("删除数据请求失败", TeamMyMemberAct.this);
            }
        }, item.member_userId);
    }

    // 单个成员删除
    @Override
    public void onDeleted(final GetMemberListModel item) {
        // Called by the adapter for a single swipe delete; unlike deleteMember, it leaves the
        // right button, deleteMode and auto refresh as they are.
        UserNetRequests.requestDeleteMemberMessage(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                deleteMemberMes model = (deleteMemberMes) response;
                if (model.isSuccess()) {
                    // Reloads with the current mPage, so the list is cleared first only when mPage
                    // is still 1.
                    loadData();
                    SuperToast.show("删除成功", TeamMyMemberAct.this);
                } else {
                    SuperToast.show(model.ret_desc, TeamMyMemberAct.this);
                }
            }

            @Override
            public void onFail() {
                SuperToast.show("删除数据请求失败", TeamMyMemberAct.this);
            }
        }, item.member_userId);
    }
}

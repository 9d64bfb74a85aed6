/*
 * Team-financing tab with a pull-to-refresh header showing income and member totals, a grid of
 * team entries, and shortcuts to the team and its activity feed. Each onResume finds the views
 * again, rebuilds the grid from resource arrays and requests the team-leading data. The response
 * updates the session, the red-dot reminder and the header, and is kept in mTeamLeading to steer
 * grid clicks. Pulling down scrolls to the top and repeats the same request, and both outcomes end
 * the refresh and hide the progress HUD.
 */
package com.dorsadex.jjs.views.fragments;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.MessageBoardActivity;
import com.dorsadex.jjs.activities.TeamDynamicAct;
import com.dorsadex.jjs.activities.TeamFinaniceFifthAct;
import com.dorsadex.jjs.activities.TeamFinaniceFirstAct;
import com.dorsadex.jjs.activities.TeamFinaniceFourthAct;
import com.dorsadex.jjs.activities.TeamFinaniceSecondAct;
import com.dorsadex.jjs.activities.TeamFinaniceThirdAct;
import com.dorsadex.jjs.activities.TeamGroupAct;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.TeamLeadingModel;
import com.dorsadex.jjs.views.adapter.TeamCeterAdapter;
import com.dorsadex.jjs.widgts.expandedView.MNoScrollGridView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;

public class TeamFinancingFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PtrHandler {
    private View mView;

    /**
     * The pull-to-refresh frame found by id in innitUi. It also displays the total income, the
     * member count and the title images.
     */
    private MyTeamMemberFragment mPtrFrameLayout;
    private TeamCeterAdapter mTeamCeterAdapter;
    private ArrayList<String> mTitle = new ArrayList<>();
    private MNoScrollGridView mMNoScrollGridView;
    /**
     * Picture resources paired with mTitle by position. innitData reloads both and hands them
     * together to the grid adapter.
     */
    private TypedArray mContent;
    private TextView mCallFriends;
    private ImageView mTeamImg;
    private RelativeLayout mDynamic;

    private ImageView mRedImg;//红点

    private ImageView mDynamicImg;//团队动态
    private ScrollView mScrollView;

    /**
     * Latest team-leading response, null until the first request succeeds; onItemClick branches on
     * it.
     */
    private TeamLeadingModel mTeamLeading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.team_financing_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This HUD is dismissed only when requestTeamContent, started from onResume, reports
        // success or failure.
        showProgressHUD(getActivity(), getActivity().getResources().getString(R.string.bbs_proress_content));
        // mView and mActivity must be set here because innitUi and the request run from onResume,
        // which comes after onActivityCreated.
        mView = getView();
        mActivity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Platform info is refreshed only while the host's current index is 4. The cast requires
        // the host to be HomeActivity.
        if (((HomeActivity) getActivity()).getCurrentIndex() == 4) {
            requestPlatInfo();
        }
        // UI lookup comes before data loading, since innitData's adapter and the request callbacks
        // use the grid, frame and reminder views found here.
        innitUi();
        innitData();
    }

    public void innitUi() {
        mPtrFrameLayout = (MyTeamMemberFragment) mView.findViewById(R.id.team_framelayout);
        // Keeps horizontal swipes from starting a pull-to-refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setTotalIncome(UserSession.getSumAmount(mActivity));
        mPtrFrameLayout.setTotalPerson(UserSession.getRegMemberSum(mActivity));
        mPtrFrameLayout.setPtrHandler(this);
        mMNoScrollGridView = (MNoScrollGridView) mView.findViewById(R.id.team_content_gridview);
        mMNoScrollGridView.setOnItemClickListener(this);
        mCallFriends = (TextView) mView.findViewById(R.id.call_friends);
        // Replaces the invite text's layout params with wrap-content ones that carry horizontal
        // and vertical centering rules.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.call_friends_layout);
        params.addRule(RelativeLayout.CENTER_VERTICAL, R.id.call_friends_layout);
        mCallFriends.setLayoutParams(params);
        mTeamImg = (ImageView) mView.findViewById(R.id.jjs_team_img);
        mTeamImg.setOnClickListener(this);
        mDynamic = (RelativeLayout) mView.findViewById(R.id.team_activity_img_layout);
        mDynamicImg = (ImageView) mView.findViewById(R.id.team_activity_img);
        mDynamic.setOnClickListener(this);
        mRedImg = (ImageView) mView.findViewById(R.id.new_message_tip);

        mScrollView = (ScrollView) mView.findViewById(R.id.team_scrollview);
    }


    public void innitData() {

        // Rebuilt on every resume, so the grid uses the current team_content titles and the
        // matching team_content_pic images.
        mTitle = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.team_content)));
        mContent = getResources().obtainTypedArray(R.array.team_content_pic);
        setAdapter();
        requestTeamContent();
    }

    public void requestTeamContent() {
        UserApi.getTeamLeading(mActivity, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {

                mTeamLeading = (TeamLeadingModel) response;
                UserSession.setTeamId(getActivity(), mTeamLeading.team_id);
                UserSession.setMobile(getActivity(), mTeamLeading.mobile);
                // A flag of "0" hides the red dot and stops the wobble, and "1" shows the dot and
                // starts the wobble. Any other value leaves both as they were.
                if (mTeamLeading.team_remind_flag.equals("0")) {
                    mRedImg.setVisibility(View.GONE);
                    mDynamicImg.clearAnimation();
                } else if (mTeamLeading.team_remind_flag.equals("1")) {
                    mRedImg.setVisibility(View.VISIBLE);
                    // Rocks the feed icon between -7 and 7 degrees about its centre, 50 ms per
                    // swing, and repeats until a later response with flag "0" clears it.
                    RotateAnimation animation = new RotateAnimation(-7f, 7f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(50);
                    animation.setRepeatCount(Animation.INFINITE);
                    animation.setFillAfter(true);
                    mDynamicImg.setAnimation(animation);
                    mDynamicImg.startAnimation(animation);
                }
                // Success and failure both end the pull-to-refresh and hide the HUD, so neither
                // stays on screen whatever the outcome.
                mPtrFrameLayout.refreshComplete();
                // loadData re-reads the session totals and adds the two title images to the
                // header.
                loadData();
                dismissProgressHUD();
            }

            @Override
            public void onFail() {
                mPtrFrameLayout.refreshComplete();
                dismissProgressHUD();
            }
        });
    }

    public void setAdapter() {
        // The adapter receives the TypedArray itself and reads picture ids from mContent by
        // position.
        mTeamCeterAdapter = new TeamCeterAdapter(getActivity(), mTitle, mContent);
        mMNoScrollGridView.setAdapter(mTeamCeterAdapter);
    }

    private void loadData() {
        mPtrFrameLayout.setTotalIncome(UserSession.getSumAmount(mActivity));
        mPtrFrameLayout.setTotalPerson(UserSession.getRegMemberSum(mActivity));
        mPtrFrameLayout.setTitleImg1(R.drawable.title1);
        mPtrFrameLayout.setTitleImg2(R.drawable.title2);
    }

    @Override
    protected void updatePlatInfo() {
        super.updatePlatInfo();
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.setTotalIncome(UserSession.getSumAmount(mActivity));
            mPtrFrameLayout.setTotalPerson(UserSession.getRegMemberSum(mActivity));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Before any response arrives, only the first entry opens its own screen; every other tile
        // goes to the team group screen.
        if (mTeamLeading == null) {
            if (position == 0) {
                ActivityNavigator.startActivity(getActivity(), TeamFinaniceFirstAct.class);
            } else {
                ActivityNavigator.startActivity(getActivity(), TeamGroupAct.class);
            }
        } else {
            switch (position) {
                case 0:
                    ActivityNavigator.startActivity(getActivity(), TeamFinaniceFirstAct.class);
                    break;
                case 1:
                    // Entries 1 to 5 open their own screens only when in_team_flag is exactly "1".
                    // An empty, null or other flag sends the user to TeamGroupAct, and positions
                    // past 5 do nothing.
                    if (TextUtils.isEmpty(mTeamLeading.in_team_flag) || !mTeamLeading.in_team_flag.equals("1")) {
                        ActivityNavigator.startActivity(getActivity(), TeamGroupAct.class);
                    } else {
                        ActivityNavigator.startActivity(getActivity(), TeamFinaniceSecondAct.class);
                    }
                    break;
                case 2:
                    if (TextUtils.isEmpty(mTeamLeading.in_team_flag) || !mTeamLeading.in_team_flag.equals("1")) {
                        ActivityNavigator.startActivity(getActivity(), TeamGroupAct.class);
                    } else {
                        ActivityNavigator.startActivity(getActivity(), TeamFinaniceThirdAct.class);
                    }
                    break;
                case 3:
                    if (TextUtils.isEmpty(mTeamLeading.in_team_flag) || !mTeamLeading.in_team_flag.equals("1")) {
                        ActivityNavigator.startActivity(getActivity(), TeamGroupAct.class);
                    } else {
                        ActivityNavigator.startActivity(getActivity(), TeamFinaniceFourthAct.class);
                    }
                    break;
                case 4:
                    if (TextUtils.isEmpty(mTeamLeading.in_team_flag) || !mTeamLeading.in_team_flag.equals("1")) {
                        ActivityNavigator.startActivity(getActivity(), TeamGroupAct.class);
                    } else {
                        ActivityNavigator.startActivity(getActivity(), TeamFinaniceFifthAct.class);
                    }
                    break;
                case 5:
                    if (TextUtils.isEmpty(mTeamLeading.in_team_flag) || !mTeamLeading.in_team_flag.equals("1")) {
                        ActivityNavigator.startActivity(getActivity(), TeamGroupAct.class);
                    } else {
                        ActivityNavigator.startActivity(getActivity(), MessageBoardActivity.class);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The team image opens the group screen and the feed layout opens team dynamics, whatever
        // the team data says.
        switch (view.getId()) {
            case R.id.jjs_team_img:
                ActivityNavigator.startActivity(getActivity(), TeamGroupAct.class);
                break;
            case R.id.team_activity_img_layout:
                ActivityNavigator.startActivity(getActivity(), TeamDynamicAct.class);
                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start only when the content can still be pulled down, that is, when it is
        // scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Scrolls back to the top, shows the HUD and sends the team request again, whose callbacks
        // call refreshComplete.
        mScrollView.smoothScrollTo(0, 0);
        showProgressHUD(getActivity(), getActivity().getResources().getString(R.string.bbs_proress_content));
        requestTeamContent();
    }
}

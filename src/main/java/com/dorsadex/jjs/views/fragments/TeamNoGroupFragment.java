/*
 * Shown when the user has no team; its two buttons open the screens that create a team or find
 * one. All view setup runs from onResume through initUI, so the header figures and click listeners
 * are applied again on every resume. Pulling down fetches nothing: onRefreshBegin scrolls back to
 * the top and ends the refresh right away.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.TeamCreateAct;
import com.dorsadex.jjs.activities.TeamFindAct;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 未加入联盟情况下的Fragment
 */
public class TeamNoGroupFragment extends BaseFragment implements View.OnClickListener, PtrHandler {

    private View mView;
    private RelativeLayout mBanner;
    private TextView mCreateTeam, mJoinTeam;
    /**
     * Pull-to-refresh container that also shows the total income and registered-member sum stored
     * in UserSession.
     */
    private MyTeamMemberFragment mPtrClassicFrameLayout;
    private ScrollView mScrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.team_no_group_fragment, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here on each resume re-reads the stored UserSession figures, so the header
        // reflects the latest saved values.
        initUI();

    }

    public void initUI() {
        //下拉刷新
        mPtrClassicFrameLayout = (MyTeamMemberFragment) mView.findViewById(R.id.team_activity_framelayout);
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        String sumAmount = UserSession.getSumAmount(getActivity());
        mPtrClassicFrameLayout.setTotalIncome(sumAmount);
        String regMemberSum =  UserSession.getRegMemberSum(getActivity());
        mPtrClassicFrameLayout.setTotalPerson(regMemberSum);
        mPtrClassicFrameLayout.setPtrHandler(this);


        mScrollView = (ScrollView) mView.findViewById(R.id.team_activity_scrollview);
        // Jumps to the top, then starts an animated scroll to y=20 pixels.
        mScrollView.scrollTo(0,0);
        mScrollView.smoothScrollTo(0,20);

        mBanner = (RelativeLayout) mView.findViewById(R.id.binner_first_layout);
        mBanner.setFocusable(true);
        mBanner.setFocusableInTouchMode(true);
        mBanner.requestFocus();

        mCreateTeam = (TextView) mView.findViewById(R.id.team_goto_leader);
        mCreateTeam.setOnClickListener(this);
        mJoinTeam = (TextView) mView.findViewById(R.id.team_goto_group);
        mJoinTeam.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.team_goto_leader:
                ActivityNavigator.startActivity(getActivity(), TeamCreateAct.class);
                break;
            case R.id.team_goto_group:
                ActivityNavigator.startActivity(getActivity(), TeamFindAct.class);
                break;
        }

    }

    /**
     * Default is {@link PtrDefaultHandler#checkContentCanBePulledDown(PtrFrameLayout, View, View)}
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * When refresh begin
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // No data is reloaded; refreshComplete is called at once so the refresh header does not
        // stay open.
        mScrollView.smoothScrollTo(0,0);
        mPtrClassicFrameLayout.refreshComplete();
    }
}

/*
 * Shows three switchable panels, each filled by its own RedBoxView, with a tab bar that selects
 * one panel at a time and a text link that opens UserMethodAct. onCreateView looks up the
 * containers, tabs, labels and dividers, makes this fragment their click listener and then builds
 * the three RedBoxViews. A tab click goes through showData, requestCenterData or requestRightData.
 * Each of these calls changeUI to restyle the tabs and show one container, then resets that panel
 * to page 1 and loads it. No panel loads data until its tab is clicked.
 */
package com.dorsadex.jjs.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.UserMethodAct;
import com.dorsadex.jjs.views.others.RedBoxView;

public class RedBoxFragment extends BaseFragment implements View.OnClickListener {
    /**
     * One RedBoxView per panel. initView creates them with the keys "1" (left), "2" (center) and
     * "0" (right), so they stay null until onCreateView has run.
     */
    RedBoxView mLeftRedBoxView;
    RedBoxView mCenterRedBoxView;
    RedBoxView mRightRedBoxView;
    RelativeLayout mLeftContainerLayout;
    RelativeLayout mCenterContainerLayout;
    RelativeLayout mRightContainerLayout;
    RelativeLayout mLeftTabLayout;
    RelativeLayout mCenterTabLayout;
    RelativeLayout mRightTabLayout;
    TextView mLeftText;

    TextView mCenterText;
    TextView mRightText;
    TextView mJJBUserInfo;
    /**
     * Dividers beside the center tab; onClick hides the one next to a selected outer tab.
     */
    ImageView leftDevider;
    ImageView rightDevider;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.container_redbox_relativelayout, container, false);

        mLeftContainerLayout = (RelativeLayout) view.findViewById(R.id.left_container_relativelayout);
        mCenterContainerLayout = (RelativeLayout) view.findViewById(R.id.center_container_relativelayout);
        mRightContainerLayout = (RelativeLayout) view.findViewById(R.id.right_container_relativelayout);
        mLeftTabLayout = (RelativeLayout) view.findViewById(R.id.rlv_tab_left);
        mCenterTabLayout = (RelativeLayout) view.findViewById(R.id.rlv_tab_center);
        mRightTabLayout = (RelativeLayout) view.findViewById(R.id.rlv_tab_right);
        mLeftText = (TextView) view.findViewById(R.id.tv_left_text);
        mCenterText = (TextView) view.findViewById(R.id.tv_center_text);
        mRightText = (TextView) view.findViewById(R.id.tv_right_text);
        mJJBUserInfo = (TextView) view.findViewById(R.id.tv_use_jjb_text);
        mJJBUserInfo.getPaint().setAntiAlias(true);
        mJJBUserInfo.setOnClickListener(this);
        leftDevider = (ImageView) view.findViewById(R.id.left_divider);
        rightDevider = (ImageView) view.findViewById(R.id.right_divider);
        mLeftTabLayout.setOnClickListener(this);
        mCenterTabLayout.setOnClickListener(this);
        mRightTabLayout.setOnClickListener(this);

        // initView runs last because it adds views into the containers found above; calling it
        // earlier would dereference null containers.
        initView();
        return view;
    }

    /**
     * Each RedBoxView is built with the host activity and a string key, and only its root view is
     * attached to the matching container. The containers keep whatever visibility the layout gives
     * them until changeUI runs.
     */
    private void initView() {
        mLeftRedBoxView = new RedBoxView(getActivity(), "1");
        mLeftContainerLayout.addView(mLeftRedBoxView.getView());
        mCenterRedBoxView = new RedBoxView(getActivity(), "2");
        mCenterContainerLayout.addView(mCenterRedBoxView.getView());
        mRightRedBoxView = new RedBoxView(getActivity(), "0");
        mRightContainerLayout.addView(mRightRedBoxView.getView());

    }

    @Override
    public void onClick(View v) {
        // Selecting the left tab hides the left divider and selecting the right tab hides the
        // right one, while the center tab shows both.
        switch (v.getId()) {
            case R.id.rlv_tab_left:
                showData();
                leftDevider.setVisibility(View.GONE);
                rightDevider.setVisibility(View.VISIBLE);
                break;
            case R.id.rlv_tab_center:
                requestCenterData();
                leftDevider.setVisibility(View.VISIBLE);
                rightDevider.setVisibility(View.VISIBLE);
                break;
            case R.id.rlv_tab_right:
                requestRightData();
                leftDevider.setVisibility(View.VISIBLE);
                rightDevider.setVisibility(View.GONE);
                break;
            case R.id.tv_use_jjb_text:
                // The extras are groupPosition 2 and RedBoxView's static mCardRule. mCardRule is
                // read at click time, so the activity gets whatever value the class holds at that
                // moment.
                Intent intent = new Intent(getActivity(), UserMethodAct.class);
                intent.putExtra("groupPosition", 2);
                intent.putExtra("cardRule", RedBoxView.mCardRule);
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * Resetting to page 1 before loadData means every click on a tab reloads that panel from its
     * first page, even when it is already selected.
     */
    public void showData() {
        changeUI(1);
        mLeftRedBoxView.setPage(1);
        mLeftRedBoxView.loadData();

    }

    public void requestCenterData() {
        changeUI(2);
        mCenterRedBoxView.setPage(1);
        mCenterRedBoxView.loadData();
    }
    public void requestRightData() {
        changeUI(3);
        mRightRedBoxView.setPage(1);
        mRightRedBoxView.loadData();
    }

    /**
     * tab runs 1 to 3 for left, center and right. Only the chosen container is VISIBLE and the
     * others are GONE. The chosen tab gets its drawable and white text, and the others get
     * main_color text. Any other value falls to default and changes nothing.
     */
    private void changeUI(int tab) {
        switch (tab) {
            case 1:
                mLeftContainerLayout.setVisibility(View.VISIBLE);
                mCenterContainerLayout.setVisibility(View.GONE);
                mRightContainerLayout.setVisibility(View.GONE);
                mLeftTabLayout.setBackgroundResource(R.drawable.tab_left);
                // Resource id 0 removes the background, so only the selected tab keeps a drawable.
                mCenterTabLayout.setBackgroundResource(0);
                mRightTabLayout.setBackgroundResource(0);
                mLeftText.setTextColor(getResources().getColor(R.color.white));
                mCenterText.setTextColor(getResources().getColor(R.color.main_color));
                mRightText.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 2:
                mLeftContainerLayout.setVisibility(View.GONE);
                mCenterContainerLayout.setVisibility(View.VISIBLE);
                mRightContainerLayout.setVisibility(View.GONE);
                mLeftTabLayout.setBackgroundResource(0);
                mCenterTabLayout.setBackgroundResource(R.drawable.tab_center);
                mRightTabLayout.setBackgroundResource(0);
                mLeftText.setTextColor(getResources().getColor(R.color.main_color));
                mCenterText.setTextColor(getResources().getColor(R.color.white));
                mRightText.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 3:
                mLeftContainerLayout.setVisibility(View.GONE);
                mCenterContainerLayout.setVisibility(View.GONE);
                mRightContainerLayout.setVisibility(View.VISIBLE);
                mLeftTabLayout.setBackgroundResource(0);
                mCenterTabLayout.setBackgroundResource(0);
                mRightTabLayout.setBackgroundResource(R.drawable.tab_right);
                mLeftText.setTextColor(getResources().getColor(R.color.main_color));
                mCenterText.setTextColor(getResources().getColor(R.color.main_color));
                mRightText.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }
}

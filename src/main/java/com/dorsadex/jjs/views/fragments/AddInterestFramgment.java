/*
 * Shows a three-tab screen where each tab owns its own AddInterestView list, held in its own
 * container, plus a text link that opens UserMethodAct. onCreateView binds the views and builds
 * the three lists, but nothing is fetched until a tab is tapped or showData, requestCenterData or
 * requestRightData is called. Each of those uses changeUI to show one container and style its tab,
 * then resets that list to page 1 and reloads it. onClick also sets the two dividers for the
 * chosen tab.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.UserMethodAct;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.views.others.AddInterestView;

public class AddInterestFramgment extends BaseFragment implements OnClickListener {
    /**
     * Containers, tabs and tab texts come in left, center and right triples. changeUI updates all
     * three of each triple together, so exactly one tab looks selected after any valid index.
     */
    RelativeLayout mLeftContainerLayout, mCenterContainerLayout, mRightContainerLayout;
    RelativeLayout mLeftTabLayout, mCenterTabLayout, mRightTabLayout;
    TextView mLeftText, mCenterText, mRightText, mJXQUserInfo;
    ImageView leftDevider, rightDevider;
    AddInterestView mLeftRedBoxView, mCenterRedBoxView, mRightRedBoxView;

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
        mLeftTabLayout.setOnClickListener(this);
        mCenterTabLayout.setOnClickListener(this);
        mRightTabLayout.setOnClickListener(this);

        mJXQUserInfo = (TextView) view.findViewById(R.id.tv_use_jjb_text);
        // The link's paint is anti-aliased so its glyphs are drawn with smoothed edges. Taps on it
        // go to the same onClick as the three tabs.
        mJXQUserInfo.getPaint().setAntiAlias(true);
        mJXQUserInfo.setOnClickListener(this);
        mJXQUserInfo.setText(getString(R.string.jxq_usable));
        leftDevider = (ImageView) view.findViewById(R.id.left_divider);
        rightDevider = (ImageView) view.findViewById(R.id.right_divider);
        // initView must run after the container lookups above, because it adds each list's view
        // into those containers.
        initView();
        return view;
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Each list gets a different type string: "1" on the left, "2" in the center and "0" on
        // the right. The lists are built once and reused, so switching tabs reloads data rather
        // than rebuilding views.
        mLeftRedBoxView = new AddInterestView(getActivity(),"1");
        mLeftContainerLayout.addView(mLeftRedBoxView.getView());
        mCenterRedBoxView = new AddInterestView(getActivity(),"2");
        mCenterContainerLayout.addView(mCenterRedBoxView.getView());
        mRightRedBoxView = new AddInterestView(getActivity(),"0");
        mRightContainerLayout.addView(mRightRedBoxView.getView());
    }

    /**
     * Each tab branch sets both dividers, so their state depends only on the last tab tapped. Left
     * hides leftDevider, right hides rightDevider, and center shows both. Clicks from any other
     * view id do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_use_jjb_text:
                // Passes 1 as the third argument to ActivityNavigator.open; its meaning is defined
                // there.
                ActivityNavigator.open(getActivity(), UserMethodAct.class, 1);
                break;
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
            default:
                break;
        }
    }

    /**
     * This is public, so a host can select the left tab in code. Like the other two loaders, it
     * resets the page to 1 before loadData, so re-selecting a tab always restarts its list from
     * the first page.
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
     * Index 1, 2 and 3 map to left, center and right; any other value hits default and changes
     * nothing. A background resource of 0 removes the drawable, so only the chosen tab shows its
     * shape, with white text while the others use main_color. For example, changeUI(2) hides the
     * left and right containers and gives the center tab R.drawable.tab_center.
     */
    private void changeUI(int index) {
        switch (index) {
            case 1:
                mLeftContainerLayout.setVisibility(View.VISIBLE);
                mCenterContainerLayout.setVisibility(View.GONE);
                mRightContainerLayout.setVisibility(View.GONE);
                mLeftTabLayout.setBackgroundResource(R.drawable.tab_left);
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

/*
 * Shows three coupon list panels behind a three-tab header, one FullCutView per panel built with
 * "1", "2" and "3". Tapping a tab runs the matching load method, which calls changeUI to show that
 * tab's panel and highlight it, then reloads the panel from page 1 with type 1, 2 or 3. Tab
 * dividers are hidden next to a selected outer tab, and a text link opens UserMethodAct.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.UserMethodAct;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.views.others.FullCutView;

public class FullCutCouponsFragment extends BaseFragment implements  View.OnClickListener {
    /**
     * Panel containers; changeUI makes exactly one of them visible at a time.
     */
    RelativeLayout mLeftContainerLayout;
    RelativeLayout mRightContainerLayout;
    RelativeLayout mCenterContainerLayout;
    FullCutView mLeftRedBoxView;
    FullCutView mCenterRedBoxView;
    FullCutView mRightRedBoxView;
    TextView mJJBUserInfo;
    RelativeLayout mLeftTabLayout;
    RelativeLayout mCenterTabLayout;
    RelativeLayout mRightTabLayout;

    TextView mLeftText;
    TextView mCenterText;
    TextView mRightText;
    /**
     * Separators between tabs; onClick hides the one next to a selected outer tab, e.g. the right
     * tab hides rightDevider and shows leftDevider, while the center tab shows both.
     */
    ImageView leftDevider;
    ImageView rightDevider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.container_redbox_relativelayout, container, false);

        // left
        mLeftContainerLayout = (RelativeLayout) view.findViewById(R.id.left_container_relativelayout);
        // center
        mCenterContainerLayout = (RelativeLayout) view.findViewById(R.id.center_container_relativelayout);
        // right
        mRightContainerLayout = (RelativeLayout) view.findViewById(R.id.right_container_relativelayout);

        // tabs
        mLeftTabLayout = (RelativeLayout) view.findViewById(R.id.rlv_tab_left);
        mCenterTabLayout = (RelativeLayout) view.findViewById(R.id.rlv_tab_center);
        mRightTabLayout = (RelativeLayout) view.findViewById(R.id.rlv_tab_right);

        // labels
        mLeftText = (TextView) view.findViewById(R.id.tv_left_text);
        mCenterText = (TextView) view.findViewById(R.id.tv_center_text);
        mRightText = (TextView) view.findViewById(R.id.tv_right_text);

        mJJBUserInfo = (TextView) view.findViewById(R.id.tv_use_jjb_text);
        // Anti-aliasing smooths the drawn text edges.
        mJJBUserInfo.getPaint().setAntiAlias(true);
        mJJBUserInfo.setOnClickListener(this);
        mJJBUserInfo.setText(getString(R.string.mjq_usable));
        // divider
        leftDevider = (ImageView) view.findViewById(R.id.left_divider);
        rightDevider = (ImageView) view.findViewById(R.id.right_divider);
        // click listener
        mLeftTabLayout.setOnClickListener(this);
        mCenterTabLayout.setOnClickListener(this);
        mRightTabLayout.setOnClickListener(this);

        // Must follow the lookups above, since initView adds its panels to the three containers
        // found there.
        initView();
        return view;
    }

    private void initView() {
        // Each panel is created once per view creation with its string id; nothing loads until a
        // tab tap or a public load call.
        mLeftRedBoxView = new FullCutView(FullCutCouponsFragment.this.getActivity(), "1");
        mLeftContainerLayout.addView(mLeftRedBoxView.getView());
        mCenterRedBoxView = new FullCutView(FullCutCouponsFragment.this.getActivity(), "2");
        mCenterContainerLayout.addView(mCenterRedBoxView.getView());

        mRightRedBoxView = new FullCutView(FullCutCouponsFragment.this.getActivity(), "3");
        mRightContainerLayout.addView(mRightRedBoxView.getView());
    }

    @Override
    public void onClick(View view) {
        int clickId = view.getId();
        switch (clickId) {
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
                ActivityNavigator.startActivity(getActivity(), UserMethodAct.class, 6);
                break;
        }
    }

    /**
     * Public entry for the left panel; page 1 makes it reload from the start. Unlike a tab tap,
     * calling it directly leaves the dividers unchanged.
     */
    public void showData() {
        changeUI(1);
        mLeftRedBoxView.setPage(1);
        mLeftRedBoxView.setType(1);
        mLeftRedBoxView.loadData();
    }

    /**
     * Same steps as showData for the center panel, with type 2.
     */
    public void requestCenterData() {
        changeUI(2);
        mCenterRedBoxView.setPage(1);
        mCenterRedBoxView.setType(2);
        mCenterRedBoxView.loadData();
    }

    /**
     * Same steps as showData for the right panel, with type 3.
     */
    public void requestRightData() {
        changeUI(3);
        mRightRedBoxView.setPage(1);
        mRightRedBoxView.setType(3);
        mRightRedBoxView.loadData();
    }

    /**
     * The selected tab gets its drawable background and white text; the others get no background
     * and main_color text. Values other than 1 to 3 change nothing.
     */
    private void changeUI(int i) {
        switch (i) {
            case 1:
                mLeftContainerLayout.setVisibility(View.VISIBLE);
                mCenterContainerLayout.setVisibility(View.GONE);
                mRightContainerLayout.setVisibility(View.GONE);
                mLeftTabLayout.setBackgroundResource(R.drawable.tab_left);
                // Resource id 0 clears the background.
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

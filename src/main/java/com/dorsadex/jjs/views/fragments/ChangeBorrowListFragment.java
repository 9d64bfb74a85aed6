/*
 * Hosts a transfer list (ChangeRealListView) under a bar of three filter buttons, each opening a
 * dropdown of MoneyDetailModel entries. Picking an entry in the second or third dropdown passes
 * its class_id to the list as the duration or earn filter, resets to page 1 and reloads. The first
 * dropdown only updates its label and remembered index. Each dropdown is built on the first tap
 * and reused after that, and its arrow rotates half a turn on open and back on dismiss. The list
 * view must be created in initView before showData or any filter callback uses it.
 */
package com.dorsadex.jjs.views.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.MoneyDetailModel;
import com.dorsadex.jjs.views.others.ChangeRealListView;
import com.dorsadex.jjs.views.popupwindow.MoneyDetailPopWindow;

import java.util.ArrayList;

public class ChangeBorrowListFragment extends BaseFragment implements View.OnClickListener{
    RelativeLayout mContainerLayout;
    boolean isHasLoad;
    ChangeRealListView mChangeRealListView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Stored in mView so the BaseFragment helpers and the lookups in onActivityCreated can
        // reach it.
        mView = inflater.inflate(R.layout.changelist_container_layout, container, false);
        return  mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContainerLayout=(RelativeLayout) mView.findViewById(R.id.container_relativelayout);
        // initView runs before showData because showData calls into mChangeRealListView, which
        // initView creates.
        initView();
        initSelectorData();
        isHasLoad = false;
        showData();
    }

    /**
     * Resets both filters to "0" and goes to page 1; the dropdown labels and saved indices are
     * left as they are.
     */
    public void showData(){
        mChangeRealListView.setDuation("0");
        mChangeRealListView.setEarn("0");
        mChangeRealListView.setPage(1);
        mChangeRealListView.loadData();
    }

    /**
     * Keeps the current duration and earn filters and reloads from page 1 only.
     */
    public void refresh(){
        mChangeRealListView.setPage(1);
        mChangeRealListView.loadData();
    }


    /**
     * initSelector runs first so mSelectorLayout exists before any dropdown is built with it.
     */
    private void initView() {
        initSelector();
        mChangeRealListView=new ChangeRealListView(getActivity());
        mContainerLayout.addView(mChangeRealListView.getView());
    }




    /**********************筛选相关**********************/

    LinearLayout mSelectorLayout;
    /**
     * Each of the three filters has a clickable cell, a label, an arrow image and a dropdown built
     * on first use, numbered 1 to 3.
     */
    RelativeLayout mSelector1;
    TextView mSelectorTv1;
    ImageView mArrow1;
    private MoneyDetailPopWindow mSelectorPopupWindow1;

    RelativeLayout mSelector2;
    TextView mSelectorTv2;
    ImageView mArrow2;
    private MoneyDetailPopWindow mSelectorPopupWindow2;

    RelativeLayout mSelector3;
    TextView mSelectorTv3;
    ImageView mArrow3;
    private MoneyDetailPopWindow mSelectorPopupWindow3;

    private void initSelector() {
        mSelectorLayout = (LinearLayout) mView.findViewById(R.id.llv_selector_layout);
        mSelector1 = (RelativeLayout) mView.findViewById(R.id.selector1);
        mSelectorTv1 = (TextView) mView.findViewById(R.id.tv_selector1);
        mArrow1 = (ImageView) mView.findViewById(R.id.iv_arrow1);
        mSelector1.setOnClickListener(this);
        mSelector2 = (RelativeLayout) mView.findViewById(R.id.selector2);
        mSelectorTv2 = (TextView) mView.findViewById(R.id.tv_selector2);
        mArrow2 = (ImageView) mView.findViewById(R.id.iv_arrow2);
        mSelector2.setOnClickListener(this);
        mSelector3 = (RelativeLayout) mView.findViewById(R.id.selector3);
        mSelectorTv3 = (TextView) mView.findViewById(R.id.tv_selector3);
        mArrow3 = (ImageView) mView.findViewById(R.id.iv_arrow3);
        mSelector3.setOnClickListener(this);
    }



    /**
     * Dropdown entries for the three filters; class_name is what the user sees and class_id is
     * what the list receives.
     */
    ArrayList<MoneyDetailModel> mSelectorRecords1;
    ArrayList<MoneyDetailModel> mSelectorRecords2;
    ArrayList<MoneyDetailModel> mSelectorRecords3;
    /**
     * Position last picked in each dropdown, -1 until the user picks one; passed to setIndex each
     * time the dropdown opens.
     */
    int index1 = -1;
    int index2 = -1;
    int index3 = -1;

    /**
     * Fills the three lists on each onActivityCreated; the entry order here is the position order
     * that the dropdowns report back.
     */
    private void initSelectorData() {
        mSelectorRecords1 = new ArrayList<MoneyDetailModel>();
        MoneyDetailModel detailModel = new MoneyDetailModel();
        detailModel.class_name = "一天";
        detailModel.class_id = "0";
        mSelectorRecords1.add(detailModel);

        mSelectorRecords2 = new ArrayList<MoneyDetailModel>();
        detailModel = new MoneyDetailModel();
        detailModel.class_name = "全部";
        detailModel.class_id = "0";
        mSelectorRecords2.add(detailModel);

        // Duration ids run 0 to 4 in list order, so tapping "30-59天" at position 2 sends "2" to
        // setDuation.
        detailModel = new MoneyDetailModel();
        detailModel.class_name = "1-29天";
        detailModel.class_id = "1";
        mSelectorRecords2.add(detailModel);

        detailModel = new MoneyDetailModel();
        detailModel.class_name = "30-59天";
        detailModel.class_id = "2";
        mSelectorRecords2.add(detailModel);

        detailModel = new MoneyDetailModel();
        detailModel.class_name = "60-89天";
        detailModel.class_id = "3";
        mSelectorRecords2.add(detailModel);

        detailModel = new MoneyDetailModel();
        detailModel.class_name = "90天以上";
        detailModel.class_id = "4";
        mSelectorRecords2.add(detailModel);

        mSelectorRecords3 = new ArrayList<MoneyDetailModel>();
        detailModel = new MoneyDetailModel();
        detailModel.class_name = "不限";
        detailModel.class_id = "0";
        mSelectorRecords3.add(detailModel);

        // Earn ids are not in list order: position 1 sends "3" and position 2 sends "2", which is
        // why the callbacks read class_id rather than using the position.
        detailModel = new MoneyDetailModel();
        detailModel.class_name = "亏本转让";
        detailModel.class_id = "3";
        mSelectorRecords3.add(detailModel);

        detailModel = new MoneyDetailModel();
        detailModel.class_name = "亏息转让";
        detailModel.class_id = "2";
        mSelectorRecords3.add(detailModel);
    }


    /**
     * Greys the tapped cell before opening its dropdown; the dropdown's dismiss listener turns it
     * white again.
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the cell id; all three cells use this fragment as their listener, set in
        // initSelector.
        switch (v.getId()) {
            case R.id.selector1:
                mSelector1.setBackgroundColor(getResources().getColor(R.color.color_dedede));
                showSelector1();
                break;

            case R.id.selector2:
                mSelector2.setBackgroundColor(getResources().getColor(R.color.color_dedede));
                showSelector2();
                break;

            case R.id.selector3:
                mSelector3.setBackgroundColor(getResources().getColor(R.color.color_dedede));
                showSelector3();
                break;

            default:
                break;
        }
    }

    private void showSelector1() {
        // fillAfter keeps the arrow at 180 degrees once the half-turn ends; the dismiss listener
        // then turns it from 180 to 360, which looks the same as the start.
        RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        mArrow1.startAnimation(animation);
        // The first tap builds the dropdown with its dismiss and item listeners; later taps reuse
        // it and call showPopupWindow.
        if (null == mSelectorPopupWindow1) {
            mSelectorPopupWindow1 = new MoneyDetailPopWindow(getActivity(), mSelectorLayout, mSelectorRecords1, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    RotateAnimation animation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(500);
                    animation.setFillAfter(true);
                    mArrow1.startAnimation(animation);
                    mSelector1.setBackgroundColor(Color.WHITE);
                }
            }, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This dropdown only updates its label and saved index; it sends no filter to
                    // the list.
                    mSelectorTv1.setText(mSelectorRecords1.get(position).class_name);
                    ChangeBorrowListFragment.this.index1 = position;
                    mSelectorPopupWindow1.dismissPopupWindow();
                }
            });
            mSelectorPopupWindow1.setTag(1001);
            // The saved index is passed whether the dropdown is new or reused, so the last pick is
            // handed back each time.
            mSelectorPopupWindow1.setIndex(index1);
        } else {
            mSelectorPopupWindow1.showPopupWindow();
            mSelectorPopupWindow1.setIndex(index1);
        }
    }

    private void showSelector2() {
        RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        mArrow2.startAnimation(animation);
        if (null == mSelectorPopupWindow2) {
            mSelectorPopupWindow2 = new MoneyDetailPopWindow(getActivity(), mSelectorLayout, mSelectorRecords2, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    RotateAnimation animation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(500);
                    animation.setFillAfter(true);
                    mArrow2.startAnimation(animation);
                    mSelector2.setBackgroundColor(Color.WHITE);
                }
            }, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list filter is set and reloaded from page 1 before the label changes and
                    // the dropdown closes; closing it runs the dismiss listener, which restores
                    // the arrow and background.
                    mChangeRealListView.setDuation(mSelectorRecords2.get(position).class_id);
                    mChangeRealListView.setPage(1);
                    mChangeRealListView.loadData();
                    mSelectorTv2.setText(mSelectorRecords2.get(position).class_name);
                    ChangeBorrowListFragment.this.index2 = position;
                    mSelectorPopupWindow2.dismissPopupWindow();
                }
            });
            mSelectorPopupWindow2.setTag(1002);
            mSelectorPopupWindow2.setIndex(index2);
        } else {
            mSelectorPopupWindow2.showPopupWindow();
            mSelectorPopupWindow2.setIndex(index2);
        }
    }

    private void showSelector3() {
        RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        mArrow3.startAnimation(animation);
        if (null == mSelectorPopupWindow3) {
            mSelectorPopupWindow3 = new MoneyDetailPopWindow(getActivity(), mSelectorLayout, mSelectorRecords3, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    RotateAnimation animation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(500);
                    animation.setFillAfter(true);
                    mArrow3.startAnimation(animation);
                    mSelector3.setBackgroundColor(Color.WHITE);
                }
            }, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same order of steps as the duration dropdown, but the id goes to setEarn.
                    mChangeRealListView.setEarn(mSelectorRecords3.get(position).class_id);
                    mChangeRealListView.setPage(1);
                    mChangeRealListView.loadData();

                    mSelectorTv3.setText(mSelectorRecords3.get(position).class_name);
                    ChangeBorrowListFragment.this.index3 = position;
                    mSelectorPopupWindow3.dismissPopupWindow();
                }
            });
            mSelectorPopupWindow3.setIndex(index3);
            mSelectorPopupWindow3.setTag(1003);
        } else {
            mSelectorPopupWindow3.showPopupWindow();
            mSelectorPopupWindow3.setIndex(index3);
        }
    }
}

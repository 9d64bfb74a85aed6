/*
 * Shows the current user's team: each time the fragment resumes, requestData fetches the team info
 * and fills in the name, slogan and member count, then setGropAdapter rebuilds a grid of member
 * avatars that ends with an invite cell. Clicking the name or slogan opens an edit popup, but only
 * when the fetched model marks the user as captain ("1"). The popup's callback updates the view
 * and mName or mSlogan, then saveMessage posts mTeamId, mName and mSlogan. The fetched model, the
 * team id and the current name and slogan are shared state set by requestData, and pulling down
 * reruns the same fetch.
 */
package com.dorsadex.jjs.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.TeamGotoAddAct;
import com.dorsadex.jjs.activities.TeamMyMemberAct;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.MyMemberImageBean;
import com.dorsadex.jjs.model.TeamMemberMessageModel;
import com.dorsadex.jjs.model.TeamMessageModel;
import com.dorsadex.jjs.model.TeamSaveMessageModel;
import com.dorsadex.jjs.views.adapter.TeamGroupAdapter;
import com.dorsadex.jjs.views.popupwindow.TeamMemberPopupWindow;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class TeamGroupFriendFragment extends BaseFragment implements View.OnClickListener, PtrHandler {

    private View mView;
    private RelativeLayout mBanner;
    private GridLayout my_member_images;
    /**
     * Pull-to-refresh container; it also shows the total income and registered-member sum read
     * from UserSession, and requestData calls refreshComplete on it.
     */
    private MyTeamMemberFragment mPtrClassicFrameLayout;
    private RecyclerView team_group_recy;
    private TextView mMemberNumber;
    private TextView mTeamName;
    private TextView mTvSlogan;
    private RelativeLayout team_rude_content_name_layout;
    private TextView mTvNameRight, mTvSloganRight;
    private TeamGroupAdapter teamGroupAdapter;
    private ArrayList<String> picturesUrl = new ArrayList<>();
    private ArrayList<String> names = new ArrayList<>();
    private GridLayout gridLayout;
    /**
     * Last fetched response, null until the first onSuccess; onClick checks it before opening
     * popups or the member list.
     */
    private TeamMessageModel mTeamMessageModel;
    /**
     * The values saveMessage sends: the initial text from innitText, then the server's values
     * after a fetch, then the popup text after an edit.
     */
    private String mName;
    private String mSlogan;

    private boolean mIsFirst = true;//第一次进入该界面
    /**
     * Set only after a successful fetch; saveMessage sends it as the team id.
     */
    private String mTeamId;
    private TeamMemberPopupWindow.OnSureLisener mOnSureLisener;
    /**
     * setGropAdapter appends one bean per member to this list and passes it to TeamGroupAdapter.
     */
    private ArrayList<MyMemberImageBean> imageBeanList = new ArrayList<>();
    private String addImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.team_group_fragment, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress indicator shown here is dismissed by requestData's callbacks; onResume runs
        // after this method, so the views exist before the first fetch.
        showProgressHUD(getActivity(), getActivity().getResources().getString(R.string.bbs_proress_content));
        innitUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, so returning from the member list, invite or edit screens
        // reloads the team data.
        requestData();


    }

    public void innitUi() {


        my_member_images = (GridLayout) mView.findViewById(R.id.my_member_images);
        // With N members the grid holds N+1 cells, e.g. 5 members give 6 cells in two rows of
        // four.
        my_member_images.setColumnCount(4);

        //下拉刷新
        mPtrClassicFrameLayout = (MyTeamMemberFragment) mView.findViewById(R.id.team_activity_framelayout);
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        mPtrClassicFrameLayout.setTotalIncome(UserSession.getSumAmount(getActivity()));
        mPtrClassicFrameLayout.setTotalPerson(UserSession.getRegMemberSum(getActivity()));
        // Pull gestures are routed to checkCanDoRefresh and onRefreshBegin below.
        mPtrClassicFrameLayout.setPtrHandler(this);

        mBanner = (RelativeLayout) mView.findViewById(R.id.binner_first_layout);
        mBanner.setFocusable(true);
        mBanner.setFocusableInTouchMode(true);
        mBanner.requestFocus();


        mMemberNumber = (TextView) mView.findViewById(R.id.team_group_count);
        mMemberNumber.setOnClickListener(this);

        mTeamName = (TextView) mView.findViewById(R.id.team_group_name);
        mTeamName.setOnClickListener(this);

        mTvSlogan = (TextView) mView.findViewById(R.id.team_rude_instruction_help);
        mTvSlogan.setOnClickListener(this);
        ((RelativeLayout) mView.findViewById(R.id.team_name_layout)).setOnClickListener(this);
        ((RelativeLayout) mView.findViewById(R.id.team_slogan_layout)).setOnClickListener(this);
        team_rude_content_name_layout = (RelativeLayout) mView.findViewById(R.id.team_rude_content_name_layout);
        team_rude_content_name_layout.setOnClickListener(this);
        mTvNameRight = (TextView) mView.findViewById(R.id.team_group_right);
        mTvSloganRight = (TextView) mView.findViewById(R.id.team_rude_instruction_right);


        // Captures the layout's initial text as mName and mSlogan before any fetch has replaced
        // it.
        innitText();//记录当前的联盟名和口号

    }

    public void innitText() {

        // Any exception is swallowed, leaving mName and mSlogan unchanged.
        try {
            mName = mTeamName.getText().toString();
            mSlogan = mTvSlogan.getText().toString();
        } catch (Exception e) {
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.team_group_count:
                ActivityNavigator.startActivity(getActivity(), TeamMyMemberAct.class);
                break;
            case R.id.team_group_name: {
                // Only the captain may rename: a null model, an empty flag or any value other than
                // "1" returns without a popup.
                if (mTeamMessageModel == null || TextUtils.isEmpty(mTeamMessageModel.is_captain) || !mTeamMessageModel.is_captain.equals("1")) {
                    return;
                }
                mOnSureLisener = new TeamMemberPopupWindow.OnSureLisener() {
                    @Override
                    public void getText(String text) {
                        // The view and mName are set before saveMessage because saveMessage reads
                        // mName when it builds the request.
                        mTeamName.setText(text);
                        mName = text;

                        showProgressHUD(getActivity(), getString(R.string.bbs_proress_content));
                        saveMessage();

                    }
                };

                TeamMemberPopupWindow teamMemberPopupWindow = new TeamMemberPopupWindow(getActivity(), mTeamName, mOnSureLisener, "4", "1", mName);
                teamMemberPopupWindow.show();
                break;
            }
            case R.id.team_name_layout: {
                // Same captain-only rename flow as the name text, triggered from its surrounding
                // layout.
                if (mTeamMessageModel == null || TextUtils.isEmpty(mTeamMessageModel.is_captain) || !mTeamMessageModel.is_captain.equals("1")) {
                    return;
                }
                mOnSureLisener = new TeamMemberPopupWindow.OnSureLisener() {
                    @Override
                    public void getText(String text) {
                        mTeamName.setText(text);
                        mName = text;

                        showProgressHUD(getActivity(), getString(R.string.bbs_proress_content));
                        saveMessage();

                    }
                };

                TeamMemberPopupWindow teamMemberPopupWindow = new TeamMemberPopupWindow(getActivity(), mTeamName, mOnSureLisener, "4", "1", mName);
                teamMemberPopupWindow.show();
                break;
            }
            case R.id.team_rude_content_name_layout: {//点击跳转到成员列表
                // Opens the member list once a model has been fetched; unlike editing, it needs no
                // captain flag.
                if (mTeamMessageModel == null) {
                    return;
                }
                Intent intent2 = new Intent(getActivity(), TeamMyMemberAct.class);
                getActivity().startActivity(intent2);
            }
            break;
            case R.id.team_rude_instruction_help: {//修改口号
                // Captain-only slogan edit; the popup opens with the current mSlogan, and on
                // confirm the new text is stored before saving.
                if (mTeamMessageModel == null || TextUtils.isEmpty(mTeamMessageModel.is_captain) || !mTeamMessageModel.is_captain.equals("1")) {
                    return;
                }
                mOnSureLisener = new TeamMemberPopupWindow.OnSureLisener() {
                    @Override
                    public void getText(String text) {

                        mTvSlogan.setText(text);
                        mSlogan = text;
                        showProgressHUD(getActivity(), getString(R.string.bbs_proress_content));
                        saveMessage();
                    }
                };

                TeamMemberPopupWindow teamMemberPopupWindow = new TeamMemberPopupWindow(getActivity(), mTvSlogan, mOnSureLisener, "12", "2", mSlogan);
                teamMemberPopupWindow.show();

                break;
            }
            case R.id.team_slogan_layout: {//修改口号
                // Same captain-only slogan edit, triggered from the slogan's surrounding layout.
                if (mTeamMessageModel == null || TextUtils.isEmpty(mTeamMessageModel.is_captain) || !mTeamMessageModel.is_captain.equals("1")) {
                    return;
                }
                mOnSureLisener = new TeamMemberPopupWindow.OnSureLisener() {
                    @Override
                    public void getText(String text) {

                        mTvSlogan.setText(text);
                        mSlogan = text;
                        showProgressHUD(getActivity(), getString(R.string.bbs_proress_content));
                        saveMessage();

                    }
                };

                TeamMemberPopupWindow teamMemberPopupWindow = new TeamMemberPopupWindow(getActivity(), mTvSlogan, mOnSureLisener, "12", "2", mSlogan);
                teamMemberPopupWindow.show();

                break;
            }


        }
    }

    //保存联盟名和口号
    public void saveMessage() {
        // Sends mTeamId, mName and mSlogan. On success the server's returned name and slogan
        // replace the view text, while mName and mSlogan keep the typed values; on failure the
        // views keep the edited text.
        UserApi.saveTeamMessage(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The cast assumes this call always answers with a TeamSaveMessageModel.
                TeamSaveMessageModel model = (TeamSaveMessageModel) response;
                dismissProgressHUD();
                if (model.isSuccess()) {
                    mTeamName.setText(model.team_name);
                    mTvSlogan.setText(model.team_slogan);
                    SuperToast.show("更新成功", getActivity());
                } else {
                    SuperToast.show(model.ret_desc, getActivity());
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
                SuperToast.show("保存数据加载失败", getActivity());
            }
        }, mTeamId, mName, mSlogan);


    }

    public void requestData() {
        UserApi.getTeamMessage(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Stored before the isSuccess check, so a failed response still leaves a non-null
                // model for onClick's checks.
                mTeamMessageModel = (TeamMessageModel) response;

                UserSession.setCdnPath(getActivity(), mTeamMessageModel.cdn_path);

                // Refresh and progress are ended on every success callback, whatever the response
                // says.
                mPtrClassicFrameLayout.refreshComplete();
                dismissProgressHUD();

                if (mTeamMessageModel.isSuccess()) {
                    mPtrClassicFrameLayout.refreshComplete();
                    dismissProgressHUD();

                    // Only an explicit "0" hides the right-side edit markers; nothing here shows
                    // them again on later fetches.
                    if (!TextUtils.isEmpty(mTeamMessageModel.is_captain) && mTeamMessageModel.is_captain.equals("0")) {
                        mTvNameRight.setVisibility(View.GONE);
                        mTvSloganRight.setVisibility(View.GONE);
                    }

                    mTeamId = mTeamMessageModel.team_id;
                    mName = mTeamMessageModel.team_name;
                    mSlogan = mTeamMessageModel.team_slogan;

                    mTeamName.setText(mTeamMessageModel.team_name);
                    mTvSlogan.setText(mTeamMessageModel.team_slogan);
                    // For example, 3 members give "3人 " followed by the team_member_num string.
                    mMemberNumber.setText(mTeamMessageModel.memberList.size() + "人" + " " + getActivity().getResources().getString(R.string.team_member_num));

                    setGropAdapter(mTeamMessageModel);
                } else {
                    mPtrClassicFrameLayout.refreshComplete();
                    SuperToast.show(mTeamMessageModel.ret_desc, getActivity());


                }
            }

            @Override
            public void onFail() {
                mPtrClassicFrameLayout.refreshComplete();
                dismissProgressHUD();
            }
        });
    }

    public void setGropAdapter(TeamMessageModel model) {
        // Clears the old cells first so each refresh rebuilds the grid instead of adding
        // duplicates.
        my_member_images.removeAllViews();
        int padding = DensityUtil2.dip2px(getActivity(), 20.0F);
        ArrayList<TeamMemberMessageModel> memberList = model.memberList;
        // Runs memberList.size()+1 times, so an empty list still produces the single invite cell.
        for (int i = 0; i < memberList.size() + 1; i++) {

            View view = View.inflate(getActivity(), R.layout.member_image, null);
            // Each cell gets 10dp of left padding and 20dp on the other three sides.
            view.setPadding(DensityUtil2.dip2px(getActivity(), 10.0F), padding, padding, padding);

            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            CircleImageView iv_header = (CircleImageView) view.findViewById(R.id.id_index_gallery_item_image);


            // The extra last index is the invite cell, which opens TeamGotoAddAct when tapped.
            if (i == memberList.size()) {
                tv_name.setText("邀请");
                iv_header.setBackgroundResource(R.drawable.team_add_friends);
                my_member_images.addView(view, i);


                iv_header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.startActivity(getActivity(), TeamGotoAddAct.class);
                    }
                });

            } else {
                // Member avatars are not tappable; each image URL is the CDN path saved in
                // requestData plus the member's relative logo path.
                iv_header.setClickable(false);
                TeamMemberMessageModel teamMemberMessageModel = memberList.get(i);
                String cdnPath = UserSession.getCdnPath(getActivity());
                String memberLogoSrc = cdnPath + teamMemberMessageModel.member_logo_src;
                ImageLoader.getInstance().displayImage(memberLogoSrc, iv_header, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));

                tv_name.setText(teamMemberMessageModel.member_showName);
                my_member_images.addView(view, i);

            }


            // 最后一项是邀请按钮，没有对应的成员
            if (i < memberList.size()) {
                // Appends to imageBeanList.
                String imagesrc = memberList.get(i).member_logo_src;
                String name = memberList.get(i).member_showName;
                MyMemberImageBean imageBean = new MyMemberImageBean();
                imageBean.imagesrc = imagesrc;
                imageBean.name = name;
                imageBeanList.add(imageBean);
            }


        }


        // A new adapter is built each time, but it is attached only if the recycler view reference
        // is set.
        teamGroupAdapter = new TeamGroupAdapter(getActivity(), imageBeanList);
        if (team_group_recy != null) {
            team_group_recy.setAdapter(teamGroupAdapter);
        }

    }


    /**
     * Default is {@link PtrDefaultHandler#checkContentCanBePulledDown(PtrFrameLayout, View, View)}
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * When refresh begin
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Shows the progress indicator; requestData's callbacks dismiss it and end the refresh.
        showProgressHUD(getActivity(), getActivity().getResources().getString(R.string.bbs_proress_content));
        requestData();
    }
}

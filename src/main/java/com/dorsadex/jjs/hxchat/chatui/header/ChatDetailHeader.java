/*
 * Builds the header of a group chat detail screen: group name, notice and a grid of members.
 * updataHeaderView(ChatGroup) must run first, because the member overload and setEditMode read
 * mChatGroup.owner_id. The member overload copies the members into mHeaders. Outside edit mode,
 * for group type "0", it appends a "jjs-add" marker for everyone and a "jjs-delete" marker for the
 * owner. A new ChatDetailMemberAdapter is set on the grid each time. The owner can tap name or
 * notice to open ChangeGroupInfoLayout, which calls back into changeEditInfo to send the change
 * and update the views.
 */
package com.dorsadex.jjs.hxchat.chatui.header;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.hxchat.chatui.adapter.ChatDetailMemberAdapter;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.GroupMember;
import com.dorsadex.jjs.model.chatCenter.ChatGroup;
import com.dorsadex.jjs.views.popupwindow.ChangeGroupInfoLayout;
import com.dorsadex.jjs.widgts.expandedView.MNoScrollGridView;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

public class ChatDetailHeader implements ChangeGroupInfoLayout.ChangeEditInfoCallback {

    private Activity mContext;
    private View mView;
    RelativeLayout mGroupInfoLay;
    RelativeLayout mGroupNameLayout;
    TextView mGroupName;
    ImageView mGroupNameArrow;
    RelativeLayout mGroupDecLayout;
    TextView mGroupDesc;
    ImageView mGroupDescArrow;
    ChatDetailMemberAdapter mAdapter;
    /**
     * Members shown in the grid, followed by any marker entries; the same list is handed to each
     * new adapter.
     */
    ArrayList<GroupMember> mHeaders = new ArrayList<GroupMember>();
    /**
     * Stays false until setEditMode is called, and decides whether markers are appended.
     */
    private boolean mEditMode;
    ChatGroup mChatGroup;
    MNoScrollGridView mMNoScrollGridView;
    /**
     * Passed straight to the grid, so the caller receives taps on members and markers alike.
     */
    AdapterView.OnItemClickListener mOnItemClickListener;
    @SuppressLint("InflateParams")
    public ChatDetailHeader(Activity context,AdapterView.OnItemClickListener listener) {
        this.mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_chatdetail_header, null);
        this.mOnItemClickListener = listener;
        initUI();
    }

    private void initUI() {
        mMNoScrollGridView = (MNoScrollGridView) mView.findViewById(R.id.grid_members);
        mMNoScrollGridView.setOnItemClickListener(mOnItemClickListener);
        mGroupInfoLay = (RelativeLayout) mView.findViewById(R.id.group_info);
        mGroupNameLayout = (RelativeLayout) mView.findViewById(R.id.team_name);
        mGroupName = (TextView) mView.findViewById(R.id.group_name);
        mGroupNameArrow = (ImageView) mView.findViewById(R.id.name_arrow_img);
        mGroupDecLayout = (RelativeLayout) mView.findViewById(R.id.team_declartion);
        mGroupDesc = (TextView) mView.findViewById(R.id.group_declation);
        mGroupDescArrow = (ImageView) mView.findViewById(R.id.declartion_arror_img);
        mGroupInfoLay.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return mView;
    }

    /**
     * Example: three members, type "0" and the session user as owner, not editing, gives five
     * entries, with add and then delete at the end; a non-owner gets four. Other types get only
     * the members, and the arrows are hidden so name and notice look read-only.
     */
    public void updataHeaderView(ArrayList<GroupMember> memberList, String type) {
        mHeaders.clear();
        mHeaders.addAll(memberList);
        if (!mEditMode) {
            if (type.equals("0")) {
                GroupMember addBt = new GroupMember();
                addBt.user_id = "jjs-add";
                mHeaders.add(addBt);
                if (mChatGroup.owner_id.equals(UserSession.getUserId(mContext))) {
                    GroupMember member = new GroupMember();
                    member.user_id = "jjs-delete";
                    mHeaders.add(member);
                }
            } else {
                mGroupNameArrow.setVisibility(View.GONE);
                mGroupDescArrow.setVisibility(View.GONE);
            }
        }else {
            mGroupNameArrow.setVisibility(View.GONE);
            mGroupDescArrow.setVisibility(View.GONE);
        }
        mAdapter = new ChatDetailMemberAdapter(mContext, mHeaders);
        mAdapter.setEditMode(mEditMode);
        mMNoScrollGridView.setAdapter(mAdapter);
    }

    public void updataHeaderView(ChatGroup group) {
        mChatGroup = group;
        mGroupName.setText(group.group_name);
        mGroupDesc.setText(group.group_notice);
        // Arrows and click listeners are set only for the owner of a type "0" group; everyone else
        // gets no editor.
        if (group.group_type.equals("0") && group.owner_id.equals(UserSession.getUserId(mContext))) {
            mGroupDescArrow.setVisibility(View.VISIBLE);
            mGroupNameArrow.setVisibility(View.VISIBLE);
            mGroupNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The title string doubles as the type that changeEditInfo receives and
                    // compares against, so the two must match.
                    ChangeGroupInfoLayout layout = new ChangeGroupInfoLayout(mContext, "修改群名称", mChatGroup.group_name);
                    layout.setmChangeEditInfoCallback(ChatDetailHeader.this);
                    layout.show();
                }
            });
            mGroupDecLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChangeGroupInfoLayout layout = new ChangeGroupInfoLayout(mContext, "修改群宣言", mChatGroup.group_notice);
                    layout.show();
                    layout.setmChangeEditInfoCallback(ChatDetailHeader.this);
                }
            });
        }
    }

    @Override
    public void changeEditInfo(final String info, String type) {
        // Any type other than the rename title is treated as a notice update.
        if (type.equals("修改群名称")) {
            ChatRequests.renameGroup(mContext, mChatGroup.group_id, info, new RequestManager.ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    if (response.isSuccess()) {
                        try {
                            // The view and model updates are posted to the UI thread with
                            // runOnUiThread.
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mGroupName.setText(info);
                                    mChatGroup.group_name = info;
                                    SuperToast.show("修改成功", mContext);
                                    try {
                                        // Also renames the group in the Easemob group manager. An
                                        // EaseMobException here is only printed, after the server
                                        // rename and the view have already changed.
                                        EMGroupManager.getInstance().changeGroupName(mChatGroup.group_id, info);
                                    } catch (EaseMobException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                    } else {
                        // When the server rejects the request, its ret_desc is shown and nothing
                        // local changes; onFail does nothing at all.
                        SuperToast.show(response.ret_desc, mContext);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            ChatRequests.updateGroupNotice(mContext, mChatGroup.group_id, info, new RequestManager.ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    if (response.isSuccess()) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mGroupDesc.setText(info);
                                mChatGroup.group_notice = info;
                                SuperToast.show("修改成功", mContext);
                            }
                        });
                    } else {
                        SuperToast.show(response.ret_desc, mContext);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * Expects the markers to sit at the end of mHeaders, as appended by updataHeaderView or an
     * earlier call with false. true removes the last entry, plus one more for the owner, leaving
     * only members; false appends the markers again. Example: an owner with three members goes
     * from five entries to three and back.
     */
    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        if (editMode) {
            mHeaders.remove(mHeaders.size() - 1);
            if (mChatGroup.owner_id.equals(UserSession.getUserId(mContext))) {
                mHeaders.remove(mHeaders.size() - 1);
            }

        } else {
            GroupMember addBt = new GroupMember();
            addBt.user_id = "jjs-add";
            mHeaders.add(addBt);
            if (mChatGroup.owner_id.equals(UserSession.getUserId(mContext))) {
                GroupMember member = new GroupMember();
                member.user_id = "jjs-delete";
                mHeaders.add(member);
            }
        }
        // A new adapter is built over the same list instead of notifying the old one.
        mAdapter = new ChatDetailMemberAdapter(mContext, mHeaders);
        mAdapter.setEditMode(editMode);
        mMNoScrollGridView.setAdapter(mAdapter);
    }

    public boolean getEditMode() {
        return mEditMode;
    }

}

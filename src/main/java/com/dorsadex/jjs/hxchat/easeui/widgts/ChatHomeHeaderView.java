/*
 * Builds the header view of the chat home screen and keeps its toggle in step with the stored
 * privacy flag. The constructor inflates the layout, wires the two entry clicks and the toggle,
 * then calls refresh so the toggle starts from UserSession. Flipping the toggle sends the new
 * value to the server. The reply, whether success, refusal or network failure, ends in refresh, so
 * once the request returns the toggle settles on the stored value.
 */
package com.dorsadex.jjs.hxchat.easeui.widgts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.hxchat.chatui.activity.HXContactsListAct;
import com.dorsadex.jjs.hxchat.chatui.activity.HXGroupsTypeListAct;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.zcw.togglebutton.ToggleButton;

/**
 * Header of the conversation list: contacts (with a dot for new friend requests), group chats and
 * the switch that discloses the user's invest amount to friends (privacy "1" = disclosed).
 */
public class ChatHomeHeaderView implements View.OnClickListener, ToggleButton.OnToggleChanged {
    private Activity mContext;
    private View mView;
    private View mNewMsgDot;
    private ToggleButton mPrivacyToggle;

    @SuppressLint("InflateParams")
    public ChatHomeHeaderView(Activity context) {
        this.mContext = context;
        // Inflated without a parent, so getView returns a detached view that the user of this
        // class must attach somewhere.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_chat_home_header, null);
        mView.findViewById(R.id.friend).setOnClickListener(this);
        mView.findViewById(R.id.group_chat).setOnClickListener(this);
        mNewMsgDot = mView.findViewById(R.id.new_message_tip);
        mPrivacyToggle = (ToggleButton) mView.findViewById(R.id.privacy_toggle);
        mPrivacyToggle.setOnToggleChanged(this);
        refresh();
    }

    public View getView() {
        return mView;
    }

    public void refresh() {
        // Only "0" turns the toggle off; "1", any other text or a missing value shows it on.
        if ("0".equals(UserSession.getPrivacy(mContext))) {
            mPrivacyToggle.setToggleOff();
        } else {
            mPrivacyToggle.setToggleOn();
        }
    }

    public void refreshNewMsg(boolean hasNew) {
        mNewMsgDot.setVisibility(hasNew ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friend:
                ActivityNavigator.open(mContext, HXContactsListAct.class);
                break;
            case R.id.group_chat:
                ActivityNavigator.open(mContext, HXGroupsTypeListAct.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onToggle(boolean on) {
        // Uses the same encoding as the stored flag: on is "1", off is "0".
        final String privacy = on ? "1" : "0";
        ChatRequests.updatePrivacy(mContext, privacy, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The store changes only when the server accepts. refresh then either keeps the
                // new position or flips the toggle back to the stored value. onFail reverts it the
                // same way.
                if (response.isSuccess()) {
                    UserSession.setPrivacy(mContext, privacy);
                } else {
                    SuperToast.show(response.ret_desc, mContext);
                }
                refresh();
            }

            @Override
            public void onFail() {
                refresh();
            }
        });
    }
}

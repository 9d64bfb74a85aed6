/*
 * Builds the footer of a chat detail screen from a type string and exposes it through getView. The
 * constructor inflates the layout, and initUI shows or hides the action rows for that type.
 * updataFooterView later sets the main action for a group. Both action rows share the caller's
 * listener, so the caller tells them apart by view id.
 */
package com.dorsadex.jjs.hxchat.chatui.header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.chatCenter.ChatGroup;

public class ChatDetailFooterView {

    private Context mContext;
    private View mView;
    RelativeLayout mQuiteGroupLayout;
    RelativeLayout mDeleteFriendLayout;
    TextView mTitle;
    String mType;

    @SuppressLint("InflateParams")
    public ChatDetailFooterView(Context context, String type, View.OnClickListener listener) {
        this.mContext = context;
        this.mType = type;
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_chatdetail_footer, null);
        initUI(listener);
    }

    private void initUI(View.OnClickListener listener) {
        mQuiteGroupLayout = (RelativeLayout) mView.findViewById(R.id.quit_group);
        mDeleteFriendLayout = (RelativeLayout) mView.findViewById(R.id.delete_friend);
        mTitle = (TextView) mView.findViewById(R.id.title);
        mQuiteGroupLayout.setOnClickListener(listener);
        mDeleteFriendLayout.setOnClickListener(listener);

        // "single" hides the main action row. "person-nofriend" shows it as add friend.
        // "person-friend" shows it as send message plus the delete-friend row. Any other type
        // shows it with the layout's own title until updataFooterView runs.
        if (mType.equals("single")) {
            mQuiteGroupLayout.setVisibility(View.GONE);
        } else {
            mQuiteGroupLayout.setVisibility(View.VISIBLE);
            if (mType.equals("person-nofriend")) {
                mQuiteGroupLayout.setBackgroundResource(R.drawable.bg_get_money_bt_normal);
                mTitle.setText("添加好友");
            } else if (mType.equals("person-friend")) {
                mQuiteGroupLayout.setBackgroundResource(R.drawable.bg_get_money_bt_normal);
                mTitle.setText("发送消息");
                mDeleteFriendLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public View getView() {
        return mView;
    }

    /**
     * Group type "0" shows the row titled dissolve when owner_id equals the session user id, and
     * quit otherwise. Any other group type hides the row.
     */
    public void updataFooterView(ChatGroup chatGroup) {
        if (chatGroup.group_type.equals("0")) {
            if (UserSession.getUserId(mContext).equals(chatGroup.owner_id)) {
                mTitle.setText("解散群组");
            } else {
                mTitle.setText("退出群组");
            }
            mQuiteGroupLayout.setVisibility(View.VISIBLE);
        } else {
            mQuiteGroupLayout.setVisibility(View.GONE);
        }

    }
}

/*
 * Inflates the user details header once in the constructor. getView returns that same view for the
 * caller to place, and refreshView, which can be called again, fills it from a ChatFriend.
 */
package com.dorsadex.jjs.hxchat.chatui.header;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.chatCenter.ChatFriend;

/**
 * Header of the user details: avatar, shown name (remark, else nickname), nickname and mobile.
 */
public class UserInfoDetailHeader {
    private Activity mContext;
    private View mView;
    ImageView mAvatar;
    TextView mName;
    TextView mNickName;
    TextView mMobile;

    @SuppressLint("InflateParams")
    public UserInfoDetailHeader(Activity context) {
        this.mContext = context;
        // Inflated without a parent. The caller adds this single view wherever the header belongs.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_userinfo_detail_header, null);
        mAvatar = (ImageView) mView.findViewById(R.id.avatar);
        mName = (TextView) mView.findViewById(R.id.name);
        mNickName = (TextView) mView.findViewById(R.id.user_nick_name);
        mMobile = (TextView) mView.findViewById(R.id.telnum);
    }

    public View getView() {
        return mView;
    }

    public void refreshView(ChatFriend friend) {
        // head_pic is appended to the session's CDN path, the same way chat rows build a peer's
        // avatar. The default user icon is the loader's placeholder.
        ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + friend.head_pic, mAvatar,
                ImageOptions.getExactSizeOptions(R.drawable.icon_user_header));
        mName.setText(friend.getRemarkStr());
        // The labels are prefixed here, so the fields hold only the raw values.
        mNickName.setText("昵称：" + friend.nick_name);
        mMobile.setText("手机号：" + friend.mobile);
    }
}

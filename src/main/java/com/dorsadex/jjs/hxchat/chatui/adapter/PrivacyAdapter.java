/*
 * Lists chat friends with a toggle that sets each friend's privacy flag on the server. getView
 * binds a recycled row to a ChatFriend. An item whose user_privacy is "1" shows the toggle off,
 * and any other value shows it on. It then attaches a listener that passes that item to
 * changeFriendPrivacy. changeFriendPrivacy sends "0" for on and "1" for off through ChatRequests,
 * and writes the value back onto the item only when the response reports success.
 */
package com.dorsadex.jjs.hxchat.chatui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.hxchat.base.InviteMessgeDao;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.ChatFriend;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.zcw.togglebutton.ToggleButton;

import java.util.List;

public class PrivacyAdapter extends ArrayAdapter<ChatFriend> {

    private Context context;
    private InviteMessgeDao messgeDao;

    public PrivacyAdapter(Context context, int textViewResourceId, List<ChatFriend> objects){
        super(context, textViewResourceId, objects);
        this.context = context;
        messgeDao = new InviteMessgeDao(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: a row is inflated and its child views cached in a ViewHolder tag
        // once, and later binds reuse that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.em_row_privacy_layout, null);
            holder.avator = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.reason = (TextView) convertView.findViewById(R.id.message);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.togbutton = (ToggleButton)convertView.findViewById(R.id.privacy_toggle);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ChatFriend msg = getItem(position);
        holder.reason.setText(CommonUtils.maskPhoneNumber(msg.getMobile()));
        holder.name.setText(msg.getRemarkStr());
        ImageLoader.getInstance().displayImage(UserSession.getCdnPath(context) + msg.head_pic, holder.avator, ImageOptions.getExactSizeOptions(R.drawable.icon_user_header));

        // equals is called on the stored value, so an item with a null user_privacy throws here.
        if (msg.getUser_privacy().equals("1")) {
            holder.togbutton.setToggleOff();
        } else {
            holder.togbutton.setToggleOn();
        }

        // The listener is replaced on every bind, so a recycled row's toggle updates the item it
        // shows now, not the one it held before.
        holder.togbutton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                changeFriendPrivacy(on, msg);
            }
        });

        return convertView;
    }

    private void changeFriendPrivacy(final boolean status, final ChatFriend friend) {
        // friend_id is turned into text by string concatenation. The toggle state maps to the sent
        // value, for example on gives "0" and off gives "1".
        ChatRequests.setFriendPrivacy(this.context, friend.friend_id + "", status ? "0":"1", new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    // Kept on the item, so a row bound again shows what the server holds.
                    friend.setUser_privacy(status ? "0" : "1");
                    SuperToast.show("设置成功!", context);
                }
                else {
                    SuperToast.show("设置失败!", context);
                }
            }

            // On failure nothing is shown and the item keeps its old value, so the next bind of
            // this row sets the toggle back to that value.
            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        CircleImageView avator;
        TextView name;
        TextView reason;
        ToggleButton togbutton;
    }
}

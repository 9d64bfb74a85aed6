/*
 * Renders friend requests as rows with an avatar, a name line and a status label, and lets the
 * user answer pending ones. getView styles each row from the request's all_stat code. Only code
 * "3" gets clickable agree and refuse views, and both call acceptInvitation. acceptInvitation
 * sends the answer through ChatRequests.handleFriendRequest behind a progress dialog. On success
 * it asks the hosting HXFriendsInvitesListAct to requestData again, so the list is reloaded rather
 * than edited in place.
 */
package com.dorsadex.jjs.hxchat.chatui.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.hxchat.base.InviteMessgeDao;
import com.dorsadex.jjs.hxchat.chatui.activity.HXFriendsInvitesListAct;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.FriendRequest;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.List;

public class FriendsInviteAdapter extends ArrayAdapter<FriendRequest> {

	private Context context;
	private InviteMessgeDao messgeDao;

	public FriendsInviteAdapter(Context context, int resource,
			List<FriendRequest> objects) {
		super(context, resource, objects);
		this.context = context;
		messgeDao = new InviteMessgeDao(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// Rows are recycled: a new view has its children looked up once and stored as the tag, and
		// a reused view reads them back, so each branch below must reset every property it depends
		// on.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.em_row_invite_msg,
					null);
			holder.avator = (CircleImageView) convertView
					.findViewById(R.id.avatar);
			holder.reason = (TextView) convertView.findViewById(R.id.message);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.status = (TextView) convertView
					.findViewById(R.id.user_state);
			holder.refused = (TextView) convertView
					.findViewById(R.id.user_refused);
			holder.groupContainer = (LinearLayout) convertView
					.findViewById(R.id.ll_group);
			holder.groupname = (TextView) convertView
					.findViewById(R.id.tv_groupName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final String str1 = context.getResources().getString(
				R.string.Has_agreed_to_your_friend_request);
		final String str2 = context.getResources().getString(R.string.agree);

		final String str3 = context.getResources().getString(
				R.string.Request_to_add_you_as_a_friend);
		final String str4 = context.getResources().getString(
				R.string.Apply_to_the_group_of);
		final String str5 = context.getResources()
				.getString(R.string.Has_agreed_to);
		final String str6 = context.getResources().getString(
				R.string.Has_refused_to);

		// all_stat is compared with equals, so it must be non-null; a code outside "0" to "5"
		// leaves the recycled row showing what the previous item set.
		final FriendRequest msg = getItem(position);
		if (msg != null) {
			// Codes "0" to "2" word the row as a request to add nick_name (pending, accepted,
			// refused) and show a plain grey label with the refuse view hidden.
			if (msg.all_stat.equals("0")) {
				holder.name.setText("请求添加" + msg.nick_name + "为好友");
				holder.status.setText("等待处理");
				// Disabling the label keeps a click listener left over from a recycled code "3"
				// row from firing.
				holder.status.setEnabled(false);

				holder.status.setBackgroundResource(0);
				holder.status.setTextColor(context.getResources().getColor(R.color.color_5d5d5d));

				holder.refused.setVisibility(View.GONE);
			} else if (msg.all_stat.equals("1")) {
				holder.name.setText("请求添加" + msg.nick_name + "为好友");
				holder.status.setText("已接受");
				holder.status.setEnabled(false);

				holder.status.setBackgroundResource(0);
				holder.status.setTextColor(context.getResources().getColor(R.color.color_5d5d5d));

				holder.refused.setVisibility(View.GONE);
			} else if (msg.all_stat.equals("2")) {
				holder.name.setText("请求添加" + msg.nick_name + "为好友");
				holder.status.setText("已拒绝");
				holder.status.setEnabled(false);

				holder.status.setBackgroundResource(0);
				holder.status.setTextColor(context.getResources().getColor(R.color.color_5d5d5d));

				holder.refused.setVisibility(View.GONE);
			} else if (msg.all_stat.equals("3")) {
				holder.name.setText(msg.nick_name + "请求添加好友");
				holder.status.setEnabled(true);
				holder.status.setBackgroundResource(R.drawable.inverst3);
				holder.status.setTextColor(context.getResources().getColor(R.color.white));

				holder.status.setText(str2);
				// Listeners are reset on every bind so they capture this row's msg, not the
				// request the recycled view showed before.
				holder.status.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						acceptInvitation(holder.status, msg);
					}

				});

				holder.refused.setVisibility(View.VISIBLE);
				holder.refused.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						acceptInvitation(holder.refused, msg);
					}

				});

			} else if (msg.all_stat.equals("4")) {
				holder.status.setEnabled(false);
				holder.status.setBackgroundResource(0);
				holder.status.setTextColor(context.getResources().getColor(R.color.color_5d5d5d));
				holder.status.setText("已同意");
				holder.name.setText(msg.nick_name + "请求添加好友");
				holder.refused.setVisibility(View.GONE);

			} else if (msg.all_stat.equals("5")) {
				holder.status.setEnabled(false);
				holder.status.setBackgroundResource(0);
				holder.status.setTextColor(context.getResources().getColor(R.color.color_5d5d5d));
				holder.status.setText("已拒绝");
				holder.name.setText(msg.nick_name + "请求添加好友");
				holder.refused.setVisibility(View.GONE);
			}

			ImageLoader.getInstance().displayImage(UserSession.getCdnPath(context) + msg.head_pic, holder.avator);
		}

		return convertView;
	}

	/**
	 * 同意或拒绝好友请求（按钮文字为“拒绝”时拒绝，否则同意）
	 */
	private void acceptInvitation(final TextView button,
			final FriendRequest msgNode) {
		// The answer sent is "0" when the tapped view's text equals "拒绝" (refuse) and "1" for any
		// other text, so relabelling either view changes what is sent.
		String agree = button.getText().equals("拒绝") ? "0" : "1";
		// Dialog and toast reuse the label, e.g. a view labelled "拒绝" shows "拒绝中..." while waiting
		// and "已拒绝" on success.
		final ProgressDialog pd = new ProgressDialog(context);
		pd.setMessage(button.getText() + "中...");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		ChatRequests.handleFriendRequest(context, msgNode.send_userid, agree,
				new RequestManager.ResponseCallback() {
					@Override
					public void onSuccess(BaseResponse result) {
						pd.dismiss();
						if (result.isSuccess()) {
							// The reload goes through the activity, so this adapter must be built
							// with an HXFriendsInvitesListAct context or the cast throws
							// ClassCastException.
							SuperToast.show("已" + button.getText(),context);
							((HXFriendsInvitesListAct) context).requestData();
						} else {
							// A rejected request shows the server's ret_desc and leaves the list
							// as it is.
							SuperToast.show(result.ret_desc, context);
						}

					}

					@Override
					public void onFail() {
						// A failed call only closes the dialog; no message appears and the row
						// stays actionable.
						pd.dismiss();
					}
				});

	}

	private static class ViewHolder {
		CircleImageView avator;
		TextView name;
		TextView reason;
		TextView status;
		TextView refused;
		LinearLayout groupContainer;
		TextView groupname;

	}

}

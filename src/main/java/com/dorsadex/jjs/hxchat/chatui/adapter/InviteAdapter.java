/*
 * Lists invite friends with an avatar, a name, an optional selection icon and two progress
 * markers, and filters them by name. getView draws each row from its InviteFriends entry, and
 * setEditState toggles the selection icons. MyFilter matches names against a constructor snapshot
 * and then replaces the contents of the list the adapter displays.
 */
package com.dorsadex.jjs.hxchat.chatui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.chatCenter.InviteFriends;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class InviteAdapter extends ArrayAdapter<InviteFriends> {

	private Context context;
	List<InviteFriends> list;
	/**
	 * Snapshot of the friends passed in; nothing here modifies it, so an empty search restores
	 * exactly that set.
	 */
	List<InviteFriends> copyUserList;
	boolean editState;
	private MyFilter myFilter;
	private boolean notiyfyByFilter;

	public InviteAdapter(Context context, int resource,
			List<InviteFriends> objects) {
		super(context, resource, objects);
		this.context = context;
		this.list = objects;
		copyUserList = new ArrayList<InviteFriends>();
		copyUserList.addAll(objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// A new row looks up its children once and stores them as the tag; recycled rows reuse
		// them, so every field below is set on each bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_invite_layout,
					null);
			holder.avator = (CircleImageView) convertView
					.findViewById(R.id.avatar);
			holder.selecteState = (ImageView) convertView
					.findViewById(R.id.select_state);
			holder.userName = (TextView) convertView.findViewById(R.id.name);
			holder.circle1 = (TextView) convertView.findViewById(R.id.circle1);
			holder.circle2 = (TextView) convertView.findViewById(R.id.circle2);
			holder.circle3 = (TextView) convertView.findViewById(R.id.circle3);
			holder.circle4 = (TextView) convertView.findViewById(R.id.circle4);
			holder.inviteLine1 = (ImageView) convertView
					.findViewById(R.id.invite_line1);
			holder.inviteLine2 = (ImageView) convertView
					.findViewById(R.id.invite_line2);
			holder.investLine1 = (ImageView) convertView
					.findViewById(R.id.invest_line1);
			holder.investLine2 = (ImageView) convertView
					.findViewById(R.id.invest_line2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The selection icon shows only in edit mode, but its drawable is set for every row so it
		// is correct as soon as edit mode turns on; isSelected 0 means unselected, anything else
		// selected.
		if (editState) {
			holder.selecteState.setVisibility(View.VISIBLE);
		} else {
			holder.selecteState.setVisibility(View.GONE);
		}

		InviteFriends invite = getItem(position);
		if (invite.isSelected == 0) {
			holder.selecteState.setBackgroundResource(R.drawable.cellbluenoselected);
		} else {
			holder.selecteState.setBackgroundResource(R.drawable.cellblueselected);
		}

		// The avatar URL is the session's CDN base path joined directly to head_pic.
		ImageLoader.getInstance().displayImage(
				UserSession.getCdnPath(context) + invite.head_pic,
				holder.avator, ImageOptions.getExactSizeOptions(R.drawable.icon_user_header));
		holder.userName.setText(invite.getUserName());

		// circle3 and both invite lines take richrank1 and background_for_all only when invite is
		// exactly "0"; the constant-first equals tolerates null, so null or any other value gives
		// richrank2 and rank_selected.
		if ("0".equals(invite.invite)) {
			holder.circle3.setBackgroundResource(R.drawable.richrank1);
			holder.inviteLine1.setBackgroundResource(R.drawable.background_for_all);
			holder.inviteLine2.setBackgroundResource(R.drawable.background_for_all);
		} else {
			holder.circle3.setBackgroundResource(R.drawable.richrank2);
			holder.inviteLine1.setBackgroundResource(R.drawable.rank_selected);
			holder.inviteLine2.setBackgroundResource(R.drawable.rank_selected);
		}

		// circle4 and the invest lines follow the same rule using invest.
		if ("0".equals(invite.invest)) {
			holder.circle4.setBackgroundResource(R.drawable.richrank1);
			holder.investLine1.setBackgroundResource(R.drawable.background_for_all);
			holder.investLine2.setBackgroundResource(R.drawable.background_for_all);
		} else {
			holder.circle4.setBackgroundResource(R.drawable.richrank2);
			holder.investLine1.setBackgroundResource(R.drawable.rank_selected);
			holder.investLine2.setBackgroundResource(R.drawable.rank_selected);
		}
		return convertView;
	}

	public void setEditState(boolean state) {
		this.editState = state;
		// Redraws every row so the selection icons appear or disappear together.
		notifyDataSetChanged();
	}

	/*
	 * 搜索过滤
	 */
	@Override
	public Filter getFilter() {
		if (myFilter == null) {
			// The filter works on the constructor snapshot, so each prefix searches all the
			// initial friends.
			myFilter = new MyFilter(copyUserList);
		}
		return myFilter;
	}

	protected class MyFilter extends Filter {
		List<InviteFriends> mOriginalList = null;

		public MyFilter(List<InviteFriends> myList) {
			mOriginalList = myList;
		}

		public void setmOriginalList(List<InviteFriends> mOriginalList) {
			this.mOriginalList = mOriginalList;
		}

		@Override
		protected synchronized FilterResults performFiltering(
				CharSequence prefix) {
			FilterResults results = new FilterResults();

			if (mOriginalList == null) {
				mOriginalList = new ArrayList<InviteFriends>();
			}
			// An empty or null query returns the full snapshot.
			if (prefix == null || prefix.length() == 0) {
				results.values = copyUserList;
				results.count = copyUserList.size();
			} else {
				String prefixString = prefix.toString();
				final int count = mOriginalList.size();
				final List<InviteFriends> newValues = new ArrayList<InviteFriends>();

				for (int i = 0; i < count; i++) {
					final InviteFriends value = mOriginalList.get(i);
					// getUserName must not return null here, since startsWith is called on it.
					String valueText = value.getUserName();

					// First match against the whole ,non-splitted value
					if (valueText.startsWith(prefixString)) {
						newValues.add(value);
					} else {
						// Otherwise each space-separated word is tried, e.g. prefix "Sk" keeps
						// "Blue Sky" by its second word; the break keeps a friend from being added
						// twice.
						final String[] words = valueText.split(" ");
						final int wordCount = words.length;
						for (int k = 0; k < wordCount; k++) {
							if (words[k].startsWith(prefixString)) {
								newValues.add(value);
								break;
							}
						}
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@Override
		protected synchronized void publishResults(CharSequence constraint,
				FilterResults results) {
			// list is the same list given to the ArrayAdapter superclass, so replacing its
			// contents is what changes the displayed rows and count.
			list.clear();
			list.addAll((List<InviteFriends>) results.values);
			// Zero matches invalidate the view instead of only refreshing it.
			if (results.count > 0) {
				notiyfyByFilter = true;
				notifyDataSetChanged();
				notiyfyByFilter = false;
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	private static class ViewHolder {
		CircleImageView avator;
		ImageView selecteState;
		TextView userName;
		TextView circle1;
		TextView circle2;
		TextView circle3;
		TextView circle4;
		ImageView inviteLine1;
		ImageView inviteLine2;
		ImageView investLine1;
		ImageView investLine2;
	}

}

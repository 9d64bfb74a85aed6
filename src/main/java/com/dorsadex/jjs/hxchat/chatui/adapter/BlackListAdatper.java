/*
 * Shows a searchable list of blacklisted chat friends, with a search bar as the first row and one
 * contact row per friend after it. Positions are shifted by one: getCount adds the bar,
 * getItemViewType marks position 0, and getView maps position n to item n-1. Typing in the bar
 * runs MyFilter, which searches a snapshot copied in the constructor and then rewrites the
 * adapter's own list in publishResults. An empty query restores that snapshot, so friends added to
 * the list after construction are dropped once a search is cleared.
 */
package com.dorsadex.jjs.hxchat.chatui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.chatCenter.ChatFriend;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BlackListAdatper extends ArrayAdapter<ChatFriend> {

	private LayoutInflater inflater;
	Context mContex;
	private boolean notiyfyByFilter;
	private MyFilter myFilter;
	/**
	 * The same list object given to the ArrayAdapter constructor, so clearing and refilling it in
	 * publishResults changes the rows the adapter shows.
	 */
	List<ChatFriend> userList;
	List<ChatFriend> copyUserList;

	public BlackListAdatper(Context context, int textViewResourceId, List<ChatFriend> objects) {
		super(context, textViewResourceId, objects);
		this.mContex = context;
		inflater = LayoutInflater.from(context);
		this.userList = objects;
		// Copied once here; every search, and every cleared search, reads from this copy rather
		// than from userList.
		copyUserList = new ArrayList<ChatFriend>();
		copyUserList.addAll(objects);
	}

	/**
	 * Position 0 is always the search bar; for the other rows, position - 1 is passed so that
	 * getItem indexes the friend list from 0.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// show search bar or blacklist contact row according to position
		if (getItemViewType(position) == 0)
			convertView = getSearchBarView(convertView, parent);
		else
			convertView = getRowView(convertView, parent, position - 1);
		return convertView;
	}

	/**
	 * get contact row view of blacklist
	 */
	private View getRowView(View convertView, ViewGroup parent, int position) {
		// Reused row views skip inflation; the name and avatar are reset on every call so a
		// recycled view shows the current friend.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.em_row_blacklist, null);
		}

		TextView nameTextview = ((TextView) convertView.findViewById(R.id.name));
		nameTextview.setText(getItem(position).getRemarkStr());

		CircleImageView mUserCenterImg = (CircleImageView) convertView.findViewById(R.id.avatar);
		// The avatar URL is the session's CDN prefix followed by the friend's head_pic.
		ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContex) + getItem(position).head_pic, mUserCenterImg, ImageOptions.getExactSizeOptions(R.drawable.icon_user_header));
		return convertView;
	}

	/**
	 * get search bar view
	 */
	private View getSearchBarView(View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.ease_search_bar_with_padding, null);
		final EditText query = (EditText) convertView.findViewById(R.id.query);
		final ImageButton clearSearch = (ImageButton) convertView.findViewById(R.id.search_clear);

		// The tag marks a query box that already has its watcher, so a recycled search bar does
		// not gain a second watcher and filter twice per keystroke.
		if (query.getTag() == null)
		query.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int i1, int i2) {
				getFilter().filter(s);
				if (s.length() > 0) {
					clearSearch.setVisibility(View.VISIBLE);
				} else {
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		query.setTag(Boolean.TRUE);
		clearSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with an empty sequence, which both
				// restores the full list and hides this button.
				query.getText().clear();
			}
		});

		return convertView;
	}

	// one extra item for the search bar
	@Override
	public int getCount() {
		// With three friends this returns 4: position 0 is the bar, and positions 1 to 3 show
		// items 0 to 2.
		return super.getCount() + 1;
	}

	protected class MyFilter extends Filter {

		List<ChatFriend> mOriginalList = null;

		public MyFilter(List<ChatFriend> mObjects) {
			this.mOriginalList = mObjects;
		}

		public void setmOriginalList(List<ChatFriend> userList) {
			this.mOriginalList = userList;
		}

		@Override
		protected synchronized FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			if (mOriginalList == null) {
				mOriginalList = new ArrayList<ChatFriend>();
			}

			if (prefix == null || prefix.length() == 0) {
				results.values = copyUserList;
				results.count = copyUserList.size();
			} else {
				String prefixString = prefix.toString();
				// mOriginalList is the adapter's live list, which publishResults overwrites, so
				// each non-empty query searches the snapshot instead.
				final int count = copyUserList.size();
				final ArrayList<ChatFriend> newValues = new ArrayList<ChatFriend>();

				// A friend matches when the remark name, or any space-separated word of it, starts
				// with the query, case-sensitively. For example, the query Mi matches Li Ming
				// through its second word, while ing matches neither word.
				for (int i = 0; i < count; i++) {
					final ChatFriend user = copyUserList.get(i);
					final String username = user.getRemarkStr();
					if (username.startsWith(prefixString)) {
						newValues.add(user);
					} else {
						final String[] words = username.split(" ");
						for (String word : words) {
							if (word.startsWith(prefixString)) {
								newValues.add(user);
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
		protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
			// When the query was empty the source is copyUserList, a different object, so clearing
			// userList first does not empty the results.
			userList.clear();
			userList.addAll((List<ChatFriend>) results.values);
			if (results.count > 0) {
				notiyfyByFilter = true;
				notifyDataSetChanged();
				notiyfyByFilter = false;
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	@Override
	public Filter getFilter() {
		// Created once and reused, so every keystroke goes through the same MyFilter and its
		// synchronized methods.
		if (myFilter == null) {
			myFilter = new MyFilter(userList);
		}
		return myFilter;
	}

	@Override
	public int getItemViewType(int position) {
		// search bar is a special item type of the list
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

}

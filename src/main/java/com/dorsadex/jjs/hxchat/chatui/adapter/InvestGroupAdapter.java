/*
 * Shows a searchable list of chat groups: position 0 is a search bar and each later position shows
 * one group's name. Typing in the bar runs MyFilter, which prefix-matches group names against a
 * snapshot taken in the constructor. It then rewrites the adapter's own list in place, so once
 * filtering starts the snapshot is the only full copy.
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

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.chatCenter.ChatGroup;

import java.util.ArrayList;
import java.util.List;

public class InvestGroupAdapter extends ArrayAdapter<ChatGroup> {
	List<ChatGroup> userList;
	/**
	 * Copy of the initial groups; nothing here modifies it, so clearing the search restores
	 * exactly the groups given to the constructor.
	 */
	List<ChatGroup> copyUserList;
	private LayoutInflater inflater;
	private MyFilter myFilter;
	private boolean notiyfyByFilter;

	public InvestGroupAdapter(Context context, int res, List<ChatGroup> userList) {
		super(context, res, userList);
		inflater = LayoutInflater.from(context);
		this.userList = userList;
		copyUserList = new ArrayList<ChatGroup>();
		copyUserList.addAll(userList);
	}

	/**
	 * Two view types stop the list from recycling a search-bar view into a group row or the
	 * reverse.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		// One extra position for the search bar, e.g. 3 groups give a count of 4 and position 1
		// shows group 0, hence getItem(position - 1) below.
		return super.getCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0)
			return 0;
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);

		if (type == 0) {
			// 搜索框
			final boolean isNewView = convertView == null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.ease_search_bar_with_padding, null);
			}
			final EditText query = (EditText) convertView
					.findViewById(R.id.query);
			final ImageButton clearSearch = (ImageButton) convertView
					.findViewById(R.id.search_clear);

			// The watcher is added only when the bar is first inflated; adding it on every bind
			// would stack watchers and filter once per copy.
			if (isNewView) query.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Each keystroke refilters, and the clear button is visible only while the
					// query has text.
					getFilter().filter(s);

					if (s.length() > 0) {
						clearSearch.setVisibility(View.VISIBLE);
					} else {
						clearSearch.setVisibility(View.INVISIBLE);
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void afterTextChanged(Editable s) {
				}
			});
			clearSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					query.getText().clear();
				}
			});
		} else {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.em_row_invest_group,
						null);
			}

			((TextView) convertView.findViewById(R.id.group_borrow_name))
					.setText(getItem(position - 1).group_name);
		}
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (myFilter == null) {
			// The filter searches the snapshot, so every prefix is matched against all groups.
			myFilter = new MyFilter(copyUserList);
		}
		return myFilter;
	}

	protected class MyFilter extends Filter {
		List<ChatGroup> mOriginalList = null;

		public MyFilter(List<ChatGroup> myList) {
			this.mOriginalList = myList;
		}

		public void setmOriginalList(List<ChatGroup> values) {
			this.mOriginalList = values;
		}

		@Override
		protected synchronized FilterResults performFiltering(
				CharSequence prefix) {
			FilterResults results = new FilterResults();

			// performFiltering runs on a worker thread under Filter's contract; a null source list
			// is treated as empty.
			if (mOriginalList == null) {
				mOriginalList = new ArrayList<ChatGroup>();
			}
			if (prefix == null || prefix.length() == 0) {
				// An empty or null query returns the whole snapshot.
				results.values = copyUserList;
				results.count = copyUserList.size();
			} else {
				String prefixString = prefix.toString();
				final int count = mOriginalList.size();
				final List<ChatGroup> newValues = new ArrayList<ChatGroup>();

				for (int i = 0; i < count; i++) {
					final ChatGroup value = mOriginalList.get(i);
					// group_name must be non-null, since startsWith is called on it.
					String valueText = value.group_name;

					// First match against the whole ,non-splitted value
					if (valueText.startsWith(prefixString)) {
						newValues.add(value);
					} else {
						// Otherwise any space-separated word may match, e.g. prefix "Fu" keeps
						// "Alpha Fund" through its second word; the break stops a group being
						// added twice.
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
			// userList is the list handed to the ArrayAdapter superclass, so clearing and
			// refilling it is what changes getCount and getItem.
			userList.clear();
			userList.addAll((List<ChatGroup>) results.values);
			if (results.count > 0) {
				notiyfyByFilter = true;
				notifyDataSetChanged();
				notiyfyByFilter = false;
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}

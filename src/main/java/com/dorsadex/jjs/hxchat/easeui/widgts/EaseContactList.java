/*
 * Shows a filterable list of ChatFriend rows inside a vertical layout that holds a single
 * ListView. init creates the adapter and must run before refresh or filter, because filter ends by
 * notifying that adapter. refresh replaces the full list and reapplies the last query. filter
 * rebuilds the shown subset, which the adapter reads directly for its count, its items and the
 * letter headers.
 */
package com.dorsadex.jjs.hxchat.easeui.widgts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.chatCenter.ChatFriend;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend list grouped under initial letters. With selectable set, each row shows a check box that
 * follows the friend's select mark (0 = not picked).
 */
public class EaseContactList extends LinearLayout {
    private ListView listView;
    private ContactAdapter adapter;
    /**
     * Read by the adapter on every getView, so a refresh with a new value redraws the check boxes.
     */
    private boolean selectable;
    /**
     * Every friend handed in by init/refresh; shown holds the ones matching the last filter.
     */
    private List<ChatFriend> allContacts = new ArrayList<ChatFriend>();
    private List<ChatFriend> shownContacts = new ArrayList<ChatFriend>();
    /**
     * The last query given to filter, kept so that refresh shows new contacts under the same
     * filter. An empty query matches every friend.
     */
    private String query = "";

    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(List<ChatFriend> contacts, boolean selectable) {
        adapter = new ContactAdapter();
        listView.setAdapter(adapter);
        refresh(contacts, selectable);
    }

    public void refresh(List<ChatFriend> contacts, boolean selectable) {
        this.selectable = selectable;
        // Copied, so later changes to the caller's list do not alter what filter walks.
        allContacts = new ArrayList<ChatFriend>(contacts);
        filter(query);
    }

    /**
     * Keeps the friends whose shown name, or one of its space-separated words, starts with query.
     */
    public void filter(CharSequence query) {
        // A null query is treated as empty, which keeps everyone.
        this.query = query == null ? "" : query.toString();
        shownContacts.clear();
        for (ChatFriend friend : allContacts) {
            String name = friend.getRemarkStr() == null ? "" : friend.getRemarkStr();
            // This is a case-sensitive prefix match. For example, with name "Li Ming" and query
            // "Mi", the whole name fails, then the words "Li" and "Ming" are tried and "Ming"
            // matches, so the friend is shown. A friend with no remark is matched as the empty
            // name, so only an empty query keeps that friend.
            boolean match = name.startsWith(this.query);
            for (String word : name.split(" ")) {
                match = match || word.startsWith(this.query);
            }
            if (match) {
                shownContacts.add(friend);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listView;
    }

    private class ContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shownContacts.size();
        }

        @Override
        public ChatFriend getItem(int position) {
            return shownContacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view below is set on each call, including hiding the
            // header and the check box when they don't apply.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.hx_row_contact, parent, false);
            }
            ChatFriend friend = getItem(position);
            // A letter shows once per run of neighbouring friends with that letter in the shown
            // list, so the groups only read correctly when contacts arrive ordered by letter.
            TextView header = (TextView) convertView.findViewById(R.id.header);
            String letter = friend.getInitialLetter();
            // The letter heads the first friend of each group.
            if (letter != null && (position == 0 || !letter.equals(getItem(position - 1).getInitialLetter()))) {
                header.setVisibility(View.VISIBLE);
                header.setText(letter);
            } else {
                header.setVisibility(View.GONE);
            }
            ((TextView) convertView.findViewById(R.id.name)).setText(friend.getRemarkStr());
            // The avatar path is the CDN root from UserSession followed by the friend's head_pic.
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(getContext()) + friend.head_pic,
                    (ImageView) convertView.findViewById(R.id.avatar), ImageOptions.getExactSizeOptions(R.drawable.icon_user_header));
            ImageView checkBox = (ImageView) convertView.findViewById(R.id.iv_selected);
            if (selectable) {
                checkBox.setVisibility(View.VISIBLE);
                // Any select mark other than 0 shows the blue, picked box.
                checkBox.setImageResource(friend.getIsSelected() == 0 ? R.drawable.ic_check_box_gray : R.drawable.ic_check_box_blue);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}

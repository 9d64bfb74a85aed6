/*
 * Adapter that shows each ChatGroup's group_name in a recycled row view.
 */
package com.dorsadex.jjs.hxchat.chatui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.chatCenter.ChatGroup;

import java.util.List;

/**
 * Plain group rows (no search bar), so list positions index the groups directly.
 */
public class FriendsGroupAdapter extends ArrayAdapter<ChatGroup> {
    private LayoutInflater inflater;

    public FriendsGroupAdapter(Context context, int res, List<ChatGroup> groups) {
        super(context, res, groups);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view to reuse. The name is set on every
        // call because a recycled row still shows its previous group.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.em_row_invest_group, null);
        }
        ((TextView) convertView.findViewById(R.id.group_borrow_name)).setText(getItem(position).group_name);
        return convertView;
    }
}

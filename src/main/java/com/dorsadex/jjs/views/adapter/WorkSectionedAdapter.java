/*
 * Feeds a pinned-header sectioned list in which section i has the header mTitle[i] and its rows
 * from mContent[i]. The two lists are parallel, so mContent needs an entry for every title. Row
 * and header views are recycled when one is passed in, and otherwise inflated. Row taps report
 * their section and position through an optional listener set with setmItemClickListener.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;

import java.util.ArrayList;

import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class WorkSectionedAdapter extends SectionedBaseAdapter {

    ArrayList<String> mTitle = new ArrayList<>();
    ArrayList<ArrayList<String>> mContent = new ArrayList<>();
    private onItemClickListener mItemClickListener;

    /**
     * The given lists replace the empty defaults. A null list makes the count methods throw.
     */
    public WorkSectionedAdapter(ArrayList<String> title, ArrayList<ArrayList<String>> content) {
        mTitle = title;
        mContent = content;
    }

    @Override
    public int getSectionCount() {
        return mTitle.size();
    }

    @Override
    public int getCountForSection(int i) {
        // Throws if the section index has no matching entry in mContent.
        return mContent.get(i).size();
    }

    /**
     * Items are not exposed as objects; click callbacks and the views work from section and
     * position indices.
     */
    @Override
    public Object getItem(int i, int i2) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        final LinearLayout layout;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            layout = (LinearLayout) inflater.inflate(R.layout.item_work_selector_child, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        // A new listener is attached on every bind, so a recycled row reports the section and
        // position it is currently showing, not the ones it was first created for.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(section, position);
                }
            }
        });
        TextView textView = (TextView) layout.findViewById(R.id.textItem);
        textView.setText(mContent.get(section).get(position));

        return layout;
    }

    @Override
    public View getSectionHeaderView(int i, View view, ViewGroup parent) {
        LinearLayout layout;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent, so the inflater does not apply the list's layout
            // parameters.
            layout = (LinearLayout) inflater.inflate(R.layout.item_work_selector_header, null);
        } else {
            layout = (LinearLayout) view;
        }
        TextView textView = (TextView) layout.findViewById(R.id.textItem);
        textView.setText(mTitle.get(i));
        return layout;
    }

    public void setmItemClickListener(onItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(int section, int position);
    }
}

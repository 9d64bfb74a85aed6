/*
 * Lists fixed feature highlights: each name comes from the adapter's string list, and a text and
 * an icon are chosen by row position. getView either inflates a new row and stores a ViewHolder in
 * its tag, or reuses a recycled row and reads the holder back from the tag.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;

import java.util.List;

public class PersonBorrowGoodDeatilAdapter extends ArrayAdapter<String> {

    private Context context;

    public PersonBorrowGoodDeatilAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.context = context;
    }


    /**
     * The inflate branch and the reuse branch must stay paired: a recycled view is assumed to
     * carry a ViewHolder tag set by this method.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_pb_gooddetails_layout, null);
            viewHolder.avator = (ImageView) view.findViewById(R.id.avatar);
            viewHolder.reason = (TextView) view.findViewById(R.id.message);
            viewHolder.name = (TextView) view
                    .findViewById(R.id.name);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // The name comes from the list, while the text and the icon depend only on position, so
        // the list order must match the four cases below.
        viewHolder.name.setText(getItem(position));
        // Only positions 0 to 3 set a text and an icon; a later row sets just the name and leaves
        // the other two views as they were.
        switch (position) {
            case 0:
                viewHolder.reason.setText("\u66f4\u4e13\u4e1a\u3001\u66f4\u8d34\u5fc3\u7684\u6295\u8d44\u670d\u52a1");
                viewHolder.avator.setBackgroundResource(R.drawable.icon_pb_desc_good1);
                break;
            case 1:
                viewHolder.reason.setText("\u65e0\u9700\u4e89\u62a2\u7b49\u5f85,\u6295\u8d44\u66f4\u5feb\u6377");
                viewHolder.avator.setBackgroundResource(R.drawable.icon_pb_desc_good2);
                break;
            case 2:
                viewHolder.reason.setText("\u91d1\u989d\u3001\u5229\u7387\u3001\u671f\u9650 \u4f60\u8bf4\u4e86\u7b97");
                viewHolder.avator.setBackgroundResource(R.drawable.icon_pb_desc_good3);
                break;
            case 3:
                viewHolder.reason.setText("\u5956\u52b1\u3001\u52a0\u606f\u3001\u6536\u76ca \u4efb\u4f60\u72ec\u4eab");
                viewHolder.avator.setBackgroundResource(R.drawable.icon_pb_desc_good4);
                break;
        }

        return view;
    }

    /**
     * Caches the three row views so that reused rows skip the lookups.
     */
    private static class ViewHolder {
        ImageView avator;
        TextView reason;
        TextView name;
    }

}

/*
 * Base for a sectioned ListView. Each Category added through addCategory contributes one title row
 * followed by its own adapter's items, and positions are mapped to sections by walking the
 * categories in order. Title rows come from the subclass through getTitleView. Item rows are built
 * here from list_type_item_view, with the image and labels chosen by the section title.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.Category;

import java.util.ArrayList;
import java.util.List;

public abstract class ListViewAdapter extends BaseAdapter {
    private List<Category> categories = new ArrayList<Category>();
    private Context mContext;
    public TextView tv;
    private TextView tv2;

    /**
     * Each call also replaces the stored Context, so the context passed last is the one used for
     * inflating and toasts.
     */
    public void addCategory(String title, MyAdapter adapter, Context context) {
        categories.add(new Category(title, adapter));
        mContext = context;
    }

    @Override
    public int getViewTypeCount() {
        int total = 1;
        for (Category category : categories) {
            // 由于是自定义的adapter，所以getViewTypeCount需要自己进行相加
            total += category.getAdapter().getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same walk as getView. Offset 0 in a section is its title (type 0), and offsets
        // 1 to the section's item count are items (type 1). Otherwise the section's size is
        // subtracted and the next section is tried. Positions past the end also report 1.
        for (Category category : categories) {
            if (position == 0) {
                return 0;
            }
            int size = category.getAdapter().getCount() + 1;
            if (position < size) {
                return 1;
            }
            position -= size;
        }
        return 1;
    }

    @Override
    public int getCount() {
        // Each section counts its items plus one title row, so sections of 3 and 2 items give 7
        // rows.
        int total = 0;
        for (Category category : categories) {
            total += category.getAdapter().getCount() + 1; // 为了加上标题
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With sections of 3 and 2 items, position 5 is past the first section's size of 4. It
        // therefore becomes offset 1 in section 1, and sectionNum is passed to getTitleView for
        // that section's title.
        int sectionNum = 0;
        for (Category category : categories) {
            if (position == 0) {
                return getTitleView(category.getTitle(), sectionNum, convertView,
                        parent);
            }
            int size = category.getAdapter().getCount() + 1;
            if (position < size) {
                // A new view is inflated for each item row. Text comes from getList().get(position
                // - 1), where position is now the offset within the section. tv2 shows the title
                // with that 1-based offset, e.g. "月度任务1". Other titles leave the layout's default
                // image and text.
                View view = View.inflate(mContext, R.layout.list_type_item_view, null);
                tv = (TextView) view.findViewById(R.id.tv);
                tv2 = (TextView) view.findViewById(R.id.tv2);
                ImageView img = (ImageView) view.findViewById(R.id.ic);
                if (category.getTitle().equals("常规任务")) {
                    img.setBackgroundResource(android.R.drawable.star_big_on);
                    tv.setText(category.getAdapter().getList().get(position - 1).toString());
                    tv2.setText("常规任务" + position);
                } else if (category.getTitle().equals("月度任务")) {
                    img.setBackgroundResource(android.R.drawable.star_big_off);
                    tv.setText(category.getAdapter().getList().get(position - 1).toString());
                    tv2.setText("月度任务" + position);
                } else if (category.getTitle().equals("季度任务")) {
                    img.setBackgroundResource(R.drawable.ic_launcher);
                    tv2.setText("季度任务" + position);
                    tv.setText(category.getAdapter().getList().get(position - 1).toString());
                }
                Button btn = (Button) view.findViewById(R.id.btn);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(mContext, "领取", Toast.LENGTH_LONG)
                                .show();
                    }
                });
                return view;
            }
            position -= size;
            sectionNum++;
        }
        // Reached only when position is at or past getCount().
        return null;
    }

    protected abstract View getTitleView(String caption, int index,
                                         View convertView, ViewGroup parent);
}

/*
 * Merges several Category sections into one flat list. Each section contributes one header row
 * followed by the rows of its own adapter. getCount, getItemViewType and getView each walk the
 * sections in the order they were added, subtracting each section's size until the position falls
 * inside one. Headers are built by the subclass through getTitleView. Item rows are inflated here,
 * and their icon and captions are chosen by matching the section title. addCategory must be called
 * before getView, because it is what sets the context used to inflate item rows.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.Category;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class CategoryAdapter extends android.widget.BaseAdapter {
	private List<Category> categories = new ArrayList<Category>();
	private Context mContext;

	/**
	 * Each call appends a section and replaces the stored context, so the last context passed is
	 * the one used.
	 */
	public void addCategory(String title, MyAdapter adapter, Context mContext) {

		categories.add(new Category(title, adapter));
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// The count is each section's item count plus one header. For example, sections of 3 and 2
		// items give 4 + 3 = 7 rows.
		int total = 0;
		for (Category category : categories) {
			total += category.getAdapter().getCount() + 1; // Add 1 section
															// header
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
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is a section header and type 1 is an item. With a first section of 3 items (size
		// 4), position 4 becomes 0 after subtracting and is the second header. Positions past the
		// end fall through to 1.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionnumber = 0;

		/*
		 * 使用加个条目判断which section is and it's position
		 */
		for (Category category : categories) {
			// Offset 0 inside a section is its header, built by the subclass with the section
			// index.
			if (position == 0) {
				return getTitleView(category.getTitle(), sectionnumber,
						convertView, parent);
			}
			int size = category.getAdapter().getCount() + 1;
			if (position < size) {
				// 这真正得到条目
				View v = View.inflate(mContext, R.layout.list_type_item_view,
						null);
				tv = (TextView) v.findViewById(R.id.tv);
				tv2 = (TextView) v.findViewById(R.id.tv2);
				// A new row is inflated on every call instead of reusing convertView.
				ImageView ic = (ImageView) v.findViewById(R.id.ic);
				// 在这里面进行分别的设置条目的UI
				if (category.getTitle().equals("常规任务")) {
					ic.setBackgroundResource(android.R.drawable.star_big_on);
					// The list index is position - 1 because offset 0 is the header. The second
					// caption shows the title followed by that in-section offset, for example
					// "常规任务2" for the second item.
					tv.setText(category.getAdapter().getList().get(position - 1)
							.toString());
					tv2.setText("常规任务" + position);
				} else if (category.getTitle().equals("月度任务")) {
					ic.setBackgroundResource(android.R.drawable.star_big_off);

					tv.setText(category.getAdapter().getList().get(position - 1)
							.toString());
					tv2.setText("月度任务" + position);

				} else if (category.getTitle().equals("季度任务")) {
					ic.setBackgroundResource(R.drawable.ic_launcher);
					tv2.setText("季度任务" + position);
					tv.setText(category.getAdapter().getList().get(position - 1)
							.toString());
				}
				Button btn = (Button) v.findViewById(R.id.btn);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Toast.makeText(mContext, "领取", Toast.LENGTH_LONG).show();
					}
				});
				return v;
			}

			position -= size;
			sectionnumber++;
		}
		// Reached only for a position beyond the last section.
		return null;
	}

	public TextView tv;
	private TextView tv2;

	/**
	 * Left to subclasses that drive a PtrFrameLayout pull-to-refresh.
	 */
	public abstract void onRefreshBegin(final PtrFrameLayout frame);

	protected abstract View getTitleView(String title, int position,
			View convertView, ViewGroup parent);
}

/*
 * Feeds an ExpandableListView with string group titles and, for each group, a list of child
 * strings. Entry i of mChild holds the children of entry i of mGroup, so the two lists must line
 * up and be the same length. Each call to getGroupView or getChildView inflates a new row and sets
 * the divider images from the position and the expanded state. Group and child ids are just their
 * positions, and hasStableIds reports false to match.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;

import java.util.ArrayList;

public class ProblemsInfoAdapter extends BaseExpandableListAdapter {
  /**
   * These empty lists are replaced in the constructor by the caller's lists, which are stored
   * without copying, so later changes to them show up when the list view refreshes.
   */
  ArrayList<String> mGroup = new ArrayList<String>();
  ArrayList<ArrayList<String>> mChild = new ArrayList<ArrayList<String>>();
  Context mContext;
  /**
   * Holds only the title view of the group drawn most recently; each getGroupView overwrites it.
   */
  private TextView mTitle;

  public ProblemsInfoAdapter(Context context, ArrayList<String> group, ArrayList<ArrayList<String>> child) {
    mContext = context;
    mGroup = group;
    mChild = child;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return mChild.get(groupPosition).get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // The id is the child's position, so it is unique only within its group.
    return childPosition;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // Needs an entry in mChild for every group index; a group whose child list is empty expands to
    // nothing.
    return mChild.get(groupPosition).size();
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    String child = mChild.get(groupPosition).get(childPosition);
    // A new row is inflated on every call and the recycled convertView is ignored, so no
    // visibility from an earlier row can carry over, at the cost of one inflation for each child
    // shown.
    convertView = LayoutInflater.from(mContext).inflate(getChildResourceId(), parent, false);

    TextView textView = (TextView) convertView.findViewById(R.id.child_title);
    textView.setText(child);

    ImageView bottomImageView = (ImageView) convertView.findViewById(R.id.img_childbottom_devider);
    ImageView topImageView = (ImageView) convertView.findViewById(R.id.img_childtop_devider);
    ImageView bottomv_imageView = (ImageView) convertView.findViewById(R.id.img_openbuttom_devider);


    // The first child shows img_childbottom_devider. The last child shows img_openbuttom_devider
    // and hides the top divider, and the children in between do the reverse. A group with a single
    // child meets both rules: the first two dividers are shown and the top one is hidden.
    if (childPosition == 0) {
      bottomImageView.setVisibility(View.VISIBLE);
    } else {
      bottomImageView.setVisibility(View.GONE);
    }
    if (childPosition == (mChild.get(groupPosition).size() - 1)) {
      bottomv_imageView.setVisibility(View.VISIBLE);
      topImageView.setVisibility(View.GONE);
    } else {
      bottomv_imageView.setVisibility(View.GONE);
      topImageView.setVisibility(View.VISIBLE);
    }
    return convertView;
  }

  @Override
  public Object getGroup(int groupPosition) {
    return mGroup.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return mGroup.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    convertView = LayoutInflater.from(mContext).inflate(getGroupResourceId(), parent, false);
    mTitle = (TextView) convertView.findViewById(R.id.title);
    mTitle.setText(mGroup.get(groupPosition));
    ImageView bottomImageView = (ImageView) convertView.findViewById(R.id.img_down);
    ImageView topImageView = (ImageView) convertView.findViewById(R.id.group_top_devider);
    ImageView bottomv_imageView = (ImageView) convertView.findViewById(R.id.img_parentbuttom_devider);
    ImageView arrowImageView = (ImageView) convertView.findViewById(R.id.arrow);
    // Only the first group shows img_parentbuttom_devider.
    if (groupPosition == 0) {
      bottomv_imageView.setVisibility(View.VISIBLE);
    } else {
      bottomv_imageView.setVisibility(View.GONE);
    }
    // When expanded, the arrow points up, img_down is shown, and the top divider shows unless this
    // is the last group. When collapsed, only the last group shows img_down and hides the top
    // divider; e.g. with 3 collapsed groups, groups 0 and 1 show the top divider and group 2 shows
    // img_down.
    if (isExpanded) {
      arrowImageView.setBackgroundResource(R.drawable.bbs_icon_up_arrow_normal);

      bottomImageView.setVisibility(View.VISIBLE);
      if (groupPosition == (mGroup.size() - 1)) {
        topImageView.setVisibility(View.GONE);
      } else {
        topImageView.setVisibility(View.VISIBLE);
      }
    } else {
      arrowImageView.setBackgroundResource(R.drawable.bbs_icon_down_arrow_normal);
      if (groupPosition == (mGroup.size() - 1)) {
        bottomImageView.setVisibility(View.VISIBLE);
        topImageView.setVisibility(View.GONE);
      } else {
        bottomImageView.setVisibility(View.GONE);
        topImageView.setVisibility(View.VISIBLE);
      }

    }
    return convertView;
  }

  /**
   * Protected so a subclass can supply other layouts; any replacement must still contain every id
   * looked up in getGroupView and getChildView.
   */
  protected int getGroupResourceId() {
    return R.layout.item_group_layout;
  }

  protected int getChildResourceId() {
    return R.layout.item_child_layout;
  }


  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }
}

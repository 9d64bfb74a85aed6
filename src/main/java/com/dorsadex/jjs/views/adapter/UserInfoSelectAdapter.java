/*
 * Lists string options and marks a single chosen one with a check image; the chosen position is
 * held in mIndex. Calling setmIndex stores a new choice and asks for a redraw, so only the new row
 * shows the check. For example, with four items and mIndex 2, only row 2 shows the check and only
 * row 3's bottom divider runs full width.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

public class UserInfoSelectAdapter extends BaseAdapter<String> {
    /**
     * Position of the selected row. A value outside 0 to size-1 means no row shows the check.
     */
    int mIndex;

    public UserInfoSelectAdapter(Context context, ArrayList<String> datas, int index) {
        super(context, datas);
        this.mIndex = index;
    }

    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
        notifyDataSetChanged();
    }

    @Override
    protected void setViewData(View view, Holder holder, int position) {
        String name = mDatas.get(position);
        ViewHolder mViewHolder = (ViewHolder) holder;
        mViewHolder.userName.setText(name);
        // The top divider is always hidden; each row draws only its bottom divider.
        mViewHolder.mTopDevider.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewHolder.mBottomDevider.getLayoutParams();
        // The last row's bottom divider runs edge to edge to close the list, and the other rows
        // are indented by 10dp.
        if (position == (mDatas.size() - 1)) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(AppUtil.dip2px(mContext, 10), 0, 0, 0);
        }
        mViewHolder.mBottomDevider.setLayoutParams(layoutParams);
        // Visibility is set in both branches so that a reused row never keeps a stale check mark.
        if (position == mIndex) {
            mViewHolder.mSelectedImg.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mSelectedImg.setVisibility(View.GONE);
        }
    }

    @Override
    protected Holder getViewHolder(View view) {
        ViewHolder userViewHolder = new ViewHolder();
        userViewHolder.userName = (TextView) view.findViewById(R.id.fl_forum_account_list_item_tv);
        userViewHolder.mSelectedImg = (ImageView) view.findViewById(R.id.iv_selected);
        userViewHolder.mTopDevider = (ImageView) view.findViewById(R.id.iv_top_devider);
        userViewHolder.mBottomDevider = (ImageView) view.findViewById(R.id.iv_bottom_devider);
        return userViewHolder;
    }

    @Override
    protected int getResourceId() {
        return R.layout.fl_forum_account_list_item;
    }

    class ViewHolder implements Holder {
        TextView userName;
        ImageView mSelectedImg;
        ImageView mTopDevider;
        ImageView mBottomDevider;

    }

}

/*
 * Binds a list of setting titles into rows of R.layout.item_setting_layout and styles each row by
 * its position, not by its text. The inherited mDatas supplies the titles, and mItemClickListener,
 * if set, receives taps. Rows 0 to 2 form one divider group and rows from 3 onward form the next.
 * Row 2 also shows a tips line under it.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

public class SafeSettingAdapter extends BaseRecyclerAdapter<String> {
    public SafeSettingAdapter(Context context, ArrayList<String> datas) {
        super(context, datas);
    }

    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View convertView) {


        return new ItemViewHolder(convertView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        String itemData = mDatas.get(position);
        itemViewHolder.mLeftTitle.setText(itemData);

        // 有监听的情况下使有效果
        if (mItemClickListener != null) {
            // The listener is checked when the row is bound. The click reports the position
            // captured at bind time, with null parent and view and an id of 0.
            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }

        //进行底部线的适配
        RelativeLayout.LayoutParams bottomLineLP = (RelativeLayout.LayoutParams) itemViewHolder.mBottomDevider.getLayoutParams();
        // Row 2 and the last row get a full-width bottom line to close a group, and the other rows
        // indent it by AppUtil.dip2px(mContext, 10). Both branches set the margins because holders
        // are reused and would otherwise keep an earlier row's margin.
        if (position == mDatas.size() - 1 || position == 2) {
            bottomLineLP.setMargins(0, 0, 0, 0);
        } else {
            bottomLineLP.setMargins(AppUtil.dip2px(mContext, 10), 0, 0, 0);
        }
        // Setting the params back on the view is what applies the changed margins in layout.
        itemViewHolder.mBottomDevider.setLayoutParams(bottomLineLP);
        //进行顶部线的适配
        if (position == 0 || position == 3) {
            // Rows 0 and 3 open a group with a top line. Together with the bottom-line rule, this
            // splits the list into rows 0 to 2 and rows 3 onward.
            itemViewHolder.mTopDevider.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.mTopDevider.setVisibility(View.GONE);
        }
        // Only row 2 shows the extend area, filled with R.string.setting_tips.
        if(position == 2){
            itemViewHolder.mExtendTitle.setText(mContext.getString(R.string.setting_tips));
            itemViewHolder.mExtendLayout.setVisibility(View.VISIBLE);
        }else {
            itemViewHolder.mExtendLayout.setVisibility(View.GONE);
        }
        // Only rows 0 and 1 get an icon assigned here.
        if (position == 0) {
            itemViewHolder.mIconImg.setImageResource(R.drawable.lock);
        } else if (position == 1) {
            itemViewHolder.mIconImg.setImageResource(R.drawable.hand);
        }

    }

    /**
     * This is the row layout, the same one SettingAdapter uses.
     */
    protected int getResourceId() {
        return R.layout.item_setting_layout;
    }

    /**
     * Caches the row's child views, looked up once by id when the holder is built.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public Context mContext;
        public TextView mLeftTitle;
        public TextView mRightTitle;
        public TextView mExtendTitle;
        public ImageView mTopDevider;
        public ImageView mIconImg;
        public ImageView mArrowImg;
        public ImageView mBottomDevider;
        public RelativeLayout mExtendLayout;

        public ItemViewHolder(View v, Context context) {
            super(v);
            mContext = context;
            mView = v;
            mExtendLayout = (RelativeLayout) mView.findViewById(R.id.rlv_extendlay);
            mLeftTitle = (TextView) mView.findViewById(R.id.textView1);
            mExtendTitle = (TextView) mView.findViewById(R.id.tv_extends_tips);
            mTopDevider = (ImageView) mView.findViewById(R.id.img_top_devider);
            mIconImg = (ImageView) mView.findViewById(R.id.more_story_img);
            mArrowImg = (ImageView) mView.findViewById(R.id.more_enterstory_img);
            mBottomDevider = (ImageView) mView.findViewById(R.id.img_bottom_devider);

        }


    }
}

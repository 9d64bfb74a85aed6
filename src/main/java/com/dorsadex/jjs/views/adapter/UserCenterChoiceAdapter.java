/*
 * Fills grid items, each with a title string and an icon from a TypedArray at the same position,
 * through the holder hooks of BaseAdapter<String>. getViewHolder finds an item's views once.
 * setViewData sets the title and icon, makes them and the bottom view visible, and toggles the
 * overtime mark. setmHasOverTimeFlag controls that mark for items bound after the call.
 */
package com.dorsadex.jjs.views.adapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.MemberIndex;

import java.util.ArrayList;

public class UserCenterChoiceAdapter extends BaseAdapter<String> {

    static class ViewHolder implements Holder {
        ImageView mUserCenterImg;
        TextView mUserCenterText;
        ImageView mOverTimeImg;
        RelativeLayout mTypeLayout;
        View mButtomView;
        View mButtomSpringView;
        ImageView mSpringImg;
        ImageView mSpringText;
    }


    /**
     * Icons indexed by the same position as objects, so the array needs at least as many entries.
     */
    TypedArray mImgs;
    ArrayList<String> objects;

    /**
     * Both start false and change only through their setters.
     */
    boolean mHasOverTimeFlag = false;
    boolean mIsSpringActivity = false;
    MemberIndex mMemberIndex;

    public UserCenterChoiceAdapter(Activity context, ArrayList<String> objects,TypedArray mImgs,MemberIndex member) {
        super(context, objects);
        this.mImgs = mImgs;
        this.objects = objects;
        mMemberIndex = member;
    }

    /**
     * 设置视图
     *
     * @param convertView
     *            表项视图
     * @param holder
     *            视图Holder
     * @param position
     *            数据源索引
     */
    @Override
    protected void setViewData(View convertView, Holder holder, int position) {
        // Visibility is set back to VISIBLE on every bind because the item views are reused.
        ViewHolder vh = (ViewHolder)holder;
        vh.mUserCenterText.setText(objects.get(position));
        vh.mUserCenterImg.setImageDrawable(mImgs.getDrawable(position));
        vh.mUserCenterText.setVisibility(View.VISIBLE);
        vh.mUserCenterImg.setVisibility(View.VISIBLE);

        vh.mButtomView.setVisibility(View.VISIBLE);

        vh.mUserCenterText.setText(objects.get(position));
        vh.mUserCenterImg.setImageDrawable(mImgs.getDrawable(position));

        // The mark shows only when the flag is set and the title equals this exact literal. All
        // other items hide it, which also clears it on a reused view.
        if (mHasOverTimeFlag && objects.get(position).equals("福利站")) {
            vh.mOverTimeImg.setVisibility(View.VISIBLE);
        }else{
            vh.mOverTimeImg.setVisibility(View.GONE);
        }
    }

    /**
     * 创建视图的Holder
     *
     * @param convertView
     *            表项视图
     */
    @Override
    protected Holder getViewHolder(View convertView) {
        // Built once per item view. Each lookup is by id in user_choice_tips_grid_item, and an id
        // missing from it gives null.
        ViewHolder vh = new ViewHolder();
        vh.mUserCenterImg = (ImageView)convertView.findViewById(R.id.img_type);
        vh.mUserCenterText = (TextView)convertView.findViewById(R.id.tv_type);
        vh.mOverTimeImg = (ImageView)convertView.findViewById(R.id.img_overtime);
        vh.mTypeLayout = (RelativeLayout)convertView.findViewById(R.id.type_layout);

        vh.mButtomView = convertView.findViewById(R.id.buttom_view);

        vh.mSpringImg = (ImageView)convertView.findViewById(R.id.img_type_spring);
        vh.mSpringText = (ImageView)convertView.findViewById(R.id.img_type_text);

        return vh;
    }

    /**
     * Stores the flag only. Items already on screen change only when the adapter is refreshed.
     */
    public void setmHasOverTimeFlag(boolean mHasOverTimeFlag) {
        this.mHasOverTimeFlag = mHasOverTimeFlag;
    }

    public void setIsSpringActivity(boolean mIsSpringActivity) {
        this.mIsSpringActivity = mIsSpringActivity;
    }

    /**
     * 获取表项视图的Id
     *
     * @return 表项视图Id
     */
    @Override
    protected int getResourceId() {
        return R.layout.user_choice_tips_grid_item;
    }

}

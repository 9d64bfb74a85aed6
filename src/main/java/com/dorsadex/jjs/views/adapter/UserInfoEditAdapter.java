/*
 * Shows an editable profile as a list in which each row pairs a title from the data list with the
 * current value read from UserSession. The row's position alone picks which session value is
 * shown, so the order of the titles passed in must match the fixed order used in setViewData.
 * getViewHolder caches the row's views once, and setViewData then rewrites text, the divider
 * margin and the spacer visibility on every bind.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

public class UserInfoEditAdapter extends BaseAdapter<String> {

    public UserInfoEditAdapter(Context context, ArrayList<String> datas) {
        super(context, datas);
    }


    @Override
    protected void setViewData(View view, Holder holder, int position) {
        // The left title comes from the adapter's data, while the right value is looked up
        // separately in the session for the same position.
        String title = mDatas.get(position);
        EditInfoHolder editInfoHolder = (EditInfoHolder) holder;
        editInfoHolder.mLeftTitle.setText(title);
        // Positions map to session fields in a fixed order: 0 nickname, 1 declare, 2 detail
        // address, 3 sex, 4 birthday, and so on up to 11 QQ. Only positions 0 through 11 get a
        // right-side value set here.
        switch (position) {
            case 0:
                editInfoHolder.mRightTitle.setText(UserSession.getNickName(mContext));
                break;
            case 1:
                editInfoHolder.mRightTitle.setText(UserSession.getDeclare(mContext));
                break;
            case 2:
                editInfoHolder.mRightTitle.setText(UserSession.getDetailAd(mContext));
                break;
            case 3:
                editInfoHolder.mRightTitle.setText(UserSession.getSex(mContext));
                break;
            case 4:
                editInfoHolder.mRightTitle.setText(UserSession.getBirthday(mContext));
                break;
            case 5:
                editInfoHolder.mRightTitle.setText(UserSession.getMarried(mContext));
                break;
            case 6:
                editInfoHolder.mRightTitle.setText(UserSession.getEducation(mContext));
                break;
            case 7:
                editInfoHolder.mRightTitle.setText(UserSession.getDistrict(mContext));
                break;
            case 8:
                editInfoHolder.mRightTitle.setText(UserSession.getProfession(mContext));
                break;
            case 9:
                editInfoHolder.mRightTitle.setText(UserSession.getIncome(mContext));
                break;
            case 10:
                editInfoHolder.mRightTitle.setText(UserSession.getEmail(mContext));
                break;
            case 11:
                editInfoHolder.mRightTitle.setText(UserSession.getQq(mContext));
                break;
        }
        // Row 3 starts a new visual group. Its top divider runs full width and the blank spacer
        // above it is shown. All other rows indent the divider by 10dp and hide the spacer. Both
        // branches set their value on every bind because a row view can be reused at a different
        // position.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editInfoHolder.mTopDevider.getLayoutParams();
        if (position == 3) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(AppUtil.dip2px(mContext, 10), 0, 0, 0);
        }
        // The changed params are assigned back so that the view takes up the new margin.
        editInfoHolder.mTopDevider.setLayoutParams(layoutParams);
        editInfoHolder.mRightTitle.setVisibility(View.VISIBLE);
        if (position == 3) {
            editInfoHolder.mBlankView.setVisibility(View.VISIBLE);
        } else {
            editInfoHolder.mBlankView.setVisibility(View.GONE);
        }
    }

    @Override
    protected Holder getViewHolder(View view) {
        EditInfoHolder editInfoHolder = new EditInfoHolder();
        editInfoHolder.mRightTitle = (TextView) view.findViewById(R.id.user_info_content);
        editInfoHolder.mLeftTitle = (TextView) view.findViewById(R.id.textView1);
        editInfoHolder.mTopDevider = (ImageView) view.findViewById(R.id.img_top_devider);
        editInfoHolder.mIconImg = (ImageView) view.findViewById(R.id.more_story_img);
        editInfoHolder.mBottomDevider = (ImageView) view.findViewById(R.id.img_bottom_devider);
        // The spacer view is a TextView whose visibility is switched by position in setViewData.
        editInfoHolder.mBlankView = (TextView) view.findViewById(R.id.top_view);
        return editInfoHolder;
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_item_userinfo_editlay;

    }

    public static class EditInfoHolder implements Holder {
        public TextView mLeftTitle;
        public TextView mRightTitle;
        public TextView mBottomSetting;
        public ImageView mTopDevider;
        public ImageView mBottomDevider;
        public TextView mBlankView;
        public ImageView mIconImg;
    }
}

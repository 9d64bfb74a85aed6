/*
 * Lists UserAddress entries, showing the recipient on the left and the remark joined to the
 * detailed address on the right. getViewHolder finds the row views once into an EditInfoHolder.
 * setViewData fills them per position. The first row gets different divider and layout treatment
 * from the rest.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.UserAddress;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

public class AddressInfoAdapter extends BaseAdapter<UserAddress> {

    public AddressInfoAdapter(Context context, ArrayList<UserAddress> datas) {
        super(context, datas);
    }

    @Override
    protected void setViewData(View item, Holder holder, final int poistion) {

        final UserAddress userAddress = mDatas.get(poistion);
        EditInfoHolder editInfoHolder = (EditInfoHolder)holder;
        editInfoHolder.mLeftTitle.setText(userAddress.recipient);
        // The two fields are joined with no separator, e.g. "Home" and "12 Main Rd" give "Home12
        // Main Rd"; a null field prints as "null" by Java string concatenation.
        editInfoHolder.mRightTitle.setText(userAddress.this_remark + userAddress.detail_ad);

        // The top divider's own params object is edited and set back below so the new margin takes
        // effect.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)editInfoHolder.mTopDevider.getLayoutParams();
        // Position 0 gets a full-width top divider and makes mDefaultLayout visible; later rows
        // get a divider indented by AppUtil.dip2px(mContext, 10).
        if (poistion == 0) {
            params.setMargins(0, 0, 0, 0);
            editInfoHolder.mDefaultLayout.setVisibility(View.VISIBLE);
        } else {
            params.setMargins(AppUtil.dip2px(mContext, 10), 0, 0, 0);
        }
        editInfoHolder.mTopDevider.setLayoutParams(params);
    }

    @Override
    protected Holder getViewHolder(View item) {
        EditInfoHolder editInfoHolder = new EditInfoHolder();
        editInfoHolder.mRightTitle = (TextView)item.findViewById(R.id.user_info_content);
        editInfoHolder.mLeftTitle = (TextView)item.findViewById(R.id.textView1);
        editInfoHolder.mTopDevider = (ImageView)item.findViewById(R.id.img_top_devider);
        editInfoHolder.mIconImg = (ImageView)item.findViewById(R.id.more_story_img);
        editInfoHolder.mBottomDevider = (ImageView)item.findViewById(R.id.img_bottom_devider);
        editInfoHolder.mBackground = (RelativeLayout)item.findViewById(R.id.rlv_infolay);
        editInfoHolder.mDefaultLayout = (RelativeLayout)item.findViewById(R.id.user_info_layout);
        return editInfoHolder;
    }


    /**
     * Holds the row views looked up by id; mBottomSetting is never assigned by getViewHolder and
     * stays null.
     */
    public static class EditInfoHolder implements Holder {
        public TextView mLeftTitle;
        public TextView mRightTitle;
        public ImageView mTopDevider;
        public ImageView mBottomDevider;
        public ImageView mIconImg;
        public RelativeLayout mBackground;
        public RelativeLayout mDefaultLayout;
        public TextView mBottomSetting;
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_item_info_address_layout;
    }
}

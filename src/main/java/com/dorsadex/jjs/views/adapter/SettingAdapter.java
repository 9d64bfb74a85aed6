/*
 * Binds setting titles into rows of R.layout.item_setting_layout and styles each row by position.
 * The dividers split the rows into groups 0, 1 to 4, and 5 onward. Rows 0, 4 and 6 show an extend
 * area, and rows 0 to 6 each get their own icon. Row 0 also shows a toggle whose state is read
 * from and written to UserSession. The adapter is that toggle's listener, so onToggle stores each
 * change; when the toggle is switched off, it opens CloseNoticePopWindow, whose button restores
 * the on state and rebinds the list. The itemViewHolder field links the bind and toggle calls.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.popupwindow.CloseNoticePopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.apk.AppUtil;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;

public class SettingAdapter extends BaseRecyclerAdapter<String> implements ToggleButton.OnToggleChanged {
    public Handler mHandler = new Handler();
    /**
     * This is overwritten on every bind, so it holds the holder bound last, and onToggle anchors
     * its popup on that holder's toggle.
     */
    private ItemViewHolder itemViewHolder;

    public SettingAdapter(Context context, ArrayList<String> datas) {
        super(context, datas);
    }

    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View convertView) {


        return new ItemViewHolder(convertView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        itemViewHolder = (ItemViewHolder) holder;
        String itemData = mDatas.get(position);
        itemViewHolder.mLeftTitle.setText(itemData);

        // 有监听的情况下使有效果
        if (mItemClickListener != null) {
            // This is attached only if a listener exists at bind time. It reports the bound
            // position with null parent and view and an id of 0.
            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }

        //进行底部线的适配
        RelativeLayout.LayoutParams bottomLineLP = (RelativeLayout.LayoutParams) itemViewHolder.mBottomDevider.getLayoutParams();
        // Row 0, row 4 and the last row get a full-width bottom line, and the other rows are
        // indented by AppUtil.dip2px(mContext, 10). With top lines at rows 0, 1 and 5, this forms
        // the groups 0, 1 to 4, and 5 onward.
        if (position == mDatas.size() - 1 || position == 0 || position == 4) {
            bottomLineLP.setMargins(0, 0, 0, 0);
        } else {
            bottomLineLP.setMargins(AppUtil.dip2px(mContext, 10), 0, 0, 0);
        }
        // Setting the params back applies the margins changed above.
        itemViewHolder.mBottomDevider.setLayoutParams(bottomLineLP);
        //进行顶部线的适配
        if (position == 0 || position == 1 || position == 5) {
            // Both branches set the visibility because holders are recycled between positions.
            itemViewHolder.mTopDevider.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.mTopDevider.setVisibility(View.GONE);
        }
        //进行扩展布局的隐藏和显示
        if (position == 4 || position == 0 || position == 6) {
            // Row 4 fills the extend area with setting_tips and row 6 with setting_feedback. Row 0
            // hides the title, so its extend area shows with no text.
            if (position == 4) {
                String mTips = mContext.getString(R.string.setting_tips);
                itemViewHolder.mExtendTitle.setText(mTips);
                itemViewHolder.mExtendTitle.setVisibility(View.VISIBLE);
            } else if (position == 6) {
                String mTips = mContext.getString(R.string.setting_feedback);
                SpannableStringBuilder mFeedBack = new SpannableStringBuilder(mTips);
                // Colors characters 13 to 15 of setting_feedback, since the end index 16 is
                // exclusive. The string must be at least 16 characters long, or setSpan throws
                // IndexOutOfBoundsException.
                mFeedBack.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_orange)), 13, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemViewHolder.mExtendTitle.setText(mFeedBack);
                itemViewHolder.mExtendTitle.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.mExtendTitle.setVisibility(View.GONE);
            }
            itemViewHolder.mExtendLayout.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.mExtendLayout.setVisibility(View.GONE);
        }

        //进行ICon图标的适配
        itemViewHolder.togbutton.setVisibility(View.GONE);
        // The toggle is hidden and the arrow shown before the switch, so a reused holder that last
        // showed row 0 returns to the default. Only case 0 changes them back.
        itemViewHolder.mArrowImg.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                itemViewHolder.mIconImg.setImageResource(R.drawable.jsxx);
                itemViewHolder.togbutton.setVisibility(View.VISIBLE);
                // A stored 1 turns the toggle on and a 0 turns it off. Any other stored value
                // leaves the toggle as it was.
                if (UserSession.getToggleOnState(mContext) == 1) {
                    itemViewHolder.togbutton.setToggleOn();
                } else if (UserSession.getToggleOnState(mContext) == 0) {
                    itemViewHolder.togbutton.setToggleOff();
                }
                itemViewHolder.mArrowImg.setVisibility(View.GONE);
                // The adapter itself receives the changes, in onToggle.
                itemViewHolder.togbutton.setOnToggleChanged(this);
                break;
            case 1:
                itemViewHolder.mIconImg.setImageResource(R.drawable.phone_logo);
                break;
            case 2:
                itemViewHolder.mIconImg.setImageResource(R.drawable.aqsz);
                break;
            case 3:
                itemViewHolder.mIconImg.setImageResource(R.drawable.user_code);
                break;
            case 4:
                itemViewHolder.mIconImg.setImageResource(R.drawable.grxx);
                break;
            case 5:
                itemViewHolder.mIconImg.setImageResource(R.drawable.gywm);
                break;
            case 6:
                itemViewHolder.mIconImg.setImageResource(R.drawable.yjfk);
                break;
        }

    }

    /**
     * Turning the toggle on shows a toast and stores 1. Turning it off stores 0 at once and opens
     * CloseNoticePopWindow, anchored on the toggle of the last bound holder. The popup's button
     * stores 1 again and calls notifyDataSetChanged, so row 0 rebinds, reads 1 from UserSession
     * and switches the toggle back on. Without that rebind, the stored state would be 1 while the
     * toggle still showed off.
     */
    @Override
    public void onToggle(boolean on) {
        if (on) {
            SuperToast.show(mContext.getResources().getString(R.string.notice_ok), mContext);
            UserSession.setToggleOnState(mContext, 1);
        } else {
            //加入弹框提示 是否关闭提示
            UserSession.setToggleOnState(mContext, 0);
            new CloseNoticePopWindow(mContext, itemViewHolder.togbutton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserSession.setToggleOnState(mContext, 1);
                    SettingAdapter.this.notifyDataSetChanged();
                }
            }).show();
        }
    }

    /**
     * This is the same row layout that SafeSettingAdapter uses.
     */
    protected int getResourceId() {
        return R.layout.item_setting_layout;
    }

    /**
     * Caches the row's child views by id, including the toggle found by R.id.networktoggle.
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
        public ToggleButton togbutton;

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
            togbutton = (ToggleButton) mView.findViewById(R.id.networktoggle);

        }

    }


}

/*
 * Binds a settings list for a chat with one user, where each row is a title string. Each row gets
 * its title, an optional whole-row click that reports its position, and dividers set by where it
 * sits in the list. Three titles are matched literally to show a toggle instead of the arrow.
 * Their starting state comes from the session or the friend manager for mUserId, and their changes
 * go to the listeners passed to the constructor.
 */
package com.dorsadex.jjs.hxchat.chatui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.apk.AppUtil;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;

public class ChatDetaiAdapter extends BaseRecyclerAdapter<String> {
    private ItemViewHolder aItemViewHolder;
    ToggleButton.OnToggleChanged mOnToggleChanged;
    ToggleButton.OnToggleChanged mInvestCntToggleChanged;
    public Handler mHandler = new Handler();
    String mUserId;


    public ChatDetaiAdapter(Context context, ArrayList<String> datas, String userId, ToggleButton.OnToggleChanged onToggleChanged) {
        super(context, datas);
        this.mUserId = userId;
        this.mOnToggleChanged = onToggleChanged;
    }

    /**
     * Also stores the listener for the second toggle row; with the shorter constructor that row
     * gets a null listener.
     */
    public ChatDetaiAdapter(Context context, ArrayList<String> datas, String userId, ToggleButton.OnToggleChanged onToggleChanged, ToggleButton.OnToggleChanged mInvestCntToggleChanged) {
        super(context, datas);
        this.mUserId = userId;
        this.mOnToggleChanged = onToggleChanged;
        this.mInvestCntToggleChanged = mInvestCntToggleChanged;
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_chatdetail_layout;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        aItemViewHolder = (ItemViewHolder) holder;
        String aDataBean = mDatas.get(position);
        aItemViewHolder.mLeftTitle.setText(aDataBean);

        // The listener is read at bind time, so it must be set before rows are bound; rows bound
        // while it is null get no new click handler here.
        if (mItemClickListener != null) {
            aItemViewHolder.mView.setOnClickListener(new View.OnClickListener() {//设置整条点击监听
                @Override
                public void onClick(View v) {
                    // Only the position reaches the listener; the other arguments are null and 0.
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) aItemViewHolder.mBottomDevider.getLayoutParams();
        // The last row's bottom divider runs full width, and every other row's divider starts 10
        // dp in. Both cases set the margins because the holder may be recycled from another
        // position.
        if (position == mDatas.size() - 1) {//最后一条条目
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(AppUtil.dip2px(mContext, 10), 0, 0, 0);
        }
        aItemViewHolder.mBottomDevider.setLayoutParams(params);

        if (position == 0) {//首条条目
            aItemViewHolder.mTopDevider.setVisibility(View.VISIBLE);
        } else {//一般条目
            aItemViewHolder.mTopDevider.setVisibility(View.GONE);
        }
        // Each branch sets both the toggle and the arrow visibility, so a recycled holder never
        // keeps the previous row's state.
        if (aDataBean.equals("消息免打扰")) {
            aItemViewHolder.togbutton.setVisibility(View.VISIBLE);
            // The toggle is on when the stored boolean for mUserId is false, so the stored value
            // is the inverse of the switch.
            if (!UserSession.getBooleanByKey(mContext, mUserId)) {
                aItemViewHolder.togbutton.setToggleOn();
            } else {
                aItemViewHolder.togbutton.setToggleOff();
            }
            aItemViewHolder.mArrowImg.setVisibility(View.GONE);
            // This row and the third toggle row share mOnToggleChanged.
            aItemViewHolder.togbutton.setOnToggleChanged(mOnToggleChanged);
        } else if (aDataBean.equals("对TA披露投资金额")) {
            aItemViewHolder.togbutton.setVisibility(View.VISIBLE);
            aItemViewHolder.togbutton.setOnToggleChanged(mInvestCntToggleChanged);
            aItemViewHolder.mArrowImg.setVisibility(View.GONE);
            // These lookups need mUserId to parse as a long. A user_privacy of "0" shows the
            // toggle off, and any other value shows it on.
            if ("0".equals(App.chatFriendManager.getFriend(Long.parseLong(mUserId)).user_privacy)) {
                aItemViewHolder.togbutton.setToggleOff();
            } else {
                aItemViewHolder.togbutton.setToggleOn();
            }
        } else if (aDataBean.equals("加入黑名单")) {
            aItemViewHolder.togbutton.setVisibility(View.VISIBLE);
            aItemViewHolder.togbutton.setOnToggleChanged(mOnToggleChanged);
            aItemViewHolder.mArrowImg.setVisibility(View.GONE);
            // Inverted compared with the row above: a black_stat of "0" shows the toggle on.
            if ("0".equals(App.chatFriendManager.getFriend(Long.parseLong(mUserId)).black_stat)) {
                aItemViewHolder.togbutton.setToggleOn();
            } else {
                aItemViewHolder.togbutton.setToggleOff();
            }
        } else {
            aItemViewHolder.togbutton.setVisibility(View.GONE);
            aItemViewHolder.mArrowImg.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Finds the title, dividers, arrow and toggle of item_chatdetail_layout once per created
     * holder.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mLeftTitle;
        public Context mContext;
        public ImageView mTopDevider;
        public ImageView mBottomDevider;
        public ImageView mArrowImg;
        public View mView;
        public ToggleButton togbutton;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            this.mContext = context;
            this.mView = itemView;
            mLeftTitle = (TextView) itemView.findViewById(R.id.textView1);
            mTopDevider = (ImageView) itemView.findViewById(R.id.img_top_devider);
            mArrowImg = (ImageView) itemView.findViewById(R.id.more_enterstory_img);
            mBottomDevider = (ImageView) itemView.findViewById(R.id.img_bottom_devider);
            togbutton = (ToggleButton) itemView.findViewById(R.id.networktoggle);
        }
    }


}

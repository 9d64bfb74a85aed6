/*
 * Binds a RecyclerView timeline of DynamicState posts, each saying that a user invested in a
 * product. A row shows the avatar, nickname, relative post time, share text, funding progress, and
 * annual rate with term. Row taps go to the shared item click listener. Avatar taps open either
 * the current user's profile editor or HXUserInfoAct for another user.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.UserInfoEditAct1;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.hxchat.chatui.activity.HXUserInfoAct;
import com.dorsadex.jjs.model.chatCenter.DynamicState;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.util.RelativeTimeUtils;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;

import java.util.ArrayList;

public class JJSTimeLineAdapter extends BaseRecyclerAdapter<DynamicState> {

    public JJSTimeLineAdapter(Context context, ArrayList<DynamicState> objects) {
        super(context, objects);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final DynamicState aDynamicState = mDatas.get(position);

        // The avatar URL is the CDN path from UserSession followed by head_pic, and the image
        // options use icon_user_header.
        ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + aDynamicState.head_pic, viewHolder.mHeaderImg,
                ImageOptions.getExactSizeOptions(R.drawable.icon_user_header));
        viewHolder.mNameView.setText(aDynamicState.nick_name);
        // create_time must be a whole-number string, because Long.parseLong throws
        // NumberFormatException otherwise. The same holds for percent, reward and apr with
        // Float.parseFloat below.
        viewHolder.mTimeView.setText(RelativeTimeUtils.getRelativeTime(Long.parseLong(aDynamicState.create_time)));
        viewHolder.mShareView.setText("我刚刚投资了" + aDynamicState.caption + "，发个传送门给你");

        // The cast truncates, so a percent of "66.7" sets the bar to 66 while the label still
        // shows "66.7%".
        viewHolder.mProgressBar.setProgress((int) Float.parseFloat(aDynamicState.percent));
        // Values of 100 or more show as "100%", so "100.5" is displayed as "100%" rather than as
        // the raw text.
        if (Float.parseFloat(aDynamicState.percent) < 100.00) {
            viewHolder.mPercentView.setText(aDynamicState.percent + "%");
        } else {
            viewHolder.mPercentView.setText("100%");
        }

        // The displayed yearly rate is apr plus reward: apr "8" and reward "1.5" sum to 9.5 before
        // formatFloatTwoDecimals formats it.
        String formattedRate = CommonUtils.formatFloatTwoDecimals((Float.parseFloat(aDynamicState.reward) + Float.parseFloat(aDynamicState.apr)) + ""); // 年化利率
        viewHolder.mYearAndData.setText("年化" + formattedRate + "%|期限" + aDynamicState.day_name);
        if (null != mItemClickListener) {
            viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }

        viewHolder.mHeaderImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comparison with UserSession.getUserId picks the screen. The user's own
                // avatar opens UserInfoEditAct1, and anyone else's opens HXUserInfoAct with the
                // poster's id in the "id" extra. user_id must be non-null, since equals is called
                // on it.
                if(aDynamicState.user_id.equals(UserSession.getUserId(mContext))){
                    ActivityNavigator.start(mContext, UserInfoEditAct1.class);
                }else {
                    Intent intent = new Intent(JJSTimeLineAdapter.this.mContext, HXUserInfoAct.class);
                    intent.putExtra("id",aDynamicState.user_id);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_timeline_layout;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public Context mContext;
        public TextView mNameView;
        public TextView mTimeView;
        public TextView mYearAndData;
        public TextView mShareView;
        public TextView mPercentView;
        public CircleImageView mHeaderImg;
        public ProgressBar mProgressBar;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mView = itemView;

            mNameView = (TextView) itemView.findViewById(R.id.username_tv);
            mTimeView = (TextView) itemView.findViewById(R.id.tv_data);
            mYearAndData = (TextView) itemView.findViewById(R.id.type_tv);
            mShareView = (TextView) itemView.findViewById(R.id.des_tv);
            mPercentView = (TextView) itemView.findViewById(R.id.tv_fprecent);
            mHeaderImg = (CircleImageView) itemView.findViewById(R.id.iv_userinfo_header);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.fl_media_resource_progress);
        }
    }
}

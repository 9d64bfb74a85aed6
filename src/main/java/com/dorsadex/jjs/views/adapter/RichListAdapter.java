/*
 * Binds THMonthAndAmountRequest records to a ranked list of rows from
 * R.layout.item_richlist_layout, where a record's index in mDatas is its rank. Each bind fills the
 * masked phone number, invest amount and nickname, then styles the row by position: rows 0 to 2
 * show rank images, later rows show a numbered badge, and rows 0 and 3 open a group with a spacer
 * and top line. The avatar is loaded through ImageLoader from the CDN path joined to head_pic, and
 * tapping it opens either the current user's edit screen or another user's profile. ItemViewHolder
 * caches the child views once so binding only sets values.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.UserInfoEditAct1;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.hxchat.chatui.activity.HXUserInfoAct;
import com.dorsadex.jjs.model.chatCenter.THMonthAndAmountRequest;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

public class RichListAdapter extends BaseRecyclerAdapter<THMonthAndAmountRequest> {

    public RichListAdapter(Context context, ArrayList<THMonthAndAmountRequest> beans) {
        super(context, beans);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        ItemViewHolder holder = new ItemViewHolder(view, mContext);
        return holder;
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder mHolder = (ItemViewHolder) holder;
        final THMonthAndAmountRequest mBean = mDatas.get(position);
        // The mobile number passes through CommonUtils.maskPhoneNumber before display; invest and
        // nick_name are shown as given.
        mHolder.mTelephoneView.setText(CommonUtils.maskPhoneNumber(mBean.mobile));
        mHolder.mInvestCnt.setText(mBean.invest);
        mHolder.mNameView.setText(mBean.nick_name);

        // Rows 0 and 3 begin the two visual groups, so only they show the blank spacer and top
        // line; all other rows hide both so recycled holders do not keep them.
        if (position == 0 || position == 3) {
            mHolder.mBlankView.setVisibility(View.VISIBLE);
            mHolder.mTopline.setVisibility(View.VISIBLE);
        } else {
            mHolder.mBlankView.setVisibility(View.GONE);
            mHolder.mTopline.setVisibility(View.GONE);
        }
        // The bottom line spans the full width for the last row and for rows 0 and 3, and is
        // indented 10dp on every other row. With five records, rows 0, 3 and 4 are flush and rows
        // 1 and 2 are indented.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHolder.mBottomLine.getLayoutParams();
        if (position == mDatas.size() - 1 || position == 0 || position == 3) {
            lp.setMargins(0, 0, 0, 0);
        } else {
            lp.setMargins(AppUtil.dip2px(mContext, 10), 0, 0, 0);
        }
        mHolder.mBottomLine.setLayoutParams(lp);
        // The badge text is always the one-based rank, e.g. "6" at position 5, even for rows 0 to
        // 2 where the badge is then hidden.
        mHolder.mCircleImageview.setText((position + 1) + "");
        // Positions 0 to 2 show the rank image icon_rank_1 to icon_rank_3, each with its own
        // amount color; positions 3 to 9 show the badge over richrank1 to richrank7 with
        // color_d9d9d9 text. Every case sets both views' visibility so a recycled holder switches
        // cleanly between the two styles.
        switch (position) {
            case 0:
                mHolder.mTouxianView.setVisibility(View.VISIBLE);
                mHolder.mCircleImageview.setVisibility(View.GONE);
                mHolder.mInvestCnt.setTextColor(mContext.getResources().getColor(R.color.color_fc7a78));
                mHolder.mTouxianView.setBackgroundResource(R.drawable.icon_rank_1);
                break;
            case 1:
                mHolder.mTouxianView.setVisibility(View.VISIBLE);
                mHolder.mCircleImageview.setVisibility(View.GONE);
                // Position 1 shares color_d9d9d9 with the badge rows, unlike positions 0 and 2.
                mHolder.mInvestCnt.setTextColor(mContext.getResources().getColor(R.color.color_d9d9d9));
                mHolder.mTouxianView.setBackgroundResource(R.drawable.icon_rank_2);
                break;
            case 2:
                mHolder.mTouxianView.setVisibility(View.VISIBLE);
                mHolder.mCircleImageview.setVisibility(View.GONE);
                mHolder.mInvestCnt.setTextColor(mContext.getResources().getColor(R.color.color_f2be3f));
                mHolder.mTouxianView.setBackgroundResource(R.drawable.icon_rank_3);
                break;
            // From position 3 on, the badge background number is the position minus two, so
            // position 3 uses richrank1 and position 9 uses richrank7.
            case 3:
                mHolder.mTouxianView.setVisibility(View.GONE);
                mHolder.mCircleImageview.setVisibility(View.VISIBLE);
                mHolder.mInvestCnt.setTextColor(mContext.getResources().getColor(R.color.color_d9d9d9));
                mHolder.mCircleImageview.setBackgroundResource(R.drawable.richrank1);
                break;
            case 4:
                mHolder.mTouxianView.setVisibility(View.GONE);
                mHolder.mCircleImageview.setVisibility(View.VISIBLE);
                mHolder.mInvestCnt.setTextColor(mContext.getResources().getColor(R.color.color_d9d9d9));
                mHolder.mCircleImageview.setBackgroundResource(R.drawable.richrank2);
                break;
            case 5:
                mHolder.mTouxianView.setVisibility(View.GONE);
                mHolder.mCircleImageview.setVisibility(View.VISIBLE);
                mHolder.mInvestCnt.setTextColor(mContext.getResources().getColor(R.color.color_d9d9d9));
                mHolder.mCircleImageview.setBackgroundResource(R.drawable.richrank3);
                break;
            case 6:
                mHolder.mTouxianView.setVisibility(View.GONE);
                mHolder.mCircleImageview.setVisibility(View.VISIBLE);
                mHolder.mInvestCnt.setTextColor(mContext.getResources().getColor(R.color.color_d9d9d9));
                mHolder.mCircleImageview.setBackgroundResource(R.drawable.richrank4);
                break;
            case 7:
                mHolder.mTouxianView.setVisibility(View.GONE);
                mHolder.mCircleImageview.setVisibility(View.VISIBLE);
                mHolder.mInvestCnt.setTextColor(mContext.getResources().getColor(R.color.color_d9d9d9));
                mHolder.mCircleImageview.setBackgroundResource(R.drawable.richrank5);
                break;
            case 8:
                mHolder.mTouxianView.setVisibility(View.GONE);
                mHolder.mCircleImageview.setVisibility(View.VISIBLE);
                mHolder.mInvestCnt.setTextColor(mContext.getResources().getColor(R.color.color_d9d9d9));
                mHolder.mCircleImageview.setBackgroundResource(R.drawable.richrank6);
                break;
            case 9:
                mHolder.mTouxianView.setVisibility(View.GONE);
                mHolder.mCircleImageview.setVisibility(View.VISIBLE);
                mHolder.mInvestCnt.setTextColor(mContext.getResources().getColor(R.color.color_d9d9d9));
                mHolder.mCircleImageview.setBackgroundResource(R.drawable.richrank7);
                break;
            // Position 10 and beyond all reuse richrank7, the same background as position 9, while
            // the badge text keeps counting up.
            default:
                mHolder.mTouxianView.setVisibility(View.GONE);
                mHolder.mCircleImageview.setVisibility(View.VISIBLE);
                mHolder.mInvestCnt.setTextColor(mContext.getResources().getColor(R.color.color_d9d9d9));
                mHolder.mCircleImageview.setBackgroundResource(R.drawable.richrank7);
                break;
        }
        // The image URL is the CDN base from UserSession concatenated directly with head_pic, with
        // no separator added between them.
        ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mBean.head_pic, mHolder.mUserHeaderView);
        // mBean is final so the listener keeps this row's record; binding the holder again
        // replaces the listener with one for the new record.
        mHolder.mUserHeaderView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // The tapped user's id is compared with the logged-in id from UserSession: a match
               // navigates to UserInfoEditAct1, and anything else starts HXUserInfoAct with the
               // user's id under the "id" extra.
               if(mBean.user_id.equals(UserSession.getUserId(mContext))){
                   ActivityNavigator.navigateTo(mContext, UserInfoEditAct1.class);
               }else{
                   Intent intent = new Intent(mContext, HXUserInfoAct.class);
                   intent.putExtra("id", mBean.user_id);
                   mContext.startActivity(intent);
               }
           }
        });
    }

    /**
     * Holds the row's child views; mCircleImageview is a TextView used as the numbered rank badge,
     * and mTouxianView is the rank image shown for the top three rows.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView mTopline;
        public View mView;
        public Context mContext;
        public TextView mBlankView;
        public TextView mNameView;
        public TextView mTelephoneView;
        public CircleImageView mUserHeaderView;
        public ImageView mBottomLine;
        public TextView mCircleImageview;
        public TextView mInvestCnt;
        public ImageView mTouxianView;

        public ItemViewHolder(View view, Context context) {
            super(view);
            mContext = context;
            mView = view;
            mBlankView = (TextView) view.findViewById(R.id.blank_view);
            mNameView = (TextView) view.findViewById(R.id.name);
            mTelephoneView = (TextView) view.findViewById(R.id.message);
            mUserHeaderView = (CircleImageView) view.findViewById(R.id.avatar);
            mTopline = (ImageView) view.findViewById(R.id.top_line);
            mBottomLine = (ImageView) view.findViewById(R.id.bottom_line);
            mCircleImageview = (TextView) view.findViewById(R.id.touxian_circleview);
            mInvestCnt = (TextView) view.findViewById(R.id.invest_cnt);
            mTouxianView = (ImageView) view.findViewById(R.id.touxian);
        }

    }

    /**
     * Names the row layout whose ids ItemViewHolder looks up.
     */
    @Override
    protected int getResourceId() {
        return R.layout.item_richlist_layout;
    }
}

/*
 * Shows a list of CouponData records as rows, each with a member's name, masked mobile number,
 * logo, a captain label and a coupon-count line, plus a horizontal nested list of that member's
 * coupons. The constructor keeps the list and an inflater. onCreateViewHolder inflates
 * team_fourth_item and MyViewHolder looks up its views once. onBindViewHolder fills those views
 * and gives the record's couponList to a new TeamItemAdapter on every bind. getItemCount reads the
 * same list, so the list passed to the constructor must not be null.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.CouponData;
import com.dorsadex.jjs.views.others.SpacesItemDecoration;
import com.dorsadex.jjs.views.popupwindow.TeamMemberPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 加息券
 */

public class MyCouPonAdapter extends RecyclerView.Adapter<MyCouPonAdapter.MyViewHolder> {
    private List<CouponData> mData = new ArrayList<>();
    private TeamMemberPopupWindow mPopupWindow;
    private CallBack callBack;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public MyCouPonAdapter(Context mContext, List<CouponData> list) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        // The caller's list is stored as given, so later changes to it appear once the adapter is
        // notified.
        mData = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.team_fourth_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Spacing between nested coupon items comes from DensityUtil2.px2dip applied to 40.
        final int dividerLength = DensityUtil2.px2dip(mContext, 40);
        SpacesItemDecoration mSpacesItemDecoration = new SpacesItemDecoration(dividerLength);
        final CouponData mData1 = mData.get(position);

        // Only an is_captain of 1 shows the captain label. Every other value hides it, so a
        // recycled row never keeps a stale label.
        if (mData1.is_captain == 1) {
            holder.roleTv.setVisibility(View.VISIBLE);
        } else {
            holder.roleTv.setVisibility(View.GONE);
        }

        holder.mBigName.setText(mData1.member_showName);

        String phoneStr = CommonUtils.maskPhoneNumber(mData1.member_mobile);
        holder.mSmallName.setText(phoneStr);

        //设置图片
        String imgUrl = UserSession.getCdnPath(mContext) + mData1.member_logo_src;
        ImageLoader.getInstance().displayImage(imgUrl, holder.mLeftImg);
        final List<CouponData.CouponInfo> couponList = mData1.couponList;

        // The fixed prefix is seven characters long, so index 7 is the first character of
        // coupon_count and the span from 7 to 8 colors just that character: for a count of 5 the
        // "5" is yellow, and for 12 it covers the "1".
        SpannableStringBuilder builder = new SpannableStringBuilder("有效加息券共计" + mData1.coupon_count + "张");
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffc600));
        builder.setSpan(yellowSpan, 7,8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.totalTv.setText(builder);

        // The tag marks a nested RecyclerView that already carries its spacing decoration, so
        // rebinding a recycled row does not stack a second one; decorations created on later binds
        // are not attached.
        if (holder.mRecyclerView.getTag() == null) {
            holder.mRecyclerView.addItemDecoration(mSpacesItemDecoration);
            holder.mRecyclerView.setTag(mSpacesItemDecoration);
        }
        // A new horizontal layout manager and a new TeamItemAdapter are set on every bind, so a
        // recycled row always shows the current record's coupons.
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        TeamItemAdapter mAdapter = new TeamItemAdapter(mContext, couponList);
        holder.mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Caches the views of one inflated row so that binding does not search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private Context mContext;
        private View mView;
        private TextView mBigName;
        private TextView mSmallName;
        private RecyclerView mRecyclerView;
        private ImageView mLeftImg;
        private TextView totalTv;
        private TextView roleTv;

        public MyViewHolder(View itemView) {
            super(itemView);

            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.team_fourth_item_recyclerview);
            mBigName = (TextView) itemView.findViewById(R.id.tv_name_big);
            mSmallName = (TextView) itemView.findViewById(R.id.tv_name_small);
            mLeftImg = (ImageView) itemView.findViewById(R.id.team_left_img);
            totalTv = (TextView) itemView.findViewById(R.id.team_right_tv);
            roleTv = (TextView) itemView.findViewById(R.id.team_leader_tv);
        }
    }

    /**
     * Receives a row position; setCallBack stores the instance in callBack.
     */
    interface CallBack {
        void onCouponClick(int pos);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}

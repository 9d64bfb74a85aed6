/*
 * Shows a mixed list in which String entries become plain text header rows, and MemberDoListBean
 * or MemberAllListBean entries become member rows with a logo, name, masked mobile, date and a
 * horizontal nested list of CouponBean items. setData installs the mixed list together with the
 * two typed lists, whose sizes decide where the long bottom divider appears, and the operate code
 * that each nested MyAskItemHistoryAdapter receives. getItemViewType picks the row type from each
 * entry's runtime class, onCreateViewHolder inflates the matching layout and onBindViewHolder
 * fills the holder. The refresh callback from setmRefreshDataCallback is handed to every nested
 * adapter built after it is set.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.dorsadex.jjs.util.DateFormatUtils;
import com.dorsadex.jjs.model.CouponBean;
import com.dorsadex.jjs.model.MemberAllListBean;
import com.dorsadex.jjs.model.MemberDoListBean;
import com.dorsadex.jjs.views.others.SpacesItemDecoration;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的赠送
 */

public class MyGiveHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Holds only the nested adapter created by the most recent member-row bind.
     */
    private MyAskItemHistoryAdapter itemAdapter;
    private MyAskItemHistoryAdapter.RefreshDataCallback mRefreshDataCallback;

    /**
     * Used only for their sizes when placing the long divider, so both must be non-null before any
     * member row binds.
     */
    List<MemberDoListBean> myGetCouponDos;
    List<MemberAllListBean> myGetCouponAls;

    /**
     * Raw list that mixes header strings and member beans; its order is the on-screen order.
     */
    private List data = new ArrayList();
    private final int TYPE_ITEM_TXT = 0;
    private final int TYPE_ITEM_NORMAL = 1;
    private LayoutInflater mLayoutInflater;
    private String operate_code;

    public MyGiveHistoryAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * A non-empty list replaces the data together with the two typed lists and the operate code. A
     * null or empty list only clears the current data and keeps the old typed lists and code.
     * Because the list is kept without copying, that clear also empties the list object passed in
     * the earlier call.
     */
    public void setData(List data, List<MemberDoListBean> giveList, List<MemberAllListBean> askList, String code) {
        if (data != null && !data.isEmpty()) {
            this.data = data;
            myGetCouponDos = giveList;
            myGetCouponAls = askList;
            operate_code = code;
        } else {
            this.data.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = data.get(position);
        // Either bean class gives a member row; anything else, including a String, falls back to a
        // text row, so only these two types ever reach onCreateViewHolder.
        if (object instanceof MemberDoListBean || object instanceof MemberAllListBean) {
            return TYPE_ITEM_NORMAL;
        } else if (object instanceof String) {
            return TYPE_ITEM_TXT;
        } else {
            return TYPE_ITEM_TXT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_TXT) {
            View view = mLayoutInflater.inflate(R.layout.coupon_txt, parent, false);
            TextViewHolder textViewHolder = new TextViewHolder(view);
            return textViewHolder;
        } else if (viewType == TYPE_ITEM_NORMAL) {
            View view = mLayoutInflater.inflate(R.layout.team_helphistory_item, parent, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder(view);
            return itemViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        Object obj = data.get(position);
        switch (viewType) {
            case TYPE_ITEM_TXT:
                final TextViewHolder viewHolder = (TextViewHolder) holder;
                // String.valueOf means a non-String entry of any other class still renders as its
                // text form.
                String number = String.valueOf(obj);
                viewHolder.tv.setText(number);
                break;

            case TYPE_ITEM_NORMAL:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Rows at position myGetCouponDos.size() and at myGetCouponDos.size() +
                // myGetCouponAls.size() + 1 get the long divider and every other member row gets
                // the short one; with 3 and 2 entries those are positions 3 and 6. Both branches
                // set both views, so recycled rows are reset.
                if (position == myGetCouponDos.size() || position == (myGetCouponDos.size() + myGetCouponAls.size() + 1)) {
                    //长的分割线
                    itemViewHolder.mButtomDevider.setVisibility(View.GONE);
                    itemViewHolder.mButtomLong.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.mButtomDevider.setVisibility(View.VISIBLE);
                    itemViewHolder.mButtomLong.setVisibility(View.GONE);
                }

                if (obj instanceof MemberAllListBean) {
                    MemberAllListBean teamAllBean = (MemberAllListBean) obj;

                    // Only 0 and 1 change the leader icon; any other value leaves the visibility
                    // that the recycled row already had.
                    if (teamAllBean.is_captain == 1) {
                        itemViewHolder.tv_leader_icon.setVisibility(View.VISIBLE);
                    } else if (teamAllBean.is_captain == 0) {
                        itemViewHolder.tv_leader_icon.setVisibility(View.INVISIBLE);
                    }
                    // 设置Logo
                    String imgUrl = UserSession.getCdnPath(mContext) + teamAllBean.member_logo_src;
                    ImageLoader.getInstance().displayImage(imgUrl, itemViewHolder.mLeftImg);

                    // 设置手机号
                    itemViewHolder.mBigName.setText(teamAllBean.member_showName);

                    String numberStr = CommonUtils.maskPhoneNumber(teamAllBean.member_mobile);
                    itemViewHolder.mSmallName.setText(numberStr);

                    // This branch shows claim_last_time as stored, while the MemberDoListBean
                    // branch formats a timestamp.
                    String time = teamAllBean.claim_last_time;
                    itemViewHolder.mDateTimeTv.setText(time);

                    List<CouponBean> teamAllChilds = teamAllBean.couponClaimList;
                    List<CouponBean> mCirculateDatas;
                    int couponSize = teamAllChilds.size();
                    // At most the first two coupons are shown: five coupons give subList(0, 2), a
                    // view of items 0 and 1, and one coupon is shown whole. A null couponClaimList
                    // here throws when its size is read.
                    if (couponSize >= 2) {
                        mCirculateDatas = teamAllChilds.subList(0, 2);
                    } else {
                        mCirculateDatas = teamAllChilds;
                    }

                    // 设置每一张优惠卷
                    itemAdapter = new MyAskItemHistoryAdapter(mContext, mCirculateDatas, operate_code);
                    // The nested adapter gets the callback held at bind time, so it must be set
                    // before the list is bound to reach these rows.
                    itemAdapter.setmRefreshDataCallback(mRefreshDataCallback);
                    itemViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    itemViewHolder.mRecyclerView.setAdapter(itemAdapter);

                    // 分割线
                    int dividerLength = DensityUtil2.px2dip(mContext, 35);
                    SpacesItemDecoration mSpacesItemDecoration = new SpacesItemDecoration(dividerLength);
                    // The decoration from the previous bind is removed before the new one is
                    // added, so a recycled row always carries exactly one spacing decoration.
                    if (itemViewHolder.mItemDecoration != null) {
                        itemViewHolder.mRecyclerView.removeItemDecoration(itemViewHolder.mItemDecoration);
                    }
                    itemViewHolder.mItemDecoration = mSpacesItemDecoration;
                    itemViewHolder.mRecyclerView.addItemDecoration(mSpacesItemDecoration);

                } else if (obj instanceof MemberDoListBean) {
                    MemberDoListBean teamAllChild = (MemberDoListBean) obj;
                    if (teamAllChild.is_captain == 1) {
                        itemViewHolder.tv_leader_icon.setVisibility(View.VISIBLE);
                    } else if (teamAllChild.is_captain == 0) {
                        itemViewHolder.tv_leader_icon.setVisibility(View.INVISIBLE);
                    }

                    //设置logo
                    String logoUrl = UserSession.getCdnPath(mContext) + teamAllChild.member_logo_src;
                    ImageLoader.getInstance().displayImage(logoUrl, itemViewHolder.mLeftImg);

                    //手机号
                    itemViewHolder.mBigName.setText(teamAllChild.member_showName);

                    String numberStr = CommonUtils.maskPhoneNumber(teamAllChild.member_mobile);
                    Log.e("numberStr", numberStr);

                    itemViewHolder.mSmallName.setText(numberStr);

                    // claim_last_time here is an object whose time field is formatted as
                    // year/month/day, for example 2/5 of a year rendered like "yyyy/MM/dd" with
                    // zero-padded parts.
                    String dateStr = DateFormatUtils.format("yyyy/MM/dd", teamAllChild.claim_last_time.time);
                    itemViewHolder.mDateTimeTv.setText(dateStr);

                    List<CouponBean> mCirculateDatas = teamAllChild.couponClaimList;
                    // With no coupons the nested adapter is cleared and the bind ends here, before
                    // a new adapter and divider are set up.
                    if (mCirculateDatas == null || mCirculateDatas.size() == 0) {
                        itemViewHolder.mRecyclerView.setAdapter(null);
                        return;
                    }
                    // 初始化优惠卷列表
                    itemAdapter = new MyAskItemHistoryAdapter(mContext, mCirculateDatas, operate_code);

                    itemAdapter.setmRefreshDataCallback(mRefreshDataCallback);
                    // Layout manager and adapter are replaced on every bind, so the nested list
                    // always belongs to the row's current bean.
                    itemViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    itemViewHolder.mRecyclerView.setAdapter(itemAdapter);

                    int dividerLength = DensityUtil2.px2dip(mContext, 35);
                    SpacesItemDecoration mSpacesItemDecoration = new SpacesItemDecoration(dividerLength);
                    if (itemViewHolder.mItemDecoration != null) {
                        itemViewHolder.mRecyclerView.removeItemDecoration(itemViewHolder.mItemDecoration);
                    }
                    itemViewHolder.mItemDecoration = mSpacesItemDecoration;
                    itemViewHolder.mRecyclerView.addItemDecoration(mSpacesItemDecoration);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public TextViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.coupon_txt);
        }
    }

    /**
     * Member row holder; mItemDecoration remembers the decoration currently attached to the nested
     * list so the next bind can remove it.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private Context mContext;
        private View mView;
        private CircleImageView mLeftImg;
        private TextView mBigName;
        private TextView mSmallName;
        private TextView mDateTimeTv;
        private RecyclerView mRecyclerView;
        private ImageView mButtomDevider;
        private TextView tv_leader_icon;
        private ImageView mButtomLong;
        private SpacesItemDecoration mItemDecoration;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mLeftImg = (CircleImageView) mView.findViewById(R.id.team_left_img);
            mBigName = (TextView) mView.findViewById(R.id.tv_name_big);
            mSmallName = (TextView) mView.findViewById(R.id.tv_name_small);
            mDateTimeTv = (TextView) mView.findViewById(R.id.tv_datetime);
            mButtomDevider = (ImageView) mView.findViewById(R.id.img_bottom_devider);

            // 加长分割线
            mButtomLong = (ImageView) mView.findViewById(R.id.img_bottom_devider_long);
            tv_leader_icon = (TextView) mView.findViewById(R.id.tv_leader_icon);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.team_ask_item_recyclerview);
        }
    }

    /**
     * Only nested adapters created after this call receive the new callback; rows already bound
     * keep the one they were given until they are bound again.
     */
    public void setmRefreshDataCallback(MyAskItemHistoryAdapter.RefreshDataCallback mRefreshDataCallback) {
        this.mRefreshDataCallback = mRefreshDataCallback;
    }
}

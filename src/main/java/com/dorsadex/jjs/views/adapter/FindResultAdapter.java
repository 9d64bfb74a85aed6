/*
 * Binds a list of team search results to RecyclerView rows and lets the user ask to join a team
 * from any row. The base adapter inflates the layout named by getResourceId and builds holders
 * through onCreateItemHolderViewHolder. onBindContentViewHolder then fills the text, toggles the
 * divider views by position, empties the avatar container and calls setHeader to rebuild it, and
 * attaches the apply listener. setHeader picks a fixed arrangement of member avatars from the size
 * of logoSrcList, creating new LinearLayouts and ImageViews on every bind and loading each picture
 * through the shared ImageLoader. Rows are read from the base class's mDatas, but the last-row
 * test uses teamList, the list handed to the constructor.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.model.ApplyJoinModel;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.SearchTeamListModel;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

/**
 * Row adapter for SearchTeamListModel items; mContext and mDatas are not declared here and come
 * from BaseRecyclerAdapter.
 */
public class FindResultAdapter extends BaseRecyclerAdapter<SearchTeamListModel> {
    /**
     * Reference to the constructor's list, used only to find the last position; nothing in this
     * class reassigns it, so it always points at that original list.
     */
    private ArrayList<SearchTeamListModel> teamList;

    /**
     * Gives datas to the base class and keeps the same reference in teamList, so items the caller
     * adds to or removes from that list change the size used for the last-row test.
     */
    public FindResultAdapter(Context mContext, ArrayList<SearchTeamListModel> datas) {
        super(mContext, datas);
        teamList = datas;
    }

    /**
     * Layout the base class inflates for each row; every id looked up in ItemViewHolder must exist
     * in it, or findViewById returns null and binding fails with a NullPointerException.
     */
    @Override
    protected int getResourceId() {
        return R.layout.find_result_item;
    }

    /**
     * Wraps an inflated row in an ItemViewHolder together with the adapter's context;
     * onBindContentViewHolder casts every holder back to this type, so returning any other holder
     * here would break that cast.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new ItemViewHolder(itemView, mContext);
    }

    /**
     * Fills one possibly recycled row. Each view state is set in both branches of every test
     * because the holder may still show an earlier row's values. The avatar container is emptied
     * before setHeader adds new children, and the click listener is replaced so it targets this
     * row's team.
     */
    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateItemHolderViewHolder creates nothing but ItemViewHolder
        // instances.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Declared final so the anonymous click listener and response callback below can capture
        // it; the team_id sent on a tap is therefore the one bound here.
        final SearchTeamListModel mSearchTeamListModel = mDatas.get(position);
        // Title is the name followed by the current and maximum member counts in brackets; for
        // team_name "Alpha", team_num 3 and team_num_limit 10 the text is "Alpha 【3/10】".
        itemHolder.mBigName.setText(mSearchTeamListModel.team_name + " 【" + mSearchTeamListModel.team_num + "/" + mSearchTeamListModel.team_num_limit + "】");
        // TextView.setText treats a null CharSequence as empty, so a team without a slogan shows a
        // blank line rather than the previous row's text.
        itemHolder.mSmallName.setText(mSearchTeamListModel.team_slogan);
        // TextUtils.isEmpty is true for both null and "", so a team with no reported total takes
        // this branch and shows a fixed no-total text instead of an empty amount.
        if (TextUtils.isEmpty(mSearchTeamListModel.invest_amount_total)) {

            // The label prefix and the no-total text are joined into one string so part of it can
            // be coloured as a single span.
            String str = mContext.getString(R.string.team_month_fincial) + mContext.getString(R.string.team_no_fincial);
            SpannableStringBuilder builder = new SpannableStringBuilder(str);

            // Colour is resolved on every bind with the single-argument getColor, which ignores
            // the current theme.
            ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6522));
            // Colours from index 9 to the end of the string; with a 15-character string,
            // characters 9 to 14 get the colour. str must be at least 9 characters long, or
            // setSpan throws IndexOutOfBoundsException. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // inserted later at either edge outside the span.
            builder.setSpan(redSpan, 9, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            itemHolder.mTotalMoney.setText(builder);
        } else {
            // Same prefix, then invest_amount_total exactly as received and a unit suffix; the
            // amount is shown without any number formatting.
            String str = mContext.getString(R.string.team_month_fincial) + mSearchTeamListModel.invest_amount_total + mContext.getString(R.string.team_month_fincial_yuan);
            SpannableStringBuilder builder = new SpannableStringBuilder(str);

            ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6522));
            // Same fixed start index 9 as the other branch, so the coloured part starts at the
            // same offset in both; the offset is a constant and is not derived from the prefix
            // resource's length.
            builder.setSpan(redSpan, 9, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            itemHolder.mTotalMoney.setText(builder);
        }
        // Only the first row shows the top divider and mDeliverView; every other row sets them
        // GONE so they take no space. In a one-item list position 0 is also the last position, so
        // both this test and the next one apply to that single row.
        if (position == 0){
            itemHolder.mTopDevider.setVisibility(View.VISIBLE);
            itemHolder.mDeliverView.setVisibility(View.VISIBLE);
        }else {
            itemHolder.mTopDevider.setVisibility(View.GONE);
            itemHolder.mDeliverView.setVisibility(View.GONE);
        }
        // The last row swaps the short bottom divider for the long one. With three teams, rows 0
        // and 1 show mButtomDevider and row 2 shows mButtomLong; with one team, row 0 gets the top
        // views and the long bottom divider.
        if(position == teamList.size() - 1){
            itemHolder.mButtomLong.setVisibility(View.VISIBLE);
            itemHolder.mButtomDevider.setVisibility(View.GONE);
        }else {
            itemHolder.mButtomLong.setVisibility(View.GONE);
            itemHolder.mButtomDevider.setVisibility(View.VISIBLE);
        }
        // Removes the avatars added by an earlier bind of this holder; without it, setHeader would
        // append a second set beside the first. removeAllViewsInLayout drops the children without
        // itself requesting a new layout pass.
        itemHolder.mLeftImg.removeAllViewsInLayout();
        // Rebuilds the avatar arrangement for this row's team into the container just emptied.
        setHeader(itemHolder,mSearchTeamListModel);

        // A fresh listener replaces whatever a previous bind attached, so a recycled button always
        // applies for the team currently shown in the row.
        itemHolder.mApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the join request for the captured team_id, which is the last argument; the
                // reply arrives later in the callback below, which only shows a toast and leaves
                // the row unchanged.
                UserApi.applyJoinTeam(mContext, new RequestManager.ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The cast assumes this request's success callback always delivers an
                        // ApplyJoinModel; any other BaseResponse subtype would throw
                        // ClassCastException here.
                        ApplyJoinModel model = (ApplyJoinModel)response;
                        // Writes the team id under the tag "term" at error level on every reply,
                        // whether or not the join succeeded.
                        Log.e("term",mSearchTeamListModel.team_id);
                        // isSuccess chooses between a fixed success message and the server's
                        // ret_desc, so a refusal shows whatever reason text the server returned.
                        if(model.isSuccess()){
                            SuperToast.show("申请加入成功",mContext);
                        }else {
                            SuperToast.show(model.ret_desc,mContext);
                        }
                    }

                    @Override
                    public void onFail() {
                        // onFail receives no response object, so a fixed error message is the only
                        // feedback the user gets.
                        SuperToast.show("申请加入数据错误",mContext);
                    }
                },mSearchTeamListModel.team_id);
            }
        });

    }

    /**
     * Holds the row's child views, found once by id when the holder is created so each bind reuses
     * them instead of searching the view tree again. Being static, it keeps no reference to the
     * adapter and receives the context through its constructor.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private View mView;
        private TextView mBigName;
        private TextView mSmallName;
        private TextView mTotalMoney;
        private TextView mApply;
        private LinearLayout mLeftImg;
        private ImageView mTopDevider;
        private ImageView mButtomDevider;
        private ImageView mButtomLong;
        private View mDeliverView;

        /**
         * Each cast assumes the id names that view type; team_left_img_layout in particular must
         * be a LinearLayout, because setHeader calls setOrientation and addView with
         * LinearLayout.LayoutParams on it.
         */
        public ItemViewHolder(View view, Context context) {
            super(view);
            mContext = context;
            mView = view;
            mLeftImg = (LinearLayout) view.findViewById(R.id.team_left_img_layout);
            mBigName = (TextView) view.findViewById(R.id.tv_name_big);
            mSmallName = (TextView) view.findViewById(R.id.tv_name_small);
            mTotalMoney = (TextView) view.findViewById(R.id.tv_total_invest);
            mApply = (TextView) view.findViewById(R.id.tv_apply);
            mTopDevider = (ImageView) view.findViewById(R.id.img_top_devider);
            mButtomDevider = (ImageView) view.findViewById(R.id.img_bottom_devider);
            mButtomLong = (ImageView) view.findViewById(R.id.img_bottom_devider_long);

            // Kept as a plain View because onBindContentViewHolder only changes its visibility.
            mDeliverView = view.findViewById(R.id.deliver_view);
        }
    }

    /**
     * Appends one avatar per logoSrcList entry to itemHolder.mLeftImg: a fixed arrangement for
     * each count from 1 to 8 and a 3-by-3 grid for 9 or more. Each URL is UserSession.getCdnPath
     * joined with member_logo_src, loaded through ImageLoader with options from
     * ImageOptions.getExactSizeOptions and message_header_img. It only adds views, so the caller
     * must clear the container first. A null logoSrcList throws NullPointerException at the first
     * size call. ImageLoader must be initialised with a configuration before this runs.
     */
    public void setHeader(ItemViewHolder itemHolder, SearchTeamListModel mSearchTeamListModel){
        // No members means no avatar at all; the container stays empty after the clear done in
        // onBindContentViewHolder.
        if (mSearchTeamListModel.logoSrcList.size() == 0){
            return;
        }
        // One member: a single image fills the container, inset by dip2px(3) on every side.
        if (mSearchTeamListModel.logoSrcList.size() == 1) {
            // MATCH_PARENT in both directions makes the image take the container's full size minus
            // the four 3-unit margins.
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

            margin.setMargins(DensityUtil2.dip2px(mContext, 3), DensityUtil2.dip2px(mContext, 3),
                    DensityUtil2.dip2px(mContext, 3), DensityUtil2.dip2px(mContext, 3));
            ImageView leftImg = new ImageView(mContext);
            leftImg.setLayoutParams(margin);
            // displayImage returns at once and the bitmap is set on the view when the load
            // finishes; getCdnPath is called again for every image, so a nine-member row makes
            // nine calls.
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(0).member_logo_src, leftImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            itemHolder.mLeftImg.addView(leftImg);
        }else if (mSearchTeamListModel.logoSrcList.size() == 2) {

            // Two members: two 34-unit squares placed side by side in the container itself, with
            // no nested layout.
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 34), DensityUtil2.dip2px(mContext, 34));
            margin.setMargins(DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 23),
                    DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 23));
            // Only this branch sets the container's orientation; the other branches each add
            // exactly one child to it, either a single image or one vertical layout.
            itemHolder.mLeftImg.setOrientation(LinearLayout.HORIZONTAL);
            ImageView leftImg = new ImageView(mContext);
            leftImg.setLayoutParams(margin);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(0).member_logo_src, leftImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            itemHolder.mLeftImg.addView(leftImg);

            // The second image gets its own LayoutParams, with margins left 0, top 23, right 23,
            // bottom 4, against the first image's 4, 23, 4, 23.
            ImageView rightImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginRight = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 34), DensityUtil2.dip2px(mContext, 34));
            marginRight.setMargins(0, DensityUtil2.dip2px(mContext, 23), DensityUtil2.dip2px(mContext, 23), DensityUtil2.dip2px(mContext, 4));
            rightImg.setLayoutParams(marginRight);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(1).member_logo_src, rightImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            itemHolder.mLeftImg.addView(rightImg);

        } else if (mSearchTeamListModel.logoSrcList.size() == 3) {
            // From three members on, a vertical LinearLayout holds horizontal rows and each row
            // holds its images; it is attached to the container first and filled afterwards, since
            // addView only links views and the order does not change the result.
            LinearLayout vLayout = new LinearLayout(mContext);
            vLayout.setOrientation(LinearLayout.VERTICAL);
            itemHolder.mLeftImg.addView(vLayout);

            // Three members: one 34-unit image alone on top with 23 on each side, so 23 + 34 + 23
            // = 80 units across, the same total as the two-image row below.
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 34), DensityUtil2.dip2px(mContext, 34));
            margin.setMargins(DensityUtil2.dip2px(mContext, 23), DensityUtil2.dip2px(mContext, 4),
                    DensityUtil2.dip2px(mContext, 23), DensityUtil2.dip2px(mContext, 4));
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            ImageView topImg = new ImageView(mContext);
            topImg.setLayoutParams(margin);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(0).member_logo_src, topImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayout.addView(topImg);
            vLayout.addView(linearLayout);

            // Bottom row of the three-member layout: image 1 with margins 4, 0, 4, 4 and image 2
            // with 0, 0, 4, 4, giving 4 + 34 + 4 + 0 + 34 + 4 = 80 across; the zero top margin
            // leaves only the top image's bottom margin of 4 between rows.
            LinearLayout downLayout = new LinearLayout(mContext);
            downLayout.setOrientation(LinearLayout.HORIZONTAL);
            ImageView leftImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginLeft = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 34), DensityUtil2.dip2px(mContext, 34));
            marginLeft.setMargins(DensityUtil2.dip2px(mContext, 4), 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            leftImg.setLayoutParams(marginLeft);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(1).member_logo_src, leftImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            downLayout.addView(leftImg);
            ImageView rightImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginRight = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 34), DensityUtil2.dip2px(mContext, 34));
            marginRight.setMargins(0, 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            rightImg.setLayoutParams(marginRight);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(2).member_logo_src, rightImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            downLayout.addView(rightImg);
            vLayout.addView(downLayout);
        } else if (mSearchTeamListModel.logoSrcList.size() == 4) {
            // Four members: a 2-by-2 grid of 34-unit squares, indices 0 and 1 on top and 2 and 3
            // below.
            LinearLayout vLayout = new LinearLayout(mContext);
            vLayout.setOrientation(LinearLayout.VERTICAL);
            itemHolder.mLeftImg.addView(vLayout);

            // The first image has 4 on every side and its neighbour a left margin of 0, so the gap
            // between them is just the first image's right margin; each row adds up to 4 + 34 + 4
            // + 0 + 34 + 4 = 80, and so does the column height.
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 34), DensityUtil2.dip2px(mContext, 34));
            margin.setMargins(DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4),
                    DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            ImageView topImg = new ImageView(mContext);
            topImg.setLayoutParams(margin);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(0).member_logo_src, topImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayout.addView(topImg);

            // Right-hand top image: margins 0, 4, 4, 4, so it lines up with the top of its
            // neighbour and closes the row with the same 4-unit inset it opened with.
            ImageView rightImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginRight = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 34), DensityUtil2.dip2px(mContext, 34));
            marginRight.setMargins(0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            rightImg.setLayoutParams(marginRight);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(1).member_logo_src, rightImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayout.addView(rightImg);
            vLayout.addView(linearLayout);

            // The second row repeats the first row's horizontal spacing with a zero top margin, so
            // the rows are separated only by the 4 under the top row.
            LinearLayout downLayout = new LinearLayout(mContext);
            downLayout.setOrientation(LinearLayout.HORIZONTAL);
            ImageView firstImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginLeft = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 34), DensityUtil2.dip2px(mContext, 34));
            marginLeft.setMargins(DensityUtil2.dip2px(mContext, 4), 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            firstImg.setLayoutParams(marginLeft);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(2).member_logo_src, firstImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            downLayout.addView(firstImg);

            ImageView secondImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginSecond = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 34), DensityUtil2.dip2px(mContext, 34));
            marginSecond.setMargins(0, 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            secondImg.setLayoutParams(marginSecond);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(3).member_logo_src, secondImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            downLayout.addView(secondImg);
            vLayout.addView(downLayout);
        } else if (mSearchTeamListModel.logoSrcList.size() == 5) {
            // Five members: the images shrink to 22 units, two on top and three below.
            LinearLayout vLayout = new LinearLayout(mContext);
            vLayout.setOrientation(LinearLayout.VERTICAL);
            itemHolder.mLeftImg.addView(vLayout);

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The top row starts 16 from the left and the second image ends 16 from the right: 16
            // + 22 + 4 + 0 + 22 + 16 = 80, the same width as the three-image row below, so the
            // pair sits over the middle of it.
            LinearLayout.LayoutParams topMargin = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            topMargin.setMargins(DensityUtil2.dip2px(mContext, 16), DensityUtil2.dip2px(mContext, 16),
                    DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            ImageView topImg = new ImageView(mContext);
            topImg.setLayoutParams(topMargin);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(0).member_logo_src, topImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayout.addView(topImg);
            // Second top image: left 0, top 16, right 16, bottom 4, matching the first image's top
            // inset and mirroring its left inset.
            LinearLayout.LayoutParams marginRight = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginRight.setMargins(0, DensityUtil2.dip2px(mContext, 16), DensityUtil2.dip2px(mContext, 16), DensityUtil2.dip2px(mContext, 4));
            ImageView rightImg = new ImageView(mContext);
            rightImg.setLayoutParams(marginRight);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(1).member_logo_src, rightImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayout.addView(rightImg);
            vLayout.addView(linearLayout);

            // Bottom row of five holds indices 2 to 4; its bottom margin of 16 matches the top
            // row's top margin, giving a height of 16 + 22 + 4 + 0 + 22 + 16 = 80.
            LinearLayout downLayout = new LinearLayout(mContext);
            downLayout.setOrientation(LinearLayout.HORIZONTAL);

            ImageView firstImg = new ImageView(mContext);
            // Margins 3 / 4 / 4 / 3 across three images give 3 + 22 + 4 + 0 + 22 + 4 + 0 + 22 + 3
            // = 80, the same total the larger layouts use.
            LinearLayout.LayoutParams marginFirst = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginFirst.setMargins(DensityUtil2.dip2px(mContext, 3), 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 16));
            firstImg.setLayoutParams(marginFirst);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(2).member_logo_src, firstImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            downLayout.addView(firstImg);

            ImageView secondImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginSecond = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginSecond.setMargins(0, 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 16));
            secondImg.setLayoutParams(marginSecond);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(3).member_logo_src, secondImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            downLayout.addView(secondImg);

            ImageView thirdImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginThird = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginThird.setMargins(0, 0, DensityUtil2.dip2px(mContext, 3), DensityUtil2.dip2px(mContext, 16));
            thirdImg.setLayoutParams(marginThird);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(4).member_logo_src, thirdImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            downLayout.addView(thirdImg);
            vLayout.addView(downLayout);
        } else if (mSearchTeamListModel.logoSrcList.size() == 6) {

            // Six members: two rows of three 22-unit images, indices 0 to 2 on top and 3 to 5
            // below.
            LinearLayout vLayout = new LinearLayout(mContext);
            vLayout.setOrientation(LinearLayout.VERTICAL);
            itemHolder.mLeftImg.addView(vLayout);

            // Top row width is 3 + 22 + 4 + 22 + 4 + 22 + 3 = 80; the 16 above this row and the 16
            // below the next give 16 + 22 + 4 + 22 + 16 = 80 in height.
            LinearLayout.LayoutParams topMargin = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            topMargin.setMargins(DensityUtil2.dip2px(mContext, 3), DensityUtil2.dip2px(mContext, 16),
                    DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            ImageView topImg = new ImageView(mContext);
            topImg.setLayoutParams(topMargin);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(0).member_logo_src, topImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayout.addView(topImg);
            LinearLayout.LayoutParams marginRight = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginRight.setMargins(0, DensityUtil2.dip2px(mContext, 16), DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            ImageView rightImg = new ImageView(mContext);
            rightImg.setLayoutParams(marginRight);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(1).member_logo_src, rightImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayout.addView(rightImg);
            // The third top image takes right margin 3 so the row ends with the same inset it
            // starts with.
            LinearLayout.LayoutParams rightMargin = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            rightMargin.setMargins(0, DensityUtil2.dip2px(mContext, 16), DensityUtil2.dip2px(mContext, 3), DensityUtil2.dip2px(mContext, 4));
            ImageView rightImgLastImg = new ImageView(mContext);
            rightImgLastImg.setLayoutParams(rightMargin);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(2).member_logo_src, rightImgLastImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayout.addView(rightImgLastImg);
            vLayout.addView(linearLayout);

            // The bottom row mirrors the top one with a zero top margin and a bottom margin of 16.
            LinearLayout downLayout = new LinearLayout(mContext);
            downLayout.setOrientation(LinearLayout.HORIZONTAL);

            ImageView firstImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginFirst = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginFirst.setMargins(DensityUtil2.dip2px(mContext, 3), 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 16));
            firstImg.setLayoutParams(marginFirst);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(3).member_logo_src, firstImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            downLayout.addView(firstImg);

            ImageView secondImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginSecond = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginSecond.setMargins(0, 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 16));
            secondImg.setLayoutParams(marginSecond);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(4).member_logo_src, secondImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            downLayout.addView(secondImg);

            ImageView thirdImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginThird = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginThird.setMargins(0, 0, DensityUtil2.dip2px(mContext, 3), DensityUtil2.dip2px(mContext, 16));
            thirdImg.setLayoutParams(marginThird);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(5).member_logo_src, thirdImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            downLayout.addView(thirdImg);
            vLayout.addView(downLayout);

        } else if (mSearchTeamListModel.logoSrcList.size() == 7) {
            // Seven members: one image on top, then two rows of three.
            LinearLayout vLayout = new LinearLayout(mContext);
            vLayout.setOrientation(LinearLayout.VERTICAL);
            itemHolder.mLeftImg.addView(vLayout);

            // The lone top image has 29 on both sides: 29 + 22 + 29 = 80, the width of a
            // three-image row, so it sits above the middle column.
            LinearLayout.LayoutParams topMargin = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            topMargin.setMargins(DensityUtil2.dip2px(mContext, 29), DensityUtil2.dip2px(mContext, 3),
                    DensityUtil2.dip2px(mContext, 29), DensityUtil2.dip2px(mContext, 4));
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            ImageView topImg = new ImageView(mContext);
            topImg.setLayoutParams(topMargin);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(0).member_logo_src, topImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayout.addView(topImg);
            vLayout.addView(linearLayout);

            // Middle row holds indices 1 to 3 with a zero top margin, so the only space above it
            // is the top image's bottom margin of 4.
            LinearLayout linearLayoutCenter = new LinearLayout(mContext);
            linearLayoutCenter.setOrientation(LinearLayout.HORIZONTAL);
            ImageView leftImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginLeft = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginLeft.setMargins(DensityUtil2.dip2px(mContext, 3), 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            leftImg.setLayoutParams(marginLeft);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(1).member_logo_src, leftImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayoutCenter.addView(leftImg);

            ImageView centerImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginrCenter = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginrCenter.setMargins(0, 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            centerImg.setLayoutParams(marginrCenter);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(2).member_logo_src, centerImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayoutCenter.addView(centerImg);

            ImageView rightImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginRight = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginRight.setMargins(0, 0, DensityUtil2.dip2px(mContext, 3), DensityUtil2.dip2px(mContext, 4));
            rightImg.setLayoutParams(marginRight);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(3).member_logo_src, rightImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayoutCenter.addView(rightImg);
            vLayout.addView(linearLayoutCenter);

            // Bottom row holds indices 4 to 6 with a bottom margin of 3; the three rows stack to 3
            // + 22 + 4 + 22 + 4 + 22 + 3 = 80 in height.
            LinearLayout rootLayout = new LinearLayout(mContext);
            rootLayout.setOrientation(LinearLayout.HORIZONTAL);

            ImageView firstImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginFirst = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginFirst.setMargins(DensityUtil2.dip2px(mContext, 3), 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 3));
            firstImg.setLayoutParams(marginFirst);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(4).member_logo_src, firstImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            rootLayout.addView(firstImg);

            ImageView secondImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginSecond = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginSecond.setMargins(0, 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 3));
            secondImg.setLayoutParams(marginSecond);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(5).member_logo_src, secondImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            rootLayout.addView(secondImg);

            ImageView thirdImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginThird = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginThird.setMargins(0, 0, DensityUtil2.dip2px(mContext, 3), DensityUtil2.dip2px(mContext, 3));
            thirdImg.setLayoutParams(marginThird);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(6).member_logo_src, thirdImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            rootLayout.addView(thirdImg);

            vLayout.addView(rootLayout);
        } else if (mSearchTeamListModel.logoSrcList.size() == 8) {
            // Eight members: two images on top, then two rows of three.
            LinearLayout vLayout = new LinearLayout(mContext);
            vLayout.setOrientation(LinearLayout.VERTICAL);
            itemHolder.mLeftImg.addView(vLayout);

            // The top pair uses 16 on the outer sides: 16 + 22 + 4 + 0 + 22 + 16 = 80, centring it
            // over the three-image rows below.
            LinearLayout.LayoutParams topMargin = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            topMargin.setMargins(DensityUtil2.dip2px(mContext, 16), DensityUtil2.dip2px(mContext, 3),
                    DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            ImageView topImg = new ImageView(mContext);
            topImg.setLayoutParams(topMargin);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(0).member_logo_src, topImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayout.addView(topImg);

            LinearLayout.LayoutParams marginRight = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginRight.setMargins(0, DensityUtil2.dip2px(mContext, 3), DensityUtil2.dip2px(mContext, 16), DensityUtil2.dip2px(mContext, 4));
            ImageView rightImg = new ImageView(mContext);
            rightImg.setLayoutParams(marginRight);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(1).member_logo_src, rightImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayout.addView(rightImg);
            vLayout.addView(linearLayout);

            // Middle row holds indices 2 to 4 with the same 3 / 4 / 4 / 3 horizontal spacing as
            // the other three-image rows.
            LinearLayout linearLayoutCenter = new LinearLayout(mContext);
            linearLayoutCenter.setOrientation(LinearLayout.HORIZONTAL);

            ImageView leftImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginLeft = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginLeft.setMargins(DensityUtil2.dip2px(mContext, 3), 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            leftImg.setLayoutParams(marginLeft);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(2).member_logo_src, leftImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayoutCenter.addView(leftImg);

            ImageView centerImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginrCenter = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginrCenter.setMargins(0, 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            centerImg.setLayoutParams(marginrCenter);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(3).member_logo_src, centerImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayoutCenter.addView(centerImg);

            ImageView rightImgCenter = new ImageView(mContext);
            LinearLayout.LayoutParams marginrightCenter = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginrightCenter.setMargins(0, 0, DensityUtil2.dip2px(mContext, 3), DensityUtil2.dip2px(mContext, 4));
            rightImgCenter.setLayoutParams(marginrightCenter);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(4).member_logo_src, rightImgCenter, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayoutCenter.addView(rightImgCenter);
            vLayout.addView(linearLayoutCenter);

            // Bottom row holds indices 5 to 7; its bottom margin of 3 matches the top row's top
            // margin of 3.
            LinearLayout rootLayout = new LinearLayout(mContext);
            rootLayout.setOrientation(LinearLayout.HORIZONTAL);

            ImageView firstImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginFirst = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginFirst.setMargins(DensityUtil2.dip2px(mContext, 3), 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 3));
            firstImg.setLayoutParams(marginFirst);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(5).member_logo_src, firstImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            rootLayout.addView(firstImg);

            ImageView secondImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginSecond = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginSecond.setMargins(0, 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 3));
            secondImg.setLayoutParams(marginSecond);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(6).member_logo_src, secondImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            rootLayout.addView(secondImg);

            ImageView thirdImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginThird = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginThird.setMargins(0, 0, DensityUtil2.dip2px(mContext, 3), DensityUtil2.dip2px(mContext, 3));
            thirdImg.setLayoutParams(marginThird);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(7).member_logo_src, thirdImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            rootLayout.addView(thirdImg);

            vLayout.addView(rootLayout);
        } else if (mSearchTeamListModel.logoSrcList.size() >= 9) {
            LinearLayout vLayout = new LinearLayout(mContext);
            vLayout.setOrientation(LinearLayout.VERTICAL);
            itemHolder.mLeftImg.addView(vLayout);

            // All three rows use 3 / 4 / 4 / 3 horizontally, and the top margin of 3 here matches
            // the bottom margin of 3 on the last row, so the grid is 80 by 80.
            LinearLayout.LayoutParams topMargin = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            topMargin.setMargins(DensityUtil2.dip2px(mContext, 3), DensityUtil2.dip2px(mContext, 3),
                    DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            ImageView topImg = new ImageView(mContext);
            topImg.setLayoutParams(topMargin);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(0).member_logo_src, topImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayout.addView(topImg);

            LinearLayout.LayoutParams marginRight = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginRight.setMargins(0, DensityUtil2.dip2px(mContext, 3), DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            ImageView rightImg = new ImageView(mContext);
            rightImg.setLayoutParams(marginRight);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(1).member_logo_src, rightImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayout.addView(rightImg);

            // The last top image takes right margin 3, closing the row as it opened.
            LinearLayout.LayoutParams rightMargin = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            rightMargin.setMargins(0, DensityUtil2.dip2px(mContext, 3), DensityUtil2.dip2px(mContext, 3), DensityUtil2.dip2px(mContext, 4));
            ImageView rightImgLast = new ImageView(mContext);
            rightImgLast.setLayoutParams(rightMargin);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(2).member_logo_src, rightImgLast, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayout.addView(rightImgLast);

            vLayout.addView(linearLayout);

            // Middle row holds indices 3 to 5, placed under the top row with no top margin of its
            // own.
            LinearLayout linearLayoutCenter = new LinearLayout(mContext);
            linearLayoutCenter.setOrientation(LinearLayout.HORIZONTAL);

            ImageView leftImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginLeft = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginLeft.setMargins(DensityUtil2.dip2px(mContext, 3), 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            leftImg.setLayoutParams(marginLeft);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(3).member_logo_src, leftImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayoutCenter.addView(leftImg);

            ImageView centerImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginrCenter = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginrCenter.setMargins(0, 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 4));
            centerImg.setLayoutParams(marginrCenter);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(4).member_logo_src, centerImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayoutCenter.addView(centerImg);

            ImageView rightImgCenter = new ImageView(mContext);
            LinearLayout.LayoutParams marginRightCenter = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginRightCenter.setMargins(0, 0, DensityUtil2.dip2px(mContext, 3), DensityUtil2.dip2px(mContext, 4));
            rightImgCenter.setLayoutParams(marginRightCenter);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(5).member_logo_src, rightImgCenter, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            linearLayoutCenter.addView(rightImgCenter);

            vLayout.addView(linearLayoutCenter);

            // Bottom row holds indices 6 to 8, each with a bottom margin of 3.
            LinearLayout rootLayout = new LinearLayout(mContext);
            rootLayout.setOrientation(LinearLayout.HORIZONTAL);

            ImageView firstImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginFirst = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginFirst.setMargins(DensityUtil2.dip2px(mContext, 3), 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 3));
            firstImg.setLayoutParams(marginFirst);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(6).member_logo_src, firstImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            rootLayout.addView(firstImg);

            ImageView secondImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginSecond = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginSecond.setMargins(0, 0, DensityUtil2.dip2px(mContext, 4), DensityUtil2.dip2px(mContext, 3));
            secondImg.setLayoutParams(marginSecond);
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(7).member_logo_src, secondImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            rootLayout.addView(secondImg);

            ImageView thirdImg = new ImageView(mContext);
            LinearLayout.LayoutParams marginThird = new LinearLayout.LayoutParams(DensityUtil2.dip2px(mContext, 22), DensityUtil2.dip2px(mContext, 22));
            marginThird.setMargins(0, 0, DensityUtil2.dip2px(mContext, 3), DensityUtil2.dip2px(mContext, 3));
            thirdImg.setLayoutParams(marginThird);
            // Index 8 is the highest one read, so the list needs at least nine entries, which the
            // size test of this branch guarantees.
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSearchTeamListModel.logoSrcList.get(8).member_logo_src, thirdImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));

            // The image is handed to displayImage before it is attached; the loader sets the
            // bitmap on it when loading finishes, regardless of when it joins the hierarchy.
            rootLayout.addView(thirdImg);
            vLayout.addView(rootLayout);
        }
    }
}

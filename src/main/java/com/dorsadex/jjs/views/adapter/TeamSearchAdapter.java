/*
 * Lists users who are not yet registered, each with an invite button that opens the SMS app
 * addressed to that user's mobile number with prefilled text. It extends the same-package
 * BaseAdapter, which takes the Context and list, and overrides its hooks for the layout id, holder
 * creation and per-position binding. Binding also picks the divider views from the row's position
 * in the list.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.UnregisteUserr;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队搜索列表
 */
public class TeamSearchAdapter extends BaseAdapter {

    /**
     * Holds the same list object passed to the superclass, and row count and binding are both read
     * from it.
     */
    private List<UnregisteUserr> users = new ArrayList<>();

    public TeamSearchAdapter(Context context, ArrayList<UnregisteUserr> users) {
        super(context, users);
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    protected void setViewData(View v, Holder holder, final int pos) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final UnregisteUserr user = users.get(pos);
        String url_prex = UserSession.getCdnPath(mContext) + user.member_logo_src;
        // The button's background and text are set again on every bind, so a recycled row always
        // shows the invite style.
        viewHolder.mType.setBackgroundResource(R.drawable.bg_jxq_agree_blue);
        viewHolder.mType.setText("邀请");
        ImageLoader.getInstance().displayImage(url_prex, viewHolder.mLeftImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
        viewHolder.mBigName.setText(user.show_name);
        viewHolder.mSmallName.setText(user.mobile);
        final String mobile = user.mobile;
        viewHolder.mType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "smsto:" scheme with ACTION_SENDTO targets messaging apps, and the sms_body
                // extra prefills the text.
                Uri uri = Uri.parse("smsto:" + mobile);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                // The check is on the real name, but the filled-in value is the display name; when
                // the real name is empty, the send_sms_none text is sent without any name.
                if (!TextUtil.isEmpty(UserSession.getRealName(mContext))) {
                    intent.putExtra("sms_body", mContext.getString(R.string.send_sms, UserSession.getDisplayName(mContext)));
                } else {
                    intent.putExtra("sms_body", mContext.getString(R.string.send_sms_none));
                }
                mContext.startActivity(intent);
            }
        });

        // For three rows, row 0 shows the top divider and a short bottom one, row 1 only a short
        // bottom one, and row 2 the long bottom divider instead of the short one.
        if (pos==0){
            viewHolder.mTopDevider.setVisibility(View.VISIBLE);
        }else {
            viewHolder.mTopDevider.setVisibility(View.GONE);
        }
        if (pos==users.size()-1){
            viewHolder.mButtomLong.setVisibility(View.VISIBLE);
            viewHolder.mButtomDevider.setVisibility(View.GONE);
        }else {
            viewHolder.mButtomLong.setVisibility(View.GONE);
            viewHolder.mButtomDevider.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected Holder getViewHolder(View v) {
        ItemViewHolder itemTeamMember = new ItemViewHolder();
        itemTeamMember.mLeftImg = (ImageView) v.findViewById(R.id.team_left_img);
        itemTeamMember.mBigName = (TextView) v.findViewById(R.id.tv_name_big);
        itemTeamMember.mSmallName = (TextView) v.findViewById(R.id.tv_name_small);
        itemTeamMember.mType = (TextView) v.findViewById(R.id.team_right_tv);
        itemTeamMember.mLeader = (TextView) v.findViewById(R.id.tv_leader_icon);
        itemTeamMember.mTopDevider = (ImageView) v.findViewById(R.id.img_top_devider);
        itemTeamMember.mButtomDevider = (ImageView) v.findViewById(R.id.img_bottom_devider);
        itemTeamMember.mButtomLong = (ImageView) v.findViewById(R.id.img_bottom_devider_long);
        return itemTeamMember;
    }

    @Override
    protected int getResourceId() {
        return R.layout.team_search_item;
    }


    /**
     * Private fields are still reachable from the enclosing adapter, because it is a nested class.
     */
    public static class ItemViewHolder implements Holder {
        private View mView;
        private ImageView mLeftImg;
        private TextView mBigName;
        private TextView mSmallName;
        private TextView mType;
        private TextView mLeader;
        private ImageView mTopDevider;
        private ImageView mButtomDevider;
        private ImageView mButtomLong;
    }



}

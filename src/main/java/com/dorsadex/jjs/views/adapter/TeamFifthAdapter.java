/*
 * Binds member rows for a RecyclerView: avatar, display name, masked mobile number, a captain
 * badge, a right-hand label, and dividers that mark the first and last row. Data, context, the
 * item click listener, the row layout and the holder come through the base adapter hooks
 * overridden here. The adapter-wide type string picks the label for every row. With type "3",
 * tapping the label of a row whose sign_nstatus is "0" calls UserApi.helpSign for that member. On
 * success it shows a popup and asks the SignLisenter owner to refresh; otherwise it toasts the
 * server's description.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.HelpSignModel;
import com.dorsadex.jjs.model.SignFirstPageListModel;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.popupwindow.TeamInvestJustPopuWindow;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

/**
 * 签收 tab  适配器
 */

public class TeamFifthAdapter extends BaseRecyclerAdapter<SignFirstPageListModel> {
    /**
     * Used only to find the last row. The check compares the bound position against this list's
     * size while row data is read from the inherited mDatas, so both must hold the same items or
     * the long bottom divider lands on the wrong row.
     */
    private ArrayList<SignFirstPageListModel> memberList;
    /**
     * Fixed for the adapter's life, since only the constructor sets it. It is compared with equals
     * at every bind, so it must not be null; a value other than "1", "2" or "3" leaves the label
     * as the recycled view had it.
     */
    private  String type;//1:组队 2：注册 3签收
    /**
     * Dereferenced without a null check after a successful help-sign, so it must be non-null
     * whenever type is "3".
     */
    private SignLisenter mSignLisenter;
    public TeamFifthAdapter(Context context, ArrayList<SignFirstPageListModel> memberList, String type, SignLisenter mSignLisenter) {
        super(context, memberList);
        this.memberList = memberList;
        this.type=type;
        this.mSignLisenter=mSignLisenter;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new ItemViewHolder(itemView,mContext);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast relies on content rows being created by onCreateItemHolderViewHolder.
        final  ItemViewHolder mItemViewHolder = (ItemViewHolder) holder;
        final SignFirstPageListModel mSignFirstPageListModel = mDatas.get(position);
        mItemViewHolder.mLayout.setVisibility(View.VISIBLE);
            //先给头像一个默认
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mSignFirstPageListModel.member_logo_src, mItemViewHolder.mLeftImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            mItemViewHolder.mBigName.setText(mSignFirstPageListModel.member_showName);
            // The raw mobile is never shown; CommonUtils.maskPhoneNumber produces the displayed
            // text.
            mItemViewHolder.mSmallName.setText(CommonUtils.maskPhoneNumber(mSignFirstPageListModel.member_mobile));
        if (mItemClickListener != null) {
            mItemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position carries information here; the parent view, clicked view
                    // and id are passed as null, null and 0.
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }
        //0:不是  1：是
        if (!TextUtils.isEmpty(mSignFirstPageListModel.is_captain)&&mSignFirstPageListModel.is_captain.equals("1")){
        // The badge is set only for exactly "1" or "0"; an empty or other value keeps the recycled
        // view's badge state.
        mItemViewHolder.mLeader.setVisibility(View.VISIBLE);
        }else if(!TextUtils.isEmpty(mSignFirstPageListModel.is_captain)&&mSignFirstPageListModel.is_captain.equals("0")){
        mItemViewHolder.mLeader.setVisibility(View.GONE);
        }

        // Runs after the captain check on purpose: types "1" and "2" hide the badge even for a
        // captain, overriding the branch above.
        if (type.equals("1")){
            mItemViewHolder.mType.setBackgroundResource(R.drawable.bg_team_sign);
            mItemViewHolder.mType.setText(mContext.getResources().getString(R.string.team_make_group));
            mItemViewHolder.mLeader.setVisibility(View.GONE);
        }else if(type.equals("2")){
            mItemViewHolder.mType.setBackgroundResource(R.drawable.bg_invest_regist);
            mItemViewHolder.mType.setText(mContext.getResources().getString(R.string.team_invest_make_group));
            mItemViewHolder.mLeader.setVisibility(View.GONE);
        }else if(type.equals("3")){
            // Signed rows show grey text on white and have their click listener cleared here.
            if (!TextUtils.isEmpty(mSignFirstPageListModel.sign_nstatus)&&mSignFirstPageListModel.sign_nstatus.equals("1")){
                mItemViewHolder.mType.setOnClickListener(null);
                mItemViewHolder.mType.setText(mContext.getString(R.string.team_sign_state_already));
                mItemViewHolder.mType.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                mItemViewHolder.mType.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
                //未签收
            }else if (!TextUtils.isEmpty(mSignFirstPageListModel.sign_nstatus)&&mSignFirstPageListModel.sign_nstatus.equals("0")) {
                // An unsigned row gets the coloured background, white text and a tap action,
                // replacing the grey-on-white look a recycled signed row may carry.
                mItemViewHolder.mType.setBackgroundResource(R.drawable.bg_team_sign);
                mItemViewHolder.mType.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                mItemViewHolder.mType.setText(mContext.getResources().getString(R.string.team_sign_state));
                mItemViewHolder.mType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The help-sign request targets the member of the tapped row, passed after
                        // the callback as member_userId.
                        UserApi.helpSign(mContext, new RequestManager.ResponseCallback() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                // Assumes helpSign always answers with a HelpSignModel; any other
                                // response type would throw ClassCastException.
                                HelpSignModel model= (HelpSignModel) response;
                                if (model.isSuccess()){
                                    TeamInvestJustPopuWindow mTeamInvestJustPopuWindow = new TeamInvestJustPopuWindow(mContext, mItemViewHolder.mType, "2");
                                    mTeamInvestJustPopuWindow.show();
                                    // The row is not changed locally, so it only shows as signed
                                    // once the listener's owner reloads the list.
                                    mSignLisenter.refreshSignState();
                                }else {
                                    SuperToast.show(model.ret_desc,mContext);
                                }
                            }

                            // A network failure gives no feedback and the row stays unsigned.
                            @Override
                            public void onFail() {

                            }
                        },mSignFirstPageListModel.member_userId);
                    }
                });
            }
        }
        //第一个位置
        if (position==0){
            // Only row 0 gets the top divider; every other row hides it, so recycled views don't
            // keep it.
            mItemViewHolder.mTopDevider.setVisibility(View.VISIBLE);
        }else{
            mItemViewHolder.mTopDevider.setVisibility(View.GONE);
        }
        //最后一个位置
        if (position==memberList.size()-1){
            // With five members, row 4 shows the long bottom divider and rows 0 to 3 show the
            // short one.
            mItemViewHolder.mButtomLong.setVisibility(View.VISIBLE);
            mItemViewHolder.mButtomDevider.setVisibility(View.GONE);
        }else{
            mItemViewHolder.mButtomLong.setVisibility(View.GONE);
            mItemViewHolder.mButtomDevider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int getResourceId() {
        return R.layout.team_fifth_item;
    }





    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        private View mView;
        private Context mContext;
        private CircleImageView mLeftImg;
        private TextView mBigName,mSmallName,mType,mLeader;
        private ImageView mTopDevider,mButtomDevider,mButtomLong;
        RelativeLayout mLayout;
        public ItemViewHolder(View itemView, Context mContext) {
            super(itemView);
            this.mContext= mContext;
            this.mView = itemView;
            mLeftImg=(CircleImageView)itemView.findViewById(R.id.team_left_img);
            mBigName=(TextView)itemView.findViewById(R.id.tv_name_big);
            mSmallName=(TextView)itemView.findViewById(R.id.tv_name_small);
            mType=(TextView)itemView.findViewById(R.id.team_right_tv);
            mLeader=(TextView)itemView.findViewById(R.id.tv_leader_icon);
            mTopDevider=(ImageView)itemView.findViewById(R.id.img_top_devider);
            mButtomDevider=(ImageView)itemView.findViewById(R.id.img_bottom_devider);
            mButtomLong=(ImageView)itemView.findViewById(R.id.img_bottom_devider_long);
            mLayout=(RelativeLayout)itemView.findViewById(R.id.rlv_infolay);
        }

    }

    /**
     * Implemented by the screen that owns the list, so it can reload sign states after a
     * successful help-sign.
     */
    public interface SignLisenter{
        void refreshSignState();
    }
}

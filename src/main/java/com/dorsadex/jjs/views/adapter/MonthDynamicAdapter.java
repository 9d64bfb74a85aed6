/*
 * Shows a timeline of periodic team task records, each row with a progress text, a reward
 * description, a year, a month or season label and a claim button. onBindContentViewHolder sets
 * each row's text and button state from string flags on TaskDynamicListModel. For a reward that
 * can be claimed but has not been, it wires the button to UserApi.getTaskReward, whose callback
 * only reports the outcome in a toast. The first row draws the timeline's starting circle, while
 * later rows draw the connecting top line.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.GetTaskRewardModel;
import com.dorsadex.jjs.model.TaskDynamicListModel;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

public class MonthDynamicAdapter extends BaseRecyclerAdapter<TaskDynamicListModel> {

    private ArrayList<TaskDynamicListModel> mDynamicContent;

    public MonthDynamicAdapter(Context context, ArrayList<TaskDynamicListModel> mDynamicContent) {
        super(context, mDynamicContent);
        this.mDynamicContent = mDynamicContent;
    }

    @Override
    protected int getResourceId() {
        return R.layout.month_dynamic_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(mContext, view);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final TaskDynamicListModel mDynamicModel = mDatas.get(position);
        // The target arrives as a decimal string and is truncated toward zero for display, so
        // "5.0" gives 5 and "12.8" gives 12.
        int intTarget = (int) Double.parseDouble(mDynamicModel.task_target_data);
        String strTeamData = mDynamicModel.task_team_data;
        // Reward type "1" shows progress as team value over target. For example, desc "Invest",
        // team "3" and target "5.0" give "Invest(3/5)", and with no team value the count shows as
        // "?". Type "2" shows only the description.
        if (mDynamicModel.task_reward_type.equals("1")) {
            if (TextUtils.isEmpty(strTeamData)) {
                itemViewHolder.mContent.setText(mDynamicModel.task_target_desc + "(" + "?" + "/" + String.valueOf(intTarget) + ")");
            } else {
                itemViewHolder.mContent.setText(mDynamicModel.task_target_desc + "(" + mDynamicModel.task_team_data + "/" + String.valueOf(intTarget) + ")");
            }
        } else if (mDynamicModel.task_reward_type.equals("2")) {
            itemViewHolder.mContent.setText(mDynamicModel.task_target_desc);
        }
        itemViewHolder.mTime.setText(mDynamicModel.task_reward_desc);
        itemViewHolder.mYear.setText(mDynamicModel.task_team_year);//年
        // Standard type "2" formats the date with the month string and "3" with the season string;
        // any other value sets no label here.
        if (!TextUtils.isEmpty(mDynamicModel.standard_type) && mDynamicModel.standard_type.equals("2")) {
            itemViewHolder.mMonth.setText(mContext.getString(R.string.month_dynamic, mDynamicModel.task_team_date));
        } else if (!TextUtils.isEmpty(mDynamicModel.standard_type) && mDynamicModel.standard_type.equals("3")) {
            itemViewHolder.mMonth.setText(mContext.getString(R.string.season_dynamic, mDynamicModel.task_team_date));
        }
        // A recycled holder may still carry a claim listener from another row, so it is cleared
        // before any branch decides whether to attach a new one.
        itemViewHolder.mTvAgree.setOnClickListener(null);
        // A reward flag of "1" means the reward can be claimed. Within that case, a receive flag
        // of "1" means it was already claimed and gets a gray button with no listener; any other
        // value gets a yellow claim button.
        if (!TextUtils.isEmpty(mDynamicModel.task_reward_flag) && mDynamicModel.task_reward_flag.equals("1")) {//如果是1是可领取
            if (!TextUtils.isEmpty(mDynamicModel.reward_receive_flag) && mDynamicModel.reward_receive_flag.equals("1")) {//1是已领取
                itemViewHolder.mTvAgree.setBackgroundResource(R.drawable.team_gray_right);
                itemViewHolder.mTvAgree.setText("已领取");
            } else {//展示领取按钮
                itemViewHolder.mTvAgree.setBackgroundResource(R.drawable.yello);
                itemViewHolder.mTvAgree.setText(mContext.getString(R.string.dynamic_lingqu));
                // The listener captures this row's model, so the claim request sends that row's
                // status_id.
                itemViewHolder.mTvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both outcomes end in a toast only. The row is not rebound here, so the
                        // button keeps its claim state until the row is bound again.
                        RequestManager.ResponseCallback getTaskRewardModelResponseCallback = new RequestManager.ResponseCallback() {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                GetTaskRewardModel getTaskRewardModel = (GetTaskRewardModel) baseResponse;
                                if (getTaskRewardModel.isSuccess()) {
                                    SuperToast.show("领取成功",mContext);
                                } else {
                                    SuperToast.show(getTaskRewardModel.ret_desc,mContext);
                                }
                            }

                            @Override
                            public void onFail() {
                                SuperToast.show("获取领取数据失败",mContext);
                            }
                        };
                        UserApi.getTaskReward(mContext, getTaskRewardModelResponseCallback, mDynamicModel.status_id);
                    }
                });
            }
        } else if (!TextUtils.isEmpty(mDynamicModel.task_reward_flag) && mDynamicModel.task_reward_flag.equals("0")) {
            itemViewHolder.mTvAgree.setBackgroundResource(R.drawable.team_gray_right);
            itemViewHolder.mTvAgree.setText(mContext.getString(R.string.dynamic_lingqu));
        }
        // The first row shows the circle and hides the divider above it; every other row shows the
        // divider instead, so the rows join into a continuous line.
        if (position == 0) {
            itemViewHolder.mCircle.setVisibility(View.VISIBLE);
            itemViewHolder.mTopImg.setVisibility(View.GONE);
        } else {
            itemViewHolder.mCircle.setVisibility(View.GONE);
            itemViewHolder.mTopImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the row's views once per inflated item, so binding only has to set values.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private Context mContext;

        private View mView;
        private TextView mContent;
        private TextView mTime;
        private TextView mTvAgree;//领取
        private ImageView mCircle;//左边圆形图片
        private ImageView mTopImg;//顶部图片，上部分全线
        private TextView mMonth;//日期
        private TextView mYear;//年

        public ItemViewHolder(Context context, View itemView) {
            super(itemView);
            mContext = context;
            mView = itemView;
            mCircle = (ImageView) itemView.findViewById(R.id.iv_team_circle);
            mTopImg = (ImageView) itemView.findViewById(R.id.iv_top_divider);
            mContent = (TextView) itemView.findViewById(R.id.team_dynamic_content);
            mTime = (TextView) itemView.findViewById(R.id.team_dynamic_time);
            mTvAgree = (TextView) itemView.findViewById(R.id.tv_team_agree);
            mYear = (TextView) itemView.findViewById(R.id.tv_history_year);
            mMonth = (TextView) itemView.findViewById(R.id.tv_history_month);

        }
    }
}

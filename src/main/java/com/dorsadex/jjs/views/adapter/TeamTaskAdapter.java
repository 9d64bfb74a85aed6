/*
 * Shows ListBean items in a RecyclerView as two kinds of row: header rows with a label and an
 * optional link, and task rows with an icon, a title with progress, a reward text and a button.
 * getItemViewType picks the kind from isShowLeftText, and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder fills the row, partly by fixed adapter positions. Button clicks go to
 * the single OnItemChildClick listener with the bean last bound to that holder.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.model.ListBean;

import java.util.Collections;
import java.util.List;

public class TeamTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM_TXT = 0;
    private static final int TYPE_ITEM_NORMAL = 1;

    /**
     * Held by reference. Position in this list also indexes normalImages.
     */
    private List<ListBean> data;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private TypedArray monthImages;
    private TypedArray seasonImages;
    private TypedArray normalImages;
    /**
     * Pick the link text and color of the header rows at positions 8 and 11.
     */
    private boolean monthReward;
    private boolean seasonReward;

    /**
     * May stay null; then clicks on either button do nothing.
     */
    private OnItemChildClick mOnItemChildClick;

    public interface OnItemChildClick{
        void onGet(ListBean listBean);
        void onGetHistory(ListBean listBean);
    }

    public void setmOnItemChildClick(OnItemChildClick mOnItemChildClick) {
        this.mOnItemChildClick = mOnItemChildClick;
    }

    /**
     * Normal rows take their icon from this array by adapter position, so it needs an entry for
     * every such position.
     */
    public TeamTaskAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        data = Collections.emptyList();
        normalImages = mContext.getResources().obtainTypedArray(R.array.team_third_left_img);
    }

    /**
     * A non-empty list is kept, not copied. The two flags are only read while binding, so they
     * show on the rebind that notifyDataSetChanged triggers.
     */
    public void setData(List<ListBean> data,boolean monthReward,boolean seasonReward) {
        if (data != null && !data.isEmpty()) {
            this.data = data;
        } else {
            this.data.clear();
        }
        this.monthReward = monthReward;
        this.seasonReward = seasonReward;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (data.get(position).isShowLeftText) {
            return TYPE_ITEM_TXT;
        }else {
            return TYPE_ITEM_NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Any view type other than the task kind gets item_txt. With attachToRoot false,
        // RecyclerView adds the view itself.
        if (viewType == TYPE_ITEM_NORMAL) {
            view = mLayoutInflater.inflate(R.layout.item_team_normal, parent, false);
            return new NormalViewHolder(view);
        }else {
            view = mLayoutInflater.inflate(R.layout.item_txt, parent, false);
            return  new TextViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        ListBean bean = data.get(position);
        switch (viewType) {
            case TYPE_ITEM_TXT:
                TextViewHolder txtHolder=(TextViewHolder)holder;
                // Stored so onClick can pass the bean to onGetHistory.
                txtHolder.listBean = bean;
                txtHolder.tvType.setText(bean.label);
                // Every property is rewritten on each bind because a recycled holder keeps what an
                // earlier row set.
                if (bean.isShowRightText) {
                    txtHolder.btnHistory.setVisibility(View.VISIBLE);
                    txtHolder.btnHistory.setOnClickListener(txtHolder);
                    // setFlags replaces all paint flags, including anti-aliasing, which is why the
                    // next line turns it back on.
                    txtHolder.btnHistory.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    txtHolder.btnHistory.getPaint().setAntiAlias(true);
                    // When its flag is true, position 8 (monthReward) or position 11
                    // (seasonReward) shows the alternate literal in color_3571b0. Otherwise, and
                    // on every other header row, the link shows the history text in color_999996.
                    if (position == 8) {
                        if (monthReward) {
                            txtHolder.btnHistory.setText("有奖励未领取");
                            txtHolder.btnHistory.setTextColor(mContext.getResources().getColor(R.color.color_3571b0));
                        }else {
                            txtHolder.btnHistory.setText("查看历史记录");
                            txtHolder.btnHistory.setTextColor(mContext.getResources().getColor(R.color.color_999996));
                        }
                    }else if (position == 11) {
                        if (seasonReward) {
                            txtHolder.btnHistory.setText("有奖励未领取");
                            txtHolder.btnHistory.setTextColor(mContext.getResources().getColor(R.color.color_3571b0));
                        }else {
                            txtHolder.btnHistory.setText("查看历史记录");
                            txtHolder.btnHistory.setTextColor(mContext.getResources().getColor(R.color.color_999996));
                        }
                    }else {
                        txtHolder.btnHistory.setText("查看历史记录");
                        txtHolder.btnHistory.setTextColor(mContext.getResources().getColor(R.color.color_999996));
                    }
                }else{
                    txtHolder.btnHistory.setVisibility(View.GONE);
                }
                break;
            case TYPE_ITEM_NORMAL:
                NormalViewHolder normalviewHolder = (NormalViewHolder) holder;
                normalviewHolder.listBean = bean;
                // The icon comes from normalImages at the adapter position, not from the bean.
                normalviewHolder.ivLeft.setImageDrawable(normalImages.getDrawable(position));
                normalviewHolder.tvContent.setText(bean.task_reward_desc);

                // The listener is cleared first, so only task_reward_flag "1" with
                // reward_receive_flag "0" makes the button clickable again.
                normalviewHolder.btnGet.setOnClickListener(null);
                // With flag "1", receive flag "0" gives the yello background and dynamic_lingqu,
                // and "1" gives a white background, color_999999 text and dynamic_lingqu_already.
                // Flag "0" gives team_gray_right with dynamic_lingqu. Other values leave the
                // button as it was.
                if(!TextUtils.isEmpty(normalviewHolder.listBean.task_reward_flag) &&  normalviewHolder.listBean.task_reward_flag.equals("1")){
                    if(!TextUtils.isEmpty(normalviewHolder.listBean.reward_receive_flag) &&  normalviewHolder.listBean.reward_receive_flag.equals("0")){
                        normalviewHolder.btnGet.setBackgroundResource(R.drawable.yello);
                        normalviewHolder.btnGet.setText(mContext.getString(R.string.dynamic_lingqu));
                        normalviewHolder.btnGet.setOnClickListener(normalviewHolder);
                    }else if(!TextUtils.isEmpty(normalviewHolder.listBean.reward_receive_flag) &&  normalviewHolder.listBean.reward_receive_flag.equals("1")){
                        normalviewHolder.btnGet.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
                        normalviewHolder.btnGet.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        normalviewHolder.btnGet.setText(mContext.getString(R.string.dynamic_lingqu_already));
                    }
                }else if(!TextUtils.isEmpty(normalviewHolder.listBean.task_reward_flag) &&  normalviewHolder.listBean.task_reward_flag.equals("0")){
                    normalviewHolder.btnGet.setBackgroundResource(R.drawable.team_gray_right);
                    normalviewHolder.btnGet.setText(mContext.getString(R.string.dynamic_lingqu));
                }

                // Position 3 overrides the styling above: a button 100 dp wide, centred vertically
                // at the right with a 21 dp margin, showing dynamic_member_number filled with
                // task_team_data2. Other positions restore the saved params.
                if(position==3){
                    normalviewHolder.btnGet.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
                    normalviewHolder.btnGet.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    RelativeLayout.LayoutParams reParams = new RelativeLayout.LayoutParams(DensityUtil2.dip2px(mContext,100), ViewGroup.LayoutParams.WRAP_CONTENT);
                    reParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    reParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    reParams.setMargins(0, 0, DensityUtil2.dip2px(mContext,21), 0);
                    normalviewHolder.btnGet.setLayoutParams(reParams);
                    normalviewHolder.btnGet.setText(mContext.getString(R.string.dynamic_member_number, normalviewHolder.listBean.task_team_data2));
                }else{
                    normalviewHolder.btnGet.setLayoutParams(normalviewHolder.defaultParams);
                }

                // The top divider is hidden at positions 1 and 9 and on the last row.
                if (position == 1 || position==9 || position==data.size()-1) {
                    normalviewHolder.topDivider.setVisibility(View.GONE);
                }else{
                    normalviewHolder.topDivider.setVisibility(View.VISIBLE);
                }

                //读取任务进度
                try{
                    // Both values are parsed as doubles and truncated, so "12.7" becomes 12. A
                    // null or unparsable value lands in the outer catch, and the title keeps its
                    // previous text.
                    int taskData = (int)Double.parseDouble(bean.task_target_data);//任务进度总目标
                    int tData=(int)Double.parseDouble(bean.task_team_data);
                    // show_flag 1 with task_team_data above zero shows "desc(done/target)", e.g.
                    // "3" and "10" give "desc(3/10)". At zero it shows only the description,
                    // except at position 9, which gives "desc(0/10)". show_flag 2 shows only the
                    // description.
                    if(bean.show_flag==1){//显示完成进度
                        try{
                            if(Float.parseFloat(bean.task_team_data)>0){
                                normalviewHolder.tvTitle.setText(bean.task_target_desc + "(" + tData + "/" + String.valueOf(taskData) + ")");
                            }else {
                                if(position==9){
                                    normalviewHolder.tvTitle.setText(bean.task_target_desc + "(" + tData + "/" + String.valueOf(taskData) + ")");
                                }else{
                                    normalviewHolder.tvTitle.setText(bean.task_target_desc);
                                }
                            }
                        }catch (Exception e){
                            normalviewHolder.tvTitle.setText(bean.task_target_desc);
                        }
                    }else if(bean.show_flag==2){
                        normalviewHolder.tvTitle.setText(bean.task_target_desc);
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }

                break;

        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Its onClick is attached to btnHistory only when the bean sets isShowRightText.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.btn_history)
        TextView btnHistory;

        ListBean listBean;
        public TextViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View v) {

            // listBean comes from this holder's latest bind, so the callback reports the row
            // currently shown.
            if (mOnItemChildClick != null) {
                mOnItemChildClick.onGetHistory(listBean);
            }
        }
    }

    /**
     * Its onClick is attached to btnGet only for a reward that can still be claimed.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.iv_left)
        ImageView ivLeft;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.btn_get)
        TextView btnGet;
        @Bind(R.id.top_divider)
        ImageView topDivider;

        ListBean listBean;
        ViewGroup.LayoutParams defaultParams;

        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Captured before any bind changes them, so rows other than position 3 can return the
            // button to its layout-file params.
            defaultParams = btnGet.getLayoutParams();
        }

        @Override
        public void onClick(View v) {
            if (mOnItemChildClick != null) {
                mOnItemChildClick.onGet(listBean);
            }
        }
    }

}

/*
 * Shows one row per entry in bigName, filling each row from the parallel lists and the TypedArray
 * at the same index, setting its dividers by row position, and giving it a nested horizontal list.
 * Every row builds a fresh TeamAskJxqItemAdapter over the same jxqContent and jxqDate lists, so
 * all rows show the same nested items. Tapping a nested item opens a TeamJoinTeamPopupWindow whose
 * mode string is picked from mType. A touch-down anywhere on a nested list is also forwarded to
 * mOnClickListener when one is set.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.others.FullyLinearLayoutManager;
import com.dorsadex.jjs.views.others.SpacesItemDecoration;
import com.dorsadex.jjs.views.popupwindow.TeamJoinTeamPopupWindow;

import java.util.ArrayList;

public class TeamAskJxqAdapter extends BaseRecyclerAdapter<String> {
    private View.OnClickListener mOnClickListener;
    private ArrayList<String> bigName;
    private ArrayList<String> smallName;
    private TypedArray leftImgs;
    private ArrayList<String> dateTime;
    private ArrayList<String> jxqContent;
    private ArrayList<String> jxqDate;
    private TeamAskJxqItemAdapter mTeamItemAdapter;

    private String mType;

    /**
     * smallName, dateTime, leftImgs must each hold at least as many entries as bigName, because
     * binding indexes all of them with the same position. Only bigName is handed to the base
     * adapter.
     */
    public TeamAskJxqAdapter(Context mContext, ArrayList<String> bigName, ArrayList<String> smallName, ArrayList<String> dateTime, TypedArray leftImgs, ArrayList<String> jxqContent, ArrayList<String> jxqDate, String mType) {
        super(mContext, bigName);
        this.bigName = bigName;
        this.smallName = smallName;
        this.leftImgs = leftImgs;
        this.dateTime = dateTime;
        this.jxqContent = jxqContent;
        this.jxqDate = jxqDate;
        this.mType = mType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View rootView) {
        return new ItemViewHolder(rootView, this.mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        itemHolder.mLeftImg.setImageDrawable(leftImgs.getDrawable(position));
        itemHolder.mBigName.setText(bigName.get(position));
        itemHolder.mSmallName.setText(smallName.get(position));
        itemHolder.mDateTimeTv.setText(dateTime.get(position));

        // Only the first row gets the top divider. The else branch hides it again on views
        // recycled from row 0.
        if (position == 0) {
            itemHolder.mTopDevider.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mTopDevider.setVisibility(View.GONE);
        }

        // The last row swaps the normal bottom divider for the long one. With three names,
        // position 2 shows the long line and positions 0 and 1 show the short one.
        if (position == bigName.size() - 1) {
            itemHolder.mButtomLong.setVisibility(View.VISIBLE);
            itemHolder.mButtomDevider.setVisibility(View.GONE);
        } else {
            itemHolder.mButtomLong.setVisibility(View.GONE);
            itemHolder.mButtomDevider.setVisibility(View.VISIBLE);
        }

        // A new layout manager is needed on every bind because a RecyclerView's layout manager
        // cannot be attached to more than one RecyclerView at a time.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager.setSmoothScrollbarEnabled(true);
        itemHolder.mRecyclerView.setLayoutManager(manager);
        // The listener reports every event as consumed. Only ACTION_DOWN triggers the callback,
        // which receives a null view.
        itemHolder.mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(null);
                    }
                }
                return true;
            }
        });
        // The field is overwritten on each bind, so it only refers to the adapter of the most
        // recently bound row.
        mTeamItemAdapter = new TeamAskJxqItemAdapter(mContext, jxqContent, jxqDate);
        itemHolder.mRecyclerView.setAdapter(mTeamItemAdapter);
        // The listener must be set before the nested rows bind, because TeamAskJxqItemAdapter
        // attaches row click handlers only when a listener is present at bind time.
        mTeamItemAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // mType "1" opens the popup with mode "3" and "2" with mode "4". Any other value
                // makes the tap do nothing.
                if (mType.equals("1")) {
                    TeamJoinTeamPopupWindow popupWindow = new TeamJoinTeamPopupWindow(mContext, view, "3");
                    popupWindow.show();
                } else if (mType.equals("2")) {
                    TeamJoinTeamPopupWindow popupWindow = new TeamJoinTeamPopupWindow(mContext, view, "4");
                    popupWindow.show();
                }
            }
        });
    }

    @Override
    protected int getResourceId() {
        return R.layout.team_askjxq_item;
    }

    /**
     * Looks up the row's child views once, so binding only sets their contents.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private View mView;
        private ImageView mLeftImg;
        private TextView mBigName;
        private TextView mSmallName;
        private TextView mDateTimeTv;
        private ImageView mTopDevider;
        private ImageView mButtomDevider;
        private ImageView mButtomLong;
        private RecyclerView mRecyclerView;

        public ItemViewHolder(View view, Context context) {
            super(view);
            mContext = context;
            mView = view;
            mLeftImg = (ImageView) view.findViewById(R.id.team_left_img);
            mBigName = (TextView) view.findViewById(R.id.tv_name_big);
            mSmallName = (TextView) view.findViewById(R.id.tv_name_small);
            mDateTimeTv = (TextView) view.findViewById(R.id.tv_datetime);
            mTopDevider = (ImageView) view.findViewById(R.id.img_top_devider);
            mButtomDevider = (ImageView) view.findViewById(R.id.img_bottom_devider);
            mButtomLong = (ImageView) view.findViewById(R.id.img_bottom_devider_long);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.team_ask_item_recyclerview);
            // The spacing decoration is added here, once per holder, rather than in
            // onBindContentViewHolder. That way a recycled holder does not stack another
            // decoration on each bind.
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(16));
        }
    }
}

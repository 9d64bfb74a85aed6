/*
 * Shows a team's members in swipeable RecyclerView rows and supports handing the leader role to
 * another member, swipe-to-delete for a captain, and multi-select deletion. setDatas must run
 * before any binding, because it supplies the Context and refresh listener that onBindViewHolder
 * and its click handlers use. Each bind reads session values and the row's is_captain flag to pick
 * one of two modes for the row. In selection mode the row shows a checkbox feeding
 * pendingDeleteList. Otherwise the row may be swiped open to a trash button. The multipleMode
 * flag, pendingDeleteList and mOpenedSwipeLayout are shared by every row and are changed both by
 * bind-time listeners and by the public mode methods.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.GetMemberListModel;
import com.dorsadex.jjs.model.LeaderChangeModel;
import com.dorsadex.jjs.views.popupwindow.TeamMemberPopupWindow;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的团队 处于团队里面
 */
public class TeamMyMemberAdapter extends RecyclerView.Adapter<TeamMyMemberAdapter.ItemViewHolder> implements
        ItemTouchHelperAdapter {
    /**
     * Backing list for every position; after setDatas with a non-null list this is the caller's
     * own list object, so later inserts and removals here also change it.
     */
    private List<GetMemberListModel> members = new ArrayList<>();
    private Context mContext;
    /**
     * Members ticked in selection mode, kept free of duplicates by the row toggle listener and
     * consumed by deletePendingList.
     */
    private List<GetMemberListModel> pendingDeleteList = new ArrayList<>();
    /**
     * When true, each rebind puts non-captain rows into selection mode, and the swipe delegate
     * stops tracking opened rows.
     */
    private boolean multipleMode;
    private OnMultipleMode multipleModeListener;
    private OnItemDelete onItemDelete;
    /**
     * Swipe rows currently open outside selection mode, so opening one row can close the others
     * first.
     */
    private List<BGASwipeItemLayout> mOpenedSwipeLayout = new ArrayList<>();
    /**
     * When true, non-captain rows show the handover checkbox; a successful handover resets it.
     */
    private boolean mChangeLeader = false;
    int i = 0;

    /**
     * A null list clears the current items instead of replacing them, so the adapter never holds a
     * null list.
     */
    public void setDatas(List<GetMemberListModel> results, Context context, RefreshLisenter refreshLisenter) {
        if (results != null) {
            this.members = results;
        } else {
            this.members.clear();
        }
        this.mContext = context;
        this.mRefreshLisenter = refreshLisenter;
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, e.g. 10 existing items plus 5 new ones are inserted at positions 10 to
     * 14.
     */
    public void addMoreDatas(List<GetMemberListModel> results) {
        if (results != null) {
            int start = members.size();
            members.addAll(start, results);
            notifyItemRangeInserted(start, results.size());
        }
    }

    /**
     * 是否在改变领导
     */
    public void setChangeLeader(boolean leader) {
        mChangeLeader = leader;
    }


    /**
     * Prepends the new items, shifting existing rows down by results.size().
     */
    public void addNewDatas(List<GetMemberListModel> results) {
        if (results != null) {
            members.addAll(0, results);
            notifyItemRangeInserted(0, results.size());
        }
    }

    public interface OnMultipleMode {
        boolean onMultipleModeChange(boolean enabled);
    }

    public interface OnItemDelete {
        void onDeleted(GetMemberListModel bean);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    interface Callback {
        void onItemClick(GetMemberListModel us);

        void onDeleteClick(GetMemberListModel us);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.swip_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(v);
        // The swipe delegate is attached once per holder here rather than on every bind.
        setItemListener(holder);
        return holder;
    }

    String user_id;

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Runs on every bind with the Context from setDatas, so binding before setDatas has been
        // called has no Context.
        user_id = UserSession.getUserId(mContext);
        final GetMemberListModel getMemberListModel = members.get(position);
        // Writes the bound member's is_captain value into the session on every bind.
        UserSession.setMemberCaption(mContext, getMemberListModel.is_captain);
        if (!TextUtils.isEmpty(getMemberListModel.is_captain) && getMemberListModel.is_captain.equals("1")) {
            holder.mLeaderImg.setVisibility(View.VISIBLE);
        } else {
            holder.mLeaderImg.setVisibility(View.GONE);
        }
        holder.name.setText(CommonUtils.maskPhoneNumber(getMemberListModel.member_mobile));
        // The handover checkbox appears only for non-captain rows ("0") while leader change is
        // active; other rows hide it and make it unclickable.
        if (mChangeLeader && "0".equals(getMemberListModel.is_captain)) {
            holder.changeButton.setVisibility(View.VISIBLE);
            holder.changeButton.setClickable(true);
            holder.changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Marks the row as chosen before asking for confirmation; the cancel handler
                    // below restores the unchecked drawable.
                    holder.changeButton.setButtonDrawable(R.drawable.jt_teammater_checked);
                    // The popup goes into one field shared by all rows, so each handler dismisses
                    // whichever popup that field holds when it is clicked.
                    mTeamMemberPopupWindow = new TeamMemberPopupWindow(mContext, view, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Requests the handover for the current team to this row's
                            // member_userId; the popup is dismissed right after the request is
                            // sent, without waiting for the response.
                            UserApi.changeTeamLeader(mContext, new RequestManager.ResponseCallback() {
                                @Override
                                public void onSuccess(BaseResponse data) {
                                    LeaderChangeModel model = (LeaderChangeModel) data;
                                    if (model.isSuccess()) {
                                        SuperToast.show("交接成功", mContext);
                                        // On success, leaving change mode before refresh keeps the
                                        // handover checkboxes hidden on the following rebinds.
                                        mChangeLeader = false;
                                        mRefreshLisenter.refresh();
                                    } else {
                                        SuperToast.show(model.ret_desc, mContext);
                                    }
                                }

                                @Override
                                public void onFail() {
                                    SuperToast.show("交接请求失败", mContext);
                                }
                            }, UserSession.getTeamId(mContext), getMemberListModel.member_userId);
                            mTeamMemberPopupWindow.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.changeButton.setButtonDrawable(R.drawable.jt_teammater_no_checked);
                            mTeamMemberPopupWindow.dismiss();
                        }
                    }, "9");
                    mTeamMemberPopupWindow.show();
                }
            });
        } else {
            holder.changeButton.setVisibility(View.GONE);
            holder.changeButton.setClickable(false);

        }

        ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + getMemberListModel.member_logo_src, holder.icon,
                ImageOptions.getExactSizeOptions(R.drawable.message_header_img));

        //点击事件
        if (null != mItemClickListener) {
            // Set only when a listener exists at bind time; a listener registered later reaches
            // only rows bound after that.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the row's current position, with a null parent, a null view and id 0.
                    mItemClickListener.onItemClick(null, null, holder.getAdapterPosition(), 0);
                }
            });
        }

        // The first row gets the long top divider and the others the short one; only the last row
        // shows a bottom divider.
        if (0 == position) {
            holder.mTopDivider.setVisibility(View.GONE);
            holder.mTopDividerLong.setVisibility(View.VISIBLE);
        } else {
            holder.mTopDivider.setVisibility(View.VISIBLE);
            holder.mTopDividerLong.setVisibility(View.GONE);
        }

        if (position == members.size() - 1) {
            holder.mButtomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.mButtomDivider.setVisibility(View.GONE);
        }


        // Non-captain rows follow the current multipleMode on each bind, while captain rows keep
        // their stored openLeft value.
        if (!TextUtils.isEmpty(getMemberListModel.is_captain) && getMemberListModel.is_captain.equals("0")) {
            getMemberListModel.openLeft = multipleMode;
        }

        holder.title.setText(getMemberListModel.member_showName);

        final BGASwipeItemLayout swipeLayout = holder.swipeLayout;
        // Selection mode: any open swipe is closed and swiping is disabled, so the checkbox cannot
        // sit under an opened row.
        if (getMemberListModel.openLeft) {
            if (swipeLayout.isOpened()) {
                swipeLayout.closeWithAnim();
            }
            swipeLayout.setSwipeAble(false);
            holder.radioButton.setVisibility(View.VISIBLE);
            holder.radioButton.setChecked(getMemberListModel.pendingDelete);
            // Shared by the checkbox and the row surface, so a tap on either one toggles
            // pendingDelete and adds or removes the member from pendingDeleteList.
            View.OnClickListener selectListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMemberListModel.pendingDelete = !getMemberListModel.pendingDelete;
                    holder.radioButton.setChecked(
                            getMemberListModel.pendingDelete);
                    if (getMemberListModel.pendingDelete) {
                        if (!pendingDeleteList.contains(getMemberListModel))
                            pendingDeleteList.add(getMemberListModel);
                    } else {
                        if (pendingDeleteList.contains(getMemberListModel))
                            pendingDeleteList.remove(getMemberListModel);
                    }
                }
            };
            holder.radioButton.setOnClickListener(selectListener);
            holder.surfaceView.setOnClickListener(selectListener);
        } else {
            holder.radioButton.setVisibility(View.GONE);
            // Clears the selection listener a recycled holder may still carry from a row bound in
            // selection mode.
            holder.surfaceView.setOnClickListener(null);
            // Swiping to the trash is allowed only on non-captain rows, and only while the
            // session's captain value is "1".
            if (!TextUtils.isEmpty(getMemberListModel.is_captain) && getMemberListModel.is_captain.equals("0") &&
                    UserSession.getCaption(mContext).equals("1")) {
                swipeLayout.setSwipeAble(true);
                holder.trash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (null != onItemDelete) {
                            mTeamMemberPopupWindow = new TeamMemberPopupWindow(mContext, v, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Confirmation only reports the member to onItemDelete; this
                                    // adapter does not remove it from members here.
                                    onItemDelete.onDeleted(getMemberListModel);
                                    mTeamMemberPopupWindow.dismiss();
                                }
                            }, "5");
                            mTeamMemberPopupWindow.show();
                        }
                    }
                });
            } else {
                swipeLayout.setSwipeAble(false);
            }
        }

    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public interface RecyclerAdapterListener {
        public void OnLoadMore();
    }


    /**
     * for ItemTouchHelper
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps exactly the two positions, so a drag moving one step at a time gives the expected
        // order; a move is always accepted.
        Collections.swap(members, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        members.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Turns on selection mode and tells the listener before rebinding, so every non-captain row
     * switches to checkboxes.
     */
    public void openLeft() {
        multipleMode = true;
        if (null != multipleModeListener)
            multipleModeListener.onMultipleModeChange(true);
        notifyDataSetChanged();
    }

    protected AdapterView.OnItemClickListener mItemClickListener;

    /**
     * Looks up each child view once per inflated row so binding does no repeated findViewById
     * calls.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public CircleImageView icon;
        public TextView title;
        public ImageView trash;
        public ImageView mTopDivider;
        public ImageView mTopDividerLong;
        public ImageView mButtomDivider;
        public RelativeLayout surfaceView;
        public BGASwipeItemLayout swipeLayout;
        public TextView name;
        public CheckBox changeButton;
        public CheckBox radioButton;
        public TextView mTvLeader;
        public ImageView mLeaderImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            icon = (CircleImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            trash = (ImageView) itemView.findViewById(R.id.item_trash);
            mTopDivider = (ImageView) itemView.findViewById(R.id.iv_top_divider);
            mTopDividerLong = (ImageView) itemView.findViewById(R.id.iv_top_divider_long);
            mButtomDivider = (ImageView) itemView.findViewById(R.id.iv_buttom_divider);
            surfaceView = (RelativeLayout) itemView.findViewById(R.id.item_surface_view);
            swipeLayout = (BGASwipeItemLayout) itemView.findViewById(R.id.swipe);
            name = (TextView) itemView.findViewById(R.id.tv_ad);
            mTvLeader = (TextView) itemView.findViewById(R.id.tv_leader_icon);
            radioButton = (CheckBox) itemView.findViewById(R.id.radio_button);
            changeButton = (CheckBox) itemView.findViewById(R.id.change_button);
            mLeaderImg = (ImageView) itemView.findViewById(R.id.leader_img);
        }
    }

    private RadioButton radioButton;
    private TeamMemberPopupWindow mTeamMemberPopupWindow;
    private RefreshLisenter mRefreshLisenter;
    /**
     * Outside selection mode the delegate keeps at most one row open: starting to open a row
     * closes the tracked ones, and opened and closed events add rows to the list and remove them.
     */
    private void setItemListener(ItemViewHolder holder) {
        holder.swipeLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                if (!multipleMode) {
                    closeOpenedSwipeItemLayoutWithAnim();
                    mOpenedSwipeLayout.add(swipeItemLayout);
                }
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                if (!multipleMode) {
                    mOpenedSwipeLayout.remove(swipeItemLayout);
                }
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                if (!multipleMode)
                    closeOpenedSwipeItemLayoutWithAnim();

            }
        });
    }

    /**
     * 关闭之前打开的 Item
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        // Besides closing the tracked rows, this also sets multipleMode to false and empties the
        // list, without rebinding rows, calling multipleModeListener or clearing
        // pendingDeleteList.
        for (BGASwipeItemLayout layout : mOpenedSwipeLayout) {
            layout.close();
        }
        multipleMode = false;
        mOpenedSwipeLayout.clear();
    }

    /**
     * Returns the live list rather than a copy, so callers see and can change the adapter's
     * selection.
     */
    public List<GetMemberListModel> getPendingDelete() {
        return pendingDeleteList;
    }


    public void setMultipleMode(boolean multipleMode) {
        // Unlike openLeft and deletePendingList, this does not call multipleModeListener.
        this.multipleMode = multipleMode;
        // Leaving multi-select clears every row's pendingDelete flag and pendingDeleteList.
        if (!multipleMode) {
            for (GetMemberListModel member : members) {
                member.pendingDelete = false;
            }
            pendingDeleteList.clear();
        }
        notifyDataSetChanged();
    }

    public void setMultipleModeListener(OnMultipleMode multipleMode) {
        this.multipleModeListener = multipleMode;
    }

    public void setOnItemDelete(OnItemDelete onClickDelete) {
        this.onItemDelete = onClickDelete;
    }


    /**
     * 删除多选的UI
     */
    public boolean deletePendingList() {
        // removeAll matches by equals and returns false when nothing was removed, e.g. with an
        // empty selection; in that case selection mode and pendingDeleteList are left as they are.
        boolean deleteSuccess = members.removeAll(pendingDeleteList);
        if (deleteSuccess) {
            pendingDeleteList.clear();
            multipleMode = false;
            // Rebinding after multipleMode is reset puts non-captain rows back into swipe mode.
            notifyDataSetChanged();
            if (null != multipleModeListener)
                multipleModeListener.onMultipleModeChange(false);
        }
        return deleteSuccess;
    }

    public void canLoadMore(boolean canLoadMore) {
        this.mCanLoadMore = canLoadMore;
    }


    private boolean mCanLoadMore;
    private RecyclerAdapterListener mListener;

    /**
     * 加载更多回调接口
     */
    public void setLoadMoreListener(RecyclerAdapterListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 设置条目点击回调接口
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


    /**
     * Called after a successful leader handover so the owner can reload the member list.
     */
    public interface RefreshLisenter {
        public void refresh();
    }

}

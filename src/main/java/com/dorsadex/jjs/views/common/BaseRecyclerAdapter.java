/*
 * Lays out one list as header, data rows, footer and load-more row, in that order, and maps
 * adapter positions onto those parts. getItemCount adds one slot for each part that is present.
 * getItemViewType subtracts the header count and then the data count from a position to find its
 * part. onBindViewHolder hands data rows to the subclass with the header offset removed. Binding
 * the load-more row calls the load-more listener once, and canLoadMore clears that in-flight flag
 * so a later bind can call it again.
 */
package com.dorsadex.jjs.views.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * RecyclerView adapter with an optional header, an optional footer and a load-more row at the end.
 * Subclasses only bind the data rows; the position they get is the index in mDatas.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any view type other than the three special ones reaches the default branch of
     * onCreateViewHolder and inflates a data row.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 3;
    private static final int TYPE_LOAD_MORE = 4;

    protected Context mContext;
    protected ArrayList<T> mDatas;
    protected AdapterView.OnItemClickListener mItemClickListener;

    private View mHeaderView;
    private View mFooterView;
    /**
     * mCanLoadMore adds the trailing row; mLoading stops onBindViewHolder from calling the
     * listener again while a load is open.
     */
    private boolean mCanLoadMore;
    private boolean mLoading;
    private RecyclerAdapterListener mLoadMoreListener;

    public BaseRecyclerAdapter(Context context, ArrayList<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    protected abstract int getResourceId();

    protected abstract RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView);

    protected abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    public interface RecyclerAdapterListener {
        void OnLoadMore();
    }

    /**
     * Only the list reference is replaced; the caller must notify the change for rows to redraw.
     */
    public void setData(ArrayList<T> datas) {
        this.mDatas = datas;
    }

    /** Shows or hides the load-more row; each call also ends the load that row started. */
    public void canLoadMore(boolean canLoadMore) {
        // Cleared even when the flag does not change, so a page that ends with more left lets the
        // row start the next load the next time it is bound.
        mLoading = false;
        if (mCanLoadMore != canLoadMore) {
            mCanLoadMore = canLoadMore;
            notifyDataSetChanged();
        }
    }

    public void setLoadMoreListener(RecyclerAdapterListener listener) {
        this.mLoadMoreListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        notifyDataSetChanged();
    }

    private int getDataCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: a header, 10 data rows, no footer and load-more on gives 1 + 10 + 0 + 1 = 12
        // items.
        return getHeaderCount() + getDataCount() + (mFooterView == null ? 0 : 1) + (mCanLoadMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        // Continuing the example, position 11 becomes 10 after the header. That equals the data
        // count, so it becomes 0, and with no footer the result is TYPE_LOAD_MORE.
        position -= getHeaderCount();
        if (position < getDataCount()) {
            return TYPE_ITEM;
        }
        position -= getDataCount();
        if (position == 0 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        return TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                // The header and footer holders wrap the same View objects that were passed in.
                // fullWidth gives a view RecyclerView layout params only when it has none.
                return new SimpleHolder(fullWidth(mHeaderView));
            case TYPE_FOOTER:
                return new SimpleHolder(fullWidth(mFooterView));
            case TYPE_LOAD_MORE:
                return new SimpleHolder(fullWidth(createLoadMoreView()));
            default:
                return onCreateItemHolderViewHolder(LayoutInflater.from(mContext).inflate(getResourceId(), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            // Subtracting the header count turns the adapter position into the index in mDatas.
            onBindContentViewHolder(holder, position - getHeaderCount());
        } else if (type == TYPE_LOAD_MORE && mLoadMoreListener != null && !mLoading) {
            // Set before calling out, so further binds of this row do nothing until canLoadMore
            // resets it.
            mLoading = true;
            mLoadMoreListener.OnLoadMore();
        }
    }

    private View fullWidth(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private View createLoadMoreView() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels with the screen density.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        layout.setPadding(0, padding, 0, padding);
        ProgressBar progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
        layout.addView(progressBar);
        TextView textView = new TextView(mContext);
        textView.setText("正在加载...");
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        return layout;
    }

    private static class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}

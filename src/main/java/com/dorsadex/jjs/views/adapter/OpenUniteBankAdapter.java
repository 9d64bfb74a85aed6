/*
 * Lists the banks that support a card-network account opening, one row each with name and number,
 * and highlights the single row chosen through changeSelected. The base adapter supplies the data
 * list, context, layout id hook and item-click listener; this class builds ItemViewHolder in
 * onCreateItemHolderViewHolder and fills it in onBindContentViewHolder. Tapping a row reports its
 * position to the base item-click listener, and tapping the location area opens AMapAct with that
 * bank's address and name.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.AMapAct;
import com.dorsadex.jjs.model.OpenUniteList;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * 开通银联支持的银行列表界面
 */

public class OpenUniteBankAdapter extends BaseRecyclerAdapter<OpenUniteList> {


    public OpenUniteBankAdapter(Context context, ArrayList<OpenUniteList> datas) {
        super(context, datas);
    }

    /**
     * Index of the highlighted row; -1 means no row is highlighted.
     */
    int mSelect = -1;

    /**
     * Redraws all rows only when the selection actually changes, so repeating the same position
     * costs nothing.
     */
    public void changeSelected(int pos) {
        if (pos != mSelect) {
            mSelect = pos;
            notifyDataSetChanged();
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final OpenUniteList aBank = mDatas.get(position);
        viewHolder.mBankName.setText(aBank.bank_name);
        viewHolder.mBankNumber.setText("【" + aBank.bank_no + "】");
        // Overwritten on every bind, so bankAddres holds the address of whichever row was bound
        // most recently, not of the selected one.
        bankAddres = aBank.address;

        // The top row hides the header image and every later row shows it.
        if (position == 0) {
            viewHolder.mHeadImageView.setVisibility(View.GONE);
        } else {
            viewHolder.mHeadImageView.setVisibility(View.VISIBLE);
        }

        // The click listener is attached only if one is set at bind time; rows bound before it is
        // set get none until they are rebound.
        if (mItemClickListener != null) {
            viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }

        // Both branches set background, icon and both text colors, so a recycled row never keeps
        // the highlight of another position.
        if (mSelect == position) {
            viewHolder.background.setBackgroundResource(R.color.color_3caafa);
            viewHolder.weiZhi.setImageResource(R.drawable.weizhi_white);
            viewHolder.mBankName.setTextColor(Color.WHITE);
            viewHolder.mBankNumber.setTextColor(Color.WHITE);
        } else {
            viewHolder.mBankName.setTextColor(Color.BLACK);
            viewHolder.mBankNumber.setTextColor(Color.GRAY);
            viewHolder.background.setBackgroundResource(R.color.white);
            viewHolder.weiZhi.setImageResource(R.drawable.weizhi_gray);
        }

        viewHolder.mLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read from the bank captured for this row when it is tapped, and
                // passed to AMapAct under the keys "bandAddres" and "bandName".
                String address = aBank.address;
                String bankName = aBank.bank_name;
                Intent intent = new Intent(mContext, AMapAct.class);
                intent.putExtra("bandAddres", address);
                intent.putExtra("bandName", bankName);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected int getResourceId() {
        return R.layout.open_unite_bank_item;
    }

    /**
     * Static holder that keeps the row's views, its root view and the context passed in by the
     * adapter.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public Context mContext;
        public View mView;
        public TextView mBankName;
        public TextView mBankNumber;
        public ImageView mHeadImageView;
        public ImageView weiZhi;
        public RelativeLayout background;
        public RelativeLayout mLocationLayout;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mView = itemView;

            mBankName = (TextView) itemView.findViewById(R.id.open_unite_bank_name);
            mBankNumber = (TextView) itemView.findViewById(R.id.open_unite_bank_number);
            mHeadImageView = (ImageView) itemView.findViewById(R.id.open_unite_header_image);
            weiZhi = (ImageView) itemView.findViewById(R.id.open_unite_location);
            background = (RelativeLayout) itemView.findViewById(R.id.open_unite_background_Layout);
            mLocationLayout = (RelativeLayout) itemView.findViewById(R.id.icon_layout);
        }
    }

    public String bankAddres;

}

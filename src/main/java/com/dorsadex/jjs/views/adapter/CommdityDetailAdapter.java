/*
 * Binds CommdityDetailModel records to commdity_detail_item rows. Each row gets text built from
 * the model fields, a product image loaded asynchronously through the Universal Image Loader
 * singleton, and a type line that is hidden when the record has no product_type. The holder looks
 * up its views once, and onBindContentViewHolder fills them for each position and passes whole-row
 * taps to the inherited item listener when one is set.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.model.CommdityDetailModel;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

public class CommdityDetailAdapter extends BaseRecyclerAdapter<CommdityDetailModel> {

    public CommdityDetailAdapter(Context ctx, ArrayList<CommdityDetailModel> modelList) {
        super(ctx, modelList);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        CommdityDetailModel model =  mDatas.get(position);
        // Visibility is set in both branches because holders are recycled. The type text is still
        // assigned below even when the line is hidden.
        if (!TextUtil.isEmpty(model.product_type)) {
            itemViewHolder.mCommdityType.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.mCommdityType.setVisibility(View.GONE);
        }
        // Status and number are joined with one space, so a status "S" and number "123" show as "S
        // 123". String concatenation renders a null field as the text null.
        itemViewHolder.mFastMail.setText(model.EMS_nstatus + " " + model.EMS_num);
        // The two title parts are joined with no separator between them.
        itemViewHolder.mCommdityName.setText(model.product_title1 + model.product_title2);
        // The count and type lines each prefix the raw field value with a string resource, with
        // nothing added between them.
        itemViewHolder.mCommdityNumber.setText(mContext.getResources().getString(R.string.product_count) + model.product_count);
        itemViewHolder.mCommdityType.setText(mContext.getResources().getString(R.string.product_type) + model.product_type);
        itemViewHolder.mRechargeMoney.setText(model.product_amount);
        itemViewHolder.mRechargeDate.setText(model.product_duration);
        itemViewHolder.mInvestRate.setText(model.product_apr);
        // displayImage ties the load to this holder's mProductIcon, with options built from the
        // shopping_loading drawable, so a recycled row is given the image for its new position.
        ImageLoader.getInstance().displayImage(model.product_img_src, itemViewHolder.mProductIcon, ImageOptions.getExactSizeOptions(R.drawable.shopping_loading));

        // A whole-row tap reports only the position, with null for the first two arguments and 0
        // for the last, and only when the item listener was set before this bind.
        if (mItemClickListener != null) {
            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }
    }



    @Override
    protected int getResourceId() {
        return R.layout.commdity_detail_item;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public Context mContext;
        public View mView;
        public TextView mFastMail;
        public TextView mCommdityName;
        public TextView mCommdityNumber;
        public TextView mCommdityType;
        public TextView mRechargeMoney;
        public TextView mRechargeDate;
        public TextView mInvestRate;
        public ImageView mProductIcon;
        public ItemViewHolder(View itemView, Context ctx) {
            super(itemView);
            this.mContext = ctx;
            this.mView = itemView;
            this.mFastMail = (TextView) mView.findViewById(R.id.number);
            this.mCommdityName = (TextView) mView.findViewById(R.id.commdity_name);
            this.mCommdityNumber = (TextView) mView.findViewById(R.id.amount_number);
            this.mCommdityType = (TextView) mView.findViewById(R.id.commdity_type);
            this.mRechargeMoney = (TextView) mView.findViewById(R.id.money);
            this.mRechargeDate = (TextView) mView.findViewById(R.id.days);
            this.mInvestRate = (TextView) mView.findViewById(R.id.rate);
            this.mProductIcon = (ImageView) mView.findViewById(R.id.commdity_icon);
        }
    }
}

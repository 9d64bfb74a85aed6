/*
 * Binds a list of repayment modes to rows that show each mode's name and paytype id next to a
 * selector icon, and only the row whose position equals mIndex gets the selected icon. The base
 * class supplies the layout through getResourceId, builds a ViewHolder through getViewHolder and
 * fills it through setViewData.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.ModeRepayment;

import java.util.ArrayList;

public class ModeRepaymentAdapter extends BaseAdapter<ModeRepayment> {
    /**
     * Position of the selected row. It starts at 0, so the first mode shows as selected until
     * setmIndex changes it.
     */
    int mIndex = 0;

    public ModeRepaymentAdapter(Context context, ArrayList<ModeRepayment> mDatas) {
        super(context, mDatas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.mode_of_repayment_item;
    }

    /**
     * Only stores the position. Rows pick it up the next time they are bound, because nothing here
     * refreshes the list.
     */
    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    @Override
    protected void setViewData(View view, Holder vh, int pos) {
        ModeRepayment mTypeItem = mDatas.get(pos);
        ViewHolder holder = (ViewHolder) vh;
        holder.mNameTextView.setText(mTypeItem.pay_name);
        holder.mPayTypeId.setText(mTypeItem.paytype_id);
        if (pos == mIndex) {
            holder.mHeaderImage.setBackgroundResource(R.drawable.icon_select_type_selected);
        } else {
            holder.mHeaderImage.setBackgroundResource(R.drawable.icon_select_type_noselected);
        }

    }

    @Override
    protected Holder getViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.mHeaderImage = (ImageView) view.findViewById(R.id.type_selector_image_item);
        holder.mNameTextView = (TextView) view.findViewById(R.id.type_selector_text_item);
        holder.mPayTypeId=(TextView) view.findViewById(R.id.type_selector_paytype_id_item);
        return holder;
    }

    class ViewHolder implements Holder {
        ImageView mHeaderImage;
        TextView mNameTextView;
        TextView mPayTypeId;
    }
}

/*
 * Fills caculate_list_item rows with the pay_name of each CaculateDetailModel through the
 * package's BaseAdapter. The base class inflates the layout given by getResourceId, asks
 * getViewHolder for a holder, and then calls setViewData to bind each position.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.CaculateDetailModel;

import java.util.ArrayList;

public class CaculatePopAdapter extends BaseAdapter<CaculateDetailModel>{
    /**
     * Starts at -1 and is changed only through setIndex.
     */
    int index = -1;

    public CaculatePopAdapter(Context context, ArrayList<CaculateDetailModel> datas) {
        super(context, datas);
    }

    public void setIndex(int index) {
        this.index = index;
    }


    @Override
    protected void setViewData(View view, Holder baseHolder, int position) {
       final CaculateDetailModel data = mDatas.get(position);
       final  ViewHolder holder = (ViewHolder) baseHolder;
        holder.userName.setText(data.pay_name);
			// Every row hides its top divider, whatever its position.
			holder.mTopDevider.setVisibility(View.GONE);
    }

    @Override
    protected Holder getViewHolder(View view) {
        // Looks up the row's name text and both dividers once, so setViewData can reuse them.
        ViewHolder holder = new ViewHolder();
	    holder.userName = (TextView) view.findViewById(R.id.fl_forum_account_list_item_tv);
	    holder.mTopDevider = (ImageView) view.findViewById(R.id.iv_top_devider);
	    holder.mBottomDevider = (ImageView) view.findViewById(R.id.iv_bottom_devider);
        return holder;
    }

    @Override
    protected int getResourceId() {
        return R.layout.caculate_list_item;
    }

    class ViewHolder implements Holder {
        TextView userName;
        ImageView mTopDevider;
        ImageView mBottomDevider;
    }
}

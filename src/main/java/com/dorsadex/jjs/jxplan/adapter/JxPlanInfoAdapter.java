/*
 * Fills the rows of a plan detail list. Each Borrow gives a label and a value, and the row's icon
 * and contract link depend on its position. getViewHolder finds a row's views and returns them as
 * a ProductInfoHolder, which setViewData casts back and fills for that position. The mPath passed
 * to the constructor is appended to the contract URL that the link opens in SimpleOutlinkActivity.
 */
package com.dorsadex.jjs.jxplan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.SimpleOutlinkActivity;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.model.Borrow;
import com.dorsadex.jjs.views.adapter.BaseAdapter;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

public class JxPlanInfoAdapter extends BaseAdapter<Borrow> {
    String mPath;

    public JxPlanInfoAdapter(Context context, ArrayList<Borrow> datas, String path) {
        super(context, datas);
        mPath = path;
    }

    @Override
    protected int getResourceId() {
        return R.layout.jx_plan_item_mark_info_view;
    }

    @Override
    protected void setViewData(View rootView, Holder holder, final int position) {
        ProductInfoHolder holder1 = (ProductInfoHolder)holder;
        Borrow mBorrow = mDatas.get(position);

        holder1.item_name.setText(mBorrow.item_name);
        //如果是空显示为暂无
        if(TextUtil.isEmpty(mBorrow.item_value)){
            holder1.item_value.setText(mContext.getString(R.string.zanwu));
        }else{
            if (mBorrow.mContent.size() > 0) {
                holder1.item_value.setText(mBorrow.mContent.get(0).getSpannableString());
            }
        }
        // Only the first row shows the contract area.
        if (position == 0) {
            holder1.item_contract.setVisibility(View.VISIBLE);
        } else {
            holder1.item_contract.setVisibility(View.GONE);
        }
        // Icons go by position: row 0 gets a, row 1 gets b, and every later row gets c.
        if (position == 0) {
            holder1.item_image.setBackgroundResource(R.drawable.jx_plan_info_a);
        } else if (position == 1) {
            holder1.item_image.setBackgroundResource(R.drawable.jx_plan_info_b);
        } else {
            holder1.item_image.setBackgroundResource(R.drawable.jx_plan_info_c);
        }
        // The listener is set on every row, but only row 0 can be tapped because the area is
        // hidden on the others. It opens the base contract URL with mPath appended, passing the
        // URL as "openUrl" and 合同详情 as "title".
        holder1.item_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = ApiUrls.memberMmemberContractUrl + mPath;
                Intent intent = new Intent(mContext, SimpleOutlinkActivity.class);
                intent.putExtra("openUrl", url);
                intent.putExtra("title", "合同详情");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected Holder getViewHolder(View rootView) {
        ProductInfoHolder holder = new ProductInfoHolder();
        holder.item_name = rootView.findViewById(R.id.jx_plan_item_mark_info_name);
        holder.item_value = rootView.findViewById(R.id.jx_plan_item_mark_info_value);
        holder.item_image = rootView.findViewById(R.id.jx_plan_item_mark_info_image);
        holder.item_contract = rootView.findViewById(R.id.jx_plan_item_mark_info_rl);
        return holder;
    }

    public static class ProductInfoHolder implements Holder {
        public TextView item_name; // 名称
        public TextView item_value; // 值
        public ImageView item_image;
        public RelativeLayout item_contract;
    }
}

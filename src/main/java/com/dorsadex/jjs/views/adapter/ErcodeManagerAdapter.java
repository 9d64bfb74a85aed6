/*
 * Lists strings in the ercode_manager_list_item layout through BaseAdapter, styling rows by the
 * type string given at construction. Type "1" draws plain rows whose bottom divider is inset
 * except on the last row. Type "2" centres the text in color_6bcafd and turns the last row into a
 * separate color_ff0200 entry, full width and 50dp tall, below a 6dp shaded bar. Any other type
 * only sets the text and hides the top divider. type must be non-null, because it is compared with
 * equals on every bind.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.DensityUtil2;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

public class ErcodeManagerAdapter extends BaseAdapter<String> {

    /**
     * Style mode fixed for the adapter's lifetime; only "1" and "2" get special layouts.
     */
    private String type;

    public ErcodeManagerAdapter(Context context, ArrayList<String> items, String type) {
        super(context, items);
        this.type = type;
    }

    @Override
    protected void setViewData(View convertView, Holder holder, int position) {
        String userInfo = mDatas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        if (type.equals("2")) {
            // New params are built on each bind, so a recycled former last row loses its vertical
            // centring and 50dp height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            viewHolder.userName.setLayoutParams(params);
            viewHolder.userName.setGravity(Gravity.CENTER);
            // The last row swaps horizontal centring for vertical centring and uses color_ff0200;
            // other rows use color_6bcafd.
            if (position == mDatas.size() - 1) {
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params1.addRule(RelativeLayout.CENTER_VERTICAL);
                viewHolder.userName.setLayoutParams(params1);
                viewHolder.userName.setGravity(Gravity.CENTER);
                viewHolder.userName.setTextColor(getContext().getResources().getColor(R.color.color_ff0200));
            } else {
                viewHolder.userName.setTextColor(getContext().getResources().getColor(R.color.color_6bcafd));
            }
        }

        viewHolder.userName.setText(userInfo);
        // The top divider is hidden on every bind and shown again only for the last type "2" row,
        // so recycled rows never keep it.
        viewHolder.mTopDevider.setVisibility(View.GONE);
        if (type.equals("1")) {
            // The cast assumes the divider sits in a RelativeLayout. Margins are written into this
            // params object: none for the last row, and a 10dp left inset, converted with
            // AppUtil.dip2px, for the others.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.mBottomDevider.getLayoutParams();
            if (position == mDatas.size() - 1) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(AppUtil.dip2px(mContext, 10), 0, 0, 0);
            }

            viewHolder.mTopDevider.setLayoutParams(layoutParams);
        } else if (type.equals("2") && position == mDatas.size() - 1) {
            // For the last type "2" row, the top divider becomes a full-width 6dp bar tinted
            // color_50000000. The text gets full width and 50dp height, replacing the params set
            // above.
            viewHolder.mTopDevider.setVisibility(View.VISIBLE);
            viewHolder.mTopDevider.setBackgroundColor(mContext.getResources().getColor(R.color.color_50000000));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(mContext, 6));
            viewHolder.mTopDevider.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(mContext, 50));
            viewHolder.userName.setLayoutParams(params1);
        }


    }

    @Override
    protected Holder getViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.userName = (TextView) convertView.findViewById(R.id.fl_forum_account_list_item_tv);
        viewHolder.mTopDevider = (ImageView) convertView.findViewById(R.id.iv_top_devider);
        viewHolder.mBottomDevider = (ImageView) convertView.findViewById(R.id.iv_bottom_devider);
        return viewHolder;
    }

    @Override
    protected int getResourceId() {
        return R.layout.ercode_manager_list_item;
    }

    /**
     * Caches the row's text view and its two divider images.
     */
    class ViewHolder implements Holder {
        TextView userName;
        ImageView mTopDevider;
        ImageView mBottomDevider;
    }
}

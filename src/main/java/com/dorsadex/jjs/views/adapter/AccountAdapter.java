/*
 * Shows MoneyDetailModel rows by class_name in a list where the caller can mark at most one row as
 * selected by index. getViewHolder looks up the row views once per inflated item. setViewData then
 * fills them for each position, hides the top divider and sets the bottom divider's left inset.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.MoneyDetailModel;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

public class AccountAdapter extends BaseAdapter<MoneyDetailModel>{

    /**
     * -1 means no row is marked; any index outside the list also shows no check mark.
     */
    int index = -1;

    public AccountAdapter(Context context, ArrayList<MoneyDetailModel> datas) {
        super(context, datas);
    }
    /**
     * The new index only shows on rows bound afterwards, because setViewData reads it at bind
     * time.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void setViewData(View item, Holder holder, final int poistion) {
        final MoneyDetailModel model = mDatas.get(poistion);
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.userName.setText(model.class_name);

        viewHolder.mTopDevider.setVisibility(View.GONE);
        // The existing params object is edited and set back so the divider picks up the new
        // margins.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewHolder.mBottomDevider.getLayoutParams();
        // The last row's bottom divider spans the full width; every other row's is indented on the
        // left by AppUtil.dip2px(mContext, 10).
        if (poistion == mDatas.size()-1) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(AppUtil.dip2px(mContext, 10), 0, 0, 0);
        }
        viewHolder.mBottomDevider.setLayoutParams(params);
        // Both branches set visibility, so a recycled row never keeps a check mark from an earlier
        // position.
        if (index == poistion) {
            viewHolder.mSelectedImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mSelectedImg.setVisibility(View.GONE);
        }
    }

    @Override
    protected Holder getViewHolder(View item) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.userName = (TextView) item.findViewById(R.id.fl_forum_account_list_item_tv);
        viewHolder.mTopDevider = (ImageView)item.findViewById(R.id.iv_top_devider);
        viewHolder.mBottomDevider = (ImageView)item.findViewById(R.id.iv_bottom_devider);
        viewHolder.mSelectedImg = (ImageView)item.findViewById(R.id.iv_selected);
        return viewHolder;
    }

    @Override
    protected int getResourceId() {

        return R.layout.fl_forum_account_list_item;
    }
    class ViewHolder implements Holder {
        TextView userName;
        ImageView mTopDevider;
        ImageView mBottomDevider;
        ImageView mSelectedImg;
    }
}

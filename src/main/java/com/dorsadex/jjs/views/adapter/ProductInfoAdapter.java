/*
 * Lists Borrow entries as name/value rows through the project's BaseAdapter. getResourceId gives
 * the row layout, getViewHolder finds its three views once, and setViewData fills them from mDatas
 * for each position. An empty item_value shows the zanwu string. Otherwise the value text comes
 * from the first entry of the borrow's mContent as a spannable. Only the first row shows the top
 * blank spacer.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.Borrow;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

public class ProductInfoAdapter extends BaseAdapter<Borrow>{

  public ProductInfoAdapter(Context context, ArrayList<Borrow> data) {
    super(context, data);
  }

  @Override
  protected void setViewData(View convertView, Holder holder, int position) {


    // The cast works because getViewHolder in this class always returns a ProductInfoHolder.
    ProductInfoHolder productInfoHolder = (ProductInfoHolder) holder;

    Borrow borrow = mDatas.get(position);
    //设置标题
    productInfoHolder.item_name.setText(borrow.item_name);
    //设置内容
    if (TextUtil.isEmpty(borrow.item_value)) {
      productInfoHolder.item_value.setText(mContext.getString(R.string.zanwu));
    }else{
      if(borrow.mContent.size() >0)
      productInfoHolder.item_value.setText(borrow.mContent.get(0).getSpannableString());
    }

    // Both branches set the spacer because list rows are reused, so a row first drawn at position
    // 0 must hide it again at a later position.
    if(position == 0){
      productInfoHolder.mTopBlankView.setVisibility(View.VISIBLE);
    }else{
      productInfoHolder.mTopBlankView.setVisibility(View.GONE);
    }

  }

  @Override
  protected Holder getViewHolder(View convertView) {
    ProductInfoHolder productInfoHolder = new ProductInfoHolder();
    productInfoHolder.item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
    productInfoHolder.item_value = (TextView) convertView.findViewById(R.id.tv_item_value);
    productInfoHolder.mTopBlankView = convertView.findViewById(R.id.view_top_blank);
    return productInfoHolder;
  }

  @Override
  protected int getResourceId() {
    return R.layout.adapter_item_product_info;
  }

  /**
   * Plain holder of the three row views, filled by getViewHolder and read back in setViewData.
   */
  public static class ProductInfoHolder implements Holder{
    public TextView item_name;
    public TextView item_value;
    public View mTopBlankView;
  }
}

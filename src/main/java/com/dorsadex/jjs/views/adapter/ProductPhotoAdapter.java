/*
 * Shows a list of ImageBean entries as captioned photos through the project's BaseAdapter.
 * getViewHolder caches the caption, image and spacer views, and setViewData fills them for each
 * position. Each photo address is mPhotoHeaderPath followed by the bean's image_url, and the image
 * is loaded by Universal Image Loader with options built once in the constructor. As in the other
 * list adapters, only the first row shows the top blank spacer.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.model.ImageBean;

import java.util.ArrayList;

	public class ProductPhotoAdapter extends BaseAdapter<ImageBean>{

		/**
		 * Prefix joined to every image_url; the constructor stores it as given.
		 */
		String mPhotoHeaderPath;
		
		public ProductPhotoAdapter(Context context, ArrayList<ImageBean> data, String photoHeaderPath) {
			super(context, data);
			mPhotoHeaderPath = photoHeaderPath;
			// Assigns the inherited options field after super returns, so every later bind uses
			// the options built from the safe_img_default drawable.
			options = ImageOptions.getExactSizeOptions(R.drawable.safe_img_default);
		}

		@Override
		protected void setViewData(View convertView, Holder holder, int position) {

			ImageBean imageBean = mDatas.get(position);
			
			ProductInfoHolder productInfoHolder = (ProductInfoHolder) holder;
			
			productInfoHolder.item_name.setText(imageBean.caption);
			
			// The prefix and image_url are joined with nothing between them, so any slash must
			// already be at the end of the prefix or the start of image_url. The loader fills
			// item_photo on its own rather than before this call returns.
			ImageLoader.getInstance().displayImage(mPhotoHeaderPath+imageBean.image_url, productInfoHolder.item_photo, options);

			// Set in both branches because rows are reused; only position 0 keeps the spacer
			// visible.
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
			productInfoHolder.item_photo = (ImageView) convertView.findViewById(R.id.img_item_photo);
			productInfoHolder.mTopBlankView = convertView.findViewById(R.id.view_top_blank);
			return productInfoHolder;
		}

		@Override
		protected int getResourceId() {
			return R.layout.adapter_item_product_photo_info;
		}
		/**
		 * A nested class separate from the holder of the same name in ProductInfoAdapter; this one
		 * holds an ImageView in place of a value text.
		 */
		public static class ProductInfoHolder implements Holder{
			public TextView item_name;
			public ImageView item_photo;
			public View mTopBlankView;
		}
	}

/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching Intent, opening at a
 * given index. onCreate sets up the layout; initData then reads the Intent extras, builds the
 * shared image display options and attaches an ImagePagerAdapter to the pager. Each page loads its
 * image through the Universal Image Loader singleton and shows the matching description once
 * loading completes. onPageSelected keeps currentIndex and the position/total title in step with
 * the visible page. Tapping a photo or the back icon closes the screen.
 */
package com.dorsadex.jjs.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.widgts.PhotoView.HackyViewPager;
import com.dorsadex.jjs.widgts.PhotoView.PhotoView;
import com.dorsadex.jjs.widgts.PhotoView.PhotoViewAttacher;

import java.util.ArrayList;

/**
 * 仿图库的图片浏览放大界面
 */
public class ImgBrowserAcitivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{

	HackyViewPager viewPager;
	/**
	 * Image URLs from the "data" extra; its size is both the page count and the total shown in the
	 * title.
	 */
	private ArrayList<String> mDatas;
	private ArrayList<String> descriptions;
	/**
	 * Loader options shared by every page. They must be built before the adapter is set, because
	 * instantiateItem reads this field.
	 */
	DisplayImageOptions options;

	/**当前索引*/
	private int currentIndex=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this runs before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_browser_layout);
		setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		viewPager  = (HackyViewPager)findViewById(R.id.viewpage);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		loadIntentData();

		// ImageScaleType.NONE shows the decoded image unscaled, RGB_565 uses two bytes per pixel
		// instead of four, and each bitmap fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();

		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(new ImagePagerAdapter(mDatas,descriptions));
		viewPager.setCurrentItem(currentIndex);
	}

	/**
	 * Reads the "data", "desc" and "index" extras and sets the title. For example, index 2 with
	 * five images fills the string with "3" and "5".
	 */
	private void loadIntentData() {
		mDatas = (ArrayList<String>)getIntent().getSerializableExtra("data");
		descriptions = (ArrayList<String>)getIntent().getSerializableExtra("desc");
		currentIndex = getIntent().getIntExtra("index",0);
		((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.about_files,""+(currentIndex+1),""+mDatas.size()));
	}

	public class ImagePagerAdapter extends PagerAdapter {

		private ArrayList<String> images;
		private ArrayList<String> descriptions;
		private LayoutInflater inflater;

		/**
		 * The descriptions list is indexed by the same position as images.
		 */
		public ImagePagerAdapter(ArrayList<String> images,ArrayList<String> descriptions) {
			this.images = images;
			this.descriptions = descriptions;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		/**
		 * Builds one page: inflates the item layout, makes a tap finish the activity, starts the
		 * async image load and adds the page to the pager. The returned layout is the key that
		 * isViewFromObject matches and destroyItem removes.
		 */
		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.item_images_layout, view, false);
			final PhotoView imageView = (PhotoView)imageLayout.findViewById(R.id.image);
			final ProgressBar progressBar = (ProgressBar)imageLayout.findViewById(R.id.loading);
			final TextView descView = (TextView)imageLayout.findViewById(R.id.desc);

			imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View tappedView, float x, float y) {
					finish();
				}
			});
			String imgUrl = images.get(position);
			// The progress bar shows while loading and hides on failure or completion; the
			// description for this position is filled in only on completion.
			ImageLoader.getInstance().displayImage(imgUrl, imageView, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					progressBar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					switch (failReason.getType()) {
						default:
					}

					progressBar.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					progressBar.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					descView.setText(descriptions.get(position));
				}
			});
			((ViewPager) view).addView(imageLayout, 0);

			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's root view is its own key, so equality here matches what instantiateItem
			// returned.
			return view.equals(object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.iv_basetitle_leftimg) {
			finish();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	/**
	 * Only the first page sets mCanSwipeBack to true; every other page sets it to false.
	 */
	@Override
	public void onPageSelected(int position) {
		if (position==0) {
			mCanSwipeBack = true;
		} else {
			mCanSwipeBack = false;
		}
		currentIndex = position;
		((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.about_files,""+(currentIndex+1),""+mDatas.size()));
	}

}

/*
 * Shows a centered dialog with a horizontal gallery of images: first one remote image per ad in
 * the app's ad list, then three local gift images whose order depends on login state. Tapping a
 * gift image opens one of three guide screens, and tapping an ad image opens the ad's link in an
 * in-app web page. The view is built once in the constructor, and show creates a new Dialog around
 * it each time. Both the adapter and the click handler locate items by comparing positions with
 * the current ad list size, so ad positions come first and gift positions follow.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.GuideToInvestAct;
import com.dorsadex.jjs.activities.GuideToRegistAct;
import com.dorsadex.jjs.activities.GuideToShareAct;
import com.dorsadex.jjs.activities.SimpleOutlinkActivity;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.model.ActivityModel;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.widgts.CircleImageView.RoundCornerImageView;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

public class GiftInfoPopWindow {


    Dialog alertDialog;
    Activity mContext;
    Gallery gallery = null;
    View mView;
    /**
     * One entry per gallery item; the entries at ad positions are just their indexes, and only the
     * trailing three are drawable resource ids.
     */
    ArrayList<Integer> images = new ArrayList<Integer>();

    /**
     * The parent argument is not used; the view is built right away, but nothing is shown until
     * show is called.
     */
    public GiftInfoPopWindow(Activity context, View parent) {
        this.mContext = context;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_giftinfo_view, null);
        gallery = (Gallery) mView.findViewById(R.id.gallery1);
        gallery.setSpacing(AppUtil.dip2px(mContext, 20));

        for (int i = 0; i < App.getInstance().getAdList().size(); i++) {
            images.add(i);
        }

        // The order is chosen so that each image lines up with the screen the click handler opens
        // for its slot: gift1 with the invest guide, gift0 with the register guide and gift2 with
        // the share guide, in both branches.
        if (UserSession.isLoggedIn(mContext)) {
            images.add(R.drawable.gift1);
            images.add(R.drawable.gift0);
            images.add(R.drawable.gift2);
        } else {
            images.add(R.drawable.gift0);
            images.add(R.drawable.gift1);
            images.add(R.drawable.gift2);
        }
        gallery.setAdapter(new ImageAdapter(images));

        gallery.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The offset from the ad count picks the gift slot. With 2 ads, position 2 is
                // offset 0 and opens the invest guide when logged in, or the register guide when
                // logged out; position 4 is offset 2 and opens the share guide either way.
                if (UserSession.isLoggedIn(mContext)) {
                    if (position - App.getInstance().getAdList().size() == 0) {
                        ActivityNavigator.start(mContext, GuideToInvestAct.class);
                        return;
                    } else if (position - App.getInstance().getAdList().size() == 1) {
                        ActivityNavigator.start(mContext, GuideToRegistAct.class);
                        return;
                    } else if (position - App.getInstance().getAdList().size() == 2) {
                        ActivityNavigator.start(mContext, GuideToShareAct.class);
                        return;
                    }
                    // Only ad positions reach this point; the ad's image_url is opened as the page
                    // and image_title as its title.
                    try {
                        ActivityModel model = App.getInstance().getAdList().get(position);
                        Intent intent = new Intent(mContext, SimpleOutlinkActivity.class);
                        intent.putExtra("openUrl", model.image_url);
                        intent.putExtra("title", model.image_title);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    if (position - App.getInstance().getAdList().size() == 0) {
                        ActivityNavigator.start(mContext, GuideToRegistAct.class);
                        return;
                    } else if (position - App.getInstance().getAdList().size() == 1) {
                        ActivityNavigator.start(mContext, GuideToInvestAct.class);
                        return;
                    } else if (position - App.getInstance().getAdList().size() == 2) {
                        ActivityNavigator.start(mContext, GuideToShareAct.class);
                        return;
                    }
                    try {
                        ActivityModel model = App.getInstance().getAdList().get(position);
                        Intent intent = new Intent(mContext, SimpleOutlinkActivity.class);
                        intent.putExtra("openUrl", model.image_url);
                        intent.putExtra("title", model.image_title);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                    }
                }

            }
        });

        mView.findViewById(R.id.close_img).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close image is hidden before the dialog closes, so it stays hidden if the
                // same view is shown again.
                mView.findViewById(R.id.close_img).setVisibility(View.GONE);
                dismiss();
            }
        });
    }

    /**
     * Creates a new Dialog each call, as wide as the screen; a touch outside does not close it, so
     * the close image is the visible way out.
     */
    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Only closes the dialog created by the most recent show call.
     */
    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * 设置GALLERY的显示效果
     */
    private class ImageAdapter extends BaseAdapter {
        ArrayList<Integer> mImages;

        public ImageAdapter(ArrayList<Integer> images) {
            mImages = images;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // Reads the outer images list, which is the same list that was passed to the
            // constructor.
            return images.size();
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.pop_giftinfo_item_view, null);
            RoundCornerImageView imageView = (RoundCornerImageView) itemView.findViewById(R.id.iv_popitem);
            // The image is three fifths of the screen width, with height in a 710:580 ratio. On a
            // 1080-pixel-wide screen that is 648 by 793 (648 × 710 / 580 = 793.2, truncated).
            int width = AppUtil.getWidth(mContext) * 3 / 5;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width * 710.0 / 580.0));
            imageView.setLayoutParams(layoutParams);
            // Positions below the ad count load the ad's image_src through the image loader with a
            // default placeholder; later positions use the stored drawable id.
            if (position < App.getInstance().getAdList().size()) {
                try {
                    ActivityModel model = App.getInstance().getAdList().get(position);
                    String url = model.image_src;
                    ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.getCachedOptions(R.drawable.activity_img_default));
                } catch (Exception e) {
                }
            } else {
                imageView.setImageResource(mImages.get(position));
            }
            return itemView;
        }

    }
}

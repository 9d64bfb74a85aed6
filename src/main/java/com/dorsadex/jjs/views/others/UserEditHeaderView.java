/*
 * Supplies the header view for the user-info edit screen and fills its round avatar, either from
 * the picture URL stored in UserSession or from a bitmap the caller passes in. getHeaderView must
 * run first, because it is the only place that sets mHeaderImg.
 */
package com.dorsadex.jjs.views.others;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;

public class UserEditHeaderView {
    Context mContext;
    View mView;
    CircleImageView mHeaderImg;

    public UserEditHeaderView(Context context) {
        this.mContext = context;
    }

    public View getHeaderView() {
        // The view is inflated once and then reused, so repeated calls return the same view and
        // the same avatar widget.
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_userinfo_edit_header_view, null);
            mHeaderImg = (CircleImageView) mView.findViewById(R.id.iv_userinfo_header);
        }
        return mView;
    }

    public void updateHeaderView() {
        // The picture URL is read from UserSession on each call, so the avatar follows the latest
        // stored value.
        ImageLoader.getInstance().displayImage(UserSession.getUserHeadPic(this.mContext),
                mHeaderImg, ImageOptions.getExactSizeOptions(R.drawable.icon_user_header));
    }

    public void updateHeaderView(Bitmap bitmap) {
        mHeaderImg.setImageBitmap(bitmap);
    }
}

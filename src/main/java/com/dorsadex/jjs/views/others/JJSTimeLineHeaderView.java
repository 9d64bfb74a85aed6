/*
 * Header view for the timeline that shows the signed-in user's nickname and avatar. Tapping the
 * avatar opens the profile edit screen. getView reloads both from UserSession each time it is
 * called.
 */
package com.dorsadex.jjs.views.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.UserInfoEditAct1;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.BitmapCache;
import com.dorsadex.jjs.util.ActivityNavigator;

/**
 * JJStimeline用户信息view
 */
public class JJSTimeLineHeaderView {
	private View mView;
	private Context mContext;
	ImageView mUserHeader;
	TextView mUserNickName;
	@SuppressLint("InflateParams")
	public JJSTimeLineHeaderView(Context context) {
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.view_jjstimeline_header, null);
		mUserNickName = (TextView) mView.findViewById(R.id.user_nick_name);
		mUserHeader = (ImageView) mView.findViewById(R.id.user_header_view);
		mUserHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 ActivityNavigator.startActivity(mContext, UserInfoEditAct1.class);
			}
		});
	}
	
	public View getView() {
		mUserNickName.setText(UserSession.getUserNickName(mContext));
		// If BitmapCache holds a bitmap keyed by the head picture value, that bitmap is set
		// directly. Otherwise ImageLoader fetches the image, with the default head drawable
		// configured in the options.
		if (BitmapCache.getBitmap(UserSession.getHeadPic(mContext)) !=null) {
			mUserHeader.setImageBitmap(BitmapCache.getBitmap(UserSession.getHeadPic(mContext)));
		}else {
			ImageLoader.getInstance().displayImage(UserSession.getHeadPic(mContext), mUserHeader, ImageOptions.getExactSizeOptions(R.drawable.jjstimeline_default_head));
		}
		return mView;
	}

	public void updataHeaderView() {
		
	}
}

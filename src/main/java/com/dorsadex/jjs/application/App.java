package com.dorsadex.jjs.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorsadex.jjs.activities.SimpleOutlinkActivity;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.CrashHandler;
import com.dorsadex.jjs.api.TalkingDataHelper;
import com.dorsadex.jjs.chat.dao.ChatFriendRepository;
import com.dorsadex.jjs.model.ActivityModel;
import com.dorsadex.jjs.systemService.push.PushRegistrar;
import com.dorsadex.jjs.util.DensityUtil2;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.socks.greendao.DaoMaster;
import com.socks.greendao.DaoSession;

import java.io.File;
import java.util.ArrayList;

/**
 * Application of the app: sets up crash handling, image loading, analytics and push at start,
 * and keeps the app-wide state (current activity, ad list, floating ad, friend cache).
 */
public class App extends Application {

    public static App instance;
    public static ChatFriendRepository chatFriendManager;

    public boolean adShown;
    public boolean adClicked;

    private Activity mActivity;
    private ArrayList<ActivityModel> mAdList = new ArrayList<ActivityModel>();
    private ImageView mFloatAdView;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashHandler.getInstance().init(this);
        initImageLoader();
        TalkingDataHelper.init(this);
        PushRegistrar.registPushService(this);
        chatFriendManager = new ChatFriendRepository(this);
    }

    public static App getInstance() {
        return instance;
    }

    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(AppInfo.imageLoadThreads)
                .threadPriority(AppInfo.imageLoadPriority)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(new UnlimitedDiskCache(new File(AppInfo.imageCachePath)))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * The session over the friend database, opened on first use.
     */
    public static DaoSession getDaoSession(Context context) {
        App app = (App) context.getApplicationContext();
        if (app.daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(app, "friend-db", null);
            app.daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return app.daoSession;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public ArrayList<ActivityModel> getAdList() {
        return mAdList;
    }

    public void setmAdList(ArrayList<ActivityModel> adList) {
        mAdList = adList;
    }

    /**
     * Puts the ad image at the lower right of the current activity. A tap opens linkUrl in
     * SimpleOutlinkActivity and sets adClicked.
     */
    public void showFloatAd(String imageUrl, final String linkUrl) {
        hideFloatAd();
        if (mActivity == null) {
            return;
        }
        FrameLayout content = (FrameLayout) mActivity.findViewById(android.R.id.content);
        mFloatAdView = new ImageView(mActivity);
        int size = DensityUtil2.dip2px(this, 80);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.RIGHT | Gravity.BOTTOM);
        params.setMargins(0, 0, DensityUtil2.dip2px(this, 10), DensityUtil2.dip2px(this, 70));
        ImageLoader.getInstance().displayImage(imageUrl, mFloatAdView);
        mFloatAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adClicked = true;
                Intent intent = new Intent(mActivity, SimpleOutlinkActivity.class);
                intent.putExtra("openUrl", linkUrl);
                mActivity.startActivity(intent);
            }
        });
        content.addView(mFloatAdView, params);
    }

    public void hideFloatAd() {
        if (mFloatAdView != null && mFloatAdView.getParent() != null) {
            ((ViewGroup) mFloatAdView.getParent()).removeView(mFloatAdView);
        }
        mFloatAdView = null;
    }
}

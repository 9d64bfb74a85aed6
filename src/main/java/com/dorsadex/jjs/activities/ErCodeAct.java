/*
 * Shows the signed-in user's QR code card with avatar, name and a share tip, and offers a
 * title-bar menu to save that card as a photo or open a share popup. onCreate sets up the window,
 * then calls initUI (which runs initTitle) before initData. initData depends on the views that
 * initUI looks up. The order of strings in menuItems must match the indices tested in onItemClick:
 * 0 saves and 1 shares.
 */
package com.dorsadex.jjs.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.views.popupwindow.ErcodeManagerPopWindow;
import com.dorsadex.jjs.views.popupwindow.ErcodeSharePopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.graphic.BitmapUtils;

import java.util.ArrayList;

/**
 * @Description : 二维码
 *
 */
public class ErCodeAct extends BaseActivity implements View.OnClickListener {

    RelativeLayout contentLayout;
    ImageView ercodeImageView;
    ImageView rightImageView;
    ImageView headerImageView;
    TextView mUserName;
    TextView shareTipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ercode_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        // initUI must run first: initData writes to contentLayout, mUserName, headerImageView and
        // shareTipView, which stay null until initUI assigns them.
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        // This layout is both the target of the fade-in animation and the view captured into a
        // bitmap when the user saves.
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        mUserName = (TextView) findViewById(R.id.user_name);
        headerImageView = (ImageView) findViewById(R.id.iv_userinfo_header);
        shareTipView = (TextView) findViewById(R.id.sharetip_desc);
    }

    @Override
    protected void initTitle() {
        titleLayout = (RelativeLayout) findViewById(R.id.rlv_title_layout);
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.ercode));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        rightImageView = (ImageView) findViewById(R.id.iv_basetitle_rightimg);
        rightImageView.setImageResource(R.drawable.list);
        findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(this);
        // Here the base initTitle is called last, after titleLayout and the title-bar buttons are
        // set up.
        super.initTitle();
    }

    @Override
    protected void initData() {
        super.initData();
        // Each child of the card fades from alpha 0 to 1 over 800 ms, starting in random order
        // rather than top to bottom.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(800);
        LayoutAnimationController controller = new LayoutAnimationController(alphaAnimation);
        controller.setOrder(LayoutAnimationController.ORDER_RANDOM);
        contentLayout.setLayoutAnimation(controller);
        // Index 0 is save and index 1 is share, matching the branches in onItemClick; reordering
        // these breaks the menu.
        menuItems.add("保存图片");
        menuItems.add("分享给好友");
        // The avatar loads from the session's head picture URL, with icon_user_header used by the
        // image options as the default drawable.
        ImageLoader.getInstance().displayImage(UserSession.getHeadPic(this),headerImageView, ImageOptions.getExactSizeOptions(R.drawable.icon_user_header));
        mUserName.setText(UserSession.getUserName(this));
        SpannableStringBuilder builder = new SpannableStringBuilder("分享朋友圈,得20元示例币");
        // Span indices 7 to 10 cover characters 7, 8 and 9 of the tip, which are "20元", so only
        // the reward amount turns red.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shareTipView.setText(builder);
        ercodeImageView = (ImageView) findViewById(R.id.iv_ercode);
        UserSession.getQrCode(this);
        ImageLoader.getInstance().displayImage(UserSession.getQrCode(this),ercodeImageView,ImageOptions.getExactSizeOptions(R.drawable.default_ercode));
    }

    /**
     * Filled once in initData and handed to the popup on every tap of the right title image.
     */
    ArrayList<String> menuItems = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_basetitle_leftimg:
                finish();break;
            case R.id.iv_basetitle_rightimg:
                // The popup is anchored to the right title image and reports the chosen row index
                // through the listener below.
                ErcodeManagerPopWindow popWindow = new ErcodeManagerPopWindow(this, rightImageView, menuItems, null, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if(i == 0){
                            // Captures the whole content card (avatar, name, tip and QR image) as
                            // it is drawn on screen at that moment.
                            screenshot = BitmapUtils.createViewBitmap(contentLayout);
                            // The file name is the current time in milliseconds as a string, so
                            // separate saves get separate names.
                            BitmapUtils.savePhotoToAlbum(ErCodeAct.this, System.currentTimeMillis()+"", screenshot);
                            // The success toast is posted through mHandler after savePhotoToAlbum
                            // has returned.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    SuperToast.show("保存成功,请到相册查看",ErCodeAct.this);
                                }
                            });
                        }else if(i == 1){
                            // The share popup receives the QR ImageView itself rather than the
                            // saved screenshot.
                            ErcodeSharePopWindow sharePopWindow = new ErcodeSharePopWindow(ErCodeAct.this,ercodeImageView);
                            sharePopWindow.show();
                        }
                    }
                },"1");
                popWindow.showPopupWindow();
                break;
        }
    }

    /**
     * Holds the bitmap from the most recent save; each save overwrites it.
     */
    Bitmap screenshot;
}

/*
 * Shows a full-screen dialog of share icons. The WeChat friend and WeChat moments icons each build
 * a ShareContent from the stored title, description, URL and bitmap, then hand it to a fresh
 * WxShareHelper. Share taps do not close the dialog.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.systemService.share.wechat.ShareContent;
import com.dorsadex.jjs.systemService.share.wechat.WxShareHelper;
import com.standard.kit.graphic.BitmapUtils;

public class ShareAcitivityPopWindow implements View.OnClickListener {
    View mView;
    Context mContext;
    Dialog alertDialog;
    ImageView mWXImg;
    ImageView mWXFriendsImg;
    ImageView mWBImg;
    String mTitle;

    String mShareURL;
    Bitmap mBitmap;
    String mDesc;

    public ShareAcitivityPopWindow(Context context, View parent, String url,String title,Bitmap bitmap,String desc) {
        mContext = context;
        mTitle = title;
        mBitmap = bitmap;
        mDesc = desc;
        mShareURL = url;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_share_view, null);

        mWXImg = (ImageView) mView.findViewById(R.id.iv_wx);
        mWXFriendsImg = (ImageView) mView.findViewById(R.id.iv_wxfriends);
        mWBImg = (ImageView) mView.findViewById(R.id.iv_wb);

        mWXImg.setOnClickListener(this);
        mWXFriendsImg.setOnClickListener(this);
        mWBImg.setOnClickListener(this);
    }

    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // The content fills the whole window in both directions.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The action is chosen by the tapped view's id.
        switch (view.getId()) {
            case R.id.iv_wx: {
                //微信好友
                WxShareHelper wxShareHelper = new WxShareHelper(mContext);
                wxShareHelper.shareWebPageToWX(getShareInfo());
                break;
            }
            case R.id.iv_wxfriends: {
                //微信朋友圈
                WxShareHelper wxShareHelper = new WxShareHelper(mContext);
                wxShareHelper.shareWebPageToFriendCycle(getShareInfo());

                break;
            }
            case R.id.iv_wb: {
                //微博
                break;
            }
        }
    }

    /**
     * 封装分享的信息
     */
    private ShareContent getShareInfo() {

        ShareContent shareContent = new ShareContent();
        // Concatenating with "" turns a null title into the four-letter text "null" instead of
        // leaving name null.
        shareContent.name = mTitle + "";
        shareContent.description = mDesc;
        // Without a supplied bitmap, the launcher icon becomes the thumbnail.
        if (mBitmap == null) {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.ic_launcher));
            shareContent.thumbnail = bitmap;
        } else {
            // The resized 75×75 bitmap replaces the field, so a later share resizes the
            // already-resized bitmap.
            mBitmap = BitmapUtils.getResizedBitmap(mBitmap, 75, 75);
            shareContent.thumbnail = mBitmap;
        }
        shareContent.webpageUrl = mShareURL;
        shareContent.transaction = "6";
        return shareContent;
    }
}

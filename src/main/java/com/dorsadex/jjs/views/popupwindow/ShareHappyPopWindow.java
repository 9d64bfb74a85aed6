/*
 * Builds a share dialog whose tapped icon sends a web-page share, made from a caller-given title,
 * link and optional picture, to WxShareHelper as either a chat share or a friend-circle share. The
 * constructor stores the inputs, then inflates the layout and wires the click listeners once.
 * show() wraps that view in a new centred dialog, and dismiss() closes whichever dialog show()
 * made last. Each tap builds its share content anew in getShareInfo().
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

public class ShareHappyPopWindow implements View.OnClickListener {

    View mView;
    ImageView mWXImg, mWXFriendsImg, mWBImg;
    Context mContext;
    /**
     * 弹框
     */
    Dialog alertDialog;
    String mShareURL;
    Bitmap mBitmap;
    String mTitle;

    /**
     * The inputs are stored before initUI() runs, so they are in place for any later click; the
     * bitmap may be null.
     */
    public ShareHappyPopWindow(Context mContext, View contentView, String shareURL, String title, Bitmap mBitmap) {
        this.mContext = mContext;
        this.mTitle = title;
        this.mBitmap = mBitmap;
        this.mShareURL = shareURL;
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

        // A new Dialog is created and stored on each call, so dismiss() only reaches the most
        // recent one.
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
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
    public void onClick(View v) {
        // Only the two WeChat icon ids are handled; any other id falls through the switch with no
        // action.
        switch (v.getId()) {
            case R.id.iv_wx:
                new WxShareHelper(mContext).shareWebPageToWX(getShareInfo());
                break;
            case R.id.iv_wxfriends:
                new WxShareHelper(mContext).shareWebPageToFriendCycle(getShareInfo());
                break;
        }
    }


    private ShareContent getShareInfo() {
        ShareContent shareInfo = new ShareContent();
        shareInfo.name = "品味生活,乐享计划"+mTitle+"免费得，还有…";
        shareInfo.description = "超值商品0元购，免费带回家，还不快来瞅瞅";
        // With no caller picture, the launcher icon is converted to a bitmap and used as the
        // thumbnail.
        if(mBitmap == null){
            shareInfo.thumbnail = BitmapUtils.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.ic_launcher));
        }else{
            // The scaled 75 by 75 result is written back to mBitmap, so later taps start from the
            // already scaled bitmap.
            mBitmap = BitmapUtils.getResizedBitmap(mBitmap, 75, 75);
            shareInfo.thumbnail = mBitmap;
        }

        shareInfo.webpageUrl = mShareURL;
        shareInfo.transaction = "6";
        return shareInfo;
    }
}

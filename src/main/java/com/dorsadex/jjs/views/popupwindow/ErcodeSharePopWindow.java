/*
 * Shares a fixed QR-code web page through WxShareHelper from a Dialog that matches its parent in
 * size. The constructor inflates the share layout, hides iv_wb and registers this object as the
 * click handler for all three icons. Each tap builds a new WxShareHelper and ShareContent in
 * onClick(). show() opens the dialog, which a tap outside cancels. Sharing does not close the
 * dialog, and the shared link carries the current user id from UserSession.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.systemService.share.wechat.ShareContent;
import com.dorsadex.jjs.systemService.share.wechat.WxShareHelper;
import com.standard.kit.graphic.BitmapUtils;

public class ErcodeSharePopWindow implements View.OnClickListener {

    Context mContext;
    View mView;

    ImageView mWXImg;
    ImageView mWXFriendsImg;
    ImageView mWBImg;

    public ErcodeSharePopWindow(Context context, View parent) {
        mContext = context;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_share_view, null);

        mWXImg = (ImageView) mView.findViewById(R.id.iv_wx);
        mWXFriendsImg = (ImageView) mView.findViewById(R.id.iv_wxfriends);
        mWBImg = (ImageView) mView.findViewById(R.id.iv_wb);
        // Although hidden, iv_wb still gets this listener, but onClick() has no case for its id,
        // so it has no share action.
        mWBImg.setVisibility(View.GONE);
        mWXImg.setOnClickListener(this);
        mWXFriendsImg.setOnClickListener(this);
        mWBImg.setOnClickListener(this);
    }

    Dialog alertDialog;

    /**
     * 显示对话框
     */
    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        alertDialog
                .setContentView(
                        mView,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,

                                ViewGroup.LayoutParams.MATCH_PARENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * 取消对话框
     */
    public void dismiss() {
        if (alertDialog != null)
            alertDialog.dismiss();
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. iv_wx calls shareWebPageToWX and iv_wxfriends calls
        // shareWebPageToFriendCycle; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_wx:
                WxShareHelper wxHelper = new WxShareHelper(mContext);
                wxHelper.shareWebPageToWX(getShareInfo());
                break;
            case R.id.iv_wxfriends:
                WxShareHelper wxfriendshelper = new WxShareHelper(mContext);
                wxfriendshelper.shareWebPageToFriendCycle(getShareInfo());
                break;
        }
    }


    private ShareContent getShareInfo() {
        ShareContent shareInfo = new ShareContent();
        shareInfo.name = "【脱贫二维码】对不起，现在才告诉你";
        shareInfo.description = "关于投资平台，我只推荐，我用过的";
        // The icon resource is turned into a new Bitmap for the thumbnail on every share.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.share_ercode_icon);
        Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
        shareInfo.thumbnail = bitmap;
        // "userId=" is appended directly to ApiUrls.mobileMemberQrcodeUrl, so that base string
        // supplies any separator before it. The id is read again at each share.
        String url = ApiUrls.mobileMemberQrcodeUrl + "userId=" + UserSession.getUserId(mContext);
        shareInfo.webpageUrl = url;
        shareInfo.transaction = "4";
        return shareInfo;
    }

}

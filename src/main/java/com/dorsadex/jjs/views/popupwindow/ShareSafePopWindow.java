/*
 * Shows the share dialog with a fixed message and sends a WeChat web-page share pointing at a
 * constant safety page URL from ApiUrls. No caller data is kept beyond the Context. The
 * constructor inflates the layout and wires the listeners. show() wraps the view in a new centred
 * dialog, and a tap on either WeChat icon builds the content and hands it to WxShareHelper.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.systemService.share.wechat.ShareContent;
import com.dorsadex.jjs.systemService.share.wechat.WxShareHelper;
import com.standard.kit.graphic.BitmapUtils;

public class ShareSafePopWindow implements View.OnClickListener {

    View mView;
    ImageView mWXImg, mWXFriendsImg, mWBImg;
    Context mContext;
    /**
     * 弹框
     */
    Dialog alertDialog;

    /**
     * Only the Context is kept; the share content does not depend on any constructor argument.
     */
    public ShareSafePopWindow(Context mContext, View contentView) {
        this.mContext = mContext;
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

        // Each call makes and stores a new Dialog, so dismiss() affects only the newest one.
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
        // A new WxShareHelper and new share content are created per tap, chosen by the tapped
        // icon's id.
        switch (v.getId()) {
            case R.id.iv_wx:
                new WxShareHelper(mContext).shareWebPageToWX(getShareInfo());
                break;
            case R.id.iv_wxfriends:
                new WxShareHelper(mContext).shareWebPageToFriendCycle(getShareInfo());
                break;
        }
    }


    /**
     * Every text field is constant, and the thumbnail comes from the launcher icon. No transaction
     * value is set here, so ShareContent's own field default applies.
     */
    private ShareContent getShareInfo() {
        ShareContent shareInfo = new ShareContent();
        shareInfo.name = "恒安汇-安全投资好收益";
        shareInfo.description = "第三方支付托管机制，抵押担保双重保障";
        shareInfo.thumbnail = BitmapUtils.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.ic_launcher));
        shareInfo.webpageUrl = ApiUrls.mobileV20SafeUrl;
        return shareInfo;
    }
}

/*
 * Shows the share dialog after an investment and sends a WeChat web-page share whose description
 * and link carry the user's invite code from UserSession. The link also carries the loan and
 * investment ids. The constructor keeps the two ids, then inflates the layout and wires the
 * listeners. show() wraps the view in a new centred dialog. A tap on either WeChat icon builds the
 * content in getShareInfo() and passes it to WxShareHelper.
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
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.systemService.share.wechat.ShareContent;
import com.dorsadex.jjs.systemService.share.wechat.WxShareHelper;
import com.standard.kit.graphic.BitmapUtils;

public class ShareSuccessPopWindow implements View.OnClickListener {

    View mView;
    ImageView mWXImg, mWXFriendsImg, mWBImg;
    Context mContext;
    /**
     * 弹框
     */
    Dialog alertDialog;

    String mBorrowId;
    String mInvestId;

    /**
     * Both ids are stored as given and appear unchanged in the link query.
     */
    public ShareSuccessPopWindow(Context mContext, View contentView, String mBorrowId, String mInvestId) {
        this.mContext = mContext;
        this.mBorrowId = mBorrowId;
        this.mInvestId = mInvestId;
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

        // A new Dialog is made per call; only the last one is held for dismiss().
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
        // Only the chat and friend-circle icon ids lead to a share.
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
        shareInfo.name = "资金银行存管 投资亲身实测-靠谱的互联网金融平台";
        // The invite code is looked up here and again for the link, once per tap.
        shareInfo.description = "关于投资平台，我只推荐，我用过的。填我邀请码【" + UserSession.getShareUserId(mContext) + "】，多赚20元！";
        shareInfo.thumbnail = BitmapUtils.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.ic_launcher));
        // Example: ids "17" and "905" with code "ABC" give base URL +
        // "?inviteCode=ABC&function=1&borrowId=17&investId=905".
        shareInfo.webpageUrl = ApiUrls.showShareLandPageUrl + "?inviteCode=" + UserSession.getShareUserId(mContext) + "&function=1&borrowId=" + mBorrowId + "&investId=" + mInvestId;
        shareInfo.transaction = "3";
        return shareInfo;
    }
}

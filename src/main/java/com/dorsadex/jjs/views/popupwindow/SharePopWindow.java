/*
 * Shows the share dialog for one loan listing and sends a WeChat web-page share whose title
 * carries the term and annual rate, and whose link carries the user's invite code and the loan id.
 * A Mark, or the three values as text, is turned into the mApr, mDaysBorrow and mBorrowId strings
 * at construction. show() places the inflated view in a new centred dialog. A tap on either WeChat
 * icon calls getShareInfo(), which reads those strings plus the invite code from UserSession.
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
import com.dorsadex.jjs.model.Mark;
import com.dorsadex.jjs.systemService.share.wechat.ShareContent;
import com.dorsadex.jjs.systemService.share.wechat.WxShareHelper;
import com.standard.kit.graphic.BitmapUtils;

public class SharePopWindow implements View.OnClickListener {

    View mView;
    ImageView mWXImg, mWXFriendsImg, mWBImg;
    Context mContext;
    /**
     * 弹框
     */
    Dialog alertDialog;

    String mApr;
    String mDaysBorrow;
    String mBorrowId;

    /**
     * The rate shown is apr plus reward, summed as floats and kept as text.
     */
    public SharePopWindow(Context mContext, View contentView, Mark mMark) {
        this.mContext = mContext;
        float stringApr = 0;
        // Both parses must succeed before the sum is assigned. If either value is missing or not a
        // number, the caught exception leaves 0, and mApr becomes "0.0". Example: apr "8.5" and
        // reward "1.5" give 10.0, so mApr is "10.0".
        try {
            stringApr = Float.parseFloat(mMark.apr) + Float.parseFloat(mMark.reward);
        } catch (Exception e) {
        }
        this.mApr = stringApr + "";
        this.mDaysBorrow = mMark.days_borrow;
        this.mBorrowId = mMark.borrow_id;
        initUI();
    }

    /**
     * Here the rate is stored exactly as passed, with no reward added, so callers supply the final
     * figure.
     */
    public SharePopWindow(Context mContext, View contentView, String borrowId, String apr, String daysBorrow) {
        this.mContext = mContext;
        this.mApr = apr;
        this.mDaysBorrow = daysBorrow;
        this.mBorrowId = borrowId;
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

        // A fresh dialog replaces the stored reference on every call; dismiss() closes only that
        // latest one.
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
        // Example: days "30" and rate "10.0" give a title ending in 期限30天，年化利率10.0%.
        shareInfo.name = "【恒安汇】资金银行存管，期限" + mDaysBorrow + "天，年化利率" + mApr+"%";
        shareInfo.description = "互联网式服务，银行级别安全。填我邀请码【" + UserSession.getShareUserId(mContext) + "】，多赚20元！";
        shareInfo.thumbnail = BitmapUtils.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.ic_launcher));
        // The invite code is read from UserSession a second time here, so description and link use
        // the same lookup. Example: base URL + "?inviteCode=ABC&function=2&borrowId=17".
        shareInfo.webpageUrl = ApiUrls.showShareLandPageUrl + "?inviteCode=" + UserSession.getShareUserId(mContext) + "&function=2&borrowId=" + mBorrowId;
        shareInfo.transaction = "2";
        return shareInfo;
    }
}

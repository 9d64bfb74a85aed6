/*
 * Shows a full-screen centered share dialog with two share targets for a bank-deposit announcement
 * page. initUI hides the third icon and registers this class as the click listener on all three.
 * onClick builds a fresh ShareContent on each tap and passes it to a new WxShareHelper. The view
 * id decides whether shareWebPageToWX or shareWebPageToFriendCycle is called.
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

/**
 * 银行存管分享的pop
 * */
public class BankDepositPopWindow implements View.OnClickListener{
    Context mContext;
    View mView;
    ImageView mWXImg;
    ImageView mWXFriendsImg;
    ImageView mWBImg;
    Dialog alertDialog;

    public BankDepositPopWindow(Context context , View parentView){
        mContext = context;
        initUI();
    }

    private void initUI(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_share_view, null);
        mWXImg = (ImageView) mView.findViewById(R.id.iv_wx);
        mWXFriendsImg = (ImageView) mView.findViewById(R.id.iv_wxfriends);
        mWBImg = (ImageView) mView.findViewById(R.id.iv_wb);
        // onClick has no case for iv_wb, so a tap on this icon would do nothing.
        mWBImg.setVisibility(View.GONE);
        mWXImg.setOnClickListener(this);
        mWXFriendsImg.setOnClickListener(this);
        mWBImg.setOnClickListener(this);
    }

    public void show(){
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // The content fills the dialog window in both directions, while the other dialogs here
        // size to a screen width.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss(){
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.iv_wx:
                // A new helper is created per tap, and getShareInfo rebuilds the payload each
                // time.
                new WxShareHelper(mContext).shareWebPageToWX(getShareInfo());
                break;
            case R.id.iv_wxfriends:
                new WxShareHelper(mContext).shareWebPageToFriendCycle(getShareInfo());
                break;
        }
    }

    /**
     * Fills ShareContent with a fixed title and description, a thumbnail converted from a drawable
     * resource, the target URL from ApiUrls and a fixed transaction string.
     */
    private ShareContent getShareInfo(){
        ShareContent bean = new ShareContent();
        bean.name = "银行存管全面上线，迎合监管，合规运营";
        bean.description = "汇融通银行存管系统正式上线，看得见的一大步，看不见的无数步";
        bean.thumbnail = BitmapUtils.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.image_jjs_jx_bank));
        bean.webpageUrl = ApiUrls.mobileV20JxSubjectNewUrl;
        bean.transaction = "9";
        return bean;
    }
}

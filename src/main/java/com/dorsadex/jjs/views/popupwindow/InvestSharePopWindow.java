/*
 * Shows a full-screen share dialog with WeChat session, WeChat moments and a third icon. Each
 * WeChat tap builds fresh share content from the current user's share id, the borrow id and the
 * investment's id, and passes it to WxShareHelper. The view is inflated in the constructor, and
 * show wraps it in a new Dialog with a transparent background.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.InvestRewardModel;
import com.dorsadex.jjs.model.Mark;
import com.dorsadex.jjs.systemService.share.wechat.ShareContent;
import com.dorsadex.jjs.systemService.share.wechat.WxShareHelper;
import com.standard.kit.graphic.BitmapUtils;

public class InvestSharePopWindow implements OnClickListener{

	Context mContext;
	Dialog alertDialog;
	Mark mMark;
	View mView;
	InvestRewardModel mInvestRewardModel;
	String mBorrowId;
	ImageView mWBImg,mWXFriendsImg, mWXImg;

	
	/**
	 * The parent argument is not used; the model must not be null, because the share link reads
	 * its investId.
	 */
	public InvestSharePopWindow(Context context, View parent, InvestRewardModel irm, String borrowId) {
		super();
		this.mContext = context;
		this.mBorrowId = borrowId;
		this.mInvestRewardModel = irm;
		initUI();
	}
	
	private void initUI() {
		mView = LayoutInflater.from(mContext).inflate(R.layout.pop_share_view,null);
		mWXImg = (ImageView)mView.findViewById(R.id.iv_wx);
		mWXFriendsImg = (ImageView)mView.findViewById(R.id.iv_wxfriends);
		mWBImg = (ImageView)mView.findViewById(R.id.iv_wb);
		
		mWXImg.setOnClickListener(this);
		mWXFriendsImg.setOnClickListener(this);
		mWBImg.setOnClickListener(this);
	}
	
	public void show(){
		alertDialog = new Dialog(mContext, R.style.shareDialog);
		// The view fills the window, and the window background is a transparent drawable, so the
		// layout sets the visible look.
		alertDialog.setContentView(mView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.qhq_alert_transparent_bg);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
	}

	public void dismiss(){
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_wx:
			// A new helper is created per tap, and getShareInfo is called per tap, so the share id
			// is read at click time.
			WxShareHelper share = new WxShareHelper(mContext);
			share.shareWebPageToWX(getShareInfo());
			break;
		case R.id.iv_wxfriends:
			WxShareHelper shareFriend = new WxShareHelper(mContext);
			shareFriend.shareWebPageToFriendCycle(getShareInfo());
			break;
		// The third icon has a listener, but its case does nothing.
		case R.id.iv_wb:
			break;
		}
	}
	
	/**  
	 * 描述：获取微信分享的 ShareContent对象
	 */
	private ShareContent getShareInfo(){
		ShareContent shareContent = new ShareContent();
		shareContent.name = "资金银行存管 投资亲身实测-靠谱的互联网金融平台";
		// The user's share id is placed inside the description text as an invite code, and the
		// same id is used again in the URL below.
		shareContent.description = "关于投资平台，我只推荐，我用过的。填我邀请码【"+ UserSession.getShareUserId(mContext) +"】，多赚20元！";
		shareContent.thumbnail = BitmapUtils.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.ic_launcher));
		// The query has four parameters. For example, with a share id of U1, borrow id B7 and
		// invest id I9, the URL is the base followed by
		// ?inviteCode=U1&function=1&borrowId=B7&investId=I9. The values are joined as they are,
		// without encoding.
		String shareUrl = ApiUrls.showShareLandPageUrl + "?inviteCode="+UserSession.getShareUserId(mContext)+"&function=1&borrowId="+ mBorrowId +"&investId="+ mInvestRewardModel.investId;
		shareContent.webpageUrl = shareUrl;
		shareContent.transaction = "3";
		return shareContent;
	}
	
}

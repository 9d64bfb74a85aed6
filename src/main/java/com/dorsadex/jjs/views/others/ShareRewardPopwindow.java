/*
 * Shows a bottom dialog for sharing an investment reward to the WeChat friend circle. The
 * constructor inflates the layout and hooks the circle button to this object. It also builds a
 * URL-encoded JSON parameter holding the invest id, the creation time and the current user id.
 * show() wraps the view in a Dialog. A tap builds a ShareContent whose page link carries that
 * parameter and hands it to WxShareHelper.
 */
package com.dorsadex.jjs.views.others;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.systemService.share.wechat.ShareContent;
import com.dorsadex.jjs.systemService.share.wechat.WxShareHelper;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.graphic.BitmapUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ShareRewardPopwindow implements View.OnClickListener {
    View mView;
    Dialog alertDialog;
    Context mContext;
    RelativeLayout mCirclesLayout;
    /**
     * Creation time in epoch milliseconds, sent as the overdueTime entry.
     */
    long time = System.currentTimeMillis();
    String StrTime = time + "";
    String mInvestId;
    String encodeString;
    Map<String, Object> mMap = new HashMap<>();
    String urlStr;

    public ShareRewardPopwindow(Context context, View parent, String investId) {
        mContext = context;
        mInvestId = investId;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.share_reward_pop_layout, null);
        mCirclesLayout = (RelativeLayout) mView.findViewById(R.id.shar_reward_pop_circle);
        mCirclesLayout.setOnClickListener(this);

        mMap.put("investId", mInvestId);
        mMap.put("overdueTime", StrTime);
        mMap.put("share_userId", UserSession.getUserId(mContext));
        // Gson writes the map as one JSON object; HashMap keeps no key order, so field order in
        // the text can vary.
        encodeString = new Gson().toJson(mMap);
        try {
            // Encoding lets the JSON travel as a single query value; for example a brace becomes
            // %7B and a quote becomes %22.
            urlStr = URLEncoder.encode(encodeString, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void show(){
        // Each call creates a new Dialog and replaces alertDialog, so dismiss() closes only the
        // latest one.
        alertDialog = new Dialog(mContext, R.style.shareDialog);
        // Width comes from AppUtil.getWidth and height is MATCH_PARENT; with BOTTOM gravity the
        // panel sits at the screen bottom.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT));
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.qhq_alert_transparent_bg);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setWindowAnimations(R.style.my_animation_style);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shar_reward_pop_circle) {//分享到微信朋友圈
            new WxShareHelper(mContext).shareWebPageToFriendCycle(getShareInfo());
        }
    }

    private ShareContent getShareInfo() {
        ShareContent shareCon = new ShareContent();
        shareCon.name = "【示例理财】投标分享红包，有钱大家赚！快来瓜分~";
        shareCon.description = "我投资抢到一个红包，见者有份。";
        shareCon.thumbnail = BitmapUtils.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.ic_red_packet));
        // urlStr is appended as the param value inside the redirect target, so it must already be
        // encoded.
        shareCon.webpageUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http://www.finance-app.example/mobile/member_checkIncome.action?param="+urlStr+"&response_type=code&scope=snsapi_base#wechat_redirect";
        shareCon.transaction = "8";
        return shareCon;
    }
}

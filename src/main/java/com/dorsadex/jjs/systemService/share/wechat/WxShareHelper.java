/*
 * Sends share requests through the OpenSDK IWXAPI. Each share method creates the API object on the
 * caller's thread. A ThreadPoolUtil worker then builds a WXMediaMessage from ShareContent,
 * attaches a cropped 75×75 PNG thumbnail, and sends it either to the timeline or to a chat
 * session.
 */
package com.dorsadex.jjs.systemService.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;

import com.standard.kit.graphic.BitmapScale;
import com.standard.kit.thread.ThreadPoolUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareHelper {
    private Context mContext;
    /**
     * Edge length in pixels of the square thumbnail, passed to BitmapScale as both width and
     * height.
     */
    private int thumbSize = 75;
    private IWXAPI wxApi;


    public WxShareHelper(Context mContext) {
        this.mContext = mContext;
    }

    public void shareWebPageToFriendCycle(final ShareContent shareContent) {
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");

        // Thumbnail scaling and PNG encoding run off the calling thread. shareContent's fields are
        // read inside the worker, so changes made after this call can still appear in the request.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareContent.webpageUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareContent.name;
                Bitmap thumb = shareContent.thumbnail;
                msg.thumbData = toThumbData(thumb);
                msg.description = shareContent.description;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                req.transaction = ensureTransaction(shareContent.transaction);
                // The timeline scene; shareExtendObjectToWX and shareWebPageToWX use
                // WXSceneSession instead.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);
            }
        });
    }

    public void shareExtendObjectToWX(final ShareContent shareContent) {
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WXAppExtendObject appdata = new WXAppExtendObject();
                // The extend object carries the fixed bytes of "article" and the path "title";
                // only title, description and thumbnail come from shareContent.
                appdata.fileData = "article".getBytes();
                appdata.filePath = "title";

                WXMediaMessage msg = new WXMediaMessage(appdata);
                msg.title = shareContent.name;
                msg.description = shareContent.description;
                Bitmap thumb = shareContent.thumbnail;
                msg.thumbData = toThumbData(thumb);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // "webpage" is non-null, so it is used as is and shareContent.transaction plays no
                // part in this method.
                req.transaction = ensureTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
            }
        });
    }

    public void shareWebPageToWX(final ShareContent shareContent) {
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareContent.webpageUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareContent.name;
                msg.description = shareContent.description;
                Bitmap thumb = shareContent.thumbnail;
                msg.thumbData = toThumbData(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ensureTransaction(shareContent.transaction);
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
            }
        });
    }

    protected byte[] toThumbData(Bitmap bitmap) {
        // CROP fills the full 75×75 square. toPngBytes then recycles the bitmap that BitmapScale
        // returned.
        Bitmap thumbBitmap = BitmapScale.createScaledBitmap(bitmap, thumbSize, thumbSize, BitmapScale.ScalingLogic.CROP);
        return BitmapEncoder.toPngBytes(thumbBitmap, true);
    }

    private String ensureTransaction(String transaction) {
        // A null transaction becomes the current epoch milliseconds as text, so each such request
        // gets a time-based id.
        return transaction == null ? String.valueOf(System.currentTimeMillis()) : transaction;
    }
}

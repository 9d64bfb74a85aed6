/*
 * Hosts a WebView that opens the "openUrl" extra after ApiUrls.signUrl has processed it, with the
 * "title" extra shown in the title bar. mLastUrl tracks the page in view. Link clicks pass through
 * shouldOverrideUrlLoading, which sends login, register, transaction and account-opening URLs to
 * native screens and otherwise records and loads the URL. onResume reloads mLastUrl, re-signing it
 * and adding the user id when its host matches openUrl. After each page load, the page's HTML is
 * handed to the JavaScript bridge Handler, which extracts share data from a textarea and turns on
 * the share button. Long-pressing an image offers to save it to the album or copy its link.
 */
package com.dorsadex.jjs.activities;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.BankApi;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.bankSystem.CheckSMSForOpenBSModle;
import com.dorsadex.jjs.views.popupwindow.ShareAcitivityPopWindow;
import com.dorsadex.jjs.views.popupwindow.ShareSafePopWindow;
import com.dorsadex.jjs.views.popupwindow.UserInfoPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.standard.kit.graphic.BitmapUtils;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 简单网页打开
 */
public class SimpleOutlinkActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Page-load progress bar, driven by MyWebChromeClient and hidden once a page reaches 100.
     */
    private ProgressBar mLoaderBar;
    private View mView;
    private TextView mTitleContent;
    Bitmap mShareBitMap;
    /**
     * Filled by Handler.show from the page. The share pop-up opens only when link, title and
     * description are all non-empty; the bitmap may still be null.
     */
    String mShareTitle, mShareDesc, mShareLink, mShareImgUrl; // 分享信息
    private WebView mWebView;
    public WebChromeClient mWebChromeClient;
    private String mUrl;
    /**
     * Labels for the image long-press menu from R.array.img_options; position 0 saves the image
     * and position 1 copies its link.
     */
    ArrayList<String> mOptions = new ArrayList<>();
    /**
     * URL of the page currently shown, starting as the signed openUrl. onResume reloads it and
     * Handler.show checks its host.
     */
    String mLastUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simpleoutlink_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        // A separately inflated copy of the layout, used only as the anchor view passed to the
        // share pop-up windows.
        mView = View.inflate(SimpleOutlinkActivity.this,
                R.layout.activity_simpleoutlink_layout, null);
        App.getInstance().hideFloatAd();
        initUI();
        initData();

    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setOnLongClickListener(this);
        mLoaderBar = (ProgressBar) findViewById(R.id.loadbar);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTitleContent = (TextView) findViewById(R.id.tv_basetitle_cetener);
        mTitleContent.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);

        // Compared with the displayed title text: only the "安全保障" page gets the share icon up
        // front, and other pages get it once Handler.show finds share data.
        if (mTitleContent.getText().equals("安全保障")) {
            ((ImageView) findViewById(R.id.iv_basetitle_rightimg)).setImageDrawable(getResources()
                    .getDrawable(R.drawable.icon_share_bg));
            ((ImageView) findViewById(R.id.iv_basetitle_rightimg)).setOnClickListener
                    (SimpleOutlinkActivity.this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // signUrl rewrites the URL for loading, while the raw extra stays in the intent for
        // isOwnHost and onResume to compare against.
        mUrl = getIntent().getStringExtra("openUrl");

        mUrl = ApiUrls.signUrl(this, mUrl);
        mLastUrl = mUrl;
        if (!TextUtil.isEmpty(getIntent().getStringExtra("title"))) {
            ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getIntent().getStringExtra
                    ("title"));
        }
        try {
            showProgressHUD(SimpleOutlinkActivity.this, getString(R.string
                    .pull_to_refresh_refreshing_label));
            initWebView();
        } catch (Exception e) {
        }
        // Loaded after the WebView is set up; the long-press menu reads this list by position.
        mOptions = new ArrayList<String>(Arrays.asList(SimpleOutlinkActivity.this.getResources()
                .getStringArray(
                        R.array.img_options)));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() throws Exception {
        mWebView.requestFocusFromTouch();
        WebSettings set = mWebView.getSettings();
        // JavaScript must be on for the onPageFinished script that passes the page HTML to the
        // "handler" bridge.
        set.setJavaScriptEnabled(true);
        set.setDomStorageEnabled(true);
        set.setRenderPriority(WebSettings.RenderPriority.HIGH);
        set.setAllowFileAccess(false);
        set.setPluginState(WebSettings.PluginState.ON);
        set.setSupportZoom(true);
        set.setBuiltInZoomControls(true);
        set.setUseWideViewPort(true);

        // Below API 17 a bridge also exposes reflection to every page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The bridge is exposed to pages as window.handler, the name the script in
            // MyWebClient.onPageFinished calls.
            mWebView.addJavascriptInterface(new Handler(), "handler");
        }

        set.setLoadWithOverviewMode(true);
        // 用于设置webview访问的时候不适用本地缓存(离线缓存)
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 聚焦
        mWebView.requestFocus();
        // 滚动条风格
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // 不许页面读取本地文件
        set.setAllowFileAccess(false);
        // 设置支持缩放，显示缩放控件
        set.setBuiltInZoomControls(true);

        // Both clients are installed before loadWebView, so the first navigation already goes
        // through the URL routing and the progress handling.
        mWebView.setWebViewClient(new MyWebClient());
        mWebChromeClient = new MyWebChromeClient();
        try {
            mWebView.setWebChromeClient(mWebChromeClient);
        } catch (Exception e) {

        }

        // Performs the first load of mUrl; onResume, which follows onCreate, then loads mLastUrl
        // as well.
        loadWebView();
    }

    /**
     * 调用webview的loadurl方法，将链接传进去
     */

    private void loadWebView() {
        try {

            WebSettings set2 = mWebView.getSettings();
            set2.setDomStorageEnabled(true);
            set2.setUseWideViewPort(true);
            set2.setLoadWithOverviewMode(true);
            mWebView.loadUrl(mUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.iv_basetitle_rightimg:

                if (mTitleContent.getText().equals("安全保障")) {
                    new ShareSafePopWindow(SimpleOutlinkActivity.this, mView).show();
                } else {
                    if (!TextUtil.isEmpty(mShareLink) && !TextUtil.isEmpty(mShareTitle) && !TextUtil
                            .isEmpty(mShareDesc)) {
                        new ShareAcitivityPopWindow(SimpleOutlinkActivity.this, mView, mShareLink,
                                mShareTitle, mShareBitMap, mShareDesc).show();
                    }
                }
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history and closes the screen only when there is no
        // earlier page; the event is not passed on to super in either case.
        if ((event.getKeyCode()) == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebView.canGoBack()) {
                mWebView.goBack(); // goBack()表示返回WebView的上一页面
            } else {
                super.finish();
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    class Handler {
        @JavascriptInterface
        public void show(String html) {
            // Only pages of the host this screen was opened for may set what is shared.
            if (!isOwnHost(mLastUrl)) {
                return;
            }
            try {
                String content = html.substring(html.indexOf("<textarea>") + "<textarea>".length(),
                        html.indexOf("</textarea>"));
                if (TextUtil.isEmpty(content))
                    return;
                // The fields are, in order, title, image URL, description and link; with fewer
                // than four pieces the earlier share data is kept.
                String[] result = content.split("_appSplitStr_");
                if (result.length < 4) {
                    return;
                }
                mShareTitle = result[0];
                mShareDesc = result[2];
                // innerHTML serialises & in attribute and text content as &amp;, so removing
                // "amp;" turns it back into a bare &.
                mShareLink = result[3].replaceAll("amp;", "");
                mShareImgUrl = result[1];
                // Shows the share icon as soon as text data is known, without waiting for the
                // image.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        ((ImageView) findViewById(R.id.iv_basetitle_rightimg)).setImageDrawable
                                (getResources().getDrawable(R.drawable.icon_share_bg));
                        findViewById(R.id.iv_basetitle_rightimg).setOnClickListener
                                (SimpleOutlinkActivity.this);

                    }
                });
                // The share bitmap arrives asynchronously; until it does, mShareBitMap keeps its
                // previous value, which is null on the first page.
                ImageLoader.getInstance().loadImage(mShareImgUrl, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {

                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1,
                                                  final Bitmap shareBitmap) {
                        mShareBitMap = shareBitmap;
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                ((ImageView) findViewById(R.id.iv_basetitle_rightimg))
                                        .setImageDrawable(
                                                getResources().getDrawable(
                                                        R.drawable.icon_share_bg));
                                findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(
                                        SimpleOutlinkActivity.this);

                            }
                        });

                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The listener is registered only on mWebView, so the cast holds; the hit test describes
        // the element under the last touch.
        WebView.HitTestResult result = ((WebView) v).getHitTestResult();
        if (null == result)
            return false;
        int type = result.getType();
        if (type == WebView.HitTestResult.UNKNOWN_TYPE)
            return false;

        // 这里可以拦截很多类型，我们只处理图片类型就可以了
        switch (type) {
            case WebView.HitTestResult.PHONE_TYPE:
                break;
            case WebView.HitTestResult.EMAIL_TYPE:

                break;
            case WebView.HitTestResult.GEO_TYPE:
                break;
            // For both image types, getExtra supplies the URL used for saving or copying.
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE: // 带有链接的图片类型
            case WebView.HitTestResult.IMAGE_TYPE: // 处理长按图片的菜单项
                new UserInfoPopWindow(SimpleOutlinkActivity.this, mWebView, "",
                        mOptions, -1, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        switch (position) {
                            case 0:
                                // 保存图片
                                showProgressHUD(SimpleOutlinkActivity.this, "保存中");

                                ImageLoader.getInstance().loadImage(result.getExtra(),
                                        new ImageLoadingListener() {

                                            @Override
                                            public void onLoadingStarted(String arg0, View arg1) {

                                            }

                                            @Override
                                            public void onLoadingFailed(String arg0, View arg1, FailReason failReason) {
                                                dismissProgressHUD();
                                                Toast.makeText(SimpleOutlinkActivity.this, "保存图片失败,请查看网络!",
                                                        Toast.LENGTH_SHORT).show();

                                            }

                                            @Override
                                            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                                                // Each save uses the current time in milliseconds as
                                                // its name, so repeated saves do not share one name.
                                                BitmapUtils.savePhotoToAlbum(SimpleOutlinkActivity.this, System.currentTimeMillis() + "", arg2);
                                                dismissProgressHUD();
                                                // The toast is posted to mHandler so it runs on the
                                                // main thread.
                                                mHandler.post(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        SuperToast.show(
                                                                "保存成功,请到相册查看", SimpleOutlinkActivity.this);
                                                    }
                                                });

                                            }

                                            @Override
                                            public void onLoadingCancelled(String arg0, View arg1) {
                                                dismissProgressHUD();
                                            }
                                        });
                                break;
                            case 1:
                                ClipboardManager clipboardTemp2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboardTemp2.setText(result.getExtra());

                                SuperToast.show("图片链接已复制到剪贴板了~", SimpleOutlinkActivity.this);

                                break;
                            default:
                                break;
                        }

                    }
                }, null).show();// 弹出保存图片的

                break;
            case WebView.HitTestResult.EDIT_TEXT_TYPE:
                break;
            default:
                break;
        }

        // Every long press except UNKNOWN_TYPE is consumed, including phone, email and text hits
        // that do nothing here, so WebView's default long-press handling does not run for them.
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A same-host URL without "userId" is re-signed. Otherwise, if mLastUrl still contains the
        // raw openUrl, loading restarts from a freshly signed openUrl.
        if (isOwnHost(mLastUrl) && !mLastUrl.contains("userId")) {
            mLastUrl = ApiUrls.signUrl(this, mLastUrl);
        } else if (!TextUtil.isEmpty(mLastUrl) && mLastUrl.contains(getIntent().getStringExtra("openUrl"))) {
            mLastUrl = ApiUrls.signUrl(this, getIntent().getStringExtra("openUrl"));
        }
        if (UserSession.isLoggedIn(this) && isOwnHost(mLastUrl) && !mLastUrl.contains("&userId = ")) {
            mLastUrl += "&userId = " + UserSession.getUserId(this);
        }
        mWebView.loadUrl(mLastUrl);
    }

    private boolean isOwnHost(String url) {
        String openUrl = getIntent().getStringExtra("openUrl");
        if (TextUtil.isEmpty(url) || TextUtil.isEmpty(openUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equals(Uri.parse(openUrl).getHost());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearCache(true) also deletes the disk cache files, and it has to happen before destroy
        // releases the WebView.
        mWebView.clearCache(true);
        mWebView.destroy();
    }

    class MyWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every page load and passes the whole html element's inner HTML, wrapped
            // in <head>, to Handler.show, which needs only the textarea content.
            view.loadUrl("javascript:window.handler.show('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int arg1, String arg2,
                                    String arg3) {
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view,
                                              HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            getWindow().setFeatureInt(Window.FEATURE_PROGRESS, -100);
            // Each route matches either the exact ApiUrls value or an action-name substring.
            // Returning true below means WebView never navigates on its own; any other URL is
            // loaded explicitly so that mLastUrl stays current.
            if (url.equals(ApiUrls.mobileMemberLoginUrl) || url.contains("member_login.action")) {
                final Intent intent = new Intent(SimpleOutlinkActivity.this, LoginActivity.class);
                intent.putExtra("from", "outLink");
                SimpleOutlinkActivity.this.startActivity(intent);
            } else if (url.equals(ApiUrls.mobileMemberRegisterUrl) || url.contains("member_register.action")) {
                final Intent intent = new Intent(SimpleOutlinkActivity.this, RegistAcitityNew.class);
                SimpleOutlinkActivity.this.startActivity(intent);
            } else if (url.contains("/mobile/V20/member_toTransaction.action")) {
                BankAccountHelper.toBankPage(SimpleOutlinkActivity.this, BankAccountHelper.PAGE_TRANSACTION);
            } else if (url.contains("/mobile/V20/member_openAccountUi.action")) {
                forwardToOpen();
            } else {
                // Recording the URL before loading lets onResume return to this page and lets
                // Handler.show check its host.
                mLastUrl = url;
                view.loadUrl(url);
            }
            return true;
        }

    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the HUD and the bar are hidden and the bar is reset to 0; below that the bar
            // shows the current percentage.
            if (newProgress == 100) {
                dismissProgressHUD();
                mLoaderBar.setProgress(0);
                mLoaderBar.setVisibility(View.GONE);
            } else {
                mLoaderBar.setVisibility(View.VISIBLE);
                mLoaderBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title replaces the passed-in one on every page except the "开户与授权协议"
            // screen, which keeps the title it was opened with.
            if (!"开户与授权协议".equals(getIntent().getStringExtra("title"))) {
                ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(title);
            }
        }
    }

    /**
     * Checks account-opening status with the user id through checkSMSForOpenBS. On a successful
     * response it stores the real name and ID card number in UserSession, then opens
     * CheckMobileForOpenBankAct when isTimer is "1" and DoOpenBankAct otherwise. A failed response
     * shows ret_desc, and the HUD is dismissed on every path.
     */
    private void forwardToOpen() {
        showProgressHUD(SimpleOutlinkActivity.this, "加载中...");
        BankApi.checkSMSForOpenBS(SimpleOutlinkActivity.this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                CheckSMSForOpenBSModle tmp = (CheckSMSForOpenBSModle) response;
                if (response.isSuccess()) {
                    UserSession.setUserRealName(SimpleOutlinkActivity.this, tmp.real_name);
                    UserSession.setIdcardNum(SimpleOutlinkActivity.this, tmp.id_card);
                    if ("1".equals(tmp.isTimer)) {
                        ActivityNavigator.start(SimpleOutlinkActivity.this, CheckMobileForOpenBankAct.class);
                    } else {
                        ActivityNavigator.start(SimpleOutlinkActivity.this, DoOpenBankAct.class);
                    }
                } else {
                    SuperToast.show(response.ret_desc, SimpleOutlinkActivity.this);
                }
                dismissProgressHUD();

            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }, UserSession.getUserId(SimpleOutlinkActivity.this));
    }
}

/*
 * Shows an outside page in a WebView and reports its outcome to the caller through setResult. The
 * start URL comes from the openUrl extra, and returnUrl names the page whose content is read. When
 * that page, or one fixed card page address, finishes loading, injected JavaScript passes the body
 * HTML to Handler.show. Handler.show then either checks for a success string or parses the body as
 * JSON. It either sets a result mapped from the requestCode extra by BankRequests and finishes, or
 * shows the error layout. A three-item bottom grid gives back, forward and reload, driven by
 * backStack and forwardStack rather than the WebView's own history.
 */
package com.dorsadex.jjs.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.BankRequests;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.HuiFuiCashModel;
import com.dorsadex.jjs.views.adapter.WebBottomMenuAdapter;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;
import java.util.Stack;

public class OutlinkActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    RelativeLayout mErrorLayout;
    TextView mErrorTip;
    public WebChromeClient mWebChromeClient;
    private WebView mWebView;
    private ProgressBar mLoaderBar;
    private GridView mBottomMenuView;
    /**
     * Start page from the openUrl extra; it is also the first entry on backStack.
     */
    private String mUrl;
    /**
     * Page whose content Handler.show accepts; it may be null, and onPageFinished sets it to the
     * fixed card page address when that page loads.
     */
    private String mRetUrl;
    /**
     * volatile because Handler.show reads it on a WebView JavaScript thread, while the page
     * callbacks write it on the UI thread.
     */
    private volatile String mCurrentUrl;
    /**
     * Three items, 0 to 2, for the bottom grid; onItemClick picks back, forward or reload by
     * position.
     */
    ArrayList<Integer> datas = new ArrayList<>();
    /**
     * The top of backStack is the page in view; only loadUrl is used to move through this history.
     */
    private Stack<String> backStack = new Stack<>();
    private Stack<String> forwardStack = new Stack<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlink_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mErrorLayout = (RelativeLayout) findViewById(R.id.rlv_error_layout);
        mErrorLayout.setVisibility(View.GONE);
        mErrorTip = (TextView) findViewById(R.id.error_tip);
        mWebView = (WebView) findViewById(R.id.webview);
        mLoaderBar = (ProgressBar) findViewById(R.id.loadbar);

        mBottomMenuView = (GridView) findViewById(R.id.buttom_menu_layout);
        for (int i = 0; i < 3; i++) {
            datas.add(i);
        }
        mBottomMenuView.setOnItemClickListener(this);
        mBottomMenuView.setAdapter(new WebBottomMenuAdapter(this, datas, mWebView));

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.open_bank));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }


    @Override
    protected void initData() {
        super.initData();
        mCanSwipeBack = false;
        mUrl = getIntent().getStringExtra("openUrl");
        mRetUrl = getIntent().getStringExtra("returnUrl");
        if (!TextUtil.isEmpty(getIntent().getStringExtra("title"))) {
            ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getIntent().getStringExtra
                    ("title"));
        }
        // Seeding backStack with the start URL means going back needs at least a second page on
        // it.
        backStack.push(mUrl);
        try {
            showProgressHUD(this, getString(R.string.pull_to_refresh_refreshing_label));
            initWebView();
        } catch (Exception e) {
        }

        // For request code 1008, CallbackHub is notified through mHandler 100 ms after setup.
        if (getIntent().getIntExtra("requestCode", 0) == 1008) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CallbackHub.instance.notifyInterface();
                }
            }, 100);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() throws Exception {
        mWebView.requestFocusFromTouch();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 支持js
        webSettings.setDomStorageEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        webSettings.setAllowFileAccess(false);// 不许访问本地文件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Below API 17 a bridge also exposes reflection to every page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Below API 17 no bridge is added, so window.handler.show calls from the page do
            // nothing and no page result is reported.
            mWebView.addJavascriptInterface(new Handler(), "handler");
        }
        // Caching is turned off so each load fetches fresh content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView; returning true tells the WebView the
                // app has handled the navigation.
                OutlinkActivity.this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, -100);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the URL for Handler.show's check. It is pushed only if absent from the
                // whole stack, so back and forward loads of stacked pages are not pushed twice.
                mCurrentUrl = url;
                if (!backStack.contains(url))
                    backStack.push(url);
                super.onPageStarted(view, url, favicon);
            }

            //当webview加载结束后，向页面中注入javascript代码，即window.handler.show的调用，通过window.handler就能调用
            // Handler 的show方法；
            @Override
            public void onPageFinished(WebView view, String url) {
                mCurrentUrl = url;
                // The return page has its body sent to window.handler.show. The fixed card page is
                // also sent, after becoming mRetUrl so that show accepts it.
                if (url.equals(mRetUrl)){
                    view.loadUrl("javascript:window.handler.show(document.body.innerHTML);");
                }else if (url.equals("http://mertest.chinapnr.com/muser/bankcard/addCard")){
                    mRetUrl=url;
                    view.loadUrl("javascript:window.handler.show(document.body.innerHTML);");
                }

                super.onPageFinished(view, url);
            }
        });

        mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the HUD and progress bar are cleared; below that, the bar shows the
                // percent loaded.
                if (newProgress == 100) {
                    dismissProgressHUD();
                    mLoaderBar.setProgress(0);
                    mLoaderBar.setVisibility(View.GONE);
                } else {
                    mLoaderBar.setVisibility(View.VISIBLE);
                    mLoaderBar.setProgress(newProgress);
                }

                // The grid adapter is rebuilt on every progress step with the same three items and
                // this WebView.
                mBottomMenuView.setAdapter(new WebBottomMenuAdapter(OutlinkActivity.this, datas, mWebView));
                super.onProgressChanged(view, newProgress);
            }
        };

        try {
            mWebView.setWebChromeClient(mWebChromeClient);
        } catch (Exception e) {
        }

        loadWebView();

    }

    private void loadWebView() {
        try {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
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

        }
    }

    public boolean canGoBack() {
        // The start page alone does not count, so at least two entries are needed.
        return backStack.size() > 1;
    }

    public boolean canGoForward() {
        return forwardStack.size() > 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // Back moves the current page onto forwardStack unless it is already there, pops
                // it and loads the new top. Example: back [A,B,C] and forward [] become back [A,B]
                // and forward [C], loading B; onPageStarted then skips B because backStack holds
                // it.
                if (!backStack.isEmpty() && backStack.size() > 1) {
                    if (!forwardStack.contains(backStack.lastElement()))
                        forwardStack.push(backStack.lastElement());
                    if (backStack.size() > 1) {
                        backStack.pop();
                        mWebView.loadUrl(backStack.lastElement());
                    }
                }
                break;
            case 1:
                // Forward pushes the top of forwardStack onto backStack, loads it, then pops it.
                // Example: back [A,B] and forward [C] become back [A,B,C] and forward [].
                if (!forwardStack.isEmpty()) {
                    backStack.push(forwardStack.lastElement());
                    mWebView.loadUrl(forwardStack.lastElement());
                    forwardStack.pop();
                }
                break;
            case 2:
                mWebView.reload();
                break;


        }
    }

    /**
     * Exposed to pages as window.handler. Its method runs on a WebView background thread, which is
     * why the error display below is posted to mHandler.
     */
    class Handler {
        @JavascriptInterface
        public void show(String s) {
            // 只接受返回页面上报的结果
            if (mRetUrl == null || !mRetUrl.equals(mCurrentUrl)) {
                // This also drops every call when no returnUrl was given, since mRetUrl is then
                // null until the fixed card page loads.
                return;
            }
            // The fixed card page is judged on its raw HTML. Containing the bindcard_success
            // string maps the requestCode extra to a result, and anything else maps it to an
            // error; the screen closes either way.
            if (mRetUrl.equals("http://mertest.chinapnr.com/muser/bankcard/addCard")){
                if (s.contains(getString(R.string.bindcard_success))){
                    setResult(BankRequests.mapRequestCodeToResult(getIntent().getIntExtra("requestCode", 0)));
                }else {
                    setResult(BankRequests.mapRequestCodeToError(getIntent().getIntExtra("requestCode", 0)));
                }
                finish();
            }else {
                try {
                    // Other return pages must carry JSON that parses as HuiFuiCashModel; if
                    // anything in this block throws, the empty catch below ends the call with the
                    // screen left open and no result set.
                    Gson gson = new Gson();
                    final HuiFuiCashModel aHuifuCashModel = gson.fromJson(s, HuiFuiCashModel.class);
                    // Either of these two ret_code values counts as success.
                    if (aHuifuCashModel.ret_code.equals("000000") || aHuifuCashModel
                            .ret_code.equals("900000")) { //成功

                        setResult(BankRequests.mapRequestCodeToResult(getIntent().getIntExtra("requestCode", 0)));
                        // A cashRespond type passes the parsed model on to HuiFuCashActivity
                        // before this activity finishes.
                        if (!TextUtil.isEmpty(aHuifuCashModel.type)) {
                            if (aHuifuCashModel.type.equals("cashRespond")) {// 提现
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("HuiFuiCashModel", aHuifuCashModel);
                                Intent intent = new Intent(OutlinkActivity.this, HuiFuCashActivity.class);
                                intent.putExtras(bundle);
                                OutlinkActivity.this.startActivity(intent);
                            }
                        }
                        // Request code 1008 also stores the bind-card outcome in UserSession:
                        // "success" here, "fail" in the error branch.
                        if (getIntent().getIntExtra("requestCode", 0) == 1008) {
                            UserSession.saveBindCardResult(OutlinkActivity.this, "success");
                        }
                        OutlinkActivity.this.finish();

                    } else {

                        OutlinkActivity.this.mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mErrorLayout.setVisibility(View.VISIBLE);
                                String errorDesc = aHuifuCashModel.ret_desc;
                                // A ret_desc containing any of these phrases is replaced by a
                                // generic message with ret_code appended; any other description is
                                // shown unchanged.
                                if (aHuifuCashModel.ret_desc != null && (aHuifuCashModel.ret_desc.contains("篡改") ||
                                        aHuifuCashModel.ret_desc.contains("非法") ||
                                        aHuifuCashModel.ret_desc.contains("生利宝") ||
                                        aHuifuCashModel.ret_desc.contains("异常") ||
                                        aHuifuCashModel.ret_desc.contains("不正常") ||
                                        aHuifuCashModel.ret_desc.contains("未配置") ||
                                        aHuifuCashModel.ret_desc.contains("不合法"))) {

                                    errorDesc = "服务器累了,请让她休息一会!(" + aHuifuCashModel.ret_code + ")";
                                }
                                if (getIntent().getIntExtra("requestCode", 0) == 1008) {
                                    UserSession.saveBindCardResult(OutlinkActivity.this, "fail");
                                }

                                mErrorTip.setText(errorDesc);

                            }
                        });

                    }
                } catch (Exception e) {

                }
            }

        }
    }

}

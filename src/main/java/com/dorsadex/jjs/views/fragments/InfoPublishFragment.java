/*
 * Shows a disclosure page from ApiUrls.showDisclosureEntranceUrl in a WebView under a fixed title.
 * A progress HUD appears before loading and closes when the chrome client reports progress 100,
 * while a progress bar shows the values in between. While the page can go back, the Back key is
 * turned into Handler message 1, which steps the WebView back. Showing or hiding the fragment
 * reloads the entry URL and clears the history, and destroying it clears the cache.
 */
package com.dorsadex.jjs.views.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ApiUrls;

import java.util.ArrayList;
import java.util.Arrays;

public class InfoPublishFragment extends BaseFragment {
    View mView;
    private WebView mWebView;
    private ProgressBar mLoaderBar;
    ArrayList<String> mOptions = new ArrayList<>();
    private String mUrl;
    public WebChromeClient mWebChromeClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_info_publish_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    protected void initView() {
        TextView mTitleName = (TextView) mView.findViewById(R.id.tv_basetitle_cetener);
        mTitleName.setText("信息披露");
        mWebView = (WebView) mView.findViewById(R.id.webview);
        mLoaderBar = (ProgressBar) mView.findViewById(R.id.loadbar);
        mUrl = ApiUrls.showDisclosureEntranceUrl;
        // Any exception from the HUD or WebView setup is swallowed, and the options array below is
        // still loaded.
        try {
            showProgressHUD(getActivity(), getString(R.string.pull_to_refresh_refreshing_label));
            initWebView();
        } catch (Exception e) {
        }
        mOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.img_options)));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        WebSettings ws = mWebView.getSettings();
        // Mixed-content mode exists only from API 21. On those versions http resources may load
        // inside an https page.
        if (Build.VERSION.SDK_INT >= 21) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //启动Javascript的解析
        ws.setJavaScriptEnabled(true);
        //启动DOM的解析
        ws.setDomStorageEnabled(true);
        //设置渲染优先级
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setAllowFileAccess(true);
        //开启插件支持
        ws.setPluginState(WebSettings.PluginState.ON);
        //支持缩放
        ws.setSupportZoom(true);
        //设置自适应
        ws.setUseWideViewPort(true);
        //将图片调整到适合WebView的大小
        ws.setLoadWithOverviewMode(true);
        // 不使用缓存
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 不显示缩放按钮
        ws.setDisplayZoomControls(false);
        // 关闭内置缩放
        ws.setBuiltInZoomControls(false);
        //设置文本和页面的缩放百分比
        ws.setTextZoom(100);
        //设置在WebView中可以访问文件
        ws.setAllowFileAccess(true);

        // Stops the WebView from offering to save form passwords.
        ws.setSavePassword(false);
        ws.setLoadsImagesAutomatically(true);
        mWebView.requestFocus();
        mWebView.requestFocusFromTouch();
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);


        // Most overrides here only call super. The ones that change behaviour are URL handling,
        // SSL errors and load errors.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every followed link inside this WebView, so navigation stays in the
                // fragment.
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Cancelling means a page with a certificate error is not shown.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view,
                                                  HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
        });

        mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the HUD closes and the bar is reset and hidden; any other value shows the
                // bar at that level, for example 40 shows it 40% filled.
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

        };

        mWebView.setOnKeyListener(new View.OnKeyListener() { // 网页可后退时拦截返回键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only while the WebView has history. The step back is sent as
                // message 1 to the handler instead of being done here.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
                    handler.sendEmptyMessage(1);
                    return true;
                }
                return false;
            }
        });

        try {
            // The chrome client is attached before loadUrl so that progress updates reach the bar
            // from the first load.
            mWebView.setWebChromeClient(mWebChromeClient);
        } catch (Exception e) {
        }
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both branches do the same thing: reload the entry URL and drop the history, so every
        // show or hide starts again from the entry page.
        if (!hidden) {
            mWebView.loadUrl(mUrl);
            mWebView.clearHistory();
        } else {
            mWebView.loadUrl(mUrl);
            mWebView.clearHistory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also deletes the cache files on disk, not only the in-memory cache.
        mWebView.clearCache(true);
    }

    /**
     * This handler is created without a Looper, so it binds to the thread that builds the
     * fragment. It acts only on message 1.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                webViewGoBack();
            }
        }

    };

    /**
     * Steps back one page in the WebView's back/forward list.
     */
    private void webViewGoBack() {
        mWebView.goBack();
    }

}

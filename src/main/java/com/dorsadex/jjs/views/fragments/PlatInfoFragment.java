/*
 * Hosts one WebView whose page is picked from PAGE_URLS by the index argument. onCreateView builds
 * and configures the WebView. initData loads the page once and shows a progress HUD, which the
 * chrome client dismisses at 100 percent. canBack and goBack let the host route the back button
 * through the page history.
 */
package com.dorsadex.jjs.views.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ApiUrls;

/**
 * One platform-information page in a WebView. Index "0" is 安全保障. The page loads only when
 * initData is called, and links open inside the same WebView so the back button can walk its
 * history.
 */
public class PlatInfoFragment extends BaseFragment {
    /**
     * The index argument is parsed as a number into this array, which holds one address, so only
     * "0" selects a page.
     */
    private static final String[] PAGE_URLS = new String[]{ApiUrls.mobileV20SafeUrl};

    private WebView mWebView;
    private String mIndex = "0";
    private boolean isLoaded;

    public static PlatInfoFragment newInstance(String index) {
        PlatInfoFragment fragment = new PlatInfoFragment();
        Bundle args = new Bundle();
        args.putString("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays "0" when the fragment has no arguments.
        if (getArguments() != null)
            mIndex = getArguments().getString("index");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // and adds it to the history.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Closes the HUD that initData showed once loading reaches 100.
                if (newProgress == 100) {
                    dismissProgressHUD();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        mView = mWebView;
        return mView;
    }

    /**
     * Loads the page once; later calls keep the page and its history.
     */
    public void initData() {
        // mWebView is null until onCreateView runs, so an earlier call does nothing and leaves
        // isLoaded false.
        if (isLoaded || mWebView == null) {
            return;
        }
        isLoaded = true;
        showProgressHUD(getActivity(), getString(R.string.pull_to_refresh_refreshing_label));
        mWebView.loadUrl(PAGE_URLS[Integer.parseInt(mIndex)]);
    }

    public boolean canBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    public void goBack() {
        // Meant to follow a true canBack, which also checks that the WebView exists.
        mWebView.goBack();
    }
}

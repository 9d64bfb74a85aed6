/*
 * Shows a web page for one borrow id in a WebView, with a progress bar and a progress dialog that
 * close when the page reports full progress. The id comes in through the constructor and initView
 * appends it to ApiUrls.afterDetailUrl. initWebView then sets the settings and both clients before
 * loadWebView starts the load. Each link the page follows is recorded in mLastUrl, and onResume
 * loads that recorded link.
 */
package com.dorsadex.jjs.views.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ApiUrls;

/**
 * 产品详情  - 贷后管理
 */
@SuppressLint("ValidFragment")
public class LoanManageFragment extends BaseFragment {

	/**
	 * Built in initView by plain concatenation, e.g. an id of 42 is appended to
	 * ApiUrls.afterDetailUrl with no separator added.
	 */
	private String mUrl;
	private WebView mWebView;
	private ProgressBar mLoaderBar;
	View mView;
	public WebChromeClient mWebChromeClient;

	String mBorrowId;
	/**
	 * Written by shouldOverrideUrlLoading on each followed link and read by onResume; it stays
	 * null until the page follows a link.
	 */
	String mLastUrl;

	/**
	 * The borrow id is kept only in a field rather than in the arguments bundle, and initView
	 * reads it to build mUrl.
	 */
	@SuppressLint("ValidFragment")
	public LoanManageFragment(String borrow_id) {
		this.mBorrowId = borrow_id;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_loan_manage_layout, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();

	}


	/**
	 * Uses mView, so this can only run after onCreateView has run. Any exception thrown while
	 * showing the dialog or setting up the WebView is caught here and ignored, and the page is
	 * then not loaded.
	 */
	private void initView() {
		mWebView = (WebView) mView.findViewById(R.id.webview);
		mLoaderBar = (ProgressBar) mView.findViewById(R.id.loadbar);
		mUrl = ApiUrls.afterDetailUrl+mBorrowId;
		try {
			// Shown before the load starts; onProgressChanged in the chrome client dismisses it
			// when progress reaches 100.
			showProgressHUD(getActivity(),getString(R.string.pull_to_refresh_refreshing_label));
			initWebView();

		} catch (Exception e) {

		}
	}



	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() throws Exception {

		mWebView.requestFocusFromTouch();

		WebSettings webSettting = mWebView.getSettings();
		webSettting.setJavaScriptEnabled(true);
		webSettting.setDomStorageEnabled(true);
		webSettting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettting.setAllowFileAccess(true);
		webSettting.setPluginState(WebSettings.PluginState.ON);
		webSettting.setSupportZoom(true);
		webSettting.setBuiltInZoomControls(true);
		webSettting.setUseWideViewPort(true);
		webSettting.setLoadWithOverviewMode(true);
		webSettting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.requestFocus();
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);


		webSettting.setAllowFileAccess(true);
		webSettting.setBuiltInZoomControls(true);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Sets the window progress feature value before the link is recorded in mLastUrl
				// for onResume.
				getActivity().getWindow().setFeatureInt(Window.FEATURE_PROGRESS, -100);;
				mLastUrl = url;
				// The followed link is loaded in this same WebView, and returning false also
				// leaves the navigation to the WebView.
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
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL certificate error cancels the load instead of proceeding with it.
				handler.cancel();
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {

				super.onReceivedHttpAuthRequest(view, handler, host, realm);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {


			}
		});

		mWebChromeClient = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// At 100 the dialog closes and the bar resets to 0 and is hidden; any other value
				// shows the bar at that value, e.g. 40 shows a bar at 40.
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
			}
		};

		try {
			mWebView.setWebChromeClient(mWebChromeClient);
		} catch (Exception e) {

		}


		loadWebView();
	}


	/**
	 * Applies three of the settings from initWebView a second time and then loads mUrl; any
	 * exception is printed and not rethrown.
	 */
	private void loadWebView() {

		try {
			WebSettings settings = mWebView.getSettings();
			settings.setDomStorageEnabled(true);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			mWebView.loadUrl(mUrl);
			Log.e("TAG", "loadWebView: " + mUrl );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Loads the last link the page followed, so this runs on every resume, including the first
		// one.
		mWebView.loadUrl(mLastUrl);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing true also clears the WebView's cache files on disk.
		mWebView.clearCache(true);
	}



}

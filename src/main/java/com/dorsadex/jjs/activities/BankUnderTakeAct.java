/*
 * Runs bank depository operations inside a WebView, configured from Intent extras: a URL, an
 * optional HTML payload, a page type, transaction fields and two URLs to watch for. loadWebView
 * loads either the URL or the HTML. Each navigation passes through shouldOverrideUrlLoading, which
 * keeps it inside the WebView, opens the open-bank flow for one link pattern and saves a flag when
 * forgotURL is reached. When a page finishes at checkURL, forwardToUnderTack starts
 * RechargeSubmitActivity once, carrying the transaction fields, and finishes this screen. On
 * creation, if DoOpenBankAct is on the ActivityStack, the stack is trimmed.
 */
package com.dorsadex.jjs.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.views.popupwindow.BankDepositPopWindow;
import com.standard.kit.text.TextUtil;

/**
 * Description: 托管相关的操作．
 *
 */
public class BankUnderTakeAct extends BaseActivity implements View.OnClickListener {
    private GridView mBottomMenuView;
    RelativeLayout mErrorLayout;
    TextView mErrorTip;
    private WebView mWebView;
    public WebChromeClient mWebChromeClient;
    private String mUrl;
    private String mParams;
    private String mRetUrl;

    int mType;
    String mTarnsNo;
    String txDate;
    String txTime;
    /**
     * This initial value is always overwritten in initData by the "checkURL" extra. Without that
     * extra it becomes null, and onPageFinished then never matches, since url.equals(null) is
     * false.
     */
    private String checkURL = "https://www.depository-portal.example/app/v20/member_jxBankResult.action";
    private String forgotURL = "";
    private ProgressBar mLoaderBar;
    /**
     * Filled only when page_type is 4, and passed on unchanged to RechargeSubmitActivity.
     */
    String mCountDown = "";
    /**
     * 保证只跳转一次提交页面.
     */
    boolean isSkipped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankunder_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
        initData();
        // The stack is trimmed only when DoOpenBankAct is on it. MarkDetailActivity is passed
        // along with HomeActivity only when that screen is also on the stack.
        if (ActivityStack.getInstance().containsActivity(DoOpenBankAct.class)) {
            if (ActivityStack.getInstance().containsActivity(MarkDetailActivity.class)) {
                ActivityStack.getInstance().popActivitiesUntil(HomeActivity.class, MarkDetailActivity.class);
            } else {
                ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
            }
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        mErrorLayout = (RelativeLayout) findViewById(R.id.rlv_error_layout);
        mErrorLayout.setVisibility(View.GONE);
        mErrorTip = (TextView)findViewById(R.id.error_tip);
        mWebView = (WebView) findViewById(R.id.webview);
        mLoaderBar = (ProgressBar) findViewById(R.id.loadbar);
        mBottomMenuView = (GridView) findViewById(R.id.buttom_menu_layout);
        mBottomMenuView.setVisibility(View.GONE);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        TextView titleTv = (TextView)findViewById(R.id.tv_basetitle_cetener);
        titleTv.setText(getString(R.string.jiangxi_bank));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mCanSwipeBack = false;
        mUrl = (getIntent().getStringExtra("openUrl"));
        mParams = getIntent().getStringExtra("params");
        mType = getIntent().getIntExtra("page_type", 0);
        mTarnsNo = getIntent().getStringExtra("transNo");
        txDate = getIntent().getStringExtra("txDate");
        txTime = getIntent().getStringExtra("txTime");

        // A missing "forgotURL" extra leaves null here. The navigation check guards it with
        // TextUtil.isEmpty, while checkURL is compared directly.
        checkURL = getIntent().getStringExtra("checkURL");
        forgotURL = getIntent().getStringExtra("forgotURL");
        if (mType == 4) { // 该类型带有倒计时
            mCountDown = getIntent().getStringExtra("countDown");
        }
        if (! TextUtil.isEmpty(getIntent().getStringExtra("title"))) {
            TextView titleTv = (TextView) findViewById(R.id.tv_basetitle_cetener);
            titleTv.setText(getIntent().getStringExtra("title"));
            // The share icon is wired only for this exact title, so the iv_basetitle_rightimg
            // branch in onClick can be reached only then.
            if (getIntent().getStringExtra("title").equals("示例平台银行存管全面上线")) {
                ((ImageView)findViewById(R.id.iv_basetitle_rightimg)).setImageDrawable(getResources().getDrawable(R.drawable.icon_share_bg));
                findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(this);
            }
        }
        try {
            // The dialog is closed in onProgressChanged when loading reaches 100.
            showProgressHUD(this, getString(R.string.pull_to_refresh_refreshing_label));
            initWebView();
        } catch (Exception e) {
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() throws Exception {
        mWebView.requestFocusFromTouch();
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setAllowFileAccess(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        ws.setAllowFileAccess(true);
        ws.setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(final WebView view, final String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Every link is loaded into this same WebView, and returning true tells the
                // WebView not to handle it itself, so no outside browser opens.
                getWindow().setFeatureInt(Window.FEATURE_PROGRESS, -100);
                WebSettings webSetting = view.getSettings();
                webSetting.setJavaScriptEnabled(true);
                view.loadUrl(url);
                Log.d("Network_ResponseData", url);
                // Only a link to member_registerD.action, and only when the starting URL was the
                // jx_subject_new page, hands over to the open-bank flow through CallbackHub and
                // closes this screen.
                if (url.contains("member_registerD.action") && mUrl.contains("/mobile/V20/jx_subject_new.html")) {
                    CallbackHub.instance.notifyForwardToOpenBank();
                    finish();
                }
                if (!TextUtil.isEmpty(forgotURL) && url.equals(forgotURL)) {
                    // Reaching forgotURL stores the forgot flag through BankAccountHelper, for
                    // other screens to read.
                    BankAccountHelper.saveFlag(BankUnderTakeAct.this, BankAccountHelper.forgotKey, BankAccountHelper.forgotValue, true);
                }
                return true;
            }

            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                // onPageFinished can fire more than once for the same URL, so forwardToUnderTack
                // guards with isSkipped.
                if (url.equals(checkURL)) {
                    forwardToUnderTack();
                }
                super.onPageFinished(view, url);
            }

        });

        mWebChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 percent the loading dialog is closed and the bar is reset and hidden. Any
                // lower value shows the bar at that percentage.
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

        try {
            mWebView.setWebChromeClient(mWebChromeClient);
        } catch (Exception e) {

        }
        loadWebView();
    }

    /**
     * 跳转到提交页面.
     */
    private void forwardToUnderTack() {
        // The first call sets isSkipped, starts RechargeSubmitActivity with page_type, transNo,
        // txTime, txDate and countDown, and finishes this screen. Any repeated finish at checkURL
        // does nothing.
        if (!isSkipped) {
            isSkipped = true;
            Intent it = new Intent(this, RechargeSubmitActivity.class);
            it.putExtra("page_type", mType);
            it.putExtra("transNo", mTarnsNo);
            it.putExtra("txTime", txTime);
            it.putExtra("txDate", txDate);
            it.putExtra("countDown", mCountDown);
            startActivity(it);
            finish();
        }
    }


    private void loadWebView() {
        try {
            WebSettings ws = mWebView.getSettings();
            ws.setDomStorageEnabled(true);
            ws.setUseWideViewPort(true);
            ws.setLoadWithOverviewMode(true);
            // Without params the URL is loaded. With params the HTML is loaded as data, with the
            // view hidden for 2500 ms before it is shown again through mHandler.postDelayed.
            if (TextUtil.isEmpty(mParams)) {
                mWebView.loadUrl(mUrl);
            } else {
                mWebView.setVisibility(View.GONE);
                // Passing null as the encoding makes the WebView treat the data as URL-encoded
                // rather than base64.
                mWebView.loadData(mParams,"text/html; charset=UTF-8", null);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                }, 2500);
            }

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
                // A new popup is built on every tap, anchored to the right title icon.
                BankDepositPopWindow depositPopWindow = new BankDepositPopWindow(this, (ImageView) findViewById(R.id.iv_basetitle_rightimg));
                depositPopWindow.show();
        }
    }

    class Handler {
        @JavascriptInterface
        public void show(final String str) {

        }
    }
}

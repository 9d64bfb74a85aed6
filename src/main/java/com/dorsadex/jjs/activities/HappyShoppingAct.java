/*
 * Shows the web page named by the "openUrl" intent extra in a WebView and lets the user share it.
 * Every link the page follows goes through shouldOverrideUrlLoading. It sends login, register,
 * transaction and account-opening routes to native screens, and loads any other URL in place while
 * recording it in urlHistory, a stack that the back button pops. After each page finishes,
 * injected script hands the page's HTML to ScriptBridge, which pulls an image address from it and
 * keeps the loaded bitmap for sharing. onResume reloads the last URL, signed and with the user id
 * appended when logged in.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.BankApi;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.bankSystem.CheckSMSForOpenBSModle;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.views.popupwindow.ShareHappyPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import java.util.Stack;

/**
 * 内嵌网页页面，支持分享
 */
public class HappyShoppingAct extends BaseActivity implements
        View.OnClickListener {
	private WebView mWebView;
	private String mTitle = "";
	
    /**
     * Share image, filled by ScriptBridge; it stays null until that image finishes loading, or for
     * good if no page yields an image address.
     */
    Bitmap mShareBitMap;
    
    public WebChromeClient mWebChromeClient;
    private String mUrl;
    /**
     * Last URL navigated to; onResume reloads it, so coming back from a native screen shows the
     * current page rather than the first one.
     */
    String mLastUrl;
    
    private View mView;
    /**
     * 所有跳转URL记录，便于返回
     */
    private Stack<String> urlHistory = new Stack<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happyshop_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        // A second, detached inflation of the same layout, used only as the view handed to
        // ShareHappyPopWindow.
        mView = View.inflate(this, R.layout.activity_happyshop_layout, null);
        initUI();
        initData();
    }

    @Override
	protected void initUI() {
		super.initUI();
		initTitle();
		mWebView = (WebView) findViewById(R.id.webview);
	}
    
    @Override
	protected void initTitle() {
		super.initTitle();
	    TextView titleTv = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleTv.setText("");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(android.view.View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
	}
    
    @Override
	protected void initData() {
		super.initData();
		mCanSwipeBack = false;
		// The signed URL seeds both mLastUrl and the history, so canGoBack stays false until a
		// second distinct URL is pushed.
		mUrl = ApiUrls.signUrl(this, getIntent().getStringExtra("openUrl"));
		mLastUrl = mUrl;
		urlHistory.push(mUrl);
		// Any exception while configuring or loading the WebView is dropped, leaving the page
		// blank.
		try {
		    initWebView();
		} catch (Exception e) {
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
    private void initWebView() throws Exception {
        mWebView.requestFocusFromTouch();
        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAllowFileAccess(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        
        // Below API 17 a bridge also exposes reflection to every page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(new ScriptBridge(), "handler");
        }

        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String theUrl) {
                // Every path returns true, so the WebView never follows a link by itself. Login
                // and register addresses are matched exactly or by action name and open native
                // screens without touching history or mLastUrl.
                if (theUrl.equals(ApiUrls.mobileMemberLoginUrl) || (theUrl.contains("member_login.action"))) {
                    Intent intent = new Intent(HappyShoppingAct.this,LoginActivity.class);
                    intent.putExtra("from", "outLink");
                    startActivity(intent);
                }else if(theUrl.equals(ApiUrls.mobileMemberRegisterUrl) || (theUrl.contains("member_register.action"))){
                	Intent intent = new Intent(HappyShoppingAct.this,RegistAcitityNew.class);
                	startActivity(intent);
                }else if(theUrl.contains("/mobile/V20/member_toTransaction.action")){
                    BankAccountHelper.openPage(HappyShoppingAct.this, BankAccountHelper.TO_TRANSACTION);
                }else if(theUrl.contains("/mobile/V20/member_openAccountUi.action")){
					// 开户操作
					forwardToOpen();
                }else{
                    // Ordinary links are loaded by hand and pushed only if absent, so revisiting a
                    // page does not grow the stack; e.g. A, then B, then A again leaves [A, B].
                    mLastUrl = theUrl;
                    view.loadUrl(theUrl);
                    if(!urlHistory.contains(theUrl)){
                        urlHistory.push(theUrl);
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Calls ScriptBridge.show with the document's inner HTML wrapped in a head tag;
                // below API 17 no handler is registered, so the share image stays null.
                view.loadUrl("javascript:window.handler.show('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        });
        
        mWebChromeClient = new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only the first non-empty title is kept for sharing, while the header shows each
                // new page's title.
                if(TextUtil.isEmpty(mTitle)){
                    mTitle = title;
                }
                TextView titleTv = (TextView) findViewById(R.id.tv_basetitle_cetener);
                titleTv.setText(title);
                ((ImageView)findViewById(R.id.iv_basetitle_rightimg)).setImageDrawable(getResources().getDrawable(R.drawable.icon_share_bg));
                findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(HappyShoppingAct.this);
            }
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }
        };
        try {
            mWebView.setWebChromeClient(mWebChromeClient);
        } catch (Exception e) {
        }
        loadWebView();
    }
	
	/**
	 * Exposed to page script as window.handler; its methods are called on a WebView background
	 * thread, not the UI thread.
	 */
	class ScriptBridge {
        @JavascriptInterface
        public void show(String html) {
            try {
                // Once a bitmap exists later pages are ignored, so the first image found stays the
                // share image.
                if (mShareBitMap == null) {

                    String headCut = "<textarea>";                   
                    String tailCut = "</textarea>";

                    //提取属性
                    int indexCutBegin = html.indexOf(headCut)
                            + headCut.length();
                    int indexCutEnd = html.indexOf(tailCut);

                    // Takes the text between the first <textarea> and the first </textarea> as the
                    // image URI; e.g. "<textarea>u</textarea>" gives "u". If the closing marker is
                    // absent, substring throws and the catch below absorbs it.
                    String appId = html.substring(indexCutBegin, indexCutEnd);
                    ImageLoader.getInstance().loadImage(appId, new ImageLoadingListener(){
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// ImageLoader calls this asynchronously; failure and cancellation
							// leave mShareBitMap null.
							mShareBitMap = loadedImage;
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
                    });
                }

            } catch (Exception e) {
            }
        }
    }
	
    /**
     * 加载web内容
     */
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

    /**
     * Navigate the top of webView back If can't go back,finish current Activity
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.iv_basetitle_leftimg:
            // Back drops the current page from the stack and loads the one beneath; with only the
            // starting URL left, the activity closes instead.
            if (canGoBack()) {
            	urlHistory.pop();
            	mWebView.loadUrl(urlHistory.lastElement());
            } else {
            	finish();
            }
            break;
        case R.id.iv_basetitle_rightimg:
            // Shares the unsigned openUrl extra, the first page title and the share bitmap, which
            // may still be null.
            ShareHappyPopWindow shareHappyPopWindow = new ShareHappyPopWindow(this, mView,getIntent().getStringExtra("openUrl"),mTitle,mShareBitMap);
            shareHappyPopWindow.show();
            break;
        }
    }

    /**
     * if webView can go back return true,else return false
     */
    public boolean canGoBack() {
        return urlHistory.size()>1;
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs after initData's load on start, so the first page is requested again. A URL without
    	// "userId" is re-signed; one that already carries it is rebuilt from the original openUrl.
    	// E.g. first resume: signed A has no userId, is signed again and, if logged in, gets
    	// "&userId = " plus the id; the next resume takes the second branch.
    	if(!TextUtil.isEmpty(mLastUrl) && !mLastUrl.contains("userId")){
    		mLastUrl = ApiUrls.signUrl(this, mLastUrl);
    	}else if(!TextUtil.isEmpty(mLastUrl) && mLastUrl.contains(getIntent().getStringExtra("openUrl"))){
    		mLastUrl = ApiUrls.signUrl(this, getIntent().getStringExtra("openUrl"));
    	}
    	if(UserSession.isLoggedIn(this)){//如果登录了，就带上用户id
            mLastUrl = mLastUrl +"&userId = " + UserSession.getUserId(this);
        }
    	mWebView.loadUrl(mLastUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearCache(true) also deletes disk files, and the WebView cache is shared by the whole
        // app.
        mWebView.clearCache(true);
    }
    
	/**
	 * 跳转到开户操作，如未发送过短信，跳入开户选择页面DoOpenBank，如有发送过短信则跳转到输入短信验证码页面CheckMobileForOpenBankAct
	 */
	private void forwardToOpen() {
		showProgressHUD(this, "加载中...");
		BankApi.checkSmsForOpen(this, new RequestManager.ResponseCallback() {

			@Override
			public void onSuccess(BaseResponse response) {
				// On success the real name and ID-card number are stored in UserSession before
				// choosing the next screen.
				CheckSMSForOpenBSModle modle = (CheckSMSForOpenBSModle) response;
				if (response.isSuccess()) {
					UserSession.setUserRealName(HappyShoppingAct.this, modle.real_name);
					UserSession.setIdcardNum(HappyShoppingAct.this, modle.id_card);
					if ("1".equals(modle.isTimer)) {
						ActivityNavigator.navigate(HappyShoppingAct.this, CheckMobileForOpenBankAct.class);
					} else {
						ActivityNavigator.navigate(HappyShoppingAct.this, DoOpenBankAct.class);
					}
				} else {
					// A failed response shows the server's ret_desc as a toast and leaves the user
					// on the page; the progress HUD is dismissed in either callback.
					SuperToast.show(response.ret_desc, HappyShoppingAct.this);
				}
				dismissProgressHUD();
			}

			@Override
			public void onFail() {
				dismissProgressHUD();
			}
		}, UserSession.getUserId(HappyShoppingAct.this));
	}
}

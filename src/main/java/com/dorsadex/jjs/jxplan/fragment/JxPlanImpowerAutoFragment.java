/*
 * Shows the automatic-bidding authorization agreement in a WebView and collects the user's consent
 * before requesting authorization. onActivityCreated sets up the views and the WebView, which
 * loads the agreement page for the current user id, and then attaches the click listeners. Tapping
 * the agreement row toggles isConsentAgreement, which consentAgreement checks before calling
 * JxPlanManager.requestAutoBidAgreement. A successful answer opens BankUnderTakeAct with the
 * returned post URL and transaction fields, and cancel closes the hosting activity.
 */
package com.dorsadex.jjs.jxplan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BankUnderTakeAct;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.AutoSubmitFormBuilder;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.jxplan.manager.JxPlanManager;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.bankSystem.SetPasswordModel;
import com.dorsadex.jjs.views.fragments.BaseFragment;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

public class JxPlanImpowerAutoFragment extends BaseFragment {
    WebView mWebView;
    View mView;
    Button mCancelBtn;
    Button mAgreeBtn;
    RelativeLayout mAgreementLayout;
    /**
     * Checkbox image whose background is switched to match isConsentAgreement.
     */
    ImageView mSelectImage;
    // isConsent
    boolean isConsentAgreement = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.jx_plan_fragment_impower_auto_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Listeners are attached after initView because they use the buttons and layout found
        // there.
        initListeners();
    }

    private void initView() {
        mWebView = (WebView)mView.findViewById(R.id.jx_paln_impower_auto_webview);
        mCancelBtn = (Button)mView.findViewById(R.id.jx_plan_agreement_cancel);
        mAgreeBtn = (Button)mView.findViewById(R.id.jx_plan_gragment_agree);
        mAgreementLayout = (RelativeLayout)mView.findViewById(R.id.jx_plan_agreement_agree_layout);
        mSelectImage = (ImageView) mView.findViewById(R.id.image);
        // Any exception from WebView setup is swallowed, so a failure leaves the page blank while
        // the buttons still get their listeners.
        try {
            initWebView();
        } catch (Exception e) {

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() throws Exception {
        mWebView.requestFocusFromTouch();
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled for the agreement page, and caching is turned off
        // below so each load fetches it again.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存

        mWebView.requestFocus();
        //设置滚动条
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webSettings.setAllowFileAccess(true);
        //设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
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
                // Any SSL certificate error cancels the load rather than proceeding, so a page
                // with a bad certificate is not shown.
                handler.cancel();
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView itself follow links inside the page instead of
                // handing them to another app.
                return false;
            }
        });
        // The page is loaded only after the client is set, so the SSL and navigation handling
        // above applies from the first request.
        loadWebView();
    }

    private void loadWebView() {
        try {
            //设置开启DomStroage
            WebSettings webSettings = mWebView.getSettings();
            // These settings are applied again right before the load.
            webSettings.setDomStorageEnabled(true); //开启DOM存储
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // The agreement page is addressed by appending the logged-in user's id as the userId
            // query parameter.
            mWebView.loadUrl(ApiUrls.mobileV20MemberAutoInvestAgreementUrl + "?userId=" + UserSession.getUserId(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListeners() {
        mAgreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips consent; the _g drawable shows while consent is given and the _c
                // drawable while it is not.
                if (!isConsentAgreement) {
                    isConsentAgreement = true;
                    mSelectImage.setBackgroundResource(R.drawable.ic_check_box_image_g);
                } else {
                    isConsentAgreement = false;
                    mSelectImage.setBackgroundResource(R.drawable.ic_check_box_image_c);
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        mAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consentAgreement();
            }
        });
    }

    /**
     * 同意协议后请求自动投标授权
     */
    private void consentAgreement() {
        // Without the tick no request is sent, and the user is asked to read and agree first.
        if (!isConsentAgreement) {
            SuperToast.show("请阅读并同意协议", getContext());
        } else {
            JxPlanManager.requestAutoBidAgreement(getActivity(), new RequestManager.ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    if (response.isSuccess()) {
                        Intent intent = new Intent(getActivity(), BankUnderTakeAct.class);
                        // The success response is cast to SetPasswordModel. Its post_url and
                        // autoMap give the page to open and the transaction fields to pass on, and
                        // the form parameters are built from autoMapStr and the same post URL.
                        SetPasswordModel baseResponse = (SetPasswordModel) response;
                        intent.putExtra("openUrl", baseResponse.post_url);
                        // page_type is always 7 in this flow.
                        intent.putExtra("page_type", 7);
                        intent.putExtra("checkURL", baseResponse.autoMap.retUrl);
                        intent.putExtra("transNo", baseResponse.autoMap.seqNo);
                        intent.putExtra("txTime", baseResponse.autoMap.txTime);
                        intent.putExtra("txDate", baseResponse.autoMap.txDate);
                        intent.putExtra("params", AutoSubmitFormBuilder.buildFormParams(response.autoMapStr, baseResponse.post_url));
                        startActivity(intent);
                    } else {
                        // A rejected request only shows the server's description, and the consent
                        // tick stays set.
                        SuperToast.show(response.ret_desc, getContext());
                    }
                }

                // Failure is silent: no message is shown and no state changes.
                @Override
                public void onFail() {

                }
            });
        }
    }
}

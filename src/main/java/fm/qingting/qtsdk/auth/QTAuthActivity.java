/*
 * Hosts a WebView that shows the authorization page and turns its redirect into a result. onCreate
 * reads the QTAuthResponse and QTAuthRequest from the Intent and builds the WebView and a progress
 * bar. loadAuthPage then builds the authorize URL and records the redirect URI. The first
 * navigation that starts with that URI sends either the code query parameter or error 10003
 * through the QTAuthResponse and closes the activity. Pressing back with no history left sends a
 * cancel instead.
 */
package fm.qingting.qtsdk.auth;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.api.QTDataCenter;

import java.net.URLEncoder;

/**
 * Description: 用作显示OAuth授权页面的Activity
 */

public class QTAuthActivity extends Activity {

    private WebView webView;
    QTAuthResponse response;
    private WebSettings webSettings;
    private ProgressBar progressBar;

    private String authUrl;

    /**
     * Runs before the views are added and before loadAuthPage, which needs webView set.
     */
    private void setupWebView() {
        webView = new WebView(this);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);

        // On API levels 11 to 16 the WebView has these three named JavaScript interfaces removed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
                // The bar is hidden once progress reports 100, and nothing here shows it again for
                // later navigations.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Case-insensitive prefix match against redirectUri, which loadAuthPage sets; for
                // example, the redirect URI followed by "?code=abc" sends "abc". Returning true
                // keeps the WebView from loading the redirect target.
                if (url.toLowerCase().startsWith(redirectUri.toLowerCase())) {
                    try {
                        Uri uri = Uri.parse(url);
                        String code = uri.getQueryParameter("code");
                        if (!TextUtils.isEmpty(code)) {
                            response.sendCode(code);
                        } else {
                            response.sendError(10003);
                        }
                    } catch (Exception e) {
                        response.sendError(10003);
                    }
                    // The activity closes after any redirect match, whether a code or an error was
                    // sent.
                    finish();
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    private String redirectUri;

    private void loadAuthPage(QTAuthRequest request) {
        // Without a request an error is reported and no page is loaded.
        if (request == null) {
            response.sendError(10003);
            return;
        }
        redirectUri = request.redirectUri;
        // client_id is appended unencoded; scope, when the request has one, is encoded, and
        // redirect_uri goes through URLEncoder.
        authUrl = QTDataCenter.BASE_URL + "auth/v7/authorize?response_type=code&client_id=" + QTSDK.getClientId() + (request.scope != null ? "&scope=" + Uri.encode(request.scope) : "") + "&redirect_uri=";
        try {
            // If encoding throws, the exception is printed and the URL is loaded with an empty
            // redirect_uri value.
            authUrl += URLEncoder.encode(redirectUri, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.loadUrl(authUrl);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history; only when none is left does it report cancel and
        // close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            response.cancel();
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras come from QTAuth.launchAuthActivity, and every later result path goes
        // through response.
        response = getIntent().getParcelableExtra("response");
        QTAuthRequest request = getIntent().getParcelableExtra("request");
        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setupWebView();
        ViewGroup.LayoutParams webviewParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(webView, webviewParam);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        ViewGroup.LayoutParams progressbarParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Added after the WebView, so it is drawn on top of it.
        layout.addView(progressBar, progressbarParam);
        setContentView(layout);
        // FLAG_SECURE keeps the window contents out of screenshots and non-secure displays.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Called last, once webView, progressBar and response are all set.
        loadAuthPage(request);
    }
}

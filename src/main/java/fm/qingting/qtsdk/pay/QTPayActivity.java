package fm.qingting.qtsdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import fm.qingting.qtsdk.api.QTDataCenter;
import fm.qingting.qtsdk.api.QTUserCenter;
import fm.qingting.qtsdk.util.NetworkUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QTPayActivity extends Activity {
    private WebView webView;
    private WebSettings webSettings;
    private ProgressBar progressBar;
    private String payUrl;
    private String returnUrl;
    PayResponse response;

    private String itemId;
    private List<String> programIds;

    /**
     * Status sent by finish; it stays "3" unless the return URL or a missing item id replaces it.
     */
    private String resultStatus = "3";

    private void initWebView() {
        webView = new WebView(this);

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);

        // On API 11 to 16 the platform WebView registers these objects itself, so they are removed
        // before any page is loaded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Update the loading progress
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
                // Hide the progress bar
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Payment-app schemes are opened by whichever app handles them. If startActivity
                // throws, for example because no such app is installed, returning false leaves the
                // URL to the WebView.
                if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }

                    return true;
                }
                if (url.toLowerCase().startsWith(returnUrl.toLowerCase())) {
                    try {
                        Uri uri = Uri.parse(url);
                        //从返回结果拿状态
                        String status = uri.getQueryParameter("status");
                        // A missing or empty status, like a parse failure below, is reported as
                        // "1".
                        if (!TextUtils.isEmpty(status)) {
                            resultStatus = status;
                        } else {
                            resultStatus = "1";
                        }
                    } catch (Exception e) {
                        resultStatus = "1";
                    }
                    // finish sends resultStatus, and returning true keeps the WebView from trying
                    // to load the callback scheme.
                    finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }


    /**
     * For item 42 and ids [a, b] this builds BASE_URL +
     * "pay/v7/cashier?item_id=42&program_ids=a,b&return_url=paycallback%3A%2F%2Fpay.example". The
     * program_ids part is left out when the list is null or empty.
     */
    private void loadPayUrl() {
        // returnUrl must be set before any navigation, because shouldOverrideUrlLoading lowercases
        // it and would throw on null.
        returnUrl = "paycallback://pay.example";
        payUrl = QTDataCenter.BASE_URL + "pay/v7/cashier?item_id=" + itemId;
        if (programIds != null && programIds.size() != 0) {
            payUrl += "&program_ids=";
            for (int i = 0; i < programIds.size(); i++) {
                payUrl += (i != 0 ? "," + programIds.get(i) : programIds.get(i));
            }
        }
        // If encoding fails, the URL is loaded without a return_url parameter.
        try {
            payUrl += "&return_url=" + URLEncoder.encode(returnUrl, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> header = new HashMap<>();
        header.put("QT-Device-Id", NetworkUtils.getDeviceId());
        header.put("QT-User-Id", QTUserCenter.getQTUserId());
        // A failing token lookup is only logged, and the page is requested without the
        // QT-Access-Token header.
        try {
            header.put("QT-Access-Token", QTUserCenter.getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.loadUrl(payUrl, header);
    }


    @Override
    public void finish() {
        // Every path through finish sends resultStatus, except after onBackPressed has cleared
        // response.
        if (response != null) {
            response.sendCode(resultStatus);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Back on the first page reports cancel, when there is a response, and nulls it so
            // finish sends no status code.
            if (response != null) response.cancel();
            response = null;
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra keys must match those the caller put in the Intent; with no response extra,
        // nothing is reported back.
        response = getIntent().getParcelableExtra("response");
        programIds = getIntent().getStringArrayListExtra("program_ids");
        itemId = getIntent().getStringExtra("item_id");

        // With no item id there is nothing to pay for: the page reports status 1 and closes.
        if(TextUtils.isEmpty(itemId)){
            resultStatus = "1";
            finish();
            return;
        }

        RelativeLayout relativeLayout = new RelativeLayout(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(lp);
        // initWebView must run before the WebView is added to the layout and before loadPayUrl
        // uses it.
        initWebView();
        relativeLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //Initializing the progress bar
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // Added after the WebView, so the bar is drawn above the page at the top of the layout.
        relativeLayout.addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(relativeLayout);
        loadPayUrl();
    }
}

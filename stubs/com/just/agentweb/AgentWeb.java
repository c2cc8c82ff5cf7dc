// Stands in for AgentWeb 4.x (com.just.agentweb, not served here): its builder chain as the app calls
// it, over a plain WebView added to the given parent.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            WebView webView = new WebView(activity);
            parent.addView(webView, lp);
            return new IndicatorBuilder(new AgentWeb(webView));
        }
    }

    public static class IndicatorBuilder {
        private final AgentWeb agentWeb;

        IndicatorBuilder(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Adds no progress bar, unlike AgentWeb, whose default indicator shows page loading above
         * the WebView.
         */
        public IndicatorBuilder useDefaultIndicator() {
            return this;
        }

        public IndicatorBuilder createAgentWeb() {
            return this;
        }

        public IndicatorBuilder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}

// Stands in for Pangle's TTSplashAd (com.bytedance.sdk.openadsdk, not served here): a placeholder
// view; once a listener is set it reports show, then time-over after the 3 s countdown.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {
    public static final long COUNTDOWN_MS = 3000;
    private final View view;

    TTSplashAd(View view) {
        this.view = view;
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        TTAdNative.handler.post(() -> listener.onAdShow(view, 3));
        TTAdNative.handler.postDelayed(listener::onAdTimeOver, COUNTDOWN_MS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}

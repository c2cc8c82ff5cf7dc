// Stands in for Pangle's TTNativeExpressAd (com.bytedance.sdk.openadsdk, not served here): render()
// reports render success with the placeholder view, then show, on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public class TTNativeExpressAd {
    private final View view;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(View view, AdSlot adSlot) {
        this.view = view;
        this.adSlot = adSlot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /**
     * Always 3 here; the SDK returns each ad's own interaction type.
     */
    public int getInteractionType() {
        return 3;
    }

    public void render() {
        TTAdNative.handler.post(() -> {
            if (listener == null) return;
            listener.onRenderSuccess(view, adSlot.getExpressViewAcceptedWidth(), adSlot.getExpressViewAcceptedHeight());
            listener.onAdShow(view, getInteractionType());
        });
    }

    /**
     * Does nothing here, while the SDK shows the interstitial over the activity.
     */
    public void showInteractionExpressAd(Activity activity) {
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}

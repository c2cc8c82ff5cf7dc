package com.elmemex.ad.manager;

import com.elmemex.base.bean.ad.AD;

/**
 * Tencent's ad network. Its SDK is not part of this app, so every request answers no fill.
 */
public class GDT_AD extends AbsADParent {
    @Override
    public void showAdView(AD.AdType adType, ErrorCallback errorCallback, boolean once) {
        // once is ignored, so every call reports no fill again.
        if (errorCallback != null) {
            errorCallback.onError("GDT", adType);
        }
    }

    @Override
    public void destroy(AD.AdType adType) {
    }
}

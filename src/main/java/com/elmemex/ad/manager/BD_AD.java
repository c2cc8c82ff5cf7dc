package com.elmemex.ad.manager;

import com.elmemex.base.bean.ad.AD;

/**
 * Baidu's ad network. Its SDK is not part of this app, so every request answers no fill.
 */
public class BD_AD extends AbsADParent {
    @Override
    public void showAdView(AD.AdType adType, ErrorCallback errorCallback, boolean once) {
        // A null callback is allowed; the request then ends with no answer at all.
        if (errorCallback != null) {
            errorCallback.onError("BD", adType);
        }
    }

    @Override
    public void destroy(AD.AdType adType) {
    }
}

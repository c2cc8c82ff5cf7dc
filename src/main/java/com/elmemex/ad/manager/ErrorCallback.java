package com.elmemex.ad.manager;

import com.elmemex.base.bean.ad.AD;

/** A network could not show the ad: origin names the network ("TT", "GDT", "BD"). */
public interface ErrorCallback {
    /**
     * type is the slot that was asked for, passed back unchanged.
     */
    void onError(String origin, AD.AdType type);
}

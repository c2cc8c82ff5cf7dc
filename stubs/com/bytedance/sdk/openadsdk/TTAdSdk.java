// Stands in for Pangle's TTAdSdk (com.bytedance.sdk.openadsdk, not served here). Every ad load reports
// no fill (onError 20001) unless a test calls TTAdSdk.setFill(true); with a fill each load delivers one
// ad that renders a plain placeholder View (see TTAdNative). The setting is static: reset it after use.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();
    static boolean fill;

    /** Test hook: whether loads deliver an ad (true) or report no fill (false, the default). */
    public static void setFill(boolean fill) {
        TTAdSdk.fill = fill;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}

/*
 * Abstract holder for two nested enums, listing five ad origins and six ad placement types.
 */
package com.elmemex.base.bean.ad;

public abstract class AD {
    public enum AdOrigin {
        gdt, bd, toutiao, yidian, ruishi
    }

    public enum AdType {
        SPLASH, BANNER, INSET, NATIVE, EXIT, SETTING
    }
}

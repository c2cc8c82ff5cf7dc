/*
 * Mutable holder for eleven string keys, six under the kTouTiao prefix and five under the
 * kGDTMobSDK prefix, each reached through a plain getter and setter pair. No accessor validates,
 * trims or defaults its value, so every field stays null until its setter is called, and callers
 * must handle null.
 */
package com.elmemex.base.bean;

public class AdKeys {
    /**
     * Fields carry no access modifier, so classes in the same package can read or write them
     * directly and bypass the accessors.
     */
    String kTouTiaoAppKey;
    String kTouTiaoKaiPing;
    String kTouTiaoBannerKey;
    String kTouTiaoChaPingKey;
    String kTouTiaoJiLiKey;
    String kTouTiaoSeniorKey;
    String kGDTMobSDKAppKey;
    String kGDTMobSDKChaPingKey;
    String kGDTMobSDKKaiPingKey;
    String kGDTMobSDKBannerKey;
    String kGDTMobSDKNativeKey;

    /**
     * Accessor names keep the lowercase k after get and set, so each one matches its field name
     * exactly.
     */
    public String getkTouTiaoAppKey() {
        return kTouTiaoAppKey;
    }

    public void setkTouTiaoAppKey(String kTouTiaoAppKey) {
        this.kTouTiaoAppKey = kTouTiaoAppKey;
    }

    public String getkTouTiaoKaiPing() {
        return kTouTiaoKaiPing;
    }

    public void setkTouTiaoKaiPing(String kTouTiaoKaiPing) {
        this.kTouTiaoKaiPing = kTouTiaoKaiPing;
    }

    public String getkTouTiaoBannerKey() {
        return kTouTiaoBannerKey;
    }

    public void setkTouTiaoBannerKey(String kTouTiaoBannerKey) {
        this.kTouTiaoBannerKey = kTouTiaoBannerKey;
    }

    public String getkTouTiaoChaPingKey() {
        return kTouTiaoChaPingKey;
    }

    public void setkTouTiaoChaPingKey(String kTouTiaoChaPingKey) {
        this.kTouTiaoChaPingKey = kTouTiaoChaPingKey;
    }

    public String getkTouTiaoJiLiKey() {
        return kTouTiaoJiLiKey;
    }

    public void setkTouTiaoJiLiKey(String kTouTiaoJiLiKey) {
        this.kTouTiaoJiLiKey = kTouTiaoJiLiKey;
    }

    /**
     * Returns null if the setter was never called; the second prefix group has no field matching
     * this one.
     */
    public String getkTouTiaoSeniorKey() {
        return kTouTiaoSeniorKey;
    }

    public void setkTouTiaoSeniorKey(String kTouTiaoSeniorKey) {
        this.kTouTiaoSeniorKey = kTouTiaoSeniorKey;
    }

    /**
     * The second group has no counterpart to the JiLi or Senior keys of the first, so code that
     * picks a key for each prefix has to handle those two gaps.
     */
    public String getkGDTMobSDKAppKey() {
        return kGDTMobSDKAppKey;
    }

    public void setkGDTMobSDKAppKey(String kGDTMobSDKAppKey) {
        this.kGDTMobSDKAppKey = kGDTMobSDKAppKey;
    }

    public String getkGDTMobSDKChaPingKey() {
        return kGDTMobSDKChaPingKey;
    }

    public void setkGDTMobSDKChaPingKey(String kGDTMobSDKChaPingKey) {
        this.kGDTMobSDKChaPingKey = kGDTMobSDKChaPingKey;
    }

    public String getkGDTMobSDKKaiPingKey() {
        return kGDTMobSDKKaiPingKey;
    }

    public void setkGDTMobSDKKaiPingKey(String kGDTMobSDKKaiPingKey) {
        this.kGDTMobSDKKaiPingKey = kGDTMobSDKKaiPingKey;
    }

    public String getkGDTMobSDKBannerKey() {
        return kGDTMobSDKBannerKey;
    }

    public void setkGDTMobSDKBannerKey(String kGDTMobSDKBannerKey) {
        this.kGDTMobSDKBannerKey = kGDTMobSDKBannerKey;
    }

    public String getkGDTMobSDKNativeKey() {
        return kGDTMobSDKNativeKey;
    }

    public void setkGDTMobSDKNativeKey(String kGDTMobSDKNativeKey) {
        this.kGDTMobSDKNativeKey = kGDTMobSDKNativeKey;
    }
}

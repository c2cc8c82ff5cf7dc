/*
 * Compile-time string constants: key names for stored ad settings and per-network ad keys, page
 * identifiers, and ad-network app and unit IDs. Because they are static final String literals,
 * Java inlines them into the classes that use them, so changing a value requires recompiling every
 * user.
 */
package com.elmemex.base.bean.ad;

public class ADConstants {

    public static final String AD_APP_LOAD_TIME = "ad_app_load_time";
    public static final String AD_APP_BACKGROUND_TIME = "ad_app_background_time";
    public static final String AD_SPLASH_STATUS = "ad_splash_status";
    public static final String AD_BANNER_IS_TIMER = "ad_banner_is_timer";
    /**
     * Unlike its neighbours, this value is upper case; key lookups compare strings exactly, so the
     * value must match whatever reads or writes it.
     */
    public static final String AD_BANNER_LAST_CHANGE = "AD_BANNER_LAST_CHANGE";
    public static final String AD_INSERT_STATUS = "ad_insert_status";
    /**
     * The constant name says last show, but the key string says last origin. Lookups go by the
     * string, so renaming the constant changes nothing, while editing the value stops it matching
     * entries written under the old string.
     */
    public static final String AD_INSERT_LAST_SHOW = "ad_insert_last_origin";
    public static final String AD_INSERT_SHOW_PERIOD = "ad_insert_change_period";

    /**
     * Native and video status both alias the splash status key, so all three read and write one
     * shared entry; giving them separate values would split that state.
     */
    public static final String AD_NATIVE_STATUS = AD_SPLASH_STATUS;
    public static final String AD_NATIVE_LAST_SHOW = "ad_native_last_origin";
    public static final String AD_NATIVE_SHOW_PERIOD = "ad_native_change_period";

    public static final String AD_VIDEO_STATUS = AD_SPLASH_STATUS;
    public static final String AD_VIDEO_LAST_SHOW = "ad_video_last_origin";
    public static final String AD_VIDEO_SHOW_PERIOD = "ad_video_change_period";
    public static final String AD_VIDEO_SHOW_TIMES = "ad_video_times";
    public static final String AD_VIDEO_SHOW_COUNT = "ad_video_count";

    public static final String AD_SPREAD_PERIOD = "ad_spread_period";
    public static final String AD_KEY_TT_SPLASH = "ad_key_tt_splash";
    public static final String AD_KEY_TT_BANNER = "ad_key_tt_banner";
    public static final String AD_KEY_TT_INSERT = "ad_key_tt_insert";
    public static final String AD_KEY_TT_NATIVE = "ad_key_tt_native";
    public static final String AD_KEY_GDT_SPLASH = "ad_key_gdt_splash";
    public static final String AD_KEY_GDT_BANNER = "ad_key_gdt_banner";
    public static final String AD_KEY_GDT_INSERT = "ad_key_gdt_insert";
    public static final String AD_KEY_GDT_NATIVE = "ad_key_gdt_native";

    public static final String AD_KEYS = "ad_keys";

    public static final String LISTENING_PAGE = "listening_page";
    public static final String SEARCH_PAGE = "search_page";
    /**
     * DETAIL_PAGE and MUSIC_DETAIL share the value music_detail, so equals checks cannot tell them
     * apart, and both cannot appear as case labels in one switch.
     */
    public static final String DETAIL_PAGE = "music_detail";
    public static final String SETTING_PAGE = "setting_page";
    public static final String HOME_PAGE = "home_page";
    public static final String EXIT_PAGE = "exit_page";
    public static final String START_PAGE = "start_page";
    public static final String MUSIC_DETAIL = "music_detail";
    public static final String HOME_PAGE_NEW = "home_page_new";
    public static final String HOME_PAGE_LIST1 = "home_page_list1";
    public static final String HOME_PAGE_LIST2 = "home_page_list2";
    public static final String HOME_PAGE_LIST3 = "home_page_list3";
    public static final String HOME_PAGE_LIST4 = "home_page_list4";
    public static final String CATEGORY_PAGE = "category_page";
    public static final String NEWS_PAGE = "news_page";
    public static final String TAG_VIDEO = "tag_video";
    public static final String HAS_VIDEO = "has_video";

    /**
     * News page address whose media and submedia query parameters are fixed in the string.
     */
    public static final String NEWS_URL = "http://m.qtoutiao.cn/bd/news/home?media=YOUR_MEDIA_ID&submedia=YOUR_SUBMEDIA_ID";

    /**
     * The app-level IDs (this one and GDT_APP_KEY) are separate from the per-placement unit IDs
     * listed after each of them.
     */
    public static final String TOUTIAO_ID = "YOUR_TOUTIAO_APP_ID";

    public static final String TOUTIAO_SPLASH_ID = "YOUR_TOUTIAO_SPLASH_ID";
    public static final String TOUTIAO_BANNER_ID = "YOUR_TOUTIAO_BANNER_ID";
    public static final String TOUTIAO_INSERT_ID = "YOUR_TOUTIAO_INSERT_ID";
    public static final String TOUTIAO_NATIVE = "YOUR_TOUTIAO_NATIVE_ID";
    public static final String TOUTIAO_JILI = "YOUR_TOUTIAO_JILI_ID";

    public static final String GDT_APP_KEY = "YOUR_GDT_APP_ID";
    public static final String GDT_SPLASH_ID = "YOUR_GDT_SPLASH_ID";
    public static final String GDT_BANNER_ID = "YOUR_GDT_BANNER_ID";
    public static final String GDT_INSERT_ID = "YOUR_GDT_INSERT_ID";
    public static final String GDT_JILI_ID = "YOUR_GDT_JILI_ID";
    public static final String GDT_NATIVE_ID = "YOUR_GDT_NATIVE_ID";

}

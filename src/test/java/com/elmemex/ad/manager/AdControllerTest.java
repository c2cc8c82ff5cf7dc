/*
 * Drives AdController through its builder in a Robolectric activity. TTAdSdk.setFill decides
 * whether the ad SDK fills a request, and each page's ad config is written into SPUtil as JSON
 * before show. Tests check which container gets a child view, that a second network is tried after
 * the first fails, and how a rewarded video grants ad-free time. The @After step sets fill back to
 * false, so a test starts with no fill unless it turns fill on itself.
 */
package com.elmemex.ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elmemex.base.BaseApplication;
import com.elmemex.base.util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets a fresh activity and two
     * empty containers.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final FrameLayout banner = new FrameLayout(activity);
    private final FrameLayout nativeAd = new FrameLayout(activity);

    @After
    public void noFill() {
        TTAdSdk.setFill(false);
    }

    /** Saves a page's config as the home screen stores it: its slots on, with these networks. */
    private static void configure(String page, String origin, String percent, String... slots) {
        // For example, configure("p", "toutiao", "100", "banner_screen", "native_screen") gives
        // {"banner_screen":{...},"native_screen":{...}}. A comma is added only once the builder
        // holds more than the opening brace.
        StringBuilder json = new StringBuilder("{");
        for (String slot : slots) {
            json.append(json.length() > 1 ? "," : "").append('"').append(slot)
                    .append("\":{\"status\":true,\"ad_origin\":\"").append(origin)
                    .append("\",\"ad_percent\":\"").append(percent).append("\"}");
        }
        SPUtil.getInstance().putString(page, json.append('}').toString());
    }

    /**
     * Both containers are always passed in. The looper is idled after show so that posted ad
     * callbacks have run before the caller asserts.
     */
    private AdController show(String page, String tag) {
        AdController controller = new AdController.Builder(activity).setContainer(banner)
                .setNativeAdLayout(nativeAd).setPage(page).setTag_ad(tag).create();
        controller.show();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void bannerWithAFillIsShownInTheContainer() {
        configure("home_page_list1", "toutiao", "100", "banner_screen");
        TTAdSdk.setFill(true);
        // destroy runs right after show has idled the looper, and the checks below run after it.
        show("home_page_list1", null).destroy();
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(0, nativeAd.getChildCount());
    }

    @Test
    public void withNoFillTheContainerStaysEmpty() {
        configure("search_page", "toutiao", "100", "banner_screen", "native_screen");
        show("search_page", null);
        assertEquals(0, banner.getChildCount());
        assertEquals(0, nativeAd.getChildCount());
    }

    @Test
    public void whenTheFirstNetworkFailsTheOtherIsAsked() {
        // "gdt_toutiao" with "100_0" always picks gdt first, which has no fill here.
        configure("category_page", "gdt_toutiao", "100_0", "native_screen");
        TTAdSdk.setFill(true);
        show("category_page", null);
        assertEquals(1, nativeAd.getChildCount());
        // A stored count of 1 for the toutiao native request shows toutiao was asked exactly once,
        // after gdt came back empty.
        assertEquals(1, SPUtil.getInstance().getLong("nativeRequest_toutiao"));
    }

    @Test
    public void aRewardedVideoGrantsAdFreeTimeWithoutNativeAds() {
        TTAdSdk.setFill(true);
        show("setting_page", "tag_video");
        // 3600 * 1000 = 3,600,000 ms, so one video grants one hour of ad-free time.
        assertEquals(3600 * 1000, SPUtil.getInstance().getLong("ad_video_times"));
        // The time origin must have been stored during this run, so it has to fall within the last
        // minute.
        long sinceOrigin = System.currentTimeMillis() - SPUtil.getInstance().getLong("ad_video_last_origin");
        assertTrue(sinceOrigin >= 0 && sinceOrigin < 60_000);
        assertEquals("1小时0分", BaseApplication.leftVideoTimeStr);

        configure("setting_page", "toutiao", "100", "banner_screen", "native_screen");
        show("setting_page", null);
        // While ad-free time remains, no native request is counted, the native container is hidden
        // with GONE, and the banner stays empty even though fill is on.
        assertEquals(0, SPUtil.getInstance().getLong("nativeRequest_toutiao"));
        assertEquals(0, nativeAd.getChildCount());
        assertEquals(View.GONE, nativeAd.getVisibility());
        assertEquals(0, banner.getChildCount());

        // a video long after that time ran out grants a full hour again
        SPUtil.getInstance().putLong("ad_video_last_origin", System.currentTimeMillis() - 3 * 3600 * 1000);
        show("setting_page", "tag_video");
        assertEquals(3600 * 1000, SPUtil.getInstance().getLong("ad_video_times"));
        assertEquals("1小时0分", BaseApplication.leftVideoTimeStr);
    }
}

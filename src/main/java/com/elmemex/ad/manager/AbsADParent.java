package com.elmemex.ad.manager;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmemex.base.bean.ad.AD;
import com.elmemex.base.bean.ad.ADConstants;
import com.elmemex.base.util.SPUtil;

/**
 * One ad network: the screen's activity and views it shows into, the page whose config chose it.
 */
public abstract class AbsADParent {
    protected Activity mActivity;
    protected FrameLayout mContainer;
    protected FrameLayout nativeLayout;
    protected ImageView mLogo;
    protected TextView mSkipView;
    protected boolean isLoading;
    /**
     * The page name whose saved config picked this network.
     */
    protected String mPage;

    /** Loads and shows one ad of the type; a failure goes to errorCallback unless once says this is the last try. */
    public abstract void showAdView(AD.AdType adType, ErrorCallback errorCallback, boolean once);

    public abstract void destroy(AD.AdType adType);

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setContainer(FrameLayout container) {
        mContainer = container;
    }

    public void setNativeAdLayout(FrameLayout layout) {
        nativeLayout = layout;
    }

    public void setPage(String page) {
        mPage = page;
    }

    public void setLogo(ImageView logo) {
        mLogo = logo;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setSkipVew(TextView skipView) {
        mSkipView = skipView;
    }

    /** Ad-free time earned by rewarded videos: readers take times - (now - last origin). */
    protected void saveVideoShowTime(long count, long timesMs) {
        // Stored as given, with the current time as the start the ad-free span is measured from.
        // For example, timesMs 600000 saved at t leaves 100000 at t + 500000.
        SPUtil.getInstance().putLong(ADConstants.AD_VIDEO_SHOW_COUNT, count);
        SPUtil.getInstance().putLong(ADConstants.AD_VIDEO_SHOW_TIMES, timesMs);
        SPUtil.getInstance().putLong(ADConstants.AD_VIDEO_LAST_SHOW, System.currentTimeMillis());
    }

    protected void saveInsertShowTime() {
        // Only the time of the last interstitial is saved.
        SPUtil.getInstance().putLong(ADConstants.AD_INSERT_LAST_SHOW, System.currentTimeMillis());
    }
}

/*
 * Decides which ad networks fill a screen and in what order. show reads the page's TypeBean JSON
 * from SPUtil and skips banner and native ads while rewarded-video ad-free time remains. For each
 * enabled slot it builds an order of origins: one drawn by percent, then the rest. showByOrigin
 * walks that order, creating the network's AbsADParent and recursing from its error callback;
 * destroy stops the walk and tears down the latest view of each type.
 */
package com.elmemex.ad.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.elmemex.base.bean.ad.AD;
import com.elmemex.base.bean.ad.ADConstants;
import com.elmemex.base.bean.ad.OriginBean;
import com.elmemex.base.bean.ad.StatusBean;
import com.elmemex.base.bean.ad.TypeBean;
import com.elmemex.base.util.GsonUtils;
import com.elmemex.base.util.SPUtil;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A screen's ads: the banner in the container and the native ad in the native layout, each from the
 * network its page config picks by percent (TypeBean saved under the page name), or the rewarded video
 * for tag_video. A network that fails hands over to the page's other networks.
 */
public class AdController {
    private final Activity mActivity;
    private final FrameLayout mContainer;
    private final FrameLayout mNativeLayout;
    private final String mPage;
    private final String mTagAd;
    /**
     * Holds the latest network object per ad type; a fallback replaces the failed one, so destroy
     * reaches only the current one for each type.
     */
    private final Map<AD.AdType, AbsADParent> adViews = new EnumMap<>(AD.AdType.class);
    /**
     * Set by destroy, so error callbacks arriving later start no further networks.
     */
    private boolean destroyed;

    private AdController(Builder builder) {
        mActivity = builder.activity;
        mContainer = builder.container;
        mNativeLayout = builder.nativeLayout;
        mPage = builder.page;
        mTagAd = builder.tagAd;
    }

    public void show() {
        if (mActivity == null) return;
        if (ADConstants.TAG_VIDEO.equals(mTagAd)) {
            // Only the toutiao network has a rewarded video.
            List<AD.AdOrigin> origins = new ArrayList<>();
            origins.add(AD.AdOrigin.toutiao);
            // The single origin means the toutiao view is told it is the last try.
            showByOrigin(AD.AdType.SETTING, origins);
            return;
        }
        String data = SPUtil.getInstance().getString(mPage);
        // With no saved config for the page, no ads are shown.
        if (TextUtils.isEmpty(data)) return;
        TypeBean pageBean = GsonUtils.parseObject(data, TypeBean.class);
        // Ad-free time earned by a rewarded video: no banner or native ad while it lasts.
        long left = SPUtil.getInstance().getLong(ADConstants.AD_VIDEO_SHOW_TIMES, 0)
                - (System.currentTimeMillis() - SPUtil.getInstance().getLong(ADConstants.AD_VIDEO_LAST_SHOW));
        // 60000 ms earned with the video shown 20000 ms ago leaves 40000, so both slots stay
        // hidden until the earned time is used up.
        if (left > 0) {
            if (mContainer != null) mContainer.setVisibility(View.GONE);
            if (mNativeLayout != null) mNativeLayout.setVisibility(View.GONE);
            return;
        }
        // A slot is tried only if its view was given to the Builder.
        if (mContainer != null) showByStatus(AD.AdType.BANNER, pageBean.getBanner_screen());
        if (mNativeLayout != null) showByStatus(AD.AdType.NATIVE, pageBean.getNative_screen());
    }

    public void destroy() {
        destroyed = true;
        for (Map.Entry<AD.AdType, AbsADParent> entry : adViews.entrySet()) {
            entry.getValue().destroy(entry.getKey());
        }
    }

    private void showByStatus(AD.AdType type, StatusBean status) {
        // A null status or a status of false leaves that slot empty.
        if (status == null || !status.getStatus()) return;
        List<OriginBean> originList = getOriginBean(status);
        AD.AdOrigin first = getAdOriginByPercent(originList);
        List<AD.AdOrigin> origins = new ArrayList<>();
        origins.add(first);
        // The drawn origin leads, and the others follow in list order, once each, as fallbacks.
        for (OriginBean bean : originList) {
            if (!origins.contains(bean.getOrigin())) origins.add(bean.getOrigin());
        }
        showByOrigin(type, origins);
    }

    /** Asks the first of origins; its failure asks the next. */
    private void showByOrigin(final AD.AdType type, final List<AD.AdOrigin> origins) {
        AbsADParent adView;
        // Takes the head off the shared list, so each attempt shortens it and the chain ends when
        // it is empty.
        switch (origins.remove(0)) {
            case gdt:
                adView = new GDT_AD();
                break;
            case bd:
                adView = new BD_AD();
                break;
            case toutiao:
                adView = new TT_AD();
                break;
            default:
                adView = null;
        }
        if (adView == null) {
            // An origin with no matching case is skipped, and the next one is tried at once.
            if (!origins.isEmpty()) showByOrigin(type, origins);
            return;
        }
        adView.setActivity(mActivity);
        adView.setContainer(mContainer);
        adView.setNativeAdLayout(mNativeLayout);
        adView.setPage(mPage);
        adViews.put(type, adView);
        // The last argument is true when no fallback remains, marking this network's try as the
        // last.
        adView.showAdView(type, new ErrorCallback() {
            @Override
            public void onError(String origin, AD.AdType adType) {
                // origins is the same list this call removed from, so each failure moves one step
                // further along it.
                if (!destroyed && !origins.isEmpty()) showByOrigin(type, origins);
            }
        }, origins.isEmpty());
    }

    /** As SplashADActivity: with percents 30 and 70, 0..29 of 0..100 pick the lower one. */
    private static AD.AdOrigin getAdOriginByPercent(List<OriginBean> originList) {
        // A single origin wins outright; only the first two entries take part in the draw.
        if (originList.size() == 1) return originList.get(0).getOrigin();
        OriginBean first = originList.get(0);
        OriginBean sec = originList.get(1);
        // nextInt(101) draws from 0 to 100 inclusive.
        int next = new Random().nextInt(101);
        if (first.getPrecent() < sec.getPrecent()) {
            // With percents 30 and 70, draws 0 to 29 (30 of 101 values) pick the 30 origin and 30
            // to 100 pick the other.
            return next < first.getPrecent() ? first.getOrigin() : sec.getOrigin();
        }
        // Here sec has the smaller or equal percent; draws from 0 up to that percent inclusive
        // pick it, which is one more value than in the branch above.
        return next <= sec.getPrecent() ? sec.getOrigin() : first.getOrigin();
    }

    /** As SplashADActivity: ad_origin "gdt_toutiao" with ad_percent "30_70" gives toutiao 70, then gdt 30. */
    private static List<OriginBean> getOriginBean(StatusBean statusBean) {
        String[] origins = statusBean.getAd_origin().split("_");
        String[] percents = statusBean.getAd_percent().split("_");
        List<OriginBean> originList = new ArrayList<>();
        // Walks both arrays from the end, so the list comes out reversed. When there are fewer
        // percents than origins, j stays at 0 and the first percent is reused: "gdt_bd_toutiao"
        // with "100" gives all three 100.
        for (int i = origins.length - 1, j = percents.length - 1; i >= 0; i--, j = Math.max(j - 1, 0)) {
            OriginBean originBean = new OriginBean();
            // valueOf throws IllegalArgumentException for a name that is not in AD.AdOrigin, and
            // parseInt throws NumberFormatException for a percent that is not a number.
            originBean.setOrigin(AD.AdOrigin.valueOf(origins[i]));
            originBean.setPrecent(Integer.parseInt(percents[j]));
            originList.add(originBean);
        }
        return originList;
    }

    /**
     * Only the activity is fixed at construction; show does nothing without it. Each setter
     * returns the builder, so calls can be chained.
     */
    public static class Builder {
        private final Activity activity;
        private FrameLayout container;
        private FrameLayout nativeLayout;
        private String page;
        private String tagAd;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContainer(FrameLayout container) {
            this.container = container;
            return this;
        }

        public Builder setNativeAdLayout(FrameLayout nativeLayout) {
            this.nativeLayout = nativeLayout;
            return this;
        }

        public Builder setPage(String page) {
            this.page = page;
            return this;
        }

        public Builder setTag_ad(String tagAd) {
            this.tagAd = tagAd;
            return this;
        }

        public AdController create() {
            return new AdController(this);
        }
    }
}

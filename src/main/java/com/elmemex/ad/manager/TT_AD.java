/*
 * Loads and shows one ad SDK's ads for the format passed to showAdView: splash, banner,
 * interstitial, native or exit express ads, and a rewarded video. Every request goes through the
 * shared mTTAdNative loader and reads state inherited from AbsADParent (mActivity, mContainer,
 * nativeLayout, mLogo, mPage, isLoading). Results arrive in SDK listener callbacks, which attach
 * views, bump per-event counters in SPUtil and send them to the analytics agent. With mOnce false,
 * failures go to mErrorCallback so another source can be tried. A completed rewarded video extends
 * a stored ad-free allowance, which the banner and native paths check before requesting.
 */
package com.elmemex.ad.manager;

import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.ImageOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.elmemex.ad.R;
import com.elmemex.ad.SplashADActivity;
import com.elmemex.ad.bean.LoadEvent;
import com.elmemex.base.BaseApplication;
import com.elmemex.base.bean.ad.AD;
import com.elmemex.base.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Every load path except splash uses mTTAdNative without creating it, so showAdView must run
 * before any of them; it creates the loader and then dispatches.
 */
public class TT_AD extends AbsADParent {
    /**
     * Replaced on every showAdView call and set to null by destroy; only showSplashView rebuilds
     * it on its own when it finds null.
     */
    private TTAdNative mTTAdNative;
    //开屏广告加载超时时间
    private int AD_TIME_OUT = 2000;
    /**
     * True when this source is the last try: splash failures then end the splash flow here instead
     * of handing control back through mErrorCallback. Set anew on each showAdView call.
     */
    boolean mOnce;
    /**
     * Receives the tag "TT" and the failed ad type so the caller can fall back to another source;
     * every use below is null-checked first.
     */
    ErrorCallback mErrorCallback;

    /**
     * Stores the callback and once flag before dispatching, because the listeners read these
     * fields later, when the SDK answers. NATIVE and EXIT share one path, SETTING starts the
     * rewarded video, and any other type only creates the loader.
     */
    @Override
    public void showAdView(AD.AdType adType, final ErrorCallback errorCallback, boolean once) {
        // A new loader per call replaces the earlier one; listeners from an older request still
        // run and still read the shared fields.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        this.mErrorCallback = errorCallback;
        this.mOnce = once;
        switch (adType) {
            default:
                break;
            case BANNER:
                showBannerView();
                break;
            case INSET:
                showInsertView();
                break;
            case SPLASH:
                // The splash request is posted to BaseApplication.handler, so it runs when that
                // handler's queue reaches it, not inside this call.
                BaseApplication.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showSplashView();
                    }
                });
                break;
            case NATIVE:
            case EXIT:
                showNative();
                break;
            case SETTING:
                showVideo();
                break;
        }
    }

    /**
     * Only drops the loader reference, whatever adType is; views already attached and listeners
     * already registered stay as they are.
     */
    @Override
    public void destroy(AD.AdType adType) {
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
    }

    /**
     * Counts the request, asks for a splash in a 1080x1920 image slot and, on load, swaps the
     * splash view into mContainer. Each ending (error, timeout, skip or time over) finishes the
     * activity when isLoading is set, otherwise calls checkIn on a SplashADActivity, or posts
     * LoadEvent(true) when there is no activity. Error and timeout first hand control to
     * mErrorCallback when mOnce is false.
     */
    private void showSplashView() {
        Log.e("foregroundobserver", "TT_AD-showSplashView");

        // Counters here and below follow one pattern: read the stored value, add one, save it and
        // send it as the event value, so a stored 4 is saved and reported as 5.
        long requestTimes = SPUtil.getInstance().getLong("spreadRequest_toutiao", 0);
        requestTimes++;
        SPUtil.getInstance().putLong("spreadRequest_toutiao", requestTimes);
        MobclickAgent.onEvent(mActivity, "spreadRequest_toutiao", String.valueOf(requestTimes));



        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("810536443")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        // Rebuilt here because destroy may have cleared the loader between showAdView and this
        // posted runnable.
        if (mTTAdNative==null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        }
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("controller", "onError:" + message);
                Log.e("foregroundobserver", "GDT_AD-showSplashView-onError");
                Log.e("foregroundobserver", "onError" + message);

                long requestTimes = SPUtil.getInstance().getLong("spreadRequestError_toutiao", 0);
                requestTimes++;
                SPUtil.getInstance().putLong("spreadRequestError_toutiao", requestTimes);
                MobclickAgent.onEvent(mActivity, "spreadRequestError_toutiao",  String.valueOf(requestTimes));

                // With another source still left, control goes back to the caller; the logo and
                // the activity are not touched on this branch.
                if (!mOnce) {
                    Log.e("重新加载屏广告", "头条");
                    if (mErrorCallback != null) {
                        mErrorCallback.onError("TT", AD.AdType.SPLASH);
                    }
                } else {
                    if (mActivity != null) {
                        if (mLogo != null) {

                            // On the error path the logo is hidden through
                            // BaseApplication.handler, whereas onTimeout hides it directly.
                            BaseApplication.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mLogo.setVisibility(View.GONE);
                                }
                            });

                        }
                        // With isLoading set the activity is finished; otherwise only a
                        // SplashADActivity is told to checkIn, and an activity of any other type
                        // is left as it is.
                        if (isLoading) {
                            mActivity.finish();
                        } else {
                            if (mActivity instanceof SplashADActivity) {
                                ((SplashADActivity) mActivity).checkIn();
                            }
                        }
                    } else {
                        // Without an activity nothing can be finished, so subscribers to LoadEvent
                        // are told the splash is over instead.
                        EventBus.getDefault().post(new LoadEvent(true));
                    }
                }
            }

            @Override
            public void onTimeout() {
                // Same handling as onError, counted under its own key; here the logo is hidden on
                // the calling thread.
                long requestTimes = SPUtil.getInstance().getLong("spreadTimeOut_toutiao", 0);
                requestTimes++;
                SPUtil.getInstance().putLong("spreadTimeOut_toutiao", requestTimes);
                MobclickAgent.onEvent(mActivity, "spreadTimeOut_toutiao",  String.valueOf(requestTimes));

                if (!mOnce) {
                    if (mErrorCallback != null) {
                        mErrorCallback.onError("TT", AD.AdType.SPLASH);
                    }
                } else {
                    if (mActivity != null) {
                        if (mLogo != null) {
                            mLogo.setVisibility(View.GONE);
                        }
                        if (isLoading) {
                            mActivity.finish();
                        } else {
                            if (mActivity instanceof SplashADActivity) {
                                ((SplashADActivity) mActivity).checkIn();
                            }
                        }
                    } else {
                        EventBus.getDefault().post(new LoadEvent(true));
                    }
                }
            }


            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.e("foregroundobserver", "TT_AD-showSplashView-onSplashAdLoad");

                long requestTimes = SPUtil.getInstance().getLong("spreadRequestSuccess_toutiao", 0);
                requestTimes++;
                SPUtil.getInstance().putLong("spreadRequestSuccess_toutiao", requestTimes);
                MobclickAgent.onEvent(mActivity, "spreadRequestSuccess_toutiao",  String.valueOf(requestTimes));

                // The splash view replaces anything already in mContainer; with no container the
                // ad is loaded and counted but never attached.
                View view = ad.getSplashView();
                if (mContainer != null) {
                    mContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mContainer.addView(view);
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.e("foregroundobserver", "TT_AD-showSplashView-onAdShow");
                        // Counted only when the SDK reports the splash as shown, which can differ
                        // from the load-success count above.
                        long requestTimes = SPUtil.getInstance().getLong("spreadShow_toutiao", 0);
                        requestTimes++;
                        SPUtil.getInstance().putLong("spreadShow_toutiao", requestTimes);
                        MobclickAgent.onEvent(mActivity, "spreadShow_toutiao",  String.valueOf(requestTimes));

                    }

                    @Override
                    public void onAdSkip() {
                        // Skipping ends the splash exactly like a final failure, without the logo
                        // step.
                        if (mActivity != null) {
                            if (isLoading) {
                                mActivity.finish();
                            } else {
                                if (mActivity instanceof SplashADActivity) {
                                    ((SplashADActivity) mActivity).checkIn();
                                }
                            }
                        } else {
                            EventBus.getDefault().post(new LoadEvent(true));
                        }
                    }

                    // Reaching the end of the countdown ends the splash the same way as a skip.
                    @Override
                    public void onAdTimeOver() {
                        if (mActivity != null) {
                            if (isLoading) {
                                mActivity.finish();
                            } else {
                                if (mActivity instanceof SplashADActivity) {
                                    ((SplashADActivity) mActivity).checkIn();
                                }
                            }
                        } else {
                            EventBus.getDefault().post(new LoadEvent(true));
                        }
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * Skips the request while an ad-free allowance remains: ad_video_times is the allowance in ms
     * counted from ad_video_last_origin. For example, an allowance of 7,200,000 with 3,000,000 ms
     * elapsed gives intervalTotal 4,200,000, above zero, so the container is hidden and nothing
     * loads. With a null container the check does not stop the request.
     */
    private void showBannerView() {
        long ad_video_times = SPUtil.getInstance().getLong("ad_video_times", 0);
        long ad_video_last_origin = SPUtil.getInstance().getLong("ad_video_last_origin");
        long intervalTotal = ad_video_times - (System.currentTimeMillis() - ad_video_last_origin);


        if (intervalTotal > 0 && mContainer != null) {
            mContainer.setVisibility(View.GONE);
            return;
        }

        // The slot key comes from preferences with a built-in fallback; the express width is the
        // screen width in dp from getDpWH.
        String tt_key = SPUtil.getInstance().getString("ad_key_tt_banner", "910536350");
        int[] wh = getDpWH();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(tt_key)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(wh[0],0)
                .setImageAcceptedSize(640, 320)
                .build();
        // mTTAdNative is used without a null check here, so showAdView must have created it and
        // destroy must not have cleared it.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String message) {
                if (mContainer != null) {
                    mContainer.removeAllViews();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result leaves the container as it was; onError clears it.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                final TTNativeExpressAd mBannerAd = ads.get(0);
                // Rotation interval is 30 * 1000, that is 30,000 ms.
                mBannerAd.setSlideIntervalTime(30 * 1000);
                bindBannerAdListener(mBannerAd);
                // The listener is bound before render so that onRenderSuccess in
                // bindBannerAdListener can attach the rendered view.
                mBannerAd.render();
            }
        });
    }

    /**
     * Requests one 640x320 interstitial; on error it clears nativeLayout, not mContainer.
     */
    private void showInsertView() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("910536525")//广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(640f,320f)
                .setImageAcceptedSize(640,320)
                .build();
        // The interstitial reuses bindAdListener, which shows its render result as an interaction ad.
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String message) {
                if (nativeLayout != null) {
                    nativeLayout.removeAllViews();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                final TTNativeExpressAd insertAd = ads.get(0);
                // Passing true makes onRenderSuccess pop the ad up instead of adding it to
                // nativeLayout, while it still uses the same counters and saveInsertShowTime
                // calls.
                bindAdListener(insertAd, true);
                insertAd.render();
            }
        });
    }

    /**
     * Formats seconds as hours and minutes within a day: hours come from the remainder after whole
     * days and leftover seconds are dropped. For example 5,400 s gives 1小时30分 and 90,000 s gives
     * 1小时0分.
     */
    public String getInterval1(long second) {
        long day = second / (24 * 60 * 60);
        long hour = (second % (24 * 60 * 60)) / 3600;
        long minute = (second % 3600) / 60;
        long second1 = second % 60;
        return hour + "小时" + minute + "分";
    }

    /**
     * Requests a rewarded video and shows it as soon as the load callback fires. Failure only
     * shows a toast and does not call mErrorCallback.
     */
    private void showVideo() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945021616")
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")
                .setOrientation(2)
                .setMediaExtra("media_extra")
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                if (mActivity != null) {
                    Toast.makeText(mActivity, "视频加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //设置广告互动监听回调
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {


                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {
                        // Each completed video adds one to the count and one hour to the ad-free
                        // allowance that the banner and native paths check.
                        long ad_video_count = SPUtil.getInstance().getLong("ad_video_count", 0);//总数
                        long ad_video_last_origin = SPUtil.getInstance().getLong("ad_video_last_origin", 0);
                        long ad_video_times = SPUtil.getInstance().getLong("ad_video_times", 0);
                        // A negative stored allowance counts as zero.
                        if (ad_video_times < 0) {
                            ad_video_times = 0;

                        }
                        ad_video_count++;
                        // With no origin stored yet, the allowance is count hours in ms: a first
                        // video (count 1) gives 3,600,000 ms and shows 1小时0分.
                        if (ad_video_last_origin == 0) {
                            saveVideoShowTime(ad_video_count, ad_video_count * 3600 * 1000);
                            BaseApplication.leftVideoTimeStr = getInterval1(ad_video_count * 3600);
                        } else {
                            // Adds one hour to what is left of the stored allowance since the
                            // origin, none once it has run out. For example, 3,600,000 −
                            // 1,800,000 elapsed + 3,600,000 leaves 5,400,000 ms, which is 1小时30分.
                            ad_video_times = Math.max(ad_video_times - (System.currentTimeMillis() - SPUtil.getInstance().getLong("ad_video_last_origin")), 0) + 60 * 60 * 1000;
                            // Dividing by 1000 turns ms into the seconds getInterval1 expects.
                            BaseApplication.leftVideoTimeStr = getInterval1(ad_video_times / 1000);
                            saveVideoShowTime(ad_video_count, ad_video_times);


                        }

                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });

                // Download progress of the video ad's app is not reflected anywhere; every
                // callback is empty.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }
                });
                // Shown against mActivity straight from the load callback, without waiting for
                // onRewardVideoCached.
                ad.showRewardVideoAd(mActivity);

            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }

    /**
     * Returns the screen width and height in dp, truncated, by dividing pixels by density: 1080 px
     * at density 3.0 gives 360. Requires a non-null mActivity.
     */
    public int[] getDpWH() {
        int[] wh = new int[2];
        WindowManager manager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;
        float density = outMetrics.density;
        int densityDpi = outMetrics.densityDpi;
        int x = (int) (widthPixels / density);
        int y = (int) (heightPixels / density);
        wh[0] = x;
        wh[1] = y;
        return wh;
    }

    /**
     * Counts the request, then applies the same ad-free allowance check as the banner but hides
     * nativeLayout. It loads one express ad whose view goes into nativeLayout through
     * bindAdListener.
     */
    private void showNative() {
        long requestTimes = SPUtil.getInstance().getLong("nativeRequest_toutiao", 0);
        requestTimes++;
        SPUtil.getInstance().putLong("nativeRequest_toutiao", requestTimes);
        MobclickAgent.onEvent(mActivity, "nativeRequest_toutiao",  String.valueOf(requestTimes));

        long ad_video_times = SPUtil.getInstance().getLong("ad_video_times", 0);
        long ad_video_last_origin = SPUtil.getInstance().getLong("ad_video_last_origin");
        long intervalTotal = ad_video_times - (System.currentTimeMillis() - ad_video_last_origin);
        if (intervalTotal > 0 && nativeLayout != null) {
            nativeLayout.setVisibility(View.GONE);
            return;
        }
        int[] wh = getDpWH();
        // The width is the screen dp minus 20, and the height is 280 only on page home_page_list1;
        // mPage must be non-null, or equals throws.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945021619")//广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(wh[0]-20,mPage.equals("home_page_list1")?280:0)
                .setImageAcceptedSize(640, 320)
                .build();
        // Unlike the banner and interstitial paths, a cleared loader is checked here, and the
        // request is then skipped with no callback.
        if (mTTAdNative!=null) {
            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    // Views are cleared only when this runs on the main thread, since Android
                    // views must be touched from the UI thread; otherwise the layout keeps its old
                    // content.
                    long mainThreadId = Looper.getMainLooper().getThread().getId();   //获取主线程id
                    long currentThreadId = Thread.currentThread().getId();   //获取当前线程id
                    if (mainThreadId == currentThreadId) {
                        if (nativeLayout != null) {
                            nativeLayout.removeAllViews();
                        }
                    }

                    long requestTimes = SPUtil.getInstance().getLong("nativeRequestError_toutiao", 0);
                    requestTimes++;
                    SPUtil.getInstance().putLong("nativeRequestError_toutiao", requestTimes);
                    MobclickAgent.onEvent(mActivity, "nativeRequestError_toutiao",  String.valueOf(requestTimes));

                    // With mOnce true a failure ends here, after the error count, with nothing
                    // hidden or handed on.
                    if (!mOnce) {
                        if (mErrorCallback != null) {
                            mErrorCallback.onError("TT", AD.AdType.NATIVE);
                        }
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {


                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    final TTNativeExpressAd nativeAd = ads.get(0);
                    bindAdListener(nativeAd, false);
                    nativeAd.render();
                    // Stores the load time per page under mPage + "ad_native_last_origin", for
                    // example home_page_list1ad_native_last_origin. It is written once render is
                    // requested, before the render result is known.
                    SPUtil.getInstance().putLong( mPage + "ad_native_last_origin", System.currentTimeMillis());
                }
            });
        }


    }

    /**
     * Shared by the native and interstitial paths. Click, show, render failure and render success
     * all call saveInsertShowTime, so a shown ad records it on render and again on show.
     */
    private void bindAdListener(TTNativeExpressAd ad, final boolean interaction) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View views, int type) {
                saveInsertShowTime();

            }

            @Override
            public void onAdShow(View views, int type) {
                saveInsertShowTime();

                long requestTimes = SPUtil.getInstance().getLong("nativeShow_toutiao", 0);
                requestTimes++;
                SPUtil.getInstance().putLong("nativeShow_toutiao", requestTimes);
                MobclickAgent.onEvent(mActivity, "nativeShow_toutiao",  String.valueOf(requestTimes));

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("头条onRenderFail", "错误码:" + code + msg);
                saveInsertShowTime();

                if (!mOnce) {
                    if (mErrorCallback != null) {
                        // The fallback is posted to BaseApplication.handler here, while the
                        // load-error path calls it directly.
                        BaseApplication.handler.post(new Runnable() {
                            @Override
                            public void run() {

                                mErrorCallback.onError("TT", AD.AdType.NATIVE);
                            }
                        });
                    }
                }

                long requestTimes = SPUtil.getInstance().getLong("nativeonRenderFail_toutiao", 0);
                requestTimes++;
                SPUtil.getInstance().putLong("nativeonRenderFail_toutiao", requestTimes);
                MobclickAgent.onEvent(mActivity, "nativeonRenderFail_toutiao",  String.valueOf(requestTimes));

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

                // For this path, render success is what counts as a successful request.
                long requestTimes = SPUtil.getInstance().getLong("nativeRequestSuccess_toutiao", 0);
                requestTimes++;
                SPUtil.getInstance().putLong("nativeRequestSuccess_toutiao", requestTimes);
                MobclickAgent.onEvent(mActivity, "nativeRequestSuccess_toutiao",  String.valueOf(requestTimes));

                if (interaction) {
                    // An interstitial pops up; a native ad goes into the layout.
                    ad.showInteractionExpressAd(mActivity);
                } else if (nativeLayout != null) {
                    nativeLayout.setVisibility(View.VISIBLE);
                    nativeLayout.removeAllViews();
                    // Margins are set on nativeLayout itself and replace its own layout params; as
                    // LayoutParams margins, 20 is in pixels.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.topMargin = 20;
                    params.leftMargin = 20;
                    params.rightMargin = 20;
                    nativeLayout.setLayoutParams(params);
                    nativeLayout.addView(view);
                }
                saveInsertShowTime();
            }
        });
        //设置广告的不喜欢
        bindDislike(ad, false);
        if (ad.getInteractionType() != 4) {
            return;
        }
    }

    /**
     * Only render success acts: the rendered banner replaces the contents of mContainer and makes
     * it visible.
     */
    private void bindBannerAdListener(TTNativeExpressAd ad) {

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (mContainer != null) {
                    mContainer.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    mContainer.removeAllViews();
                    mContainer.addView(view);
                }
            }
        });
    }

    /**
     * Fills a custom native layout with title, description, dislike icon and action button, then
     * registers its click areas. The button follows the interaction type: 4 enables app download
     * and ties mDownloadListener to the button, 5 shows 立即拨打, 2 and 3 show 查看详情, and any other
     * type hides it.
     */
    private void setAdData(View mNativeView, TTNativeAd ad) {
        TextView tvTitle = mNativeView.findViewById(R.id.tv_native_ad_title);
        tvTitle.setText(ad.getTitle());
        TextView tvDesc = mNativeView.findViewById(R.id.tv_native_ad_desc);
        tvDesc.setText(ad.getDescription());
        ImageView imagViDislike = mNativeView.findViewById(R.id.img_native_dislike);
        bindDislikeAction(ad, imagViDislike);
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null) {
                image.isValid();
            }
        }
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            //⼴告平台提供的icon
            new ImageOptions();
        }
        // The button is kept in a field shared with mDownloadListener, so download progress is
        // written to the button of the ad bound most recently.
        mCreativeButton = mNativeView.findViewById(R.id.btn_native_creative);
        //可根据广告类型，为交互区域设置不同提示信息
        int interactionType = ad.getInteractionType();
        switch (interactionType) {
            case 4:
                ad.setActivityForDownloadApp(mActivity);
                mCreativeButton.setVisibility(View.VISIBLE);
                ad.setDownloadListener(mDownloadListener);
                break;
            case 5:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("立即拨打");
                break;
            case 2:
            case 3:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("查看详情");
                break;
            default:
                mCreativeButton.setVisibility(View.GONE);
        }
        //可以被点击的views,也可以把convertView放进来意味item可被点击
        List<View> clickViews = new ArrayList<>();
        // The whole ad view is clickable, while the creative button triggers the ad's action
        // (download or call).
        clickViews.add(mNativeView);
        //触发创意⼴告的view（点击下载或拨打电话）
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(mCreativeButton);
        //注册点击事件
        ad.registerViewForInteraction((ViewGroup) mNativeView, clickViews, creativeViews, imagViDislike, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
            }
        });
    }

    /**
     * Written by setAdData and read by mDownloadListener; it stays null until setAdData runs, and
     * every listener callback checks for that.
     */
    private Button mCreativeButton;
    /**
     * Mirrors download state onto mCreativeButton. The percent is currBytes * 100 / totalBytes, so
     * 2,500 of 10,000 bytes shows 25; a total of zero or less shows 0 and avoids dividing by zero.
     */
    private final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
            if (mCreativeButton != null) {
                mCreativeButton.setText("开始下载");
            }
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                if (totalBytes <= 0L) {
                    mCreativeButton.setText("下载中 percent: 0");
                } else {
                    mCreativeButton.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
                }
            }
        }
        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                if (totalBytes <= 0L) {
                    mCreativeButton.setText("下载暂停 percent: 0");
                } else {
                    mCreativeButton.setText("下载暂停 percent: " + (currBytes * 100 / totalBytes));
                }
            }
        }
        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("重新下载");
            }
        }
        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("点击安装");
            }
        }
        @Override
        public void onInstalled(String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("点击打开");
            }
        }
    };

    /**
     * The dialog may be null, and a tap on dislikeView then does nothing. Picking a reason clears
     * mContainer, not nativeLayout.
     */
    private void bindDislikeAction(TTNativeAd ad, View dislikeView) {
        TTAdDislike ttAdDislike = ad.getDislikeDialog(mActivity);
        if (ttAdDislike != null) {
            ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    if (mContainer != null) {
                        mContainer.removeAllViews();
                    }
                }
                @Override
                public void onCancel() {
                }
            });
        }
        dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ttAdDislike != null) {
                    ttAdDislike.showDislikeDialog();
                }
            }
        });
    }

    /**
     * Uses the SDK's own dislike popup for express ads; picking a reason empties nativeLayout, and
     * this applies to interstitials as well.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (nativeLayout != null) {
                    nativeLayout.removeAllViews();
                }
            }
            @Override
            public void onCancel() {
            }
        });
    }
}

package com.elvitor.module.radio.mvp.home

import com.elmemex.base.baseclass.BaseModule
import com.elmemex.base.retrofitnet.HttpUtils
import com.elmemex.base.util.LogUtils
import com.elmemex.base.util.SPUtil
import com.elvitor.module.radio.api.AdService
import com.elvitor.module.radio.ui.activity.RadioHomeMvpActivity
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Fetches the app's ad config and saves each page's part in SPUtil under the page's name
 * (start_page, news_page, home_page_list2, ...; flags such as has_video as booleans), where the
 * splash, the home screen and AdController read them.
 */
class HomeMode(private val activity: RadioHomeMvpActivity) : BaseModule(activity), HomeContract.Mode {

    /**
     * Uses a Retrofit of its own, so the base URL can be chosen per call.
     */
    fun requestADConfig(callBack: HomeContract.ModeCallBack, channel: String) {
        Retrofit.Builder()
            // The ad-config server's setting; the code names no address of its own for it.
            .baseUrl(System.getProperty(AD_HOST, HttpUtils.baseUrl))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(AdService::class.java)
            .getADConfig(channel = channel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ config ->
                config.data?.entrySet()?.forEach { (page, value) ->
                    if (value.isJsonPrimitive && value.asJsonPrimitive.isBoolean) SPUtil.getInstance().putBoolean(page, value.asBoolean)
                    else SPUtil.getInstance().putString(page, if (value.isJsonPrimitive) value.asString else value.toString())
                }
            }, { LogUtils.e("HomeMode", "ad config: " + it.message) })
    }

    companion object {
        /** JVM system property naming the ad-config server; the open API's server when unset. */
        const val AD_HOST = "ad.config.host"
    }
}

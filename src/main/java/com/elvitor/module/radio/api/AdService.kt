/*
 * Declares a Retrofit endpoint that fetches the app's ad configuration with one GET request and
 * emits the parsed AdsConfig through an RxJava Observable.
 */
package com.elvitor.module.radio.api

import com.elmemex.base.BaseApplication
import com.elmemex.base.bean.ad.AdsConfig
import com.elmemex.base.util.PackageUtils

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface AdService {

    /**
     * Only channel must be passed; name has a fixed default, and version is the app's version
     * name, read each time the default is used.
     */
    @GET("/ytkapplicaton/anListenAppConfig")
    fun getADConfig(
        @Query(value = "name") name: String = "com.feisushouyj2019.app",
        @Query(value = "channel") channel: String,
        @Query(value = "version") version: String = PackageUtils.getVersionName(BaseApplication.application).toString()
    ): Observable<AdsConfig>
}

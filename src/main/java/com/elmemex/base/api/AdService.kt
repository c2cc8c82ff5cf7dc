/*
 * Declares a Retrofit GET call that returns the ad configuration as an RxJava Observable.
 */
package com.elmemex.base.api

import com.elmemex.base.bean.ad.AdsConfig

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface AdService {
    /**
     * Only name has a default; channel and version must be passed.
     */
    @GET("/ytkapplicaton/anfeisuRadio")
    fun getADConfig(
        @Query("name") name: String = "com.feisushouyj2019.app",
        @Query("channel") channel: String,
        @Query("version") version: String
    ): Observable<AdsConfig>
}

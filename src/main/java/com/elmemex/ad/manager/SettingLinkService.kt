/*
 * Declares the Retrofit endpoint that fetches a SettingLinkConfig for a package name, channel and
 * version as an RxJava Observable.
 */
package com.elmemex.ad.manager

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface SettingLinkService {

    @GET("/ytkapplicaton/angetTuiJianList")
    fun getSettingConfig(@Query("name")packName: String, @Query("channel")channel: String, @Query("version")version: String):
            Observable<SettingLinkConfig>

}

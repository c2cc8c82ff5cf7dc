/*
 * Declares the Retrofit calls to the QT radio open API, each bound to a relative path in QTUrl and
 * returning an RxJava Observable of the parsed response.
 */
package com.elvitor.module.radio.api

import com.elmemex.base.baseclass.HttpResult
import com.elmemex.base.bean.SubscribleBean
import com.elvitor.module.radio.bean.qt.AccessBodyBean
import com.elvitor.module.radio.bean.qt.DetailBean
import com.elvitor.module.radio.bean.qt.MediaBean
import com.elvitor.module.radio.bean.qt.ProgramBean
import com.elvitor.module.radio.bean.qt.RadioListByCategory
import com.elvitor.module.radio.bean.qt.SearchResultBean
import com.elvitor.module.radio.bean.qt.TokenBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface QTService {

    /**
     * Sends an AccessBodyBean as the request body, with its defaults unless one is passed, and
     * receives the token wrapped in HttpResult.
     */
    @POST(QTUrl.TOKEN)
    fun getAccessToken(@Body bean: AccessBodyBean = AccessBodyBean()): Observable<HttpResult<TokenBean>>

    /**
     * page and pagesize are sent as strings and default to the first page of 30 items; category_id
     * has no default.
     */
    @GET(QTUrl.CATEGORY_LIST)
    fun getRadioByCategory(
        @Query("page") page: String = "1",
        @Query("pagesize") pagesize: String = "30",
        @Query("category_id") id: String
    ): Observable<RadioListByCategory>

    /**
     * type defaults to channel_live unless the caller passes another value.
     */
    @GET(QTUrl.SEARCH)
    fun searchRadio(
        @Query("keyword") keyword: String,
        @Query("type") type: String = "channel_live"
    ): Observable<SearchResultBean>

    /**
     * channel_id fills the {channel_id} segment of the path, and program_id is sent as a query
     * parameter.
     */
    @GET(QTUrl.MEDIA)
    fun getMedia(
        @Path("channel_id") channel_id: String,
        @Query("program_id") program_id: String
    ): Observable<MediaBean>

    @GET(QTUrl.Channel_PROGRAMS)
    fun getPrograms(@Path("channel_id") channel_id: String): Observable<ProgramBean>

    @GET(QTUrl.Channel_DETAIL)
    fun getDetail(@Path("channel_id") channel_id: String): Observable<DetailBean>

    /**
     * Takes no arguments.
     */
    @GET(QTUrl.SUBSCRIPTIONS)
    fun getSubscriptions(): Observable<SubscribleBean>
}

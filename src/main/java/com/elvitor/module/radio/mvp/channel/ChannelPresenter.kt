/*
 * Loads one page of a category's live stations and delivers it to the view on the main thread. The
 * chain first resolves an access token: the cached BaseApplication.token, or one fetched and then
 * stored back. It then calls the category endpoint with that token and turns an answer without
 * data into an error carrying errmsg.
 */
package com.elvitor.module.radio.mvp.channel

import com.elmemex.base.BaseApplication
import com.elmemex.base.baseclass.BaseMvpActivity
import com.elmemex.base.baseclass.BasePresenter
import com.elmemex.base.retrofitnet.HttpUtils
import com.elvitor.module.radio.api.QTService
import com.ixravo.greendao.radio.RadioEntity
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Live stations of one category, a page of thirty at a time. Without a cached token one is
 * fetched and cached first, as SearchMode does.
 */
class ChannelPresenter(private val activity: BaseMvpActivity<*, *>) : BasePresenter<ChannelContract.View>() {

    fun getRadioListByChannelId(channelId: String, page: String) {
        val token = BaseApplication.token
        // A token answer without access_token throws, so the failure reaches view.onError and
        // nothing is cached.
        val tokenRequest = if (token != null) Observable.just(token) else
            HttpUtils.setServiceForCode(QTService::class.java).getAccessToken().map {
                (it.data?.access_token ?: throw Exception(it.errmsg)).also { t -> BaseApplication.token = t }
            }
        // The subscription is disposed when the activity is destroyed, so no result reaches a view
        // that is gone.
        tokenRequest
            .flatMap { HttpUtils.setServiceWithToken(it, QTService::class.java).getRadioByCategory(page = page, id = channelId) }
            .map { if (it.data == null) throw Exception(it.errmsg) else it.toRadioList() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindUntilEvent<List<RadioEntity>>(ActivityEvent.DESTROY))
            .subscribe({ view.showRadioList(it) }, { view.onError(it) })
    }
}

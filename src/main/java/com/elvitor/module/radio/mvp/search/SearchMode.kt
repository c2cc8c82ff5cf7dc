/*
 * Runs a keyword radio search through QTService and turns the results into RadioEntity objects for
 * the callback. BaseApplication.token decides which path runs. With no token, an access token is
 * fetched first, cached, and then used for the search. With a token, the search goes straight
 * through fragmentRequest. Both paths report a null data field as an error, not as an empty list.
 */
package com.elvitor.module.radio.mvp.search

import com.ixravo.greendao.radio.RadioEntity
import com.elmemex.base.BaseApplication
import com.elmemex.base.baseclass.BaseModule
import com.elmemex.base.baseclass.BaseMvpFragment
import com.elmemex.base.retrofitnet.HttpUtils
import com.trello.rxlifecycle2.android.FragmentEvent
import com.elvitor.module.radio.api.QTService
import com.elvitor.module.radio.bean.qt.AccessBodyBean
import com.elvitor.module.radio.bean.qt.SearchResultBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class SearchMode(private val fragment: BaseMvpFragment<*, *>) : BaseModule(fragment), SearchContract.Mode {

    override fun searchRadio(key: String, callback: SearchContract.ModeCallBack) {
        var token = BaseApplication.token
        // While no token is cached, the token fetch and the search run as one stream. flatMap
        // starts the search only after the token response arrives. If access_token is null, the !!
        // throws inside the mapper and the stream delivers that error to the error callback.
        if (token == null) {
            HttpUtils.setServiceForCode(QTService::class.java)
                    .getAccessToken(AccessBodyBean())
                    .flatMap {
                        // Caching the token here lets later calls take the else branch and skip
                        // the token request.
                        BaseApplication.token = it.data.access_token
                        HttpUtils.setServiceWithToken(
                                it.data.access_token!!,
                                QTService::class.java).searchRadio(key)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe({
                        // Null data becomes an error with a fixed message. An empty data list
                        // still reaches showSearchList as an empty list.
                        if (it.data != null) {
                            val list = generateData(it)
                            callback.showSearchList(list)
                        } else {
                            callback.onError(Throwable("没有相关资源"))
                        }
                    }, {
                        callback.onError(it)
                    })
        } else {
            // This is the cached-token path. Scheduling and lifecycle binding here depend on
            // BaseModule.fragmentRequest.
            fragmentRequest(
                    HttpUtils.setServiceWithToken(
                            token!!,
                            QTService::class.java
                    ).searchRadio(key),
                    object : DisposableObserver<SearchResultBean>() {
                        override fun onNext(t: SearchResultBean) {
                            if (t.data != null) {
                                val list = generateData(t)
                                callback.showSearchList(list)
                            } else {
                                callback.onError(Throwable("没有相关资源"))
                            }
                        }

                        override fun onError(e: Throwable) {
                            callback.onError(e)
                        }

                        override fun onComplete() {

                        }
                    }
            )
        }
    }

    /**
     * Copies id, title and description one to one and stores each result's thumb as small_thumb,
     * keeping the response order. For example, three results give three entities and no results
     * give an empty list.
     */
    private fun generateData(t: SearchResultBean): List<RadioEntity> {

        val list = mutableListOf<RadioEntity>()
        for (value in t.data) {
            val saveBean = RadioEntity()
            saveBean.id = value.id
            saveBean.title = value.title
            saveBean.description = value.description
            saveBean.small_thumb = value.thumb
            list.add(saveBean)
        }

        return list
    }
}

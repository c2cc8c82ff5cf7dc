/*
 * Presenter for the search fragment. searchRadio passes the keyword to a SearchMode built from the
 * fragment, with this presenter as the callback. The two callback methods forward the result list
 * or the error unchanged to the attached view.
 */
package com.elvitor.module.radio.mvp.search

import com.ixravo.greendao.radio.RadioEntity
import com.elmemex.base.baseclass.BaseMvpFragment
import com.elmemex.base.baseclass.BasePresenter

class SearchPresenter(fragment: BaseMvpFragment<*, *>) : BasePresenter<SearchContract.View>(),
    SearchContract.ModeCallBack {
    private val searchMode: SearchMode = SearchMode(fragment)


    fun searchRadio(key: String) {
        searchMode.searchRadio(key, this)
    }

    override fun showSearchList(list: List<RadioEntity>) {
        view.showSearchList(list)
    }

    override fun onError(e: Throwable) {
        view.onError(e)
    }
}

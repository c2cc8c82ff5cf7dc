/*
 * Connects the recommend fragment's view to a RecommendMode built from that fragment. The two
 * public methods start a request and pass this presenter as the callback. Each callback method
 * then forwards its result unchanged to the attached view.
 */
package com.elvitor.module.radio.mvp.recommend

import com.ixravo.greendao.radio.RadioEntity
import com.elmemex.base.baseclass.BaseMvpFragment
import com.elmemex.base.baseclass.BasePresenter

class RecommendPresenter(f: BaseMvpFragment<*, *>) : BasePresenter<RecommendContract.View>(), RecommendContract.ModeCallBack {


    private val mode: RecommendMode = RecommendMode(f)


    /**
     * Only starts the request. This method returns nothing itself.
     */
    fun getAccessToken() {
        mode.getToken(this)
    }

    fun getRadioByChannelId(channelId: String) {
        mode.getRadioList(this, channelId)
    }

    override fun showRadioList(list: List<RadioEntity>) {
        view.showRadioList(list)
    }

    override fun showToken(token: String) {
        view.showToken(token)
    }

    override fun onTokenInvalid() {
        view.onTokenInvalid()
    }

    override fun onError(e: Throwable) {
        view.onError(e)
    }
}

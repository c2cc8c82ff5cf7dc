/*
 * Hands ad-config requests to a HomeMode built from the activity, with this presenter as the
 * callback.
 */
package com.elvitor.module.radio.mvp.home

import com.elmemex.base.baseclass.BasePresenter
import com.elvitor.module.radio.ui.activity.RadioHomeMvpActivity

class HomePresenter(activity: RadioHomeMvpActivity) : BasePresenter<HomeContract.View>(), HomeContract.ModeCallBack {

    private val homeMode: HomeMode = HomeMode(activity)

    fun requestADConfig(channel: String?) {
        // A null channel is replaced by a fixed default channel string.
        if (channel != null) homeMode.requestADConfig(this, channel) else homeMode.requestADConfig(this, "_oppo")
    }
}

/*
 * Play-screen presenter that holds a PlayMode built from the given activity and declares no
 * requests.
 */
package com.elvitor.module.radio.mvp.play

import com.elmemex.base.baseclass.BaseMvpActivity
import com.elmemex.base.baseclass.BasePresenter

class PlayPresenter(activity: BaseMvpActivity<*, *>) : BasePresenter<PlayContract.View>(), PlayContract.ModeCallBack {

    private val playMode: PlayMode = PlayMode(activity)

}

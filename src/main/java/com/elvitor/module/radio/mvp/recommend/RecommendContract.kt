/*
 * Defines the recommend screen's round trip. The presenter asks Mode for a token or for a
 * channel's radio list. Mode answers through ModeCallBack, and View declares the same four result
 * methods.
 */
package com.elvitor.module.radio.mvp.recommend

import com.ixravo.greendao.radio.RadioEntity

interface RecommendContract {

    interface View {
        fun showRadioList(list: List<RadioEntity>)
        fun showToken(token: String)
        fun onTokenInvalid()
        fun onError(e: Throwable)
    }

    interface Mode {
        fun getRadioList(callBack: ModeCallBack, channelId: String)
        fun getToken(callback: ModeCallBack)
    }

    interface ModeCallBack {
        fun showRadioList(list: List<RadioEntity>)
        fun showToken(token: String)
        fun onTokenInvalid()
        fun onError(e: Throwable)
    }
}

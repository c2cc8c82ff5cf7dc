/*
 * Callbacks through which ChannelPresenter hands its view a page of stations or a failure.
 */
package com.elvitor.module.radio.mvp.channel

import com.ixravo.greendao.radio.RadioEntity

interface ChannelContract {

    interface View {
        fun showRadioList(list: List<RadioEntity>)
        fun onError(e: Throwable)
    }
}

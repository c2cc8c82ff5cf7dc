package com.elvitor.module.radio.mvp.search

import com.ixravo.greendao.radio.RadioEntity

interface SearchContract {

    interface View {
        fun showSearchList(list: List<RadioEntity>)
        fun onError(e: Throwable)
    }

    /**
     * The result or the error is delivered later through the callback.
     */
    interface Mode {
        fun searchRadio(key:String, callback: ModeCallBack)
    }

    interface ModeCallBack {
        fun showSearchList(list: List<RadioEntity>)
        fun onError(e: Throwable)
    }
}

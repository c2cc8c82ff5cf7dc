/*
 * Province-screen presenter that owns a ProvinceMode built from the activity. The field is named
 * channelMode but holds that ProvinceMode.
 */
package com.elvitor.module.radio.mvp.province

import com.elmemex.base.baseclass.BaseMvpActivity
import com.elmemex.base.baseclass.BasePresenter

class ProvincePresenter(activity: BaseMvpActivity<*, *>) : BasePresenter<ProvinceContract.View>(), ProvinceContract.ModeCallBack {

    private val channelMode: ProvinceMode = ProvinceMode(activity)

}

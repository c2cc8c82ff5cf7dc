/*
 * Province-screen model bound to an activity, with no members of its own.
 */
package com.elvitor.module.radio.mvp.province

import com.elmemex.base.baseclass.BaseModule
import com.elmemex.base.baseclass.BaseMvpActivity

class ProvinceMode(act: BaseMvpActivity<*, *>) : BaseModule(act), ProvinceContract.Mode

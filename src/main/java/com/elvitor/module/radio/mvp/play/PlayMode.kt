/*
 * Play-screen model bound to an activity, with no members of its own.
 */
package com.elvitor.module.radio.mvp.play

import com.elmemex.base.baseclass.BaseModule
import com.elmemex.base.baseclass.BaseMvpActivity

class PlayMode(act: BaseMvpActivity<*, *>) : BaseModule(act), PlayContract.Mode

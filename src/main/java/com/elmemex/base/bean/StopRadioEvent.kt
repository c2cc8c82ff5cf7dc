package com.elmemex.base.bean

/**
 * Radio player command: 0 stop, 1 play, 2 pause, 100 next, -100 previous.
 */
data class StopRadioEvent(var status: Int)

package com.elmemex.base.bean

/**
 * Asks the novel player to stop.
 */
data class StopNovelEvent(var boolean: Boolean)

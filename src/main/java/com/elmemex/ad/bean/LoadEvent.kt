package com.elmemex.ad.bean

/**
 * Posted when a splash ad ends with no activity to hand over to.
 */
data class LoadEvent(var boolean: Boolean)

/*
 * Event payload that wraps one mutable Boolean flag.
 */
package com.elmemex.ad.bean.event

data class FinishSplash(var boolean: Boolean)

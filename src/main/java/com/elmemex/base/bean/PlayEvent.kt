/*
 * Pairs a playing flag with an image string; both are mutable.
 */
package com.elmemex.base.bean

data class PlayEvent(var isPlaying: Boolean, var image: String)

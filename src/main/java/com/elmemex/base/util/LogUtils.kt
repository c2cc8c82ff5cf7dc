package com.elmemex.base.util

import android.util.Log

/**
 * Java calls it through LogUtils.INSTANCE; a null message logs as "null".
 */
object LogUtils {
    /**
     * Tag for the one-argument e; the other methods take their own.
     */
    private const val TAG = "LogUtils"

    fun e(msg: String?) {
        Log.e(TAG, msg.toString())
    }

    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.toString())
    }

    fun i(tag: String, msg: String?) {
        Log.i(tag, msg.toString())
    }
}

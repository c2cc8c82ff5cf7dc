package com.elmemex.base.util

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.elmemex.base.BaseApplication

fun lg(msg: String) {
    Log.d("lg", msg)
}

fun lg(obj: Any, msg: String) {
    // Tag is the runtime class's simple name, which is empty for anonymous classes.
    Log.d(obj.javaClass.simpleName, msg)
}

fun toast(msg: String) {
    toast(BaseApplication.application, msg)
}

/** Callable from any thread: the toast is posted to the main thread. */
fun toast(ctx: Context, msg: String) {
    BaseApplication.handler.post { Toast.makeText(ctx.applicationContext, msg, Toast.LENGTH_SHORT).show() }
}

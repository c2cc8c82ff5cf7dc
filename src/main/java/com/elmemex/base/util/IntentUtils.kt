/*
 * Both paths, route and class, copy a map of extras by runtime type and then start the screen; the
 * overloads without a map pass an empty one.
 */
package com.elmemex.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable

/**
 * Opens screens by route path (ARouter) or by class, with extras. Lists go in as a Serializable
 * ArrayList.
 */
object IntentUtils {

    fun toActivity(path: String) {
        toActivity(path, emptyMap())
    }

    fun toActivity(path: String, params: Map<String, Any>) {
        val postcard = ARouter.getInstance().build(path)
        for ((key, value) in params) {
            // Branch order matters: a List is copied into an ArrayList before the Serializable
            // check, and a value of any type not listed is dropped without notice.
            when (value) {
                is String -> postcard.withString(key, value)
                is Boolean -> postcard.withBoolean(key, value)
                is Int -> postcard.withInt(key, value)
                is Long -> postcard.withLong(key, value)
                is List<*> -> postcard.withSerializable(key, ArrayList(value))
                is Serializable -> postcard.withSerializable(key, value)
            }
        }
        postcard.navigation()
    }

    fun toActivity(ctx: Context, cls: Class<*>) {
        toActivity(ctx, cls, emptyMap())
    }

    fun toActivity(ctx: Context, cls: Class<*>, params: Map<String, Any>) {
        val intent = Intent(ctx, cls)
        for ((key, value) in params) {
            when (value) {
                is String -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is List<*> -> intent.putExtra(key, ArrayList(value))
                is Serializable -> intent.putExtra(key, value)
            }
        }
        // Starting from a context that is not an activity, such as the application, needs NEW_TASK
        // or Android refuses the start.
        if (ctx !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ctx.startActivity(intent)
    }
}

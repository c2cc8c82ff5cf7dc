package com.elmemex.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

/**
 * Opens screens by class with Intent extras. Lists go in as a Serializable ArrayList.
 */
object IntentUtils {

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
        if (ctx !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ctx.startActivity(intent)
    }
}

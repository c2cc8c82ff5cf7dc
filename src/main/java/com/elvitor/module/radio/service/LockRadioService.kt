package com.elvitor.module.radio.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.elvitor.module.radio.notification.MediaSessionManager

/**
 * The radio on the lock screen: while it runs it holds the media session (MediaSessionManager)
 * that the lock screen and headset read the station and its state from.
 */
class LockRadioService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Creates the session that the lock screen reads for as long as this service lives.
        MediaSessionManager.init(this)
    }

    override fun onDestroy() {
        // Released before super.onDestroy. After this, MediaSessionManager.get() is null.
        MediaSessionManager.release()
        super.onDestroy()
    }
}

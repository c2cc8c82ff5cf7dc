/*
 * Runs as a foreground service with a minimal-importance notification. For as long as it lives, it
 * registers a StatusBarReceiver for broadcasts whose action is "radio". onCreate creates the
 * notification channel before startForeground needs it, and onDestroy unregisters the receiver.
 */
package com.elvitor.module.radio.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.elvitor.module.radio.R

/**
 * The radio's background service, started in the foreground by the home screen. It receives the
 * playback notification's "radio" buttons (StatusBarReceiver) while it runs.
 */
class RadioService : Service() {

    /**
     * Kept in a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    private val receiver = StatusBarReceiver()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Notification channels exist only from API 26, and there the channel must exist before
        // startForeground posts to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN))
        }
        startForeground(NOTIFICATION_ID, NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.radio_hot).setContentTitle(getString(R.string.app_name)).build())
        // The notification's buttons are broadcast within the package (NotificationMgr).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a runtime receiver must declare whether it is exported. Not exported
            // limits it to broadcasts sent from this app.
            registerReceiver(receiver, IntentFilter("radio"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, IntentFilter("radio"))
        }
    }

    override fun onDestroy() {
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "radio_service"
        /**
         * A fixed id, so every start of the service updates the same notification.
         */
        private const val NOTIFICATION_ID = 1002
    }
}

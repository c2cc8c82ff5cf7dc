/*
 * Creates one QTPlayerBinder per service lifetime, returns that same binder to each bind, and sets
 * isServiceRunning between onCreate and onDestroy.
 */
package fm.qingting.open.player

import android.app.Service
import android.content.Intent
import android.os.IBinder

class QTPlayerService : Service() {
    private var binder: QTPlayerBinder? = null

    override fun onBind(intent: Intent?): IBinder = binder!!

    override fun onCreate() {
        super.onCreate()
        isServiceRunning = true
        binder = QTPlayerBinder(applicationContext)
    }

    override fun onDestroy() {
        isServiceRunning = false
        binder?.release()
        binder = null
    }
}

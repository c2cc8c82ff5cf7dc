/*
 * Hosts playback for the app. On creation it posts a foreground notification on Android 8.0 and
 * above, subscribes to EventBus, initialises AudioPlayer and QuitTimer, and registers
 * StatusBarReceiver for "novel" broadcasts. A start intent with the stop action pauses playback
 * and stops the timer. An ExitEvent with its flag set cancels the notification, tears down
 * AudioPlayer and the SDK player manager, and stops the service. onDestroy undoes the EventBus and
 * receiver registrations made in onCreate.
 */
package cn.evnovex.youshengxiaoshuodaquan.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log

import cn.evnovex.youshengxiaoshuodaquan.R
import cn.evnovex.youshengxiaoshuodaquan.receiver.StatusBarReceiver

import com.elmemex.base.bean.ExitEvent
import com.elmemex.base.notification.NotificationMgr

import fm.qingting.qtsdk.player.QTPlayerManager

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayService : Service() {
    /**
     * This id names the channel and also builds the foreground notification, so both uses must
     * agree.
     */
    val CHANNEL_ID_STRING = "play_service"
    private lateinit var receiver: StatusBarReceiver

    override fun onCreate() {
        super.onCreate()
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        //SDK在8.0及以上需要通过channel id来创建通知
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            val mChannel = NotificationChannel(
                    CHANNEL_ID_STRING,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW)
            manager.createNotificationChannel(mChannel)
            val notification = Notification.Builder(applicationContext, CHANNEL_ID_STRING).build()
            // Below 8.0 this branch is skipped, so the service is never made foreground there.
            startForeground(2, notification)
        }
        Log.i(TAG, "onCreate: " + javaClass.simpleName)
        // The service is unregistered in onDestroy; without this registration receiveExit would
        // never be called.
        EventBus.getDefault().register(this)
        AudioPlayer.get().init(this)
        QuitTimer.get().init(this)
        //注册监听通知栏播放暂停等广播事件
        receiver = StatusBarReceiver()
        //注册广播接收器
        val filter = IntentFilter()
        filter.addAction("novel")
        // Unregistered in onDestroy. From API 33 an app's own broadcasts need the not-exported flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return PlayBinder()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or an intent with no action does nothing.
        if (intent == null || intent.action == null) {
            return START_NOT_STICKY
        }
        when (intent.action) {
            "cn.evnovex.youshengxiaoshuodaquan.ACTION_STOP" -> {
                stop()
                return START_NOT_STICKY
            }
            else -> {
            }
        }
        // Every path returns START_NOT_STICKY, so the system does not recreate the service just to
        // resume it.
        return START_NOT_STICKY
    }

    private fun stop() {
        // If INSTANCE is null the pause is skipped, but the timer is still stopped.
        QTAudioPlayer.INSTANCE?.pause()
        QuitTimer.get().stop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveExit(event: ExitEvent) {
        // An event whose flag is false is ignored.
        if (event.boolean) {
            NotificationMgr.instance?.cancel()
            AudioPlayer.get().onDestory()
            QTPlayerManager.release()
            // Runs after the player and SDK are released; destruction then leads to onDestroy and
            // its unregistering.
            stopSelf()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // receiver is lateinit and is only assigned in onCreate.
        unregisterReceiver(receiver)
    }

    inner class PlayBinder : Binder() {
        /**
         * Hands out the service object itself, which only works for callers in the same process.
         */
        val service: PlayService
            get() = this@PlayService
    }

    companion object {
        private const val TAG = "Service"
        @JvmStatic
        fun startCommand(context: Context, action: String) {
            val intent = Intent(context, PlayService::class.java)
            intent.action = action
            context.startService(intent)
        }
    }
}

package com.elvitor.module.radio.service

import android.os.Handler
import android.os.Looper
import com.elmemex.base.bean.StopRadioEvent
import fm.qingting.qtsdk.QTException
import fm.qingting.qtsdk.player.QTPlayer
import fm.qingting.qtsdk.player.QTPlayerManager
import org.greenrobot.eventbus.EventBus

/**
 * The radio's sleep timer: when the time is up the player stops, as the notification's stop does.
 * A new start replaces the running timer; start(0) cancels it.
 */
object QuitTimer {
    /**
     * On the main looper, so the quit runs on the main thread whatever thread called start.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val quit = Runnable {
        QTPlayerManager.obtainPlayer(object : QTPlayerManager.Connect2PlayerCallback {
            override fun onConnected(player: QTPlayer) {
                player.stop()
                // Posted only once a player is connected. If connecting fails, the timer ends and
                // the player keeps going.
                EventBus.getDefault().post(StopRadioEvent(0))
            }

            override fun onDisconnected() {
            }

            override fun onFair(e: QTException) {
            }
        })
    }

    @JvmStatic
    fun start(millis: Long) {
        // Removing first leaves at most one quit pending. Zero or a negative time only cancels.
        handler.removeCallbacks(quit)
        if (millis > 0) handler.postDelayed(quit, millis)
    }
}

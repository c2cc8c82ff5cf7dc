/*
 * Turns "novel" broadcasts into playback commands, with the command read from the "extra" string.
 * Every command is handled inside the callback that QTPlayerManager invokes once a player is
 * connected. Stop acts on that connected player directly, while play, pause, next and previous go
 * through QTAudioPlayer.INSTANCE.
 */
package cn.evnovex.youshengxiaoshuodaquan.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import cn.evnovex.youshengxiaoshuodaquan.service.QTAudioPlayer

import com.elmemex.base.util.LogUtils

import fm.qingting.player.controller.PlaybackState
import fm.qingting.qtsdk.QTException
import fm.qingting.qtsdk.player.QTPlayer
import fm.qingting.qtsdk.player.QTPlayerManager

class StatusBarReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // Broadcasts with no action are dropped before any dispatch.
        if (intent == null || TextUtils.isEmpty(intent.action)) {
            return
        }
        when (intent.action) {
            "novel" -> {
                val extra = intent.getStringExtra("extra")
                LogUtils.e("StatusBarReceiver extra==${extra}")
                // An empty or missing command returns here, so no player connection is requested.
                if (TextUtils.isEmpty(extra)) {
                    return
                }
                // The command runs only when onConnected fires; onReceive returns without waiting
                // for it.
                QTPlayerManager.obtainPlayer(object : QTPlayerManager.Connect2PlayerCallback {
                    override fun onConnected(player: QTPlayer) {
                        // "playNovel" is a toggle: a PLAYING state leads to pause, and any other
                        // state leads to play.
                        if (TextUtils.equals(extra, "playNovel")) {
                            val state = player.playbackState
                            if (state === PlaybackState.PLAYING) {
                                LogUtils.e("StatusBarReceiver novel pause")
                                // INSTANCE is nullable, so with no QTAudioPlayer instance this
                                // command does nothing.
                                QTAudioPlayer.INSTANCE?.pause()
                            } else {
                                LogUtils.e("StatusBarReceiver novel play")
                                QTAudioPlayer.INSTANCE?.play()
                            }
                        } else if (TextUtils.equals(extra, "stop")) {
                            LogUtils.e("StatusBarReceiver novel stop")
                            // Stop skips QTAudioPlayer and stops the connected player itself.
                            player.stop()
                        } else if (TextUtils.equals(extra, "next")) {
                            LogUtils.e("StatusBarReceiver novel next")
                            QTAudioPlayer.INSTANCE?.next()
                        } else if (TextUtils.equals(extra, "pre")) {
                            LogUtils.e("StatusBarReceiver novel pre")
                            QTAudioPlayer.INSTANCE?.previous()
                        }
                    }

                    override fun onDisconnected() {}
                    override fun onFair(e: QTException) {}
                })
            }
            else -> {
            }
        }
    }
}

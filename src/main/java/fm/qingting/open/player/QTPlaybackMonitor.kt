/*
 * Receives player callbacks and forwards each one to two listener sets: legacy state-change
 * listeners get translated calls, and playback listeners get the same arguments unchanged. For
 * every event the legacy set is notified before the playback set. Listeners are registered,
 * removed or cleared through the public methods, and both sets are built lazily on first use.
 */
package fm.qingting.open.player

import fm.qingting.player.controller.PlaybackState
import fm.qingting.player.exception.PlaybackException
import fm.qingting.qtsdk.QTException
import fm.qingting.qtsdk.player.QTPlayer
import fm.qingting.qtsdk.player.listener.QTPlaybackListener

/**
 * 将播放进度、状态以及异常事件分发给已注册的监听器
 */
open class QTPlaybackMonitor : QTPlaybackListener {

    /**
     * Lazy creation means even a clear() or remove call made before any add builds the empty set.
     */
    private val stateChangeListeners: ListenerSet<QTPlayer.StateChangeListener> by lazy {
        ListenerSet<QTPlayer.StateChangeListener>()
    }
    private val playbackListeners : ListenerSet<QTPlaybackListener> by lazy {
        ListenerSet<QTPlaybackListener>()
    }

    fun addPlaybackListener(listener: QTPlaybackListener?) {
        playbackListeners.add(listener)
    }

    @Deprecated("兼容老版本")
    fun addStateChangeListener(listener: QTPlayer.StateChangeListener?){
        stateChangeListeners.add(listener)
    }
    fun clear() {
        stateChangeListeners.clear()
        playbackListeners.clear()
    }

    override fun onPlaybackProgressChanged(
        currentPositionMS: Long,
        bufferedPositionMS: Long,
        durationMS: Long
    ) {
        // One progress event becomes two legacy calls, position then duration; legacy listeners
        // never see the buffered position.
        stateChangeListeners.forEach {
            it.onPlayProgressChange(currentPositionMS)
            it.onPlayDurationChange(durationMS)
        }
        playbackListeners.forEach {
            it.onPlaybackProgressChanged(currentPositionMS, bufferedPositionMS, durationMS)
        }
    }

    override fun onPlaybackStateChanged(playbackState: PlaybackState) {
        stateChangeListeners.forEach {
            // Legacy listeners get the state as converted by toStateCode rather than the
            // PlaybackState object itself.
            it.onPlayStateChange(toStateCode(playbackState))
        }
        playbackListeners.forEach {
            it.onPlaybackStateChanged(playbackState)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        stateChangeListeners.forEach {
            // Legacy listeners only learn that an error happened; the exception object reaches
            // playback listeners alone.
            it.onPlayStateChange(QTPlayer.PlayState.ERROR)
        }
        playbackListeners.forEach {
            it.onPlayerError(error)
        }
    }

    /**
     * Legacy state listeners see a URL preparation failure as state code 5 and never receive the
     * exception; e may be null.
     */
    override fun onPrepareUrlFail(e: QTException?) {
        stateChangeListeners.forEach {
            it.onPlayStateChange(QTPlayer.PlayState.SOURCEFAIL)
        }
        playbackListeners.forEach {
            it.onPrepareUrlFail(e)
        }
    }

    fun removePlaybackListener(listener: QTPlaybackListener?) {
        playbackListeners.remove(listener)
    }

    @Deprecated("兼容老版本")
    fun removeStateChangeListener(listener: QTPlayer.StateChangeListener?){
        stateChangeListeners.remove(listener)
    }
}

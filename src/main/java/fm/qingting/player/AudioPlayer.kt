/*
 * Wraps a SimpleExoPlayer and exposes playback control and media-source creation by delegating
 * those interfaces to two helpers, which by default are built around the same player and context.
 * On top of that it adds audio attributes, an event logger created on first use, and a replaceable
 * debug helper that reports through a string callback. release stops debugging and logging before
 * it frees the controller and the source creator.
 */
package fm.qingting.player

import android.content.Context
import android.os.Looper
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.util.EventLogger
import fm.qingting.player.controller.PlayController
import fm.qingting.player.controller.PlayControllerImpl
import fm.qingting.player.source.MediaSourceCreator
import fm.qingting.player.source.MediaSourceCreatorImpl
import fm.qingting.player.utils.EventLoggerHelper
import fm.qingting.player.utils.PlaybackDebugHelper

/**
 * 基于ExoPlayer的音频播放封装
 */
open class AudioPlayer(
    context: Context,
    trackSelector: MappingTrackSelector,
    private val exoPlayer: SimpleExoPlayer,
    private val controller: PlayController = PlayControllerImpl(exoPlayer),
    private val mediaSourceCreator: MediaSourceCreator = MediaSourceCreatorImpl(context)
) : PlayController by controller, MediaSourceCreator by mediaSourceCreator {

    /**
     * Null until startPlaybackDebug is called; stopPlaybackDebug stops the helper but keeps the
     * reference.
     */
    private var debugHelper: PlaybackDebugHelper? =null

    private val eventLoggerHelper: EventLoggerHelper by lazy { EventLoggerHelper(exoPlayer, EventLogger(trackSelector)) }

    /**
     * Throws if the player reports no looper, because of the !! assertion.
     */
    val applicationLooper: Looper get() = exoPlayer.applicationLooper!!

    fun setAudioAttributes(attr: AudioAttributes, handleAudioFocus: Boolean) {
        exoPlayer.setAudioAttributes(attr, handleAudioFocus)
    }

    fun startEventLogger() = eventLoggerHelper.start()

    fun stopEventLogger() = eventLoggerHelper.stop()

    fun startPlaybackDebug(callback:(String)->Unit){
        // Stops any earlier helper first, so a second call never leaves two helpers reporting at
        // once.
        debugHelper?.stop()
        debugHelper= PlaybackDebugHelper(exoPlayer, callback)
        debugHelper?.let {
            it.start()
        }
    }

    fun stopPlaybackDebug(){
        debugHelper?.stop()
    }

    /**
     * Overrides the delegated release so that the debug and logging helpers stop before the
     * controller and the source creator are released.
     */
    override fun release() {
        stopPlaybackDebug()
        stopEventLogger()
        controller.release()
        mediaSourceCreator.release()
    }
}

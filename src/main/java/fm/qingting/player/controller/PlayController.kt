/*
 * Lists the playback commands and state a player offers the rest of the app, so callers can drive
 * playback and subscribe through addPlaybackListener without depending on the player class behind
 * it.
 */
package fm.qingting.player.controller

import com.google.android.exoplayer2.PlaybackPreparer
import com.google.android.exoplayer2.source.MediaSource
import fm.qingting.player.listener.PlaybackListener

/**
 * 播放控制接口
 */
interface PlayController {
    /**
     * Player repeat mode constants on offer; PlayControllerImpl starts with only REPEAT_MODE_OFF.
     */
    var supportRepeatModes: IntArray
    /** Called by play() when there is nothing prepared (idle or ended). */
    var playbackPreparer: PlaybackPreparer?
    val playbackState: PlaybackState
    val isPlaying: Boolean
    val playbackSpeed: Float
    val volume: Float

    fun prepare(mediaSource: MediaSource)
    fun play()
    fun pause()
    fun stop()
    fun release()
    fun fastForward()
    fun rewind()
    fun seekTo(positionMs: Long)
    /**
     * Positions and durations are in milliseconds, as is seekTo's argument.
     */
    fun getPositionMS(): Long
    fun getDurationMS(): Long
    fun setPlaybackSpeed(speed: Float)
    fun setVolume(volume: Float)
    fun addPlaybackListener(listener: PlaybackListener)
}

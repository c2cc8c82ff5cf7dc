/*
 * Receives player callbacks for state, repeat mode as a Player.RepeatMode int, speed, errors
 * wrapped as PlaybackException, and progress given as position, buffered position and duration in
 * milliseconds.
 */
package fm.qingting.player.listener

import com.google.android.exoplayer2.Player
import fm.qingting.player.controller.PlaybackState
import fm.qingting.player.exception.PlaybackException

/**
 * 播放器状态监听
 *
 */
interface PlaybackListener {
    fun onPlaybackStateChanged(playbackState: PlaybackState)
    fun onRepeatModeChanged(@Player.RepeatMode repeatMode: Int)
    fun onPlayerError(error: PlaybackException)
    fun onPlaybackProgressChanged(currentPositionMS: Long, bufferedPositionMS: Long, durationMS: Long)
    fun onPlaybackSpeedChanged(speed: Float)
}

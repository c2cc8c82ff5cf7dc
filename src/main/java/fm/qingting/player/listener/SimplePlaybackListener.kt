/*
 * Gives every PlaybackListener callback an empty body, so a subclass overrides only the events it
 * handles and the rest do nothing. The class is open, so it can be subclassed.
 */
package fm.qingting.player.listener

import fm.qingting.player.controller.PlaybackState
import fm.qingting.player.exception.PlaybackException

/**
 * PlaybackListener with empty bodies, to override only what is needed.
 */
open class SimplePlaybackListener : PlaybackListener {
    override fun onPlaybackStateChanged(playbackState: PlaybackState) {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    override fun onPlayerError(error: PlaybackException) {}
    override fun onPlaybackProgressChanged(currentPositionMS: Long, bufferedPositionMS: Long, durationMS: Long) {}
    override fun onPlaybackSpeedChanged(speed: Float) {}
}

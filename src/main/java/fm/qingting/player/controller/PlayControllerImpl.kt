/*
 * Wraps one SimpleExoPlayer and registers itself as its listener on construction. State and
 * playWhenReady callbacks funnel into dispatchState, which maps the player's state to
 * PlaybackState, tells listeners only when that value changes, and starts or stops the progress
 * ticks posted on the player's application looper. Commands pass straight to the player, except
 * play(), which first asks playbackPreparer to load media when nothing is prepared. release() has
 * to be the last call: it drops pending ticks, detaches the listener and releases the player.
 */
package fm.qingting.player.controller

import android.os.Handler
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.PlaybackPreparer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import fm.qingting.player.exception.PlaybackRenderException
import fm.qingting.player.exception.PlaybackSourceException
import fm.qingting.player.exception.PlaybackUnexpectedException
import fm.qingting.player.listener.PlaybackListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * PlayController over a SimpleExoPlayer: maps its state onto PlaybackState, sends a progress tick
 * every second while playing and wraps its errors in the Playback*Exception types.
 */
class PlayControllerImpl(private val exoPlayer: SimpleExoPlayer) : PlayController, Player.Listener {
    /**
     * Copy-on-write, so callbacks can iterate while listeners are added; adding the same listener
     * twice keeps one entry.
     */
    private val listeners = CopyOnWriteArraySet<PlaybackListener>()
    /**
     * Posts on the player's application looper, the thread the player's callbacks arrive on.
     */
    private val handler = Handler(exoPlayer.applicationLooper)
    /**
     * Last state sent to listeners; null before the first dispatch, so the first mapped state is
     * always sent.
     */
    private var lastState: PlaybackState? = null

    override var supportRepeatModes: IntArray = intArrayOf(Player.REPEAT_MODE_OFF)
    override var playbackPreparer: PlaybackPreparer? = null

    /**
     * Reports position, buffered position and duration, then reposts itself 1000 ms later; it
     * keeps going until dispatchState or release removes it.
     */
    private val progressTick: Runnable = object : Runnable {
        override fun run() {
            listeners.forEach { it.onPlaybackProgressChanged(exoPlayer.currentPosition, exoPlayer.bufferedPosition, exoPlayer.duration) }
            handler.postDelayed(this, 1000L)
        }
    }

    init {
        exoPlayer.addListener(this)
    }

    override val playbackState: PlaybackState
        get() = when (exoPlayer.playbackState) {
            Player.STATE_BUFFERING -> PlaybackState.BUFFERING
            // READY maps to PLAYING only when playWhenReady is set, and to PAUSE otherwise; IDLE
            // and any other value map to IDLE.
            Player.STATE_READY -> if (exoPlayer.playWhenReady) PlaybackState.PLAYING else PlaybackState.PAUSE
            Player.STATE_ENDED -> PlaybackState.ENDED
            else -> PlaybackState.IDLE
        }
    override val isPlaying get() = playbackState == PlaybackState.PLAYING
    override val playbackSpeed get() = exoPlayer.playbackParameters.speed
    override val volume get() = exoPlayer.volume

    override fun prepare(mediaSource: MediaSource) {
        exoPlayer.setMediaSource(mediaSource)
        exoPlayer.prepare()
    }

    override fun play() {
        // From IDLE or ENDED the preparer gets a chance to set and prepare media first; with no
        // preparer set, only playWhenReady changes.
        if (exoPlayer.playbackState == Player.STATE_IDLE || exoPlayer.playbackState == Player.STATE_ENDED) {
            playbackPreparer?.preparePlayback()
        }
        exoPlayer.playWhenReady = true
    }

    override fun pause() {
        exoPlayer.playWhenReady = false
    }

    override fun stop() = exoPlayer.stop()

    override fun release() {
        // Removing the tick first keeps it from querying the player after release.
        handler.removeCallbacksAndMessages(null)
        exoPlayer.removeListener(this)
        exoPlayer.release()
    }

    /**
     * Jumps 15 s ahead: at 50,000 ms it seeks to 65,000.
     */
    override fun fastForward() = seekTo(exoPlayer.currentPosition + 15_000L)

    /**
     * Jumps 5 s back but never below 0: from 12,000 ms it seeks to 7,000, from 3,000 ms to 0.
     */
    override fun rewind() = seekTo(maxOf(exoPlayer.currentPosition - 5_000L, 0L))

    override fun seekTo(positionMs: Long) = exoPlayer.seekTo(positionMs)

    override fun getPositionMS() = exoPlayer.currentPosition

    override fun getDurationMS() = exoPlayer.duration

    /**
     * Listeners hear the new speed through onPlaybackParametersChanged.
     */
    override fun setPlaybackSpeed(speed: Float) = exoPlayer.setPlaybackParameters(PlaybackParameters(speed))

    override fun setVolume(volume: Float) {
        exoPlayer.volume = volume
    }

    override fun addPlaybackListener(listener: PlaybackListener) {
        listeners.add(listener)
    }

    /**
     * Both callbacks route to dispatchState because PlaybackState depends on the player state and
     * on playWhenReady.
     */
    override fun onPlaybackStateChanged(state: Int) = dispatchState()

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = dispatchState()

    /** Tells listeners of a change of the mapped state; ticks run only while PLAYING. */
    private fun dispatchState() {
        val state = playbackState
        // Skips repeats: playWhenReady changing while BUFFERING still maps to BUFFERING, so
        // nothing is sent and the tick is left as it is.
        if (state == lastState) return
        lastState = state
        // Any running tick is cancelled before listeners hear the new state; it restarts only for
        // PLAYING, with an immediate first report.
        handler.removeCallbacks(progressTick)
        listeners.forEach { it.onPlaybackStateChanged(state) }
        if (state == PlaybackState.PLAYING) progressTick.run()
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // Renderer and source errors get their own exception types; every other error type becomes
        // PlaybackUnexpectedException.
        val e = when (error.type) {
            ExoPlaybackException.TYPE_RENDERER -> PlaybackRenderException(error)
            ExoPlaybackException.TYPE_SOURCE -> PlaybackSourceException(error)
            else -> PlaybackUnexpectedException(error)
        }
        listeners.forEach { it.onPlayerError(e) }
    }

    override fun onRepeatModeChanged(repeatMode: Int) = listeners.forEach { it.onRepeatModeChanged(repeatMode) }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) =
        listeners.forEach { it.onPlaybackSpeedChanged(playbackParameters.speed) }
}

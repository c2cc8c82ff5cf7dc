package fm.qingting.player.utils

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.EventLogger
import java.util.Locale

/** One bandwidth meter for every data source the player builds. */
@JvmField
val BANDWIDTH_METER = DefaultBandwidthMeter()

fun newDefaultTrackSelector(): MappingTrackSelector = DefaultTrackSelector()

fun newAudioPlayerInstance(context: Context, trackSelector: MappingTrackSelector): SimpleExoPlayer =
    SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build()

/** Milliseconds as "mm:ss", or "h:mm:ss" from an hour on; an unknown (negative) time is 00:00. */
fun parsePlaybackTime(timeMs: Long): String {
    // A negative input counts as 0, and milliseconds round down, e.g. 65 000 gives 01:05 and 3 725
    // 999 gives 1:02:05.
    val s = timeMs.coerceAtLeast(0L) / 1000
    // Locale.US keeps ASCII digits whatever the device locale is.
    return if (s >= 3600) String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    else String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
}

/** Adds the EventLogger to the player's analytics listeners between start() and stop(). */
class EventLoggerHelper(private val player: SimpleExoPlayer, private val eventLogger: EventLogger) {
    fun start() = player.addAnalyticsListener(eventLogger)

    fun stop() = player.removeAnalyticsListener(eventLogger)
}

/** Reports the player's state, position and audio format to the callback every second. */
class PlaybackDebugHelper(private val player: SimpleExoPlayer, private val callback: (String) -> Unit) {
    private val handler = Handler(player.applicationLooper)
    private val report: Runnable = object : Runnable {
        override fun run() {
            callback("playWhenReady:${player.playWhenReady} playbackState:${player.playbackState} " +
                    "position:${player.currentPosition} buffered:${player.bufferedPosition} format:${player.audioFormat}")
            handler.postDelayed(this, 1000L)
        }
    }

    fun start() {
        // Removes any queued report first, so calling start() twice does not run two loops.
        handler.removeCallbacks(report)
        report.run()
    }

    fun stop() = handler.removeCallbacks(report)
}

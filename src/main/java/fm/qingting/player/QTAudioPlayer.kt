/*
 * Extends AudioPlayer with a list of fallback URLs: doInitPlaybackPreparer stores them, resets the
 * index and builds a preparer for the first URL. A listener added at construction schedules
 * redirectRunnable on the player's looper when the state turns to BUFFERING, and runs it at once
 * on an error. Any other state change cancels a pending run. The runnable moves to the next URL,
 * re-prepares, seeks back to the old position and plays, but stays put when that URL is http,
 * https or rtmp and no network is available. The index only advances until doInitPlaybackPreparer
 * resets it.
 */
package fm.qingting.player

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.PlaybackPreparer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import fm.qingting.player.controller.PlaybackState
import fm.qingting.player.exception.PlaybackException
import fm.qingting.player.listener.SimplePlaybackListener
import fm.qingting.player.utils.newAudioPlayerInstance
import fm.qingting.player.utils.newDefaultTrackSelector

/**
 * 在AudioPlayer基础上增加了多地址切换和处理（多用于流媒体）
 */
class QTAudioPlayer(
    private val context: Context,
    trackSelector: MappingTrackSelector = newDefaultTrackSelector(),
    player: SimpleExoPlayer = newAudioPlayerInstance(context, trackSelector)
) : AudioPlayer(context, trackSelector, player) {

    //多个地址，多用于流媒体，终将被给予处理和切换
    var redirectUrls: Array<out String>? = null
        private set
    var redirectIndex: Int = 0
        private set

    /**
     * The initializer also pushes OFF and ONE to the parent during construction, and the setter
     * keeps the parent and this field in step.
     */
    override var supportRepeatModes: IntArray = intArrayOf(Player.REPEAT_MODE_OFF, Player.REPEAT_MODE_ONE).also { super.supportRepeatModes = it }
        set(modes) {
            super.supportRepeatModes = modes
            field = modes
        }

    /**
     * Mirrors the preparer into the parent property; redirectRunnable reads it back through this
     * property to restart playback.
     */
    @Deprecated("\u8bf7\u4f7f\u7528doInitPlaybackPreparer(urls)")
    override var playbackPreparer: PlaybackPreparer? = super.playbackPreparer
        set(preparer) {
            super.playbackPreparer = preparer
            field = preparer
        }

    private object Const {
        const val SCHEME_HTTP = "http"
        const val SCHEME_HTTPS = "https"
        const val SCHEME_RTMP = "rtmp"
    }

    private var connectivityManager: ConnectivityManager? = null

    private fun getConnectivityManager(): ConnectivityManager? {
        if (connectivityManager == null) {
            connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        }
        return connectivityManager
    }

    /**
     * Counts as connected only when an active network exists and reports itself available; a null
     * manager yields false.
     */
    private fun ConnectivityManager?.isConnected(): Boolean {
        this?.run {
            val networkInfo = activeNetworkInfo
            return networkInfo != null && networkInfo.isAvailable
        }
        return false
    }

    /**
     * A null source clears the preparer; otherwise the preparer calls prepare on that source when
     * it is invoked.
     */
    private fun setRedirectPlaybackPreparer(source: MediaSource?) {
        playbackPreparer = source?.run {
            PlaybackPreparer { prepare(source) }
        }
    }

    /**
     * 设置带定向的播放Url
     */
    fun doInitPlaybackPreparer(vararg redirectUrls: String) {
        this.redirectUrls = redirectUrls
        redirectIndex = 0
        // With no URLs the preparer is cleared; with two URLs, index 0 is prepared now and index 1
        // is left for redirectRunnable.
        setRedirectPlaybackPreparer(if (!redirectUrls.isNullOrEmpty()) mediaSource(redirectUrls[0]) else null)
    }

    private val redirectRunnable: Runnable = Runnable {
        // Acts only while a later URL exists: with three URLs it moves on from index 0 and 1 and
        // does nothing at index 2.
        redirectUrls?.takeIf { !it.isNullOrEmpty() && redirectIndex < it.size - 1 }?.run {
            val next = redirectIndex + 1
            val url = get(next)
            val uri = Uri.parse(url)
            val scheme = uri.scheme
            val isStream = Const.SCHEME_RTMP.equals(scheme, true)
                    || Const.SCHEME_HTTP.equals(scheme, true)
                    || Const.SCHEME_HTTPS.equals(scheme, true)
            // Leaves the index unchanged here, so the same step is tried again on the next
            // buffering or error event.
            if (isStream && !getConnectivityManager().isConnected()) {
                //当前地址需要走网络，但没网
            } else {
                this@QTAudioPlayer.redirectIndex=next

                // Read before re-preparing, so the new source resumes where the old one stopped.
                val position = this@QTAudioPlayer.getPositionMS()
                setRedirectPlaybackPreparer(mediaSource(url))
                this@QTAudioPlayer.playbackPreparer?.preparePlayback()

                seekTo(position)
                play() //restart play content
            }
        }
    }

    private val handler= Handler(applicationLooper)

    private val playerErr2RedirectPlay = object : SimplePlaybackListener() {
        override fun onPlaybackStateChanged(playbackState: PlaybackState) {
            // Every state change cancels a pending redirect, so only a BUFFERING state that lasts
            // the full delay triggers one.
            handler.removeCallbacks(redirectRunnable)
            if(playbackState== PlaybackState.BUFFERING){
                // Stays at 2000 ms for rtmp and other schemes; an http or https current URL waits
                // connectTimeoutMillis instead.
                var delay=2000L
                redirectUrls?.run {
                    getOrNull(redirectIndex)?.run {
                        Uri.parse(this).scheme?.run {
                            if(Const.SCHEME_HTTP.equals(this,true)
                                    || Const.SCHEME_HTTPS.equals(this,true)
                            ){
                                delay= connectTimeoutMillis().toLong()
                            }
                        }
                    }
                }
                handler.postDelayed(redirectRunnable, delay)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // An error redirects at once on the listener's thread instead of waiting for a delay.
            handler.removeCallbacks(redirectRunnable)
            redirectRunnable.run()
        }
    }

    init {
        addPlaybackListener(playerErr2RedirectPlay)
    }

    /**
     * Marks direct preparing as deprecated and adds no behaviour to the parent call.
     */
    @Deprecated("\u8bf7\u4f7f\u7528doInitPlaybackPreparer(urls)", ReplaceWith("super.prepare(mediaSource)"))
    override fun prepare(mediaSource: MediaSource) {
        super.prepare(mediaSource)
    }
}

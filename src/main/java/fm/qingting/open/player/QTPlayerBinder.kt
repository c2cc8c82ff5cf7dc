/*
 * Implements the QTPlayer API on a Binder by forwarding calls to a QTAudioPlayer that is built on
 * first access and rebuilt after release(). prepare() stores the channel and program, then either
 * plays caller-given URLs at once or requests URLs and plays them only if the reply still matches
 * the stored ids. A monitor registered on each player times playing spans and reports a play
 * record when play stops. stop() must capture the position before the player stops so that record
 * ends at the right point.
 */
package fm.qingting.open.player

import android.content.Context
import android.os.Binder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaSource
import fm.qingting.open.player.api.PlaybackRequests
import fm.qingting.player.QTAudioPlayer
import fm.qingting.player.controller.PlaybackState
import fm.qingting.player.source.Interceptor
import fm.qingting.qtsdk.QTConstant
import fm.qingting.qtsdk.QTException
import fm.qingting.qtsdk.entity.Edition
import fm.qingting.qtsdk.entity.PlayerPrepareParameter
import fm.qingting.qtsdk.player.PlayerSettings
import fm.qingting.qtsdk.player.QTPlayer
import fm.qingting.qtsdk.player.listener.QTPlaybackListener
import okhttp3.OkHttpClient

class QTPlayerBinder(private val context: Context) : Binder(), QTPlayer {
    /**
     * Backing field for player; stays null until first access and is set back to null by
     * release().
     */
    private var audioPlayer: QTAudioPlayer? = null
    /**
     * Channel of the last prepare; 0 means none, which keeps the same-item shortcut in prepare()
     * from firing.
     */
    private var channelId: Int = 0
    /**
     * Program of the last prepare; together with channelId it lets a late URL reply detect that a
     * newer prepare replaced it.
     */
    private var programId: Int = 0
    /**
     * Position captured by stop() while the player is not IDLE; the monitor consumes it and resets
     * it on the next PAUSE, ENDED or IDLE.
     */
    private var resumePositionMs: Long = C.TIME_UNSET
    /**
     * Registered on each player the getter creates; it measures playing spans for play records and
     * is where the add and remove listener methods register.
     */
    private val playbackMonitor = object : QTPlaybackMonitor() {
        // Wall-clock start of the open playing span in ms; 0 means no span is open.
        private var playStartTime: Long = 0L

        override fun onPlaybackStateChanged(playbackState: PlaybackState) {
            when (playbackState) {
                PlaybackState.PAUSE, PlaybackState.ENDED, PlaybackState.IDLE -> {
                    // Only a span opened by PLAYING is recorded, so a second PAUSE or IDLE in a
                    // row sends nothing.
                    if (playStartTime > 0L) {
                        val playEndTime = System.currentTimeMillis()
                        // Times go out in whole seconds by integer division: a start of 1,000,000
                        // ms and an end of 1,045,500 ms give a duration of 45.
                        val playDuration = playEndTime - playStartTime
                        val endPosition = when {
                            // After stop() the live position may already be reset, so the captured
                            // value wins.
                            resumePositionMs != C.TIME_UNSET -> resumePositionMs
                            else -> this@QTPlayerBinder.getPositionMS()
                        }
                        PlaybackRequests.addPlayRecord(
                            endTime = playEndTime / 1000,
                            channelId = this@QTPlayerBinder.channelId,
                            programId = this@QTPlayerBinder.programId,
                            duration = playDuration / 1000,
                            breakPoint = endPosition / 1000
                        )
                    }

                    // The captured position is cleared whether or not it was used, so it belongs
                    // to this stop only.
                    resumePositionMs = C.TIME_UNSET
                    playStartTime = 0L
                }
                PlaybackState.PLAYING -> {
                    // A PLAYING with no stop since keeps the span's start.
                    if (playStartTime == 0L) playStartTime = System.currentTimeMillis()
                }
                else -> Unit
            }

            // The base monitor receives every state, after the record bookkeeping above.
            super.onPlaybackStateChanged(playbackState)
        }
    }

    /**
     * Creates the player on first access, preferring one from PlayerSettings.playerProvider and
     * otherwise a default QTAudioPlayer, then registers the monitor and the AAC interceptor on
     * that fresh instance, so a player rebuilt after release() gets both again.
     */
    private val player: QTAudioPlayer?
        get() = if (audioPlayer != null) audioPlayer else {
            audioPlayer = PlayerSettings.playerProvider?.invoke()?.let { QTAudioPlayer(context, player = it) }
                ?: QTAudioPlayer(context)
            audioPlayer?.apply {
                /**
                 * 添加播放状态监听器和媒体源拦截器。
                 */
                addPlaybackListener(playbackMonitor)
                addMediaSourceInterceptor(AacFormatInterceptor())
            }
        }

    override fun addListener(listener: QTPlayer.StateChangeListener?) {
        playbackMonitor.addStateChangeListener(listener)
    }

    override fun addPlaybackListener(listener: QTPlaybackListener?) {
        playbackMonitor.addPlaybackListener(listener)
    }

    override fun fastForward() {
        player?.fastForward()
    }

    override fun getDuration() = getDurationMS().toInt()

    override fun getDurationMS() = player?.getDurationMS() ?: C.TIME_UNSET

    /**
     * Without a player these getters fall back to IDLE, speed 1.0, volume 0 and TIME_UNSET.
     */
    override fun getPlaybackState() = player?.playbackState ?: PlaybackState.IDLE

    override fun getPosition() = getPositionMS().toInt()

    override fun getPositionMS() = player?.getPositionMS() ?: C.TIME_UNSET

    override fun getSpeedRate() = player?.playbackSpeed ?: 1.0f

    override fun getState(): Int {
        if (player == null) return QTPlayer.PlayState.NONE
        return toStateCode(getPlaybackState())
    }

    override fun getVolume() = player?.volume ?: 0f

    override fun newOkHttpClientBuilder(): OkHttpClient.Builder {
        return player?.newOkHttpClientBuilder() ?: OkHttpClient.Builder()
    }

    override fun pause() {
        player?.pause()
    }

    override fun play() {
        player?.play()
    }

    /**
     * Every shorter prepare overload fills in programId 0, null URLs or a null callback and ends
     * in prepare(PlayerPrepareParameter, callback).
     */
    override fun prepare(channelId: Int) = prepare(channelId, programId = 0)

    override fun prepare(channelId: Int, programId: Int) = prepare(channelId, programId, audioUrls = null, callback = null)

    override fun prepare(channelId: Int, programId: Int, callback: QTPlayer.PrepareCallback?) =
        prepare(channelId, programId, audioUrls = null, callback)

    override fun prepare(channelId: Int, programId: Int, audioUrls: Array<String>?) = prepare(channelId, programId, audioUrls, null)

    override fun prepare(channelId: Int, programId: Int, audioUrls: Array<String>?, callback: QTPlayer.PrepareCallback?) {
        val param = PlayerPrepareParameter().apply {
            this.channelId = channelId
            this.programId = programId
            this.audioUrls = audioUrls
        }

        prepare(param, callback)
    }

    override fun prepare(channelId: Int, callback: QTPlayer.PrepareCallback?) = prepare(channelId, programId = 0, callback)

    override fun prepare(channelId: Int, audioUrls: Array<String>?) = prepare(channelId, programId = 0, audioUrls = audioUrls)

    override fun prepare(prepareParameter: PlayerPrepareParameter, callback: QTPlayer.PrepareCallback?) {
        val newChannel = prepareParameter.channelId
        val newProgram = prepareParameter.programId
        val audioUrls = prepareParameter.audioUrls
        val definition = prepareParameter.definition

        // Same-item shortcut: with a preparer present and a non-zero current channel, an identical
        // channel and program only resume or re-announce PLAYING, and the callback is not called.
        if (player?.playbackPreparer != null && this.channelId != 0 && this.channelId == newChannel && this.programId == newProgram) {
            //如果新队列里的当前频道、节目, 与当前频道、节目, 均相同, 则不做赋值
            if (player?.isPlaying == true) {
                //已在播放时, 只重新通知一次 PLAYING 状态
                playbackMonitor.onPlaybackStateChanged(PlaybackState.PLAYING)
            } else player?.play()
            return
        }
        // stop() runs while channelId and programId still name the old item, and it captures the
        // old position for the monitor.
        if (player?.playbackState != PlaybackState.IDLE) stop()
        player?.doInitPlaybackPreparer()
        // Stored before any request so the reply can compare against them.
        this.channelId = newChannel
        this.programId = newProgram

        /**
         * 如果调用者提供了全部的音频链接,则直接赋值给列表,然后直接进入准备播放状态.
         */
        if (!audioUrls.isNullOrEmpty()) {
            // Given URLs are played at once and the callback reports success without any network
            // request.
            player?.doInitPlaybackPreparer(*audioUrls)
            play()
            callback?.done(true)
            /**
             * 如果没有提供音频链接,那么我们需要自己去网络请求拿到音频链接. 请求成功后赋值给列表,然后进入播放状态.
             */
        } else {
            // A radio request sends program 0 while programId keeps the requested value for the
            // staleness check.
            PlaybackRequests.requestPlayUrl(
                channelId = newChannel,
                programId = if (prepareParameter.isRadio) 0 else newProgram,
                mediaKey = null,
                mediaValue = null
            ) { response, e ->
                if (this@QTPlayerBinder.channelId != newChannel || this@QTPlayerBinder.programId != newProgram) {
                    /**
                     * 如果在请求期间,这两个字段发生了变化,那么我们不给予任何回调并且不进行播放.
                     */
                    return@requestPlayUrl
                }
                // selectUrls picks URLs by definition and an empty result counts as null; a
                // request error and missing URLs both raise onPrepareUrlFail and report
                // done(false) without playing.
                val urls = when (e) {
                    null -> {
                        response?.editions.selectUrls(definition)
                            ?.takeIf { it.isNotEmpty() }
                    }
                    else -> {
                        playbackMonitor.onPrepareUrlFail(e)

                        callback?.done(false)

                        return@requestPlayUrl
                    }
                } ?: run {
                    playbackMonitor.onPrepareUrlFail(
                        QTException(
                            IllegalStateException("Audio url is null or empty")
                        )
                    )

                    callback?.done(false)

                    return@requestPlayUrl
                }

                /**
                 * 请求成功的情况下, 赋予播放列表并自动进入播放状态.
                 */
                player?.doInitPlaybackPreparer(*urls)
                play()
                callback?.done(true)
            }
        }
    }

    /**
     * Stop comes before the monitor is cleared and the player released; nulling audioPlayer makes
     * the next access build a fresh player, and zeroed ids turn off the same-item shortcut.
     */
    override fun release() {
        if (player?.playbackState != PlaybackState.IDLE) stop()
        playbackMonitor.clear()
        player?.release()
        audioPlayer = null
        channelId = 0
        programId = 0
        resumePositionMs = C.TIME_UNSET
    }

    override fun removeListener(listener: QTPlayer.StateChangeListener?) {
        playbackMonitor.removeStateChangeListener(listener)
    }

    override fun removePlaybackListener(listener: QTPlaybackListener?) {
        playbackMonitor.removePlaybackListener(listener)
    }

    override fun resetOkHttpClient(client: OkHttpClient) {
        player?.resetOkHttpClient(client)
    }

    override fun rewind() {
        player?.rewind()
    }

    override fun seekTo(progressMillis: Int) {
        player?.seekTo(progressMillis.toLong())
    }

    override fun setAudioAttributes(attributes: AudioAttributes) {
        player?.setAudioAttributes(attributes, false)
    }

    override fun setSpeedRate(rate: Float) {
        player?.setPlaybackSpeed(rate)
    }

    override fun setVolume(volume: Float) {
        player?.setVolume(volume)
    }

    override fun startDebug() {
        player?.startEventLogger()
    }

    override fun stop() {
        // Captured only when not IDLE, because the monitor prefers this value to the live
        // position, which may already be reset after stop.
        if (player?.playbackState != PlaybackState.IDLE) resumePositionMs = getPositionMS()
        player?.stop()
    }

    override fun stopDebug() {
        player?.stopEventLogger()
    }

    /**
     * LOW takes the URLs of the lowest-bitrate edition, HEIGHT those of the highest, and any other
     * definition joins every edition's URLs in list order; with bitrates 24 and 64, LOW yields
     * only the 24-bitrate edition's URLs, and a null list yields null.
     */
    private fun List<Edition>?.selectUrls(definition: QTConstant.Definition): Array<String>? {
        return when (definition) {
            QTConstant.Definition.DEFINITION_LOW -> this?.minByOrNull { it.bitrate }?.url?.toTypedArray()
            QTConstant.Definition.DEFINITION_HEIGHT -> this?.maxByOrNull { it.bitrate }?.url?.toTypedArray()
            else -> this?.flatMap { it.url }?.toTypedArray()
        }
    }

    /**
     * Appends format=aac to http or https URIs whose authority contains qingting and whose last
     * path segment contains m3u8, case-insensitively, unless a format parameter is already
     * present; every other URI passes through unchanged.
     */
    private class AacFormatInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): MediaSource {
            val uri =
                if (chain.uri.scheme.equals("http", true) || chain.uri.scheme.equals("https", true)) {
                    if (chain.uri.authority!!.contains("qingting", true)) {
                        if (chain.uri.lastPathSegment!!.contains("m3u8", true)) {
                            if (chain.uri.getQueryParameter("format") == null) {
                                chain.uri.buildUpon()
                                    .appendQueryParameter("format", "aac")
                                    .build()
                            } else chain.uri
                        } else chain.uri
                    } else chain.uri
                } else chain.uri

            return chain.proceed(uri)
        }
    }
}

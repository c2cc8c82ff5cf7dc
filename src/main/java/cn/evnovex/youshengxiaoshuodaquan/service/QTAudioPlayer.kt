/*
 * Drives one connected SDK player through a channel's program list and forwards its playback
 * callbacks to a listener, which init sets to AudioPlayer.get(). The SDK hands the player over
 * asynchronously, so `player` stays null until onConnected fires, and every control call before
 * then does nothing. Playback follows programIds by curIndex: prepare2Play prepares the item at
 * curIndex under channelId. When a track ends, the listener stops the player and calls next().
 * `state` is this class's own record (2 after a start, 3 after a pause or stop) and is separate
 * from the SDK's playbackState.
 */
package cn.evnovex.youshengxiaoshuodaquan.service

import android.content.Context

import cn.evnovex.youshengxiaoshuodaquan.util.BuildConfig

import com.elmemex.base.bean.PlayEvent
import com.elmemex.base.util.LogUtils
import com.elmemex.base.util.SPUtil

import fm.qingting.player.controller.PlaybackState
import fm.qingting.player.exception.PlaybackException
import fm.qingting.player.utils.parsePlaybackTime
import fm.qingting.qtsdk.QTException
import fm.qingting.qtsdk.player.QTPlayer
import fm.qingting.qtsdk.player.QTPlayerManager
import fm.qingting.qtsdk.player.listener.QTPlaybackListener

import org.greenrobot.eventbus.EventBus

class QTAudioPlayer private constructor(){

    private var TAG="QTAudioPlayer:"
    companion object {
        @Volatile
        var INSTANCE: QTAudioPlayer? = null

        /**
         * The second null check inside the lock means that when two threads both see null at
         * first, only the first one to enter the lock creates the instance.
         */
        fun getInstance() =
            INSTANCE ?: synchronized(QTAudioPlayer::class) {
                INSTANCE ?: QTAudioPlayer().also { INSTANCE = it }
            }
    }

    var programIds:ArrayList<Int>? =null            //节目表
    var curIndex = 0                                //当前节目表索引

    /**
     * prepare2Play does its work only when this is non-null, and the default -1 is not null.
     */
    var channelId:Int?=-1                           //当前专辑
    /**
     * Holds 0 until the first start, 2 after play or prepare2Play, and 3 after pause or
     * stopPlayer.
     */
    var state:Int?=0
    private lateinit var context:Context
    private var player:QTPlayer? = null                       //播放核心
    private var onPlayer2Listener: OnPlayer2Listener?=null
    /**
     * onConnected registers this one object, and prepare2Play registers the same object again on
     * each call.
     */
    private val playbackListener = object : QTPlaybackListener {
        override fun onPrepareUrlFail(e: QTException) {
            LogUtils.e(
                TAG +
                "onPrepareUrlFail()"
            )
            onPlayer2Listener?.onPlayError(-1, "onPrepareUrlFail")
        }
        override fun onPlaybackStateChanged(playbackState: PlaybackState) {
            LogUtils.e(TAG + "当前状态:" + playbackState.value)
            // The branch reads the player's live state, and the playbackState argument is only
            // logged.
            when(player?.playbackState){
                PlaybackState.PLAYING->{
                    LogUtils.e("onPlaybackStateChanged:PLAYING")
                }
                PlaybackState.PAUSE->{
                    LogUtils.e("onPlaybackStateChanged:PAUSE")
                }
                PlaybackState.BUFFERING->{
                    LogUtils.e("onPlaybackStateChanged:BUFFERING")
                }
                PlaybackState.ENDED->{
                    // next() returns without doing anything at the last index, so playback stops
                    // after the final program and does not wrap back to the start.
                    player?.stop()
                    next()
                    LogUtils.e("onPlaybackStateChanged:ENDED")
                }
                PlaybackState.IDLE->{
                    LogUtils.e("onPlaybackStateChanged:IDLE")
                }
                else->{
                    LogUtils.e("onPlaybackStateChanged:else")
                }
            }

        }
        override fun onPlaybackProgressChanged(
            currentPositionMS: Long,
            bufferedPositionMS: Long,
            durationMS: Long
        ) {
            LogUtils.e(
                TAG +
                "playback_durations.text:"
                        + parsePlaybackTime(
                    durationMS
                )
            )
            LogUtils.e(
                TAG +
                "playback_progress_bar.max:" + durationMS.toInt()
            )
            LogUtils.e(
                TAG +
                "playback_current_progress.text:"
                        + parsePlaybackTime(
                    currentPositionMS
                )
            )
            // Callers set isSeeking while the user drags, and only the progress-bar log line is
            // skipped during that time.
            if(!isSeeking){
                LogUtils.e(
                    TAG +
                    "playback_progress_bar.progress:" + currentPositionMS.toInt()
                )
            }

            // Buffer and position updates go out only while the player is neither ENDED nor PAUSE.
            // The millisecond values are cast to Int, so durations above Int.MAX_VALUE would wrap.
            if(player?.playbackState != PlaybackState.ENDED){
                if(player?.playbackState != PlaybackState.PAUSE){
                    onPlayer2Listener?.onBufferingUpdate(bufferedPositionMS.toInt(),durationMS.toInt())
                    onPlayer2Listener?.onPublish(currentPositionMS.toInt())
                }
            }
            // Listening progress is recorded only during actual playback that has moved past zero.
            if(currentPositionMS>0 && player?.playbackState==PlaybackState.PLAYING){
                AudioPlayer.get().updateListenerProgress()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            LogUtils.e(TAG + "onPlayerError()"+error.toString())
            // The listener can tell the two failure paths apart by their codes: -1 for a URL
            // prepare failure and -2 for a player error.
            onPlayer2Listener?.onPlayError(-2, "onPlayerError")
        }

        override fun onPlaybackSpeedChanged(speed: Float) {
            LogUtils.e(TAG + "onPlaybackSpeedChanged():$speed")
            onPlayer2Listener?.onPlaybackSpeedChanged(speed)
        }

    }

    /**
     * Each of these getters returns null, and each setter does nothing, until the SDK has
     * connected.
     */
    fun getSpeedRate():Float? {
        return player?.speedRate
    }
    fun setSpeedRate(speed:Float) {
        player?.speedRate=speed
    }
    fun getVolume():Float? {
        return player?.volume
    }
    fun setVolume(v:Float) {
        player?.volume=v
    }
    val positionMS:Long?
        get() {
            return player?.positionMS
        }

    val durationMS:Long?
        get() {
            return player?.durationMS
        }

    fun fastForward(){
        player?.fastForward()
    }
    fun rewind(){
        player?.rewind()
    }
    fun seekTo(progressMilli:Int){
        player?.seekTo(progressMilli)
    }

    /**
     * 尝试连接并获取播放器实例
     */
    fun init(context: Context){
        LogUtils.e(TAG + "QTPlayer ---------------------------------------init()")
        this.context = context
        AudioPlayer.get().init(context)
        QuitTimer.get().init(context)
        // AudioPlayer is initialised just before this line, so the listener it supplies is ready
        // before any SDK callback can arrive.
        onPlayer2Listener = AudioPlayer.get()
        // The callback runs later. onDisconnected and onFair both clear `player`, so control calls
        // made after either of them do nothing.
        QTPlayerManager.obtainPlayer(object : QTPlayerManager.Connect2PlayerCallback {
            override fun onConnected(player: QTPlayer) {
                player.addPlaybackListener(playbackListener)
                if (BuildConfig.DEBUG) {
                    player.startDebug()
                }
                this@QTAudioPlayer.player = player
                LogUtils.e(TAG + "init:onConnected()")
            }
            override fun onDisconnected() {
                this@QTAudioPlayer.player = null
                LogUtils.e(TAG + "init:onDisconnected()")
            }
            override fun onFair(e: QTException) {
                e.printStackTrace()
                this@QTAudioPlayer.player = null
                LogUtils.e(TAG + "init:onFair()")
            }
        })
    }


    /**
     * In BUFFERING, IDLE or ENDED, or when no player is connected, the toggle does nothing.
     */
    fun switchPlayPause(){
        when(player?.playbackState){
            PlaybackState.PLAYING -> {
                pause()
            }
            PlaybackState.PAUSE -> {
                play()
            }
            else -> {
            }
        }
    }

    fun play(){
        // PLAYING, PAUSE and ENDED resume the prepared item; any other state, including a null
        // player, goes through prepare2Play, which sets state 2 and fires onPlayerStart itself.
        when(player?.playbackState){
            PlaybackState.PLAYING ,
            PlaybackState.ENDED,
            PlaybackState.PAUSE -> {
                player?.play()
                state = 2
                onPlayer2Listener?.onPlayerStart()
            }
            else->{
                prepare2Play()
            }
        }
    }

    fun pause(){
        player?.pause()
        state = 3
        onPlayer2Listener?.onPlayerPause()
    }

    fun stopPlayer(){
        state = 3
        // The player is paused and the listener is notified before stop() is called, and `state`
        // uses the same value as a pause.
        player?.pause()
        onPlayer2Listener?.onPlayerStop()
        player?.stop()
    }

    fun next(){
        // With 5 programs, curIndex 4 returns here because 4 >= 4, while curIndex 3 moves to 4.
        // onChange fires before the new item is prepared.
        if(programIds.isNullOrEmpty() || curIndex>=programIds!!.size-1) return
        curIndex += 1
        onPlayer2Listener?.onChange(curIndex)
        prepare2Play()
    }

    fun previous(){
        // At index 0 the call returns, so previous never moves below the first program.
        if(programIds.isNullOrEmpty() || curIndex<=0) return
        curIndex -= 1
        onPlayer2Listener?.onChange(curIndex)
        prepare2Play()
    }

    /**
     * Returns null without changing `state` when channelId is null. If programIds is null, the
     * whole channel is prepared. If curIndex is out of range, getOrNull gives null and nothing is
     * prepared, but `state` still becomes 2 and onPlayerStart still fires.
     */
    fun prepare2Play(): Unit? =
        channelId?.let {
            SPUtil.getInstance().setPlayRecord(false)
            if(programIds!=null){
                programIds?.getOrNull(curIndex)?.let { programId ->
                    LogUtils.e(TAG + "当前播放:节目"+curIndex)
                    EventBus.getDefault().post(PlayEvent(false,""))
                    // logTo dereferences programIds with !!, and this call sits inside the
                    // non-null branch.
                    logTo()
                    player?.addPlaybackListener(playbackListener)
                    player?.prepare(it, programId)
                }
            }else{
                onPlayer2Listener?.onChange(curIndex)
                player?.prepare(it)
            }
            state = 2
            onPlayer2Listener?.onPlayerStart()
        }

    val isIdle: Boolean
        get() = player?.playbackState==PlaybackState.IDLE
    val isPlaying: Boolean
        get() = player?.playbackState==PlaybackState.PLAYING
    val isPause: Boolean
        get() = player?.playbackState==PlaybackState.PAUSE
    val isBuffering: Boolean
        get() = player?.playbackState==PlaybackState.BUFFERING

    var isSeeking:Boolean = false
    /**
     * bookid must be numeric or toInt throws. The list is reversed in place only when it belongs
     * to the current channel; curIndex follows the current program to its new place.
     */
    fun reverseList(bookid:String){
        val playId = channelId
        val id = bookid.toInt()
        // With 5 programs and curIndex 1, the current program ends at position 3 = 5 - 1 - 1.
        if(playId==id) programIds?.run { this.reverse(); curIndex = size - 1 - curIndex }
    }
    fun logTo(){
        var str = ""
        // Builds each id followed by a colon, so [3, 7] logs as "3:7:". It throws if programIds is
        // null.
        programIds!!.forEach{
            str += "$it:"
        }
        LogUtils.e(TAG + "programIds" + str)
    }

    fun startDebug(){
        player?.startDebug()
    }
    fun stopDebug(){
        player?.stopDebug()
    }
    fun onDestroy(){
        // AudioPlayer is torn down and the SDK released first, and then the listener and player
        // references are cleared. getInstance keeps returning this same object, so init must run
        // again before playback can resume.
        AudioPlayer.get().onDestory()
        QTPlayerManager.release()
        onPlayer2Listener = null
        player?.removePlaybackListener(playbackListener)
        player = null
    }
}

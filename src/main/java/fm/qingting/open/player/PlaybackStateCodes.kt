/*
 * Each listed PlaybackState maps onto one QTPlayer.PlayState code; IDLE reports STOPPED, and every
 * unlisted state falls through to NONE.
 */
package fm.qingting.open.player

import fm.qingting.player.controller.PlaybackState
import fm.qingting.qtsdk.player.QTPlayer

// 将播放状态转换为 getState() 返回的整型状态码
fun toStateCode(playbackState: PlaybackState): Int {
    return when (playbackState) {
        PlaybackState.IDLE -> QTPlayer.PlayState.STOPPED
        PlaybackState.BUFFERING -> QTPlayer.PlayState.LOADING
        PlaybackState.PLAYING -> QTPlayer.PlayState.PLAYING
        PlaybackState.PAUSE -> QTPlayer.PlayState.PAUSED
        PlaybackState.ENDED -> QTPlayer.PlayState.EOF
        else -> QTPlayer.PlayState.NONE
    }
}

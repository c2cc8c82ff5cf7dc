package fm.qingting.open.player

import fm.qingting.player.controller.PlaybackState

// 将播放状态转换为 getState() 返回的整型状态码
fun toStateCode(playbackState: PlaybackState): Int {
    // Codes 3 and 5 are never produced; states outside this list map to -1.
    return when (playbackState) {
        PlaybackState.IDLE -> 6
        PlaybackState.BUFFERING -> 0
        PlaybackState.PLAYING -> 1
        PlaybackState.PAUSE -> 2
        PlaybackState.ENDED -> 4
        else -> -1
    }
}

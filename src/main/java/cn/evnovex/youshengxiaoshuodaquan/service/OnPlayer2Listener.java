package cn.evnovex.youshengxiaoshuodaquan.service;

/**
 * What QTAudioPlayer reports of the player (times in milliseconds, index into its program list).
 */
public interface OnPlayer2Listener {
    void onPlayError(int code, String msg);

    void onBufferingUpdate(int bufferedMs, int durationMs);

    void onPublish(int positionMs);

    void onPlaybackSpeedChanged(float speed);

    void onPlayerStart();

    void onPlayerPause();

    void onPlayerStop();

    /**
     * index is the new position in the player's program list, which AudioPlayer's queue is read
     * with.
     */
    void onChange(int index);
}

package cn.evnovex.youshengxiaoshuodaquan.service;

import cn.evnovex.youshengxiaoshuodaquan.bean.ChapterBean;

/**
 * What a play screen hears from AudioPlayer (progress in milliseconds).
 */
public interface OnPlayerEventListener {
    /**
     * music is null when the player's index falls outside AudioPlayer's queue.
     */
    void onChange(ChapterBean music);

    void onPlayerStart();

    void onPlayerPause();

    void onPublish(int progress);

    void onBufferingUpdate(int bufferedMs);
}

package cn.evnovex.youshengxiaoshuodaquan.service;

import cn.evnovex.youshengxiaoshuodaquan.bean.TCBean5;

/**
 * What a play screen hears from AudioPlayer (progress in milliseconds).
 */
public interface OnPlayerEventListener {
    void onChange(TCBean5 music);

    void onPlayerStart();

    void onPlayerPause();

    void onPublish(int progress);

    void onBufferingUpdate(int bufferedMs);
}

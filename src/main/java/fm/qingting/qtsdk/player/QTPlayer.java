/*
 * Declares the player contract the SDK exposes. prepare overloads pick media by type, id, source
 * URLs or a PlayerPrepareParameter, some with a PrepareCallback. Beyond that it covers transport
 * controls, speed, volume and seek, position and duration queries, PlaybackState, listener
 * registration, debug switches, release and OkHttp client hooks. Deprecated members form an older
 * int-based state API that sits beside newer long-valued and PlaybackState-based ones. Only
 * signatures are declared, so the interface itself fixes no call order.
 */
package fm.qingting.qtsdk.player;

import com.google.android.exoplayer2.audio.AudioAttributes;

import fm.qingting.player.controller.PlaybackState;
import fm.qingting.qtsdk.entity.PlayerPrepareParameter;
import fm.qingting.qtsdk.player.listener.QTPlaybackListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import okhttp3.OkHttpClient;

public interface QTPlayer {

    /**
     * SOURCE retention means the annotation is dropped at compile time; only its int constants
     * remain for callers.
     */
    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayState {
        int NONE = -1;    // 空闲
        int LOADING = 0;     // 加载中
        int PLAYING = 1;     // 播放中
        int PAUSED = 2;        // 暂停
        int ERROR = 3;         // 播放失败
        int EOF = 4;         // 播放完毕
        int SOURCEFAIL = 5;   // 加载失败
        int STOPPED = 6;      // 停止播放
    }

    /**
     * Receives one boolean telling whether preparation succeeded.
     */
    interface PrepareCallback {
        void done(boolean success);
    }

    @Deprecated
    interface StateChangeListener {
        void onPlayStateChange(int playState);
        void onPlayProgressChange(long position);
        void onPlayDurationChange(long duration);
    }

    void prepare(int mediaType);

    @Deprecated
    void prepare(int mediaType, PrepareCallback callback);

    void prepare(PlayerPrepareParameter param, PrepareCallback callback);

    void prepare(int mediaType, int mediaId);
    @Deprecated
    void prepare(int mediaType, int mediaId, PrepareCallback callback);

    void prepare(int mediaType, String[] sourcesUrl);

    void prepare(int mediaType, int mediaId, String[] sourcesUrl);

    @Deprecated
    void prepare(int mediaType, int mediaId, String[] sourcesUrl, PrepareCallback callback);

    void play();

    void stop();

    void pause();

    void rewind();

    void fastForward();

    float getSpeedRate();

    void setSpeedRate(float speedRate);

    void setAudioAttributes(AudioAttributes audioAttributes);

    /**
     * 移动进度
     */
    void seekTo(int seek);

    /**
     * 获取用户声源大小
     *
     * @return 返回当前播放音量
     */
    float getVolume();

    /**
     * 设置用户声源大小
     *
     * @param volume 音量
     */
    void setVolume(float volume);

    /**
     * 获取播放进度与总进度
     */
    @Deprecated
    int getPosition();
    /**
     * Long-valued counterpart of the deprecated int getPosition; getDurationMS pairs with
     * getDuration the same way.
     */
    long getPositionMS();

    @Deprecated
    int getDuration();
    long getDurationMS();

    PlaybackState getPlaybackState();

    @Deprecated
    int getState();

    @Deprecated
    void addListener(StateChangeListener listener);

    @Deprecated
    void removeListener(StateChangeListener listener);
    /**
     * Registration for QTPlaybackListener, kept alongside the deprecated StateChangeListener pair.
     */
    void addPlaybackListener(QTPlaybackListener listener);
    void removePlaybackListener(QTPlaybackListener listener);

    void startDebug();

    void stopDebug();

    void release();

    /**
     * Lets callers obtain an OkHttpClient.Builder and hand a built client back to the player.
     */
    OkHttpClient.Builder newOkHttpClientBuilder();
    void resetOkHttpClient(OkHttpClient client);
}

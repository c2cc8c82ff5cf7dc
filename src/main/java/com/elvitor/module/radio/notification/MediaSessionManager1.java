package com.elvitor.module.radio.notification;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;

import com.ixravo.greendao.radio.RadioEntity;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.player.QTPlayer;
import fm.qingting.qtsdk.player.QTPlayerManager;

/**
 * The radio's media session (lock screen, headset): the station playing and the player's state.
 * It exists while LockRadioService runs; get() is null otherwise.
 */
public class MediaSessionManager1 {
    private static MediaSessionManager1 instance;
    private final MediaSession session;

    private MediaSessionManager1(Context context) {
        session = new MediaSession(context, "radio");
        session.setActive(true);
    }

    public static MediaSessionManager1 get() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) instance = new MediaSessionManager1(context.getApplicationContext());
    }

    public static void release() {
        if (instance != null) instance.session.release();
        instance = null;
    }


    /** Copies the player's state into the session. */
    public void updatePlaybackState() {
        QTPlayerManager.obtainPlayer(new QTPlayerManager.Connect2PlayerCallback() {
            @Override
            public void onConnected(QTPlayer player) {
                fm.qingting.player.controller.PlaybackState state = player.getPlaybackState();
                int s = state == null ? PlaybackState.STATE_NONE : state == fm.qingting.player.controller.PlaybackState.PLAYING
                        ? PlaybackState.STATE_PLAYING : state == fm.qingting.player.controller.PlaybackState.BUFFERING
                        ? PlaybackState.STATE_BUFFERING : state == fm.qingting.player.controller.PlaybackState.PAUSE
                        ? PlaybackState.STATE_PAUSED : PlaybackState.STATE_STOPPED;
                session.setPlaybackState(new PlaybackState.Builder()
                        .setState(s, player.getPositionMS(), 1f).build());
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onFair(QTException e) {
            }
        });
    }

    public void updateMetaData(RadioEntity entity) {
        session.setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, entity.getTitle())
                .putString(MediaMetadata.METADATA_KEY_ARTIST, entity.getDescription())
                .putString(MediaMetadata.METADATA_KEY_ART_URI, entity.getSmall_thumb())
                .build());
    }
}

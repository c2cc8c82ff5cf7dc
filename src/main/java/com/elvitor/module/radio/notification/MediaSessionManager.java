/*
 * Holds one MediaSession for the process and keeps it in step with the QingTing player. init
 * creates the session and release tears it down. updatePlaybackState connects to the player,
 * copies its current state and registers a listener that copies each later state change.
 * updateMetaData publishes a station's title, description and thumbnail. Before init or after
 * release get() returns null, so callers must check it.
 */
package com.elvitor.module.radio.notification;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;

import com.ixravo.greendao.radio.RadioEntity;

import fm.qingting.player.exception.PlaybackException;
import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.player.QTPlayer;
import fm.qingting.qtsdk.player.QTPlayerManager;
import fm.qingting.qtsdk.player.listener.QTPlaybackListener;

/**
 * The radio's media session (lock screen, headset): the station playing and the player's state.
 * It exists while LockRadioService runs; get() is null otherwise.
 */
public class MediaSessionManager {
    private static MediaSessionManager instance;
    private final MediaSession session;
    /**
     * A single listener instance, so it can be removed and added again by identity. Only state
     * changes are forwarded; progress and errors are ignored.
     */
    private final QTPlaybackListener follow = new QTPlaybackListener() {
        @Override
        public void onPlaybackStateChanged(fm.qingting.player.controller.PlaybackState playbackState) {
            setState(playbackState);
        }

        @Override
        public void onPlaybackProgressChanged(long currentPositionMS, long bufferedPositionMS, long durationMS) {
        }

        @Override
        public void onPlayerError(PlaybackException error) {
        }

        @Override
        public void onPrepareUrlFail(QTException e) {
        }
    };

    private MediaSessionManager(Context context) {
        // The session is made active at once, so it is visible as soon as the service creates it.
        session = new MediaSession(context, "radio");
        session.setActive(true);
    }

    public static MediaSessionManager get() {
        return instance;
    }

    public static void init(Context context) {
        // The application context keeps the session from holding the caller. A second init while
        // an instance exists does nothing.
        if (instance == null) instance = new MediaSessionManager(context.getApplicationContext());
    }

    public static void release() {
        if (instance != null) instance.session.release();
        // The instance is cleared in every case, so get() returns null afterwards and a later init
        // builds a fresh session.
        instance = null;
    }

    /** Copies the player's state into the session, which follows the player's states from then on. */
    public void updatePlaybackState() {
        QTPlayerManager.obtainPlayer(new QTPlayerManager.Connect2PlayerCallback() {
            @Override
            public void onConnected(QTPlayer player) {
                setState(player.getPlaybackState());
                // A player release drops this listener; the next update adds it again.
                player.removePlaybackListener(follow);
                // Removing before adding keeps at most one copy of the listener on the player,
                // however often this runs.
                player.addPlaybackListener(follow);
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onFair(QTException e) {
            }
        });
    }

    /**
     * PLAYING, BUFFERING and PAUSE map one to one onto the framework's states, and every other
     * state is reported as STOPPED. The position is reported as unknown, at speed 1.
     */
    private void setState(fm.qingting.player.controller.PlaybackState state) {
        int s;
        switch (state) {
            case PLAYING: s = PlaybackState.STATE_PLAYING; break;
            case BUFFERING: s = PlaybackState.STATE_BUFFERING; break;
            case PAUSE: s = PlaybackState.STATE_PAUSED; break;
            default: s = PlaybackState.STATE_STOPPED;
        }
        session.setPlaybackState(new PlaybackState.Builder()
                .setState(s, PlaybackState.PLAYBACK_POSITION_UNKNOWN, 1f).build());
    }

    public void updateMetaData(RadioEntity entity) {
        // A new metadata object replaces the old one, so no field of the previous station lingers.
        session.setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, entity.getTitle())
                .putString(MediaMetadata.METADATA_KEY_ARTIST, entity.getDescription())
                .putString(MediaMetadata.METADATA_KEY_ART_URI, entity.getSmall_thumb())
                .build());
    }
}

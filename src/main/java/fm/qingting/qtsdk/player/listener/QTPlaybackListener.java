package fm.qingting.qtsdk.player.listener;

import fm.qingting.player.listener.PlaybackListener;
import fm.qingting.qtsdk.QTException;

/**
 * Playback events of a QTPlayer, plus the failure to fetch the play URLs. A Java interface, so
 * implementers may leave out the repeat-mode and speed events and declare the exception nullable or
 * not.
 */
public interface QTPlaybackListener extends PlaybackListener {
    /**
     * This one has no default: every implementer must handle a failed URL fetch.
     */
    void onPrepareUrlFail(QTException e);

    @Override
    default void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    default void onPlaybackSpeedChanged(float speed) {
    }
}

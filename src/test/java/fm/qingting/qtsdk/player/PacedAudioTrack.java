package fm.qingting.qtsdk.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The host's audio device for playback tests (@Config(shadows = PacedAudioTrack.class)): it plays
 * what it was given as the clock runs (Robolectric's takes it all at once).
 */
@Implements(AudioTrack.class)
public class PacedAudioTrack extends ShadowAudioTrack {
    /**
     * played counts the frames reported so far. lastMs is -1 until the first read, so the first
     * read after creation adds nothing.
     */
    @RealObject private AudioTrack track;
    private long played;
    private long lastMs = -1;

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long now = SystemClock.uptimeMillis();
        if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING && lastMs >= 0) {
            // Advances by elapsed time × sample rate, capped at what super reports as written. For
            // example, 50 ms at 44100 Hz adds 2205 frames.
            played = Math.min(super.getPlaybackHeadPosition(), played + (now - lastMs) * track.getSampleRate() / 1000);
        }
        // This is updated while paused as well, so time spent paused is never counted once
        // playback resumes.
        lastMs = now;
        return (int) played;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        // After a flush, the head starts from zero again, as the written data is dropped.
        played = 0;
    }

    /** Runs the main looper (and the clock) until the condition holds; fails after 20 s. */
    public static void idle(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor advances the clock by 50 ms and runs due main-looper tasks. The real sleep
            // lets background threads (decoder, network) make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

/*
 * Drives the SDK player end to end under Robolectric: setUp starts StubServer, signs the app,
 * initialises QTSDK, binds the player service and waits for QTPlayerManager to hand over a
 * QTPlayer, then attaches a listener that records states, URL failures and progress ticks. Each
 * test prepares a live station or album program and steps the main looper with
 * PacedAudioTrack.idle until a state, position or posted play record appears. Play records are
 * read back from the StubServer.POSTS entries sent to the logger path. tearDown releases the
 * manager, destroys the service and resets and stops the server, so each test starts fresh.
 */
package fm.qingting.qtsdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import com.elvitor.module.radio.Host;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import fm.qingting.open.player.QTPlayerService;
import fm.qingting.player.controller.PlaybackState;
import fm.qingting.player.exception.PlaybackException;
import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.player.listener.QTPlaybackListener;
import fm.qingting.qtsdk.stub.StubServer;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The player as the app gets it: QTPlayerManager binds QTPlayerService, streams come from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PacedAudioTrack.class)
public class QTPlayerManagerTest {
    /**
     * Appended by the playback listener while idle conditions read it, so a copy-on-write list
     * lets both happen without a ConcurrentModificationException.
     */
    private final List<PlaybackState> states = new CopyOnWriteArrayList<>();
    private final List<QTException> urlFailures = new CopyOnWriteArrayList<>();
    /**
     * Counts progress callbacks; playPauseStop compares it before and after playing to prove ticks
     * keep coming.
     */
    private long progressTicks;
    private ServiceController<QTPlayerService> service;
    private QTPlayer player;
    private String base;

    @Before
    public void setUp() {
        // The returned base URL is used to build stream URLs by hand in
        // failingStreamUrlMovesToTheNextOne.
        base = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: the app is signed (the SDK's request signer reads it).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature(new byte[]{1})};
        // The app's start-up.
        QTSDK.init(app, "stub-client");
        // Points the SDK at the host kept in the system property named by StubServer.QT_HOST, so
        // this comes after start().
        QTSDK.setHost(System.getProperty(StubServer.QT_HOST));
        service = Host.bindPlayer(app);
        QTPlayerManager.obtainPlayer(new QTPlayerManager.Connect2PlayerCallback() {
            @Override
            public void onConnected(QTPlayer p) {
                player = p;
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onFair(QTException e) {
            }
        });
        // obtainPlayer hands the player over through onConnected, so the looper must run until it
        // is set; after 20 s idle fails the test.
        PacedAudioTrack.idle(() -> player != null);
        player.addPlaybackListener(new QTPlaybackListener() {
            @Override
            public void onPrepareUrlFail(QTException e) {
                urlFailures.add(e);
            }

            @Override
            public void onPlaybackStateChanged(PlaybackState playbackState) {
                states.add(playbackState);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
            }

            @Override
            public void onPlaybackProgressChanged(long currentPositionMS, long bufferedPositionMS, long durationMS) {
                progressTicks++;
            }
        });
    }

    @After
    public void tearDown() {
        // The manager is released before its service is destroyed, and the server's recorded posts
        // are reset so no test sees another's play records.
        QTPlayerManager.release();
        service.destroy();
        StubServer.reset();
        StubServer.stop();
    }

    @Test
    public void playsLiveStationAndAlbumProgram() {
        playPauseStop(() -> player.prepare(386));
        // The span played is posted as a play record.
        PacedAudioTrack.idle(() -> StubServer.POSTS.stream().anyMatch(p -> p.path.equals("/media/v7/logger")));

        playPauseStop(() -> player.prepare(1000, 1000001));
        // The duration comes from the album program's stream, 20 s here.
        assertEquals(20_000, player.getDurationMS());
    }

    @Test
    public void failingStreamUrlMovesToTheNextOne() {
        // The first URL fails, so reaching PLAYING shows the player moved on to the second.
        player.prepare(386, 0, new String[]{base + "/audio/live/missing", base + "/audio/live/386.wav"});
        PacedAudioTrack.idle(() -> player.getPlaybackState() == PlaybackState.PLAYING);
    }

    @Test
    public void unknownProgramReportsUrlFailure() {
        // Program 999 is unknown to the server: the failure arrives through onPrepareUrlFail and
        // the player never leaves IDLE.
        player.prepare(1000, 999);
        PacedAudioTrack.idle(() -> !urlFailures.isEmpty());
        assertEquals(PlaybackState.IDLE, player.getPlaybackState());
    }

    @Test
    public void playRecordsKeepTheirSpanAndTheirOwnPosition() throws InterruptedException {
        // Preparing the program already playing keeps the span played so far (timed by the wall clock).
        player.prepare(1000, 1000001);
        PacedAudioTrack.idle(() -> player.getPlaybackState() == PlaybackState.PLAYING);
        // A real sleep, since the span is timed by the wall clock; play_duration is in seconds, so
        // at least 3 is expected.
        Thread.sleep(3000);
        player.prepare(1000, 1000001);
        player.pause();
        assertTrue(record(1).get("play_duration").getAsDouble() >= 3);
        // Another program prepared after the pause: its record has its own position.
        long left = player.getPositionMS();
        player.prepare(1000, 1000002);
        // Waiting 2 s past the old position keeps the new record's position from matching the
        // previous program's by chance.
        PacedAudioTrack.idle(() -> player.getPlaybackState() == PlaybackState.PLAYING && player.getPositionMS() > left + 2000);
        player.pause();
        long position = player.getPositionMS();
        // The record holds seconds: a position of 4321 ms gives 4321 / 1000 = 4, and the double is
        // truncated to 4 as well.
        assertEquals(position / 1000, (long) record(2).get("position").getAsDouble());
    }

    /** The n-th play record posted, once it is. */
    private static JsonObject record(int n) {
        // Waits until at least n logger posts exist; skip(n - 1) then picks the n-th in posting
        // order and its body is parsed as UTF-8 JSON.
        PacedAudioTrack.idle(() -> StubServer.POSTS.stream().filter(p -> p.path.equals("/media/v7/logger")).count() >= n);
        StubServer.Post post = StubServer.POSTS.stream().filter(p -> p.path.equals("/media/v7/logger")).skip(n - 1).findFirst().get();
        return JsonParser.parseString(new String(post.body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void playPauseStop(Runnable prepare) {
        // Cleared first so states.get(0) is the first state after this prepare, which must be
        // BUFFERING.
        states.clear();
        prepare.run();
        PacedAudioTrack.idle(() -> states.contains(PlaybackState.PLAYING));
        assertEquals(PlaybackState.BUFFERING, states.get(0));
        long position = player.getPositionMS();
        long ticks = progressTicks;
        // The position must move by more than a second and at least one progress callback must
        // arrive.
        PacedAudioTrack.idle(() -> player.getPositionMS() > position + 1000 && progressTicks > ticks);
        player.pause();
        // The list is not empty here, since it already holds PLAYING.
        PacedAudioTrack.idle(() -> states.get(states.size() - 1) == PlaybackState.PAUSE);
        player.stop();
        PacedAudioTrack.idle(() -> states.get(states.size() - 1) == PlaybackState.IDLE);
    }

}

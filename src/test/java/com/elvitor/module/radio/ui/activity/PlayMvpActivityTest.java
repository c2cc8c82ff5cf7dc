/*
 * Exercises playback of the hot stations under Robolectric: the home screen, the player screen a
 * tap opens, the playback notification and its actions, the favourite and heard flags stored in
 * the database, and the sleep timer. setUp binds the SDK's player service through Host and keeps
 * the connected QTPlayer in a field. Tests tap a home row, build the PlayMvpActivity from the
 * recorded intent and create the LockRadioService it asks for. They then wait through
 * PacedAudioTrack.idle until the player's state and the screen agree. Controllers are kept in
 * fields so tearDown can destroy whatever a test built.
 */
package com.elvitor.module.radio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.balysv.materialripple.MaterialRippleLayout;
import com.elmemex.base.BaseApplication;
import com.elmemex.base.RadioConstant;
import com.elmemex.base.util.SPUtil;
import com.elvitor.module.radio.Host;
import com.elvitor.module.radio.R;
import com.elvitor.module.radio.service.LockRadioService;
import com.elvitor.module.radio.service.QuitTimer;
import com.elvitor.module.radio.service.RadioService;
import com.ixravo.greendao.db.gen.RadioEntityDao;
import com.ixravo.greendao.radio.RadioEntity;
import fm.qingting.open.player.QTPlayerService;
import fm.qingting.player.controller.PlaybackState;
import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.player.QTPlayer;
import fm.qingting.qtsdk.player.QTPlayerManager;
import fm.qingting.qtsdk.player.PacedAudioTrack;
import fm.qingting.qtsdk.stub.StubServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Playing a hot station: the player screen, its notification and receiver, the sleep timer. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2", shadows = PacedAudioTrack.class)
public class PlayMvpActivityTest {
    private Application app;
    /**
     * Bound in every setUp and destroyed in every tearDown; the other controllers stay null unless
     * a test builds them.
     */
    private ServiceController<QTPlayerService> playerService;
    private ServiceController<LockRadioService> lockService;
    private ServiceController<RadioService> radioService;
    private ActivityController<RadioHomeMvpActivity> home;
    /**
     * screen is the player built by the latest openPlayer call; opened is a second player built
     * from the notification's content intent. Tests that destroy screen themselves set it to null
     * so tearDown does not destroy it twice.
     */
    private ActivityController<PlayMvpActivity> screen, opened;
    /**
     * Set by the Connect2PlayerCallback in setUp. The idle conditions dereference it, so it must
     * be set before the first wait, or that wait throws a NullPointerException.
     */
    private QTPlayer player;

    @BeforeClass
    public static void server() {
        Host.start();
    }

    @Before
    public void setUp() {
        app = Host.app();
        playerService = Host.bindPlayer(app);
        // Only onConnected does anything. A disconnect or a failed connection is ignored, and
        // player is left as it was.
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
    }

    @After
    public void tearDown() {
        QuitTimer.start(0);
        // Each controller is checked for null because only those a test built are set. Screens go
        // through pause, stop and destroy, in lifecycle order.
        if (screen != null) screen.pause().stop().destroy();
        if (opened != null) opened.pause().stop().destroy();
        if (home != null) home.pause().stop().destroy();
        if (lockService != null) lockService.destroy();
        if (radioService != null) radioService.destroy();
        // The player manager is released before the player service it was bound to is destroyed,
        // and the StubServer is reset last.
        QTPlayerManager.release();
        playerService.destroy();
        StubServer.reset();
    }

    /** The hot stations (their covers name an outside host, so the notification shows the app's picture). */
    private static List<RadioEntity> hotStations() {
        // Tests tap home rows by index and compare them with this list at the same index, so the
        // home must show the stations in this order.
        return RadioConstant.INSTANCE.getLIST();
    }

    /** The home screen, with the service it starts (the host's part), which registers the notification's receiver. */
    private RadioHomeMvpActivity home() {
        // Built once per test and then cached. RadioService is created by hand because Robolectric
        // records a started service without running it. Idling the main looper lets the work
        // posted during creation run before a test reads the views.
        if (home == null) {
            home = Robolectric.buildActivity(RadioHomeMvpActivity.class).setup();
            radioService = Robolectric.buildService(RadioService.class).create();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return home.get();
    }

    /** Taps row `index` of the home's hot stations and opens the player it starts; waits until it plays. */
    private PlayMvpActivity tapHotStation(int index) {
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so the row
        // must already be laid out, or the cast chain throws.
        RecyclerView hot = home().findViewById(R.id.hotRecycler);
        // The ripple layout hands its click listener to its child.
        ((MaterialRippleLayout) hot.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.root))
                .getChildView().performClick();
        return openPlayer();
    }

    private PlayMvpActivity openPlayer() {
        // The click must have started the player; any other activity fails the check here.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayMvpActivity.class.getName(), started.getComponent().getClassName());
        screen = Robolectric.buildActivity(PlayMvpActivity.class, started).setup();
        // The host's part: the service the player screen starts.
        Intent service;
        // Recorded service starts are drained until LockRadioService's intent turns up, which
        // skips any services started earlier. If none is recorded, getNextStartedService returns
        // null and the loop throws.
        do service = shadowOf(app).getNextStartedService();
        while (!LockRadioService.class.getName().equals(service.getComponent().getClassName()));
        // Created only on the first openPlayer of a test; later calls reuse the running service.
        if (lockService == null) lockService = Robolectric.buildService(LockRadioService.class).create();
        // Callers get a screen only once the SDK reports PLAYING and the play button is selected,
        // so the screen has caught up with the player.
        PacedAudioTrack.idle(() -> player.getPlaybackState() == PlaybackState.PLAYING
                && screen.get().findViewById(R.id.play_start).isSelected());
        return screen.get();
    }

    /** The playback notification, once it shows the station. */
    private Notification notificationTitled(String title) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array lets the lambda hand back the match, because captured locals must be
        // effectively final. The assignment inside anyMatch is never null, so it only records the
        // notification and does not change the match.
        Notification[] found = new Notification[1];
        // contentEquals compares the title extra by its characters, so a styled CharSequence title
        // still matches.
        PacedAudioTrack.idle(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(n -> title.contentEquals(
                n.extras.getCharSequence(Notification.EXTRA_TITLE)) && (found[0] = n) != null));
        return found[0];
    }

    @Test
    public void tappingAHotStationPlaysItAndNextMovesOn() throws Exception {
        List<RadioEntity> hot = hotStations();
        PlayMvpActivity a = tapHotStation(0);
        notificationTitled(hot.get(0).getTitle());
        RadioEntityDao dao = BaseApplication.application.getDaoSession().getRadioEntityDao();
        // The tapped station's row is marked heard. Previous is disabled because the position is
        // 0.
        assertTrue(dao.load(hot.get(0).getId()).getHeard());
        assertFalse(a.findViewById(R.id.play_previous).isEnabled());

        a.findViewById(R.id.play_next).performClick();
        // Next saves the new position 1 under "which" and that station's cover under "imageUrl" in
        // SPUtil, and it enables previous.
        assertEquals(1, SPUtil.getInstance().getInt("which", -1));
        assertEquals(hot.get(1).getSmall_thumb(), SPUtil.getInstance().getString("imageUrl"));
        assertTrue(a.findViewById(R.id.play_previous).isEnabled());
        Notification n = notificationTitled(hot.get(1).getTitle());
        PacedAudioTrack.idle(() -> player.getPlaybackState() == PlaybackState.PLAYING);
        assertTrue(dao.load(hot.get(1).getId()).getHeard());

        // Opening the notification (no extras) shows the player on the saved station.
        n.contentIntent.send();
        // The activity the content intent's PendingIntent started is picked up from the recorded
        // starts. It is kept in opened so that tearDown destroys it.
        opened = Robolectric.buildActivity(PlayMvpActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(hot.get(1).getDescription(), ((TextView) opened.get().findViewById(R.id.radio_desc)).getText().toString());
    }

    @Test
    public void homePlayButtonOpensThePlayerWithTheSavedListOrSaysThereIsNone() {
        View button = home().findViewById(R.id.homePlayBtn);
        // With nothing played yet, the button only shows a toast and starts no player.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有播放记录", ShadowToast.getTextOfLatestToast());
        tapHotStation(3);
        // The player's PlayEvent turned the button (Robolectric runs an endless animation only twice).
        assertEquals(360f, button.getRotation(), 0f);
        // The first player is closed so the next tap starts a new one. openPlayer then reads that
        // start and puts it in screen.
        screen.pause().stop().destroy();
        button.performClick();
        // The reopened player shows station 3, the last one played, taken from the saved list.
        assertEquals(hotStations().get(3).getDescription(),
                ((TextView) openPlayer().findViewById(R.id.radio_desc)).getText().toString());
    }

    @Test
    public void favouriteIsStoredAndUnstored() {
        PlayMvpActivity a = tapHotStation(4);
        // The last station: next stays on it.
        assertFalse(a.findViewById(R.id.play_next).isEnabled());
        RadioEntityDao dao = BaseApplication.application.getDaoSession().getRadioEntityDao();
        // Each tap toggles the flag. The count queries the Collected column directly, so it checks
        // what was stored, not just the icon's state.
        a.findViewById(R.id.favorite_ImageView).performClick();
        assertTrue(a.findViewById(R.id.favorite_ImageView).isSelected());
        assertEquals(1, dao.queryBuilder().where(RadioEntityDao.Properties.Collected.eq(true)).list().size());
        a.findViewById(R.id.favorite_ImageView).performClick();
        assertEquals(0, dao.queryBuilder().where(RadioEntityDao.Properties.Collected.eq(true)).list().size());
    }

    /** The player screen is closed before its station plays: the station plays on without calling the closed screen. */
    @Test
    public void aScreenClosedBeforePlaybackStartsIsNotCalled() {
        // Position 0 is set before the screen is built, as tapping the first row would set it.
        RadioConstant.INSTANCE.setClickPosion(0);
        screen = Robolectric.buildActivity(PlayMvpActivity.class,
                new Intent(app, PlayMvpActivity.class).putExtra("entityList", new ArrayList<>(hotStations()))).setup();
        PlayMvpActivity a = screen.get();
        // The screen is destroyed right after setup, before the player reaches PLAYING. screen is
        // nulled so tearDown skips it.
        screen.pause().stop().destroy();
        screen = null;
        PacedAudioTrack.idle(() -> player.getPlaybackState() == PlaybackState.PLAYING);
        // The destroyed screen's button stays unselected, showing that the later play event did
        // not reach it.
        assertFalse(a.findViewById(R.id.play_start).isSelected());
    }

    @Test
    public void pauseFromTheNotificationPausesThePlayer() throws Exception {
        PlayMvpActivity a = tapHotStation(1);
        Notification n = notificationTitled(hotStations().get(1).getTitle());
        // actions[1] is the play/pause action; afterwards its title changes to "播放".
        n.actions[1].actionIntent.send();
        PacedAudioTrack.idle(() -> player.getPlaybackState() == PlaybackState.PAUSE);
        assertFalse(a.findViewById(R.id.play_start).isSelected());
        // The notification is redrawn with its play button.
        PacedAudioTrack.idle(() -> "播放".contentEquals(notificationTitled(hotStations().get(1).getTitle()).actions[1].title));
    }

    @Test
    public void nextFromTheNotificationWithThePlayerClosedPlaysTheNextSavedStation() throws Exception {
        tapHotStation(2);
        Notification n = notificationTitled(hotStations().get(2).getTitle());
        // With the player screen gone, next from the notification still advances: the saved
        // position goes from 2 to 3 and the notification shows station 3.
        screen.pause().stop().destroy();
        screen = null;
        n.actions[2].actionIntent.send();
        notificationTitled(hotStations().get(3).getTitle());
        assertEquals(3, SPUtil.getInstance().getInt("which", -1));
        PacedAudioTrack.idle(() -> player.getPlaybackState() == PlaybackState.PLAYING);
    }

    @Test
    public void tenMinuteTimerFromTheMineTabStopsPlayback() {
        PlayMvpActivity a = tapHotStation(0);
        // The timer is set from the home's mine tab while the player screen is still open. Each
        // idle lets the tab and then the dialog appear.
        home().findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home().findViewById(R.id.rl_timing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.RecyclerView_playList);
        // Option 0 of the dialog's list is the ten-minute choice, as the toast with "10" confirms.
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.timer_set, "10"), ShadowToast.getTextOfLatestToast());
        // The main looper's clock is moved on 9 minutes and the player must not be IDLE yet. One
        // more minute reaches 10, and the timer stops playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertNotEquals(PlaybackState.IDLE, player.getPlaybackState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        PacedAudioTrack.idle(() -> player.getPlaybackState() == PlaybackState.IDLE);
        assertFalse(a.findViewById(R.id.play_start).isSelected());
    }
}

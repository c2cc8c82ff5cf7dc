/*
 * Robolectric tests that drive the audiobook screens end to end against StubServer. setUp binds
 * QTPlayerService through Host. tearDown destroys PlayService, releases the QTPlayerManager
 * binding, destroys the player service and resets the server, so no static player or pending
 * callback reaches the next test. The first test goes from the home page to a book's detail list
 * and its play page, skips episodes from the page and from the notification, then checks the
 * history. The second test runs a keyword search and opens a result. PacedAudioTrack is installed
 * as a shadow, and its idle(condition) is how the tests wait for playback states.
 */
package cn.evnovex.youshengxiaoshuodaquan.fragment;

import static cn.evnovex.youshengxiaoshuodaquan.fragment.NovelHomeTest.openHome;
import static cn.evnovex.youshengxiaoshuodaquan.fragment.NovelHomeTest.tab;
import static cn.evnovex.youshengxiaoshuodaquan.fragment.NovelHomeTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.evnovex.youshengxiaoshuodaquan.NewsMainActivity;
import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.activity.BookDetailActivity;
import cn.evnovex.youshengxiaoshuodaquan.activity.BookPlayActivity;
import cn.evnovex.youshengxiaoshuodaquan.activity.HistoryActivity;
import cn.evnovex.youshengxiaoshuodaquan.activity.SearchKeyActivtity;
import cn.evnovex.youshengxiaoshuodaquan.activity.SearchResultActivtity;
import cn.evnovex.youshengxiaoshuodaquan.service.PlayService;
import cn.evnovex.youshengxiaoshuodaquan.service.QTAudioPlayer;

import com.elvitor.module.radio.Host;

import fm.qingting.open.player.QTPlayerService;
import fm.qingting.qtsdk.player.PacedAudioTrack;
import fm.qingting.qtsdk.player.QTPlayerManager;
import fm.qingting.qtsdk.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** A book from the home page played on its play page, the notification's buttons, the history; the search. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2", shadows = PacedAudioTrack.class)
public class BookPlayFragmentTest {
    private Application app;
    /**
     * Controller of the bound QTPlayerService, destroyed in tearDown after the manager has unbound
     * it.
     */
    private ServiceController<QTPlayerService> player;
    /**
     * Set only by a test that creates PlayService itself, hence the null check in tearDown.
     */
    private ServiceController<PlayService> playService;

    /**
     * Runs once for the class, before any test.
     */
    @BeforeClass
    public static void startServer() {
        Host.start();
    }

    @Before
    public void setUp() {
        app = Host.app();
        player = Host.bindPlayer(app);
    }

    @After
    public void tearDown() {
        if (playService != null) playService.destroy();
        // QTPlayerManager keeps its player and connection in static fields. Releasing before the
        // service is destroyed makes the next test's obtainPlayer bind again, instead of handing
        // back the player of a destroyed service.
        QTPlayerManager.release();
        player.destroy();
        StubServer.reset();
    }

    /**
     * Clicks the parent of the first view whose text equals text, so the tap goes to the row
     * holding the label. A missing text throws a NullPointerException.
     */
    private static void tap(View root, String text) {
        ((View) withText(root, text).getParent()).performClick();
    }

    /**
     * Reads the current text of the TextView with this id under v. It fails if the view is missing
     * or is not a TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void programOfABookPlaysGoesOnFromTheNotificationAndIsInTheHistory() throws Exception {
        NewsMainActivity home = openHome(app);
        IndexTuiJianFragment tuijian = tab(home, IndexTuiJianFragment.class);
        // Waits for all six recommend sections before tapping an album inside them.
        Host.waitFor(() -> tuijian.count == 6);
        tap(tuijian.rv_subject, "红楼梦细读");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = detail.findViewById(R.id.rv_subject);
        // Both checks must hold: four rows, and episode 1's title shown. Together they mean the
        // loaded programs are in the adapter before the tap.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 4 && withText(list, "红楼梦细读 第1集") != null);
        tap(list, "红楼梦细读 第1集");

        Intent play = shadowOf(detail).getNextStartedActivity();
        BookPlayActivity page = Robolectric.buildActivity(BookPlayActivity.class, play).setup().get();
        // the host's part: the page started PlayService
        assertEquals(PlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Robolectric only records a started service, so the test creates PlayService itself;
        // tearDown destroys it.
        playService = Robolectric.buildService(PlayService.class).create();
        QTAudioPlayer audio = QTAudioPlayer.Companion.getInstance();
        // Blocks until the player reports playing, so the page already shows the prepared track's
        // length and title.
        PacedAudioTrack.idle(audio::isPlaying);
        View screen = page.findViewById(R.id.iv_play).getRootView();
        // The total time is formatted as mm:ss, so 20 seconds shows as "00:20".
        assertEquals("00:20", text(screen, R.id.tv_total_time));
        assertEquals("红楼梦细读 第1集", text(screen, R.id.title_content_text));

        screen.findViewById(R.id.iv_next).performClick();
        // Requiring a position past 1000 ms proves the next track has actually played, not just
        // been selected.
        PacedAudioTrack.idle(() -> audio.isPlaying() && audio.getPositionMS() > 1000);
        assertEquals("红楼梦细读 第2集", text(screen, R.id.title_content_text));
        // A single tap on the speed control must show x1.25.
        screen.findViewById(R.id.play_speed_ll).performClick();
        assertEquals("x1.25", text(screen, R.id.play_speed_value_tv));

        // the notification's "next" button
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken as the player's, and its title must follow the
        // current episode.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("红楼梦细读 第2集", shadowOf(shown).getContentTitle().toString());
        // actions[2] is the notification's third action. Sending its PendingIntent must move the
        // queue to index 2, which is episode 3, counting from 0.
        shown.actions[2].actionIntent.send(app, 0, null);
        PacedAudioTrack.idle(() -> audio.getCurIndex() == 2 && audio.isPlaying());
        assertEquals("红楼梦细读 第3集", text(screen, R.id.title_content_text));
        page.finish();

        home.findViewById(R.id.tv_tab_setting).performClick();
        // After the settings tab click, the fragment at index 1 of the activity's manager is taken
        // as the settings page.
        Index5Fragment settings = (Index5Fragment) home.getSupportFragmentManager().getFragments().get(1);
        settings.getView().findViewById(R.id.setting_ll6).performClick();
        Intent history = shadowOf(home).getNextStartedActivity();
        // The history entry started from settings carries flag "2".
        assertEquals("2", history.getStringExtra("flag"));
        HistoryActivity programs = Robolectric.buildActivity(HistoryActivity.class, history).setup().get();
        // Only episode 2 is checked for in the history list.
        assertNotNull(withText(programs.findViewById(R.id.rv_subject), "红楼梦细读 第2集"));
    }

    @Test
    public void searchListsTheMatchingAlbumsAndOpensOne() {
        NewsMainActivity home = openHome(app);
        home.findViewById(R.id.title_right_text).performClick();
        SearchKeyActivtity key = Robolectric.buildActivity(SearchKeyActivtity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) key.findViewById(R.id.search_et)).setText("三国");
        key.findViewById(R.id.title_right_text).performClick();

        SearchResultActivtity result = Robolectric.buildActivity(SearchResultActivtity.class, shadowOf(key).getNextStartedActivity()).setup().get();
        RecyclerView found = result.findViewById(R.id.rv_subject);
        Host.waitFor(() -> withText(found, "三国少年行") != null);
        // The count is checked after a title appears, so the adapter already holds the whole
        // answer.
        assertEquals(2, found.getAdapter().getItemCount());
        assertNotNull(withText(found, "三国演义精讲"));
        tap(found, "三国少年行");
        assertEquals(1007, shadowOf(result).getNextStartedActivity().getIntExtra("bookid", 0));
    }
}

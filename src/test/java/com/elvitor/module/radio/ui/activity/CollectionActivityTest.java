/*
 * Exercises CollectionActivity's two pager pages, favourites (CollectionFragment) and played
 * stations (HistoryFragment). Stations get into them by opening PlayMvpActivity, which marks a
 * station heard and whose favourite button adds it to favourites. A long press confirmed in the
 * dialog removes a row; removing a station from history clears its heard flag but keeps it as a
 * favourite. Before each test the package is signed and the player service is bound, and after it
 * the player is released and the service destroyed. The third test detaches and reattaches the
 * pages' holder fragment and checks the pages land in the new pager.
 */
package com.elvitor.module.radio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.elmemex.base.BaseApplication;
import com.elmemex.base.RadioConstant;
import com.elvitor.module.radio.Host;
import com.elvitor.module.radio.R;
import com.elvitor.module.radio.adapter.HotAdapter;
import com.elvitor.module.radio.ui.fragment.CollectionFragment;
import com.elvitor.module.radio.ui.fragment.HistoryFragment;
import com.ixravo.greendao.radio.RadioEntity;
import fm.qingting.open.player.QTPlayerService;
import fm.qingting.qtsdk.player.QTPlayerManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    /**
     * The service is kept so tearDown can destroy the one bound in setUp.
     */
    private ServiceController<QTPlayerService> service;

    /** The host's part: the app is signed, and the player service the player screen binds. */
    @Before
    public void setUp() {
        Application app = BaseApplication.application;
        // Sets the same single signature that Host.app sets, without Host.app's Retrofit check and
        // server setting.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("00")};
        service = Host.bindPlayer(app);
    }

    @After
    public void tearDown() {
        // The player manager is released first, then the service bound in setUp is destroyed.
        QTPlayerManager.release();
        service.destroy();
    }

    /** The player screen on one station: it marks the station heard. */
    private static PlayMvpActivity play(long id, String title) {
        // The list is copied into an ArrayList so that putExtra gets a Serializable type; with a
        // single entry, the click position can only be 0.
        ArrayList<RadioEntity> list = new ArrayList<>(List.of(new RadioEntity(id, title, "", "")));
        RadioConstant.INSTANCE.setClickPosion(0);
        Intent intent = new Intent(BaseApplication.application, PlayMvpActivity.class).putExtra("entityList", list);
        return Robolectric.buildActivity(PlayMvpActivity.class, intent).setup().get();
    }

    /** A page of the screen's pager (the pages are the holder's children). */
    private static View page(CollectionActivity a, Class<? extends Fragment> type) {
        // Idling lets pending fragment transactions and list loads finish before the pages are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Pages can sit in the activity's fragment manager or in the holder's child manager, so
        // both are searched. The first fragment of the type wins, and an AssertionError names the
        // type if none is found.
        List<Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        all.addAll(holder(a).getChildFragmentManager().getFragments());
        for (Fragment f : all) {
            if (type.isInstance(f)) return f.requireView();
        }
        throw new AssertionError(type);
    }

    private static Fragment holder(CollectionActivity a) {
        // The holder is whatever fragment occupies android.R.id.content.
        return a.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static List<String> titles(View page) {
        List<String> titles = new ArrayList<>();
        // When the empty placeholder is visible, an empty list is returned without reading the
        // adapter.
        if (page.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE) return titles;
        RecyclerView list = page.findViewById(R.id.recycler_collection);
        // Titles come from the adapter's data rather than from laid-out rows, so rows off screen
        // count too.
        for (RadioEntity e : ((HotAdapter) list.getAdapter()).getData()) titles.add(e.getTitle());
        return titles;
    }

    private static void longPressAndConfirm(View page) {
        ((RecyclerView) page.findViewById(R.id.recycler_collection)).getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void favouriteAndPlayedStationsShowInTheirTabsAndLongPressRemoves() {
        play(1, "音乐台");
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // Only playing a station puts it in history; it does not add it to favourites.
        assertEquals(List.of(), titles(page(a, CollectionFragment.class)));
        assertEquals(List.of("音乐台"), titles(page(a, HistoryFragment.class)));

        // The second station is played and favourited; the already open screen shows it after page
        // idles the looper.
        play(2, "交通台").findViewById(R.id.favorite_ImageView).performClick();
        assertEquals(List.of("交通台"), titles(page(a, CollectionFragment.class)));

        View collection = page(a, CollectionFragment.class);
        ((RecyclerView) collection.findViewById(R.id.recycler_collection)).getChildAt(0).<ViewGroup>findViewById(R.id.root).getChildAt(0).performClick();
        assertEquals(PlayMvpActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        longPressAndConfirm(collection);
        assertEquals(List.of(), titles(page(a, CollectionFragment.class)));

        a.findViewById(R.id.rl_history).performClick();
        View history = page(a, HistoryFragment.class);
        longPressAndConfirm(history);
        assertEquals(List.of(), titles(history));
        // Station 1's record still loads after it is removed from history, only with heard now
        // false.
        assertFalse(BaseApplication.application.getDaoSession().getRadioEntityDao().load(1L).getHeard());

        a.findViewById(R.id.title_left_text).performClick();
        // Clicking title_left_text must finish the screen.
        assertEquals(true, a.isFinishing());
    }

    @Test
    public void removingAFavouriteFromHistoryKeepsItInCollections() {
        // The station is both heard and a favourite before the collection screen opens.
        play(1, "音乐台").findViewById(R.id.favorite_ImageView).performClick();
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        a.findViewById(R.id.rl_history).performClick();
        longPressAndConfirm(page(a, HistoryFragment.class));
        // A new screen loads its lists again, so the checks do not depend on the first screen's
        // in-memory lists.
        CollectionActivity again = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        assertEquals(List.of("音乐台"), titles(page(again, CollectionFragment.class)));
        assertEquals(List.of(), titles(page(again, HistoryFragment.class)));
    }

    /** The pages' holder leaves the screen and comes back (its view is made again): two pages, shown in the new pager. */
    @Test
    public void pagesShowAgainWhenTheirHolderComesBack() {
        play(1, "音乐台");
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // commitNow detaches and then reattaches at once, so the holder's view is made again along
        // with a new pager.
        a.getSupportFragmentManager().beginTransaction().detach(holder(a)).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(holder(a)).commitNow();
        ViewPager pager = a.findViewById(R.id.mineViewpager);
        assertEquals(2, pager.getAdapter().getCount());
        a.findViewById(R.id.rl_history).performClick();
        View history = page(a, HistoryFragment.class);
        // assertSame proves the history page's view now sits in the pager found after reattaching,
        // not in a leftover one.
        assertSame(pager, history.getParent());
        assertEquals(List.of("音乐台"), titles(history));
    }
}

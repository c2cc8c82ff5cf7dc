/*
 * Tests the search tab in two ways. SearchMvpFragment is added alone to a bare FragmentActivity to
 * drive a search, its history and its clear action. The full home is reached through Start with a
 * simulated GPS location to check the located province and the channel list it opens. shown reads
 * titles or keys straight from a list's BaseQuickAdapter data rather than from the bound rows.
 * BaseApplication.token is nulled before and after each test, and the StubServer is stopped after
 * the class.
 */
package com.elvitor.module.radio.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.amap.api.location.AMapLocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elmemex.base.BaseApplication;
import com.elvitor.module.radio.Host;
import com.elvitor.module.radio.R;
import com.elvitor.module.radio.Start;
import com.elvitor.module.radio.ui.activity.ChannelMvpActivity;
import com.elvitor.module.radio.ui.activity.RadioHomeMvpActivity;
import com.ixravo.greendao.radio.RadioEntity;
import com.ixravo.greendao.radio.SearchHistoryEntity;
import fm.qingting.qtsdk.stub.StubServer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The search tab (tab 1 of the home) against the stand-in server: searching in a plain activity, the located province from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class SearchMvpFragmentTest {
    /**
     * The bare activity's content view, set only in the first test. shown looks lists up under it.
     */
    private View root;

    @BeforeClass
    public static void server() {
        Host.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop(); // gives the server settings back to the other sandboxes' tests
    }

    @Before
    public void app() {
        Host.app();
        BaseApplication.token = null;
    }

    @After
    public void forgetToken() {
        BaseApplication.token = null; // the stand-in server forgets its tokens on reset
    }

    private List<String> shown(int id) {
        RecyclerView list = root.findViewById(id);
        List<String> titles = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // A row is either a RadioEntity result or a SearchHistoryEntity; any other type would
            // throw ClassCastException.
            titles.add(o instanceof RadioEntity ? ((RadioEntity) o).getTitle() : ((SearchHistoryEntity) o).getKey());
        }
        return titles;
    }

    @Test
    public void searchesShowsTheKeyInHistoryClearsItAndRefusesAnEmptyKey() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views are in the content view before
        // they are looked up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchMvpFragment()).commitNow();
        root = activity.findViewById(android.R.id.content);
        EditText et = root.findViewById(R.id.et_searchcontent);
        et.setText("无此电台");
        root.findViewById(R.id.iv_search).performClick();
        // A key with no matches shows the no-result view. The wait covers the asynchronous
        // request.
        Host.waitFor(() -> root.findViewById(R.id.search_no_result).getVisibility() == View.VISIBLE);

        et.setText("交通");
        // The keyboard's search action searches just as the icon does.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.waitFor(() -> root.findViewById(R.id.searchRecycler).getVisibility() == View.VISIBLE);
        assertEquals(List.of("CNR中国交通广播", "鹭岛交通广播"), shown(R.id.searchRecycler));

        root.findViewById(R.id.iv_del).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.history_head).getVisibility());
        // History lists the newest key first: "交通", searched second, comes before "无此电台".
        assertEquals(List.of("交通", "无此电台"), shown(R.id.lvSearchHistory));
        // Idling lets the history list lay out its rows before child 1, the older key, is clicked
        // to search it again.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) root.findViewById(R.id.lvSearchHistory)).getChildAt(1).performClick();
        Host.waitFor(() -> root.findViewById(R.id.search_no_result).getVisibility() == View.VISIBLE);
        assertEquals("无此电台", et.getText().toString());

        root.findViewById(R.id.tvClear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, root.findViewById(R.id.history_head).getVisibility());
        assertTrue(shown(R.id.lvSearchHistory).isEmpty());
        assertEquals("搜索历史清除成功", ShadowToast.getTextOfLatestToast());

        // An empty key is refused with a toast. The history stays empty, so the key was not saved.
        et.setText("");
        root.findViewById(R.id.iv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertTrue(BaseApplication.application.getDaoSession().getSearchHistoryEntityDao().loadAll().isEmpty());
    }

    @Test
    public void theLocatedProvinceOpensItsChannelList() throws Exception {
        RadioHomeMvpActivity home = Start.home(Start.consent(Start.splash()));
        // The shadow Geocoder answers with the Guangdong address whatever the coordinates. It is
        // handed to AMapLocationClient so the simulated location resolves to that province.
        Geocoder geocoder = new Geocoder(home);
        Address guangdong = new Address(Locale.CHINA);
        guangdong.setAdminArea("广东省");
        shadowOf(geocoder).setFromLocation(List.of(guangdong));
        AMapLocationClient.setGeocoder(geocoder);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared once the looper has run, so the geocoder does not outlive this test.
        AMapLocationClient.setGeocoder(null);
        ((RadioButton) home.findViewById(R.id.tab_search)).performClick();
        assertEquals("广东省", ((TextView) home.findViewById(R.id.search_city)).getText().toString());

        home.findViewById(R.id.tv_currentCity).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ChannelMvpActivity.class.getName(), started.getComponent().getClassName());
        // The province opens category "217" with the title "广东", the province name without its
        // last character.
        assertEquals("217", started.getStringExtra("category_id"));
        assertEquals("广东", started.getStringExtra("title"));
    }
}

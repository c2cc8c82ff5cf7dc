/*
 * Runs the app end to end against StubServer. The first launch shows the consent dialog, goes home
 * after consent with 5 hot rows and 13 category rows, and saves the fetched ad config. A second
 * launch with a saved page config goes straight home with no dialog. A category then opens a
 * channel list that pages up to 33 rows, a refused page stops paging without moving the page on,
 * and a province opens a list of 2 rows.
 */
package com.elvitor.module.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.elmemex.ad.CenterDialog;
import com.elmemex.ad.SplashADActivity;
import com.elmemex.base.BaseApplication;
import com.elmemex.base.util.SPUtil;
import com.elvitor.module.radio.ui.activity.ChannelMvpActivity;
import com.elvitor.module.radio.ui.activity.ProvinceMvpActivity;
import com.elvitor.module.radio.ui.activity.RadioHomeMvpActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class StartTest {

    @BeforeClass
    public static void server() {
        // Host.start runs once for the class, before any activity is built.
        Host.start();
    }

    @Test
    public void firstRunConsentsSecondRunGoesStraightHomeAndTheRadioTabOpensChannelLists() {
        Host.app();
        SplashADActivity splash = Start.splash();
        // On a first run the latest dialog must be the consent CenterDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CenterDialog);
        RadioHomeMvpActivity home = Start.home(Start.consent(splash));
        assertTrue(splash.isFinishing());
        RecyclerView categories = home.findViewById(R.id.categoryRecycler);
        // Both counts are children laid out by the RecyclerViews, not adapter sizes.
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.hotRecycler)).getChildCount());
        assertEquals(13, categories.getChildCount());
        // the ad config the home screen fetched is saved for the next start
        Host.waitFor(() -> !SPUtil.getInstance().getString("start_page").isEmpty());

        // Resetting the dialog record means the assertNull below only sees dialogs from the second
        // launch.
        ShadowDialog.reset();
        SPUtil.getInstance().putString("home_page_list2", "{}"); // a saved config without the floating entry
        Start.home(Start.splash());
        assertNull(ShadowDialog.getLatestDialog());

        categories.getChildAt(0).performClick(); // 资讯台: 33 stations
        // The first page holds 30 rows, and one pull-up brings the list to 33.
        ChannelMvpActivity channel = next(ChannelMvpActivity.class, 30);
        SmartRefreshLayout refresh = channel.findViewById(R.id.refreshLayout);
        refresh.autoLoadmore();
        Host.waitFor(() -> list(channel).getAdapter().getItemCount() == 33);
        BaseApplication.token = "expired"; // a refused page ends the pull-up, to be asked again
        refresh.autoLoadmore();
        Host.waitFor(() -> !refresh.isLoading());
        // The page number is still 2 after the refused request, so the refused page did not
        // advance it.
        assertEquals(2, channel.getPage());
        BaseApplication.token = null; // fetched again

        home.findViewById(R.id.tv_province).performClick();
        // The province screen is built from the intent the home screen's click started on the
        // application.
        ProvinceMvpActivity provinces = Robolectric.buildActivity(ProvinceMvpActivity.class,
                shadowOf(BaseApplication.application).getNextStartedActivity()).setup().get();
        ((RecyclerView) provinces.findViewById(R.id.provinceRecycler)).getChildAt(0).performClick(); // 安徽: 2 stations
        next(ChannelMvpActivity.class, 2);
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.channelRecycler);
    }

    /**
     * Builds the activity from the last started intent and waits until its adapter holds exactly
     * the expected number of rows; Host.waitFor fails after 20 seconds.
     */
    private static <T extends Activity> T next(Class<T> type, int rows) {
        T a = Robolectric.buildActivity(type, shadowOf(BaseApplication.application).getNextStartedActivity()).setup().get();
        Host.waitFor(() -> list(a).getAdapter().getItemCount() == rows);
        return a;
    }
}
